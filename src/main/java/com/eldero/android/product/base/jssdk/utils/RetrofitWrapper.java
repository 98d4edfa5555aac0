/*
 * One enum constant holds a single Retrofit built on ApiConfig.BASE_URL with the scalars
 * converter, so created services read bodies as plain Strings.
 */
package com.eldero.android.product.base.jssdk.utils;

import com.eldero.android.product.base.config.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求
 */

public enum RetrofitWrapper {

    intance;

    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();


    public <T> T cerate(Class<T> service) {
        return retrofit.create(service);
    }
}
