// Stand-in for the servers the web views and the JS SDK plugins call: the sign-on redirect into a
// service (sso.example, with the ticket auth.example gives out in UserEndpoints), the plugins'
// upload addresses (upload.example for ChooseImagePlugin, the page's own
// address for UploadPlugin), a service-guide query a page sends through RequestPlugin, and the
// key and secret of a web app (TitleWebview). Guides and web apps come from data/jssdk.json,
// accounts from data/accounts.json; uploaded files and submissions are kept in memory.
package portal;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


final class JssdkEndpoints {

    static final String SSO = "sso.example";
    static final String UPLOAD = "upload.example";
    static final String APP = "app.service.example";
    static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";

    private final PortalServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();    // stored name -> content
    private final List<Object> submissions = new ArrayList<Object>();

    private JssdkEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        JssdkEndpoints e = new JssdkEndpoints(server);
        server.route(SSO, "/sso/mobile.do", e::redirect);                         // TitleWebview/NoTitleWebview after the ticket
        server.route(UPLOAD, "/open/interfaces/jssdkfileup.do", e::fileUp);       // ChooseImagePlugin (FileUploadService)
        server.route(UPLOAD, "/open/upload/", e::uploaded);                       // the files fileUp stored
        server.route(APP, "/sjscjk/interfaces/jssdkupload.do", e::submit);        // UploadPlugin (FileUploadUtils)
        server.route(APP, "/sjscjk/interfaces/jssdksubmits.do", e::submits);      // what submit saved, for a page to list
        server.route(APP, "/sjscjk/interfaces/guides.do", e::guides);             // RequestPlugin (RequestService)
        server.route(PortalEndpoints.PORTAL, PortalEndpoints.API + "getkeyandsecret.do", e::keyAndSecret); // TitleWebview.GetKeySecret
    }

    /**
     * action=redirect: a ticket of a stored account (auth.example gives out "ST-loginname-...", see
     * UserEndpoints.simpleAuth) leads on to "goto" as that user; any other ticket gets 403.
     */
    PortalServer.Response redirect(PortalServer.Request req) throws Exception {
        String[] ticket = req.param("ticket").split("-");
        Map<String, Object> account = ticket.length == 3 && "ST".equals(ticket[0]) ? account(ticket[1]) : null;
        if (!"redirect".equals(req.param("action")) || account == null) {
            return PortalServer.Response.text(403, "invalid ticket");
        }
        String target = req.param("goto");
        String page = "<html><head><title>" + req.param("servicecode") + "</title>"
                + (target.isEmpty() ? "" : "<meta http-equiv=\"refresh\" content=\"0;url=" + target + "\">")
                + "</head><body>" + account.get("username") + "</body></html>";
        return new PortalServer.Response(200, "text/html;charset=UTF-8", page.getBytes(PortalServer.UTF8));
    }

    /**
     * The multipart upload of ChooseImagePlugin: parts udid, uniquecode, tokenuuid (md5 of
     * uniquecode and the shared secret) and one part per file ("picfileN", "videofile"). Stores the
     * files and answers {"result":"true","picjsonArray":"url,url","videojson":"url"}.
     */
    PortalServer.Response fileUp(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        List<Part> parts = parts(req);
        String uniquecode = text(parts, "uniquecode");
        if (!md5(uniquecode + SIGN_SECRET).equals(text(parts, "tokenuuid"))) {
            out.put("result", "false");
            return PortalServer.Response.json(out);
        }
        StringBuilder pics = new StringBuilder();
        String video = "";
        for (Part p : parts) {
            if (p.filename == null) continue;
            String stored = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_" + p.filename;
            files.put(stored, p.content);
            String url = "http://" + UPLOAD + "/open/upload/" + stored;
            if (p.name.startsWith("videofile")) {
                video = url;
            } else {
                pics.append(pics.length() == 0 ? "" : ",").append(url);
            }
        }
        out.put("result", pics.length() > 0 || !video.isEmpty() ? "true" : "false");
        out.put("picjsonArray", pics.toString());
        out.put("videojson", video);
        return PortalServer.Response.json(out);
    }

    /** A file fileUp stored, as it was sent. */
    PortalServer.Response uploaded(PortalServer.Request req) {
        byte[] content = files.get(req.path.substring("/open/upload/".length()));
        if (content == null) {
            return PortalServer.Response.text(404, "not found");
        }
        return new PortalServer.Response(200, "application/octet-stream", content);
    }

    /**
     * UploadPlugin's form: the page's fields as text parts and every file as a "file" part. Saves
     * the submission (fields and file names with sizes) and answers it back with its number.
     */
    PortalServer.Response submit(PortalServer.Request req) throws Exception {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        List<Object> got = new ArrayList<Object>();
        for (Part p : parts(req)) {
            if (p.filename == null) {
                fields.put(p.name, new String(p.content, PortalServer.UTF8));
            } else {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("name", p.filename);
                f.put("size", p.content.length);
                got.add(f);
            }
        }
        Map<String, Object> saved = new LinkedHashMap<String, Object>();
        synchronized (submissions) {
            saved.put("id", String.valueOf(submissions.size() + 1));
            saved.put("fields", fields);
            saved.put("files", got);
            submissions.add(saved);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>(saved);
        out.put("result", "true");
        return PortalServer.Response.json(out);
    }

    /** The saved submissions, oldest first. */
    PortalServer.Response submits(PortalServer.Request req) {
        synchronized (submissions) {
            return PortalServer.Response.json(new ArrayList<Object>(submissions));
        }
    }

    /**
     * The service guides whose title contains "keyword" and whose "type" matches (both optional),
     * as a JSON array; a request carrying an "X-Region" header is marked with it (the page sends
     * headers through RequestPlugin).
     */
    PortalServer.Response guides(PortalServer.Request req) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : PortalEndpoints.list(PortalEndpoints.map(server.table("jssdk")).get("guides"))) {
            Map<String, Object> g = PortalEndpoints.map(o);
            if (!String.valueOf(g.get("title")).contains(req.param("keyword"))) continue;
            if (!req.param("type").isEmpty() && !req.param("type").equals(g.get("type"))) continue;
            out.add(g);
        }
        return PortalServer.Response.json(out);
    }

    /**
     * {"key","secret","modules"}: those of the web app of data/jssdk.json whose address "appUrl"
     * starts with (the scheme aside); {} for a page of no registered app.
     */
    PortalServer.Response keyAndSecret(PortalServer.Request req) throws Exception {
        String page = req.param("appUrl").replaceFirst("^https?://", "");
        for (Object o : PortalEndpoints.list(PortalEndpoints.map(server.table("jssdk")).get("apps"))) {
            Map<String, Object> app = new LinkedHashMap<String, Object>(PortalEndpoints.map(o));
            if (page.startsWith((String) app.remove("url"))) {
                return PortalServer.Response.json(app);
            }
        }
        return PortalServer.Response.json(new LinkedHashMap<String, Object>());
    }

    // ---- helpers

    private Map<String, Object> account(String loginname) throws Exception {
        for (Object o : PortalEndpoints.list(PortalEndpoints.map(server.table("accounts")).get("personal"))) {
            if (loginname.equals(PortalEndpoints.map(o).get("loginname"))) {
                return PortalEndpoints.map(o);
            }
        }
        return null;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static final class Part {
        final String name;
        final String filename;
        final byte[] content;

        Part(String name, String filename, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.content = content;
        }
    }

    private static String text(List<Part> parts, String name) {
        for (Part p : parts) {
            if (p.name.equals(name) && p.filename == null) {
                return new String(p.content, PortalServer.UTF8);
            }
        }
        return "";
    }

    /** Every part of a multipart body, files with their bytes (PortalServer keeps only text fields). */
    private static List<Part> parts(PortalServer.Request req) throws UnsupportedEncodingException {
        List<Part> out = new ArrayList<Part>();
        Charset latin = Charset.forName("ISO-8859-1");
        String all = new String(req.body, latin);
        int first = all.indexOf("--");
        int eol = all.indexOf("\r\n", first);
        if (first < 0 || eol < 0) {
            return out;
        }
        String boundary = all.substring(first, eol);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String filename = file.find() ? new String(file.group(1).getBytes(latin), "UTF-8") : null;
            out.add(new Part(name.group(1), filename, value.getBytes(latin)));
        }
        return out;
    }
}
