/*
 * Lazily created singleton that builds the open-information service URLs by appending fixed paths
 * and query parameters to BaseConfig.HTTP_URL.
 */
package com.eldero.android.product.config;

/**
 * 接口地址（信息公开）
 */
public class ApiUrls {
	private static ApiUrls mApiUrls;

	private ApiUrls() {
	}

	public static ApiUrls getInstance() {
		if (mApiUrls == null) {
			mApiUrls = new ApiUrls();
		}
		return mApiUrls;
	}

	// 信息公开资源目录列表
	public String getGongkaiGridUrl() {
		return BaseConfig.HTTP_URL + "interfaces/xxgkcates.do?siteid=1&clienttype=3";
	}

	// 信息公开某个目录下的信息列表，page从0开始
	public String getGongkaiListUrl(String resourceid, int page) {
		// resourceid and page are appended as given, so page 2 of a directory ends in "&page=2".
		return BaseConfig.HTTP_URL + "interfaces/xxgkinfolist.do?siteid=1&clienttype=3&resourceid=" + resourceid + "&page=" + page;
	}

	// 信息公开最新发布列表
	public String getZuixinListUrl() {
		return BaseConfig.HTTP_URL + "interfaces/xxgkzxlist.do?siteid=1&clienttype=3";
	}
}
