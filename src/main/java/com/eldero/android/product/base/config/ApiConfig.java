package com.eldero.android.product.base.config;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.Constant;

/**
 * jssdk用到的接口地址和文件目录
 */
public class ApiConfig {
    // 网络请求的根地址（Retrofit要求以"/"结尾）
    public static String BASE_URL = BaseConfig.HTTP_URL;
    // 按网页地址获取jssdk埋点统计的key和secret
    public static String JSSDK_GET_KEY_SECRET = BASE_URL + "interfaces/getkeyandsecret.do";
    // jssdk埋点统计上报
    public static String JSSDK_STATISTICS = BASE_URL + "interfaces/jssdkstatistics.do";
    // jssdk选择、压缩后的文件目录
    public static String FILE_DIR = Constant.JSSDK_UPLOADFOLDER;
}
