/*
 * Contact record shared by the list, search and detail screens, mapped by xUtils annotations to
 * the table contacts_info. cateId is a primary key that is not generated, so it must be set before
 * saving, and saving a contact with an existing id refers to that same row. All fields are plain
 * strings with no checks or conversion; the loader fills them from JSON, and sortKey is the column
 * used for ordering.
 */
package com.eldero.android.product.components.independent.numList.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 号码条目：列表、搜索和详情共用。星标（收藏）的号码整条存进本地数据库，主键是号码的id（cateid）。
 */
@Table(name = "contacts_info")
public class ContactInfo {

	/** 号码的id，列表里作为详情的cateid传递 */
	@Column(name = "id", isId = true, autoGen = false)
	private String cateId;
	/** 标题（列表和标题栏显示） */
	@Column(name = "title")
	private String title;
	/** 号码单位名称 */
	@Column(name = "name")
	private String name;
	/** 头像地址 */
	@Column(name = "icon")
	private String icon;
	/** 固定电话 */
	@Column(name = "fixedphone")
	private String fixedPhone;
	/** 手机 */
	@Column(name = "mobilephone")
	private String mobilePhone;
	/**
	 * Email address, stored exactly as received.
	 */
	@Column(name = "email")
	private String email;
	/** 网址 */
	@Column(name = "url")
	private String url;
	/** 详情（html片段） */
	@Column(name = "detail")
	private String detail;
	/** 排序字段：名称的拼音首字母 */
	@Column(name = "sortkey")
	private String sortKey;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFixedPhone() {
		return fixedPhone;
	}

	public void setFixedPhone(String fixedPhone) {
		this.fixedPhone = fixedPhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
