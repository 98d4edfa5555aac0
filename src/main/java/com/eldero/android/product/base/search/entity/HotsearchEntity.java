/*
 * One search term, used both for hot terms parsed from server replies and for rows of the local
 * history table mapped by xUtils.
 */
package com.eldero.android.product.base.search.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 检索词：热门搜索的词，也是存入"searchhistory"表的一条搜索历史。
 */
@Table(name = "searchhistory")
public class HotsearchEntity {

    // 历史记录的id，删除单条历史时按它删除
    @Column(name = "historyid", isId = true, autoGen = true)
    private int historyid;

    /**
     * The term text; SearchHistoryBlf deletes same-name rows before saving, so each name is stored
     * at most once.
     */
    @Column(name = "name")
    private String name;

    // 存入历史时的序号
    @Column(name = "position")
    private String position;

    /**
     * Generated by the database because autoGen is true; a term that was never saved keeps the int
     * default 0.
     */
    public int getHistoryid() {
        return historyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
