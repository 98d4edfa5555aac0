/*
 * Information record mapped by xUtils annotations to the table infoentity. Each Column field maps
 * to the named column. id is a local key generated on insert, so the key does not stop two rows
 * from holding the same server id in infoid. read has no Column annotation, so it lives only in
 * memory. Most fields have only setters here; the getters present serve list rows (title, source,
 * time), routing (url) and per-item state (favorite, read). The class is Serializable, so
 * instances can be placed in Intent extras and Bundles.
 */
package com.eldero.android.product.components.base.info.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 信息列表的一条信息（信息公开列表、最新发布、浏览历史），可缓存到数据库。
 * 服务器的 titleid 是信息的编号，存在 infoid 列；iszxzx 为 "1" 的是最新发布里的信息。
 */
@Table(name = "infoentity")
public class InfoEntity implements Serializable {

    /**
     * With a fixed serialization id, Java serialization does not reject a stream because of a
     * recomputed class id after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Local primary key assigned by the database on insert; it is not the server's item id.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Holds the server's title id, stored under the column infoid and read back through getInfoId.
     */
    @Column(name = "infoid")
    private String titleId;//信息id
    @Column(name = "resourceid")
    private String resourceId;//栏目id
    @Column(name = "resname")
    private String resName;//栏目名称
    @Column(name = "titletext")
    private String titleText;//标题
    @Column(name = "subtitle")
    private String subtitle;//副标题
    @Column(name = "titlesubtext")
    private String titleSubText;//标题结束标志文本
    @Column(name = "time")
    private String time;//时间
    @Column(name = "source")
    private String source;//来源
    @Column(name = "imageurl")
    private String imageUrl;//图片地址
    @Column(name = "url")
    private String url;//二级页面地址
    @Column(name = "listtype")
    private String listType;
    @Column(name = "indexnumber")
    private String indexNumber;
    @Column(name = "ispublic")
    private String isPublic;//信息公开专用
    @Column(name = "infotype")
    private String infoType;//h:html c:custom d:dynamic
    @Column(name = "topflag")
    private int topFlag;
    @Column(name = "extrainfo")
    private String extraInfo;
    @Column(name = "location")
    private String location;
    /**
     * The count fields are ints and stay 0 until set.
     */
    @Column(name = "commentcount")
    private int commentCount;
    @Column(name = "author")
    private String author;
    @Column(name = "keywords")
    private String keywords;
    @Column(name = "summary")
    private String summary;
    @Column(name = "picturecount")
    private int pictureCount;
    @Column(name = "likecount")
    private int likeCount;
    @Column(name = "attachment")
    private String attachment;
    @Column(name = "linktype")
    private String linkType;
    @Column(name = "iszxzx")
    private String isZxzx;//最新发布
    /**
     * Stored in the favorite column and readable through isFavorite; it is false unless a true
     * value was stored or loaded.
     */
    @Column(name = "favorite")
    private boolean favorite;//是否收藏
    @Column(name = "collectiontime")
    private String collectionTime;//浏览/收藏时间
    private boolean read;//是否已读，不存库

    /**
     * The getter is named after the column, but it returns the titleId field that setTitleId
     * fills.
     */
    public String getInfoId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setIndexNumber(String indexNumber) {
        this.indexNumber = indexNumber;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setIsZxzx(String isZxzx) {
        this.isZxzx = isZxzx;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Because the field is not persisted, it starts false on every new instance, and only setRead
     * changes it.
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
