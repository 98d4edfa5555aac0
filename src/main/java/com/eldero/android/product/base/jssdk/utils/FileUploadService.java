/*
 * Retrofit multipart POST to a URL given per call, sending udid, uniquecode and tokenuuid plus one
 * part per map entry, named by its key; the reply is a String.
 */
package com.eldero.android.product.base.jssdk.utils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 文件上传接口
 * 
 */
public interface FileUploadService {

	@Multipart
	@POST
	Call<String> upload(@Url String url,
							   @Part("udid") String udid,
							   @Part("uniquecode") String uniquecode,
							   @Part("tokenuuid") String tokenuuid,
							   @PartMap Map<String, RequestBody> map);

}
