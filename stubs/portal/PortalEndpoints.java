// Stand-in for the endpoints of the app's portal server (client.portal.example/jmportalnew, see
// BaseConfig and BaseRequestUrl): the route table of PortalServer and one handler per endpoint.
// Each handler computes its answer from the request's parameters and the data files
// (data/NAME.json, read through PortalServer.table), in the shape the app's parser reads.
// To add an endpoint: one route(...) line in register and one handler method.
package portal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PortalEndpoints {

    static final String PORTAL = "client.portal.example";
    static final String API = "/jmportalnew/interfaces/";

    private final PortalServer server;

    private PortalEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        PortalEndpoints e = new PortalEndpoints(server);
        server.route(PORTAL, API + "splash.do", e::splash);          // BaseRequestUrl.getUrlSplash -> SplashParser
        server.route(PORTAL, API + "first.do", e::channels);         // getChannleUrl -> the home's channel tabs
        server.route(PORTAL, API + "chancates.do", e::channelColumns); // getAllcolUrl -> InfoListParserJson.parseCol
        server.route(PORTAL, API + "cates.do", e::cateColumns);      // getColUrl, getCardColUrl, getNewColUrl -> parseCol
        server.route(PORTAL, API + "infolist.do", e::infoList);      // getUrlInfo -> InfoListParserJson.parserInfo
        server.route(PORTAL, API + "infodetail.do", e::infoDetail);  // getInfoDetailUrl -> parserInfodetail
        server.route(PORTAL, API + "version.do", e::version);        // getUpdateUrl -> CheckVersion
        server.route(PORTAL, "/jmportalnew/upload/", e::upload);     // images named in the data files
        JssdkEndpoints.register(server);
        GovServiceEndpoints.register(server);
        HomeEndpoints.register(server);
        UserEndpoints.register(server);
        ArticleEndpoints.register(server);
        ComponentsEndpoints.register(server);
    }

    /** {"flag", "pics":[{"pic","text","link"}], "logintype"}; the flag marks the current picture set. */
    PortalServer.Response splash(PortalServer.Request req) throws Exception {
        Map<String, Object> splash = map(server.table("splash"));
        List<Object> pics = list(splash.get("pics"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(pics));
        out.put("pics", pics);
        out.put("logintype", splash.get("logintype"));
        return PortalServer.Response.json(out);
    }

    /** {"flag", "channels":[...]}: the home's channels (data/channels.json) in their order. */
    PortalServer.Response channels(PortalServer.Request req) throws Exception {
        List<Object> channels = sorted(list(server.table("channels")), "orderid");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(channels));
        out.put("channels", channels);
        return PortalServer.Response.json(out);
    }

    /** {"flag", "resource":[...]}: the columns directly under the channel "channelid". */
    PortalServer.Response channelColumns(PortalServer.Request req) throws Exception {
        return columnsAnswer(children(req.param("channelid")));
    }

    /**
     * {"flag", "resource":[...]}: every column below the category "cateid", each with its "parid",
     * so a category's own sub-columns can be picked out of the list (the service page does).
     */
    PortalServer.Response cateColumns(PortalServer.Request req) throws Exception {
        List<Object> out = new ArrayList<Object>();
        addDescendants(req.param("cateid"), out, new HashSet<String>());
        return columnsAnswer(out);
    }

    /**
     * {"flag", "resource":[{"resourceid","resname","infonum","resourcetitle":[...]}]}: one group per
     * id in "resourceid" (comma separated). "type" 1 gives the newest "page" items (the app sends the
     * count in "page"); type 2 gives the "page" items after the cursor "topid"/"orderid" and nothing
     * when no cursor is sent. "infonum" is the resource's item count, the flag marks its content.
     */
    PortalServer.Response infoList(PortalServer.Request req) throws Exception {
        Map<String, Object> lists = map(server.table("infolist"));
        int count = req.intParam("page", 10);
        boolean more = req.intParam("type", 1) == 2;
        List<Object> groups = new ArrayList<Object>();
        List<Object> contents = new ArrayList<Object>();
        for (String id : req.param("resourceid").split(",")) {
            Map<String, Object> resource = map(lists.get(id));
            List<Object> items = resource == null ? new ArrayList<Object>() : ordered(list(resource.get("items")));
            contents.add(items);
            int from = 0;
            if (more) {
                from = items.size();
                if (!req.param("orderid").isEmpty()) {
                    from = after(items, req.intParam("topid", 0), req.intParam("orderid", 0));
                }
            }
            List<Object> page = new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + Math.max(count, 0))));
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("resourceid", id);
            group.put("resname", resource == null ? "" : resource.get("resname"));
            group.put("infonum", String.valueOf(items.size()));
            group.put("resourcetitle", page);
            groups.add(group);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(contents));
        out.put("resource", groups);
        return PortalServer.Response.json(out);
    }

    /**
     * The item "titleid" of resource "resourceid" (any resource when none is given), the resource's
     * first item in list order when no "titleid" is given, or {}.
     */
    PortalServer.Response infoDetail(PortalServer.Request req) throws Exception {
        Map<String, Object> lists = map(server.table("infolist"));
        String resourceId = req.param("resourceid");
        String titleId = req.param("titleid");
        for (Map.Entry<String, Object> e : lists.entrySet()) {
            if (!resourceId.isEmpty() && !resourceId.equals(e.getKey())) continue;
            for (Object o : ordered(list(map(e.getValue()).get("items")))) {
                Map<String, Object> item = map(o);
                if (titleId.isEmpty() ? !resourceId.isEmpty() : titleId.equals(String.valueOf(item.get("titleid")))) {
                    Map<String, Object> out = new LinkedHashMap<String, Object>();
                    out.put("resourceid", e.getKey());
                    out.put("resname", map(e.getValue()).get("resname"));
                    out.putAll(item);
                    return PortalServer.Response.json(out);
                }
            }
        }
        return PortalServer.Response.json(new LinkedHashMap<String, Object>());
    }

    /**
     * {"hasnew":"0"} when "version" is the newest (data/version.json); else "1" (an update), or "2"
     * (a forced update) when it is below "minversion", with "updatemsg", "downloadurl", "html".
     */
    PortalServer.Response version(PortalServer.Request req) throws Exception {
        Map<String, Object> v = map(server.table("version"));
        String mine = req.param("version");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (compareVersions(mine, String.valueOf(v.get("newversion"))) >= 0) {
            out.put("hasnew", "0");
        } else {
            out.put("hasnew", compareVersions(mine, String.valueOf(v.get("minversion"))) < 0 ? "2" : "1");
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("newversion", v.get("newversion"));
            msg.put("prompt", v.get("prompt"));
            out.put("updatemsg", msg);
            out.put("downloadurl", v.get("downloadurl"));
            out.put("html", v.get("html"));
        }
        return PortalServer.Response.json(out);
    }

    /** The file data/upload/REST for /jmportalnew/upload/REST. */
    PortalServer.Response upload(PortalServer.Request req) throws Exception {
        String rest = req.path.substring("/jmportalnew/upload/".length());
        if (rest.contains("..")) {
            return PortalServer.Response.text(404, "not found");
        }
        return PortalServer.Response.file(new File(new File(server.dataDir(), "upload"), rest));
    }

    // ---- data helpers

    private PortalServer.Response columnsAnswer(List<Object> resources) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(resources));
        out.put("resource", resources);
        return PortalServer.Response.json(out);
    }

    /** The columns whose "parid" is parent, by orderid (data/columns.json). */
    private List<Object> children(String parent) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(server.table("columns"))) {
            if (parent.equals(String.valueOf(map(o).get("parid")))) {
                out.add(o);
            }
        }
        return sorted(out, "orderid");
    }

    private void addDescendants(String parent, List<Object> out, Set<String> seen) throws Exception {
        if (!seen.add(parent)) {
            return;
        }
        for (Object child : children(parent)) {
            out.add(child);
            addDescendants(String.valueOf(map(child).get("resourceid")), out, seen);
        }
    }

    /** Items in the app's list order: pinned first (topid high to low), then by orderid. */
    private static List<Object> ordered(List<Object> items) {
        List<Object> out = new ArrayList<Object>(items);
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                int c = Long.compare(number(map(b).get("topid")), number(map(a).get("topid")));
                return c != 0 ? c : Long.compare(number(map(a).get("orderid")), number(map(b).get("orderid")));
            }
        });
        return out;
    }

    /** Index of the first item that comes after (topid, orderid) in the list order. */
    private static int after(List<Object> items, long topid, long orderid) {
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = map(items.get(i));
            long t = number(item.get("topid"));
            if (t < topid || (t == topid && number(item.get("orderid")) > orderid)) {
                return i;
            }
        }
        return items.size();
    }

    private static List<Object> sorted(List<Object> rows, final String key) {
        List<Object> out = new ArrayList<Object>(rows);
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(number(map(a).get(key)), number(map(b).get(key)));
            }
        });
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
