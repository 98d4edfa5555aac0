/*
 * Confirmation dialog that names the located city twice in its message. setCancelable(false) turns
 * off back-key and outside-touch dismissal, so the dialog closes only through its two buttons,
 * which report to the listener.
 */
package com.eldero.android.product.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 定位到的城市与当前城市不同时，询问是否切换城市。只能通过两个按钮关闭。
 */
public class CityChangeDialog extends AlertDialog {

    /** 按钮回调 */
    public interface OnClickListener {
        /** 点了“切换” */
        void onChangeClick();

        /** 点了“取消” */
        void onCancleClick();
    }

    private OnClickListener listener;

    public CityChangeDialog(Context context, String city) {
        super(context);
        setTitle("提示");
        setMessage("定位到您当前在" + city + "，是否切换到" + city + "？");
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "切换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, a click only dismisses the dialog, because AlertDialog
                // buttons dismiss on click.
                if (listener != null) {
                    listener.onChangeClick();
                }
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancleClick();
                }
            }
        });
    }

    /**
     * Can be called any time before a click, even after show, because the button handlers read the
     * field when clicked.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
