/*
 * Binds a list of GongkaiGridEntity to grid cells: a cell is inflated from public_info_grid_item
 * only when the grid offers no recycled one, and getView then fills its icon from getItemimage and
 * its label from getItemname. The adapter keeps the caller's list reference, not a copy, so the
 * owner must change that list in place and call notifyDataSetChanged. PublicInfoFragment does this
 * with its gridList.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.application.model.entity.GongkaiGridEntity;

import java.util.List;

/**
 * The grid of the "公开" tab: one cell per public-information catalogue, with its icon and name.
 * Clicks are handled by the tab.
 */
public class GongkaiGridAdapter extends BaseAdapter {

    private List<GongkaiGridEntity> list;
    private Context context;

    /**
     * The list must not be null, because getCount calls size on it directly.
     */
    public GongkaiGridAdapter(List<GongkaiGridEntity> list, Context context) {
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
        // The position is the id, so an id stays tied to an item only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the cell's XML layout
            // params and leaves attaching to the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.public_info_grid_item, parent, false);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.public_info_grid_img);
        TextView nameText = ViewHolder.get(convertView, R.id.public_info_grid_name);
        GongkaiGridEntity entity = list.get(position);
        XImageUtils.loadImage(entity.getItemimage(), imageView);
        nameText.setText(entity.getItemname());
        return convertView;
    }
}
