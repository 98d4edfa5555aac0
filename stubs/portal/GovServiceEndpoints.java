// Stand-in for the government service host (www.govservice.example/zjzw, see BaseRequestUrl) and
// the portal's public-information endpoints (client.portal.example/jmportalnew/interfaces/xxgk*,
// see ApiUrls): service themes, items and their children, item details, conditions, materials,
// powers categories and lists, collecting items, a letter by its code, the user's cases, and the
// public-information lists. Answers are computed from data/govservice.json, mycases.json, xxgk.json
// (and letters.json of the user endpoints) in the shapes ParserBanshi, ParserUserDosList and
// GongkaiBlf read; collected items are kept in memory.
package portal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static portal.PortalEndpoints.list;
import static portal.PortalEndpoints.map;

final class GovServiceEndpoints {

    static final String GOV = "www.govservice.example";
    static final String IF = "/zjzw/app/interface/";
    static final String BMFW = "/zjzw/app/bmfw/";
    static final String XXGK = "/jmportalnew/interfaces/";

    /** The item fields sent as they are in the item lists (ParserBanshi.parserItems). */
    private static final String[] LIST_FIELDS = {"id", "name", "dcode", "deptname", "deptallname", "type",
            "maincode", "deptid"};
    /** The item fields of the basic-information answer (ParserBanshi.parserthems). */
    private static final String[] DETAIL_FIELDS = {"id", "name", "type", "bljg", "zrcs", "zscs", "zxdh", "tsdh",
            "fdqx", "cnqx", "slsj", "sldd", "fwdx", "sfsf", "sqtj", "blcx", "bllct", "rqdw", "sfyj", "sfxm", "sysurl2",
            "qlly", "bjlx", "bz", "wscx", "cjwt"};
    /** A material's detail fields (ParserBanshi.parserCaiLiao). */
    private static final String[] MATERIAL_FIELDS = {"id", "clxs", "clxxyq", "byxjms", "bz", "hrefblank", "hrefexamle"};

    private final PortalServer server;
    /** Collected items: "userid|itemid" -> the collect request's fields. */
    private final Map<String, Map<String, Object>> collected = new LinkedHashMap<String, Map<String, Object>>();

