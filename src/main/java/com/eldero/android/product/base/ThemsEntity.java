/*
 * Maps one theme or service item to a row of the xUtils table "thems" and is Serializable so it
 * can be passed whole. The same class holds a parsed item detail: QuanliListBlf keeps the
 * parserthems result in a static field, passes it to BanshiContentMake and Base64-decodes
 * spconditions into HTML. Every column is a private field with a plain getter and setter and no
 * checks. Eight string fields start as empty strings; the other strings start null and the two int
 * fields start at 0.
 */
package com.eldero.android.product.base;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/*
 * 主题/单个服务item实体
 */
@Table(name = "thems")
public class ThemsEntity implements Serializable{

	/**
	 * Fixed so the serialized form stays readable across builds of the class as long as its fields
	 * are compatible.
	 */
	private static final long serialVersionUID = -7811493354291958669L;

	@Column(name = "id")
	private String id = "";
	
	@Column(name = "fileName")
	private String fileName;
	
	@Column(name = "name")
	private String name = "";
	
	@Column(name = "allname")
	private String allName;
	
	@Column(name = "date")
	private String date;
	
	@Column(name = "times")
	private String times;
	
	@Column(name = "datimes")
	private String dotimes;
	
	@Column(name = "commenttimes")
	private String commenttimes;
	
	@Column(name = "score")
	private String score;
	
	@Column(name = "dcode")
	private String dcode;
	
	@Column(name = "deptname")
	private String deptname;
	
	@Column(name = "deptallname")
	private String deptallname;
	
	@Column(name = "place")
	private String place;
	
	@Column(name = "doplace")
	private String doplace;
	
	@Column(name = "askphone")
	private String askphone;
	
	@Column(name = "complaintphone")
	private String complaintphone;
	
	@Column(name = "mostdays")
	private String mostdays;
	
	@Column(name = "promisedays")
	private String promisedays;
	
	@Column(name = "usertype")
	private String usertype;
	
	@Column(name = "files")
	private String files;
	
	@Column(name = "spconditions")
	private String spconditions;
	
	@Column(name = "innersteps")
	private String innersteps;
	
	@Column(name = "outersteps")
	private String outersteps;
	
	@Column(name = "fdcondition")
	private String fdcondition;
	
	@Column(name = "isfree")
	private String isfree;

	@Column(name = "questions")
	private String questions;
	
	@Column(isId = true,name = "tid")
	private int tid;
	
	@Column(name = "iscollect")
	private String iscollect;
	
	@Column(name = "location")
	private String location;
	
	@Column(name = "starlevel")
	private int starlevel;
	
	@Column(name = "blcx")
	private String blcx;
	
	@Column(name = "bllct")
	private String bllct;
	
	@Column(name = "sfyj")
	private String sfyj;
	
	@Column(name = "sfxm")
	private String sfxm;
	
	@Column(name = "isHaveChildren")
	private String isHaveChildren;
	
	@Column(name = "maincode")
	private String maincode;
	
	@Column(name = "deptid")
	private String deptid;
	
	@Column(name = "rqdw")
	private String rqdw;
	
	@Column(name = "sysurl2")
	private String sysurl2;
	
	@Column(name = "qlly")
	private String qlly;
	
	@Column(name = "bjlx")
	private String bjlx;
	
	@Column(name = "bz")
	private String bz;
	
	@Column(name = "type")
	private String type;
	
	@Column(name = "wscx")
	private String wscx;
	
	@Column(name = "slsj")
	private String slsj;
	
	@Column(name = "cjwt")
	private String cjwt = "";
	
	@Column(name = "icon")
	private String icon = "";
	
	@Column(name = "infotype")
	private String infotype = "";
	
	@Column(name = "belong")
	private String belong = "";
	
	@Column(name = "themid")
	private String themid = "";
	
	@Column(name = "webid")
	private String webid = "";

	/**
	 * Returns the primary key, 0 for an entity that was never assigned one.
	 */
	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null until set, because allName has no default.
	 */
	public String getAllName() {
		return allName;
	}

