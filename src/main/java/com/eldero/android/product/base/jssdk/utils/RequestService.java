/*
 * Retrofit calls for GET and form-encoded POST to a URL passed per call, returning the body as a
 * String; each map entry becomes a query parameter or form field, and the overloads with a leading
 * map also send its entries as headers.
 */
package com.eldero.android.product.base.jssdk.utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RequestService {
    @GET
    Call<String> getRequest(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call<String> getRequest(@HeaderMap Map<String, String> postMap, @Url String url, @QueryMap Map<String, String> map);

    @POST
    @FormUrlEncoded
    Call<String> postRequest(@Url String url, @FieldMap Map<String, String> map);
    
    @POST
    @FormUrlEncoded
    Call<String> postRequest(@HeaderMap Map<String, String> postMap, @Url String url, @FieldMap Map<String, String> map);

}
