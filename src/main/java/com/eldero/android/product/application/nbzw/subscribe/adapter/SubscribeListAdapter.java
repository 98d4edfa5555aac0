/*
 * Shows a list of subscribable resources: each row has a title, an icon loaded over the network,
 * and a button whose background shows whether the resource is subscribed. Tapping a row hides the
 * button and shows a spinner. It then asks SubscribeBlf to add (type 1) or cancel (type 2) the
 * subscription for that position. SubscribeBlf restores the row's views itself and then posts
 * MY_ADDORCANCLE_CATES to this adapter's handler. The handler flips the entity's subscribed flag,
 * so later renders and taps use the new state.
 */
package com.eldero.android.product.application.nbzw.subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@SuppressLint("HandlerLeak")
public class SubscribeListAdapter extends BaseAdapter {
    /**
     * The constructor and notifyChanged replace this by reference rather than copying it. The
     * handler indexes into whichever list is current when a reply message arrives.
     */
    private List<SubscribeEntity> list = new ArrayList<>();
    private Context context;
    private SubscribeBlf subscribeService;
    private String loginid;

    public SubscribeListAdapter(Context context, List<SubscribeEntity> list, String loginid) {
        this.context = context;
        this.list = list;
        this.loginid = loginid;
        // The handler field's initializer runs before this constructor body, so SubscribeBlf
        // receives a non-null handler here.
        subscribeService = new SubscribeBlf(context, handler);
    }

    /**
     * Any add or cancel reply that arrives after this swap updates the entity at its position in
     * the new list.
     */
    public void notifyChanged(List<SubscribeEntity> changelist) {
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
        // The position doubles as the id, so an id names a different item once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubscribeEntity entity = list.get(position);

        // Rows are recycled and only a null convertView is inflated, so every view below is set
        // again from the entity on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
        }
        TextView sub_title = (TextView) ViewHolder.get(convertView, R.id.subscribe_title);
        final ImageView sub_add = (ImageView) ViewHolder.get(convertView, R.id.subscribe_add);
        final ImageView sub_icon = (ImageView) ViewHolder.get(convertView, R.id.subscribe_icon);
        final ProgressBar sub_progress = (ProgressBar) ViewHolder.get(convertView, R.id.subscribe_progressbar);
        RelativeLayout sub_rl = (RelativeLayout) ViewHolder.get(convertView, R.id.subscribe_rl);

        sub_title.setText(entity.getResourceName());

        // The icon is replaced only when loading succeeds with a non-null drawable; errors and
        // cancels leave it unchanged.
        XImageUtils.loadNetImage(entity.getCateimgUrl(), sub_icon, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                if (drawable != null) {
                    sub_icon.setImageDrawable(drawable);
                }
            }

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

        // A subscribed resource shows the cancel background, and any other shows the add selector.
        if (entity.isSubscribed()) {
            sub_add.setBackgroundResource(R.drawable.subscribe_cancel);
        } else {
            sub_add.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
        }

        // The whole row is the tap target, not just the button; the row's button and spinner are
        // passed along so the reply callback can restore them.
        sub_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sub_add.setVisibility(View.GONE);
                sub_progress.setVisibility(View.VISIBLE);
                // The flag is read at tap time, so a reply already applied by the handler decides
                // whether this tap cancels (type 2) or adds (type 1).
                if (entity.isSubscribed()) {
                    subscribeService.requestMyaddcates(entity.getResourceId(), loginid, 2, position, sub_add, sub_progress);
                } else {
                    subscribeService.requestMyaddcates(entity.getResourceId(), loginid, 1, position, sub_add, sub_progress);
                }
            }
        });

        return convertView;
    }

    /**
     * This handler only reacts to MY_ADDORCANCLE_CATES; any other message, such as a request
     * failure, is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SubscribeBlf.MY_ADDORCANCLE_CATES) {
                int type = msg.arg1;
                int position = msg.arg2;
                // arg1 carries the request type, where 1 marks the entity subscribed, 2
                // unsubscribed, and any other value changes nothing. arg2 is the list position
                // captured at the tap. SubscribeBlf has already set the button background, so only
                // the model flag changes here.
                if (type == 1) {
                    list.get(position).setSubscribed(true);
                } else if (type == 2) {
                    list.get(position).setSubscribed(false);
                }
            }

        }
    };
}
