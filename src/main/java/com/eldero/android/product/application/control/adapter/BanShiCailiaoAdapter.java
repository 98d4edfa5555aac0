/*
 * Lists entities by title. Tapping a row's detail icon opens ShengbaoCaiLiaoActivity with a zoom
 * transition. The activity receives that row's title and id, plus the itemcode, list_item_name and
 * webid given to the constructor, which are the same for every row.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.base.ShengbaoCaiLiaoActivity;
import com.eldero.android.product.base.QuanliListEntity;

import java.util.ArrayList;

public class BanShiCailiaoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QuanliListEntity> list;
    /**
     * Both are overwritten on each getView call, so they hold the values of the last row bound.
     * The click handler reads the list again instead of using them.
     */
    private String id,title;
    /**
     * The defaults are always replaced by the constructor arguments.
     */
    private String itemcode,list_item_name = "",webid = "1";
    public BanShiCailiaoAdapter(Context context, ArrayList<QuanliListEntity> list,String itemcode,String list_item_name,String webid) {
        this.context =context;
        this.list =list;
        this.itemcode =itemcode;
        this.list_item_name =list_item_name;
        this.webid=webid;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag. Recycled rows reuse the
        // holder.
        if(convertView==null) {
            holder =new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contentlist_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.contentlist_item_title);
            holder.detial = (ImageView) convertView.findViewById(R.id.contentlist_item_detial);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        QuanliListEntity entity = list.get(position);
        title = entity.getTitle();
        id = entity.getId();

        holder.title.setText(title);
        // A new listener is set on every bind and captures this call's position, so a recycled row
        // opens the entity it currently shows.
        holder.detial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("itemcode",itemcode);
                intent.putExtra("list_item_name",list_item_name);
                intent.putExtra("webid",webid);
                intent.setClass(context, ShengbaoCaiLiaoActivity.class);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private ImageView detial;
        private TextView title;
    }
}
