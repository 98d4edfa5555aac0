/*
 * Searches contacts by keyword and shows the matches in a paged list whose rows open a detail
 * screen. The search button trims the text and, for a non-empty keyword, resets page to 1 and
 * starts SearchContactsTask, which runs ContactsDataLoader off the UI thread. The loader reports
 * through the Handler built in initContacts. Scrolling to the end raises page and repeats the
 * search with loadingMore set, so the Handler appends instead of replacing. keyword, page,
 * loadingMore and results are shared by the listeners, the task and the Handler, and the Handler
 * must exist before the first search.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.numList.adapter.ContactsAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人查询 Activity
 */
@ContentView(R.layout.contacts_search_main_activity)
public class ContactsSearchActivity extends BaseActivity {

    @ViewInject(R.id.edit_delete)
    private EditTextWithDelete searchEdit;
    @ViewInject(R.id.img_search)
    private ImageView searchButton;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.ptr_listview)
    private SingleLayoutListView listView;
    /**
     * Last submitted keyword, trimmed; load-more reuses it, so later pages follow the same search
     * even if the edit text has changed since.
     */
    public static String keyword = "";
    /**
     * 1-based page sent as a string; reset to 1 for each new search and raised by one for each
     * load-more.
     */
    private int page = 1; // 页码
    private List<ContactInfo> results;
    private static Handler handler;
    private ContactsAdapter adapter;
    /**
     * Set by the load-more listener and cleared by the Handler; it decides whether a successful
     * reply appends to results or replaces them.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initContacts();
        setListeners();
    }

    // 设置ClickListener、TextChangeListener、ItemClickListener对象
    private void setListeners() {
        // 查询按钮事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the text is read, whether the input turns out
                // empty or not.
                ActivityHelper.hideSoftKeyboard(searchEdit, ContactsSearchActivity.this);
                keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // An empty or all-space input only shows a toast; no request is made and the
                    // current results stay.
                    ToastUtils.getInstance().showToast("请输入有效关键字", ContactsSearchActivity.this);
                } else {
                    // 新的查询从第一页开始
                    page = 1;
                    searchContacts(keyword);
                }
            }
        });

        searchEdit.setOnDeleteListener(new EditTextWithDelete.OnDeleteListener() {
            @Override
            public void onDelete() {
                // Clearing the text field also empties the list, because the adapter shares the
                // results list.
                results.clear();
                adapter.notifyDataSetChanged();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                page++;
                // Uses the stored keyword, not the current contents of the edit text.
                searchContacts(keyword);
            }
        });

        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Positions are offset by one against results, so position 1 opens results.get(0).
                String cateid = results.get(position - 1).getCateId();
                String title = results.get(position - 1).getTitle();
                Intent intent = new Intent(ContactsSearchActivity.this, ContactsDetailActivity.class);
                intent.putExtra("cateid", cateid);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        // 设置接口方法
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {

                }
            }
        });
    }

    // 初始化数据
    private void initContacts() {
        results = new ArrayList<ContactInfo>();
        // The adapter holds this same results list, so the clear and addAll calls in the Handler
        // show up after notifyDataSetChanged.
        adapter = new ContactsAdapter(this, results, R.layout.contacts_list_item_activity, "search");
        listView.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 888 carries a List in msg.obj. Example: a new search for page 1 clears
                    // the old rows first, while a load-more for page 2 keeps them and adds the new
                    // ones after.
                    case 888:
                        List<ContactInfo> resultList = (List<ContactInfo>) msg.obj;
                        finishLoading();

                        if (loadingMore) {
                            loadingMore = false;
                        } else {
                            results.clear();
                        }
                        results.addAll(resultList);
                        adapter.notifyDataSetChanged();
                        break;
                    case 0:
                        // On an empty or failed reply the page goes back so the next load-more
                        // asks for the same page; loadingMore is cleared so the next new search
                        // replaces the rows.
                        page--;
                        loadingMore = false;
                        finishLoading();
                        break;
                    case 404:
                        // Same rollback as code 0, plus a toast asking the user to try again
                        // later.
                        page--;
                        loadingMore = false;
                        ToastUtils.getInstance().showToast("数据获取失败，请稍后重试", ContactsSearchActivity.this);
                        finishLoading();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void finishLoading() {
        // Only stops the list's refresh and load-more indicators; row data is changed by the
        // Handler cases.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    // 初始化View控件
    private void initViews() {
        // 设置listView状态
        listView.setCanLoadMore(true);
        // Pull-to-refresh is off here; only load-more at the end of the list fetches more results.
        listView.setCanRefresh(false);
        listView.setAutoLoadMore(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
    }

    // 加载列表
    private void searchContacts(String contact) {
        SearchContactsTask task = new SearchContactsTask();
        // The keyword goes to the task as its single parameter, while page is read from the field
        // when the background step runs.
        task.execute(contact);
    }

    // 调用联系人列表加载类异步加载数据
    private class SearchContactsTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!loadingMore) {

            }
        }

        @Override
        protected Void doInBackground(String... params) {
            ContactsDataLoader dataloader = new ContactsDataLoader(ContactsSearchActivity.this, handler);
            // params[0] is the keyword passed by searchContacts; the loader posts its result to
            // the shared handler.
            dataloader.searchContacts(params[0], page + "");
            return null;
        }
    }
}
