/*
 * Serializable model of one catalogue cell, mapped by xUtils to the gongkaigrid table with itemid
 * as the primary key column. PublicInfoFragment reads its name and id to open the list screen, and
 * GongkaiGridAdapter reads its icon and name for display.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 信息公开资源目录的一格：目录id、图标地址和名称，按 itemid 缓存到数据库。
 */
@Table(name = "gongkaigrid")
public class GongkaiGridEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "itemid", isId = true)
    private String itemid;
    @Column(name = "itemimage")
    private String itemimage;
    @Column(name = "itemname")
    private String itemname;

    public String getItemid() {
        return itemid;
    }

    public String getItemimage() {
        return itemimage;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }
}
