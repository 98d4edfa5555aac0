/*
 * Groups the callback, presenter and view interfaces for the home screen's article list and
 * columns. CXInfoListPresenter implements Presenter and drives a View. CXInfoListModel reports
 * network column results through RequestDataCallback and local parent-column queries through
 * GetDataCallback.
 */
package com.eldero.android.product.application.nbzw.shouye.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public class CXInfoListConstract {

    /**
     * Passed to CXInfoListModel.requestCates, which calls requestSuccessedcolum with the parsed
     * resources or requestFailed on an HTTP error.
     */
    public interface RequestDataCallback {

        void requestSuccessed(List<InfoListEntity.InfoEntity> infoList);

        void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity);

        void requestFailed(String msg);

        void getNewsNum(String message);

        /**
         * Receives the parsed column list after any cache rewrite. It is called whether or not the
         * server flag changed.
         */
        void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> list);
    }

    /**
     * Used by CXInfoListModel.queryAllcol2. onpaircol gets a non-empty list of cached columns, and
     * onDataNotAvailable fires when the query finds none.
     */
    public interface GetDataCallback {

        void onDataLoaded(List<InfoListEntity.InfoEntity> infoList);

        void onpaircol(List<ColumnEntity.ResourceEntity> list);

        void onDataNotAvailable();
    }

    public interface Presenter extends BasePresenter<CXInfoListConstract.View> {

        /**
         * 查询本地数据
         * @param resourceid 栏目id
         * @param limit 查询数据条数
         * @param mIsBanner 是否banner
         */
        void queryInfoList(String resourceid, int limit, boolean mIsBanner);

        /**
         * 下拉刷新
         * @param resourceid 栏目id
         * @param mIsBanner 是否banner
         */
        void requestRefresh(String resourceid, int page, boolean mIsBanner);

        /**
         * 获取更多界面
         * @param topid 文章置顶顺序
         * @param orderid 文章顺序
         * @param time 文章时间
         */
        void requestMore(String resourceid, String topid, String orderid, String time, int type, int page);

        /**
         * Fetches a channel's categories from the network. Its visible effect is the cache update
         * performed in the model.
         */
        void requestColUrl(String resourceid);

        /**
         * 查询栏目
         * @param parid 栏目id
         */
        void getColInfo(String parid);

        /**
         * Reads cached columns whose parid equals channelid. type is handed back to the view
         * unchanged with the result.
         */
        void getpaircolInfo(String channelid, String type);
        /**
         * 查询所有栏目
         * @param channelid 频道id
         * @param isShow 是否显示
         */
        void getAllcolInfo(String channelid, String isShow);

        /**
         * 请求所有栏目
         * @param channelid 频道id
         * @param isShow 是否显示
         */
        void requestAllcolUrl(String channelid, String isShow);

    }


    public interface View extends BaseView {

        /**
         * 顶部提示信息
         * @param message
         */
        void showTopMessage(String message);

        /**
         * 显示更多列表
         * @param moreList
         */
        void showMoreInfoList(List<InfoListEntity.InfoEntity> moreList);

        void showLocalBanner(List<InfoListEntity.InfoEntity> infoList);

        void showLocalList(List<InfoListEntity.InfoEntity> mInfoList);

        void showMoreError();

        void showRefreshList(List<InfoListEntity.InfoEntity> mInfoList);

        void showRefreshError();

        void showColumnList(List<ColumnEntity.ResourceEntity> columnList);

        /**
         * type is the value the caller gave getpaircolInfo, echoed so the view can tell requests
         * apart.
         */
        void showparidColumnList(List<ColumnEntity.ResourceEntity> columnList, String type);

        void showBannerList(List<InfoListEntity.InfoEntity> infoList);

        /**
         * Receives the columns when getAllcolInfo was called with an isShow value other than empty
         * or "1".
         */
        void noShowColumnList(List<ColumnEntity.ResourceEntity> columnList);


    }

}
