/*
 * Sends one statistics record as a URL-encoded form POST on a new thread. report copies its
 * arguments into an ordered map together with a timestamp-based unique code and a token made from
 * it. The thread then serializes the map with toFormData, posts it to ApiConfig.JSSDK_STATISTICS
 * and logs only the response code. readStream is a separate helper that turns a stream into a
 * UTF-8 string.
 */
package com.eldero.android.product.base.util;

import android.content.Context;
import android.util.Log;

import com.eldero.android.product.base.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * jssdk网页的埋点统计：用户基本信息、使用信息（页数、起止时间）、加载错误，在子线程里提交到统计接口
 */
public class StatisticsReporter {

    public static void report(Context context, String type, String appKey, String appSecret, String loginName,
                              String region, String udid, String network, String operator, String osVersion,
                              String pageNum, String startTime, String endTime, String pageUrl, String errorTime,
                              String errorCode) {
        // Millisecond timestamp used both as uniquecode and as the input of the token, so the two
        // always match.
        String uniquecode = System.currentTimeMillis() + "";
        // LinkedHashMap keeps insertion order, so fields go out in the order they are put here.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", type);
        params.put("appkey", appKey);
        params.put("appsecret", appSecret);
        params.put("loginname", loginName);
        params.put("region", region);
        params.put("udid", udid);
        params.put("network", network);
        params.put("operator", operator);
        params.put("osversion", osVersion);
        params.put("pagenum", pageNum);
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        params.put("pageurl", pageUrl);
        params.put("errortime", errorTime);
        params.put("errorcode", errorCode);
        params.put("uniquecode", uniquecode);
        params.put("tokenuuid", TokenUtil.generateToken(uniquecode));
        // The request is sent and not waited for: report returns at once, the caller never learns
        // the outcome, and exceptions are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.JSSDK_STATISTICS).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(5 * 1000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream outStream = conn.getOutputStream();
                    outStream.write(toFormData(params).getBytes("UTF-8"));
                    outStream.close();
                    // getResponseCode completes the exchange and waits for the status line; the
                    // body is never read.
                    Log.v("", "StatisticsReporter code==" + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 读取输入流为字符串（UTF-8）并关闭流
     */
    public static String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1; the whole body is held in memory
        // before decoding.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return new String(outStream.toByteArray(), "UTF-8");
    }

    private static String toFormData(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (data.length() > 0) {
                data.append("&");
            }
            // Values are encoded but keys are not: a value "a b&c" is written as "a+b%26c", and a
            // null value is written empty, as in "errorcode=".
            data.append(entry.getKey()).append("=")
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return data.toString();
    }
}
