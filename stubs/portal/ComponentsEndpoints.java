// Stand-in for the servers of the component screens: the phone directory, offline packages, online
// survey and suggestions (client.portal.example/jmportalnew/interfaces), the e-book library
// (ebook.vendor.example/jmp_3.0, see BaseConfig.readershelf/readerdetail) and the map place search
// the map SDK stand-in (stubs/com/baidu/mapapi/search/poi/PoiSearch) asks (map.service.example).
// Answers are computed from data/numbers.json, offline.json, ebooks.json, survey.json,
// suggestions.json and bus.json in the shapes ContactsDataLoader, OfflineSettingStore,
// JsonDataParser, ContentLoader, ReaderFragment, BookInfoLoader, OnlineSurveyPresenter and
// SuggestionPresenter read. Offline package zips and book PDFs are made from the data on request;
// posted suggestions are kept in memory and listed back, posted survey answers are kept in memory
// and counted into the survey's results.
package portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static portal.PortalEndpoints.list;
import static portal.PortalEndpoints.map;

final class ComponentsEndpoints {

    static final String API = PortalEndpoints.API;
    static final String EBOOK = "ebook.vendor.example";
    static final String EBOOK_API = "/jmp_3.0/interfaces/";
    static final String MAP = "map.service.example";

    private final PortalServer server;
    /** The suggestions: data/suggestions.json first, then the posted ones (newest first). */
    private List<Map<String, Object>> suggestions;
    private int suggestionSeq = 1;

