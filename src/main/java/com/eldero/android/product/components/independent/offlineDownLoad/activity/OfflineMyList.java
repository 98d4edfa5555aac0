/*
 * Lists the offline resource packages held in the local store, then downloads, unzips and parses
 * them one at a time. Most coordination runs through mainHandler. The loaders, the server syncer,
 * the unzip helper and DownloadTask post numbered messages: 212 for the server comparison, 707 for
 * a single-item update, 101 for progress, 202 when a file is done, 999 at the end of a run, 0 and
 * 302 for failures, and 100 for clear steps. A run starts from the update button, a 707 message or
 * the settings result; each resets the same counters and flags before calling toggleDownload.
 * updatableList, currentIndex and downloadTotal describe the run in progress and are shared by the
 * main thread, a parser thread and a Timer thread that lock on the activity.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.HashUtil;
import com.eldero.android.platform.utils.NetworkUtils;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.OfflineInfoAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineSettingStore;
import com.eldero.android.product.components.independent.offlineDownLoad.model.service.JsonDataParser;
import com.eldero.android.product.components.independent.offlineDownLoad.data.loader.OfflineInfoLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.model.service.OfflineLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.model.service.ServerSyncer;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 离线下载管理列表  界面
 * @ClassName: OfflineMyList
 */
@ContentView(R.layout.offline_mylist)
public class OfflineMyList extends BaseActivity implements View.OnClickListener{
	public static Boolean isFromSetting = false;

	/**为false时开始下载前清空旧数据*/
	public static Boolean isFreshDownload = true;

	/*********判断是否是更新模式*********/
	public static Boolean isUpdateMode=false;

	/*********更新下载标记，下载结束后用服务器列表更新数据库*********/
	public static Boolean isPendingDelete=false;

	/*********单项更新标记*********/
	public static Boolean isUpdating=false;

	/*********是否有正在下载的数据包*********/
	public static Boolean isDownloadActive = false;

	/**是否是下载列表*/
	public static Boolean isDownloadList = false;

	/********全部刷新进度条********/
	@ViewInject(R.id.my_offline_progressbar)
	private ProgressBar loadingProgressBar;
	/********返回********/
	@ViewInject(R.id.top_back_btn)
	private RelativeLayout backButton;
	/********清除********/
	@ViewInject(R.id.download_clear)
	private RelativeLayout clearLayout;
	/********设置********/
	@ViewInject(R.id.download_setting)
	private RelativeLayout settingLayout;
	/********弹出菜单********/
	@ViewInject(R.id.popwin)
	private LinearLayout popupMenu;
	/********无数据布局********/
	@ViewInject(R.id.nodata_layout)
	private LinearLayout  noDataLayout;
	/********标题文本********/
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	/********添加********/
	@ViewInject(R.id.my_offline_add)
	private TextView addButton;
	/***********下载状态布局**********/
	@ViewInject(R.id.startdownload_state)
	private RelativeLayout downloadStateLayout;
	/***********下载进度条**********/
	@ViewInject(R.id.startdownload_progress)
	private ProgressBar downloadProgressBar;
	/***********下载数量和总数**********/
	@ViewInject(R.id.startdownload_no)
	private TextView downloadCountText;
	/***********文件名称**********/
	@ViewInject(R.id.startdownload_text)
	private TextView downloadNameText;
	/***********下载百分比**********/
	@ViewInject(R.id.startdownload_pro)
	private TextView downloadPercentText;
	/***********取消下载**********/
	@ViewInject(R.id.startdownload_cancel)
	private TextView cancelDownloadText;
	/***********解析状态**********/
	@ViewInject(R.id.startdownload_explode)
	private TextView explodeText;
	/******更新下载********/
	@ViewInject(R.id.updatedownload)
	private Button updateButton;

