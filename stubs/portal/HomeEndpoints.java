// Stand-in for the home's search and weather servers (see BaseRequestUrl and BaseConfig): the hot
// search words (gtoc.portal.example), the similar words (gtog.portal.example), the portal's search
// list, city list and city weather (client.portal.example/jmportalnew/interfaces), and the weather
// warning service at the fixed IP the code names (three steps: code, uuid, warnings). Answers are
// computed from data/search.json, data/weather.json and data/infolist.json in the shapes
// SearchService and LightModel read; the codes and uuids handed out are kept in memory.
package portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static portal.PortalEndpoints.list;
import static portal.PortalEndpoints.map;

final class HomeEndpoints {

    static final String API = PortalEndpoints.API;
    static final String WARN_HOST = "203.0.113.10";

    private final PortalServer server;
    /** Codes sent to a cell phone: phone -> code. */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Uuids handed out for a right code. */
    private final Map<String, String> uuids = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();

    private HomeEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        HomeEndpoints e = new HomeEndpoints(server);
        server.route("gtoc.portal.example", "/jrobot/search/plugin/wordranklist.do", e::hotWords); // getHotsearch
        server.route("gtog.portal.example", "/jrobot/search/plugin/searchsimilarword.do", e::similarWords); // getKeyWordUrl
        server.route(PortalEndpoints.PORTAL, API + "searchinfolist.do", e::search);  // getSearchInfoUrl
        server.route(PortalEndpoints.PORTAL, API + "area_new.do", e::cities);        // getWeatherCityUrl
        server.route(PortalEndpoints.PORTAL, API + "weather_new.do", e::weather);    // getWeatherInfoUrl
        server.route(WARN_HOST, "/NbApi/out.do", e::phoneCode);                      // getWeatherPhoneCode
        server.route(WARN_HOST, "/NbApi/outyzm.do", e::uuid);                        // getWeatherUUID
        server.route(WARN_HOST, "/NbApi/outwarningSign.do", e::warnings);            // getWeatherwarningInfoUrl
    }

    /** [{"name"}]: the first "size" hot words. */
    PortalServer.Response hotWords(PortalServer.Request req) throws Exception {
        List<Object> words = list(map(server.table("search")).get("hotwords"));
        List<Object> out = new ArrayList<Object>();
        for (Object w : words.subList(0, Math.min(words.size(), Math.max(req.intParam("size", 10), 0)))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("name", w);
            out.add(row);
        }
        return PortalServer.Response.json(out);
    }

    /** ["word", ...]: the stored words that contain the query "q", at most ten. */
    PortalServer.Response similarWords(PortalServer.Request req) throws Exception {
        String q = req.param("q").trim();
        List<Object> out = new ArrayList<Object>();
        if (!q.isEmpty()) {
            for (Object w : list(map(server.table("search")).get("words"))) {
                if (String.valueOf(w).contains(q) && out.size() < 10) {
                    out.add(w);
                }
            }
        }
        return PortalServer.Response.json(out);
    }

    /**
     * The items whose title or subtitle contain "keyword", in the resource "resourceid" (every
     * resource when empty), page "page" (from 1) of "num" items, grouped by resource as infolist.do
     * answers. An empty keyword finds nothing.
     */
    PortalServer.Response search(PortalServer.Request req) throws Exception {
        String keyword = req.param("keyword").trim();
        String only = req.param("resourceid");
        Map<String, Object> lists = map(server.table("infolist"));
        List<String[]> found = new ArrayList<String[]>();
        List<Object> items = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : lists.entrySet()) {
            if (!only.isEmpty() && !only.equals(e.getKey())) continue;
            for (Object o : list(map(e.getValue()).get("items"))) {
                Map<String, Object> item = map(o);
                String text = item.get("titletext") + " " + item.get("titlesubtext");
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    found.add(new String[]{e.getKey(), String.valueOf(map(e.getValue()).get("resname"))});
                    items.add(item);
                }
            }
        }
        int num = Math.max(req.intParam("num", 10), 1);
        int from = Math.max(req.intParam("page", 1) - 1, 0) * num;
        Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = from; i < Math.min(items.size(), from + num); i++) {
            Map<String, Object> group = groups.get(found.get(i)[0]);
            if (group == null) {
                group = new LinkedHashMap<String, Object>();
                group.put("resourceid", found.get(i)[0]);
                group.put("resname", found.get(i)[1]);
                group.put("infonum", String.valueOf(items.size()));
                group.put("resourcetitle", new ArrayList<Object>());
                groups.put(found.get(i)[0], group);
            }
            list(group.get("resourcetitle")).add(items.get(i));
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(items));
        out.put("resource", new ArrayList<Object>(groups.values()));
        return PortalServer.Response.json(out);
    }

    /** {"resource":[{"cityname","citycode"}]}. */
    PortalServer.Response cities(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("resource", map(server.table("weather")).get("cities"));
        return PortalServer.Response.json(out);
    }

    /** The weather of "citycode", or {"modecode","message"} for a city the data doesn't hold. */
    PortalServer.Response weather(PortalServer.Request req) throws Exception {
        Object w = map(map(server.table("weather")).get("weather")).get(req.param("citycode"));
        if (w == null) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("modecode", "404");
            out.put("message", "没有该城市的天气");
            return PortalServer.Response.json(out);
        }
        return PortalServer.Response.json(w);
    }

    /** {"yzm"}: a new code for "cellphone", kept to check the next step. */
    PortalServer.Response phoneCode(PortalServer.Request req) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(req.param("cellphone"), code);
        return PortalServer.Response.json(Collections.singletonMap("yzm", code));
    }

    /** {"uuid"} when "yzm" is the code last sent to "cellphone", else {"uuid":""}. */
    PortalServer.Response uuid(PortalServer.Request req) {
        String code = codes.get(req.param("cellphone"));
        String uuid = "";
        if (code != null && code.equals(req.param("yzm"))) {
            uuid = UUID.randomUUID().toString();
            uuids.put(uuid, req.param("cellphone"));
        }
        return PortalServer.Response.json(Collections.singletonMap("uuid", uuid));
    }

    /** {"warnings":[...]}: the current warnings for a uuid handed out before, else none. */
    PortalServer.Response warnings(PortalServer.Request req) throws Exception {
        Object warnings = uuids.containsKey(req.param("uuid"))
                ? map(server.table("weather")).get("warnings") : new ArrayList<Object>();
        return PortalServer.Response.json(Collections.singletonMap("warnings", warnings));
    }
}
