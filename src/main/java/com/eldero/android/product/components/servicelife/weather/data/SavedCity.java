/*
 * One saved weather city, mapped by xUtils to the weather_city table. CityManager selects rows by
 * id order and deletes by the cityname column, so renaming these columns changes what those
 * queries match.
 */
package com.eldero.android.product.components.servicelife.weather.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户添加的天气城市，存在本地数据库；天气、温度和图标由天气页面更新
 */
@Table(name = "weather_city")
public class SavedCity {

	/**
	 * The database generates this key on save; CityManager lists saved cities ordered by it.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "cityname")
	private String cityName;
	@Column(name = "displayname")
	private String displayName;
	@Column(name = "weather")
	private String weather;
	@Column(name = "temperature")
	private String temperature;
	@Column(name = "icon")
	private String icon;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