	/*********缓存**********/
	private SharedPreferences preferences;
	private OfflineInfoAdapter infoAdapter;
	private OfflineLoader offlineLoader;
	/*********离线数据管理器**********/
	private OfflineInfoLoader offlineDataManager;
	private ServerSyncer serverSyncer;
	private OfflineSettingStore databaseHelper;
	private String joinedNames;
	/*********等待对话框**********/
	private ProgressDialog waitDialog;
	/*********刷新对话框**********/
	private ProgressDialog refreshDialog;
	/**下载对话框*/
	private ProgressDialog downloadDialog;
	/**清除计数*/
	private int pendingCount;
	/*********清除计时器**********/
	private Timer clearTimer;
	/*********下载计时器**********/
	private Timer downloadTimer;
	/*********主线程Handler**********/
	private Handler mainHandler;
	/*********取消Handler**********/
	private Handler cancelHandler;
	/*********下载任务异步任务**********/
	private DownloadTask downloadTask;
	/*********已下载字节数**********/
	private int downloadedBytes;
	/*********文件总字节数**********/
	private long totalBytes;
	/*********当前项位置**********/
	private int currentIndex = 0;
	/**服务器下载列表的更新索引*/
	public int serverIndex = 0;
	/*********是否正在下载**********/
	private boolean isDownloading = false;
	/*********下载是否停止**********/
	private boolean isCancelled = false;
	/*********准备下载下一项**********/
	private boolean isNextReady = false;
	/**下载到本地完毕**/
	private boolean isLocalReady = false;
	/*********是否继续下载**********/
	private boolean shouldContinue = true;
	/**是否仅WiFi下载**/
	private Boolean isWifiOnly;
	/*********下载总数**********/
	public int downloadTotal = 0;
	/*********下载百分比**********/
	private String progressPercent="0";
	/**资源id列表**/
	private ArrayList<String> resIds=new ArrayList<String>();
	/**
	 * Update times of the same entries, kept in the same order as resIds so the two joined strings
	 * sent to the server pair up by position.
	 */
	private ArrayList<String> resNames=new ArrayList<String>();
	/**下载的实体**/
	private OfflineSelectEntity selectedEntity = new OfflineSelectEntity();
	/**单项实体列表**/
	private ArrayList<OfflineSelectEntity> singleItemList = new ArrayList<OfflineSelectEntity>();
	/*********列表项点击监听器**********/
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Taps are ignored while a download is running.
			if(!isDownloading){
				childItems = offlineDataManager.getListById(resourceList.get(position).getResourceId());
				// isLocalReady serves here as a scratch flag for the tapped entry; each download
				// path resets it before starting.
				isLocalReady = new OfflineSettingStore(OfflineMyList.this).isDownloaded(String.valueOf(resourceList.get(position).getResourceId()));
				/**跳转离线下载信息列表**/
				if(isLocalReady){
					Intent intent = new Intent();
					intent.setClass(OfflineMyList.this, OfflineInfolist.class);
					// Only the first child entry is handed to OfflineInfolist.
					intent.putExtra("offlineSelectEntity", (Serializable) childItems.get(0));
					startActivity(intent);}
				else{
					ToastUtils.getInstance().show(resourceList.get(position).getResourceName()+"下载已失败！", getApplicationContext());
				}
			}
		}
	};
	/*********子项列表**********/
	private ArrayList<OfflineSelectEntity> childItems = new ArrayList<OfflineSelectEntity>();
	/**
	 * Rows read from offlineDataManager.getAll(); positions in itemClickListener index into this
	 * list, which refreshAdapter and the 212, 202 and 999 handlers also pass to the adapter.
	 */
	private ArrayList<OfflineSelectEntity> resourceList = new ArrayList<OfflineSelectEntity>();
	/**
	 * Built by message 212 from entries whose update flag is "1" plus entries with no download
	 * date; the update button downloads a copy of it.
	 */
	private ArrayList<OfflineSelectEntity> downloadQueue = new ArrayList<OfflineSelectEntity>();
	/**
	 * The list the current run walks through; currentIndex points at the entry being downloaded
	 * and downloadTotal holds its size when the run started.
	 */
	private ArrayList<OfflineSelectEntity> updatableList = new ArrayList<OfflineSelectEntity>();
	private ArrayList<OfflineSelectEntity> emptyJsonList =  new ArrayList<OfflineSelectEntity>();
	/**
	 * Server comparison result from message 212; in single-item updates serverIndex picks the
	 * entry whose update time is copied onto the finished item.
	 */
	private ArrayList<OfflineSelectEntity> serverList =  new ArrayList<OfflineSelectEntity>();
	/**
	 * Keeps the queue so the non-WiFi confirmation callback can start the same list after the
	 * dialog is answered.
	 */
	private ArrayList<OfflineSelectEntity> pendingList =  new ArrayList<OfflineSelectEntity>();
	private String downloadDate;
	private String joinedIds;
	/***json解析***/
	private JsonDataParser jsonDataParser;

	/**
	 * Created by the clear action and dismissed by the 100-message handler once pendingCount
	 * reaches zero.
	 */
	private MaterialDialog clearDialog;

	@ViewInject(R.id.my_offline_info_list)
	private ListView listView;
	@ViewInject(R.id.top_offline_set)
	private Button settingButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindEvents();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText.setText("离线下载");
		/**布局不可见与否**/
		explodeText.setVisibility(View.GONE);
		offlineDataManager = new OfflineInfoLoader(this, mainHandler);
		jsonDataParser = new JsonDataParser(this);
		// The same preferences supply issetting_wifi in onActivityResult and receive issetting_all
		// when the list is cleared.
		preferences = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		waitDialog = new ProgressDialog(this);
		refreshDialog=new ProgressDialog(this);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setMessage(getString(R.string.offline_download));
		downloadDialog.setCancelable(true);
	}
	
	/**
	 * 绑定事件
	 */
	private void bindEvents() {
		/**
		 * 消息处理Handler
		 */
		mainHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Message 100 arrives once per clear step from clearAll. refreshAdapter primes
				// pendingCount to 50, so the dialog, the clear timer and the popup close only
				// after the fiftieth such message, and the refreshAdapter call then rearms the
				// count.
				if(msg.what == 100){
					explodeText.setVisibility(View.GONE);
					downloadStateLayout.setVisibility(View.GONE);
					updateButton.setVisibility(View.GONE);
					isPendingDelete=false;
					pendingCount--;
					if(pendingCount == 0){
						clearDialog.dismiss();
						clearTimer.cancel();
						refreshAdapter();
						popupMenu.setVisibility(View.GONE);
					}
				}else if (msg.what == 212) {
					/**服务器资源比对结果**/
					serverList = (ArrayList<OfflineSelectEntity>)msg.obj;
					// Local rows are reloaded and rebound before downloadQueue is rebuilt from
					// their update flags; collectEmptyItems also reads this reloaded list.
					resourceList.clear();
					resourceList.addAll(offlineDataManager.getAll());
					infoAdapter = new OfflineInfoAdapter(resourceList, OfflineMyList.this, mainHandler, true);
					listView.setAdapter(infoAdapter);
					downloadQueue.clear();
					for (int i = 0; i < resourceList.size(); i++) {
						if("1".equals(resourceList.get(i).getUpdateFlag())){
							downloadQueue.add(resourceList.get(i));
						}	
					}
					/**获取无效栏目的包**/
					collectEmptyItems();
					// Broken entries are merged by resource id without duplicates. For example, a
					// queue with ids 3 and 5 and broken entries 5 and 7 gains only 7, giving 3, 5,
					// 7.
					if(emptyJsonList.size() > 0){
						if(downloadQueue.size() > 0){
							/**把故障包加进更新包**/
							for (int i = 0; i < emptyJsonList.size(); i++) {
								boolean exists = false;
								for(int j=0;j<downloadQueue.size();j++){
									if(downloadQueue.get(j).getResourceId().equals(emptyJsonList.get(i).getResourceId())){
										exists = true;
										break;
									}
								}
								if(!exists){
									downloadQueue.add(emptyJsonList.get(i));
								}
							}
						}else{
							/**更新包被故障包替代**/
							downloadQueue.addAll(emptyJsonList);
						}
					}
					// The update button is shown only when at least one entry needs downloading.
					if(downloadQueue.size() > 0){
						updateButton.setVisibility(View.VISIBLE);
					}else {
						updateButton.setVisibility(View.GONE);
					}
				
				}else if(msg.what ==  707){

					// Message 707 carries the entity to refresh in obj and its position in
					// serverList in arg1.
					selectedEntity = (OfflineSelectEntity) msg.obj;

					serverIndex = msg.arg1;

					singleItemList.clear();

					singleItemList.add(selectedEntity);

					if(singleItemList.size() > 0){

						// Same reset as the update button path, but isUpdating is set so each 202
						// copies the server update time onto the item and 999 resubmits ids to the
						// server.
						isDownloadActive = true;
						isDownloadList = true;
						isUpdating = true;
						// A new Timer is required because a cancelled java.util.Timer cannot
						// schedule further tasks, and the 202 handler schedules on downloadTimer.
						if(downloadTimer != null){ downloadTimer.cancel(); }
						downloadTimer = new Timer();
						currentIndex = 0;
						isDownloading = false;
						isCancelled = false;
						isNextReady = false;
						isLocalReady = false;
						shouldContinue = true;
						isFreshDownload = true;
						progressPercent = "0";
						downloadedBytes = 0;
						downloadTotal = 0;
						downloadCountText.setText("");
						downloadNameText.setText("");
						downloadPercentText.setText("");
						downloadStateLayout.setVisibility(View.GONE);
						popupMenu.setVisibility(View.GONE);
						// isDownloading was cleared above, so toggleDownload starts instead of
						// cancelling. downloadTotal and updatableList are set after the task
						// starts; the task's 101 and 202 messages reach this handler only after
						// the current message returns.
						toggleDownload(singleItemList);
						downloadTotal = singleItemList.size();
						// updatableList shares singleItemList instead of copying it, so a later
						// 707 clears and refills the list this run reads.
						updatableList = singleItemList;
					}

				}else if(msg.what==101){
					/**正在下载文件**/
					if(isCancelled){
						 // After a cancel, queued progress messages are dropped.
						 return;
					}else{
						// Percent is shown with at most two decimals, e.g. 1024 of 3072 bytes
						// gives 33.33; the bar itself works in bytes with totalBytes narrowed to
						// int.
						NumberFormat numberFormat = NumberFormat.getInstance();
						numberFormat.setMaximumFractionDigits(2);
						/**下载百分比**/
						progressPercent = numberFormat
								.format((double) downloadedBytes / totalBytes * 100.0);
						downloadProgressBar.setMax((int) totalBytes);
						downloadProgressBar.setProgress(downloadedBytes);
						downloadPercentText.setText(progressPercent + "%");
						downloadNameText.setText("正在下载："+updatableList.get(currentIndex).getResourceName());
						// Shows a one-based position, e.g. the second of three items reads "2 /
						// 3".
						downloadCountText.setText(currentIndex+1+" / "+downloadTotal);
					}
				}else if(msg.what == 202){
					/**完成下载文件**/

					if(isUpdating){
						/**更改栏目的日期**/
						updatableList.get(currentIndex).setUpdateTime(serverList.get(serverIndex).getUpdateTime());
						/**更新数据**/
						databaseHelper.updateList(updatableList);
					}

					// Counters are reset because downloadFile adds into downloadedBytes and the
					// next task reuses the field.
					downloadedBytes = 0;
					totalBytes=0;
					downloadNameText.setText("下载完成");
					/**记录当前完成的下载的日期,然后自动解压解析*/

					downloadDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// The completion date is stamped as yyyy-MM-dd and saved both on the entity
					// and by resource id; collectEmptyItems treats entries without this date as
					// needing another download.
					updatableList.get(currentIndex).setDownloadDate(downloadDate);
					databaseHelper.saveEntity(updatableList.get(currentIndex));
					databaseHelper.saveDownloadDate(updatableList.get(currentIndex).getResourceId() , updatableList.get(currentIndex).getDownloadDate());
					listView.setSelection(currentIndex);
					// Unzipping and parsing run off the main thread. currentIndex is advanced
					// inside the same lock the timer takes, so the timer never sees isNextReady
					// with the old index.
					new Thread(){
						public void run() {
							synchronized (OfflineMyList.this) {
								unzipAndParse(updatableList);
								currentIndex++;
							}
						}
					}.start();
					/**开始下载下一个，下载之间有间隔。*/
					downloadTimer.schedule(new TimerTask() {
						public void run() {
							synchronized (OfflineMyList.this) {
								// Polled every 100 ms. The next task starts only once
								// unzipAndParse has set isNextReady and items remain; clearing the
								// flag under the lock keeps the repeating tasks left by earlier
								// 202 messages from starting it twice. With downloadTotal 3,
								// nothing starts once currentIndex reaches 3.
								if(isNextReady&&currentIndex<downloadTotal){
									isNextReady = false;
									downloadTask = new DownloadTask(updatableList.get(currentIndex));
									downloadTask.execute();
								}
							}
						}
					}, 100, 100);

					// The list is rebound with isDownloadList, which is true on the update paths
					// and false after the settings result.
					resourceList = offlineDataManager.getAll();
					infoAdapter =  new OfflineInfoAdapter(resourceList, OfflineMyList.this, mainHandler, isDownloadList);
					listView.setAdapter(infoAdapter);

				}else if(msg.what == 999){	

					// Message 999 ends the run. For single or bulk updates the ids are resubmitted
					// to the server so a new 212 refreshes the update queue; the bulk path first
					// writes serverList to the store.
					if(isUpdating){
						resourceList = offlineDataManager.getAll();
						syncResourceIds();
					}else if(isPendingDelete){
						isPendingDelete = false;
						new OfflineSettingStore(OfflineMyList.this).updateList(serverList);
						resourceList = offlineDataManager.getAll();
						syncResourceIds();
					}
					explodeText.setVisibility(View.GONE);
					downloadStateLayout.setVisibility(View.GONE);
					isDownloading = false;
					isDownloadActive = false;
					// Cancelling stops the 100 ms polling tasks; every new run builds a fresh
					// Timer.
					downloadTimer.cancel();
					resourceList = offlineDataManager.getAll();
					infoAdapter = new OfflineInfoAdapter(resourceList, OfflineMyList.this, mainHandler, true);
					listView.setAdapter(infoAdapter);
				}else if(msg.what == 0){
					/**
					 * 网络错误
					 */
					isDownloadActive = false;
					// A network failure also cancels a pending bulk update, so 999 will not
					// overwrite the store with serverList.
					isPendingDelete= false;
					explodeText.setVisibility(View.GONE);
					downloadStateLayout.setVisibility(View.GONE);
					ToastUtils.getInstance().show(getString(R.string.bad_net), OfflineMyList.this);
				}else if(msg.what == 302){
					/**压缩文件不合法，解压中断**/
					isDownloadActive = false;
					isPendingDelete = false;
					explodeText.setVisibility(View.GONE);
					downloadStateLayout.setVisibility(View.GONE);
					ToastUtils.getInstance().show("压缩文件不合法,可能被损坏!", OfflineMyList.this);
					// After a damaged archive the list is rebound in download mode later and the
					// stored ids are compared with the server again.
					isDownloadList = true;
					resourceList = offlineDataManager.getAll();
					syncResourceIds();
				}
				super.handleMessage(msg);
			}
		};
		databaseHelper = new OfflineSettingStore(this);
		// Opening the screen shows the list in download mode, loads data with OfflineLoader and
		// submits the stored ids; the comparison answer is handled as message 212.
		isDownloadList = true;
		refreshAdapter();
		offlineLoader = new OfflineLoader(this, mainHandler);
		offlineLoader.load();
		serverSyncer = new ServerSyncer(this, mainHandler);
		syncResourceIds();
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cancelDownloadText.setOnClickListener(this);
		// Touching the list hides the popup menu; returning false leaves scrolling and item clicks
		// to the list.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override	
			public boolean onTouch(View v, MotionEvent event) {
				if(popupMenu.isShown()){
					popupMenu.setVisibility(View.GONE);
				}
				return false;
			}
		});
		updateButton.setOnClickListener(this);
	}

	private void refreshAdapter() {
		// pendingCount is rearmed on each refresh; the 100-message handler counts it down to close
		// the clear dialog.
		pendingCount=50;
		resourceList = offlineDataManager.getAll();
		Log.i("sa", "resList.size()==="+resourceList.size());
		loadingProgressBar.setVisibility(View.GONE);
		infoAdapter = new OfflineInfoAdapter(resourceList, this, mainHandler, isDownloadList);
		listView.setAdapter(infoAdapter);
		if(resourceList.size() > 0){
			noDataLayout.setVisibility(View.GONE);
		}else{
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 收集无效的item栏目,以便更新
	 */
	public void collectEmptyItems(){
		emptyJsonList.clear();
		for (int i = 0; i < resourceList.size(); i++) {
			// TextUtils.isEmpty covers both null and "" dates, so every entry never stamped by a
			// finished download is collected.
			if(TextUtils.isEmpty(resourceList.get(i).getDownloadDate())){
				emptyJsonList.add(resourceList.get(i));
			}
		}
	}
	
	/**
	 * 将所有的资源id提交到服务器比对最新的资源
	 *
	 */
	public void syncResourceIds() {
		// With no stored entries nothing is sent, so no 212 reply follows.
		if(resourceList.size()>0){
			resIds.clear();
			resNames.clear();
			for (int i = 0; i < resourceList.size(); i++) {
				resIds.add(resourceList.get(i).getResourceId());
				// Update times travel in joinedNames, paired by position with the ids.
				resNames.add(resourceList.get(i).getUpdateTime());
			}
			// ArrayList.toString gives e.g. "[12, 34]"; stripping brackets and spaces yields
			// "12,34".
			joinedIds = resIds.toString();
			joinedIds = joinedIds.replace("[", "");
			joinedIds = joinedIds.replace("]", "");
			joinedIds = joinedIds.replace(" ", "");
			joinedNames = resNames.toString();
			joinedNames = joinedNames.replace("[", "");
			joinedNames = joinedNames.replace("]","");
			joinedNames = joinedNames.replace(" ", "");
			/**传自定义的资源id到服务器比较最新的资源**/
			serverSyncer.requestUpdates(joinedIds, joinedNames);
		}
	}
	
	/**
	 * 下载开关
	 */
	public void toggleDownload(ArrayList<OfflineSelectEntity> downloadList) {
		// Toggles on isDownloading: when idle it starts downloadList at currentIndex, otherwise it
		// cancels the running task.
		if (!isDownloading) {
			isCancelled = false;
			isDownloading = true;
			startDownload(downloadList);
		} else {
			// isCancelled ends the copy loop and silences progress messages. cancel(true) also
			// interrupts the background thread, and a cancelled AsyncTask calls onCancelled
			// instead of onPostExecute, so no 202 follows.
			isCancelled = true;
			downloadedBytes =0;
			if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
				downloadTask.cancel(true);
			}
			downloadNameText.setText("准备下载");
			isDownloading = false;
			downloadStateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始下载数据包
	 */
	private void startDownload(ArrayList<OfflineSelectEntity> downloadList) {
		// In this class isFreshDownload is false only after the settings result; stored rows are
		// then deleted on a background thread before the new selection downloads.
		if(!isFreshDownload){
			/**
			 * 清空旧数据
			 */
			new Thread() {
				public void run() {
					new OfflineSettingStore(
							BaseActivity.context).deleteAll();
				}
			}.start();
		}
		updateButton.setVisibility(View.GONE);
		downloadStateLayout.setVisibility(View.VISIBLE);
		isDownloading = true;
		// Only the entry at currentIndex is started here; later entries are started by the timer
		// set up in the 202 handler.
		downloadTask = new DownloadTask(downloadList.get(currentIndex));
		downloadTask.execute();
	}
	
	/**
	 * 解压和解析
	 */
	public void unzipAndParse(ArrayList<OfflineSelectEntity> downloadList) {
		// The package is read from OFFLINE_ZIP_PATH + "res<id>.zip" and unpacked under
		// OFFLINE_RES_PATH/res<id>; for id 7 the JSON is then read from .../res7/7/json.txt.
		HashUtil.unzip(AppConstants.OFFLINE_ZIP_PATH+"res" + downloadList.get(currentIndex).getResourceId()+".zip" , AppConstants.OFFLINE_RES_PATH+"/res"+downloadList.get(currentIndex).getResourceId(), mainHandler);
		String jsonContent = AppConstants.OFFLINE_RES_PATH+"/res"+downloadList.get(currentIndex).getResourceId()+"/"+downloadList.get(currentIndex).getResourceId()+"/json.txt";
		new HashUtil();
		// The path held in jsonContent is replaced by the file's contents.
		jsonContent=HashUtil.readFile(jsonContent);
		// isNextReady is set whether or not there is JSON, so a package without content does not
		// stall the timer; the caller advances currentIndex.
		if(jsonContent!=null&&!"".equals(jsonContent)){
			jsonDataParser.parse(jsonContent,mainHandler,currentIndex,downloadTotal);
			isNextReady=true;
		}else{
			isNextReady=true;
		}
	}


	/**
	 * 仅在WiFi网络下开始下载
	 */
	public void downloadIfWifi(ArrayList<OfflineSelectEntity> downloadQueue) {
		// When WiFi is required and the device is on another network, only a toast is shown; with
		// no connection nothing happens.
		if(NetworkUtils.isWifi(this)){
			toggleDownload(downloadQueue);
		}else if(NetworkUtils.isConnected(this)){
			ToastUtils.getInstance().show("当前非WiFi网络,请设置！",this);}
	}
	
	/**
	 * 确认是否用流量下载
	 */
	public void confirmMobileDownload(ArrayList<OfflineSelectEntity> downloadQueue) {
		pendingList = downloadQueue;
		// On WiFi the download starts at once; otherwise the user is asked first, and the dialog's
		// negative button is the one that continues.
		if(NetworkUtils.isWifi(this)){
			toggleDownload(pendingList);
		}else if(NetworkUtils.isConnected(this)){
			new AlertDialog.Builder(this)
			.setPositiveButton(R.string.cancle, null)
			.setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					toggleDownload(pendingList);
				}
			})
			.setMessage("当前非WiFi网络，是否继续下载？").show();}
	}


	/**
	 * 点击事件
	 */
	@Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			stopAndFinish();
			break;
		case R.id.top_offline_set:
			if(popupMenu.isShown()){
				popupMenu.setVisibility(View.GONE );
			}else{
				popupMenu.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.updatedownload:

			// Bulk update: isPendingDelete makes the 999 handler write serverList to the store and
			// resubmit ids; isUpdating stays false, so per-item update times are not copied.
			if(downloadTimer != null){ downloadTimer.cancel(); }
			downloadTimer = new Timer();
			isDownloadList = true;
			isDownloadActive = true;
			currentIndex = 0;
			isDownloading = false;
			isCancelled = false;
			isNextReady = false;
			isLocalReady = false;
			shouldContinue = true;
			isFreshDownload = true;
			isUpdateMode = true;
			isPendingDelete = true;
			isUpdating = false;
			progressPercent = "0";
			downloadedBytes = 0;
			downloadTotal = 0;
			downloadCountText.setText("");
			downloadNameText.setText("");
			downloadPercentText.setText("");
			downloadStateLayout.setVisibility(View.GONE);
			popupMenu.setVisibility(View.GONE);
			// With an empty queue the state is reset but nothing starts.
			if(downloadQueue.size() > 0){
				toggleDownload(downloadQueue);
				downloadTotal=downloadQueue.size();
				// A copy is taken so a later 212 rebuilding downloadQueue does not change the
				// running list.
				updatableList = new ArrayList<OfflineSelectEntity>(downloadQueue);
			}

			break;
		case R.id.startdownload_cancel:
			/**取消下载**/
			if(downloadTask!=null&&downloadTask.getStatus()==AsyncTask.Status.RUNNING){
				// cancelHandler exists only once a DownloadTask has been built; the running-status
				// check guarantees that. Message 222 stops the copy loop.
				Message msg = cancelHandler.obtainMessage();
				msg.what=222;
				cancelHandler.sendMessage(msg);
			}
			// The stored ids are then resubmitted to the server.
			isDownloadList = true;
			resourceList = offlineDataManager.getAll();
			syncResourceIds();
			break;
		case R.id.my_offline_add:
			Intent intent = new Intent();
			intent.setClass(this, OfflineSetting.class);
			// Request code 33 is matched in onActivityResult together with result code 44.
			startActivityForResult(intent, 33);
			break;
		case R.id.download_clear:
			// clearAll receives this timer and mainHandler; the dialog is closed by the
			// 100-message countdown, not here.
			clearTimer=new Timer();
			/*****清除前取消正在进行的下载****/
			if(downloadTask!=null&&downloadTask.getStatus()==AsyncTask.Status.RUNNING){
				Message msg = cancelHandler.obtainMessage();
				msg.what=111;
				cancelHandler.sendMessage(msg);
			}

			clearDialog = new MaterialDialog.Builder(this)
					.theme(Theme.LIGHT)
					.content(R.string.offline_clearnow)
					.progress(true, 0)
					.cancelable(false)
					.show();

			// issetting_all is reset to false whenever everything is cleared.
			preferences.edit().putBoolean("issetting_all", false).commit();
			offlineDataManager.clearAll(clearTimer,this, mainHandler);
			break;
		case R.id.download_setting:
			/**下载过程中按设置，取消下载**/
			if(downloadTask!=null&&downloadTask.getStatus()==AsyncTask.Status.RUNNING){
				Message msg = cancelHandler.obtainMessage();
				msg.what = 111;
				cancelHandler.sendMessage(msg);
			}
			Intent intent1=new Intent();
			intent1.setClass(this, OfflineSetting.class);
			startActivityForResult(intent1, 33);
			break;
		default:
			break;
		}
	}
	
	//接收 回传过来的数据

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 44 for request 33 starts a full download of every stored entry.
		if(requestCode == 33 && resultCode == 44){
			if(downloadTimer != null){ downloadTimer.cancel(); }
			downloadTimer = new Timer();
			currentIndex = 0;
			isDownloadActive = true;
			isDownloading = false;
			isCancelled = false;
			isNextReady = false;
			isLocalReady = false;
			shouldContinue = true;
			// isFreshDownload false makes startDownload delete stored rows first; isDownloadList
			// false switches the adapter mode.
			isFreshDownload = false;
			isUpdateMode = false;
			isUpdating = false;
			progressPercent = "0";
			downloadedBytes =0;
			downloadTotal = 0;
			downloadCountText.setText("");
			downloadNameText.setText("");
			downloadPercentText.setText("");
			downloadStateLayout.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.VISIBLE);
			isDownloadList = false;
			refreshAdapter();
			popupMenu.setVisibility(View.GONE);
			// issetting_wifi chooses between WiFi-only and asking on mobile data; it defaults to
			// false.
			isWifiOnly = preferences.getBoolean("issetting_wifi", false);
			// downloadTotal and the copy in updatableList come from the list just reloaded by
			// refreshAdapter.
			downloadTotal = resourceList.size();
			updatableList = new ArrayList<OfflineSelectEntity>(resourceList);
			if(resourceList.size() > 0){
				if(isWifiOnly){
					downloadIfWifi(resourceList);
				}else{
					confirmMobileDownload(resourceList);
				}
			}
		}
	}

	/**
	 * 返回
	 */
	public void stopAndFinish(){
		// Stops a running download with message 111 and cancels the polling timer before closing
		// the screen.
		if(downloadTask!=null&&downloadTask.getStatus()==AsyncTask.Status.RUNNING){
			Message msg = cancelHandler.obtainMessage();
			msg.what=111;
			cancelHandler.sendMessage(msg);
		}
		isPendingDelete= false;
		if(downloadTimer != null){ downloadTimer.cancel(); }
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown;
        // 是否按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	/**停止下载**/
		 	stopAndFinish();
	        // The back key is consumed so stopAndFinish closes the screen; repeated key events go
	        // to the default handler.
	        isKeyDown=true;
        }else{
        	isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }
	
	/**
	 * 点击空白处隐藏弹出菜单
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch-down and touch-up outside child views both hide the popup menu.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			popupMenu.setVisibility(View.GONE );
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			popupMenu.setVisibility(View.GONE );
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 异步下载数据包
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		private OfflineSelectEntity entity;

		/**
		 * 下载选中的栏目
		 * 
		 */
		private DownloadTask(OfflineSelectEntity downItemgory) {
			// Each new task replaces cancelHandler, bound to the main looper. Messages 111 and 222
			// both clear shouldContinue, which downloadFile checks between reads, and hide the
			// progress views.
			this.entity = downItemgory;
			/**下载取消Handler**/
			cancelHandler=new Handler(getMainLooper()){
			public void handleMessage(Message msg){
				if(msg.what == 111){
				shouldContinue =false;

				explodeText.setVisibility(View.GONE);
				downloadStateLayout.setVisibility(View.GONE);
				}else
					if(msg.what == 222){
						shouldContinue =false;

						explodeText.setVisibility(View.GONE);
						downloadStateLayout.setVisibility(View.GONE);
					}
			}
		};
		}

		/**
		 * 后台执行的异步任务,下载数据包
		 * 
		 */
		@Override
		protected String doInBackground(String... params) {
			// The callers of execute() pass no parameters; the resource id comes from entity.
			return downloadFile(params);
		}


		/**
		 * 下载结果处理和流程控制
		 * 
		 */
		@Override
		protected void onPostExecute(String result) {

			handleResult(result);
		}

		/**
		 * 数据下载
		 * 
		 * 
		 */
		protected String downloadFile(String... ids) {
			File file = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			HttpClient httpClient = new DefaultHttpClient();
			BaseRequestUrl apiUrlBuilder = BaseRequestUrl.getInstance();
			String downloadUrl = apiUrlBuilder.offlinedownload(String.valueOf(entity.getResourceId()));
			HttpGet httpGet = new HttpGet(downloadUrl);
			HttpParams params = httpClient.getParams();
			// Connecting gives up after 10 s and reading after 30 s without data; a timeout
			// surfaces as IOException and becomes "badNet".
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			try {
				HttpResponse httpResp = httpClient.execute(httpGet);
				// A status other than 200 skips the write entirely and returns "badNet", so
				// handleResult reports it as a failed download.
				if (httpResp.getStatusLine().getStatusCode() == 200) {
					inputStream = httpResp.getEntity().getContent();
					// totalBytes is read by the 101 handler to compute the percentage.
					totalBytes = httpResp.getEntity().getContentLength();
					// The directory is created first because FileOutputStream does not create
					// missing parent directories.
					file = new File(AppConstants.OFFLINE_ZIP_PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
					file = new File(AppConstants.OFFLINE_ZIP_PATH + "res"
							+ entity.getResourceId() + ".zip");
					fileOutputStream = new FileOutputStream(file);
					// Data is copied 1 KB at a time, and a 101 message is posted after every read,
					// so a 1 MB package posts about 1024 progress messages.
					byte[] buf = new byte[1024];
					int len = -1;
					while ((len = inputStream.read(buf)) != -1) {
						// shouldContinue false (messages 111 or 222) returns "stop" at once.
						// isCancelled only ends the loop, which then closes the streams and
						// returns null, the same result as a finished copy.
						if(!shouldContinue){
							return "stop";
						}else if (isCancelled) {
							break;
						}else{
							fileOutputStream.write(buf, 0, len);
							downloadedBytes += len;
						}
						Message msg = mainHandler.obtainMessage();
						msg.what=101;
						mainHandler.sendMessage(msg);
					}
					if (inputStream != null) {
						inputStream.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
				} else {
					return "badNet";
				}
				// null means success and makes handleResult post message 202.
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return "badNet";
			} finally {
				// The connection manager is shut down on every exit, including the early "stop"
				// return.
				httpClient.getConnectionManager().shutdown();
			}

		}

		/**
		 * 数据处理, 流程控制
		 * 
		 * 
		 */
		protected void handleResult(String result) {
			/** 下载出错时提示信息,否则通知下载完成 **/
			if("badNet".equals(result)){
				// Both failure results cancel the polling timer and clear the run flags so a new
				// run can start.
				if(downloadTimer != null){ downloadTimer.cancel(); }
				isDownloading = false;
				isPendingDelete=false;
				isDownloadActive = false;

				downloadStateLayout.setVisibility(View.GONE);
				ToastUtils.getInstance().show(getString(R.string.bad_net), OfflineMyList.this);
			}else if("stop".equals(result)){
				if(downloadTimer != null){ downloadTimer.cancel(); }
				isDownloading = false;
				isPendingDelete=false;
				isDownloadActive = false;

				downloadStateLayout.setVisibility(View.GONE);
				explodeText.setVisibility(View.GONE);
				ToastUtils.getInstance().show("停止下载", OfflineMyList.this);
			}else{Message msg = mainHandler.obtainMessage();
				msg.what=202;
				mainHandler.sendMessage(msg);
				super.onPostExecute(result);
			}
		}
	}
	
}
