/*
 * Shows a light-themed, non-cancelable dialog with an indeterminate progress indicator and the
 * given text, and returns it so the caller can dismiss it later.
 */
package com.eldero.android.product.view;

import android.app.Activity;

import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;

public class MyMaterialDialog {

    public static MaterialDialog showMaterialDialog(Activity activity, String title) {
        MaterialDialog md = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).content(title).progress(true, 0)
                .cancelable(false).progressIndeterminateStyle(false).show();
        return md;
    }
}