    private ComponentsEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        ComponentsEndpoints e = new ComponentsEndpoints(server);
        String portal = PortalEndpoints.PORTAL;
        server.route(portal, API + "numcates.do", e::numCates);             // ContactsDataLoader.requestList
        server.route(portal, API + "numlist.do", e::numList);               // ContactsDataLoader.loadContacts
        server.route(portal, API + "numsearch.do", e::numSearch);           // ContactsDataLoader.searchContacts
        server.route(portal, API + "numdetail.do", e::numDetail);           // ContactsDataLoader.requestDetail
        server.route(portal, API + "offlinelist.do", e::offlineList);       // OfflineLoader.load
        server.route(portal, API + "offlineupdate.do", e::offlineUpdate);   // ServerSyncer.requestUpdates
        server.route(portal, API + "offlinedownload.do", e::offlineDownload); // OfflineMyList.DownloadTask
        server.route(EBOOK, EBOOK_API + "ebookcates.do", e::ebookCates);    // ReaderFragment.loadShelf
        server.route(EBOOK, EBOOK_API + "ebookdetail.do", e::ebookDetail);  // BookInfoLoader.load
        server.route(EBOOK, "/jmp_3.0/books/", e::ebookFile);               // ReaderDetailActivity.DownloadTask
        server.route(portal, API + "surveydetail.do", e::surveyDetail);     // OnlineSurveyPresenter.requestSurveyDetail
        server.route(portal, API + "surveyresult.do", e::surveyResult);     // OnlineSurveyPresenter.requestSurveyResult
        server.route(portal, API + "surveysubmit.do", e::surveySubmit);     // OnlineSurveyPresenter.submitSurvey
        server.route(portal, API + "suggestionlist.do", e::suggestionList); // SuggestionPresenter.requestSuggestionList
        server.route(portal, API + "suggestionsubmit.do", e::suggestionSubmit); // SuggestionPresenter.submitSuggestion
        server.route(MAP, "/place/search", e::placeSearch);                 // PoiSearch.searchInCity
        server.route(MAP, "/place/nearby", e::placeNearby);                 // PoiSearch.searchNearby
    }

    // ---- phone directory

    /** {"cates":[{"cateid","title","haschild"}]}: the categories under "cateid". */
    PortalServer.Response numCates(PortalServer.Request req) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(map(server.table("numbers")).get("cates"))) {
            Map<String, Object> cate = map(o);
            if (req.param("cateid").equals(cate.get("parid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("cateid", cate.get("cateid"));
                row.put("title", cate.get("title"));
                row.put("haschild", cate.get("haschild"));
                out.add(row);
            }
        }
        return PortalServer.Response.json(single("cates", out));
    }

    /** {"numlist":[contact]}: page "page" (from 1) of "pagesize" contacts in category "cateid". */
    PortalServer.Response numList(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Object o : list(map(server.table("numbers")).get("contacts"))) {
            if (req.param("cateid").equals(map(o).get("parent"))) {
                found.add(map(o));
            }
        }
        return PortalServer.Response.json(single("numlist", contactPage(found, req)));
    }

    /** {"numlist":[contact]}: a page of the contacts whose title or name contains "keyword". */
    PortalServer.Response numSearch(PortalServer.Request req) throws Exception {
        String keyword = req.param("keyword").trim();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Object o : list(map(server.table("numbers")).get("contacts"))) {
            Map<String, Object> c = map(o);
            if (!keyword.isEmpty() && (String.valueOf(c.get("title")).contains(keyword)
                    || String.valueOf(c.get("name")).contains(keyword))) {
                found.add(c);
            }
        }
        return PortalServer.Response.json(single("numlist", contactPage(found, req)));
    }

    /** The contact "cateid", or {} when there is none. */
    PortalServer.Response numDetail(PortalServer.Request req) throws Exception {
        for (Object o : list(map(server.table("numbers")).get("contacts"))) {
            if (req.param("cateid").equals(map(o).get("cateid"))) {
                return PortalServer.Response.json(contact(map(o)));
            }
        }
        return PortalServer.Response.json(new LinkedHashMap<String, Object>());
    }

    private List<Object> contactPage(List<Map<String, Object>> found, PortalServer.Request req) {
        int size = Math.max(req.intParam("pagesize", 10), 1);
        int from = Math.max(req.intParam("page", 1) - 1, 0) * size;
        List<Object> out = new ArrayList<Object>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            out.add(contact(found.get(i)));
        }
        return out;
    }

    private static Map<String, Object> contact(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"cateid", "title", "name", "icon", "fixedphone", "mobilephone", "email", "url", "detail"}) {
            out.put(key, c.get(key));
        }
        return out;
    }

    // ---- offline packages

    /** {"resource":[{"resourceid","resourcename","ziptime"}]}: every package that can be downloaded. */
    PortalServer.Response offlineList(PortalServer.Request req) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : packages()) {
            out.add(packageRow(map(o)));
        }
        return PortalServer.Response.json(single("resource", out));
    }

    /**
     * {"resource":[{"resourceid","resourcename","ziptime","updateflag"}]}: one row per id of "resid"
     * (comma separated), in that order; "updateflag" is "1" when the package's zip time differs
     * from the time sent at the same place in "ziptime". Unknown ids are left out.
     */
    PortalServer.Response offlineUpdate(PortalServer.Request req) throws Exception {
        String[] ids = req.param("resid").split(",");
        String[] times = req.param("ziptime").split(",", -1);
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> p = findPackage(ids[i]);
            if (p == null) continue;
            Map<String, Object> row = packageRow(p);
            String sent = i < times.length ? times[i] : "";
            row.put("updateflag", String.valueOf(p.get("ziptime")).equals(sent) ? "0" : "1");
            out.add(row);
        }
        return PortalServer.Response.json(single("resource", out));
    }

    /**
     * The package "resourceid" as a zip (res&lt;id&gt;.zip): &lt;id&gt;/json.txt {"resourceid","infolist":
     * [{"infoid","title","time"}]} and for each article &lt;id&gt;/info&lt;infoid&gt;/json.txt {"title",
     * "time","source","content"}; 404 for an unknown package.
     */
    PortalServer.Response offlineDownload(PortalServer.Request req) throws Exception {
        Map<String, Object> p = findPackage(req.param("resourceid"));
        if (p == null) {
            return PortalServer.Response.text(404, "not found");
        }
        String id = String.valueOf(p.get("resourceid"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        List<Object> infos = new ArrayList<Object>();
        for (Object o : list(p.get("infolist"))) {
            Map<String, Object> info = map(o);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("infoid", info.get("infoid"));
            row.put("title", info.get("title"));
            row.put("time", info.get("time"));
            infos.add(row);
            Map<String, Object> content = new LinkedHashMap<String, Object>();
            content.put("title", info.get("title"));
            content.put("time", info.get("time"));
            content.put("source", info.get("source"));
            content.put("content", info.get("content"));
            putEntry(zip, id + "/info" + info.get("infoid") + "/json.txt", Json.write(content));
        }
        Map<String, Object> index = new LinkedHashMap<String, Object>();
        index.put("resourceid", id);
        index.put("infolist", infos);
        putEntry(zip, id + "/json.txt", Json.write(index));
        zip.close();
        return new PortalServer.Response(200, "application/zip", bytes.toByteArray());
    }

    private List<Object> packages() throws Exception {
        return list(map(server.table("offline")).get("packages"));
    }

    private Map<String, Object> findPackage(String id) throws Exception {
        for (Object o : packages()) {
            if (id.equals(map(o).get("resourceid"))) {
                return map(o);
            }
        }
        return null;
    }

    private static Map<String, Object> packageRow(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("resourceid", p.get("resourceid"));
        row.put("resourcename", p.get("resourcename"));
        row.put("ziptime", p.get("ziptime"));
        return row;
    }

    private static void putEntry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(PortalServer.UTF8));
        zip.closeEntry();
    }

    // ---- e-book library

    /** {"resource":[{"resourceid","resname","parid","imageurl"}]}: the books on shelf "parid". */
    PortalServer.Response ebookCates(PortalServer.Request req) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(map(server.table("ebooks")).get("shelves"))) {
            if (req.param("parid").equals(map(o).get("parid"))) {
                out.add(o);
            }
        }
        return PortalServer.Response.json(single("resource", out));
    }

    /**
     * {"bookinfo":[{"id","name","author","size","time","profile","imageurl","bigimageurl",
     * "downloadurl"}]} for book "resourceid" ("bookinfo" empty for an unknown book); the size is
     * the one of the PDF the download link gives.
     */
    PortalServer.Response ebookDetail(PortalServer.Request req) throws Exception {
        String id = req.param("resourceid");
        Map<String, Object> book = map(map(map(server.table("ebooks")).get("books")).get(id));
        List<Object> out = new ArrayList<Object>();
        if (book != null) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", id);
            row.put("name", book.get("name"));
            row.put("author", book.get("author"));
            row.put("size", String.format("%.1fKB", pdf(String.valueOf(book.get("name"))).length / 1024.0));
            row.put("time", book.get("time"));
            row.put("profile", book.get("profile"));
            row.put("imageurl", book.get("imageurl"));
            row.put("bigimageurl", book.get("bigimageurl"));
            row.put("downloadurl", "http://" + EBOOK + "/jmp_3.0/books/book" + id + ".pdf");
            out.add(row);
        }
        return PortalServer.Response.json(single("bookinfo", out));
    }

    /** /jmp_3.0/books/book&lt;id&gt;.pdf: a one-page PDF with the book's name; 404 for an unknown book. */
    PortalServer.Response ebookFile(PortalServer.Request req) throws Exception {
        String file = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!file.startsWith("book") || !file.endsWith(".pdf")) {
            return PortalServer.Response.text(404, "not found");
        }
        String id = file.substring(4, file.length() - 4);
        Map<String, Object> book = map(map(map(server.table("ebooks")).get("books")).get(id));
        if (book == null) {
            return PortalServer.Response.text(404, "not found");
        }
        return new PortalServer.Response(200, "application/pdf", pdf(String.valueOf(book.get("name"))));
    }

    /** A plain one-page PDF showing the text (non-ASCII characters written as '?'). */
    static byte[] pdf(String text) {
        StringBuilder ascii = new StringBuilder();
        for (char c : text.toCharArray()) {
            ascii.append(c < 128 && c != '(' && c != ')' && c != '\\' ? c : '?');
        }
        String stream = "BT /F1 24 Tf 72 720 Td (" + ascii + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(PortalServer.UTF8);
    }

    // ---- online survey

    /**
     * {"content":"html"}: the survey "surveyid" as a page of radio buttons whose script defines
     * getinputvalues() (the chosen option of each question, "question=option" joined by "&"),
     * which hands them to the app's bridge as window.method.getInputValues(values);
     * {"content":""} for an unknown survey.
     */
    PortalServer.Response surveyDetail(PortalServer.Request req) throws Exception {
        Map<String, Object> survey = survey(req);
        StringBuilder html = new StringBuilder();
        if (survey != null) {
            html.append("<html><head><meta charset=\"utf-8\"><title>").append(survey.get("title")).append("</title>")
                    .append("<script type=\"text/javascript\">function getinputvalues(){var v=[];")
                    .append("var inputs=document.getElementsByTagName('input');for(var i=0;i<inputs.length;i++){")
                    .append("if(inputs[i].checked){v.push(inputs[i].name+'='+inputs[i].value);}}window.method.getInputValues(v.join('&'));}")
                    .append("</script></head><body><h3>").append(survey.get("title")).append("</h3>");
            List<Object> questions = list(survey.get("questions"));
            for (int q = 0; q < questions.size(); q++) {
                Map<String, Object> question = map(questions.get(q));
                html.append("<div class=\"question\"><p>").append(q + 1).append(". ").append(question.get("title")).append("</p>");
                List<Object> options = list(question.get("options"));
                for (int o = 0; o < options.size(); o++) {
                    html.append("<label><input type=\"radio\" name=\"q").append(q + 1).append("\" value=\"").append(o + 1)
                            .append("\"/>").append(options.get(o)).append("</label><br/>");
                }
                html.append("</div>");
            }
            html.append("</body></html>");
        }
        return PortalServer.Response.json(single("content", html.toString()));
    }

    /**
     * {"result":[{"title","options":[{"name","count"}]}]}: the votes of survey "surveyid", the
     * data's counts plus the answers posted to it.
     */
    PortalServer.Response surveyResult(PortalServer.Request req) throws Exception {
        Map<String, Object> survey = survey(req);
        List<Object> out = new ArrayList<Object>();
        if (survey != null) {
            for (Object o : list(survey.get("questions"))) {
                Map<String, Object> question = map(o);
                List<Object> options = list(question.get("options"));
                List<Object> counts = list(question.get("counts"));
                List<Object> rows = new ArrayList<Object>();
                for (int i = 0; i < options.size(); i++) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("name", options.get(i));
                    row.put("count", ((Number) counts.get(i)).intValue() + Collections.frequency(answers(survey),
                            "q" + (out.size() + 1) + "=" + (i + 1)));
                    rows.add(row);
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("title", question.get("title"));
                result.put("options", rows);
                out.add(result);
            }
        }
        return PortalServer.Response.json(single("result", out));
    }

    /** One answer as the page's getinputvalues() gives it: "q<question>=<option>", both from 1. */
    private static final Pattern ANSWER = Pattern.compile("q(\\d{1,9})=(\\d{1,9})");

    /**
     * Keeps the answers "values" to survey "surveyid" ("q&lt;question&gt;=&lt;option&gt;", both from 1,
     * joined by "&", as the page's getinputvalues() gives them) and counts them into its results:
     * {"result":"success","message"}; {"result":"false","message"} for an unknown survey or when
     * no answer names an option of it.
     */
    PortalServer.Response surveySubmit(PortalServer.Request req) throws Exception {
        Map<String, Object> survey = survey(req);
        List<String> chosen = new ArrayList<String>();
        if (survey != null) {
            List<Object> questions = list(survey.get("questions"));
            for (String answer : req.param("values").split("&")) {
                Matcher m = ANSWER.matcher(answer);
                boolean valid = m.matches();
                int q = valid ? Integer.parseInt(m.group(1)) : 0;
                int option = valid ? Integer.parseInt(m.group(2)) : 0;
                if (q >= 1 && q <= questions.size() && option >= 1
                        && option <= list(map(questions.get(q - 1)).get("options")).size()) {
                    chosen.add("q" + q + "=" + option);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (chosen.isEmpty()) {
            out.put("result", "false");
            out.put("message", "请选择后再提交");
            return PortalServer.Response.json(out);
        }
        answers(survey).addAll(chosen);
        out.put("result", "success");
        out.put("message", "提交成功");
        return PortalServer.Response.json(out);
    }

    /** The survey "surveyid" of data/survey.json (its in-memory copy), or null. */
    private Map<String, Object> survey(PortalServer.Request req) throws Exception {
        return map(map(map(server.table("survey")).get("surveys")).get(req.param("surveyid")));
    }

    /** The answers posted to the survey so far, kept in its in-memory copy. */
    private static synchronized List<Object> answers(Map<String, Object> survey) {
        if (!survey.containsKey("answers")) {
            survey.put("answers", new java.util.concurrent.CopyOnWriteArrayList<Object>());
        }
        return list(survey.get("answers"));
    }

    // ---- suggestions

    /**
     * {"suggestlist":[...]}: the suggestions on solicitation "solicitationid" whose title or
     * content contains "keyword", newest first, "pagesize" at a time; "type" 2 gives the ones after
     * the cursor (the item with "lastid", or with "lasttitle" and "lastname").
     */
    PortalServer.Response suggestionList(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        String keyword = req.param("keyword");
        for (Map<String, Object> s : suggestions()) {
            if (req.param("solicitationid").equals(s.get("solicitationid"))
                    && (String.valueOf(s.get("title")).contains(keyword) || String.valueOf(s.get("content")).contains(keyword))) {
                found.add(s);
            }
        }
        int from = 0;
        if (req.intParam("type", 1) == 2) {
            from = found.size();
            for (int i = 0; i < found.size(); i++) {
                Map<String, Object> s = found.get(i);
                boolean byId = !req.param("lastid").isEmpty() && req.param("lastid").equals(s.get("id"));
                boolean byTitle = req.param("lastid").isEmpty() && req.param("lasttitle").equals(s.get("title"))
                        && req.param("lastname").equals(s.get("name"));
                if (byId || byTitle) {
                    from = i + 1;
                    break;
                }
            }
        }
        int size = Math.max(req.intParam("pagesize", 10), 1);
        List<Object> out = new ArrayList<Object>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(found.get(i));
            row.remove("email");
            out.add(row);
        }
        return PortalServer.Response.json(single("suggestlist", out));
    }

    /**
     * Saves the posted suggestion on solicitation "solicitationid": {"result":"true","message"};
     * {"result":"false","message"} when the solicitation is unknown or closed (status "2") or a
     * field is empty.
     */
    PortalServer.Response suggestionSubmit(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Map<String, Object> solicitation = null;
        for (Object o : list(map(server.table("suggestions")).get("solicitations"))) {
            if (req.param("solicitationid").equals(map(o).get("solicitationid"))) {
                solicitation = map(o);
            }
        }
        if (solicitation == null || "2".equals(solicitation.get("status"))) {
            out.put("result", "false");
            out.put("message", "该征集已结束");
            return PortalServer.Response.json(out);
        }
        for (String field : new String[]{"title", "name", "email", "content"}) {
            if (req.param(field).trim().isEmpty()) {
                out.put("result", "false");
                out.put("message", "请填写完整");
                return PortalServer.Response.json(out);
            }
        }
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        synchronized (this) {
            s.put("id", "n" + suggestionSeq++);
        }
        s.put("solicitationid", req.param("solicitationid"));
        s.put("title", req.param("title"));
        s.put("name", req.param("name"));
        s.put("email", req.param("email"));
        s.put("content", req.param("content"));
        s.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.put("status", "1");
        suggestions().add(0, s);
        out.put("result", "true");
        out.put("message", "提交成功");
        return PortalServer.Response.json(out);
    }

    private synchronized List<Map<String, Object>> suggestions() throws Exception {
        if (suggestions == null) {
            suggestions = new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>();
            for (Object o : list(map(server.table("suggestions")).get("suggestlist"))) {
                suggestions.add(map(o));
            }
        }
        return suggestions;
    }

    // ---- map place search (bus stations and lines)

    /**
     * {"status":0,"results":[{"name","address","type"}]}: in city "region", the bus stations whose
     * name is in "query" or contains it (type "BUS_STATION", address = the lines stopping there,
     * split by ";"), then the lines likewise (type "BUS_LINE", address = their stations); ten per
     * page "page_num" (from 0). A city without data has no places.
     */
    PortalServer.Response placeSearch(PortalServer.Request req) throws Exception {
        String query = req.param("query").trim();
        Map<String, Object> city = map(map(map(server.table("bus")).get("cities")).get(req.param("region")));
        List<Object> found = new ArrayList<Object>();
        if (city != null && !query.isEmpty()) {
            for (Object o : list(city.get("stations"))) {
                String name = String.valueOf(map(o).get("name"));
                if (query.contains(name) || name.contains(query)) {
                    found.add(place(name, list(map(o).get("lines")), "BUS_STATION"));
                }
            }
            for (Object o : list(city.get("lines"))) {
                String name = String.valueOf(map(o).get("name"));
                if (query.contains(name) || name.contains(query)) {
                    found.add(place(name, list(map(o).get("stations")), "BUS_LINE"));
                }
            }
        }
        int from = Math.max(req.intParam("page_num", 0), 0) * 10;
        List<Object> page = new ArrayList<Object>(found.subList(Math.min(from, found.size()), Math.min(found.size(), from + 10)));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("status", 0);
        out.put("results", page);
        return PortalServer.Response.json(out);
    }

    /**
     * {"status":0,"results":[...]}: the bus stations of any city within "radius" metres of
     * "location" ("lat,lng"), nearest first; the query names the kind of place (stations).
     */
    PortalServer.Response placeNearby(PortalServer.Request req) throws Exception {
        String[] loc = req.param("location").split(",");
        double lat = Double.parseDouble(loc[0]);
        double lng = Double.parseDouble(loc[1]);
        double radius = req.intParam("radius", 1000);
        List<Object[]> near = new ArrayList<Object[]>();
        for (Object c : map(map(server.table("bus")).get("cities")).values()) {
            for (Object o : list(map(c).get("stations"))) {
                Map<String, Object> s = map(o);
                double d = distance(lat, lng, ((Number) s.get("lat")).doubleValue(), ((Number) s.get("lng")).doubleValue());
                if (d <= radius) {
                    near.add(new Object[]{d, place(String.valueOf(s.get("name")), list(s.get("lines")), "BUS_STATION")});
                }
            }
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Object> results = new ArrayList<Object>();
        for (Object[] n : near) {
            results.add(n[1]);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("status", 0);
        out.put("results", results);
        return PortalServer.Response.json(out);
    }

    private static Map<String, Object> place(String name, List<Object> parts, String type) {
        StringBuilder address = new StringBuilder();
        for (Object p : parts) {
            if (address.length() > 0) address.append(';');
            address.append(p);
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("name", name);
        row.put("address", address.toString());
        row.put("type", type);
        return row;
    }

    /** Metres between two positions (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put(key, value);
        return out;
    }
}
