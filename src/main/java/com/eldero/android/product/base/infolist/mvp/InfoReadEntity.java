/*
 * xUtils table "inforead" that maps an info id, its primary key, to a read flag.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.product.BaseEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "inforead")
public class InfoReadEntity extends BaseEntity {
    /**
     * As the primary key, the info id allows at most one read record per item.
     */
    @Column(name = "infoid", isId = true)
    private String infoid;

    @Column(name = "isRead")
    private boolean isRead;

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isRead() {
        return isRead;
    }
}
