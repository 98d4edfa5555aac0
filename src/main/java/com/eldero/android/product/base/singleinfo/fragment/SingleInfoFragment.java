/*
 * Shows one resource's newest info as an embedded ArticleFragment instead of a list. newInstance
 * stores the resource id in the arguments, initView reads it back, and onFirstUserVisible shows
 * the spinner and asks the presenter for page 1 both locally and by refresh. Both list callbacks
 * lead into showSingleInfo, which puts the first entry into the single_info_fl container and
 * records its id in shownInfoId. The empty and error paths read that field to decide whether the
 * no-data text may appear. All other callbacks of the shared contract do nothing here.
 */
package com.eldero.android.product.base.singleinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.article.fragment.ArticleFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 单条信息：资源的最新一条信息直接以文章页显示
 */
public class SingleInfoFragment extends BaseLazyFragment<InfoListConstract.Presenter> implements InfoListConstract.View {
    /**
     * Argument key shared by newInstance and initView; both must use it for the resource id to
     * arrive.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;

    /**
     * Stays null when the fragment has no arguments, that is, when it was not built through
     * newInstance; the requests then go out with a null id.
     */
    private String resourceId;
    //正在显示的信息id
    private String shownInfoId;

    public static SingleInfoFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        SingleInfoFragment fragment = new SingleInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // The two requests go out back to back for page 1. onUserVisible and onUserInvisible are
        // empty, so later visibility changes reload nothing.
        presenter.queryInfoList(resourceId, 1, false);
        presenter.requestRefresh(resourceId, 1, false);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.single_info_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    /**
     * The first info becomes the article; the same info is not loaded twice when the cached and
     * the refreshed list agree.
     */
    private void showSingleInfo(List<InfoListEntity.InfoEntity> list) {
        // An empty list leaves the spinner and views unchanged, so showRefreshList handles the
        // empty case. isAdded keeps views and the child manager untouched once the fragment is
        // detached.
        if (list == null || list.size() == 0 || !isAdded()) {
            return;
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
        InfoListEntity.InfoEntity entity = list.get(0);
        // An info with a null id skips this check, so it is replaced every time and leaves
        // shownInfoId null.
        if (entity.getInfoId() != null && entity.getInfoId().equals(shownInfoId)) {
            return;
        }
        shownInfoId = entity.getInfoId();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", entity);
        bundle.putString("resourceid", resourceId);
        Fragment fragment = new ArticleFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap happen even after the host has saved its state,
        // but the change is lost if that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.single_info_fl, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        showSingleInfo(list);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Hides the spinner for an empty refresh but shows the no-data text only if no article is
        // on screen yet; the call below then returns early.
        if ((list == null || list.size() == 0) && isAdded()) {
            infoPb.setVisibility(View.GONE);
            if (shownInfoId == null) {
                nodataTv.setVisibility(View.VISIBLE);
            }
        }
        showSingleInfo(list);
    }

    @Override
    public void showRefreshError() {
        infoPb.setVisibility(View.GONE);
        // The toast appears only when the device is offline; other refresh failures just stop the
        // spinner.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        if (shownInfoId == null) {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {

    }

    @Override
    public void showMoreError() {

    }

    @Override
    public void showTopMessage(String message) {

    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {

    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {

    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showShouYe(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }
}
