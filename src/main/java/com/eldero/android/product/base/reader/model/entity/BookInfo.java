/*
 * Plain holder for one book's detail fields. All of them are kept as strings exactly as
 * BookInfoLoader reads them from the detail JSON, with no conversion or validation.
 */
package com.eldero.android.product.base.reader.model.entity;

/**
 * 电子图书详情
 */
public class BookInfo {

	/**
	 * Fields missing from the JSON arrive as empty strings, not null, because the loader reads
	 * them with optString.
	 */
	private String id;
	private String name;
	private String author;
	/** 文件大小（显示用文字，如"2.5M"） */
	private String size;
	/** 发布时间，毫秒数 */
	private String time;
	/** 内容简介 */
	private String profile;
	/** 封面小图 */
	private String imageUrl;
	/** 顶部大图 */
	private String bigImageUrl;
	/** 图书（pdf）下载地址 */
	private String downloadUrl;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Stored as given; nothing checks that the text is a number of milliseconds, so callers must
	 * parse it themselves.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * Used as given; it is not checked to be a valid URL.
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
