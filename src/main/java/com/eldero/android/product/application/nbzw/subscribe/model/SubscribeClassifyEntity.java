/*
 * Defines a row of the xUtils-mapped subscribeclassify table, holding one subscription category
 * per classid, which SubscribeBlf.getSubClassify reads back in orderid order.
 */
package com.eldero.android.product.application.nbzw.subscribe.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "subscribeclassify")
public class SubscribeClassifyEntity extends BaseEntity implements Serializable {
    /**
     * Primary key of the table. The String fields default to empty rather than null, so an entity
     * built without them stores empty strings.
     */
    @Column(name = "classid", isId = true)
    private String classid = "";
    @Column(name = "classname")
    private String classname = "";
    /**
     * Ascending sort key used by getSubClassify; it defaults to 0.
     */
    @Column(name = "orderid")
    private int orderid = 0;
    /**
     * Kept as text exactly as received; no color parsing happens in this class.
     */
    @Column(name = "classbgcolor")
    private String classbgcolor = "";

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getClassbgcolor() {
        return classbgcolor;
    }

    public void setClassbgcolor(String classbgcolor) {
        this.classbgcolor = classbgcolor;
    }

    @Override
    public String toString() {
        return "SubscribeClassifyEntity{" +
                "classid='" + classid + '\'' +
                ", classname='" + classname + '\'' +
                ", orderid=" + orderid +
                ", classbgcolor='" + classbgcolor + '\'' +
                '}';
    }
}
