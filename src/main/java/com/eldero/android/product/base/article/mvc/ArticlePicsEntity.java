/*
 * One picture's address and its texts, all null until the parser sets them; it is Serializable so
 * it can travel inside ArticleEntity's picture list.
 */
package com.eldero.android.product.base.article.mvc;

import java.io.Serializable;

/**
 * 图说文章中的一张图片及其说明，作为ArticleEntity的图片列表项。
 */
public class ArticlePicsEntity implements Serializable {

    /**
     * The only field the picture browser needs in order to load the image; the others carry its
     * texts.
     */
    private String picUrl;
    private String source;
    private String time;
    private String titleId;
    private String titleSubText;
    private String titleText;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitleSubText() {
        return titleSubText;
    }
}
