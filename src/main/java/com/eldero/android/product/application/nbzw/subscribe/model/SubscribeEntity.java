/*
 * Defines a row of the xUtils-mapped subscribeinfo table describing one subscribable resource,
 * plus two in-memory fields that are not columns. SubscribeBlf.getSubInfo loads rows by category
 * and fills isSubscribed from my_subscribelist. getMycateslist loads rows by id and copies topid
 * from that table. The adapter renders resourceName, cateimgUrl and isSubscribed, and its handler
 * flips isSubscribed after a reply.
 */
package com.eldero.android.product.application.nbzw.subscribe.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "subscribeinfo")
public class SubscribeEntity extends BaseEntity implements Serializable {
    /**
     * Primary key, matching my_subscribelist.resourceid. isExist, getMycateslist's findById and
     * the add/cancel request all key on it.
     */
    @Column(name = "resourceid", isId = true)
    private String resourceId = "";

    @Column(name = "resourcename")
    private String resourceName = "";

    @Column(name = "resourcetype")
    private String resourceType = "";

    @Column(name = "commontype")
    private String commonType = "";

    @Column(name = "hudongtype")
    private String hudongType = "";

    @Column(name = "hudongurl")
    private String hudongUrl = "";

    /**
     * Icon URL that the adapter passes to XImageUtils.loadNetImage.
     */
    @Column(name = "cateimgurl")
    private String cateimgUrl = "";

    @Column(name = "islogin")
    private String islogin = "";

    /**
     * Ascending sort key for getSubInfo. It has no initializer, so a missing value reads 0.
     */
    @Column(name = "orderid")
    private int orderid;

    @Column(name = "bannerid")
    private String bannerid = "";

    @Column(name = "parid")
    private String parid = "";

    /**
     * Stored in the classid column even though the field is channelid. getSubInfo's where clause
     * uses the column name, so the two must stay in step for category filtering to match.
     */
    @Column(name = "classid")
    private String channelid = "";

    @Column(name = "weibotype")
    private String weibotype = "";

    @Column(name = "issearch")
    private int issearch;

    private boolean isSubscribed = false;

    /**
     * This field is not a column either. getMycateslist copies it from the matching
     * my_subscribelist row, and on entities loaded any other way it stays 0.
     */
    private int topid;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    /**
     * Includes the two in-memory fields, so logged output shows state that is not stored in the
     * table.
     */
    @Override
    public String toString() {
        return "SubscribeEntity{" +
                "resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", commonType='" + commonType + '\'' +
                ", hudongType='" + hudongType + '\'' +
                ", hudongUrl='" + hudongUrl + '\'' +
                ", cateimgUrl='" + cateimgUrl + '\'' +
                ", islogin='" + islogin + '\'' +
                ", orderid=" + orderid +
                ", bannerid='" + bannerid + '\'' +
                ", parid='" + parid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", weibotype='" + weibotype + '\'' +
                ", issearch=" + issearch +
                ", isSubscribed=" + isSubscribed +
                ", topid=" + topid +
                '}';
    }
}
