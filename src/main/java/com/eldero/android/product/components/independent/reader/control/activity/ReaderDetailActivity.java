/*
 * Shows one book from the shelf entry passed in the launching intent, downloads its PDF, and keeps
 * the shelf record and the shelf screen's handler in step with that download. onCreate reads the
 * intent first, then builds the handlers and asks BookPresenter for the book info; loadHandler
 * fills the views when the info arrives. A DownloadTask streams the file on a worker thread into
 * AppConfig.savePath, posting one message per chunk to progressHandler on the main thread, which
 * updates the bar, stores the shelf state through BookShelfDao and forwards progress or results to
 * the application's ReaderHandler. downloadedBytes and totalBytes are written by the worker and
 * read by that handler, and the static downloading and stopRequested flags are shared by every
 * instance.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeUtils;
import com.eldero.android.platform.utils.ImageLoader;
import com.eldero.android.platform.widget.ToastHelper;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.reader.dao.BookShelfDao;
import com.eldero.android.product.components.independent.reader.model.BookOpener;
import com.eldero.android.product.components.independent.reader.model.service.BookPresenter;
import com.eldero.android.product.components.independent.reader.model.entity.BookInfo;
import com.eldero.android.product.components.independent.reader.model.entity.ShelfEntity;
import com.eldero.android.product.components.independent.reader.control.adapter.BookShelfAdapter.ReaderHandler;
import com.eldero.android.product.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The annotated fields are filled from this layout by xUtils injection, and must be filled before
 * initIntentData touches titleTxt and loading.
 */
@ContentView(R.layout.reader_detail)
public class ReaderDetailActivity extends BaseActivity {

    @ViewInject(R.id.reader_detail_img)
    private ImageView img;
    @ViewInject(R.id.reader_detail_bigimg)
    private ImageView bigImg;
    @ViewInject(R.id.reader_detail_profile)
    private TextView profile;
    @ViewInject(R.id.reader_detail_name)
    private TextView name;
    @ViewInject(R.id.reader_detail_author)
    private TextView author;
    @ViewInject(R.id.reader_detail_size)
    private TextView size;
    @ViewInject(R.id.reader_detail_time)
    private TextView time;
    @ViewInject(R.id.reader_detail_tip1)
    private TextView tip1;
    @ViewInject(R.id.reader_detail_tip2)
    private TextView tip2;
    @ViewInject(R.id.reader_detail_download)
    private TextView download;
    @ViewInject(R.id.reader_detail_downpro)
    private TextView downPro;
    @ViewInject(R.id.reader_detail_progress)
    private ProgressBar progress;
    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar loading;
    @ViewInject(R.id.reader_detail_bigimgRL)
    private RelativeLayout bigImgLayout;
    @ViewInject(R.id.reader_detail_frame)
    private RelativeLayout frame;
    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;

