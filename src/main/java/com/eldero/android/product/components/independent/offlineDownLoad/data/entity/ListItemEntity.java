/*
 * Maps one article row of offline_info: JsonDataParser fills it from a package's article list,
 * OfflineInfoLoader pages it out by resourceid and orderid, and OfflineFileHelper sets its read
 * flag.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.data.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 离线包里的一篇文章（离线文章列表的一行）。
 * 文章内容在解压目录 res资源id/资源id/info文章id/ 下的 json.txt。
 */
@Table(name = "offline_info")
public class ListItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "_id", isId = true, autoGen = true)
	private int rowId;
	/** 文章id，也是文章目录名"info"+id中的数字 */
	@Column(name = "infoid")
	private String infoId;
	/** 所属离线包的资源id */
	@Column(name = "resourceid")
	private String resourceId;
	/**
	 * Title from the package's article list; ContentLoader falls back to it when the article's own
	 * json.txt has no title.
	 */
	@Column(name = "title")
	private String title;
	/**
	 * Time text as the article list gives it, stored without parsing.
	 */
	@Column(name = "time")
	private String time;
	/** 在离线包列表中的顺序 */
	@Column(name = "orderid")
	private int orderId;
	/** 是否已读 */
	@Column(name = "isread")
	private boolean read;

	/**
	 * 行的id，即文章id
	 */
	public String getId() {
		return infoId;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
