/*
 * Holds one user's account and profile data as string properties, which the xUtils database
 * annotations map onto a table named user, one column per field. Each field has a getter and a
 * setter that store and return the value unchanged, with no validation or conversion. Callers fill
 * the object, pass it to the database layer or to Java serialization, and read values back the
 * same way. Every field starts as an empty string except authlevel, which starts as "2", so a new
 * instance returns no null until a setter is given one. toString prints only part of the fields.
 */
package com.eldero.android.product.application.nbzw.wode.base;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user")
public class UserEntity implements Serializable {

    /**
     * The fixed value keeps serialized instances readable after fields are added or removed;
     * changing it makes earlier serialized forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8198073336065304563L;
    /**
     * isId = true makes userId the table's key. It starts empty like the other fields, so every
     * new instance has the same key value "" until setUserId is called; set it before storing so
     * that separate users get separate rows.
     */
    @Column(name = "userId", isId = true)
    private String userId = "";
    @Column(name = "userName")
    private String userName = "";
    @Column(name = "loginName")
    private String loginName = "";
    /**
     * Held as a plain string column like the rest; this class applies no encoding, so whatever the
     * setter receives is exactly what is stored and returned.
     */
    @Column(name = "loginPass")
    private String loginPass = "";
    @Column(name = "birthday")
    private String birthday = "";
    @Column(name = "mobile")
    private String mobile = "";
    @Column(name = "email")
    private String email = "";
    @Column(name = "headpicUrl")
    private String headpicUrl = "";
    @Column(name = "useable")
    private String useable = "";
    @Column(name = "idtype")
    private String idtype = "";
    @Column(name = "idnum")
    private String idnum = "";
    @Column(name = "sex")
    private String sex = "";
    @Column(name = "orgcoding")
    private String orgcoding = "";
    @Column(name = "homeaddress")
    private String homeaddress = "";
    @Column(name = "postcode")
    private String postcode = "";
    @Column(name = "telephone")
    private String telephone = "";
    /**
     * This is the only field with a non-empty default. A new instance reports "2" here until
     * setAuthlevel replaces it, while every other getter on a new instance returns "".
     */
    @Column(name = "authlevel")
    private String authlevel = "2";
    @Column(name = "orgtype")
    private String orgtype = "";
    @Column(name = "realLevel")
    private String realLevel = "";
    @Column(name = "nbxh")
    private String nbxh = "";
    @Column(name = "appConEntName")
    private String appConEntName = "";
    @Column(name = "appConEntType")
    private String appConEntType = "";
    @Column(name = "appConRegNo")
    private String appConRegNo = "";
    @Column(name = "appConEntUniCode")
    private String appConEntUniCode = "";
    @Column(name = "appConRegOrg")
    private String appConRegOrg = "";
    @Column(name = "appConLoc")
    private String appConLoc = "";
    @Column(name = "appConMgrScope")
    private String appConMgrScope = "";
    @Column(name = "xzqh")
    private String xzqh = "";
    @Column(name = "uniscid")
    private String uniscid = "";
    @Column(name = "userType")
    private String userType = "";
    @Column(name = "officefax")
    private String officefax = "";
    /**
     * telephone2 is its own column, separate from telephone, and mobile2 is separate from mobile;
     * setting one of a pair never changes the other.
     */
    @Column(name = "telephone2")
    private String telephone2 = "";
    @Column(name = "officialtype")
    private String officialtype = "";
    @Column(name = "servicecontent")
    private String servicecontent = "";
    @Column(name = "city")
    private String city = "";
    @Column(name = "officerlicense")
    private String officerlicense = "";
    @Column(name = "province")
    private String province = "";
    @Column(name = "official")
    private String official = "";
    @Column(name = "permitlicense")
    private String permitlicense = "";
    @Column(name = "companypro")
    private String companypro = "";
    @Column(name = "companysize")
    private String companysize = "";
    @Column(name = "companydesc")
    private String companydesc = "";
    @Column(name = "homephone")
    private String homephone = "";
    @Column(name = "companyalias")
    private String companyalias = "";
    @Column(name = "firmname")
    private String firmname = "";
    @Column(name = "companytype")
    private String companytype = "";
    @Column(name = "mobile2")
    private String mobile2 = "";
    @Column(name = "companyname")
    private String companyname = "";
    @Column(name = "nation")
    private String nation = "";
    @Column(name = "country")
    private String country = "";
    @Column(name = "officenum")
    private String officenum = "";
    @Column(name = "officeaddress")
    private String officeaddress = "";
    @Column(name = "driverlicense")
    private String driverlicense = "";
    @Column(name = "orderby")
    private String orderby = "";
    @Column(name = "passport")
    private String passport = "";
    @Column(name = "virtualnum")
    private String virtualnum = "";
    /**
     * The count is stored as text, like every other column. Any numeric use needs parsing by the
     * caller, and a text comparison puts "10" before "9".
     */
    @Column(name = "totalcount")
    private String totalcount = "";

    public String getAuthlevel() {
        return authlevel;
    }