	public void setAllName(String allName) {
		this.allName = allName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	/**
	 * Reads the field stored in the "datimes" column.
	 */
	public String getDotimes() {
		return dotimes;
	}

	public void setDotimes(String dotimes) {
		this.dotimes = dotimes;
	}

	public String getCommenttimes() {
		return commenttimes;
	}

	public void setCommenttimes(String commenttimes) {
		this.commenttimes = commenttimes;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDcode() {
		return dcode;
	}

	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDeptallname() {
		return deptallname;
	}

	public void setDeptallname(String deptallname) {
		this.deptallname = deptallname;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getDoplace() {
		return doplace;
	}

	public void setDoplace(String doplace) {
		this.doplace = doplace;
	}

	public String getAskphone() {
		return askphone;
	}

	public void setAskphone(String askphone) {
		this.askphone = askphone;
	}

	public String getComplaintphone() {
		return complaintphone;
	}

	public void setComplaintphone(String complaintphone) {
		this.complaintphone = complaintphone;
	}

	public String getMostdays() {
		return mostdays;
	}

	public void setMostdays(String mostdays) {
		this.mostdays = mostdays;
	}

	public String getPromisedays() {
		return promisedays;
	}

	public void setPromisedays(String promisedays) {
		this.promisedays = promisedays;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	/**
	 * Returns the still-encoded text; QuanliListBlf decodes it before display.
	 */
	public String getSpconditions() {
		return spconditions;
	}

	/**
	 * Stores the text as given; nothing here checks that it is valid Base64.
	 */
	public void setSpconditions(String spconditions) {
		this.spconditions = spconditions;
	}

	public String getInnersteps() {
		return innersteps;
	}

	public void setInnersteps(String innersteps) {
		this.innersteps = innersteps;
	}

	public String getOutersteps() {
		return outersteps;
	}

	public void setOutersteps(String outersteps) {
		this.outersteps = outersteps;
	}

	public String getFdcondition() {
		return fdcondition;
	}

	public void setFdcondition(String fdcondition) {
		this.fdcondition = fdcondition;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getQuestions() {
		return questions;
	}

	public void setQuestions(String questions) {
		this.questions = questions;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns 0 when no level was set.
	 */
	public int getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(int starlevel) {
		this.starlevel = starlevel;
	}

	public String getBlcx() {
		return blcx;
	}

	public void setBlcx(String blcx) {
		this.blcx = blcx;
	}

	public String getBllct() {
		return bllct;
	}

	public void setBllct(String bllct) {
		this.bllct = bllct;
	}

	public String getSfyj() {
		return sfyj;
	}

	public void setSfyj(String sfyj) {
		this.sfyj = sfyj;
	}

	public String getSfxm() {
		return sfxm;
	}

	public void setSfxm(String sfxm) {
		this.sfxm = sfxm;
	}

	/**
	 * Returns the raw string; callers must compare its text themselves.
	 */
	public String getIsHaveChildren() {
		return isHaveChildren;
	}

	public void setIsHaveChildren(String isHaveChildren) {
		this.isHaveChildren = isHaveChildren;
	}
	
	public String getMaincode() {
		return maincode;
	}

	public void setMaincode(String maincode) {
		this.maincode = maincode;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getRqdw() {
		return rqdw;
	}

	public void setRqdw(String rqdw) {
		this.rqdw = rqdw;
	}

	public String getSysurl2() {
		return sysurl2;
	}

	public void setSysurl2(String sysurl2) {
		this.sysurl2 = sysurl2;
	}

	public String getQlly() {
		return qlly;
	}

	public void setQlly(String qlly) {
		this.qlly = qlly;
	}

	public String getBjlx() {
		return bjlx;
	}

	public void setBjlx(String bjlx) {
		this.bjlx = bjlx;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWscx() {
		return wscx;
	}

	public void setWscx(String wscx) {
		this.wscx = wscx;
	}

	public String getSlsj() {
		return slsj;
	}

	public void setSlsj(String slsj) {
		this.slsj = slsj;
	}

	/**
	 * Returns "" for a fresh entity because of the field default.
	 */
	public String getCjwt() {
		return cjwt;
	}

	public void setCjwt(String cjwt) {
		this.cjwt = cjwt;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String getThemid() {
		return themid;
	}

	public void setThemid(String themid) {
		this.themid = themid;
	}

	/**
	 * Returns "" for a fresh entity; a setter call with null makes it return null.
	 */
	public String getWebid() {
		return webid;
	}

	/**
	 * Overwrites the default; passing null removes the empty-string guarantee.
	 */
	public void setWebid(String webid) {
		this.webid = webid;
	}

}
