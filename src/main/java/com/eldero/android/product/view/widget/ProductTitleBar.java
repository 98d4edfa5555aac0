/*
 * A title bar that inflates its layout into itself, then lets callers show or hide the back arrow,
 * title text and right button through setTitleBar. Taps on the back area are forwarded to a
 * registered TitleBarListener with the string "finish". Every constructor runs init, so the child
 * views exist before setTitleBar or a tap can use them.
 */
package com.eldero.android.product.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.util.StringUtil;

public class ProductTitleBar extends RelativeLayout {

    /**
     * Holds this view itself, since inflating with attachToRoot true returns the parent passed in.
     */
    private View rootView;
    private Context context;

    public RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private ImageView backArrow;
    private TextView titleText;
    private RelativeLayout rightButtonLayout;

    private TitleBarListener topBackListener;

    public interface TitleBarListener {
        void onTopBackClick(String exit);
    }

    public void setOnTopBackImgClickListener(TitleBarListener listener) {
        this.topBackListener = listener;
    }

    public ProductTitleBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProductTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ProductTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void init(){
        rootView = LayoutInflater.from(context).inflate(R.layout.general_top_layout, this, true);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.top_rl);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        backArrow = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        rightButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);

        // The handler calls topBackListener without a check, so setOnTopBackImgClickListener must
        // be called before the back area can be tapped.
        backLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                topBackListener.onTopBackClick("finish");
            }
        });
    }

    /**
     * All int arguments are resource ids: layoutBg, backBg and rightBg are drawables, and color is
     * a color resource; 0 for backBg or rightBg selects the branches below.
     */
    public void setTitleBar(int layoutBg, int backBg, String titleBg, int color, int rightBg){
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundResource(layoutBg);
        // The arrow is shown either way; 0 just keeps the image the layout gives it.
        if(backBg == 0) {
            backArrow.setVisibility(View.VISIBLE);
        }else{
            backArrow.setVisibility(View.VISIBLE);
            backArrow.setBackgroundResource(backBg);
        }
        if(StringUtil.isEmpty((CharSequence)titleBg)) {
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleBg);
            titleText.setTextColor(getResources().getColor(color));
        }
        // A rightBg of 0 hides the right button entirely.
        if(rightBg == 0) {
            rightButtonLayout.setVisibility(View.GONE);
        }else{
            rightButtonLayout.setVisibility(View.VISIBLE);
            rightButtonLayout.setBackgroundResource(rightBg);
        }
        invalidate();
    }

}
