/*
 * Shows one category's contacts in a pull-to-refresh list, loaded page by page, and opens a detail
 * screen when a row is tapped. onCreate reads the category id and title from the intent, builds
 * the list and its Handler, starts the first load, then wires the listeners. Each load runs
 * ContactsDataLoader off the UI thread inside an AsyncTask. The loader reports back through the
 * Handler, which appends rows or rolls back the page, and each handled reply ends in
 * onLoadFinished. page and loadingMore are shared by the load-more listener, the task and the
 * Handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.numList.adapter.ContactsAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人列表 Activity
 */
@ContentView(R.layout.contacts_list_activity)
public class ContactsListActivity extends BaseActivity {
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.ptr_listview)
    private SingleLayoutListView listView;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout emptyLayout;
    /**
     * 1-based page number sent to the loader as a string; raised before each load-more and lowered
     * again if that load reports code 0 or 404.
     */
    private int page = 1; // 页码
    private List<ContactInfo> contacts;
    private String cateId = "";
    private String title = "";
    private ContactsAdapter adapter;
    /**
     * Created in initContacts and handed to each ContactsDataLoader, so it must exist before the
     * first loadData or any listener fires.
     */
    private static Handler handler;
    /**
     * True from a load-more trigger until onLoadFinished; it keeps the full-screen progress bar
     * hidden and tells the Handler to roll back page on a failed reply.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first because it reads cateId from the intent, and the first loadData
        // inside initContacts needs it.
        initViews();
        initContacts();
        setListeners();
    }

    private void setListeners() {
        // 列表条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Positions are offset by one against the data list, so position 1 opens
                // contacts.get(0).
                String cateid = contacts.get(position - 1).getCateId();
                String title = contacts.get(position - 1).getTitle();
                Intent intent = new Intent(ContactsListActivity.this, ContactsDetailActivity.class);
                intent.putExtra("cateid", cateid);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not reload anything here; it only closes the refresh
                // indicator after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                // Example: from page 2 this requests page 3; if the Handler then gets code 0 or
                // 404, page goes back to 2, so the next load-more asks for page 3 again.
                page++;
                loadData();
            }
        });
    }

    // 初始化数据
    private void initContacts() {
        contacts = new ArrayList<ContactInfo>();
        adapter = new ContactsAdapter(this, contacts, R.layout.contacts_list_item_activity, "");
        listView.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 888 carries the loaded page as a List in msg.obj; rows are appended and
                    // never replaced, so pages build up in load order.
                    case 888:
                        List<ContactInfo> resultList = (List<ContactInfo>) msg.obj;
                        onLoadFinished();
                        contacts.addAll(resultList);
                        adapter.notifyDataSetChanged();
                        break;
                    // Codes 0 and 404 add no rows; page is rolled back only for a load-more, so
                    // the first load stays on page 1.
                    case 0:
                        if (loadingMore) {
                            page--;
                        }
                        onLoadFinished();
                        break;
                    case 404:
                        if (loadingMore) {
                            page--;
                        }
                        onLoadFinished();
                        break;
                    default:
                        break;
                }
            }
        };
        loadData();
    }

    // 加载完成后显示
    private void onLoadFinished() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }

        // Shows the empty layout when the adapter has no rows at the moment of the call.
        if (adapter.getCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Cleared here so that the next load that is not a load-more shows the full-screen
        // progress bar again.
        loadingMore = false;
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    // 初始化View
    private void initViews() {
        // 设置listView状态
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        initEmptyView();
        cateId = this.getIntent().getStringExtra("cateid");
        title = this.getIntent().getStringExtra("title");
        titleView.setText(title);
    }

    // 初始化EmptyView
    private void initEmptyView() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries with the current page and cateId.
                loadData();
            }
        });
        listView.setEmptyView(emptyLayout);
    }

    // 加载列表
    private void loadData() {
        LoadContactsTask task = new LoadContactsTask();
        task.execute();
    }

    // 调用联系人列表加载类异步加载数据
    private class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On the first load or a retry, the list and empty layout are hidden behind the
            // progress bar; a load-more leaves the list visible.
            if (!loadingMore) {
                progressBar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new loader is made for each run and posts its outcome to the shared handler; page
            // is read here on the worker thread, after any increment made by onLoadMore.
            ContactsDataLoader dataloader = new ContactsDataLoader(
                    ContactsListActivity.this, handler);
            dataloader.loadContacts(cateId, page + "");
            return null;
        }
    }
}
