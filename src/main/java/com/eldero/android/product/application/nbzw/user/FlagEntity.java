/*
 * Maps one row of the flags table, where id and type together select the row whose flag and
 * infonum FlagBlf reads and writes.
 */
package com.eldero.android.product.application.nbzw.user;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="flags")
public class FlagEntity {
    /**
     * tid is the primary key column and has no accessors, so only the database layer sets it.
     */
    @Column(name="tid",isId=true)
    public int tid;
    /**
     * String columns start as empty strings, so unset fields hold "" rather than null.
     */
    @Column(name = "id")
    public String id="";
    @Column(name = "type")
    public String type="";
    @Column(name = "flag")
    public String flag="";
    @Column(name = "infonum")
    public String infonum="";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    @Override
    public String toString() {
        return "FlagEntity{" +
                "tid=" + tid +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", flag='" + flag + '\'' +
                ", infonum='" + infonum + '\'' +
                '}';
    }
}
