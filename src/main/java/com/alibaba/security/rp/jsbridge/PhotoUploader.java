/*
 * Uploads a locally stored photo to OSS (Alibaba Cloud Object Storage) for a WindVane JS bridge
 * call and reports the outcome back to the page. onExecute parses the JSON parameters into fields
 * and looks up the file path and sign for the photoId in PhotoInfoManager. registerResultReceiver
 * then builds the client from those fields, and uploadPhoto starts only when it returns a client.
 * The fields are shared across these steps, so uploadPhoto depends on ossClient and the parsed
 * values already being set. The running upload task is kept in UploadTaskManager under the photoId
 * and removed when the upload succeeds.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.security.rp.track.EventTracker;
import com.alibaba.security.rp.utils.PhotoInfoManager;
import com.alibaba.security.rp.utils.UploadTaskManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploader extends BaseJsApi {

    private static final String TAG = PhotoUploader.class.getSimpleName();
    /**
     * Set by registerResultReceiver and read by uploadPhoto, so registerResultReceiver must run
     * first.
     */
    private OSSClient ossClient;
    private String photoId;
    private String photoType;
    private String accessKey;
    private String accessSecret;
    private String accessToken;
    private String bucketName;
    private String expiration;
    private static final String noInfo = "NO_INFO";
    private String filePath;
    private String fileName;
    private String objectPath;
    private String endPoint;
    /**
     * Signature looked up for the photoId; when present it is appended to the source URL returned
     * on success.
     */
    private String sign;

    /**
     * Runs the whole upload for one call: parse the parameters, resolve the local file, build the
     * client, then start the upload.
     */
    @Override
    protected boolean onExecute(String url) {
        // the params carry OSS credentials, so their content is not logged
        Log.i(TAG, "rpApiImpl.params received");
        try {
            // Despite its name, the argument is parsed as a JSON object holding the credentials,
            // bucket, endpoint and object path.
            JSONObject jsonObject = new JSONObject(url);
            photoType = "" + jsonObject.getString("photoType");
            Log.i(TAG, "photoType=" + photoType);
            photoId = jsonObject.getString("photoId");
            accessKey = jsonObject.getString("accessKey");
            accessSecret = jsonObject.getString("accessSecurect");
            accessToken = jsonObject.getString("accessToken");
            bucketName = jsonObject.getString("bucketName");
            expiration = jsonObject.getString("expiration");
            endPoint = jsonObject.getString("endPoint");
            objectPath = jsonObject.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The page sends only the photoId, and the local path and sign are resolved from
        // PhotoInfoManager using it.
        filePath = PhotoInfoManager.getInstance().getFilePath(photoId);
        sign = PhotoInfoManager.getInstance().getSign(photoId);

        // Only the last path segment becomes part of the object key, so the local directory
        // structure is dropped.
        fileName = getFileName(filePath);
        String virtualPath = PhotoInfoManager.getInstance().getVirtualPath(photoId);
        Log.i(TAG, "file.virtualPath:" + virtualPath);
        // A null result means credentials were missing and the error callback has already been
        // sent, so no upload is attempted.
        OSS oss = registerResultReceiver();
        if (oss != null) {
            uploadPhoto();
        }
        // Returns true whether or not an upload was started; the outcome reaches the page only
        // through the callback.
        return true;
    }

    public OSS registerResultReceiver() {
        // If any of the four values needed for the federation token is null, PARAMS_MISSING is
        // reported with the photoType and photoId, and null is returned.
        if (accessKey == null || accessSecret == null || accessToken == null || expiration == null) {
            if (callback != null) {
                WVResult wvResult = new WVResult();
                wvResult.addData("errorMsg", "PARAMS_MISSING");
                wvResult.addData("photoType", photoType);
                wvResult.addData("photoId", photoId);
                callback.error(wvResult);
            }
            return null;
        }
        OSSClient oss = null;

        // The provider builds its token from the current field values each time the SDK asks for
        // one.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(accessKey, accessSecret, accessToken, expiration);

            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // The client is stored in ossClient so that uploadPhoto, which takes no arguments, can use
        // it.
        oss = new OSSClient(context, endPoint, credentialProvider, conf);
        ossClient = oss;

        return oss;
    }

    public void uploadPhoto() {
        Log.i(TAG, "oss =" + ossClient);
        // The object key is objectPath followed directly by fileName with no separator added, so
        // objectPath "p/" and fileName "c.jpg" give "p/c.jpg".
        PutObjectRequest request = new PutObjectRequest(bucketName, objectPath + fileName, filePath);

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                updateProgress(request, currentSize, totalSize);
            }

            // Sends the byte counts to the page as an rpUploadProgress event, and only when a
            // webView is attached.
            public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                WVResult wvResult = new WVResult();
                wvResult.addData("totalBytesSent", String.valueOf(currentSize));
                wvResult.addData("totalBytesExpectedToSend", String.valueOf(totalSize));
                wvResult.setSuccess();
                if (webView != null) {
                    WVStandardEventCenter.postNotificationToJS(webView, "rpUploadProgress", wvResult.toJsonString());
                }
            }
        });

        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is always image/jpeg, whatever the file actually contains.
        metadata.setContentType("image/jpeg");
        request.setMetadata(metadata);

        // The put runs asynchronously, and success or failure arrives through this callback after
        // uploadPhoto has returned.
        OSSAsyncTask task = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailure(request, clientException, serviceException);
            }

            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The finished task is removed so that the photoId no longer maps to a task in
                // UploadTaskManager.
                UploadTaskManager.getInstance().removeTask(photoId);
                String sourceUrl = "oss://" + bucketName + ":" + objectPath + fileName;
                if (sign != null) {
                    String value = "sign=" + sign;
                    try {
                        // URL-encodes the whole "sign=..." string, so the "=" becomes "%3D". If
                        // UTF-8 were unsupported, the value would stay unencoded.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    sourceUrl = sourceUrl + "@" + value;
                }
                // The result is passed as a raw JSON string holding the photoType and sourceUrl,
                // not as a WVResult.
                String wvResult = "{\"photoType\":\"" + photoType + "\",\"sourceUrl\":\"" + sourceUrl + "\"}";
                Log.i(TAG, "onSuccess.wvResult:" + wvResult);
                callback.success(wvResult);
            }

            public void onUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                WVResult wvResult = new WVResult();
                wvResult.addData("photoType", "" + photoType);
                wvResult.addData("photoId", photoId);

                // The page is notified first, and client or service details are only logged and
                // tracked afterwards.
                callback.error(wvResult);

                if (clientException != null) {
                    clientException.printStackTrace();
                    EventTracker.trackEvent("RPException", "RPUpload", "oss upload fail.", "local exception", clientException.getMessage(), null);
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", "" + serviceException.getErrorCode());
                    Log.e("RequestId", "" + serviceException.getRequestId());
                    Log.e("HostId", "" + serviceException.getHostId());
                    Log.e("RawMessage", "" + serviceException.getRawMessage());
                    EventTracker.trackEvent("RPException", "RPUpload", "oss upload fail.", "service exception", serviceException.getErrorCode(), null);
                }

            }
        });
        // The task is registered under the photoId after the upload has started, and the success
        // path removes it.
        UploadTaskManager.getInstance().addTask(photoId, task);
    }

    /**
     * Returns the text after the last "/", so "/a/b/c.jpg" gives "c.jpg", and a path with no "/"
     * gives null.
     */
    public String getFileName(String filePath) {
        String fileName = null;
        int split = filePath.lastIndexOf("/");
        if (split != -1) {
            fileName = filePath.substring(split + 1);
        }
        return fileName;
    }
}
