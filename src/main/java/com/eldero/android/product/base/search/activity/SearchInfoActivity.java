/*
 * Runs a search screen where the user types or speaks a keyword, sees live suggestions in a popup,
 * can pick from a hot-terms grid or a recent-history list, and submits to load a paged list of
 * results. Every asynchronous reply comes back through the one Handler built in initData, which
 * switches on msg.what to update the result list, hot grid, history list or popup. The flags
 * refresh and more, with nowpage, decide whether a result page replaces the list or is appended to
 * it. The listeners set in initView use searchService, blf and the adapters, which initData
 * creates, so they work only once initData has run.
 */
package com.eldero.android.product.base.search.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.SpeechActivity;
import com.eldero.android.product.application.view.KeyWordsPopWindow;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.application.nbzw.shouye.adapter.NBInfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.base.search.adapter.HistoryHotAdapter;
import com.eldero.android.product.base.search.adapter.Serch_history_listAdapter;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.search.model.SearchHistoryBlf;
import com.eldero.android.product.base.search.model.SearchService;
import com.eldero.android.product.util.StringUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class SearchInfoActivity extends BaseActivity  {
	@ViewInject(R.id.search_cancel)
	private TextView tv_search_cancel;

	/**
	 * Result-list adapter; showView either replaces its rows or appends a page to them.
	 */
	protected NBInfoListAdapter listsAdapter;
	// 列表前面有ListView的头部，所以点击的position要-1才对应数据的位置
	protected int poi;
	/**
	 * Rows shown after the first page of a search; item clicks index into this list.
	 */
	protected ArrayList<InfoEntity> arrayList = new ArrayList<InfoEntity>();
	/**
	 * The page most recently received by the handler, replaced on every result message.
	 */
	protected ArrayList<InfoEntity> moreList = new ArrayList<InfoEntity>();

	/**
	 * Hot terms behind the grid; grid clicks index into it, so it must match what hotAdapter
	 * holds.
	 */
	private List<HotsearchEntity> hotlist = new ArrayList<HotsearchEntity>();

	/**
	 * Recent searches, cut to five entries by the handler; row clicks and the delete callback
	 * index into it.
	 */
	private List<HotsearchEntity> historywordlist = new ArrayList<HotsearchEntity>();





	@ViewInject(R.id.top_rl)
	private LinearLayout top_rl;
	@ViewInject(R.id.history_gridview)
	private GridView history_gridview;
	@ViewInject(R.id.history_list)
	private ListView history_list;
	private HistoryHotAdapter hotAdapter;
	@ViewInject(R.id.im_speech)
	private ImageView im_speech;

	/**
	 * search_txtClick sets this true and more false, and load-more does the reverse, so after
	 * either one exactly one flag is true.
	 */
	protected boolean refresh = true; // 是否刷新

	protected boolean more = false; // 是否是加载更多

	/**
	 * Reset to 1 on each new search, raised by load-more, and lowered again when a page fails.
	 */
	protected int nowpage = 1; // 要上的页码

	/**
	 * 转菊花,底部的条
	 */
	@ViewInject(R.id.proRelLayout)
	private LinearLayout proRelLayout;

	protected SearchService searchService;
	/**
	 * Taken from the "resourceid" intent extra, or "" when the extra is absent, and sent with
	 * every page request.
	 */
	private String resourceid = "";

	/**
	 * Set when a search is submitted and by the speech result; later pages reuse it.
	 */
	private String keyword = "";
	@ViewInject(R.id.list)
	public SingleLayoutListView list;
	@ViewInject(R.id.search_et)
	protected EditText keywordEdit;

	@ViewInject(R.id.history_lin)
	private LinearLayout historylayout;

	/**
	 * Suggestions from message 222, trimmed to five before they are shown.
	 */
	private List<String> keywords = new ArrayList<String>();
	/**
	 * Built on the first non-empty suggestion list and reused afterwards.
	 */
	private KeyWordsPopWindow popWindow;
// 搜索历史相关信息
	private Serch_history_listAdapter serch_history_adapter;
	/**
	 * History store, constructed with the handler.
	 */
	private SearchHistoryBlf blf;
	@ViewInject(R.id.clearhistory)
	private TextView clearhistory;
	@ViewInject(R.id.im_history_delete)
	private ImageView im_history_delete;
	@ViewInject(R.id.searchhistory_txt)
	private TextView searchhistory_txt;


	/**
	 * The single dispatcher for the replies of searchService, blf and the adapters.
	 */
	public Handler handler;


	@Override
	protected int getContentViewId() {
		return R.layout.search_infolist;
	}



	@Override
	protected void initView() {
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Pull-to-refresh is off; more pages load automatically when the user scrolls to the
		// bottom.
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(false);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
		list.setOnItemClickListener(infolistitemClickListener);

		// Switches to append mode and moves to the next page; if the page fails, the handler's
		// failure branch undoes the increment.
		list.setOnLoadListener(() -> {
			more = true;
			refresh = false;
			nowpage += 1;
			requestData();
		});
		keywordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each non-empty edit asks for suggestions, including edits made by setText;
				// clearing the box hides the list and closes the popup.
				String inputStr = keywordEdit.getText().toString().trim();
				if (!StringUtil.isEmpty(inputStr)) { //  输入框内容不为空，去请求数据
					searchService.requestKeyWord(inputStr);
					keywordEdit.setSelection(s.length());
				}else { //为空的时候，关闭已显示的popwindow
					if (popWindow != null && popWindow.isShowing()){
						list.setVisibility(View.GONE);
						popWindow.dismiss();
					}
				}
			}
		});
		// The keyboard's search key submits; returning true consumes the action.
		keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search_txtClick();
				return true;
			}
			return false;
		});
		// Fills the box, which also triggers a suggestion request through the watcher, then
		// submits.
		history_gridview.setOnItemClickListener((parent, view, position, id) -> {
			keywordEdit.setText(hotlist.get(position).getName());
			search_txtClick();
		});
		history_list.setOnItemClickListener((parent, view, position, id) -> {
			keywordEdit.setText(historywordlist.get(position).getName());
			search_txtClick();
		});
		// Clears memory and the adapter first, then deletes the stored rows; a DbException is only
		// printed.
		clearhistory.setOnClickListener(v -> {
			try {
				historywordlist.clear();
				serch_history_adapter.notifyDataSetChanged(historywordlist);
				blf.deleteall();
			} catch (DbException e) {
				e.printStackTrace();
			}
		});


		im_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, RECORD_AUDIO must be granted at run time before speech input
                // opens; request code 1 is matched in onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判断当前系统的版本
                    RxPermissions rxPermissions = new RxPermissions(SearchInfoActivity.this);
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(SearchInfoActivity.this, SpeechActivity.class);
                            startActivityForResult(intent, 1);

                        } else {
                            // 录音权限被拒绝
                            ToastUtils.showShort("权限申请失败");
                        }
                    });
                }else { //系统版本小于23时
					Intent intent = new Intent(SearchInfoActivity.this, SpeechActivity.class);
					startActivityForResult(intent, 1);
				}
            }
        });

		im_history_delete.setOnClickListener(view -> {
			try {
				historywordlist.clear();
				serch_history_adapter.notifyDataSetChanged(historywordlist);
				blf.deleteall();
			} catch (DbException e) {
				e.printStackTrace();
			}


		});

	}


	protected OnItemClickListener infolistitemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			poi = position - 1;

			// Opens the detail screen for the tapped entity.
			ListIntentMethod.intentActivity(SearchInfoActivity.this, arrayList.get(poi), "");

		}

	};

	@Override
	protected void initData() {
		// The no-argument Handler binds to the looper of the thread that runs initData, so all UI
		// updates below run on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A result page. On the first page, the spinner stops and the history area returns
				// when the page is empty.
				if (msg.what == SearchService.INFO_LIST) {
					moreList = (ArrayList<InfoEntity>) msg.obj;
					if (refresh) {
						list.onRefreshComplete();
						proRelLayout.setVisibility(View.GONE);
						if (moreList.size() <= 0) {
							ToastUtils.showShort("暂无检索列表");
							historylayout.setVisibility(View.VISIBLE);
							historylayout.setVisibility(View.VISIBLE);
						}
					} else if (more) {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
					}
					showView();
				} else if (msg.what == 11111) {
					hotlist = (List<HotsearchEntity>) msg.obj;
					if(hotlist.size()==0){
						HotsearchEntity hotsearchEntitys = new HotsearchEntity();
						hotsearchEntitys.setName("全程电子化");
						hotlist.add(hotsearchEntitys);
						HotsearchEntity hotsearchEntitys1 = new HotsearchEntity();
						hotsearchEntitys1.setName("医疗保险");
						hotlist.add(hotsearchEntitys1);
						HotsearchEntity hotsearchEntitys2 = new HotsearchEntity();
						hotsearchEntitys2.setName("领导活动");
						hotlist.add(hotsearchEntitys2);
						HotsearchEntity hotsearchEntitys3 = new HotsearchEntity();
						hotsearchEntitys3.setName("政策解读");
						hotlist.add(hotsearchEntitys3);
						HotsearchEntity hotsearchEntitys4 = new HotsearchEntity();
						hotsearchEntitys4.setName("社保");
						hotlist.add(hotsearchEntitys4);
						HotsearchEntity hotsearchEntitys5 = new HotsearchEntity();
						hotsearchEntitys5.setName("公积金");
						hotlist.add(hotsearchEntitys5);
					}
					hotAdapter.notifyDataSetChanged(hotlist);
				} else if (msg.what == 333) {
					historywordlist = (List<HotsearchEntity>) msg.obj;
					//只显示5条历史记录
					for (int i = 0; i < historywordlist.size(); i++) {
						if(i>4){
							historywordlist.remove(i);
							i--;
						}

					}
					serch_history_adapter.notifyDataSetChanged(historywordlist);
					// The delete icon and history label are shown only when history exists.
					if(historywordlist.size()>0){
						im_history_delete.setVisibility(View.VISIBLE);
						searchhistory_txt.setVisibility(View.VISIBLE);
					}else{
//						没有历史纪录直接显示热门搜索
						historylayout.setVisibility(View.VISIBLE);
						historylayout.setVisibility(View.VISIBLE);
						im_history_delete.setVisibility(View.GONE);
						searchhistory_txt.setVisibility(View.GONE);
					}
				}else if (msg.what == 444) {
					im_history_delete.setVisibility(View.GONE);

				}else if (msg.what == 222) {
					keywords = (List<String>) msg.obj;
					String inputStr = keywordEdit.getText().toString().trim();
					if (!StringUtil.isEmpty(inputStr)) {
						showPopWindow();
					}

				} else {
					if (refresh) {
						proRelLayout.setVisibility(View.GONE);
						ToastUtils.showShort("暂无检索列表");
                        historylayout.setVisibility(View.VISIBLE);
                        historylayout.setVisibility(View.VISIBLE);
						list.onRefreshComplete();
					} else if (more) {
						nowpage--;
						list.setLoadFailed(true);
						list.onLoadMoreComplete();
					}
				}
				super.handleMessage(msg);
			}
		};
		// blf must exist before the adapters and the delete callback that call it.
		blf = new SearchHistoryBlf(this,handler);
		blf.getInfoList();

		listsAdapter = new NBInfoListAdapter(this);
		list.setAdapter(listsAdapter);


		hotAdapter = new HistoryHotAdapter(hotlist,this,handler);

		history_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));	//强制设置gridview选中状态透明
		history_gridview.setAdapter(hotAdapter);

		// Seeds the counter that search_txtClick reads and then increments for each inserted
		// history entry.
		blf.setHistoryposition(historywordlist.size());
		//历史记录区域初始化
		serch_history_adapter = new Serch_history_listAdapter(this,handler,historywordlist);
		// Deletes the tapped entry by its history id, then reloads the history list.
		serch_history_adapter.setDeleteCallback(position -> {
            blf.deleteCollection(historywordlist.get(position).getHistoryid());
            blf.getInfoList();
            serch_history_adapter.notifyDataSetChanged(historywordlist);
        });
		history_list.setAdapter(serch_history_adapter);

		if(historywordlist.size()>=0){
			im_history_delete.setVisibility(View.VISIBLE);
		}
		// Hot terms are requested at once; prepareParams sets resourceid before any search can
		// run, since searches start only from user actions.
		searchService = new SearchService(this, handler);

		searchService.reqestHotsearch();
		prepareParams();

	}

	public void prepareParams() {
		Intent intent = getIntent();
		resourceid = intent.getStringExtra("resourceid");
		if (resourceid == null) {
			resourceid = "";
		}
	}

	/**
	 * Requests one page for the current keyword, resource and page; the result comes back as a
	 * handler message.
	 */
	public void requestData() {
		searchService.requestInfoList(keyword, resourceid, nowpage);
	}

	/**
	 * In refresh mode, arrayList is rebuilt from moreList; otherwise only the new page is handed
	 * to notifyMore.
	 */
	protected void showView() {
		if (refresh) {
			arrayList.clear();
			arrayList.addAll(moreList);
			listsAdapter.notifyRefresh(arrayList);
		} else {
			listsAdapter.notifyMore(moreList);
		}
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the keyboard, enters first-page mode and, for a non-empty keyword, records it in
	 * history before requesting page 1; an empty keyword only shows a toast.
	 */
	private void search_txtClick() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 强制隐藏键盘
		imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
		refresh = true;
		more = false;
		keyword = keywordEdit.getText().toString().trim();
		if (!"".equals(keyword)) {
			keyword = keyword.trim();
			if (!"".equals(keyword)) {
				//将用户搜索的关键词添加到历史记录表中
				HotsearchEntity listsbean = new HotsearchEntity();
				listsbean.setName(keyword);
				// The entry takes the counter's current value before it is incremented, e.g.
				// counter 3 stores "3" and leaves 4.
				String position = ""+blf.getHistoryposition();
				blf.addHistoryposition();
				blf.insertCollection(listsbean,position);

				//隐藏大家都在搜和历史记录的界面，显示列表
					historylayout.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);


				// Page and rows are reset before the request, so old results do not show under the
				// spinner.
				nowpage = 1;
				arrayList.clear();
				listsAdapter.notifyDataSetChanged();
				proRelLayout.setVisibility(View.VISIBLE);
				requestData();
			} else {
				ToastUtils.showShort(R.string.search_toast_two);
			}
		} else {
			ToastUtils.showShort(R.string.search_toast_one);
		}
	}
	
	/**
	 * 第一次显示popwindow，之后先判断是否已经显示，没有的话showAsDropDown，再更新数据
	 */
	private void showPopWindow() {
		if (keywords != null && keywords.size() > 0){
			// subList returns a view of the received list holding its first five items.
			if (keywords.size()>5) {
				keywords = keywords.subList(0, 5);
			}
			// The first call creates and shows the popup; later calls re-show it if dismissed and
			// swap in the new words.
			if (popWindow == null){
				popWindow = new KeyWordsPopWindow(this,keywords,keywordEdit,blf);
				popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				popWindow.showAsDropDown(top_rl);
			}
			else {
				if (!popWindow.isShowing()){
					popWindow.showAsDropDown(top_rl);
				}
				popWindow.changeView(keywords);
			}

		}
        else {
            // An empty suggestion list closes any open popup.
            if (popWindow != null){
                popWindow.dismiss();
            }
        }
	}

    @Override
    public void setPresenter() {

    }


    @Override
    protected void onResume() {
        super.onResume();

		// History is reloaded each time the screen returns to the foreground.
		blf.getInfoList();
		serch_history_adapter.notifyDataSetChanged(historywordlist);
    }



    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the speech screen; its "speech" extra fills the box, which triggers
		// suggestions but not a search.
		if (requestCode == 1) {
			if (requestCode == 1) {
				if (data != null) {
					keyword = data.getStringExtra("speech");
					keywordEdit.setText(keyword);
					if (!StringUtil.isEmpty(keyword)) {
						keywordEdit.setSelection(keyword.length());
					}
				}
			}
		}
	}

}
