package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.base.indexFrame.model.ChannelEntity;

import java.util.List;

/**
 * The grid of the home screen's "更多" dialog: one cell per channel that did not fit the bottom
 * bar, with the channel's icon and name. Clicks are handled by the home screen.
 */
public class ChannelMoreAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private List<ChannelEntity> list;
    private Context context;

    /**
     * @param handler the home screen's handler; the grid sends it nothing
     */
    public ChannelMoreAdapter(List<ChannelEntity> list, Context context, Handler handler) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false: parent only supplies the cell's layout params, and the grid
            // adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.product_channel_more_item, parent, false);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.channel_more_img);
        TextView nameText = ViewHolder.get(convertView, R.id.channel_more_name);
        ChannelEntity entity = list.get(position);
        XImageUtils.loadImage(entity.getImageUrl(), imageView);
        nameText.setText(entity.getName());
        return convertView;
    }
}
