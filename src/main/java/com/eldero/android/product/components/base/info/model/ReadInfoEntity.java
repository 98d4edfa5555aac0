/*
 * Maps the table readinfo, whose primary key is the information id itself. An item can therefore
 * appear at most once, and a lookup by id tells whether it has been read.
 */
package com.eldero.android.product.components.base.info.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已读信息：表里有某条信息的 infoid 即表示该信息已读过。
 */
@Table(name = "readinfo")
public class ReadInfoEntity {

    /**
     * The key is not generated, so the id must be set before saving.
     */
    @Column(name = "infoid", isId = true)
    private String infoId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
