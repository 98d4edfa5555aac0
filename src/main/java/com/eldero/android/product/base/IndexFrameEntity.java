/*
 * Maps one row of the xUtils "channels" table: each field is bound to a column of the same name,
 * with id as the primary key. String fields start as empty strings rather than null, channeltype
 * starts at 2, and orderid and issearch at 0, so an entity filled by only some setters still holds
 * defined values. Apart from toString, each member only reads or writes one field.
 */
package com.eldero.android.product.base;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * isId marks id as the row key, so entities with the same id identify the same row in this table.
 */
@Table(name = "channels")
public class IndexFrameEntity implements Serializable {

	//标签Id
	@Column(name = "id",isId = true)
	private String id = "";
	//标签名称
	@Column(name = "name")
	private String name = "";
	//资源type
	@Column(name = "type")
	private String type = "";
	//栏目类型(2一级/1多级)
	@Column(name = "channeltype")
	private int channeltype = 2;
	//卡片类型，1多列，2列表，3卡片
	@Column(name = "inventtype")
	private String inventtype = "";
	//资源类型
	@Column(name = "coltype")
	private  String  coltype = "";

	//资源展示种类
	@Column(name = "commontype")
	private String commontype = "";
	//互动type
	@Column(name = "hudongType")
	private String hudongType = "";
	//互动链接
	@Column(name = "hudongUrl")
	private String hudongUrl = "";
	//互动栏目图片
	@Column(name = "firstPic")
	private String firstPic = "";
	//是否需要登录
	@Column(name = "islogin")
	private String islogin = "";
	//广告栏iD
	@Column(name = "bannerid")
	private String bannerid = "";
	//排序id
	@Column(name = "orderid")
	private int orderid;
	//是否显示新标识
	@Column(name = "havenew")
	private String havenew = "";
	//是否为微博请求的数据
	@Column(name = "weibotype")
	private String weibotype = "";
	
	//轻应用的链接
	@Column(name = "lightappurl")
	private String lightappurl = "";

	//是否全局搜索
	@Column(name = "issearch")
	private int issearch;
	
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Kept as an int rather than a string code; with the default of 2, an entity whose channeltype
	 * is never set counts as single-level.
	 */
	public int getChanneltype() {
		return channeltype;
	}
	public void setChanneltype(int channeltype) {
		this.channeltype = channeltype;
	}
	public String getColtype() {
		return coltype;
	}
	public void setColtype(String coltype) {
		this.coltype = coltype;
	}
	public String getCommontype() {
		return commontype;
	}
	public void setCommontype(String commontype) {
		this.commontype = commontype;
	}
	public String getHudongType() {
		return hudongType;
	}
	public void setHudongType(String hudongType) {
		this.hudongType = hudongType;
	}
	public String getHudongUrl() {
		return hudongUrl;
	}
	public void setHudongUrl(String hudongUrl) {
		this.hudongUrl = hudongUrl;
	}
	public String getFirstPic() {
		return firstPic;
	}
	public void setFirstPic(String firstPic) {
		this.firstPic = firstPic;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
	public String getBannerid() {
		return bannerid;
	}
	public void setBannerid(String bannerid) {
		this.bannerid = bannerid;
	}
	/**
	 * orderid defaults to 0, so entries never given an order all share that value.
	 */
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getHavenew() {
		return havenew;
	}
	public void setHavenew(String havenew) {
		this.havenew = havenew;
	}
	public String getWeibotype() {
		return weibotype;
	}
	public void setWeibotype(String weibotype) {
		this.weibotype = weibotype;
	}
	/**
	 * issearch is an int flag defaulting to 0, while the other yes/no fields here, such as islogin
	 * and havenew, are strings.
	 */
	public int getIssearch() {
		return issearch;
	}
	public void setIssearch(int issearch) {
		this.issearch = issearch;
	}
	public String getInventtype() {
		return inventtype;
	}
	public void setInventtype(String inventtype) {
		this.inventtype = inventtype;
	}
	public String getLightappurl() {
		return lightappurl;
	}
	public void setLightappurl(String lightappurl) {
		this.lightappurl = lightappurl;
	}
	/**
	 * Prints all seventeen fields in declaration order; the fourteen String values are wrapped in
	 * single quotes and the three int values are not.
	 */
	@Override
	public String toString() {
		return "IndexFrameEntity{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", channeltype=" + channeltype +
				", inventtype='" + inventtype + '\'' +
				", coltype='" + coltype + '\'' +
				", commontype='" + commontype + '\'' +
				", hudongType='" + hudongType + '\'' +
				", hudongUrl='" + hudongUrl + '\'' +
				", firstPic='" + firstPic + '\'' +
				", islogin='" + islogin + '\'' +
				", bannerid='" + bannerid + '\'' +
				", orderid=" + orderid +
				", havenew='" + havenew + '\'' +
				", weibotype='" + weibotype + '\'' +
				", lightappurl='" + lightappurl + '\'' +
				", issearch=" + issearch +
				'}';
	}
}
