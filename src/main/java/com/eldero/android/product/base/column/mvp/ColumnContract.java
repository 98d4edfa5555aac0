package com.eldero.android.product.base.column.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;

import java.util.List;

/**
 * Contract of the column screens: the view, the presenter and the model callbacks.
 */
public class ColumnContract {

    public interface View extends BaseView {

        /**
         * Columns read with an empty or "1" isShow.
         */
        void showColumnList(List<ColumnEntity.ResourceEntity> list);

        /**
         * Columns read with any other isShow value.
         */
        void noShowColumnList(List<ColumnEntity.ResourceEntity> list);

        /**
         * Nothing is stored and the portal could not be reached.
         */
        void showNodataView();
    }

    /**
     * isShow "" reads every column of a channel, while "1" and "0" read one side; the column
     * fragments use all three.
     */
    public interface Presenter extends BasePresenter<ColumnContract.View> {

        /**
         * 查询频道下的栏目
         * @param channelid 频道id
         * @param isShow 是否显示
         */
        void getAllcolInfo(String channelid, String isShow);

        /**
         * 请求频道下的栏目
         * @param channelid 频道id
         * @param isShow 是否显示
         */
        void requestAllcolUrl(String channelid, String isShow);

        /**
         * 查询分类下的栏目
         * @param parid 父栏目id
         */
        void getColInfo(String parid);

        /**
         * 请求分类下的栏目
         * @param cateid 分类id
         */
        void requestColUrl(String cateid);

        /**
         * 保存栏目管理后的显示状态和顺序
         */
        void updateColumns(List<ColumnEntity.ResourceEntity> list);
    }

    /**
     * Local database reads; onDataNotAvailable means an empty result.
     */
    public interface GetDataCallback {
        void onDataLoaded(List<ColumnEntity.ResourceEntity> list);

        /**
         * Called instead of onDataLoaded when the read finds nothing.
         */
        void onDataNotAvailable();
    }

    /**
     * Network requests.
     */
    public interface RequestDataCallback {
        /**
         * Called with the columns of a successful answer.
         */
        void requestSuccessed(List<ColumnEntity.ResourceEntity> list);

        void requestFailed(String msg);
    }
}
