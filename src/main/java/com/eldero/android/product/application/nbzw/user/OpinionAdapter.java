/*
 * List adapter that shows feedback entries, one row each with author, time and text. It reads from
 * whichever list it was last given, the constructor's or the one passed to notifyDataChanged,
 * which then redraws the view.
 */
package com.eldero.android.product.application.nbzw.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.TimeUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.R;

import java.util.ArrayList;

public class OpinionAdapter extends BaseAdapter {

    private ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
    private Activity activity;

    public OpinionAdapter(Activity activity, ArrayList<OpinionEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * 替换adapter中的列表集合并刷新
     */
    public void notifyDataChanged(ArrayList<OpinionEntity> changelist) {
        // The reference is replaced rather than copied, so later changes to the caller's list show
        // up on the next redraw.
        this.list = changelist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the item id.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row layout is inflated only when no recycled view is offered; ViewHolder.get then
        // looks up the text views in that row.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.product_opinion_list_item, null);
        }
        // 初始化显示控件
        TextView titleTxt = (TextView) ViewHolder.get(convertView,
                R.id.opinionlist_item_title);
        TextView timeTxt = (TextView) ViewHolder.get(
                convertView, R.id.opinionlist_item_time);
        TextView contentTxt = (TextView) ViewHolder.get(convertView,
                R.id.opinionlist_item_content);


        //显示正常状态
        OpinionEntity opinionEntity = list.get(position);
        String titleStr;
        String name = opinionEntity.getVc_userloginname();
        // A missing or empty login name shows the guest label 游客.
        if (name == null || "".equals(name)) {
            titleStr = "游客";
        } else {
            titleStr = name;
        }
        String timeStr;
        String time = opinionEntity.getVc_createtime();
        // A non-empty creation time must be a numeric string; it is parsed as a long and formatted
        // by TimeUtils, while an empty or null time shows nothing.
        if (time != null && !"".equals(time)) {
            timeStr = TimeUtils.formatDate2(Long.parseLong(time));
        } else {
            timeStr = "";
        }

        titleTxt.setText(titleStr);
        timeTxt.setText(timeStr);
        // Two ideographic spaces before the feedback text act as a first-line indent.
        String contentStr = "　　" + opinionEntity.getVc_feedback();
        contentTxt.setText(contentStr);

        return convertView;
    }
}
