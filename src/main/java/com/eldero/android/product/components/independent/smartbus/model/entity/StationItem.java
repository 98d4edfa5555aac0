/*
 * Maps one row of bus_station_history: a generated id, a station name and the time text of its
 * last search. It also serves as a plain list item for nearby stations, where only the name is
 * set.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公交站点；查询过的站点作为历史记录存在本地数据库
 */
@Table(name = "bus_station_history")
public class StationItem {

	/**
	 * Filled in by the database on save; it has no accessor, so only the ORM reads it.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/** 站点名称 */
	@Column(name = "name")
	private String name;
	/** 最近一次查询的时间 */
	@Column(name = "time")
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
