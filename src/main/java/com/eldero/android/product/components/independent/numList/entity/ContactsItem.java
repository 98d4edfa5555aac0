/*
 * Plain holder for one category parsed from the server's cates array. No field is checked or
 * converted, so hasChild keeps whatever text the server sent and readers compare it with "1"
 * themselves.
 */
package com.eldero.android.product.components.independent.numList.entity;

/**
 * 号码分类（二级、三级列表的条目）
 */
public class ContactsItem {

	/** 分类id，进入下一级时作为cateid传递 */
	private String cateId;
	/** 分类名称 */
	private String title;
	/** "1"：下面还有子分类；否则下面是号码列表 */
	private String hasChild;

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

	public String getHasChild() {
		return hasChild;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}
}
