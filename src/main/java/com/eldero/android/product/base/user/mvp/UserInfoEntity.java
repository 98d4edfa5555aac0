/*
 * Maps one JSON login reply into an object and one row of the userinfo table. Parser is registered
 * through @HttpResponse, so xUtils HTTP calls typed to this class pass the body through it. It
 * fills result, message and six profile fields and leaves password and code empty. Being
 * Serializable, the whole entity can travel in a Bundle or Intent.
 */
package com.eldero.android.product.base.user.mvp;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * The signed-in user as UserModel keeps it: the login reply ({"result","message","loginid",
 * "type","name","headurl","phone","email"}) read through Parser, and the row saved in the
 * "userinfo" table. The table and its columns are the ones application.nbzw.user.UserInfoEntity
 * uses, so both see the same saved user; result and message are not stored.
 */
@Table(name = "userinfo")
@HttpResponse(parser = UserInfoEntity.Parser.class)
public class UserInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "loginid", isId = true)
    private String loginid = "";
    @Column(name = "type")
    private String type = "";
    @Column(name = "name")
    private String name = "";
    @Column(name = "headurl")
    private String headurl = "";
    @Column(name = "phone")
    private String phone = "";
    @Column(name = "email")
    private String email = "";
    /**
     * password and phonecode have only getters and Parser never sets them, so a parsed entity
     * holds empty strings there.
     */
    @Column(name = "password")
    private String password = "";
    @Column(name = "phonecode")
    private String code = "";

    private String result = "";
    private String message = "";

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class Parser implements ResponseParser {

        /**
         * Performs no status check, so any response body reaches parse.
         */
        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // A body that is not a JSON object makes the constructor throw, and the error leaves
            // parse as a Throwable.
            JSONObject jsonObject = new JSONObject(result);
            UserInfoEntity entity = new UserInfoEntity();
            entity.result = jsonObject.optString("result", "");
            entity.message = jsonObject.optString("message", "");
            // optString turns non-string values into text, so a numeric loginid 1024 becomes
            // "1024"; absent keys give the empty default.
            entity.loginid = jsonObject.optString("loginid", "");
            entity.type = jsonObject.optString("type", "");
            entity.name = jsonObject.optString("name", "");
            entity.headurl = jsonObject.optString("headurl", "");
            entity.phone = jsonObject.optString("phone", "");
            entity.email = jsonObject.optString("email", "");
            return entity;
        }
    }
}
