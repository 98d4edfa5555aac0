/*
 * Package-private holder filled field by field through its six setters. It has no getters, so no
 * method of this class reads the values back. Each field stays null until its setter is called.
 */
package com.eldero.android.product.application.mvp;

/**
 * One feedback entry of the opinion list ("infolist" of the list reply).
 */
class OpinionEntity {
    private String iid;
    private String siteid;
    private String content;
    private String contact;
    private String createtime;
    private String loginname;

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
