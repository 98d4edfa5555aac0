/*
 * Declares the contract between an info-list screen and its presenter, plus two callback shapes
 * for the data layer. The view is handed lists of InfoEntity or ColumnEntity.ResourceEntity items
 * for cached, refreshed, paged, banner and column content, and it has separate error hooks for
 * refresh and paging. RequestDataCallback is how InfoListModel's network requests report back: a
 * list, a new-item count, a failure message or a single detail entity.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

public class InfoListConstract {

    public interface View extends BaseView {

        void showTopMessage(String message);
        void showLocalList(List<InfoListEntity.InfoEntity> content);
        void showRefreshList(List<InfoListEntity.InfoEntity> content);
        void showMoreInfoList(List<InfoListEntity.InfoEntity> content);
        void showRefreshError();
        void showMoreError();
        void showLocalBanner(List<InfoListEntity.InfoEntity> content);
        void showBannerList(List<InfoListEntity.InfoEntity> content);
        void showColumnList(List<ColumnEntity.ResourceEntity> content);
        void showShouYe(List<ColumnEntity.ResourceEntity> content);
        void noShowColumnList(List<ColumnEntity.ResourceEntity> content);
    }

    public interface Presenter extends BasePresenter<InfoListConstract.View> {
        void requestColUrl(String url);//请求栏目过程
        void requestRefresh(String id,int moren,boolean islocal);
        void requestMore(String resourceid,String topid,String orderid,String time,int moren,int username);
        void requestNewCol(String id,boolean isshow);
        void requestAllcolUrl(String channelId,String oldflag);

        void queryInfoList(String resourceId, int number, boolean isLoadCache);
        void getAllcolInfo(final String channelid, final String isShow);
    }

    public interface GetDataCallback{
        void onDataNotAvailable();
        void onDataLoaded(List<InfoListEntity.InfoEntity> list);
    }

    /**
     * InfoListModel.requestInfoList calls getNewsNum before requestSuccessed, with a plain count
     * such as "5" or the capped text "10+".
     */
    public interface RequestDataCallback{

        void requestSuccessed(List<InfoListEntity.InfoEntity> list);

        void getNewsNum(String str);

        void requestFailed(String msg);

        void requestDetailSuccess(InfoListEntity.InfoEntity entity);

    }

}
