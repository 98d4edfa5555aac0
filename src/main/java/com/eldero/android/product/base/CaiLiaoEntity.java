/*
 * A serializable holder of seven string fields with plain getters and setters and no other logic,
 * so every field is null until a setter runs and each getter returns exactly what was last set.
 */
package com.eldero.android.product.base;

import java.io.Serializable;

public class CaiLiaoEntity implements Serializable {

    /**
     * Pinned so that Java serialization keeps accepting stored or passed instances after
     * recompiling, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -2226358491416273740L;
    private String id;
    private String clxs;
    private String clxxyq;
    private String byxjms;
    private String hreblank;
    private String hrefexamle;
    private String bz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClxs() {
        return clxs;
    }

    public void setClxs(String clxs) {
        this.clxs = clxs;
    }

    public String getClxxyq() {
        return clxxyq;
    }

    public void setClxxyq(String clxxyq) {
        this.clxxyq = clxxyq;
    }

    public String getByxjms() {
        return byxjms;
    }

    public void setByxjms(String byxjms) {
        this.byxjms = byxjms;
    }

    public String getHreblank() {
        return hreblank;
    }

    public void setHreblank(String hreblank) {
        this.hreblank = hreblank;
    }

    public String getHrefexamle() {
        return hrefexamle;
    }

    public void setHrefexamle(String hrefexamle) {
        this.hrefexamle = hrefexamle;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }
}
