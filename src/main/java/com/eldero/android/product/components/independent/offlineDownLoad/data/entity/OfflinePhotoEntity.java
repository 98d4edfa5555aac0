/*
 * Plain holder for one picture's title and caption text, with no database mapping or logic.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.data.entity;

/**
 * 离线图集中的一张图：标题和说明文字
 */
public class OfflinePhotoEntity {

	private String title;
	private String text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
