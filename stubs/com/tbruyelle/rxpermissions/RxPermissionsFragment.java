// Stand-in for RxPermissions on RxJava 1 (not served by any registry): the headless Fragment that
// makes the permission request and receives the user's answer.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.AsyncSubject;

@TargetApi(Build.VERSION_CODES.M)
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<AsyncSubject<Boolean>> mPending = new SparseArray<AsyncSubject<Boolean>>();

    private int mNextCode = 1;

    Observable<Boolean> request(String[] permissions) {
        int code = mNextCode;
        mNextCode = mNextCode % 0xff + 1;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        mPending.put(code, subject);
        requestPermissions(permissions, code);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> subject = mPending.get(requestCode);
        if (subject == null) {
            return;
        }
        mPending.remove(requestCode);
        // An empty answer means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
