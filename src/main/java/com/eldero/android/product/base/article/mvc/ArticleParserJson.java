/*
 * Turns the JSON from the article endpoints into ArticleEntity objects, with one method for plain
 * articles and one for picture articles. Both treat a present, non-null modecode as a server
 * error: they toast its message and return an empty entity. Missing fields become empty strings.
 * Any parse exception is printed and swallowed, so callers always get a non-null entity that may
 * be only partly filled.
 */
package com.eldero.android.product.base.article.mvc;

import android.content.Context;

import com.fenghj.android.utilslibrary.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章页请求的数据以JSON形式解析成JavaBean
 */
public class ArticleParserJson {

    private Context context;
    public ArticleParserJson(Context context) {
        this.context = context;
    }

    /**
     * 解析文章内容
     *
     * @param json
     * @return
     */
    public ArticleEntity parserContent(String json) {
        ArticleEntity contentEntity = new ArticleEntity();
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both when modecode is absent and when it is JSON null, so only a
            // present, non-null modecode counts as an error.
            if (!jsonObject.isNull("modecode")) {
                message = jsonObject.optString("message", "");
                // An empty message shows no toast; the entity is still returned empty.
                if (message != null && !"".equals(message)) {
                    ToastUtils.showShort(message);
                }
            } else {
                contentEntity.setTitleId(jsonObject.optString("titleid", ""));
                contentEntity.setTitle(jsonObject.optString("titletext", ""));
                contentEntity.setSubtitle(jsonObject.optString("subtitle", ""));
                contentEntity.setTime(jsonObject.optString("time", ""));
                contentEntity.setSource(jsonObject.optString("source", ""));
                // titlecontent holds the article HTML body that ArticleBlf wraps into a full page.
                contentEntity.setContent(jsonObject.optString("titlecontent", ""));
                contentEntity.setTitleSubText(jsonObject.optString("titlesubtext", ""));
                contentEntity.setUrl(jsonObject.optString("url", ""));
                contentEntity.setDownUrl(jsonObject.optString("downurl", ""));
                contentEntity.setCommentnum(jsonObject.optString("commentnum", ""));
                contentEntity.setReadnum(jsonObject.optString("readnum", ""));
                contentEntity.setPoitype(jsonObject.optString("poitype", ""));
                contentEntity.setPoiLocation(jsonObject.optString("poilocation", ""));
                contentEntity.setAddress(jsonObject.optString("address", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentEntity;
    }
    /**
     * 解析图片文章内容
     *
     * @param json
     * @return
     */
    public ArticleEntity parserPicContent(String json) {
        ArticleEntity contentEntity = new ArticleEntity();
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same error rule as parserContent: a present, non-null modecode yields an empty
            // entity and a toast.
            if (!jsonObject.isNull("modecode")) {
                message = jsonObject.optString("message", "");
                if (message != null && !"".equals(message)) {
                    ToastUtils.showShort(message);
                }
            } else {
                contentEntity.setTitle(jsonObject.optString("titletext", ""));
                contentEntity.setTime(jsonObject.optString("time", ""));
                contentEntity.setSource(jsonObject.optString("source", ""));
                contentEntity.setUrl(jsonObject.optString("url", ""));
                contentEntity.setDownUrl(jsonObject.optString("downurl", ""));
                JSONArray jsonArray = jsonObject.optJSONArray("pics");
                // A missing or empty pics array leaves the entity's picture list unset rather than
                // setting an empty list.
                if(jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<ArticlePicsEntity> picsList = new ArrayList<ArticlePicsEntity>() ;
                    for(int i=0;i<jsonArray.length();i++){
                        // getJSONObject throws if an element is not an object; the catch then
                        // drops the whole list, keeping only the top-level fields already set.
                        JSONObject picJson = jsonArray.getJSONObject(i);
                        ArticlePicsEntity picsEntity = new ArticlePicsEntity();
                        picsEntity.setPicUrl(picJson.optString("picurl",""));
                        picsEntity.setSource(picJson.optString("source",""));
                        picsEntity.setTime(picJson.optString("time",""));
                        picsEntity.setTitleId(picJson.optString("titleid",""));
                        picsEntity.setTitleSubText(picJson.optString("titlesubtext",""));
                        picsEntity.setTitleText(picJson.optString("titletext",""));
                        picsList.add(picsEntity);
                    }
                    contentEntity.setPicsList(picsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentEntity;
    }
}
