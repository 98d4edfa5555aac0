/*
 * Shows one book's details and downloads its PDF to local storage, or opens the file once it has
 * been downloaded. BookInfoLoader posts the book data to dataHandler, and showBookInfo then fills
 * the views and sets downloadUrl and filePath, so the download button depends on that load
 * finishing first. A DownloadTask reads the file on a background thread and posts progress code
 * 101 to progressHandler; when the task ends, onDownloadResult either resets the state itself or
 * posts 202. progressHandler stores the shelf state ("0", "1" or "2") through ShelfDao and
 * forwards codes 103, 104 and 105 to the application's handler so the shelf list can follow the
 * download. The byte counters and the flags are shared between the background thread and the main
 * thread.
 */
package com.eldero.android.product.base.reader.control.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.eldero.android.platform.util.CacheCleaner;
import com.eldero.android.platform.utils.DateUtils;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.reader.dao.ShelfDao;
import com.eldero.android.product.base.reader.model.FileIntentUtils;
import com.eldero.android.product.base.reader.model.service.BookInfoLoader;
import com.eldero.android.product.base.reader.model.entity.BookInfo;
import com.eldero.android.product.base.reader.model.entity.ShelfEntity;
import com.eldero.android.product.base.reader.control.fragment.ReaderFragment;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子图书的详情
 * 实现图书的下载，预览，详情的显示
 *
 */
@ContentView(R.layout.reader_detail)
public class ReaderDetailActivity extends BaseActivity {

	private BookInfoLoader bookLoader;
	//下载状态
	public static boolean downloading = false;
	//是否支持下载
	public static boolean downloadEnabled = false;
	//数据加载的handler
	private Handler dataHandler;
	//下载进度的handler
	private Handler progressHandler;
	// 父ID和资源ID
	private String parentId, resourceId;
	//当前图书的DownloadUrl
	private String downloadUrl;

	@ViewInject(R.id.reader_detail_bigimg)
	private ImageView bigImage;
	@ViewInject(R.id.reader_detail_img)
	private ImageView image;
	@ViewInject(R.id.reader_detail_download)
	private TextView downloadButton;
	@ViewInject(R.id.top_title_txt)
	private TextView titleView;
	@ViewInject(R.id.reader_detail_profile)
	private TextView profileView;
	@ViewInject(R.id.reader_detail_name)
	private TextView nameView;
	@ViewInject(R.id.reader_detail_author)
	private TextView authorView;
	@ViewInject(R.id.reader_detail_size)
	private TextView sizeView;
	@ViewInject(R.id.reader_detail_time)
	private TextView timeView;
	@ViewInject(R.id.reader_detail_tip1)
	private TextView tip1View;
	@ViewInject(R.id.reader_detail_tip2)
	private TextView tip2View;

