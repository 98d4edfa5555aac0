/*
 * Hosts ProductHomeFragment directly in the home_fragment container and requests a token through
 * WebViewBlf when created. Back handling and the bottom-bar notifications mirror the sliding home
 * screen. The selected BackHandledFragment gets the press first; otherwise a second press within
 * 2000 ms exits, and HomeSubFragment events hide or show the home fragment's bottom bar.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.fragment.ProductHomeFragment;
import com.eldero.android.product.base.home.fragment.HomeSubFragment;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;

public class Home_activity extends BaseActivity implements BackHandledInterface {
    /**
     * Always the ProductHomeFragment created in onCreate; the bottom-bar casts rely on that.
     */
    protected Fragment myFragment;
    private long mPressedTime = 0;
    private BackHandledFragment mBackHandedFragment;
    private WebViewBlf webViewBlf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_activity);
        // 主页
        myFragment = new ProductHomeFragment();
        webViewBlf = new WebViewBlf(null, context);
        // The token request starts before the home fragment is attached.
        webViewBlf.requestToken();
        if (myFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.home_fragment, myFragment).commit();
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Stored for onBackPressed, which asks this fragment first; null means no fragment handles
        // back.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    public void onBackPressed() {
        if ((mBackHandedFragment == null) || (!mBackHandedFragment.onBackPressed())) {
            long mNowTime = System.currentTimeMillis();
            // mPressedTime starts at 0, so the first press only toasts; pressing again within 2000
            // ms finishes the activity, and a later press restarts the window.
            if ((mNowTime - mPressedTime) > 2000) {
                Toast.makeText(this, R.string.apply_exit, Toast.LENGTH_SHORT).show();
                mPressedTime = mNowTime;
            } else {
                this.finish();
            }
        } else {
            // A HomeSubFragment that consumed the press gets the home bottom bar shown again.
            if (mBackHandedFragment instanceof HomeSubFragment) {
                ((ProductHomeFragment) myFragment).showHomeBottom();
            }
        }
    }

}
