/*
 * Maps one list row to the userdoslist table through xUtils annotations. Every string column
 * starts as "", so a row saved with missing values stores empty text, not null. The class has
 * setters only, so the stored values are read back through their columns.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的办件列表项：按 userId 和 state 存取，tid 为自增主键，id 是服务端的申报号（projid）。
 */
@Table(name = "userdoslist")
public class UserDosListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 on a new object until the database assigns it on save, so saving the same item twice
     * gives two rows.
     */
    @Column(name = "tid", isId = true)
    private int tid;
    @Column(name = "id")
    private String id = "";
    @Column(name = "userId")
    private String userId = "";
    @Column(name = "state")
    private String state = "";
    @Column(name = "title")
    private String title = "";
    @Column(name = "time")
    private String time = "";
    @Column(name = "source")
    private String source = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
