/*
 * Adapter for the user's subscriptions. Each row shows the resource name, an icon fetched from the
 * network and a pin label whose visibility follows topid. The icon is loaded through XImageUtils
 * with a callback that sets the drawable only when one is returned. notifyChanged swaps in a new
 * list reference and repaints.
 */
package com.eldero.android.product.application.nbzw.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeEntity;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * 我的订阅列表：图标、名称，置顶的一项（topid 不为 0）显示置顶标记。
 */
public class SubscribeMyListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, and every method reads it directly, so it must not be
     * null.
     */
    private ArrayList<SubscribeEntity> list = new ArrayList<>();
    private Context context;

    public SubscribeMyListAdapter(Context context, ArrayList<SubscribeEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference, as SubscribeListAdapter does.
     */
    public void notifyChanged(ArrayList<SubscribeEntity> changelist) {
        // Only the reference changes and no copy is kept, so later edits must go to changelist, or
        // this must be called again.
        this.list = changelist;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeEntity entity = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_my_infolist_item, null);
        }
        TextView sub_title = (TextView) ViewHolder.get(convertView, R.id.subscribe_my_title);
        // final so the anonymous callback can reach this row's image view when the load completes.
        final ImageView sub_icon = (ImageView) ViewHolder.get(convertView, R.id.subscribe_my_icon);
        TextView sub_top = (TextView) ViewHolder.get(convertView, R.id.subscribe_my_top);

        sub_title.setText(entity.getResourceName());
        XImageUtils.loadNetImage(entity.getCateimgUrl(), sub_icon, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                // A null drawable is skipped, and the view keeps what it had.
                if (drawable != null) {
                    sub_icon.setImageDrawable(drawable);
                }
            }

            // Only onSuccess touches the view; failure, cancellation and completion do nothing
            // here.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // A topid of 0 means the item is not pinned.
        if (entity.getTopid() != 0) {
            // For example, topid 5 shows the pin label and topid 0 hides it. Both branches run on
            // every bind, so a reused row does not keep the pin from its previous item.
            sub_top.setVisibility(View.VISIBLE);
        } else {
            sub_top.setVisibility(View.GONE);
        }
        return convertView;
    }
}