    /**
     * Replaced as a whole by the list in the loaded message; showBookInfo reads only its first
     * entry.
     */
    private ArrayList<BookInfo> books = new ArrayList<>();
    /**
     * Replaced by the intent's serializable extra; its state string is what BookShelfDao.update
     * stores and what the download button checks.
     */
    private ShelfEntity shelfEntity = new ShelfEntity();
    /**
     * Filled by showBookInfo, so they stay null until the book info has arrived.
     */
    private String bigImgUrl, imgUrl, pdfUrl, localPath;
    private BookShelfDao bookShelfDao;
    private Handler loadHandler, progressHandler;
    private BookPresenter presenter;
    /**
     * Integer part of the download percentage as text, rebuilt for each progress message.
     */
    private String percent = "0";
    /**
     * Static, so the value outlives this screen: set true by each progress message and false on
     * finish or failure; while true, the download button only shows a toast.
     */
    public static boolean downloading = false;
    /**
     * The write loop keeps going only while this is true; toggleDownload sets it true on start and
     * false on cancel, and the loop then returns "stop".
     */
    public static boolean stopRequested = false;
    private DownloadTask downloadTask;
    /**
     * Both counters are written by the worker thread in download and read on the main thread by
     * progressHandler.
     */
    private int downloadedBytes;
    private long totalBytes;
    /**
     * Taken from MyApplication; it receives message 103 with progress, 104 with the position on
     * completion and 105 with the position on failure.
     */
    private ReaderHandler readerHandler = null;
    private MyApplication app = null;
    private int position = 0;
    private String resourceId,parId;
    /**
     * Chooses between starting and cancelling in toggleDownload, independent of the static
     * downloading flag.
     */
    private boolean downloadingFlag = false;
    /**
     * Makes the write loop break and makes progressHandler drop progress messages still queued
     * after a cancel.
     */
    private boolean cancelled = false;
    /**
     * Lets the shelf state "2" be stored only on the first progress message of this screen.
     */
    private boolean firstRun = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: initHandlers requests the book with the resourceId read here.
        initIntentData();
        initHandlers();
    }

    private void initIntentData() {
        // The cast assumes the extra holds a ShelfEntity; a missing extra makes the next line fail
        // with a null receiver.
        shelfEntity = (ShelfEntity) getIntent().getSerializableExtra("shelfentity");
        position = getIntent().getIntExtra("position", 0);
        titleTxt.setText(shelfEntity.getName());
        resourceId = shelfEntity.getResourceId();
        parId = shelfEntity.getParId();
        // Must run before showBookInfo, which sizes the banner from screenWidth.
        initScreenSize();
        app = (MyApplication) getApplication();
        readerHandler = app.getReaderHandler();
        // The spinner stays until loadHandler receives either the loaded message or the error
        // message.
        loading.setVisibility(View.VISIBLE);

    }

    private void initHandlers() {
        bookShelfDao = new BookShelfDao(this);
        // Created on the main thread, so the presenter's results are handled there and may touch
        // views.
        loadHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == BookPresenter.MSG_BOOK_LOADED) {
                    // The presenter is expected to put an ArrayList of BookInfo in obj; any other
                    // type fails at this cast.
                    books = (ArrayList<BookInfo>) msg.obj;
                    loading.setVisibility(View.GONE);
                    showBookInfo();
                } else if (msg.what == AppConfig.MSG_ERROR) {
                    loading.setVisibility(View.GONE);
                }
            }

        };

        // Handles 101 for each written chunk, 102 for a failed download and 202 when the task ends
        // without "badNet" or "stop".
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    downloading = true;
                    // downloading is still set above, so the download button stays blocked even
                    // for messages dropped after a cancel.
                    if (cancelled) return;
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setGroupingUsed(false);
                    // A worked example: 2,560 of 10,240 bytes gives 25. Grouping separators are
                    // turned off and the decimal separator is always '.'.
                    percent = numberFormat.format((double) downloadedBytes / totalBytes * 100.0);
                    // The bar counts bytes; a total above Integer.MAX_VALUE would wrap in this
                    // cast.
                    progress.setMax((int) totalBytes);
                    progress.setProgress(downloadedBytes);
                    // Cuts the fraction instead of rounding: 1,000 of 3,000 bytes gives "33.33",
                    // which becomes "33".
                    if (percent.contains(".")) {
                        percent = percent.substring(0, percent.indexOf("."));
                    }
                    downPro.setText(percent + "%");
                    int percentInt = 0;
                    // Keeps parseInt away from an empty string.
                    if (!"".equals(percent)) {
                        percentInt = Integer.parseInt(percent);
                    }
                    if (firstRun) {
                        firstRun = false;
                        shelfEntity.setState("2");
                        bookShelfDao.update(shelfEntity);
                    }
                    // Sent for every chunk, so the shelf screen gets the ids and the whole-number
                    // percent as often as data arrives.
                    Message message = new Message();
                    message.what = 103;
                    Bundle bundle = new Bundle();
                    bundle.putString("resourceId", resourceId);
                    bundle.putString("parId", parId);
                    bundle.putInt("progressnum", percentInt);
                    message.setData(bundle);
                    readerHandler.sendMessage(message);
                } else if (msg.what == 102) {
                    downloading = false;
                    downloadingFlag = false;
                    progress.setVisibility(View.GONE);
                    download.setVisibility(View.VISIBLE);
                    downPro.setText("下载");
                    ToastHelper.getInstance().showToast(getString(R.string.bad_net), ReaderDetailActivity.this);
                    File f = new File(AppConfig.savePath + "book_source" + resourceId + ".pdf");
                    if (f.exists()) {
                        f.delete();
                    }
                    shelfEntity.setState("0");
                    BookShelfDao bookShelfDao = new BookShelfDao(ReaderDetailActivity.this);
                    bookShelfDao.update(shelfEntity);
                    Message message = new Message();
                    message.what = 105;
                    message.arg1 = position;
                    readerHandler.sendMessage(message);
                } else if (msg.what == 202) {
                    // Complete only when every announced byte arrived, e.g. 10,240 of 10,240; a
                    // cancelled or empty run, where the counts differ or the total is zero, just
                    // resets the label.
                    if (downloadedBytes == totalBytes && totalBytes > 0) {
                        downPro.setText("阅读");
                        shelfEntity.setState("1");
                        BookShelfDao bookShelfDao = new BookShelfDao(ReaderDetailActivity.this);
                        bookShelfDao.update(shelfEntity);
                        Message message = new Message();
                        message.what = 104;
                        message.arg1 = position;
                        readerHandler.sendMessage(message);
                    } else {
                        downPro.setText("下载");
                    }
                    // Clears the counters so a later download starts from zero.
                    downloading = false;
                    downloadedBytes = 0;
                    totalBytes = 0;
                    progress.setVisibility(View.INVISIBLE);
                    download.setVisibility(View.VISIBLE);
                }
            }
        };
        presenter = new BookPresenter(ReaderDetailActivity.this, loadHandler);
        presenter.requestBookInfo(resourceId);

    }


    @Event(value = R.id.top_back_btn)
    private void top_back_btnClick(View v) {
        finishWithResult();
    }

    @Event(value = R.id.reader_detail_download)
    private void reader_detail_downloadClick(View v) {
        // Blocked only by the static flag, which turns true at the first progress message, so a
        // second tap before any data arrives reaches toggleDownload and cancels.
        if (downloading) {
            ToastHelper.getInstance().showToast("图书正在下载，请稍后操作!", ReaderDetailActivity.this);
        } else {
            File f = new File(localPath);
            // Opens the book only when the record says state "1" and the file is on disk; every
            // other case starts or cancels a download.
            if ("1".equals(shelfEntity.getState()) && f.exists()) {
                try {
                    Intent i = new Intent();
                    // Starting an intent that no installed app can handle throws
                    // ActivityNotFoundException, which lands in the catch below and shows a toast.
                    i = BookOpener.openFile(f);
                    startActivity(i);
                    overridePendingTransition(R.anim.activity_in, 0);
                } catch (Exception e) {
                    ToastHelper.getInstance().showToast("您的手机未安装相关软件，无法预览!", ReaderDetailActivity.this);
                }
            } else {
                toggleDownload();
            }
        }
    }

    /**
     * Called from loadHandler once the list has arrived; an empty list makes get(0) throw.
     */
    public void showBookInfo() {
        BookInfo book = new BookInfo();
        book = books.get(0);
        tip1.setText("内容简介");
        tip2.setText("相关信息");
        downPro.setText("下  载");
        download.setVisibility(View.VISIBLE);
        downPro.setVisibility(View.VISIBLE);
        frame.setVisibility(View.VISIBLE);
        profile.setText(book.getProfile());
        name.setText("名称：" + book.getName());
        author.setText("作者：" + book.getAuthor());
        size.setText("大小：" + book.getSize());
        // getTime must yield a numeric long in text form, or parseLong throws
        // NumberFormatException.
        String date = TimeUtils.formatDate(Long.parseLong(book.getTime().toString()));
        time.setText("时间：" + date);
        bigImgUrl = book.getBigImageUrl();
        imgUrl = book.getImageUrl();
        pdfUrl = book.getPdfUrl();
        // Built from the book's id, while the download task names its file from resourceId.
        localPath = AppConfig.savePath + "book_source" + book.getId() + ".pdf";
        // Keeps a 16:9 banner: a 1,080-pixel-wide screen gives 1,080 * 9 / 16 = 607 pixels of
        // height, the fraction dropped by integer division.
        int height = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
        bigImgLayout.setLayoutParams(params);
        loadImage(bigImg, bigImgUrl, "", "");
        loadImage(img, imgUrl, "", "");
    }

    /**
     * On success the loaded drawable is turned into a bitmap and set on the view; errors and
     * cancels leave the image unchanged.
     */
    private void loadImage(final ImageView img, String imgurl, String ObjKey, String SignKey) {
        ImageLoader.display(imgurl, img, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                img.setImageBitmap(ImageLoader.toBitmap(result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each call flips between starting and cancelling, based on downloadingFlag.
     */
    public void toggleDownload() {
        if (!downloadingFlag) {
            stopRequested = true;
            cancelled = false;
            downloadingFlag = true;
            startDownload();
        } else {
            // Flags are set before cancel so that the worker sees them on its next chunk even if
            // the interrupt does not stop a blocking read.
            cancelled = true;
            stopRequested = false;
            downloadedBytes = 0;
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so
                // onDownloadResult does not run for this task.
                downloadTask.cancel(true);
            }
            downloadingFlag = false;
            progress.setVisibility(View.GONE);
        }
    }

    private void startDownload() {
        download.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        downloadingFlag = true;
        downloadTask = new DownloadTask();
        // The thread pool executor lets this task run beside other AsyncTasks instead of waiting
        // behind them; download reads pdfUrl and ignores the argument array.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the main thread,
     * hence the casts between Object and String.
     */
    private class DownloadTask extends AsyncTask {
        /**
         * @Description:使用另外的线程运行下载程序
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return download((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            onDownloadResult(result);
        }

        /**
         * Returns "badNet" on an IOException, "stop" when stopRequested is false at a chunk, and
         * null otherwise, including a non-200 reply or a cancelled loop.
         */
        protected String download(String... arg) {
            String result = null;

            InputStream is;

            FileOutputStream fos = null;
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(pdfUrl);
            //设置连接超时时间
            HttpParams params = client.getParams();
            // Ten seconds to connect and thirty seconds of silence on the socket before a read
            // fails with an IOException, which is reported as "badNet".
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            try {
                HttpResponse response = client.execute(httpGet);
                // Any other status writes nothing and returns null, so 202 runs with zero totals
                // and only resets the label.
                if (response.getStatusLine().getStatusCode() == 200) {
                    //获得需要下载文件的流
                    is = response.getEntity().getContent();
                    // getContentLength returns -1 when the server sends no length. Then the
                    // percent in 101 comes out negative and setMax gets -1; once the stream
                    // ends, totalBytes is set to the number of bytes received.
                    totalBytes = response.getEntity().getContentLength();
                    File file = new File(AppConfig.savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    //把pdf文件放在该位置中
                    String str = AppConfig.savePath + "book_source" + resourceId + ".pdf";
                    File sourceFile = new File(str);
                    fos = new FileOutputStream(sourceFile);
                    // Each read of at most 5,120 bytes becomes one 101 message, so a 10,240-byte
                    // file needs at least two.
                    int bufferSize = 5120;
                    byte[] buffer = new byte[bufferSize];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        // Checked before each chunk is written, so the chunk just read is dropped.
                        if (!stopRequested) {
                            return "stop";
                        }
                        if (cancelled) {
                            break;
                        }
                        fos.write(buffer, 0, len);
                        downloadedBytes = downloadedBytes + len;
                        // Taken from the handler's message pool and delivered on the main thread,
                        // where the counters are read.
                        Message msg = progressHandler.obtainMessage();
                        msg.what = 101;
                        progressHandler.sendMessage(msg);
                    }
                    if (totalBytes < 0 && !cancelled) {
                        totalBytes = downloadedBytes;
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = "badNet";
            } finally {
                // Runs on every exit, including the early "stop" return and the IOException path.
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground returns, so it may touch views and flags
         * directly.
         */
        protected void onDownloadResult(String result) {
            // Same reset as message 102: flags and UI back to idle, partial file deleted, state
            // "0" stored and 105 sent with the position.
            if ("badNet".equals(result)) {
                downloading = false;
                downloadingFlag = false;
                downloadedBytes = 0;
                progress.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                downPro.setText("下  载");
                ToastHelper.getInstance().showToast(getString(R.string.bad_net), ReaderDetailActivity.this);

                File f = new File(AppConfig.savePath + "book_source" + resourceId + ".pdf");
                if (f.exists()) {
                    f.delete();
                }
                shelfEntity.setState("0");
                BookShelfDao bookShelfDao = new BookShelfDao(ReaderDetailActivity.this);
                bookShelfDao.update(shelfEntity);
                Message message = new Message();
                message.what = 105;
                message.arg1 = position;
                readerHandler.sendMessage(message);
            } else if ("stop".equals(result)) {
                downloadingFlag = false;
                stopRequested = false;
                downloading = false;
            } else {
                // Routes completion through progressHandler so the byte-count check in 202 decides
                // between finished and reset.
                Message msg = progressHandler.obtainMessage();
                msg.what = 202;
                progressHandler.sendMessage(msg);
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Filled by initScreenSize; screenWidth sizes the banner.
     */
    double density;
    int screenHeight;
    int screenWidth;

    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scale factor against the 160 dpi baseline, e.g. 480 dpi gives 3.0.
        density = (double) dm.densityDpi / 160;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }


    /**
     * Hands the ids and the position back to the caller under result code 44 before closing.
     */
    public void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("parid", parId);
        i.putExtra("resourceId", resourceId);
        i.putExtra("position", position);
        setResult(44, i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press sets the result; super still receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }


}
