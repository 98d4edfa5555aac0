/*
 * Plain bean holding nine string fields of a user's details, each with a getter and a setter and
 * no validation, so every value is null until it is set.
 */
package com.eldero.android.product.base.jssdk.blf;

/**
 * 支付宝授权返回的用户信息
 */
public class AliUserEntity implements java.io.Serializable {
    private String userid;
    private String certno;
    /**
     * The certification status is kept as a string, not a boolean, so whatever text the source
     * returns is stored as is.
     */
    private String iscertified;
    private String mobile;
    private String realname;
    private String gender;
    private String address;
    private String email;
    private String zip;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCertno() {
        return certno;
    }

    public void setCertno(String certno) {
        this.certno = certno;
    }

    public String getIscertified() {
        return iscertified;
    }

    public void setIscertified(String iscertified) {
        this.iscertified = iscertified;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