    /**
     * Accepts any string, including null or "", and replaces the default; nothing here checks the
     * value against a set of allowed levels.
     */
    public void setAuthlevel(String authlevel) {
        this.authlevel = authlevel;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The key identifies the row, so giving an already stored entity a different id points later
     * database calls at a different key rather than renaming the old row.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * As with every setter in this class, a null argument is stored as it is. The getter then
     * returns null, and toString prints the text null for that field.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns the stored value with no decoding; for a new instance that is "".
     */
    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadpicUrl() {
        return headpicUrl;
    }

    public void setHeadpicUrl(String headpicUrl) {
        this.headpicUrl = headpicUrl;
    }

    public String getUseable() {
        return useable;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOrgcoding() {
        return orgcoding;
    }

    public void setOrgcoding(String orgcoding) {
        this.orgcoding = orgcoding;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * orgtype is saved and loaded like the fields before it, but toString leaves it out, along
     * with every field declared after it.
     */
    public String getOrgtype() {
        return orgtype;
    }

    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }

    public String getRealLevel() {
        return realLevel;
    }

    public void setRealLevel(String realLevel) {
        this.realLevel = realLevel;
    }

    public String getNbxh() {
        return nbxh;
    }

    public void setNbxh(String nbxh) {
        this.nbxh = nbxh;
    }

    public String getAppConEntName() {
        return appConEntName;
    }

    public void setAppConEntName(String appConEntName) {
        this.appConEntName = appConEntName;
    }

    public String getAppConEntType() {
        return appConEntType;
    }

    public void setAppConEntType(String appConEntType) {
        this.appConEntType = appConEntType;
    }

    public String getAppConRegNo() {
        return appConRegNo;
    }

    public void setAppConRegNo(String appConRegNo) {
        this.appConRegNo = appConRegNo;
    }

    public String getAppConEntUniCode() {
        return appConEntUniCode;
    }

    public void setAppConEntUniCode(String appConEntUniCode) {
        this.appConEntUniCode = appConEntUniCode;
    }

    public String getAppConRegOrg() {
        return appConRegOrg;
    }

    public void setAppConRegOrg(String appConRegOrg) {
        this.appConRegOrg = appConRegOrg;
    }

    public String getAppConLoc() {
        return appConLoc;
    }

    public void setAppConLoc(String appConLoc) {
        this.appConLoc = appConLoc;
    }

    public String getAppConMgrScope() {
        return appConMgrScope;
    }

    public void setAppConMgrScope(String appConMgrScope) {
        this.appConMgrScope = appConMgrScope;
    }

    public String getXzqh() {
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    /**
     * Like the other setters, this one keeps no link between fields. For example, setting uniscid
     * leaves appConEntUniCode as it was.
     */
    public String getUniscid() {
        return uniscid;
    }

    public void setUniscid(String uniscid) {
        this.uniscid = uniscid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOfficefax() {
        return officefax;
    }

    public void setOfficefax(String officefax) {
        this.officefax = officefax;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public String getOfficialtype() {
        return officialtype;
    }

    public void setOfficialtype(String officialtype) {
        this.officialtype = officialtype;
    }

    public String getServicecontent() {
        return servicecontent;
    }

    public void setServicecontent(String servicecontent) {
        this.servicecontent = servicecontent;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOfficerlicense() {
        return officerlicense;
    }

    public void setOfficerlicense(String officerlicense) {
        this.officerlicense = officerlicense;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getPermitlicense() {
        return permitlicense;
    }

    public void setPermitlicense(String permitlicense) {
        this.permitlicense = permitlicense;
    }

    public String getCompanypro() {
        return companypro;
    }

    public void setCompanypro(String companypro) {
        this.companypro = companypro;
    }

    public String getCompanysize() {
        return companysize;
    }

    public void setCompanysize(String companysize) {
        this.companysize = companysize;
    }

    public String getCompanydesc() {
        return companydesc;
    }

    public void setCompanydesc(String companydesc) {
        this.companydesc = companydesc;
    }

    public String getHomephone() {
        return homephone;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public String getCompanyalias() {
        return companyalias;
    }

    public void setCompanyalias(String companyalias) {
        this.companyalias = companyalias;
    }

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOfficenum() {
        return officenum;
    }

    public void setOfficenum(String officenum) {
        this.officenum = officenum;
    }

    public String getOfficeaddress() {
        return officeaddress;
    }

    public void setOfficeaddress(String officeaddress) {
        this.officeaddress = officeaddress;
    }

    public String getDriverlicense() {
        return driverlicense;
    }

    public void setDriverlicense(String driverlicense) {
        this.driverlicense = driverlicense;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getVirtualnum() {
        return virtualnum;
    }

    public void setVirtualnum(String virtualnum) {
        this.virtualnum = virtualnum;
    }

    public String getTotalcount() {
        return totalcount;
    }

    /**
     * Takes the count as text, so a caller holding an int must convert it first; for example,
     * String.valueOf(12) gives "12".
     */
    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * The text is built by string concatenation, so a null field prints as null instead of
     * throwing.
     */
    @Override
    public String toString() {
        // The output lists userId through telephone in declaration order, then authlevel, 17
        // fields in all. orgtype and every field declared after authlevel are left out, so two
        // entities that differ only in, say, city print the same. A new instance with userId set
        // to "7" prints text beginning UserEntity{userId='7', userName='' and ending
        // authlevel='2'}.
        return "UserEntity{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPass='" + loginPass + '\'' +
                ", birthday='" + birthday + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", headpicUrl='" + headpicUrl + '\'' +
                ", useable='" + useable + '\'' +
                ", idtype='" + idtype + '\'' +
                ", idnum='" + idnum + '\'' +
                ", sex='" + sex + '\'' +
                ", orgcoding='" + orgcoding + '\'' +
                ", homeaddress='" + homeaddress + '\'' +
                ", postcode='" + postcode + '\'' +
                ", telephone='" + telephone + '\'' +
                ", authlevel='" + authlevel + '\'' +
                '}';
    }
}
