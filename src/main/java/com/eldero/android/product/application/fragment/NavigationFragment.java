/*
 * Settings panel that clears the cache, opens the help and about screens, and checks for app
 * updates. Cache work goes through the presenter: initData asks it to compute the size, a clear
 * tap shows a progress dialog and asks it to clear, and showCacheSize is the callback that closes
 * that dialog and shows the size text. Both progress dialogs are created only while the activity
 * exists and has window focus. Without focus the action still runs with no dialog, and the update
 * check then receives null.
 */
package com.eldero.android.product.application.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.activity.AboutUs;
import com.eldero.android.product.application.nbzw.wode.activity.HelpGuidActivity;
import com.eldero.android.product.application.mvp.NavigationConstract;
import com.eldero.android.product.application.mvp.NavigationPresenter;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.base.versionUpdate.CheckVersion;

import org.xutils.view.annotation.ViewInject;

/**
 * 导航栏
 */
public class NavigationFragment extends BaseFragment<NavigationConstract.Presenter> implements NavigationConstract.View,
        View.OnClickListener {

    @ViewInject(R.id.clear_cache_rl)
    private RelativeLayout clearRl;
    @ViewInject(R.id.cache_size_tv)
    private TextView sizeTv;
    @ViewInject(R.id.navigation_aboutus)
    private TextView aboutusTv;
    @ViewInject(R.id.navigation_guide)
    private TextView guideTv;
    @ViewInject(R.id.navigation_updata)
    private TextView updataTv;

    /**
     * Kept so showCacheSize can dismiss it; stays null until the first clear tap that happens
     * while the window has focus.
     */
    private ProgressDialog computePd;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public void initView() {
        clearRl.setOnClickListener(this);
        aboutusTv.setOnClickListener(this);
        guideTv.setOnClickListener(this);
        updataTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The size is not returned here; it arrives later through showCacheSize.
        presenter.computeCacheSize();
    }

    @Override
    public void setPresenter() {
        presenter = new NavigationPresenter();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.clear_cache_rl:
                // An empty size label shows the success toast at once, but the code still falls
                // through to show the dialog and clear.
                if (StringUtils.isEmpty(sizeTv.getText().toString())) {
                    ToastUtils.showShort(R.string.navigation_clearcache_success);
                }

                // When this check fails, clearing still runs but no dialog appears, and computePd
                // keeps its previous value.
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    computePd = new ProgressDialog(getActivity());
                    computePd.setMessage(getString(R.string.navigation_clearcache_loading));
                    computePd.show();
                }

                // Completion is reported back through showCacheSize, which dismisses computePd.
                presenter.clearCache();

                break;

            case R.id.navigation_guide:
                startActivity(new Intent(getActivity(), HelpGuidActivity.class));
                break;

            case R.id.navigation_updata:
                // Stays null when the activity is missing or unfocused, so requestNewVersion can
                // receive a null dialog.
                MaterialDialog pd = null;
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    pd = new MaterialDialog.Builder(getActivity())
                            .theme(Theme.LIGHT)
                            .content(R.string.please_wait)
                            .progress(true, 0)
                            .progressIndeterminateStyle(false)
                            .show();
                }
                CheckVersion checkVersion = CheckVersion.getInstance();
                // The same shared CheckVersion instance is used on every tap, and it is given the
                // dialog to manage.
                checkVersion.requestNewVersion("about", getActivity(), pd);

                break;

            case R.id.navigation_aboutus:
                startActivity(new Intent(getActivity(), AboutUs.class));

                break;
            default:
                break;
        }

    }

    @Override
    public void showCacheSize(String size) {
        // The null check covers the first size report from initData, which comes before any dialog
        // exists.
        if (computePd != null) {
            computePd.dismiss();
        }

        // Called after both computing and clearing, so the label always shows the size most
        // recently reported by the presenter.
        sizeTv.setText(size);
    }
}
