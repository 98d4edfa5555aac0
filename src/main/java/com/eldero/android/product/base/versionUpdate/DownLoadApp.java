/*
 * Downloads the update APK in the background while showing a custom progress notification, then
 * opens the system installer on the saved file. onPreExecute builds the target path and the
 * notification on the UI thread. doInBackground streams the file while a Timer thread publishes
 * the running byte count every two seconds, and onProgressUpdate redraws the bar and the
 * percentage. onPostExecute removes the notification and launches the install intent only when the
 * download reports success. The fields fileUri, fileSize and curSize carry state between these
 * steps, so they rely on AsyncTask's fixed call order.
 */
package com.eldero.android.product.base.versionUpdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.fenghj.android.utilslibrary.FileUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.eldero.android.product.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadApp extends AsyncTask<Void,Integer,String>{
    private Context context;
    private String downloadUrl;
    private String apkName = "weidoor_product.apk";

    /**
     * Absolute path of the APK in the cache's Downloads folder; set in onPreExecute and then read
     * by doInBackground and onPostExecute.
     */
    private String fileUri;

    /**
     * fileSize is the length the server reports and curSize the bytes written so far; curSize is
     * written by the download thread and read by the timer thread.
     */
    private int fileSize;
    private int curSize;
    private Timer timer;

    private Notification notification;
    private NotificationManager notificationManager;
    private NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * One fixed id, so each notify call replaces the same notification instead of adding new ones.
     */
    private final int NOTIFICATION_ID = 1;

    public DownLoadApp(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    @Override
    protected void onPreExecute() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        fileUri = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + apkName;
        i.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
        // Tapping the notification, or the layout inside it, fires a VIEW intent on the APK path;
        // FLAG_AUTO_CANCEL removes the notification after the tap.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);
        notification = new Notification(R.drawable.version_download, context.getResources().getString(R.string.check_version_download_now), System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.version_download_notify);
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // fileSize is still 0 here because the length is read only in doInBackground, so the bar
        // starts empty until the first progress update.
        contentView.setProgressBar(R.id.notify_pb, fileSize, 0, false);
        contentView.setImageViewResource(R.id.notify_image, R.mipmap.icon);
        contentView.setTextViewText(R.id.notify_tv, context.getResources().getString(R.string.check_version_downloaded) + "：0%");
        notification.contentView = contentView;
        notification.contentView.setOnClickPendingIntent(R.id.update_layout, contentIntent);
        notification.contentIntent = contentIntent;

        notificationManager.notify(NOTIFICATION_ID, notification);
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            URL url = new URL(downloadUrl);
            // This connection is used only to read Content-Length; the bytes come from the
            // separate HttpGet below. An unknown length of -1 makes the timer's curSize <=
            // fileSize check fail each time, so no progress is published.
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(4 * 1000);
            fileSize = conn.getContentLength();
            timer = new Timer();
            File newVerfile = FileUtils.getFileByPath(fileUri);
            /**
             * 每2秒传递一次进度
             */
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (curSize <= fileSize) {
                        publishProgress(curSize);
                    }
                }
            }, 2 * 1000, 2 * 1000);

            HttpGet getRequest = new HttpGet(downloadUrl);
            HttpResponse getResponse = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            getResponse = httpClient.execute(getRequest);
            int statusCode = getResponse.getStatusLine().getStatusCode();
            // Only a 200 reply writes the file; any other status skips the write and returns null.
            if (statusCode == 200) {
                InputStream is = getResponse.getEntity().getContent();
                FileOutputStream fos = new FileOutputStream(newVerfile);
                byte[] buf = new byte[8912];
                int offset = 0;
                while ((offset = is.read(buf)) != -1) {
                    fos.write(buf, 0, offset);
                    curSize += offset;
                }
                // Setting curSize to the reported length after the loop makes any later timer tick
                // show the full length.
                curSize = fileSize;
                timer.cancel();
                fos.close();
                is.close();
                return "downover";
            }
        }catch(Exception e){
            // Any URL, network or file error stops the timer and returns null, which onPostExecute
            // treats as nothing to install.
            e.printStackTrace();
            if (timer != null) {
                timer.cancel();
            }
            return null;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        notification.contentView.setProgressBar(R.id.notify_pb, fileSize, values[0], false);
        // Percentage with at most two decimals: 1,000 of 3,000 bytes gives 33.33, and 750 of 1,000
        // gives 75.
        String result = numberFormat.format(((double)values[0]/(double) fileSize) * 100);
        notification.contentView.setTextViewText(R.id.notify_tv, context.getResources().getString(R.string.check_version_downloaded) + "：" + result + "%");
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected void onPostExecute(String result) {
        // Only the "downover" marker leads to installing; on null the progress notification stays
        // where it is.
        if("downover".equals(result)) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(NOTIFICATION_ID);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + fileUri), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

}
