/*
 * Shows one level of a contact category tree as a pull-to-refresh list whose rows either open a
 * deeper level of this same screen or a number list. The category id and title come from the
 * launching Intent, and LoadTask passes that id and the main-thread handler to ContactsDataLoader
 * on a background thread. Results come back as handler messages, where code 888 fills or replaces
 * dataList and every handled code ends in showContent to reset the progress, empty and refresh
 * views. The isRefreshing flag is shared by the refresh listener, LoadTask and the handler, and it
 * decides both the loading UI and whether results replace or append.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.numList.adapter.ContactsListAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.entity.ContactsItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 此界面展示：号码二级和三级列表界面
 */
@ContentView(R.layout.contacts_child_list_activity)
public class ContactsChildListActivity extends BaseActivity {

    @ViewInject(R.id.ptr_listview)
    private SingleLayoutListView listView;// 列表listview
    @ViewInject(R.id.tv_title)
    private TextView titleView;// 标题
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;// 加载进度条
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout emptyLayout;// listview的空布局

    private List<ContactsItem> dataList; // 列表listview数据源
    /**
     * Overwritten in initViews by the "cateid" extra, so it is null when the Intent lacks that
     * extra; it is passed unchanged to requestList on every load.
     */
    private String cateId = ""; // 信息栏目id（cateId值）传入后台以获取相关列表数据
    private String title = ""; // 信息栏目名称
    private ContactsListAdapter adapter; // 列表listview适配器
    private Handler handler;// 利用运营后台返回的数据刷新listview
    /**
     * Set to true only by the pull-to-refresh callback and cleared when an 888 result arrives;
     * while true, LoadTask keeps the list visible instead of showing the progress bar.
     */
    private boolean isRefreshing = false; // 正在刷新中标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化UI控件和其他变量
        initViews();
        // 初始化列表listview
        initList();
        // 设置各控件监听事件响应
        setListeners();
    }

    /**
     * 初始化列表listview
     */
    private void initList() {
        // 初始化listview的数据源
        dataList = new ArrayList<ContactsItem>();

        // 适配器和listview关联
        adapter = new ContactsListAdapter(ContactsChildListActivity.this, dataList,
                R.layout.contacts_child_list_item_with_right_arrow_activity);
        // The adapter holds the same dataList instance, so the handler only mutates that list and
        // calls notifyDataSetChanged; reassigning dataList would detach it from the adapter.
        listView.setAdapter(adapter);

        // 获取数据后处理的handler
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // The handler is created in onCreate, so messages sent from the loader's
                // background work are handled on the UI thread; 888 carries a List<ContactsItem>
                // in obj, while 404 and 0 carry no data and only restore the UI.
                switch (msg.what) {
                    case 888:
                        // 展示列表item项UI
                        List<ContactsItem> passListItems = (List<ContactsItem>) msg.obj;
                        showContent();

                        // 下拉刷新成功时，更新列表listview的内容
                        if (isRefreshing) {
                            isRefreshing = false;
                            // An empty or null refresh result keeps the rows already shown rather
                            // than clearing them.
                            if (passListItems != null && passListItems.size() > 0) {
                                dataList.clear();
                                dataList.addAll(passListItems);
                                adapter.notifyDataSetChanged();
                            }
                        } else {// 非下拉刷新时，为列表listview添加内容
                            // On the first load and on retries from the empty layout, items are
                            // appended to whatever dataList already holds.
                            dataList.addAll(passListItems);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 404:
                        // 展示列表item项UI
                        showContent();
                        break;
                    case 0:
                        // 展示列表item项UI
                        showContent();
                        break;
                }
            }
        };
        // 获取数据
        loadData();
    }

    /**
     * 展示列表item项UI
     */
    private void showContent() {
        // Ends every load: hides the progress bar that LoadTask showed and brings the list back.
        if (this.progressBar.getVisibility() == View.VISIBLE) {// 取消进度条显示
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.listView.getVisibility() == View.GONE) {// 显示列表listview
            this.listView.setVisibility(View.VISIBLE);
        }

        // The count is read after the handler has updated dataList, so the empty layout reflects
        // the new data, for example when a first load returns zero items.
        if (this.adapter.getCount() <= 0) {// 显示没有数据布局
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {// 取消没有数据布局显示
            this.emptyLayout.setVisibility(View.GONE);
        }

        // 取消下拉刷新控件正在刷新的状态，并恢复到刚没有刷新的状态（即回到原状态）——此步骤很重要
        listView.onRefreshComplete();
    }

    /**
     * 设置各控件监听事件响应
     */
    private void setListeners() {
        // 点击下拉刷新按钮时进行数据加载
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load starts 2000 ms after the pull, and isRefreshing is set only when it
                // starts, so LoadTask skips the full-screen loading state.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新使用
                        isRefreshing = true;
                        loadData();
                    }
                }, 2000);
            }
        });
        // 列表listView的item项添加监听事件响应
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one higher than dataList indices: clicked position 1 reads
                // dataList index 0.
                String isChildList = dataList.get(position - 1).getHasChild(); // 1代表点击item跳转到本类，否则跳转到号码列表界面
                String cateid = dataList.get(position - 1).getCateId(); // 跳转后使用的栏目id
                String title = dataList.get(position - 1).getTitle(); // 跳转后标题栏的题目

                Intent intent = new Intent();
                // A hasChild value of "1" opens another instance of this screen for the next
                // level; any other value, including null, opens ContactsListActivity.
                if ("1".equals(isChildList)) {
                    intent.setClass(ContactsChildListActivity.this, ContactsChildListActivity.class);
                } else {
                    intent.setClass(ContactsChildListActivity.this, ContactsListActivity.class);
                }
                // These extra keys match the ones read in initViews of this class, so a child
                // level gets its cateId and title the same way.
                intent.putExtra("cateid", cateid);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    /**
     * 返回按钮点击响应
     *
     * @param view OnClickListener的参数view
     */
    @Event(value = R.id.top_back_rl)
    private void top_back_rlClick(View view) {
        this.finish();
    }

    /**
     * 初始化UI控件和其他变量
     */
    private void initViews() {
        // Only pull-to-refresh is enabled, so the list is never paged; each load returns the whole
        // level.
        this.listView.setCanLoadMore(false);// 禁止上拉加载
        this.listView.setCanRefresh(true);// 允许下拉刷新
        this.listView.setAutoLoadMore(true);
        this.listView.setMoveToFirstItemAfterRefresh(false);
        this.listView.setDoRefreshOnUIChanged(false);

        // 初始化listview空布局
        initEmptyView();

        // Read after the list is configured but before initList calls loadData, which needs
        // cateId.
        this.cateId = getIntent().getStringExtra("cateid");
        this.title = getIntent().getStringExtra("title");
        this.titleView.setText(title);
    }

    /**
     * 初始化listview空布局
     */
    private void initEmptyView() {
        // Tapping the empty layout retries the load; since isRefreshing is false here, results are
        // appended and the progress bar is shown.
        this.emptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 数据加载
                loadData();
            }
        });
        this.listView.setEmptyView(emptyLayout);
    }

    /**
     * 加载此页面内容
     */
    private void loadData() {
        // Each call starts a new task, so repeated taps or pulls can run several requests whose
        // results all reach the handler.
        new LoadTask().execute();
    }

    /**
     * 后台加载列表数据
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A normal load hides the list and empty layout behind the progress bar; showContent
            // reverses this when a message arrives.
            if (!isRefreshing) {
                progressBar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);// 恢复到没有刷新时的状态
                emptyLayout.setVisibility(View.GONE);// 在进度条加载时，隐藏的正常的ListView的空白布局
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The loader gets the shared handler, and results reach the UI only through its
            // messages; the task itself returns nothing.
            new ContactsDataLoader(ContactsChildListActivity.this, handler).requestList(cateId);
            return null;
        }

    }
}
