/*
 * Maps one shelf book to the "reader_shelf" table through xUtils annotations, and is also passed
 * between screens as Serializable. The id is the server's resource id and is not generated, so
 * ShelfDao.update with an existing id replaces that row through saveOrUpdate, and find looks it up
 * by the same id.
 */
package com.eldero.android.product.base.reader.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 书架上的一本书。下载状态存在本地数据库：
 * "0"或空 未下载，"1" 已下载，"2" 下载中。
 */
@Table(name = "reader_shelf")
public class ShelfEntity implements Serializable {

	/**
	 * Fixed version id, so serialized copies passed in intents match this class.
	 */
	private static final long serialVersionUID = 1L;

	/** 图书的资源id */
	@Column(name = "id", isId = true, autoGen = false)
	private String id;
	/** 书名 */
	@Column(name = "name")
	private String name;
	/** 所在书架（分类）的id */
	@Column(name = "parentid")
	private String parentId;
	/** 封面图片 */
	@Column(name = "imageurl")
	private String imageUrl;
	/** 下载状态 */
	@Column(name = "state")
	private String state;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getState() {
		return state;
	}

	/**
	 * State is a free string: the adapter recognises only "1" and "2" and treats any other value
	 * as not downloaded.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
