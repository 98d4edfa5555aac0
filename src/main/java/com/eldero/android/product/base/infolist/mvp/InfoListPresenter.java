/*
 * Connects InfoListModel to the attached view. Local lookups return their data directly. Network
 * requests pass the model a callback, and on success or failure that callback calls the matching
 * view method, but only while the view field is non-null. isBanner sends a list to the banner
 * display instead of the normal list display. requestAllcolUrl chains into getAllcolInfo, so
 * fetched columns are read back from the model and shown under the max-count rule.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.application.nbzw.shouye.mvp.CXInfoListConstract;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract.RequestDataCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.List;

public class InfoListPresenter extends BasePresenterImp<InfoListConstract.View> implements InfoListConstract.Presenter { 

    /**
     * One model is created per presenter in the constructor and is shared by all request methods.
     */
    private InfoListModel mInfoListModel;

    public InfoListPresenter() {
        mInfoListModel = new InfoListModel();
    }

    @Override
    public void queryInfoList(String resourceid, int limit, boolean isBanner) {
        // Nothing reaches the view when the query returns null or an empty list.
        List<InfoEntity> list = mInfoListModel.queryInfoList(resourceid, limit);
        if (list != null && list.size() > 0 && view != null) {
            if (isBanner) {
                view.showBannerList(list);
            } else {
                view.showLocalList(list);
            }
        }
    }

    @Override
    public void requestRefresh(String channelId, int pagesize, boolean isBanner) {
        // A refresh passes 1 as the fourth numeric argument with empty top id, order id and time.
        // requestMore passes 2 together with its own topId, orderId and time.
        mInfoListModel.requestInfoList(channelId, "", "", "", 1, pagesize, new RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoEntity> list) {
                if (view != null) {
                    if (isBanner) {
                        view.showBannerList(list);
                    } else {
                        view.showRefreshList(list);
                    }
                }
            }

            @Override
            public void requestDetailSuccess(InfoEntity list) {

            }

            @Override
            public void requestFailed(String errMsg) {
                if (view != null) {
                    view.showRefreshError();
                }
            }

            @Override
            public void getNewsNum(String result) {
                if (view != null) {
                    // The text tells the user how many items were updated; a result of "5" shows
                    // "有5条数据更新".
                    view.showTopMessage("有" + result + "条数据更新");
                }
            }
        });
    }

    @Override
    public void requestMore(String channelId, String topId, String orderId, String time, int pageindex, int pageSize) {
        // A successful load-more goes to showMoreInfoList, and a failure goes to showMoreError
        // instead of the refresh error.
        mInfoListModel.requestInfoList(channelId, topId, orderId, time, 2, pageSize, new RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoEntity> list) {
                if (view != null) {
                    view.showMoreInfoList(list);
                }
            }

            @Override
            public void requestDetailSuccess(InfoEntity list) {

            }

            @Override
            public void requestFailed(String errMsg) {
                if (view != null) {
                    view.showMoreError();
                }
            }

            @Override
            public void getNewsNum(String result) {

            }
        });
    }


    @Override
    public void requestColUrl(String cateId) {
        mInfoListModel.requestCates(cateId, new CXInfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoEntity> list) {

            }

            @Override
            public void requestDetailSuccess(InfoEntity list) {

            }

            @Override
            public void requestFailed(String errMsg) {

            }

            @Override
            public void getNewsNum(String result) {

            }

            @Override
            public void requestSuccessedcolum(List<ResourceEntity> resource) {

            }
        });
    }

    @Override
    public void getAllcolInfo(String channelid, String maxCount) {
        mInfoListModel.queryAllcol(channelid, maxCount, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ResourceEntity> list) {
                    // A null, empty or "1" max count shows the column list; any other value goes
                    // to noShowColumnList. Nothing is shown when the view is null.
                    if (view == null) {
                        return;
                    }
                    if (maxCount == null || "".equals(maxCount) || "1".equals(maxCount)){
                        view.showColumnList(list);
                    }else {
                        view.noShowColumnList(list);
                    }
                }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void requestAllcolUrl(String channelid,String maxCount) {
        // On success the returned list is not shown directly; getAllcolInfo reads the columns
        // again with the same channel id and max count.
        mInfoListModel.requestAllcol(channelid, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ResourceEntity> list) {
                getAllcolInfo(channelid,maxCount);
            }

            @Override
            public void requestFailed(String errMsg) {

            }
        });
    }

    @Override
    public void requestNewCol(String channelid, boolean isBanner) {
        // Success hands the columns to showShouYe, and failure reuses the same showRefreshError as
        // a list refresh.
        mInfoListModel.requestShouYe(channelid, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ResourceEntity> list) {
                if (view != null) {
                    view.showShouYe(list);
                }

            }

            @Override
            public void requestFailed(String errMsg) {
                if (view != null) {
                    view.showRefreshError();
                }
            }
        });
    }
}
