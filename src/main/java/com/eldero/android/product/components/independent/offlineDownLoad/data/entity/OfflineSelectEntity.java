package com.eldero.android.product.components.independent.offlineDownLoad.data.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 离线包（一个栏目的离线资源）。
 * 服务器列表和更新比对返回的条目用它；选中下载、已下载的离线包存在本表。
 * 下载的压缩包名为"res"+资源id+".zip"，解压后的目录也以资源id命名。
 */
@Table(name = "offline_select")
public class OfflineSelectEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 资源（栏目）id */
	@Column(name = "resourceid", isId = true, autoGen = false)
	private String resourceId;
	/** 资源名称 */
	@Column(name = "resourcename")
	private String resourceName;
	/** 设置界面的选中状态："1"选中，"2"取消选中 */
	@Column(name = "state")
	private String state;
	/** 服务器比对结果："1"有更新 */
	@Column(name = "updateflag")
	private String updateFlag;
	/** 服务器上压缩包的生成时间 */
	@Column(name = "updatetime")
	private String updateTime;
	/** 下载完成的日期（yyyy-MM-dd），未下载完成为空 */
	@Column(name = "downloaddate")
	private String downloadDate;

	/**
	 * 离线包的id，即资源id，也是解压目录的名字
	 */
	public String getId() {
		return resourceId;
	}

	/**
	 * 标题：资源名称
	 */
	public String getTitle() {
		return resourceName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}
}
