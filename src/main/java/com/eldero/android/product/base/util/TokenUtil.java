/*
 * Builds a request token by joining the caller's unique code, a fixed string and the configured
 * UUID, then hashing the result with BaseRequestUrl's md5.
 */
package com.eldero.android.product.base.util;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

/**
 * 接口请求的tokenuuid，与BaseRequestUrl中各接口的算法相同：md5(时间戳 + "318qwe" + UUID)
 */
public class TokenUtil {

    public static String generateToken(String uniquecode) {
        return BaseRequestUrl.getInstance().md5(uniquecode + "318qwe" + BaseConfig.UUID);
    }
}
