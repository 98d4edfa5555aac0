/*
 * Defines a row of the xUtils-mapped my_subscribelist table, keyed by resource id. A row is saved
 * on an accepted add and deleted on an accepted cancel, and its presence is what isExist reports.
 */
package com.eldero.android.product.application.nbzw.subscribe.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "my_subscribelist")
public class SubscribeMyEntity extends BaseEntity implements Serializable {
    @Column(name = "resourceid", isId = true)
    private String resourceId = "";

    /**
     * Epoch milliseconds written as a decimal string; getMycateslist sorts it ascending as text.
     */
    @Column(name = "oprtime")
    private String oprtime = "";

    /**
     * First sort key, descending, in getMycateslist; rows created by an add keep 0.
     */
    @Column(name = "topid")
    private int topid;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getOprtime() {
        return oprtime;
    }

    public void setOprtime(String oprtime) {
        this.oprtime = oprtime;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }
}
