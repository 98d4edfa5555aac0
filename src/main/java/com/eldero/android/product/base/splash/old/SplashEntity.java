package com.eldero.android.product.base.splash.old;

import com.eldero.android.product.BaseEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One splash image from the portal: the image url, its text and the link it opens.
 * SplashParser replaces all rows when the portal's splash flag changes.
 */
@Table(name = "splash")
public class SplashEntity extends BaseEntity {
    /**
     * The database generates id on save, so the 0 of a new entity is never stored as its key.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * Fields start as "", so the getters return null only if a setter was given null.
     */
    @Column(name = "infoimg")
    private String infoImg = "";

    @Column(name = "text")
    private String text = "";

    @Column(name = "link")
    private String link = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(String infoImg) {
        this.infoImg = infoImg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
