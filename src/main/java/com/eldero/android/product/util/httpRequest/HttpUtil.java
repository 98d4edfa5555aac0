/*
 * Performs blocking HTTP GET and form POST calls with Apache HttpClient and returns the response
 * body as a string. Each call creates a fresh client, asks for gzip, and passes only a 200
 * response to getContent, which decompresses when the server reports gzip and decodes the text as
 * UTF-8. Any other status yields null, and execute blocks until the response arrives.
 */
package com.eldero.android.product.util.httpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {


    /**
     * get请求返回返回json字符串
     *
     * @param requestUrl 网址
     */
    public static String getRequest(String requestUrl) {
        // Stays null for a non-200 status or for any exception, including connect or read
        // timeouts, which are only printed.
        String result = null;
        HttpClient httpClient = new DefaultHttpClient();// 开启一个客户端的HTTP请求
        HttpParams httpParams = httpClient.getParams();
        try {
            HttpGet httpGet = new HttpGet(requestUrl);// 创建HTTP访问
            httpGet.setHeader("Accept-Encoding", "gzip");
            // 设置连接超时和 Socket 超时。以毫秒为单位
            HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 15);
            HttpConnectionParams.setSoTimeout(httpParams, 1000 * 30);
            // 获得 HttpResponse 对象
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // 如果返回请求成功
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = getContent(httpResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * post请求返回json字符串
     *
     * @param requestUrl 网址
     * @param rawParams 请求参数
     * @throws Exception
     */
    public static String postRequest(String requestUrl, Map<String, String> rawParams) throws Exception {
        // Unlike getRequest, exceptions from encoding or execute propagate to the caller, no
        // timeouts are set here, and a null rawParams throws NullPointerException at the loop.
        String result = null;
        HttpClient httpClient = new DefaultHttpClient();// 开启一个客户端的HTTP请求
        HttpPost httpPost = new HttpPost(requestUrl);// 创建HTTP方法
        httpPost.setHeader("Accept-Encoding", "gzip");
        List<NameValuePair> params = new ArrayList<>();
        for (String key : rawParams.keySet()) {
            //封装请求参数
            params.add(new BasicNameValuePair(key, rawParams.get(key)));
        }
        // Parameters are sent form-urlencoded in UTF-8 in the map's key iteration order, for
        // example {a=1, b=x y} becomes a=1&b=x+y.
        httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        HttpResponse httpResponse = httpClient.execute(httpPost);
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            result = getContent(httpResponse);
        }
        return result;
    }


    //取出回应字串
    private static String getContent(HttpResponse response) {
        String htmlcontent = "";
        BufferedReader reader = null;
        StringBuffer strBuf = new StringBuffer();
        try {
            // The substring test is case-insensitive, so values such as GZIP or x-gzip also take
            // the decompressing path.
            Header ContentEncoding = response.getFirstHeader("Content-Encoding");
            if (ContentEncoding != null && ContentEncoding.getValue() != null && ContentEncoding
                    .getValue().toLowerCase().indexOf("gzip") != -1) {
                GZIPInputStream gin = new GZIPInputStream(response.getEntity().getContent());
                // Both paths decode as UTF-8 whatever charset the Content-Type header names.
                reader = new BufferedReader(new InputStreamReader(gin, "utf-8"));

            } else {
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
                        "utf-8"));

            }
            if (reader != null) {
                String back = reader.readLine();
                // Each line gets a trailing \n, so a body of a\r\nb comes back as a\nb\n.
                while (back != null) {
                    strBuf.append(back);
                    strBuf.append("\n");
                    back = reader.readLine();
                }
                // Assigned only after the loop ends, so an IOException mid-read leaves the result
                // as the empty string rather than a partial body.
                htmlcontent = strBuf.toString();
                strBuf.delete(0, strBuf.length());
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return htmlcontent;
    }
}
