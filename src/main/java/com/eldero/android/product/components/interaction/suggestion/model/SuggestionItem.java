/*
 * Holds the data for one suggestion or solicitation, as parsed from the suggestion list response.
 * It is Serializable, so it can be put into an Intent or a Bundle.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import java.io.Serializable;

/**
 * 意见征集（征集主题）或对它提交的一条意见
 */
public class SuggestionItem implements Serializable {

	/**
	 * Explicit, so the serialized form does not rely on a UID computed from the class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/** 所属征集的id；征集主题自己的id也在这里 */
	private String solicitationId;
	private String title;
	/** 提交人 */
	private String name;
	private String content;
	/**
	 * Kept as the server's text; no parsing happens here.
	 */
	private String time;
	/** 征集状态："2"已结束，不再接受意见 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSolicitationId() {
		return solicitationId;
	}

	public void setSolicitationId(String solicitationId) {
		this.solicitationId = solicitationId;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
