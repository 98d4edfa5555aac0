package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;

import java.util.List;

/**
 * Contract of the home frame: the channels shown as the home's tabs.
 */
public class IndexFrameContract {

    public interface View extends BaseView {

        /**
         * @param isRefresh false for the stored channels, true for a new answer of the portal
         */
        void showChannelsList(List<IndexFrameEntity.ChannelsBean> list, boolean isRefresh);

        void showToast(String msg);
    }

    /**
     * getChannelsList answers at once from storage; requestChannelsList answers only after the
     * portal replies, and not at all for an unchanged answer.
     */
    public interface Presenter extends BasePresenter<IndexFrameContract.View> {

        /**
         * 读取本地保存的频道
         */
        void getChannelsList();

        /**
         * 请求频道
         */
        void requestChannelsList();
    }

    /**
     * Network request of the channels.
     */
    public interface RequestDataCallback {
        /**
         * The list may be empty when the portal sent no channels.
         */
        void requestSuccessed(List<IndexFrameEntity.ChannelsBean> list);

        /**
         * msg is text for a toast.
         */
        void requestFailed(String msg);
    }
}
