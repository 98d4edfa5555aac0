/*
 * Maps one row of the xUtils table "fuwuchaoshi", which holds both class rows and resource rows of
 * a two-level list. Every column is a String. The id field is stored in column "fid" and marked as
 * the row id, and xUtils uses that key when saveOrUpdate chooses between insert and update.
 * Implementing Serializable lets instances be written out with Java serialization, for example as
 * an Intent extra.
 */
package com.eldero.android.product.application.nbzw.shouye.mvc;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "fuwuchaoshi")
public class FuWuChaoshiEntity implements Serializable{
    /**
     * Row key stored as "fid". ChaoshiMoreParse fills it with the class's array index for class
     * rows, such as "0", "1" and "2".
     */
    @Column(name = "fid", isId = true )
    private String id;
    /**
     * Class rows take this from the JSON "classname", and resource rows from "resourcename".
     */
    @Column(name = "resourcename")
    private String resourcename;
    /**
     * Parent link. It is "9999" on class rows and the owning class's index on resource rows, so a
     * class's resources can be found by matching parid to that class's id.
     */
    @Column(name = "parid")
    private String parid;
    /**
     * From here on, each column is filled only on resource rows, from the JSON key of the same
     * name through optString, so a missing key is stored as an empty string. Class rows leave
     * these columns null.
     */
    @Column(name = "inventtype")
    private String inventtype;
    @Column(name = "ishavesub")
    private String ishavesub;
    @Column(name = "cateimgurl")
    private String cateimgurl;
    @Column(name = "offlinenum")
    private String offlinenum;
    @Column(name = "lightappurl")
    private String lightappurl;
    @Column(name = "resourcetype")
    private String resourcetype;
    @Column(name = "ordertype")
    private String ordertype;
    @Column(name = "issearch")
    private String issearch;
    @Column(name = "hudongtype")
    private String hudongtype;
    @Column(name = "islogin")
    private String islogin;
    @Column(name = "bannerid")
    private String bannerid;
    @Column(name = "hudongurl")
    private String hudongurl;
    @Column(name = "iscomment")
    private String iscomment;
    @Column(name = "weibotype")
    private String weibotype;
    @Column(name = "orderid")
    private String orderid;
    @Column(name = "resourceid")
    private String resourceid;
    @Column(name = "commontype")
    private String commontype;
    @Column(name = "infonum")
    private String infonum;
    /**
     * This comes straight from the resource's JSON "classid". It is separate from parid, which
     * ChaoshiMoreParse derives from the class's position in the array.
     */
    @Column(name = "classid")
    private String classid;

    /**
     * The accessors only get and set. None of them validates or converts, so values stay the
     * strings the JSON gave.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getIshavesub() {
        return ishavesub;
    }

    public void setIshavesub(String ishavesub) {
        this.ishavesub = ishavesub;
    }

    public String getCateimgurl() {
        return cateimgurl;
    }

    public void setCateimgurl(String cateimgurl) {
        this.cateimgurl = cateimgurl;
    }

    public String getOfflinenum() {
        return offlinenum;
    }

    public void setOfflinenum(String offlinenum) {
        this.offlinenum = offlinenum;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getHudongurl() {
        return hudongurl;
    }

    public void setHudongurl(String hudongurl) {
        this.hudongurl = hudongurl;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