    private GovServiceEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        GovServiceEndpoints e = new GovServiceEndpoints(server);
        server.route(GOV, IF + "getGrThems.do", req -> e.themes("0"));      // CheckBlf.requestGrThems
        server.route(GOV, IF + "getFrThems.do", req -> e.themes("1"));      // CheckBlf.requestFrThems
        server.route(GOV, IF + "getNewGrItems.do", req -> e.items(req, "0")); // CheckBlf.requestGrItems
        server.route(GOV, IF + "getNewFrItems.do", req -> e.items(req, "1")); // CheckBlf.requestFrItems
        server.route(GOV, IF + "getChildrenItems.do", e::children);         // CheckBlf.requestBanshiChild
        server.route(GOV, BMFW + "showBasicInfo.do", e::basicInfo);         // QuanliListBlf code 45
        server.route(GOV, BMFW + "getBsznCondition.do", e::basicInfo);      // QuanliListBlf code 46 (sqtj)
        server.route(GOV, BMFW + "getBsznCailiaoList.do", e::materials);    // QuanliListBlf code 44
        server.route(GOV, BMFW + "getBsznCailiaoDetail.do", e::material);   // QuanliListBlf code 33
        server.route(GOV, IF + "showCategory.do", e::categories);           // QuanliListBlf code 14
        server.route(GOV, IF + "showQlList.do", e::powers);                 // QuanliListBlf code 15
        server.route(GOV, IF + "collectItem.do", e::collect);               // UserBlf.requestCollect
        server.route(GOV, IF + "cancleCollect.do", e::cancelCollect);       // UserBlf.requestCancleCollect
        server.route(GOV, IF + "showSearchView.do", e::letter);             // UserDosListBlf.requestEntity
        server.route(GOV, IF + "getDosList.do", e::dosList);                // UserDosListBlf.requestDosList
        server.route(GOV, IF + "getDoDetail.do", e::doDetail);              // UserDosListBlf.requestDoDetail
        server.route(PortalEndpoints.PORTAL, XXGK + "xxgkcates.do", e::xxgkCates);     // GongkaiBlf grid
        server.route(PortalEndpoints.PORTAL, XXGK + "xxgkinfolist.do", e::xxgkList);   // GongkaiBlf list
        server.route(PortalEndpoints.PORTAL, XXGK + "xxgkzxlist.do", e::xxgkNewest);   // GongkaiBlf newest
    }

    private Map<String, Object> gov() throws Exception {
        return map(server.table("govservice"));
    }

    private List<Object> allItems() throws Exception {
        return list(gov().get("items"));
    }

    private Map<String, Object> item(String id) throws Exception {
        for (Object o : allItems()) {
            if (id.equals(map(o).get("id"))) {
                return map(o);
            }
        }
        return null;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** [{"id","name","imageurl"}]: the themes of one audience ("0" personal, "1" legal person). */
    PortalServer.Response themes(String belong) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(gov().get("themes"))) {
            Map<String, Object> t = map(o);
            if (belong.equals(t.get("belong"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", t.get("id"));
                r.put("name", t.get("name"));
                r.put("imageurl", t.get("imageurl"));
                out.add(r);
            }
        }
        return PortalServer.Response.json(out);
    }

    /** One item as the lists give it, with "isHaveChildren" "1" when items name it as parent. */
    private Map<String, Object> listRow(Map<String, Object> it) throws Exception {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (String f : LIST_FIELDS) {
            if (it.containsKey(f)) {
                r.put(f, it.get(f));
            }
        }
        boolean children = false;
        for (Object o : allItems()) {
            children |= str(it, "id").equals(map(o).get("parent"));
        }
        r.put("isHaveChildren", children ? "1" : "0");
        r.put("isfree", it.containsKey("sfsf") ? it.get("sfsf") : "0");
        return r;
    }

    /** The rows from "start", at most "count" of them (an error answer when there are none). */
    private PortalServer.Response page(List<Map<String, Object>> rows, int start, int count) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (int i = Math.max(start, 0); i < rows.size() && out.size() < count; i++) {
            out.add(listRow(rows.get(i)));
        }
        if (out.isEmpty()) {
            // What the service answers when nothing matches; CheckBlf turns it into "没有检索到记录".
            List<Object> none = new ArrayList<Object>();
            Map<String, Object> err = new LinkedHashMap<String, Object>();
            err.put("errorCode", "1");
            none.add(err);
            return PortalServer.Response.json(none);
        }
        return PortalServer.Response.json(out);
    }

    /**
     * The top-level items of one audience, of the theme "themid" when given, whose names hold
     * "word" when given, from "start", "end" of them.
     */
    PortalServer.Response items(PortalServer.Request req, String belong) throws Exception {
        String themid = req.param("themid");
        String word = req.param("word").trim();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object o : allItems()) {
            Map<String, Object> it = map(o);
            if (belong.equals(it.get("belong")) && str(it, "parent").isEmpty()
                    && (themid.isEmpty() || themid.equals(it.get("themid")))
                    && (word.isEmpty() || str(it, "name").contains(word))) {
                rows.add(it);
            }
        }
        return page(rows, req.intParam("start", 0), req.intParam("end", 10));
    }

    /** The child items of "itemId". */
    PortalServer.Response children(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object o : allItems()) {
            if (req.param("itemId").equals(map(o).get("parent"))) {
                rows.add(map(o));
            }
        }
        return page(rows, 0, Integer.MAX_VALUE);
    }

    /** {"id","name","type","bljg",...,"sqtj"}: the item "itemcode"'s details, "sqtj" in Base64. */
    PortalServer.Response basicInfo(PortalServer.Request req) throws Exception {
        Map<String, Object> it = item(req.param("itemcode"));
        if (it == null) {
            return PortalServer.Response.json(errorAnswer());
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String f : DETAIL_FIELDS) {
            if (it.containsKey(f)) {
                out.put(f, it.get(f));
            }
        }
        if (!out.containsKey("bljg")) {
            out.put("bljg", it.get("deptname"));
        }
        return PortalServer.Response.json(out);
    }

    /**
     * The item's materials: {"istable":"Y","cailiao":[{"id","name"}]} where they are listed one by
     * one, {"istable":"N","cailiao":"html"} where the service describes them in a text.
     */
    PortalServer.Response materials(PortalServer.Request req) throws Exception {
        Map<String, Object> it = item(req.param("itemcode"));
        if (it == null) {
            return PortalServer.Response.json(errorAnswer());
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (it.containsKey("materials")) {
            List<Object> rows = new ArrayList<Object>();
            for (Object o : list(it.get("materials"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", map(o).get("id"));
                r.put("name", map(o).get("name"));
                rows.add(r);
            }
            out.put("istable", "Y");
            out.put("cailiao", rows);
        } else {
            out.put("istable", "N");
            out.put("cailiao", str(it, "materialtext"));
        }
        return PortalServer.Response.json(out);
    }

    /** {"detail":{"id","clxs","clxxyq","byxjms","bz","hrefblank","hrefexamle"}}: the material "clid". */
    PortalServer.Response material(PortalServer.Request req) throws Exception {
        Map<String, Object> it = item(req.param("itemcode"));
        if (it != null && it.containsKey("materials")) {
            for (Object o : list(it.get("materials"))) {
                if (req.param("clid").equals(map(o).get("id"))) {
                    Map<String, Object> detail = new LinkedHashMap<String, Object>();
                    for (String f : MATERIAL_FIELDS) {
                        if (map(o).containsKey(f)) {
                            detail.put(f, map(o).get(f));
                        }
                    }
                    Map<String, Object> out = new LinkedHashMap<String, Object>();
                    out.put("detail", detail);
                    return PortalServer.Response.json(out);
                }
            }
        }
        return PortalServer.Response.json(errorAnswer());
    }

    /** [{"id","name","imageurl"}]: the powers categories. */
    PortalServer.Response categories(PortalServer.Request req) throws Exception {
        return PortalServer.Response.json(gov().get("categories"));
    }

    /** The items of the category "typeid" (of the department "depid" when given), "size" from "start". */
    PortalServer.Response powers(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object o : allItems()) {
            Map<String, Object> it = map(o);
            if (req.param("typeid").equals(it.get("category"))
                    && (req.param("depid").isEmpty() || req.param("depid").equals(it.get("deptid")))) {
                rows.add(it);
            }
        }
        return page(rows, req.intParam("start", 0), req.intParam("size", 10));
    }

    /** Saves the item "itemid" for the user "userid"; answers {"result","message"}. */
    PortalServer.Response collect(PortalServer.Request req) throws Exception {
        if (req.param("userid").isEmpty() || item(req.param("itemid")) == null) {
            return PortalServer.Response.json(result("1", "收藏失败"));
        }
        synchronized (collected) {
            String key = req.param("userid") + "|" + req.param("itemid");
            if (collected.containsKey(key)) {
                return PortalServer.Response.json(result("1", "已收藏"));
            }
            collected.put(key, new LinkedHashMap<String, Object>(req.params));
        }
        return PortalServer.Response.json(result("0", "收藏成功"));
    }

    /** Removes the user's saved item; answers as collect does. */
    PortalServer.Response cancelCollect(PortalServer.Request req) throws Exception {
        synchronized (collected) {
            if (collected.remove(req.param("userid") + "|" + req.param("itemid")) == null) {
                return PortalServer.Response.json(result("1", "未收藏该事项"));
            }
        }
        return PortalServer.Response.json(result("0", "取消收藏成功"));
    }

    private List<Object> cases(String name) throws Exception {
        return list(map(server.table("mycases")).get(name));
    }

    /**
     * {"result","ask":[letter]}: the letter "questioncode" of data/letters.json (the letters the
     * user endpoints list), "questiontype" 10 for a consultation, 11 for a complaint.
     */
    PortalServer.Response letter(PortalServer.Request req) throws Exception {
        for (Object o : list(server.table("letters"))) {
            if (req.param("questioncode").equals(map(o).get("questioncode"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>(map(o));
                r.remove("loginname");
                r.put("questiontype", "1".equals(r.remove("type")) ? "11" : "10");
                List<Object> ask = new ArrayList<Object>();
                ask.add(r);
                Map<String, Object> out = result("0", "");
                out.put("ask", ask);
                return PortalServer.Response.json(out);
            }
        }
        return PortalServer.Response.json(result("1", "没有检索到记录"));
    }

    /** [{"projid","projectName","createTime","deptName"}]: page "page" (from 1) of the user's cases in "state". */
    PortalServer.Response dosList(PortalServer.Request req) throws Exception {
        List<Object> rows = new ArrayList<Object>();
        for (Object o : cases("dos")) {
            Map<String, Object> c = map(o);
            if (req.param("userid").equals(c.get("userid")) && req.param("state").equals(c.get("state"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                for (String f : new String[]{"projid", "projectName", "createTime", "deptName"}) {
                    r.put(f, c.get(f));
                }
                rows.add(r);
            }
        }
        int size = req.intParam("pageSize", 10);
        int from = Math.max(req.intParam("page", 1) - 1, 0) * size;
        return PortalServer.Response.json(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + size, rows.size()))));
    }

    /** {"info":[case]}: the case "doid", its fields as ParserUserDosList.parserDetail reads them. */
    PortalServer.Response doDetail(PortalServer.Request req) throws Exception {
        List<Object> info = new ArrayList<Object>();
        for (Object o : cases("dos")) {
            if (req.param("doid").equals(map(o).get("projid"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>(map(o));
                r.remove("userid");
                r.remove("state");
                r.put("projId", r.remove("projid"));
                info.add(r);
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("info", info);
        return PortalServer.Response.json(out);
    }

    /** [{"itemid","itemname","itemimage"}]: the public-information catalogue. */
    PortalServer.Response xxgkCates(PortalServer.Request req) throws Exception {
        return PortalServer.Response.json(map(server.table("xxgk")).get("cates"));
    }

    /** {"resource":[...]}: page "page" (from 0, 10 a page) of the catalogue entry "resourceid". */
    PortalServer.Response xxgkList(PortalServer.Request req) throws Exception {
        List<Object> rows = new ArrayList<Object>();
        for (Object o : list(map(server.table("xxgk")).get("infos"))) {
            if (req.param("resourceid").equals(map(o).get("resourceid"))) {
                rows.add(o);
            }
        }
        int from = req.intParam("page", 0) * 10;
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("resource", new ArrayList<Object>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + 10, rows.size()))));
        return PortalServer.Response.json(out);
    }

    /** {"resource":[...]}: the ten newest public-information entries. */
    PortalServer.Response xxgkNewest(PortalServer.Request req) throws Exception {
        List<Object> rows = new ArrayList<Object>(list(map(server.table("xxgk")).get("infos")));
        rows.sort((a, b) -> str(map(b), "time").compareTo(str(map(a), "time")));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("resource", new ArrayList<Object>(rows.subList(0, Math.min(10, rows.size()))));
        return PortalServer.Response.json(out);
    }

    private static Map<String, Object> result(String code, String message) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("result", code);
        out.put("message", message);
        return out;
    }

    private static Map<String, Object> errorAnswer() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("errorCode", "1");
        out.put("message", "没有检索到记录");
        return out;
    }
}
