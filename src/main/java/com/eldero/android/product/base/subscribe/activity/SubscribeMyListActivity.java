/*
 * Shows the user's subscribed resources and lets them open, pin, unpin or unsubscribe an item. It
 * is started through the static intent helper with a login id. initData starts the presenter
 * queries. A non-empty result in showResourceList triggers the request for the user's own list,
 * which showMyList puts into the adapter. A long press opens a dialog. Unsubscribe results come
 * back through refreshItem, which removes the pressed row, or resetItem, which only closes the
 * dialog. Every "subscribe" RxBus event reloads the subscription data. showErrorView runs after
 * each change to hide the spinner and switch between the list and the empty layout.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.platform.rxutils.RxEventMsg;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.product.base.subscribe.mvp.SubscribeClassifyEntity;
import com.eldero.android.product.base.subscribe.mvp.SubscribeConstract;
import com.eldero.android.product.base.subscribe.mvp.SubscribeEntity;
import com.eldero.android.product.base.subscribe.mvp.SubscribePresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 订阅管理列表页
 */

public class SubscribeMyListActivity extends BaseActivity<SubscribeConstract.Presenter> implements SubscribeConstract.View {
    /**
     * Intent extra key under which the launcher passes the login id to initView.
     */
    private static final String LOGID_ID = "LOGID_ID";
    private String loginId;
    @ViewInject(R.id.nodata_layout)
    private LinearLayout nodatalayout;
    @ViewInject(R.id.my_subscribe_info_list)
    public SingleLayoutListView listview;
    @ViewInject(R.id.my_subscribe_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.my_subscribe_add)
    private TextView addTv;
    private SubscribeMyListAdapter mAdapter;
    private AlertDialog mAlertDialog;
    /**
     * Adapter index of the last long-pressed row; the unsubscribe request carries it and
     * refreshItem removes that row.
     */
    private int poi;

