/*
 * Shows the user's saved items in a list. FavoriteBlf reads them on a worker thread and posts them
 * as message 123 to the handler built in initData. That handler swaps in the new list, and
 * showView toggles the empty-state layout and refreshes the adapter. The list is requested in
 * initData and again on every onResume. Tapping a row opens the item through ListIntentMethod.
 * When that screen returns result code 33 or 44 with "readok", the entry at index poi is dropped
 * if the returned entity is no longer collected.
 */
package com.eldero.android.product.application.nbzw.wode.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.adapter.InfoListAdapter;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.product.application.view.ProductTitleBar;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏列表
 */
@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity implements ProductTitleBar.OnTopBackImgClickListener {


    @ViewInject(R.id.titlebar)
    private ProductTitleBar titlebar;

    @ViewInject(R.id.list)
    public SingleLayoutListView list;

    @ViewInject(R.id.collection_nodata_layout)
    private LinearLayout nodata_layout;

    protected InfoListAdapter adapter;
    // 信息实体
    protected List<InfoListEntity.InfoEntity> arrayList = new ArrayList<>();
    // 存储model
    protected FavoriteBlf infoListService;
    // 当前position
    protected int poi;

    public Handler handler;
    protected boolean isShowTop = true;

    @Override
    public void initWidget() {
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        // From API 19 the status bar is made translucent and the placeholder view keeps its place
        // under it; on older versions the placeholder is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            // The value -1 asks for the default placeholder colour; see setStatusBar for how it is
            // resolved.
            setStatusBar(true,-1);
        } else if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setVisibility(View.GONE);
        }
        // The list is static: paging and pull-to-refresh are switched off because one query
        // returns all favorites.
        list.setCanLoadMore(false);
        list.setAutoLoadMore(false);
        list.setCanRefresh(false);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        titlebar.setOnTopBackImgClickListener(this);
        // isShowTop is protected and true by default, so the title bar is shown unless the field
        // is changed before initWidget runs.
        if(isShowTop){
            titlebar.setVisibility(View.VISIBLE);
                titlebar.showTopView(R.color.white, 0, "我的收藏", R.color.black, 0);
        }else{
            titlebar.setVisibility(View.GONE);
        }
        super.initWidget();
    }


    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // The handler is created on the UI thread, so handleMessage runs there even though
        // FavoriteBlf sends from a worker thread; 123 is the code that getInfoList uses.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    // This replaces the list reference instead of filling it in place, so showView
                    // passes the new list to the adapter through notifyChanged.
                    arrayList = (List<InfoListEntity.InfoEntity>) msg.obj;
                    showView();
                }
                super.handleMessage(msg);
            }
        };
        // The adapter has to exist before the first query is started, because the handler's
        // showView uses it. The service is built after the handler because it keeps that handler.
        adapter = new InfoListAdapter(arrayList, this);
        list.setAdapter(adapter);

        infoListService = new FavoriteBlf(this, handler);
        showfirstView();

        super.initData();
    }

    /**
     * 列表点击事件
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.list)
    private void listOnItenClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (DoubleClickUtils.isDoubleClick()) return;
        // Index 0 is not a data row here, so row n maps to arrayList index n-1; for example,
        // position 3 opens arrayList.get(2).
        if (position < 1) return;
        // 列表跳转路径公共类
        ListIntentMethod.intentActivity(this, arrayList.get(position - 1), "");
    }

    /**
     * 加载收藏列表
     */
    public void showfirstView() {
        infoListService.getInfoList();
    }

    /**
     * 刷新视图
     */
    protected void showView() {
        if (arrayList.size() > 0)
            nodata_layout.setVisibility(View.GONE);
        else
            nodata_layout.setVisibility(View.VISIBLE);
        adapter.notifyChanged(arrayList);
    }

    @Override
    public void backPress(String from) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result codes 33 or 44 carrying result "readok" update the list in place, without
        // running a new query.
        if((resultCode==33 || resultCode==44)){
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                InfoListEntity.InfoEntity entity= (InfoListEntity.InfoEntity) data.getSerializableExtra("listEntity");
                if(!entity.isCollection()){
                    arrayList.remove(poi);
                }
                if (arrayList.size() > 0) {
                    nodata_layout.setVisibility(View.GONE);
                } else {
                    nodata_layout.setVisibility(View.VISIBLE);
                }
                // arrayList was changed in place and is still the same reference, so
                // notifyDataSetChanged is enough here.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on each resume, so favorites added or removed on other screens show
        // up here.
        infoListService.getInfoList();
    }
    @Event(R.id.titlebar_back_img)
    private void backClick(View view){
        onBackPressed();
    }
    public View mViewStatusBarPlace;
    /**
     * Dark status-bar icons are tried on MIUI, then Flyme, then API 23 and up. If none of these
     * applies, a colour of -1 becomes grey 0xFFCCCCCC; otherwise -1 stays as is, which as an ARGB
     * int is opaque white 0xFFFFFFFF. For example, setStatusBar(true, -1) on API 21 without MIUI
     * or Flyme paints the placeholder grey.
     */
    protected void setStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
        BarUtils.setTranslucentStatus(this);
        if (fontIconDark) {
            if (OsUtils.isMIUI()) {
                BarUtils.setStatusBarModeByMIUI(FavoriteListActivity.this, true);
            } else if (OsUtils.isFlyme()) {
                BarUtils.setStatusBarModeByFlyme(FavoriteListActivity.this, true);
            } else if (Build.VERSION.SDK_INT >= 23) {
                BarUtils.setStatusBarMode(FavoriteListActivity.this, true);
            } else {
                statusBarPlaceColor = statusBarPlaceColor == -1 ? 0xFFCCCCCC : statusBarPlaceColor;
            }
        }
        setStatusBarPlaceColor(statusBarPlaceColor);
    }
    private void setStatusBarPlaceColor(int statusColor) {
        // Layouts without view_status_bar_place leave the field null, so nothing is painted.
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }
}
