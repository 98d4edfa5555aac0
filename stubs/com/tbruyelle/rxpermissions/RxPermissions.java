// Stand-in for RxPermissions on RxJava 1 (not served by any registry): asks the Activity for
// run-time permissions through a headless Fragment and emits whether all were granted (at once
// when they already are).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RxPermissions {

    static final String TAG = "RxPermissionsFragment";

    private static final Object TRIGGER = new Object();

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Asks for the permissions; emits true once when all are granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(this.<Object>ensure(permissions));
    }

    /** For each item of the upstream, asks for the permissions and emits whether all were granted. */
    public <T> Observable.Transformer<T, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<T, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<T> upstream) {
                return upstream.concatMap(new Func1<T, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(T ignored) {
                        return requestNow(permissions);
                    }
                });
            }
        };
    }

    private Observable<Boolean> requestNow(String... permissions) {
        List<String> missing = new ArrayList<String>();
        // With no permissions this stub emits true, while RxPermissions throws
        // IllegalArgumentException.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // Below API 23, RxPermissions counts every permission as granted; this stub emits false
        // for any it finds missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are given at install time only: what is missing stays so.
            return Observable.just(false);
        }
        return getFragment().request(missing.toArray(new String[missing.size()]));
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
