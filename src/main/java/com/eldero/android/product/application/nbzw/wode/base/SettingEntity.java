/*
 * A plain holder for one entry's three strings, each starting as "", so an entry built without a
 * url, as the "my" list items in NBInfoModel are, returns "" rather than null.
 */
package com.eldero.android.product.application.nbzw.wode.base;

/**
 * 我的页面的一个入口：名称、图标地址和打开的网页地址（"my" 与 "setting" 接口的一项）。
 */
public class SettingEntity {
    private String name = "";
    private String image = "";
    private String url = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
