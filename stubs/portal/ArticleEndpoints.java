// Stand-in for the portal's article endpoints (client.portal.example/jmportalnew/interfaces, see
// BaseConfig.article, kuarticle, praiseNum, comment and commentList): an article's body, a picture
// set, the comment count, the comment list and posting a comment. Articles are the items of
// data/infolist.json with their bodies in data/articles.json (an item without a body there gets its
// summary as body); picture sets are in data/pictures.json; comments start from data/comments.json
// and the ones the app posts are added in memory and listed back. Shapes are the ones
// ArticleParserJson, PariseService and CommentEntity.Parser read.
package portal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static portal.PortalEndpoints.list;
import static portal.PortalEndpoints.map;

final class ArticleEndpoints {

    static final String API = PortalEndpoints.API;

    private final PortalServer server;
    /** The comments: data/comments.json first, then the posted ones. */
    private List<Map<String, Object>> comments;
    private int commentSeq;

    private ArticleEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        ArticleEndpoints e = new ArticleEndpoints(server);
        server.route(PortalEndpoints.PORTAL, API + "infocontent.do", e::content);    // ArticleBlf.requestSingleContent
        server.route(PortalEndpoints.PORTAL, API + "pic.do", e::pictures);           // ArticleBlf.requestContent (picture set)
        server.route(PortalEndpoints.PORTAL, API + "infocount.do", e::count);        // PariseService.requestCommentCount
        server.route(PortalEndpoints.PORTAL, API + "commentlist.do", e::commentList); // CommentModel.requestCommentList
        server.route(PortalEndpoints.PORTAL, API + "commentadd.do", e::commentAdd);  // CommentModel.requestComment
    }

    /**
     * {"titleid","titletext","subtitle","time","source","titlecontent","titlesubtext","url","downurl",
     * "commentnum","readnum",...} of item "titleid" in resource "resourceid"; {"modecode","message"}
     * when there is no such item.
     */
    PortalServer.Response content(PortalServer.Request req) throws Exception {
        Map<String, Object> item = item(req.param("resourceid"), req.param("titleid"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (item == null) {
            return notFound();
        }
        Map<String, Object> body = map(map(server.table("articles")).get(req.param("titleid")));
        out.put("titleid", item.get("titleid"));
        out.put("titletext", item.get("titletext"));
        out.put("subtitle", item.containsKey("subtitle") ? item.get("subtitle") : "");
        out.put("time", item.get("time"));
        out.put("source", item.get("source"));
        out.put("titlesubtext", item.get("titlesubtext"));
        if (body != null) {
            out.put("titlecontent", body.get("titlecontent"));
            out.put("url", body.get("url"));
            out.put("downurl", body.get("downurl"));
            out.put("readnum", body.get("readnum"));
        } else {
            out.put("titlecontent", "<p>" + item.get("titlesubtext") + "</p>");
            out.put("url", item.get("url"));
            out.put("downurl", "");
            out.put("readnum", "0");
        }
        out.put("commentnum", String.valueOf(commentsOf(req.param("titleid"), req.param("resourceid")).size()));
        out.put("poitype", item.containsKey("poitype") ? item.get("poitype") : "");
        out.put("poilocation", item.containsKey("poilocation") ? item.get("poilocation") : "");
        out.put("address", item.containsKey("address") ? item.get("address") : "");
        return PortalServer.Response.json(out);
    }

    /** {"titletext","time","source","url","downurl","pics":[{"picurl","titlesubtext",...}]} of set "titleid". */
    PortalServer.Response pictures(PortalServer.Request req) throws Exception {
        Map<String, Object> set = map(map(server.table("pictures")).get(req.param("titleid")));
        if (set == null || !req.param("resourceid").equals(String.valueOf(set.get("resourceid")))) {
            return notFound();
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>(set);
        out.remove("resourceid");
        return PortalServer.Response.json(out);
    }

    /** {"count"}: type 1 counts the item's comments. */
    PortalServer.Response count(PortalServer.Request req) throws Exception {
        if (req.intParam("type", 0) != 1) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("modecode", "1");
            out.put("message", "不支持的数量类型");
            return PortalServer.Response.json(out);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("count", String.valueOf(commentsOf(req.param("titleid"), req.param("resourceid")).size()));
        return PortalServer.Response.json(out);
    }

    /**
     * {"infolist":[{"commentid","lgname","context","address","time"}]}, newest first: type 0 gives
     * the first "page" comments, type 1 the "page" comments older than "commentid".
     */
    PortalServer.Response commentList(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> all = commentsOf(req.param("titleid"), req.param("resourceid"));
        int count = req.intParam("page", 10);
        long before = req.intParam("type", 0) == 1 ? number(req.param("commentid")) : Long.MAX_VALUE;
        List<Object> page = new ArrayList<Object>();
        for (Map<String, Object> c : all) {
            if (page.size() >= count) break;
            if (number(c.get("commentid")) < before) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("commentid", c.get("commentid"));
                row.put("lgname", c.get("lgname"));
                row.put("context", c.get("context"));
                row.put("address", c.get("address"));
                row.put("time", c.get("time"));
                page.add(row);
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("infolist", page);
        return PortalServer.Response.json(out);
    }

    /** Saves the posted comment ("context") of an existing item: {"result":"true","autoaudit":"1"}, or "false" with a message. */
    PortalServer.Response commentAdd(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String text = req.param("context").trim();
        if (text.isEmpty()) {
            out.put("result", "false");
            out.put("message", "评论内容不能为空");
        } else if (item(req.param("resourceid"), req.param("titleid")) == null) {
            out.put("result", "false");
            out.put("message", "信息不存在");
        } else {
            synchronized (this) {
                loadComments();
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("commentid", String.valueOf(++commentSeq));
                c.put("titleid", req.param("titleid"));
                c.put("resourceid", req.param("resourceid"));
                c.put("ctype", req.param("ctype"));
                c.put("lgname", req.param("lgname"));
                c.put("context", text);
                c.put("address", req.param("address"));
                c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                comments.add(c);
            }
            out.put("result", "true");
            out.put("autoaudit", "1");
        }
        return PortalServer.Response.json(out);
    }

    // ---- data helpers

    private static PortalServer.Response notFound() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("modecode", "404");
        out.put("message", "信息不存在");
        return PortalServer.Response.json(out);
    }

    /** Item "titleid" of resource "resourceid" in data/infolist.json, or null. */
    private Map<String, Object> item(String resourceId, String titleId) throws Exception {
        Map<String, Object> resource = map(map(server.table("infolist")).get(resourceId));
        if (resource == null) {
            return null;
        }
        for (Object o : list(resource.get("items"))) {
            if (titleId.equals(String.valueOf(map(o).get("titleid")))) {
                return map(o);
            }
        }
        return null;
    }

    private void loadComments() throws Exception {
        if (comments == null) {
            comments = new ArrayList<Map<String, Object>>();
            for (Object o : list(server.table("comments"))) {
                Map<String, Object> c = new LinkedHashMap<String, Object>(map(o));
                commentSeq = (int) Math.max(commentSeq, number(c.get("commentid")));
                comments.add(c);
            }
        }
    }

    /** The comments of one item, newest (highest commentid) first. */
    private synchronized List<Map<String, Object>> commentsOf(String titleId, String resourceId) throws Exception {
        loadComments();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            if (titleId.equals(String.valueOf(c.get("titleid"))) && resourceId.equals(String.valueOf(c.get("resourceid")))) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(number(b.get("commentid")), number(a.get("commentid"))));
        return out;
    }

    private static long number(Object o) {
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
