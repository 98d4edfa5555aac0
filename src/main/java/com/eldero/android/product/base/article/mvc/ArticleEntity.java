/*
 * Holds one article's strings and its optional picture list. All fields start as null, so a reader
 * must handle any field the parser left unset. Being Serializable, the whole object is written out
 * together with picsList, which works because both ArrayList and ArticlePicsEntity are
 * Serializable.
 */
package com.eldero.android.product.base.article.mvc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章正文实体，由ArticleParserJson从正文或图说接口的JSON解析而来，
 * 经Bundle以Serializable形式交给文章页。
 */
public class ArticleEntity implements Serializable {

    private String titleId;
    private String title;
    private String subtitle;
    private String time;
    private String source;
    private String content;
    private String titleSubText;
    /**
     * url and downUrl are separate addresses, each set on its own.
     */
    private String url;
    private String downUrl;
    /**
     * The comment and read counts are kept as strings, so no arithmetic is done on them here.
     */
    private String commentnum;
    private String readnum;
    private String poitype;
    private String poiLocation;
    private String address;
    /**
     * The pictures of a picture-story article; this is null rather than empty when the parser does
     * not set it.
     */
    private ArrayList<ArticlePicsEntity> picsList;

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<ArticlePicsEntity> getPicsList() {
        return picsList;
    }

    public void setPicsList(ArrayList<ArticlePicsEntity> picsList) {
        this.picsList = picsList;
    }
}
