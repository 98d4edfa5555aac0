package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.platform.base.BasePresenterImp;

import java.util.List;

/**
 * Shows the stored channels first, then the portal's channels when they changed.
 */
public class IndexFramePresenter extends BasePresenterImp<IndexFrameContract.View> implements IndexFrameContract.Presenter {

    private IndexFrameModel mIndexFrameModel = new IndexFrameModel();

    @Override
    public void getChannelsList() {
        // An empty list is passed on too: the view then waits for the portal with its progress
        // bar.
        List<IndexFrameEntity.ChannelsBean> list = mIndexFrameModel.queryChannels();
        // view is null while no view is attached, and the list is then dropped.
        if (view != null) {
            view.showChannelsList(list, false);
        }
    }

    @Override
    public void requestChannelsList() {
        mIndexFrameModel.requestChannels(new IndexFrameContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<IndexFrameEntity.ChannelsBean> list) {
                // The model calls this only for changed or empty channels, so the view rebuilds
                // its tabs on every call.
                if (view != null) {
                    view.showChannelsList(list, true);
                }
            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.showToast(msg);
                }
            }
        });
    }
}
