/*
 * Holds one item's identifiers, name, type, link and dates as strings that all start as "", so a
 * field the parser skips reads as empty, not null. Serializable with a fixed version id, so the
 * whole object can be written into an Intent or Bundle and read back on the receiving screen. It
 * has no behaviour of its own beyond getters and setters.
 */
package com.eldero.android.product.base;

import java.io.Serializable;

/**
 * 收藏/最近浏览的一个办事事项：ParserUserDosList 从收藏和浏览记录接口填入，
 * 作为 "collect" 参数交给 CollectContentActivity 和事项详情的各个 fragment。
 */
public class CollectionEntity implements Serializable {

    /**
     * A fixed version id keeps earlier serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id = "";
    private String webid = "";
    private String itemid = "";
    private String itemname = "";
    private String userid = "";
    private String type = "";
    private String url = "";
    /**
     * dcode and spec are kept as raw strings; nothing here checks or interprets them.
     */
    private String dcode = "";
    private String spec = "";
    /**
     * Both dates stay in the server's own text format, and nothing here parses or compares them.
     */
    private String collectdate = "";
    private String visitdate = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getWebid() {
        return webid;
    }

    public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setCollectdate(String collectdate) {
        this.collectdate = collectdate;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }
}
