/*
 * Serializable account record mapped by xUtils to the userinfo table. Every column field starts as
 * an empty string, so a partly filled entity still returns non-null values unless a setter stored
 * null. The getters and setters pair one-to-one with the eight columns. Several fields are stored
 * under other column names (userId as loginid, userName as name, headUrl as headurl, code as
 * phonecode), and queries must use the column names.
 */
package com.eldero.android.product.application.nbzw.user;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录账号信息：UserParserJson 从登录结果读出，UserBlf 按 type 存取。
 * loginid is the key; type is the login type the lookups filter on.
 */
@Table(name = "userinfo")
public class UserInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key column, so records with the same userId map to one row.
     */
    @Column(name = "loginid", isId = true)
    private String userId = "";
    @Column(name = "type")
    private String type = "";
    @Column(name = "name")
    private String userName = "";
    @Column(name = "headurl")
    private String headUrl = "";
    @Column(name = "phone")
    private String phone = "";
    @Column(name = "email")
    private String email = "";
    @Column(name = "password")
    private String password = "";
    @Column(name = "phonecode")
    private String code = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
