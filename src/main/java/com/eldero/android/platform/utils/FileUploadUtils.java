/*
 * Builds a multipart/form-data body by hand and posts it over HttpURLConnection in one blocking
 * call: text fields are written first, then each file is streamed as a part, then the closing
 * boundary. The response body is read only after the request stream is closed and the status is
 * 200.
 */
package com.eldero.android.platform.utils;

import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 以multipart/form-data把文件和表单字段上传到服务器（同步，在子线程里调用）
 */
public class FileUploadUtils {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * 上传，每个文件的字段名为 "file"。返回服务器的应答，出错或应答不是200时返回 "error"
     */
    public static String upload(List<File> files, String requestUrl, Map<String, String> params) {
        // A random UUID as boundary makes it unlikely to occur inside field values or file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Connect and read each time out after 30 seconds; a timeout is an IOException and
            // yields "error".
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    // Each field part is "--boundary", a disposition naming the field, a content
                    // type, a blank line, the value, then CRLF; a null value is sent as an empty
                    // string.
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue() == null ? "" : entry.getValue());
                    sb.append(LINE_END);
                    dos.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (File file : files) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    // Every file part uses field name "file", so the server receives them as
                    // repeated values of one field, each named by the file's own name.
                    sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    dos.write(sb.toString().getBytes("UTF-8"));
                    InputStream is = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    // CRLF ends the file bytes before the next boundary line.
                    dos.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing delimiter is "--boundary--"; with no params and no files only this line
            // is sent.
            dos.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            dos.flush();
            // Closing the stream completes the request body before getResponseCode waits for the
            // reply.
            dos.close();

            // Any status other than 200, including other 2xx codes, is reported as "error" without
            // reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "error";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "error";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
