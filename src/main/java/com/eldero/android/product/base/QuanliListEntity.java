package com.eldero.android.product.base;

import java.io.Serializable;

/**
 * One row of a service item's material list (the "cailiao" array when "istable" is "Y"): the
 * material's id and its name, shown as the row title.
 */
public class QuanliListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No defaults: id and title are null until set.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
