/*
 * Builds a titled grid of child columns for one parent column and wires each cell to open the
 * matching screen. Both builders inflate the same layout, keep only entries whose parent id
 * matches the given column, and bind them to an adapter. They differ in adapter, column count and
 * when the user helper is created. A click logs an analytics event, then routes by resource name,
 * id and hudongType to a fragment host, a web page, or a ticket request for the logged-in user.
 * The static ISONECLASSIFYCOLUMN flag is read at build time and hides the title in every instance.
 */
package com.eldero.android.product.base.light.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.product.application.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.light.adapter.LightApplyMoreAdapter;
import com.eldero.android.product.application.nbzw.shouye.adapter.ReMenfuwuAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddView {
    private Activity activity;
    private String url="";

    private String title="";
    /**
     * Holds "1" or "0" from the clicked item's isshowtopview flag and is overwritten on each click
     * before being passed as the last argument to NBWebViewActivity.intentActivity.
     */
    private String type="";
    /**
     * Static, so one value covers all instances; it is read only while a grid is built, so
     * changing it affects only grids built afterwards.
     */
    public static boolean ISONECLASSIFYCOLUMN = false;
    /**
     * Replaced by each build call with the result of getFatherColInfo; the grids show a filtered
     * copy, not this list.
     */
    private List<ColumnEntity.ResourceEntity> columnEntityList = new ArrayList<>();
    private Handler handler;
    private UserBlf userBlf;
    private UserEntity userEntity;


    /**
     * The activity is used for inflation, starting screens, analytics events and the user helper.
     */
    public AddView(Activity activity) {
        this.activity = activity;

    }

    /**
     * Builds the grid with LightApplyMoreAdapter and the layout's own column count; the returned
     * view still has to be added by the caller.
     */
    public View LifeAddGradView(ColumnEntity.ResourceEntity leimuEntity) {
        // A new helper is created on every call, replacing any earlier one, so later clicks from
        // either builder use the newest instance.
        userBlf = new UserBlf(activity, handler);
        // Inflating with a null root returns a view with no parent and ignores the root element's
        // layout params.
        View convertView = LayoutInflater.from(activity).inflate(
                R.layout.light_grade_view, null);
        TextView tv = (TextView) convertView
                .findViewById(R.id.class_title);
        String myid = leimuEntity.getResourceId();
        tv.setText(leimuEntity.getResourceName());
        if (ISONECLASSIFYCOLUMN) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        ArrayList<ColumnEntity.ResourceEntity> moreEntities = new ArrayList<ColumnEntity.ResourceEntity>();
        ColumnModel columnModel = new ColumnModel();
        // Only entries whose parid equals myid are kept; for myid "12", an entry with parid "12"
        // is shown and one with parid "30" is dropped. A null parid would throw in equals.
        columnEntityList = columnModel.getFatherColInfo(myid);
        for (int i = 0; i < columnEntityList.size(); i++) {
            if (columnEntityList.get(i).getParid().equals(myid)) {
                moreEntities.add(columnEntityList.get(i));
            }
        }
        MyGridView gn_gridview = (MyGridView) convertView
                .findViewById(R.id.apply_grid_view);
        // The click handler indexes this same moreEntities list by position, so the adapter must
        // show items in list order.
        LightApplyMoreAdapter gridAdapter = new LightApplyMoreAdapter(
                moreEntities, activity);



        gn_gridview.setAdapter(gridAdapter);
        gn_gridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent();
                        // Every click logs the resource id as an analytics event before any
                        // routing.
                        MobclickAgent.onEvent(activity,moreEntities.get(position).getResourceId());
                        // Checked first, so a match on this name or on id "26" opens fragment type
                        // 16 whatever the item's hudongType is.
                        if (moreEntities.get(position).getResourceName().equals("办事服务") || moreEntities.get(position).getResourceId().equals("26")) {
                            intent.putExtra("type", 16);
                            intent.setClass(activity, WrapFragmentActivity.class);
                            activity.startActivity(intent);
                        } else if (moreEntities.get(position).getHudongType().equals("1")) {
                            if (moreEntities.get(position).getResourceName().equals("办事预约")) {
                                url=moreEntities.get(position).getLightappurl();
                                title=moreEntities.get(position).getResourceName();
                                // A null user takes the direct web-page path below; otherwise a
                                // ticket is requested instead of opening the page here.
                                userEntity = userBlf.getUser();
                                if (userEntity == null) {
                                    // Any isshowtopview other than "1" gives type "0"; a null
                                    // value would throw.
                                    if(moreEntities.get(position).getIsshowtopview().equals("1")){
                                        type="1";
                                    }else {
                                        type="0";
                                    }
                                    NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"1",type);
                                } else {
                                    // If decryption throws, the trace is printed and passsring
                                    // stays null, so getTicketInfo is still called, with a null
                                    // password.
                                    String passsring = null;
                                    try {
                                        passsring = AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    userBlf.getTicketInfo(userEntity.getLoginName(), passsring);
                                }
                            }else{
                                // Same top-view rule as the logged-out branch, for every
                                // hudongType "1" item other than the booking entry.
                                if(moreEntities.get(position).getIsshowtopview().equals("1")){
                                    type="1";
                                }else {
                                    type="0";
                                }
                                NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"1",type);
                            }


                        } else if(moreEntities.get(position).getHudongType().equals("2")){
                            // hudongType "2" opens fragment type 88 and passes the resource name
                            // as "lightname".
                            intent.setClass(activity, WrapFragmentActivity.class);
                            intent.putExtra("type", 88);
                            intent.putExtra("lightname",moreEntities.get(position).getResourceName());
                            activity.startActivity(intent);
                        }else {
                            // Any other hudongType, including a value not yet covered, opens the
                            // web page with both flags "0", ignoring isshowtopview.
                            NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"0","0");
                        }

                    }

                });
        return convertView;
    }

    /**
     * 四列显示的栏目网格
     */
    public View LifeAddGradViewRemen(ColumnEntity.ResourceEntity leimuEntity) {
        // Four-column variant using ReMenfuwuAdapter; the filtering and click routing match
        // LifeAddGradView, but the user helper is created only when a booking click needs it.
        View convertView = LayoutInflater.from(activity).inflate(
                R.layout.light_grade_view, null);
        TextView tv = (TextView) convertView
                .findViewById(R.id.class_title);
        String myid = leimuEntity.getResourceId();
        tv.setText(leimuEntity.getResourceName());
        if (ISONECLASSIFYCOLUMN) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        ArrayList<ColumnEntity.ResourceEntity> moreEntities = new ArrayList<ColumnEntity.ResourceEntity>();
        ColumnModel columnModel = new ColumnModel();
        columnEntityList = columnModel.getFatherColInfo(myid);
        for (int i = 0; i < columnEntityList.size(); i++) {
            if (columnEntityList.get(i).getParid().equals(myid)) {
                moreEntities.add(columnEntityList.get(i));
            }
        }
        MyGridView gn_gridview = (MyGridView) convertView
                .findViewById(R.id.apply_grid_view);
        // Fixes the grid at four columns, overriding whatever the layout sets.
        gn_gridview.setNumColumns(4);
        ReMenfuwuAdapter gridAdapter = new ReMenfuwuAdapter(
                moreEntities, activity);
        gn_gridview.setAdapter(gridAdapter);
        gn_gridview
                .setOnItemClickListener((parent, view, position, id) ->{
                    Intent intent = new Intent();
                    MobclickAgent.onEvent(activity,moreEntities.get(position).getResourceId());
                    if (moreEntities.get(position).getResourceName().equals("办事服务") || moreEntities.get(position).getResourceId().equals("26")) {
                        intent.putExtra("type", 16);
                        intent.setClass(activity, WrapFragmentActivity.class);
                        activity.startActivity(intent);
                    } else if (moreEntities.get(position).getHudongType().equals("1")) {
                        if (moreEntities.get(position).getResourceName().equals("办事预约")) {
                            url=moreEntities.get(position).getLightappurl();
                            title=moreEntities.get(position).getResourceName();
                            // Lazy creation; a helper left by an earlier LifeAddGradView call on
                            // this instance is reused rather than replaced.
                            if (userBlf == null) {
                                userBlf = new UserBlf(activity, handler);
                            }
                            userEntity = userBlf.getUser();
                            if (userEntity == null) {
                                if(moreEntities.get(position).getIsshowtopview().equals("1")){
                                    type="1";
                                }else {
                                    type="0";
                                }
                                NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"1",type);
                            } else {
                                String passsring = null;
                                try {
                                    // On failure, passsring stays null and the ticket request
                                    // below still runs with it.
                                    passsring = AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                userBlf.getTicketInfo(userEntity.getLoginName(), passsring);
                            }
                        }else{
                            // For other hudongType "1" items, isshowtopview "1" gives type "1" and
                            // any other value gives "0".
                            if(moreEntities.get(position).getIsshowtopview().equals("1")){
                                type="1";
                            }else {
                                type="0";
                            }
                            NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"1",type);
                        }


                    } else if(moreEntities.get(position).getHudongType().equals("2")){
                        intent.setClass(activity, WrapFragmentActivity.class);
                        intent.putExtra("type", 88);
                        intent.putExtra("lightname",moreEntities.get(position).getResourceName());
                        activity.startActivity(intent);
                    }else {
                        // The fallback ignores isshowtopview and always passes "0", "0".
                        NBWebViewActivity.intentActivity(activity, moreEntities.get(position).getLightappurl(), moreEntities.get(position).getResourceName(),"0","0");
                    }
                });

        // Returned without a parent, like the other builder, so the caller decides where the grid
        // is placed.
        return convertView;


    }
}
