/*
 * Connects the home-screen view to CXInfoListModel. Local queries are shown at once, and network
 * requests pass anonymous callbacks that forward results to the matching view method. Several
 * paths check view for null before using it. requestAllcolUrl refreshes the cache from the network
 * and then re-reads it through getAllcolInfo, so the view is updated from the cache only.
 */
package com.eldero.android.product.application.nbzw.shouye.mvp;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public class CXInfoListPresenter extends BasePresenterImp<CXInfoListConstract.View> implements CXInfoListConstract.Presenter {

    /**
     * Each presenter owns its own model and therefore its own DbManager handle.
     */
    private CXInfoListModel mInfoListModel = new CXInfoListModel();

    @Override
    public void queryInfoList(String resourceid, int limit, boolean isBanner) {
        // Nothing is shown when the cache returns null or no rows. isBanner picks the banner or
        // list view for the same data.
        List<InfoListEntity.InfoEntity> infoList = mInfoListModel.queryInfoList(resourceid, limit);
        if (infoList != null && infoList.size() > 0 && view != null) {
            if (isBanner) {
                view.showBannerList(infoList);
            } else {
                view.showLocalList(infoList);
            }
        }
    }



    @Override
    public void requestRefresh(final String resourceid, int page, final boolean isBanner) {
        // Empty topid, orderid and time with type 1 request the newest page, and the model also
        // replaces the cached rows.
        mInfoListModel.requestInfoList(resourceid, "", "", "", 1, page, new InfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
                if (view != null) {
                    if (isBanner) {
                        view.showBannerList(list);
                    } else {
                        view.showRefreshList(list);
                    }
                }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.showRefreshError();
                }
            }

            @Override
            public void getNewsNum(String message) {
                // Like the other callbacks, this checks for a null view.
                if (view != null) {
                    // message is either a count such as "5" or "10+", and it is placed inside the
                    // update notice.
                    view.showTopMessage("有" + message + "条数据更新");
                }
            }
        });
    }

    @Override
    public void requestMore(String resourceid, String topid, String orderid, String time, int type, int page) {
        // Always passes type 2, so the model appends results without touching the cache.
        mInfoListModel.requestInfoList(resourceid, topid, orderid, time, 2, page, new InfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
                if (view != null) {
                    view.showMoreInfoList(list);
                }
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.showMoreError();
                }
            }

            @Override
            public void getNewsNum(String message) {

            }
        });
    }

    @Override
    public void requestColUrl(String resourceid) {
        // All callback bodies are empty, so the effect of this call is the category cache rewrite
        // inside requestCates.
        mInfoListModel.requestCates(resourceid,new CXInfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {

            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            @Override
            public void requestFailed(String msg) {

            }

            @Override
            public void getNewsNum(String message) {

            }

            @Override
            public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> list) {

            }
        });
    }

    @Override
    public void getColInfo(String parid) {
        mInfoListModel.queryCates(parid, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                // queryCates can deliver a null or empty list here, and the view is called without
                // a null check.
                view.showColumnList(list);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void getpaircolInfo(String channelid, final String type) {
        mInfoListModel.queryAllcol2(channelid, type, new CXInfoListConstract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<InfoListEntity.InfoEntity> infoList) {

            }

            @Override
            public void onpaircol(List<ColumnEntity.ResourceEntity> list) {
                // type is returned exactly as given, so the view can tell which request produced
                // the list.
                view.showparidColumnList(list,type);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void getAllcolInfo(String channelid, final String isShow) {
        mInfoListModel.queryAllcol(channelid, isShow, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                if (view == null) {
                    return;
                }
                // Empty, null or "1" shows the list as visible columns; any other value, such as
                // "0", goes to noShowColumnList.
                if (isShow == null || "".equals(isShow) || "1".equals(isShow)) {
                    view.showColumnList(list);
                } else {
                    view.noShowColumnList(list);
                }
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void requestAllcolUrl(final String channelid, final String isShow) {
        mInfoListModel.requestAllcol(channelid, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                // Reached only when requestAllcol saw a new flag and rewrote the cache. The view
                // is then refreshed from the database with the same isShow filter.
                getAllcolInfo(channelid, isShow);
            }

            @Override
            public void requestFailed(String msg) {

            }
        });

    }

}
