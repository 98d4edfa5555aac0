/*
 * Carries the detail fields of one case as plain strings, all null until set, so any field the
 * parser gives no value stays null and its reader must allow for that. It has no behaviour of its
 * own. Unlike the list entities, it is neither a database table nor Serializable, so it lives only
 * in memory and cannot be put into an Intent as a Serializable extra.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

/**
 * 办件详情：ParserUserDosList.parserDetail 从 "info" 的第一项填入，
 * UserDosListBlf.getDosDetailContent 用它拼出详情页的 HTML。
 */
public class UserDosDetailEntity {
    private String projId;
    private String projPwd;
    private String serviceCode;
    private String serviceName;
    private String projectName;
    private String infoType;
    private String applyName;
    /**
     * Card type and number come in pairs, one pair for the applicant and one for the contact
     * person; each half is set separately, so one can be present without the other.
     */
    private String applyCardType;
    private String applyCardNumber;
    private String contactMan;
    private String contactManCardType;
    private String contactManCardNumber;
    /**
     * telephone and mobilePhone are separate fields, and nothing here merges or picks between
     * them.
     */
    private String telephone;
    private String postCode;
    private String address;
    private String legalMan;
    /**
     * The four time fields stay in the server's own text format; nothing here parses, converts or
     * compares them, so any ordering is up to the caller.
     */
    private String createTime;
    private String receiveTime;
    /**
     * deptName and deptId are set independently; no check ties a name to its id.
     */
    private String deptName;
    /**
     * The raw state string, kept as received.
     */
    private String handleState;
    private String acceptTime;
    private String memo;
    private String promiseeTime;
    private String mobilePhone;
    private String deptId;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getProjPwd() {
        return projPwd;
    }

    public void setProjPwd(String projPwd) {
        this.projPwd = projPwd;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setApplyCardType(String applyCardType) {
        this.applyCardType = applyCardType;
    }

    public void setApplyCardNumber(String applyCardNumber) {
        this.applyCardNumber = applyCardNumber;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public void setContactManCardType(String contactManCardType) {
        this.contactManCardType = contactManCardType;
    }

    public void setContactManCardNumber(String contactManCardNumber) {
        this.contactManCardNumber = contactManCardNumber;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLegalMan(String legalMan) {
        this.legalMan = legalMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPromiseeTime() {
        return promiseeTime;
    }

    public void setPromiseeTime(String promiseeTime) {
        this.promiseeTime = promiseeTime;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
