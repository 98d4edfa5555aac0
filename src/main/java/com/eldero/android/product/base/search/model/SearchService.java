/*
 * Runs three search requests over xUtils HTTP and posts each result to the caller's Handler with
 * its own what code: hot terms, suggested words for typed text, and one page of search results.
 * Hot terms and suggestions are parsed with org.json, and results with InfoListParserJson. Each
 * success sends a list. Failure handling differs per request: hot terms send an empty list,
 * suggestions send nothing, and results send BaseConfig.REQUEST_FAIL with a null obj.
 */
package com.eldero.android.product.base.search.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 检索请求类：热门搜索词、联想词和检索结果列表，结果通过handler发送
 */
public class SearchService {

    // 检索结果列表
    public static int INFO_LIST = 0;
    // 热门搜索词
    private static final int HOT_SEARCH = 11111;
    // 联想词
    private static final int KEY_WORD = 222;

    private Handler handler;

    public SearchService(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 请求热门搜索词，失败时也发送空列表
     */
    public void reqestHotsearch() {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getHotsearch());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A body that is not a JSON array still produces a message, carrying an empty list
                // or the terms parsed before the failure.
                sendMessage(HOT_SEARCH, parserHotsearch(result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The handler sees the same what code and an empty list whether the request failed
                // or returned no terms.
                sendMessage(HOT_SEARCH, new ArrayList<HotsearchEntity>());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 请求输入词的联想词
     * @param word 输入框中的词
     */
    public void requestKeyWord(String word) {
        try {
            // The word is percent-encoded before it goes into the URL; for example, a space
            // becomes "+". If the encoding call failed, the raw word would be used.
            word = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getKeyWordUrl(word));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                sendMessage(KEY_WORD, parserKeyWord(result));
            }

            // No message is sent, so the handler never hears about a failed suggestion request.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 按关键词检索信息列表
     * @param keyword 关键词
     * @param resourceid 栏目id，全站检索时为空
     * @param page 页码
     */
    public void requestInfoList(String keyword, String resourceid, int page) {
        // The URL carries the column id and page; the keyword is added separately as a query
        // parameter, whereas requestKeyWord encodes the word itself before building the URL.
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getSearchInfoUrl(resourceid, page));
        params.addQueryStringParameter("keyword", keyword);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Every item of every parsed InfoListEntity is flattened into one list, skipping
                // entities whose info is null.
                ArrayList<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
                List<InfoListEntity> list = new InfoListParserJson().parserInfo(result);
                for (InfoListEntity entity : list) {
                    if (entity.getInfo() != null) {
                        infoList.addAll(entity.getInfo());
                    }
                }
                // An empty page still sends INFO_LIST with an empty list, which differs from the
                // REQUEST_FAIL sent on error.
                sendMessage(INFO_LIST, infoList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                sendMessage(BaseConfig.REQUEST_FAIL, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void sendMessage(int what, Object obj) {
        // A fresh Message each time; delivery happens on the handler's looper thread.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 热门搜索词：[{"name":"社保"},...]
     */
    private List<HotsearchEntity> parserHotsearch(String json) {
        List<HotsearchEntity> list = new ArrayList<>();
        try {
            // The hot-term reply is a bare JSON array, not an object. Each entry's name defaults
            // to an empty string.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HotsearchEntity entity = new HotsearchEntity();
                entity.setName(object.optString("name", ""));
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 联想词：["社保卡","社保查询",...]
     */
    private List<String> parserKeyWord(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each entry is taken as a string. A failure part way returns the words collected
                // before it, and a non-array body returns an empty list.
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
