/*
 * Two strings that start as "", so a new entity gives empty text and no image; a setter can still
 * store null, which BlogHtmlBuilder turns into "" for content and treats as no image for imageUrl.
 */
package com.eldero.android.product.base.blog.model;

import java.io.Serializable;

/**
 * 一条微博：正文和配图地址，经 Intent 的 "microBlogEntity" 交给 BlogDetailActivity。
 */
public class MicroBlogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content = "";
    private String imageUrl = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
