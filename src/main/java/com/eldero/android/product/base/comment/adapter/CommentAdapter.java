/*
 * Shows a list of comments in a ListView, one row per comment with its name, time and content.
 * Each row is inflated from comment_list_item once, and its three TextViews are kept in a
 * ViewHolder stored as the row's tag. A reused row then only has its text replaced. The adapter
 * keeps the list it was given, so later changes to that list appear after notifyDataSetChanged.
 */
package com.eldero.android.product.base.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.comment.model.CommentEntity;

import java.util.ArrayList;

/**
 * 评论列表：每行显示评论人、时间和内容。
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CommentEntity> list;

    public CommentAdapter(Context context, ArrayList<CommentEntity> list) {
        this.context = context;
        this.list = list;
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
        // The id is the row position, not the comment's commentId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. Inflating with parent and false gives
        // the row its layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.comment_item_name);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.comment_item_time);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.comment_item_content);
            convertView.setTag(holder);
        } else {
            // Recycled rows come from this adapter, so their tag is the holder set when they were
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CommentEntity comment = list.get(position);
        holder.nameTxt.setText(comment.getName());
        holder.timeTxt.setText(comment.getTime());
        holder.contentTxt.setText(comment.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTxt;
        TextView timeTxt;
        TextView contentTxt;
    }
}
