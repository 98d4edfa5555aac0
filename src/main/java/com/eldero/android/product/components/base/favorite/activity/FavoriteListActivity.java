/*
 * Shows the favorites in a list, with an empty-state layout when there are none. initData builds a
 * Handler, binds the adapter to the initially empty list and asks FavoriteLoader to load. It
 * expects the result back as a message with what 123, which replaces list and refreshes the view.
 * Tapping a row opens that item for a result, and a returned entity that is no longer a favorite
 * is removed from the list.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.IntentRouter;
import com.eldero.android.product.components.base.infolist.adapter.FavoriteListAdapter;
import com.eldero.android.product.components.base.infolist.model.InfoEntity;
import com.eldero.android.product.components.base.favorite.model.FavoriteLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
* @desc  收藏列表列表容器
 */
@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity {

    @ViewInject(R.id.list)
    public SingleLayoutListView listView;
    protected FavoriteListAdapter adapter;
    protected List<InfoEntity> list = new ArrayList<InfoEntity>();
    /** 异步任务管理 */
    protected FavoriteLoader loader;
    public Handler handler;
    protected int selectedPosition;

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    @ViewInject(R.id.collection_nodata_layout)
    private LinearLayout noDataLayout;


    @Override
    public void initView() {
        // Refresh and load-more are all switched off, so the list is filled only by the loader's
        // message.
        listView.setCanLoadMore(false);// 可以加载更多
        listView.setAutoLoadMore(false);// 自动加载更多
        listView.setCanRefresh(false);// 可以刷新
        listView.setMoveToFirstItemAfterRefresh(false);// 刷新后滚动到顶部
        listView.setDoRefreshOnUIChanged(false);
        titleText.setText(R.string.favorite_title);
        backImage.setVisibility(View.VISIBLE);
        super.initView();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Only what 123 is handled. Its obj must be a List of InfoEntity, and it replaces
                // the list field rather than being appended to it.
                if (msg.what == 123) {
                    list = (List<InfoEntity>) msg.obj;
                    updateView();
                }
                super.handleMessage(msg);
            }
        };

        // The adapter and loader must exist before loadData runs, because the loader is given this
        // handler and updateView calls the adapter.
        adapter = new FavoriteListAdapter(list, this);
        listView.setAdapter(adapter);
        loader = new FavoriteLoader(this, handler);
        loadData();
        super.initData();
    }


    @Event(value = R.id.list, type = AdapterView.OnItemClickListener.class)
    private void listOnItenClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List view positions run one ahead of list indices, so tapping position 1 reads list
        // index 0. The index is kept so the same row can be removed when the opened screen
        // returns.
        selectedPosition = position - 1;
        /** 跳转到该条目对应的页面 */
        Intent intent = IntentRouter.createIntent(FavoriteListActivity.this, list.get(selectedPosition), "", "");
        if(intent != null) {
            startActivityForResult(intent, 3);
        }
    }

    public void loadData() {
        loader.loadFavorites();
    }

    protected void updateView() {
        if(list.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.updateList(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result codes 33 and 44 carrying result readok. It removes only the row at
        // selectedPosition, the one last tapped, and only when the returned entity reports
        // isFavorite false.
        if(resultCode==33||resultCode==44) {
            if(data != null) {
                String getresult = data.getStringExtra("result");
                if("readok".equals(getresult)) {
                    InfoEntity infoEntity = (InfoEntity) data.getSerializableExtra("listEntity");
                    //删除
                    if(!infoEntity.isFavorite()) {//是否收藏
                        list.remove(selectedPosition);
                    }
                    if(list.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Event(R.id.top_arrow_back_img)
    private void backClick(View view) {
        onBackPressed();
    }


}