    public static void intent(Activity activity, String loginId) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginId);
        intent.setClass(activity, SubscribeMyListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_my_infolist;
    }

    @Override
    protected void initView() {
        // The id is null when the activity was started without the extra; it is passed on to the
        // add page and to the list and unsubscribe requests.
        loginId = getIntent().getStringExtra(LOGID_ID);
        // 设置menu菜单加入
        mToolbar.inflateMenu(R.menu.menu_subscribe);
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.subscribe_add) {
                SubscribeListActivity.intent(this, loginId);
            }
            // Returning true consumes every menu click, not only the add item.
            return true;
        });
        // Posting defers the lookup until the toolbar has created its menu item views; the view
        // may still be missing, hence the null check.
        new Handler().post(() -> {
            View v = mToolbar.findViewById(R.id.subscribe_add);
            if (v != null) {
                v.setOnLongClickListener(v1 -> false);
            }
        });
        topTitleTv.setText(R.string.subscribe_my_title);
        progressBar.setVisibility(View.VISIBLE);
        // Paging and pull-to-refresh are off, so the list shows exactly what showMyList last
        // delivered.
        listview.setCanLoadMore(false);
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(false);
        //初始化适配器
        mAdapter = new SubscribeMyListAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemLongClickListener((parent, view, position, id) -> {
            // 长按Item弹出操作对话框
            poi = position - 1;
            showDialog((SubscribeEntity.ResourceBean) mAdapter.getList().get(poi));
            return true;
        });
        listview.setOnItemClickListener((adapterView, view, position, id) -> {
            // Uses the same one-off mapping, then copies the row's fields into a ResourceEntity
            // for the detail screen.
            SubscribeEntity.ResourceBean entity = (SubscribeEntity.ResourceBean) mAdapter.getList().get(position - 1);
            ColumnEntity.ResourceEntity resourceEntity = new ColumnEntity.ResourceEntity();
            resourceEntity.setResourceId(entity.getResourceid());
            resourceEntity.setResourceName(entity.getResourcename());
            resourceEntity.setResourceType(entity.getResourcetype());
            resourceEntity.setCommonType(entity.getCommontype());
            resourceEntity.setHudongType(entity.getHudongtype());
            resourceEntity.setHudongUrl(entity.getHudongurl());
            resourceEntity.setIslogin(entity.getIslogin());
            resourceEntity.setBannerid(entity.getBannerid());
            resourceEntity.setWeibotype(entity.getWeibotype());
            resourceEntity.setIssearch(Integer.valueOf(entity.getIssearch()));
            // 传递一个ResourcesEntity对象；
            WrapFragmentActivity.intent(this, resourceEntity);
        });
        //点击缺省图的按钮，跳到添加列表页面
        addTv.setOnClickListener(view -> {
            SubscribeListActivity.intent(this, loginId);
        });

    }

    @Override
    protected void initData() {
        presenter.queryMycates();
        presenter.requestBookcates("");
        //订阅页面更新数据的监听器
        RxBus.getInstace().toObservable("subscribe").compose(this.bindToLifecycle())
                .subscribe((RxEventMsg rxEventMsg) -> presenter.queryMycates());
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    @Override
    public void showClassList(List<SubscribeClassifyEntity.ClassesBean> classArrayList) {
    }

    @Override
    public void showResourceList(List<SubscribeEntity.ResourceBean> subscribeArrayList) {
        // 有订阅资源时再请求我的订阅列表
        if (subscribeArrayList != null && subscribeArrayList.size() > 0) {
            // The user's own list is requested only after resources exist; otherwise the empty
            // layout appears at once.
            presenter.requestMyCateslist(loginId);
        } else {
            showErrorView();
        }
    }

    @Override
    public void showMyList(List<SubscribeEntity.ResourceBean> subscribeArrayList) {
        // The presenter must pass an ArrayList, because this cast fails for any other List type.
        ArrayList<SubscribeEntity.ResourceBean> arrayList = (ArrayList<SubscribeEntity.ResourceBean>) subscribeArrayList;
        mAdapter.notifyChanged(arrayList);
        showErrorView();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void refreshItem(int position, int type) {
        // Uses poi rather than the position argument, and needs the dialog created by showDialog.
        mAlertDialog.dismiss();
        mAdapter.getList().remove(poi);
        mAdapter.notifyDataSetChanged();
        showErrorView();
    }

    @Override
    public void resetItem(int position, int type) {
        // A failed unsubscribe only closes the dialog and leaves the row in place.
        mAlertDialog.dismiss();
    }

    @Override
    public void showErrorView() {
        progressBar.setVisibility(View.GONE);
        // Example: the adapter has 0 items → the empty layout is shown along with its add button.
        if (mAdapter.getList().size() > 0) {
            nodatalayout.setVisibility(View.GONE);
        } else {
            nodatalayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 长按Item时显示Dialog方法
     *
     * @param entity 选择栏目对象
     */
    private void showDialog(final SubscribeEntity.ResourceBean entity) {
        // A new dialog is built on each long press and replaces the field, so refreshItem and
        // resetItem close the latest one.
        mAlertDialog = new AlertDialog.Builder(SubscribeMyListActivity.this).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        // show() comes first because the AlertDialog installs its own layout when shown;
        // setContentView afterwards replaces it with the custom layout.
        mAlertDialog.show();
        if (window != null) {
            window.setContentView(R.layout.subscribe_dialog);
            window.setGravity(Gravity.CENTER);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager windowManager = getWindowManager();
            // 默认获取窗口的宽高
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // 获取对话框当前的参数值
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: on a 1080-pixel-wide screen, 1080 × 0.85 = 918 pixels.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);    // 宽为屏幕宽的85%
            window.setAttributes(layoutParams);
            TextView titleName = (TextView) window.findViewById(R.id.dialog_title);
            TextView stick = (TextView) window.findViewById(R.id.dialog_stick);
            TextView cancle = (TextView) window.findViewById(R.id.dialog_cancle);
            ProgressBar progress = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
            titleName.setText(entity.getResourcename());
            // A non-zero topid marks an item as pinned, so the button offers to unpin it; the
            // click handler uses the same test to choose the request.
            if (entity.getTopid() != 0) {
                stick.setText(R.string.subscribe_top_cancle);
            } else {
                stick.setText(R.string.subscribe_top);
            }
            stick.setOnClickListener(v -> {
                if (entity.getTopid() != 0) {
                    presenter.stickItem(entity.getResourceid(), false);
                } else {
                    presenter.stickItem(entity.getResourceid(), true);
                }
                // The reload is requested right after the pin request, without waiting for its
                // result.
                presenter.queryMycates();
                mAlertDialog.dismiss();
            });
            cancle.setOnClickListener(v -> {
                // While the request runs, touching outside no longer closes the dialog, so it
                // stays open until refreshItem or resetItem closes it.
                mAlertDialog.setCanceledOnTouchOutside(false);
                progress.setVisibility(View.VISIBLE);
                presenter.requstAddCates(entity.getResourceid(), loginId, 2, poi);
            });
        }
    }

}
