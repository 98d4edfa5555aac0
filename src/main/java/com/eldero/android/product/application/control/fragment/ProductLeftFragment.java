/*
 * Shows the cache size and sends each row tap to one of five actions: clearing the cache, the
 * new-user guide, about, settings or a version check. initdata builds a Handler and gives it to
 * SettingBlf, which reports back through it. Message 1 carries the cache-size text, and message
 * 789 closes the progress dialog and reads the size again. onViewCreated runs before onResume, so
 * settingService exists by the time onResume uses it. Each click handler does nothing when
 * ScreenOperationUtil.isFastDoubleClick reports the tap as a repeat.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.application.nbzw.wode.activity.AboutUs;
import com.eldero.android.product.application.nbzw.wode.activity.HelpGuidActivity;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.application.nbzw.wode.mvc.SettingBlf;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.base.versionUpdate.CheckVersion;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 配置项点击页面
 *
 */
@ContentView(R.layout.product_left_fragment)
public class ProductLeftFragment extends BaseSimpleFragment {

    private SettingBlf settingService;
    /**
     * Static, so each new fragment overwrites it and the latest Handler is the one other classes
     * can reach through the class.
     */
    public static Handler handler;
    /**
     * Set only when a clear starts, and dismissed when message 789 arrives.
     */
    private MaterialDialog loadingDialog;
    @ViewInject(R.id.cache_size)
    private TextView cachesize_txt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the size again each time the fragment returns to the foreground, so the label
        // changes when the cache changed while another screen was open.
        settingService.initCacheSize();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 采用handler接收消息
     */
    private void initdata() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // obj must be a String; this label text is what qingkonghuancunClick
                        // checks for emptiness.
                        cachesize_txt.setText((String) msg.obj);
                        break;
                    case 789:
                        // Closes the dialog opened in qingkonghuancunClick, then asks for the new
                        // size, which comes back as message 1 and updates the label.
                        loadingDialog.dismiss();
                        settingService.initCacheSize();
                    default:
                        break;
                }
            }
        };
        // SettingBlf keeps this handler and posts messages 1 and 789 to it; initCacheSize then
        // fills the label for the first time.
        settingService = new SettingBlf(handler);
        settingService.initCacheSize();
    }

    /**
     * 清空缓存
     */
    @Event(R.id.auth_line_3)
    private void qingkonghuancunClick(View view) {
        if(!ScreenOperationUtil.isFastDoubleClick()) {
            // An empty label is treated as nothing to clear and only shows a toast; any non-empty
            // text starts the dialog and the clear.
            if (TextUtils.isEmpty(String.valueOf(cachesize_txt.getText()))) {
                Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // An indeterminate progress dialog that stays open until message 789 dismisses it.
                loadingDialog = new MaterialDialog.Builder(getActivity())
                        .theme(Theme.LIGHT).content(R.string.please_wait_clear)
                        .progress(true, 0).progressIndeterminateStyle(false).show();
                // ClearCache is an inner class of SettingBlf, so it is created on this
                // settingService instance with the qualified new.
                settingService.new ClearCache().execute();
            }
        }
    }

    /**
     * 新手引导
     */
    @Event(R.id.auth_line_4)
    private void xinshouyindaoClick(View view) {
        if(!ScreenOperationUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HelpGuidActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 关于我们
     */
    @Event(R.id.auth_line_7)
    private void guanyuwomenClick(View view) {
        if(!ScreenOperationUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AboutUs.class);
            getActivity().startActivity(intent);

        }
    }

    /**
     *
     设置
     */
    @Event(R.id.auth_line_8)
    private void shezhiClick(View view) {
        if(!ScreenOperationUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 版本更新
     */
    @Event(R.id.auth_line_6)
    private void banbengengxinClick(View view) {
		if(!ScreenOperationUtil.isFastDoubleClick()) {
			// The dialog goes to CheckVersion with the "about" tag; this method does not dismiss
			// it itself.
			MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
					.theme(Theme.LIGHT).content(R.string.please_wait)
					.progress(true, 0).progressIndeterminateStyle(false).show();
			CheckVersion.getInstance().requestNewVersion("about", getActivity(), dialog);
		}
    }

}
