/*
 * A row of the xUtils table "readinfo" holding one news item's display fields together with
 * collection time, send time, read time and other flags. Most fields are mapped to columns by
 * @Column. isCollection and isRead carry no annotation, so xUtils does not store them and they
 * live only in the object. The accessors are plain get and set pairs, and toString prints the
 * fields on one line for logging.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "readinfo")
public class ReadInfoListEntity extends BaseEntity implements Serializable {

	/**
	 * The primary key is the int field id, but its column is named "tid", so queries must filter
	 * on "tid".
	 */
	@Column(name = "tid", isId = true)
	private int id;

	@Column(name = "infoid")
	private String infoId;

	@Column(name = "resourceid")
	private String resourceId;

	/**
	 * Several column names differ from their field names (resName is "resourcename", infoId is
	 * "infoid", poiLocation is "poiLocation"). Database queries must use the column names.
	 */
	@Column(name = "resourcename")
	private String resName;

	@Column(name = "infotitle")
	private String infotitle;

	@Column(name = "titlesubtext")
	private String titleSubtext;

	/**
	 * The field is spelled subTilte, and its column is "subtitle".
	 */
	@Column(name = "subtitle")
	private String subTilte;

	@Column(name = "imageurl")
	private String imageurl;

	@Column(name = "source")
	private String source;

	@Column(name = "time")
	private String time;

	@Column(name = "url")
	private String url;

	@Column(name = "contenturl")
	private String contentUrl;

	@Column(name = "downurl")
	private String downUrl;

	/**
	 * Both ids are ints, so rows saved without them store 0, not null.
	 */
	@Column(name = "topid")
	private int topId;

	@Column(name = "orderid")
	private int orderId;

	@Column(name = "poitype")
	private String poitype;

	//地理位置
	@Column(name = "poiLocation")
	private String poiLocation;

	@Column(name = "address")
	private String address;

	@Column(name = "infotype")
	private String infoType;

	@Column(name = "listtype")
	private String listType;

	@Column(name = "ztid")
	private String ztid;

	@Column(name = "zname")
	private String zname;

	@Column(name = "commentcount")
	private int commentcount;

	@Column(name = "iscomment")
	private int iscomment;

	@Column(name = "sendtime")
	private String sendtime;

	//收藏时间
	@Column(name = "collectiontime")
	private String collectionTime;

	/**
	 * The mack value is stored as a plain string with no checks.
	 */
	@Column(name = "mack")
	private String mack;

	@Column(name = "tagid")
	private String tagid;

	@Column(name = "indexnumber")
	private String indexnumber;

	/**
	 * Starts as "" rather than null, so a new object saves an empty string unless it is set.
	 */
	@Column(name = "ispublic")
	private String ispublic = "";

	/**
	 * This is a stored string column, separate from the boolean isRead field below, which is not
	 * stored.
	 */
	@Column(name = "isread1")
	private String isread1;

	@Column(name = "readtime")
	private String readtime;

	@Column(name = "iszxzx")
	private String iszxzx;

	/**
	 * Not mapped to a column, so this flag is false after every database load until a caller sets
	 * it.
	 */
	private boolean isCollection;


	/**
	 * Also unmapped, so it defaults to false on each new or loaded object.
	 */
	private boolean isRead = false;

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}

	public String getIszxzx() {
		return iszxzx;
	}

	public void setIszxzx(String iszxzx) {
		this.iszxzx = iszxzx;
	}

	public String getIsread1() {
		return isread1;
	}

	public void setIsread1(String isread1) {
		this.isread1 = isread1;
	}

	public String getIspublic() {
		return ispublic;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

	public String getIndexnumber() {
		return indexnumber;
	}

	public void setIndexnumber(String indexnumber) {
		this.indexnumber = indexnumber;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getTitleSubtext() {
		return titleSubtext;
	}

	public void setTitleSubtext(String titlesubtext) {
		this.titleSubtext = titlesubtext;
	}

	public String getSubTilte() {
		return subTilte;
	}

	public void setSubTilte(String subTilte) {
		this.subTilte = subTilte;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public int getTopId() {
		return topId;
	}

	public void setTopId(int topId) {
		this.topId = topId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getPoitype() {
		return poitype;
	}

	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}

	public String getPoiLocation() {
		return poiLocation;
	}

	public void setPoiLocation(String poilocation) {
		this.poiLocation = poilocation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getZtid() {
		return ztid;
	}

	public void setZtid(String ztid) {
		this.ztid = ztid;
	}

	public String getZname() {
		return zname;
	}

	public void setZname(String zname) {
		this.zname = zname;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public int getIscomment() {
		return iscomment;
	}

	public void setIscomment(int iscomment) {
		this.iscomment = iscomment;
	}


	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMack(String mack) {
		this.mack = mack;
	}

	public String getMack() {
		return mack;
	}

	/**
	 * Prints every field except isCollection, with strings in single quotes. The output begins
	 * with "InfoListEntity{", and isRead appears under the key isread in quotes, for example
	 * isread='false'.
	 */
	@Override
	public String toString() {
		return "InfoListEntity{" +
				"id=" + id +
				", infoId='" + infoId + '\'' +
				", resourceId='" + resourceId + '\'' +
				", resName='" + resName + '\'' +
				", infotitle='" + infotitle + '\'' +
				", titleSubtext='" + titleSubtext + '\'' +
				", subTilte='" + subTilte + '\'' +
				", imageurl='" + imageurl + '\'' +
				", source='" + source + '\'' +
				", time='" + time + '\'' +
				", url='" + url + '\'' +
				", contentUrl='" + contentUrl + '\'' +
				", downUrl='" + downUrl + '\'' +
				", topId=" + topId +
				", orderId=" + orderId +
				", poitype='" + poitype + '\'' +
				", poiLocation='" + poiLocation + '\'' +
				", address='" + address + '\'' +
				", infoType='" + infoType + '\'' +
				", listType='" + listType + '\'' +
				", ztid='" + ztid + '\'' +
				", zname='" + zname + '\'' +
				", commentcount=" + commentcount +
				", iscomment=" + iscomment +
				", sendtime='" + sendtime + '\'' +
				", collectionTime='" + collectionTime + '\'' +
				", mack='" + mack + '\'' +
				", tagid='" + tagid + '\'' +
				", indexnumber='" + indexnumber + '\'' +
				", ispublic='" + ispublic + '\'' +
				", isread1='" + isread1 + '\'' +
				", readtime='" + readtime + '\'' +
				", isread='" + isRead + '\'' +
				'}';
	}
}
