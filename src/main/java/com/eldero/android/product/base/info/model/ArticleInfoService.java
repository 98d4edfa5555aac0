package com.eldero.android.product.base.info.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.base.article.mvc.InfoListBlf;

/**
 * Article details for the older home screen and the push receiver: requestArticleInfo asks the
 * portal for one article and posts MSG_ARTICLE_INFO with an InfoListEntity.InfoEntity (or
 * BaseConfig.REQUEST_FAIL) to the handler. OPEN_INFO_LIST is the code a channel page posts to the
 * home screen to open an article list in its content frame.
 */
public class ArticleInfoService {

    /** The details arrive under the code InfoListBlf posts them with. */
    public static int MSG_ARTICLE_INFO = InfoListBlf.INFO_DETAIL;
    /**
     * The home screen's handler tells this code apart from the others it receives, so it must not
     * equal any of them.
     */
    public static final int OPEN_INFO_LIST = 210;

    private InfoListBlf infoListBlf;

    public ArticleInfoService(Context context, Handler handler) {
        // Replies go straight from InfoListBlf to the handler; this class keeps no reference of
        // its own to it.
        infoListBlf = new InfoListBlf(context, handler);
    }

    public void requestArticleInfo(String titleid, String resourceid) {
        infoListBlf.requestInfodetail(titleid, resourceid);
    }
}
