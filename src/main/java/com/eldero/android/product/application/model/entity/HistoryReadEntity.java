/*
 * Describes one row of the xUtils table historyread, holding a browsed or favorited information
 * item as plain String columns. Each field is a text column read and written through a getter and
 * setter pair, with infoid serving as the row id. The class can travel between screens as a
 * Serializable extra. Only ispublic starts with a value, the empty string; every other column is
 * null until it is set.
 */
package com.eldero.android.product.application.model.entity;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 @desc  浏览历史/收藏
 */
@Table(name = "historyread")
public class HistoryReadEntity extends BaseEntity implements Serializable {

    /**
     * Marked isId, so this String column, not a generated number, is the row key.
     */
    @Column(name = "infoid", isId = true)
    private String infoId;//id
    @Column(name = "tagid")
    private String tagid;//tagId
    @Column(name = "infotitle")
    private String infotitle;//标题
    /**
     * There are two separate subtitle columns, titlesubtext here and subtitle below, each with its
     * own accessors, so writing one leaves the other untouched.
     */
    @Column(name = "titlesubtext")
    private String titleSubtext;//副标题

    @Column(name = "subtitle")
    private String subTilte;//副标题
    @Column(name = "imageurl")
    private String imageurl;//图片地址
    @Column(name = "source")
    private String source;//信息来源
    /**
     * Both time columns are stored as free text, so a query ordered by them follows string order,
     * not date order.
     */
    @Column(name = "time")
    private String time;//发布时间
    @Column(name = "collectiontime")
    private String collectionTime;//收藏时间
    @Column(name = "url")
    private String url;//信息内链地址
    @Column(name = "contenturl")
    private String contentUrl;//信息内容外链接
    @Column(name = "downurl")
    private String downUrl;//信息外链下载地址
    @Column(name = "infotype")
    private String infoType;
    @Column(name = "listtype")
    private String listType;//列表类型
    @Column(name = "mack")
    private String mack;
    @Column(name = "indexnumber")
    private String indexnumber;//序号
    /**
     * Starts as the empty string rather than null, so a freshly built entity already has a
     * non-null value for this column.
     */
    @Column(name = "ispublic")
    private String ispublic="";//是否公开
    /**
     * Like ispublic, this flag is kept as a String, and the code here gives it no fixed set of
     * values.
     */
    @Column(name = "isread")
    private String isread;//是否读过

    /**
     * The accessors below only read or replace their field; none of them checks or trims input, so
     * null and empty strings pass straight through.
     */
    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getIndexnumber() {
        return indexnumber;
    }

    public void setIndexnumber(String indexnumber) {
        this.indexnumber = indexnumber;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getSubTilte() {
        return subTilte;
    }

    public void setSubTilte(String subTilte) {
        this.subTilte = subTilte;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMack(String  mack) {
        this.mack = mack;
    }

    public String getMack() {
        return mack;
    }

    /**
     * Prints all eighteen columns, each value wrapped in single quotes, and unset fields appear as
     * 'null'. Because the first field is appended with its own leading separator, the text after
     * the opening brace starts with a comma, for example HistoryReadEntity{, infoId='7', ...}.
     */
    @Override
    public String toString() {
        return "HistoryReadEntity{" +
                ", infoId='" + infoId + '\'' +
                ", infotitle='" + infotitle + '\'' +
                ", titleSubtext='" + titleSubtext + '\'' +
                ", subTilte='" + subTilte + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", url='" + url + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", infoType='" + infoType + '\'' +
                ", listType='" + listType + '\'' +
                ", collectionTime='" + collectionTime + '\'' +
                ", mack='" + mack + '\'' +
                ", tagid='" + tagid + '\'' +
                ", indexnumber='" + indexnumber + '\'' +
                ", ispublic='" + ispublic + '\'' +
                ", isread='" + isread + '\'' +
                '}';
    }

}
