/*
 * Hosts the home screen in a sliding menu, with ProductLeftFragment as the left menu and
 * ProductHomeFragment switched in as the content. The back key goes first to the fragment stored
 * by setSelectedFragment. If there is none or it does not consume the press, a second press within
 * 2000 ms exits, and otherwise a toast is shown. The notify methods let sub-fragments hide or show
 * the home bottom bar through the inherited myFragment, which must be a ProductHomeFragment for
 * the casts to work.
 */
package com.eldero.android.product.application.control.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.application.control.fragment.ProductHomeFragment;
import com.eldero.android.product.application.control.fragment.ProductLeftFragment;
import com.eldero.android.product.base.home.fragment.HomeSubFragment;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;

// 主页侧滑
public class HomeSlideActivity extends SlideMenuActivity implements BackHandledInterface {
    private long mPressedTime = 0;
    private BackHandledFragment mBackHandedFragment;
    /**
     * Replaced by the ProductLeftFragment created in initLeftFragment.
     */
    Fragment fragmentall = new Fragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchContent(new ProductHomeFragment());
    }

    @Override
    public Fragment initLeftFragment() {
        fragmentall = new ProductLeftFragment();
        return fragmentall;
    }

    @Override
    public void onBackPressed() {
        if ((mBackHandedFragment == null) || (!mBackHandedFragment.onBackPressed())) {
            long mNowTime = System.currentTimeMillis();
            // mPressedTime starts at 0, so the first press always toasts. A second press 1500 ms
            // later exits, while one 2500 ms later toasts again and restarts the window.
            if ((mNowTime - mPressedTime) > 2000) {
                Toast.makeText(this, R.string.apply_exit, Toast.LENGTH_SHORT).show();
                mPressedTime = mNowTime;
            } else {
                this.finish();
            }
        } else {
            // When a HomeSubFragment consumed the press, the bottom bar is shown again.
            if (mBackHandedFragment instanceof HomeSubFragment) {
                ((ProductHomeFragment) myFragment).showHomeBottom();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Stores the fragment that onBackPressed asks first; null leaves back handling to the exit
        // logic.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void notifyHomeBottomHide(BackHandledFragment homeSubFragmentActivity) {
        if (homeSubFragmentActivity != null && myFragment != null) {
            ((ProductHomeFragment) myFragment).HideHomeBottom();
        }

    }

    @Override
    public void notifyHomeBottomShow(BackHandledFragment homeSubFragmentActivity) {
        if (homeSubFragmentActivity != null && myFragment != null) {
            ((ProductHomeFragment) myFragment).showHomeBottom();
        }
    }

}