	@ViewInject(R.id.reader_detail_downpro)
	private TextView downloadProgressText;
	@ViewInject(R.id.reader_detail_progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.content_progressbarloading)
	private ProgressBar loadingBar;
	@ViewInject(R.id.reader_detail_bigimgRL)
	private RelativeLayout bigImageLayout;
	@ViewInject(R.id.reader_detail_frame)
	private RelativeLayout frameLayout;
	/**
	 * Replaced by the loader's result; only its first element is shown.
	 */
	private ArrayList<BookInfo> bookList = new ArrayList<BookInfo>();
	private ShelfEntity shelfEntity = new ShelfEntity();
	private String progressText = "0";
	private ReaderFragment.FragmentHandler mainHandler = null;
	private MyApplication app = null;
	private String bigImageUrl, imageUrl, filePath;
	double density;
	int screenHeight, screenWidth;
	private int position = 0;
	private DownloadTask downloadTask;
	/**
	 * Set from the response's content length, which is -1 when unknown; in that case it is
	 * replaced by downloadedBytes after a full read.
	 */
	private long totalBytes;
	/**
	 * Added to by the background thread and read by progressHandler on the main thread.
	 */
	private int downloadedBytes;
	private boolean downloadRunning = false;
	private boolean cancelled = false;
	/**
	 * Makes sure state "2" is stored only once for each activity instance.
	 */
	private boolean firstDownload = true;
	private ShelfDao shelfDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDetailData();
		initHandlers();
	}

	private void initDetailData() {
		// The extra must be present, because the next line dereferences it.
		shelfEntity = (ShelfEntity) getIntent().getSerializableExtra("shelfentity");
		position = getIntent().getIntExtra("position", 0);
		titleView.setText(shelfEntity.getName());
		resourceId = shelfEntity.getId();
		parentId = shelfEntity.getParentId();
		// Must run before showBookInfo, which sizes the big image from screenWidth.
		initScreenMetrics();
		app = (MyApplication) getApplication();
		// Receives codes 103, 104 and 105 so the shelf list can reflect this book's download.
		mainHandler = app.getHandler();
		loadingBar.setVisibility(View.VISIBLE);

	}

	private void initHandlers() {
		shelfDao = new ShelfDao(this);
		//noinspection HandlerLeak
		dataHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == BookInfoLoader.MSG_SUCCESS) {
					bookList = (ArrayList<BookInfo>) msg.obj;
					loadingBar.setVisibility(View.GONE);
					showBookInfo();
				} else if (msg.what == AppConstants.MSG_FAIL) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		};

		//noinspection HandlerLeak
		progressHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Code 101 arrives once for each 5 KB chunk written by the task; after a cancel it
				// only sets downloading.
				if (msg.what == 101) {
					downloading = true;
					if (cancelled) {
						return;
					}
					NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
					numberFormat.setMaximumFractionDigits(2);
					// For example, 5120 of 20480 bytes gives "25", and 1 of 3 gives "33.33".
					// Locale.US keeps '.' as the decimal separator for the cut below.
					progressText = totalBytes > 0 ? numberFormat.format((double) downloadedBytes / (double) totalBytes * 100) : "0";
					progressBar.setMax((int) totalBytes);
					progressBar.setProgress((int) downloadedBytes);
					// Keeps only the whole percent, so "33.33" is shown as "33%".
					if (progressText.contains(".")) {
						progressText = progressText.substring(0, progressText.indexOf("."));
					}

					downloadProgressText.setText(progressText + "%");

					int progressnum = 0;
					if (!"".equals(progressText)) {
						progressnum = Integer.parseInt(progressText);
					}
					// The first chunk marks the shelf entry as downloading (state "2").
					if (firstDownload) {
						firstDownload = false;
						shelfEntity.setState("2");
						shelfDao.update(shelfEntity);
					}
					// Sends the ids and the whole percent so the shelf list can show progress for
					// this resource.
					Message downmsg = new Message();
					downmsg.what = 103;
					Bundle bundle = new Bundle();
					bundle.putString("resourceId", resourceId);
					bundle.putString("parId", parentId);
					bundle.putInt("progressnum", progressnum);
					downmsg.setData(bundle);
					mainHandler.sendMessage(downmsg);
				} else if (msg.what == 102) {
					downloading = false;
					downloadRunning = false;
					progressBar.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
					downloadProgressText.setText("下载");
					ToastUtils.getInstance().showToast(getString(R.string.bad_net), ReaderDetailActivity.this);
					File file = new File(AppConstants.storageDir + "book_source" + resourceId + ".pdf");
					if (file.exists()) {
						file.delete();
					}
					shelfEntity.setState("0");
					ShelfDao shelfDao = new ShelfDao(ReaderDetailActivity.this);
					shelfDao.update(shelfEntity);
					Message message = new Message();
					message.what = 105;
					message.arg1 = position;
					mainHandler.sendMessage(message);
				} else if (msg.what == 202) {
					if (downloadedBytes == totalBytes && totalBytes > 0) {

						downloadProgressText.setText("阅读");
						// State "1" marks the book as downloaded, which the click handler checks
						// before opening the file.
						shelfEntity.setState("1");
						ShelfDao shelfDao = new ShelfDao(ReaderDetailActivity.this);
						shelfDao.update(shelfEntity);
						Message downmsg = new Message();
						downmsg.what = 104;
						downmsg.arg1 = position;
						mainHandler.sendMessage(downmsg);
					} else {
						downloadProgressText.setText("下载");
					}
					downloading = false;
					// Resets the counters so the next download starts again from zero.
					downloadedBytes = 0;
					totalBytes = 0;
					progressBar.setVisibility(View.INVISIBLE);
					downloadButton.setVisibility(View.VISIBLE);
				}
			}
		};

		// The loader reports MSG_SUCCESS or MSG_FAIL to dataHandler.
		bookLoader = new BookInfoLoader(this, dataHandler);
		bookLoader.load(resourceId);
	}

	@Event(R.id.top_back_btn)
	private void top_back_btnClick(View v) {
		finishWithResult();
	}

	@Event(R.id.reader_detail_download)
	private void reader_detail_downloadClick(View v) {
		// Blocks both opening and toggling while a download is in progress.
		if (downloading) {
			ToastUtils.getInstance().showToast("图书正在下载，请稍后操作!", this);
		} else {
			File file = new File(filePath);
			// The file opens only when the shelf state is "1" and the file is on disk. If no app
			// can handle the intent, startActivity throws and a toast is shown.
			if ("1".equals(shelfEntity.getState()) && file.exists()) {// 文件存在，且为已下载状态
				try {
					final Intent intent = new Intent();
					startActivity(FileIntentUtils.createOpenIntent(file));
					overridePendingTransition(R.anim.activity_in, 0);
				} catch (Exception e) {
					ToastUtils.getInstance().showToast("您的手机未安装相关软件，无法预览!", this);
				}
			} else {
				// Otherwise the same button starts or cancels the download.
				toggleDownload();
			}
		}
	}

	public void showBookInfo() {
		BookInfo book = new BookInfo();
		// Throws if the loader returned an empty list.
		book = bookList.get(0);
		tip1View.setText("内容简介");
		tip2View.setText("相关信息");
		downloadProgressText.setText("下  载");
		downloadButton.setVisibility(View.VISIBLE);
		downloadProgressText.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.VISIBLE);
		profileView.setText(book.getProfile());
		nameView.setText("名称：" + book.getName());
		authorView.setText("作者：" + book.getAuthor());
		sizeView.setText("大小：" + book.getSize());
		// The time string must be a number, or Long.parseLong throws NumberFormatException.
		String time = DateUtils.formatTime(Long.parseLong(book.getTime().toString()));
		timeView.setText("时间：" + time);
		bigImageUrl = book.getBigImageUrl();
		imageUrl = book.getImageUrl();
		downloadUrl = book.getDownloadUrl();
		// Uses the same path pattern the download task writes to, keyed by the book id.
		filePath = AppConstants.storageDir + "book_source" + book.getId() + ".pdf";

		// Gives a 16:9 box; for example, a width of 1080 gives a height of 607 after integer
		// division.
		int bigHeight = screenWidth * 9 / 16;
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenWidth, bigHeight);
		bigImageLayout.setLayoutParams(rl);
		loadImage(bigImage, bigImageUrl, "", "");
		loadImage(image, imageUrl, "", "");
	}

	/**
	 * 加载图片到imageview上面
	 *
	 * @param image    需要加载图片的imageview
	 * @param ImageUrl 图片的url
	 */
	private void loadImage(final ImageView image, String ImageUrl, String resourceId, String type) {
		// When loading completes, the bitmap is set on the view passed back by the loader.
		CacheCleaner.displayImage(ImageUrl, image, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView) view).setImageBitmap(loadedImage);
			}
		});
	}


	/**
	 * 下载开始与暂停
	 */
	public void toggleDownload() {

		// Starting clears cancelled so progress messages update the UI again.
		if (!downloadRunning) {
			downloadEnabled = true;
			cancelled = false;
			downloadRunning = true;
			startDownload();
		} else {
			// Cancelling clears downloadEnabled, so the loop ends at its next chunk.
			// AsyncTask.cancel stops onPostExecute, so onDownloadResult does not run for a task
			// cancelled here.
			cancelled = true;
			downloadEnabled = false;
			downloadedBytes = 0;
			if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
				downloadTask.cancel(true);
			}
			downloadRunning = false;
			progressBar.setVisibility(View.GONE);
		}
	}

	private void startDownload() {
		downloadButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		downloadRunning = true;
		// 声明异步任务
		downloadTask = new DownloadTask();
		// THREAD_POOL_EXECUTOR runs the task in parallel instead of on the default serial
		// executor; the one-element argument array is not read by downloadFile.
		downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
	}

	/**
	 * The raw result is "badNet", "stop" or null, and onDownloadResult routes on it.
	 */
	private class DownloadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return downloadFile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onDownloadResult((String) result);
		}

		protected String downloadFile(String... params) {

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(downloadUrl);
			HttpParams httpParameters = httpClient.getParams();
			// Allows 10 s to connect and 30 s between reads.
			int timeoutConnection = 10000;
			int timeoutSocket = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			try {
				HttpResponse response = httpClient.execute(get);
				// A non-200 response skips the write and returns null, which leads to 202 with
				// totalBytes at 0, so the label goes back to download.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream inputStream = response.getEntity().getContent();
					totalBytes = response.getEntity().getContentLength();
					File dir = new File(AppConstants.storageDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Opens the file from the start, so any earlier partial file is overwritten.
					File file = new File(AppConstants.storageDir + "book_source" + resourceId + ".pdf");
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[5 * 1024];
					int readsize = 0;
					while ((readsize = inputStream.read(buffer)) != -1) {

						// A cleared downloadEnabled returns "stop" at once, while cancelled alone
						// breaks out so the streams are closed and null is returned.
						if (!downloadEnabled) {
							return "stop";
						}
						if (cancelled) {
							break;
						}
						fos.write(buffer, 0, readsize);
						downloadedBytes += readsize;
						// Posts one message per chunk; 20480 bytes in 5 KB reads give four
						// messages.
						Message msg = progressHandler.obtainMessage();
						msg.what = 101;
						progressHandler.sendMessage(msg);
					}
					if (inputStream != null) {
						inputStream.close();
					}

					if (fos != null) {
						fos.flush();
						fos.close();
					}
					// When the length was unknown (-1), a full read of, say, 12000 bytes sets
					// totalBytes to 12000, so the completion check in 202 passes.
					if (totalBytes < 0 && !cancelled) {
						totalBytes = downloadedBytes;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "badNet";
			} finally {
				// Runs on every path, including the early "stop" return.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		protected void onDownloadResult(String string) {
			// Mirrors the 102 handling and also clears downloadedBytes.
			if ("badNet".equals(string)) {
				downloading = false;
				downloadRunning = false;
				downloadedBytes = 0;
				progressBar.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
				downloadProgressText.setText("下  载");
				ToastUtils.getInstance().showToast(getString(R.string.bad_net), ReaderDetailActivity.this);
				File file = new File(AppConstants.storageDir + "book_source" + resourceId + ".pdf");
				if (file.exists()) {
					file.delete();
				}
				shelfEntity.setState("0");
				ShelfDao shelfDao = new ShelfDao(ReaderDetailActivity.this);
				shelfDao.update(shelfEntity);
				Message msg = new Message();
				msg.what = 105;
				msg.arg1 = position;
				mainHandler.sendMessage(msg);

			} else if ("stop".equals(string)) {
				// Only the flags are reset; the views are left as they are.
				downloadRunning = false;
				downloadEnabled = false;
				downloading = false;

			} else {
				// Queued after the earlier 101 messages, so the last percentage is shown before
				// the completion check.
				Message msg = progressHandler.obtainMessage();
				msg.what = 202;
				progressHandler.sendMessage(msg);
				super.onPostExecute(string);

			}
		}
	}

	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, 480 dpi gives 3.0.
		density = (double) dm.densityDpi / 160;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * Returns the ids and the list position to the caller with result code 44.
	 */
	public void finishWithResult() {
		Intent result = new Intent();
		result.putExtra("parid", parentId);
		result.putExtra("resourceId", resourceId);
		result.putExtra("position", position);
		// Set the result
		setResult(44, result);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is acted on; the event still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

}
