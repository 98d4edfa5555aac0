/*
 * Links a ColumnContract view to ColumnModel. The get methods read stored columns from the
 * database and pass them to the view. The request methods ask the server and, on success, call the
 * matching get method, so the view is only ever fed from the database. Channel columns and
 * category sub-columns follow separate paths. Each view call is skipped when view is null, and
 * failures reach the view only as showNodataView.
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.platform.base.BasePresenterImp;

import java.util.List;

/**
 * Shows the stored columns first and re-reads them after the portal answered with new ones.
 */
public class ColumnPresenter extends BasePresenterImp<ColumnContract.View> implements ColumnContract.Presenter {

    private ColumnModel mColumnModel = new ColumnModel();

    @Override
    public void getAllcolInfo(String channelid, final String isShow) {
        // queryAllcol queries and calls back before it returns, so the view is updated within this
        // call.
        mColumnModel.queryAllcol(channelid, isShow, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                if (view != null) {
                    // Empty or "1" isShow goes to the shown list, any other value to
                    // noShowColumnList.
                    if (isShow == null || "".equals(isShow) || "1".equals(isShow)) {
                        view.showColumnList(list);
                    } else {
                        view.noShowColumnList(list);
                    }
                }
            }

            // When nothing is stored for the channel and isShow, the view is left unchanged. A
            // failed read calls back nothing at all.
            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void requestAllcolUrl(final String channelid, final String isShow) {
        // requestAllcol reports success only when the channel's flag changed. An unchanged answer
        // causes no re-read, so the view keeps what getAllcolInfo gave it.
        mColumnModel.requestAllcol(channelid, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                // The columns are re-read from the database, so isShow filters them as before.
                getAllcolInfo(channelid, isShow);
            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.showNodataView();
                }
            }
        });
    }

    @Override
    public void getColInfo(String parid) {
        // queryCates also passes on an empty result, so showColumnList must handle having no
        // columns.
        mColumnModel.queryCates(parid, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                if (view != null) {
                    view.showColumnList(list);
                }
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void requestColUrl(final String cateid) {
        // requestCates reports every successful answer, changed flag or not. So the sub-columns
        // are re-read and showColumnList runs again after the call from getColInfo.
        mColumnModel.requestCates(cateid, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                getColInfo(cateid);
            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.showNodataView();
                }
            }
        });
    }

    @Override
    public void updateColumns(List<ColumnEntity.ResourceEntity> list) {
        // The model writes back only isShow and orderid of each entity.
        mColumnModel.updateColumns(list);
    }
}
