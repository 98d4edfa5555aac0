/*
 * Builds a horizontal, centred bar in code from three children in fixed order: left icon, text,
 * right icon. Both icons start hidden. Each call to showview restyles the whole bar: it sets the
 * background and text colours and shows or hides each icon depending on whether its resource id is
 * zero.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表顶部的提示条（如“更新了N条内容”）：左右各一个可选图标，中间一行文字。
 * 显示与隐藏由调用者控制。
 */
public class TopPromptMessage extends LinearLayout {

    private ImageView leftImage;
    private TextView messageText;
    private ImageView rightImage;

    public TopPromptMessage(Context context) {
        super(context);
        init(context);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8 dp in whole pixels: at density 2.0 this is 16 px, at 1.5 it is 12 px. The same value
        // pads the bar and spaces the text away from the icons.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        leftImage = new ImageView(context);
        leftImage.setVisibility(View.GONE);
        addView(leftImage);
        messageText = new TextView(context);
        messageText.setPadding(padding, 0, padding, 0);
        addView(messageText);
        rightImage = new ImageView(context);
        rightImage.setVisibility(View.GONE);
        addView(rightImage);
    }

    /**
     * @param bgColorId    背景颜色资源
     * @param leftImageId  左侧图标资源，0为不显示
     * @param message      提示文字
     * @param textColorId  文字颜色资源
     * @param rightImageId 右侧图标资源，0为不显示
     */
    public void showview(int bgColorId, int leftImageId, String message, int textColorId, int rightImageId) {
        // bgColorId and textColorId are colour resource ids resolved through ContextCompat, not
        // colour values.
        setBackgroundColor(ContextCompat.getColor(getContext(), bgColorId));
        if (leftImageId != 0) {
            leftImage.setImageResource(leftImageId);
            leftImage.setVisibility(View.VISIBLE);
        } else {
            // Hiding on 0 also clears an icon that an earlier call left visible, since the bar
            // keeps no other state.
            leftImage.setVisibility(View.GONE);
        }
        messageText.setText(message);
        messageText.setTextColor(ContextCompat.getColor(getContext(), textColorId));
        if (rightImageId != 0) {
            rightImage.setImageResource(rightImageId);
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
    }
}
