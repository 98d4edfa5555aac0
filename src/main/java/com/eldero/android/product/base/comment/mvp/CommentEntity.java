/*
 * Is the response type xUtils builds for the comment list request. The HttpResponse annotation
 * names Parser, which turns the reply text into model comments. This class has the same simple
 * name as the model class, so the model type is written fully qualified.
 */
package com.eldero.android.product.base.comment.mvp;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * The comment list reply, {"infolist":[{"commentid","lgname","context","address","time"}...]};
 * xUtils builds it through Parser. A reply without "infolist" gives an empty list.
 */
@HttpResponse(parser = CommentEntity.Parser.class)
public class CommentEntity {

    /**
     * Created up front, so getInfolist never returns null, even for a reply without "infolist".
     */
    private ArrayList<com.eldero.android.product.base.comment.model.CommentEntity> infolist =
            new ArrayList<com.eldero.android.product.base.comment.model.CommentEntity>();

    public ArrayList<com.eldero.android.product.base.comment.model.CommentEntity> getInfolist() {
        return infolist;
    }

    public static class Parser implements ResponseParser {

        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            CommentEntity entity = new CommentEntity();
            // Text that is not a JSON object throws here, and the exception leaves parse, since
            // parse is declared to throw Throwable.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("infolist");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object throws and ends the whole parse; no partial
                    // list is returned.
                    JSONObject item = jsonArray.getJSONObject(i);
                    com.eldero.android.product.base.comment.model.CommentEntity comment =
                            new com.eldero.android.product.base.comment.model.CommentEntity();
                    // Missing keys become "". For example, {"commentid":"7","lgname":"A"} gives
                    // content, address and time all "". Note that the content comes from the key
                    // "context".
                    comment.setCommentId(item.optString("commentid", ""));
                    comment.setName(item.optString("lgname", ""));
                    comment.setContent(item.optString("context", ""));
                    comment.setAddress(item.optString("address", ""));
                    comment.setTime(item.optString("time", ""));
                    entity.infolist.add(comment);
                }
            }
            return entity;
        }
    }
}
