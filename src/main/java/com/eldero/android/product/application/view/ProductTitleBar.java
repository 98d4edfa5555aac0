/*
 * Custom title bar that inflates a shared top layout into itself and controls it through
 * showTopView and hideview. Every constructor runs findandinit, which attaches the layout and
 * looks up the back area, arrow, title and right button. A tap on the back area is forwarded as
 * backPress("finish") to the listener given to setOnTopBackImgClickListener, so that listener has
 * to be set before the user can press back.
 */
package com.eldero.android.product.application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

public class ProductTitleBar extends RelativeLayout {
    private ImageView btnarrow;
    private View view;
    private Context context;
    private RelativeLayout backRl;
    private TextView titleTxt;
    private OnTopBackImgClickListener onTopBackImgClickListener;
    public RelativeLayout top_rl;
    private RelativeLayout top_btn_rl;


    public void setOnTopBackImgClickListener(
            OnTopBackImgClickListener onTopBackImgClickListener) {
        this.onTopBackImgClickListener = onTopBackImgClickListener;
    }

    public ProductTitleBar(Context context) {
        super(context);
        this.context = context;
        findandinit();
    }

    public ProductTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        findandinit();
    }

    public ProductTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        findandinit();
    }

    public void findandinit() {
        // Inflating with attachToRoot true adds the layout as a child of this bar, so the returned
        // view is the bar itself and the lookups below search its new children.
        view = LayoutInflater.from(context).inflate(
                R.layout.general_top_layout, this, true);


        top_rl = (RelativeLayout) view.findViewById(R.id.top_rl);
        backRl = (RelativeLayout) view.findViewById(R.id.top_back_rl);
        btnarrow = (ImageView) view.findViewById(R.id.top_arrow_back_img);
        titleTxt = (TextView) view.findViewById(R.id.top_title_txt);
        top_btn_rl = (RelativeLayout) view.findViewById(R.id.top_btn_rl);

        backRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTopBackImgClickListener.backPress("finish");
            }
        });
    }

    /**
     * All int arguments are resource ids: bgcolorid and RightImagebtnId are backgrounds,
     * titlecolorid is a color resolved through getResources, and leftbackimageid is the arrow's
     * background.
     */
    public void showTopView(int bgcolorid, int leftbackimageid, String title, int titlecolorid,
                            int RightImagebtnId) {

        top_rl.setVisibility(View.VISIBLE);
        top_rl.setBackgroundResource(bgcolorid);
        // With leftbackimageid 0 the arrow stays visible with whatever background it already has;
        // any other id replaces it.
        if (leftbackimageid == 0) {
            btnarrow.setVisibility(View.VISIBLE);
        } else {
            btnarrow.setVisibility(View.VISIBLE);
            btnarrow.setBackgroundResource(leftbackimageid);
        }

        // A null, empty or whitespace-only title hides the text view, and titlecolorid is not
        // resolved in that case.
        if (isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
            titleTxt.setTextColor(getResources().getColor(titlecolorid));
        }
        // Zero hides the right button area; any other id becomes its background.
        if (RightImagebtnId == 0) {
            top_btn_rl.setVisibility(View.GONE);
        } else {
            top_btn_rl.setVisibility(View.VISIBLE);
            top_btn_rl.setBackgroundResource(RightImagebtnId);
        }
        invalidate();
    }

    public void hideview() {
        top_rl.setVisibility(View.GONE);
    }

    /**
     * Returns true for null, empty, or text made only of spaces, tabs, carriage returns and line
     * feeds. For example, " \t\n" is empty but " a" is not, and any other character, such as a
     * non-breaking space, counts as content.
     */
    public static boolean isEmpty(CharSequence input) {
        // The equals check matches only String inputs; other empty CharSequences skip it and still
        // return true after the loop runs zero times.
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' '
                    && c != '\t'
                    && c != '\r'
                    && c != '\n') {
                return false;
            }
        }
        return true;
    }


    public interface OnTopBackImgClickListener {
        void backPress(String tag);
    }
}
