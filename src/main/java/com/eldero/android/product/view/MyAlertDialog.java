/*
 * Shows two variants of a two-button logout dialog built from the same custom layout. The first
 * dismisses on its first button and, on its second, clears the stored login data from several
 * preference stores and closes the activity. The second opens the login screen on its second
 * button. Each text is set from the arguments.
 */
package com.eldero.android.product.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.config.BaseConfig;

public class MyAlertDialog {

    /**
     * The second button calls `blf.deleteUser` and sets the "userinfo" and "userinfo_username"
     * entries in the `APP_MSG` preferences to empty. It then clears the "token" value, clears
     * "userinfo" in the "user_info" preferences and finishes the calling activity without
     * dismissing the dialog.
     */
    public static void showLoginOutAlertDialog(final Activity activity, String title, String message, final String btn1, String btn2, final UserBlf blf) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity);
        final SharedPreferences sharedPreferences = activity.getSharedPreferences(BaseConfig.APP_MSG, Context.MODE_PRIVATE);
        final AlertDialog dialog = build.create();
        View view = LayoutInflater.from(activity).inflate(R.layout.zj_login_out_hint, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_message = view.findViewById(R.id.message);
        TextView tv_btn1 = view.findViewById(R.id.btn1);
        TextView tv_btn2 = view.findViewById(R.id.btn2);

        tv_title.setText(title);
        tv_message.setText(message);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blf.deleteUser();
                sharedPreferences.edit().putString("userinfo", "").commit();
                sharedPreferences.edit().putString("userinfo_username", "").commit();
                SPUtils.init().put("token", "");
                blf.deleteUser();
                activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userinfo","").commit();
                activity.finish();

            }
        });
        // Back press closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window content is set after `show()`, so the custom view replaces the layout the
        // dialog installs when it is first shown.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
    }


    /**
     * Same dialog layout and cancel rules; the second button starts `LoginActivity` and then
     * dismisses, without clearing any stored data.
     */
    public static void showLoginOutAlertDialogok(final Activity activity, String title, String message, String btn1, String btn2) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity);
        activity.getSharedPreferences(BaseConfig.APP_MSG, Context.MODE_PRIVATE);
        final AlertDialog dialog = build.create();
        View view = LayoutInflater.from(activity).inflate(R.layout.zj_login_out_hint, null);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_message = view.findViewById(R.id.message);
        TextView tv_btn1 = view.findViewById(R.id.btn1);
        TextView tv_btn2 = view.findViewById(R.id.btn2);

        tv_title.setText(title);
        tv_message.setText(message);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
    }
}
