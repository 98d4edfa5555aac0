package com.eldero.android.product.base.indexFrame.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Loads the home channels from the portal and keeps the last answer in the preferences, so the
 * home shows the stored channels at once and while the portal cannot be reached.
 */
public class IndexFrameModel {

    /**
     * This key is separate from BaseFrameService's store, so the two keep their own copies of the
     * channels.
     */
    private static final String CHANNELS_KEY = "indexframe_channels";

    /**
     * 本地保存的频道，没有时为空列表
     */
    public List<IndexFrameEntity.ChannelsBean> queryChannels() {
        String stored = SPUtils.init().getString(CHANNELS_KEY, "");
        return new IndexFrameParserJson().parserChannels(stored).getChannels();
    }

    /**
     * Calls back with success when the answer differs from the stored one, which it then
     * replaces, or when it holds no channel. An unchanged answer needs no new tabs, so nothing is
     * called then.
     */
    public void requestChannels(final IndexFrameContract.RequestDataCallback callback) {
        // The stored text is read before the request, so the answer is compared with what was
        // stored when the request began.
        final String stored = SPUtils.init().getString(CHANNELS_KEY, "");
        String url = BaseRequestUrl.getInstance().getChannleUrl();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<IndexFrameEntity.ChannelsBean> list = new IndexFrameParserJson().parserChannels(result).getChannels();
                // An empty or unreadable answer is reported but never stored, so the last channels
                // that did arrive stay in storage.
                if (list.size() == 0) {
                    callback.requestSuccessed(list);
                } else if (!result.equals(stored)) {
                    // The answer is stored before the callback, so queryChannels called from the
                    // callback already returns it.
                    SPUtils.init().put(CHANNELS_KEY, result);
                    callback.requestSuccessed(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This fixed text is shown instead of the error's detail.
                callback.requestFailed("服务器异常,请求失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
