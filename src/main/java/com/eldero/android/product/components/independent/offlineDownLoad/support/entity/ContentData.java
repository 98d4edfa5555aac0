/*
 * Holds one article's text fields; each starts as "", so getters return empty rather than null
 * until set, and ContentLoader treats empty content as no article.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.support.entity;

/**
 * 离线文章内容（文章目录下 json.txt 的内容）
 */
public class ContentData {

	private String title = "";
	private String time = "";
	private String source = "";
	/** 正文html，图片和附件用相对文章目录的路径 */
	private String content = "";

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
