/*
 * Shows the channels it is given in a four-column grid of text cells, anchored to the bottom of
 * the screen. When a cell is tapped, it closes itself and opens that channel with
 * WrapFragmentActivity. The constructor builds the whole view in code. The adapter and the click
 * listener both read the same list, and the window is stretched to full width and lifted by the
 * given height.
 */
package com.eldero.android.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;

import java.util.List;

/**
 * 首页“更多”频道：底部导航放不下的频道排成四列，贴在底部导航栏上方弹出；
 * 点一个频道用WrapFragmentActivity打开它。
 */
public class HomeMoreDialog extends Dialog {

    private static final int NUM_COLUMNS = 4;

    private final Activity activity;
    /**
     * Read by the adapter for count and labels, and by the click listener by position. It may be
     * null, which gives an empty grid.
     */
    private final List<IndexFrameEntity.ChannelsBean> channels;

    /**
     * @param channels     要显示的频道
     * @param bottomHeight 底部导航栏高度，对话框显示在它上方
     */
    public HomeMoreDialog(Activity activity, List<IndexFrameEntity.ChannelsBean> channels, int bottomHeight) {
        super(activity);
        this.activity = activity;
        this.channels = channels;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        int padding = dp(12);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(NUM_COLUMNS);
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        // A transparent selector hides the default highlight on a pressed cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new ChannelAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the channel screen starts, so it is not still
                // showing when the user returns.
                dismiss();
                // The cell position is the list index, because getCount and getView read this same
                // list.
                WrapFragmentActivity.intent(HomeMoreDialog.this.activity, HomeMoreDialog.this.channels.get(position));
            }
        });
        setContentView(gridView);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, y is the offset from the bottom edge, so the dialog sits
            // bottomHeight pixels up, above the bottom bar.
            params.y = bottomHeight;
            window.setAttributes(params);
        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. At density 1.5, dp(12) is 12*1.5+0.5 =
     * 18.5, cast to 18.
     */
    private int dp(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(activity);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, dp(8), 0, dp(8));
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(channels.get(position).getName());
            return textView;
        }
    }
}
