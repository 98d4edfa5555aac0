/*
 * Plain data holder for one city from the city list service, filled by
 * CityManager.requestAllCities. That method falls back to cityName when displayname is empty, and
 * sets sortKey to pinyin, or to cityName when pinyin is empty.
 */
package com.eldero.android.product.components.servicelife.weather.data;

/**
 * 可添加的天气城市（城市列表接口的一项）
 */
public class CityInfo {

	/**
	 * Empty rather than null when the response lacks the key, because it is filled through
	 * optString.
	 */
	private String cityName;
	private String cityCode;
	/** 显示名称 */
	private String displayName;
	/** 全拼，如"ningbo" */
	private String pinyin;
	/** 拼音首字母，如"nb" */
	private String initials;
	/** 排序字段 */
	private String sortKey;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
