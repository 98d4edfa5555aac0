/*
 * An activity that shows one fragment in R.id.wrap_fl, picked from the data the static intent
 * overloads place in the launch intent. Each overload nests its data in a Bundle under its own key
 * (column, channel or topic). initView checks all three keys and adds a fragment for each Bundle
 * it finds, setting the top title from that entity's name. Only topic launches carry a "from"
 * value: "push" adds new-task and clear-top flags at launch, and makes back press start the home
 * activity first. The listener callbacks and bottom-view hooks do nothing here.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.fragment.HomeMyLoginFragment;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.zixun.fragment.NBColumnScrollFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.config.BaseConfig;

/**
 * @describe 一个承载fragment的Activity
 *
 */

public class WrapFragmentActivity extends BaseActivity implements ColumnScrollFragment.HandleHomeListener,
        NBColumnScrollFragment.NBHandleHomeListener {
    private Bundle columnBundle;
    private Bundle channelBundle;
    private Bundle ztBundle;
    private String from;
    public static final String BUNDLE_COLUMN="BUNDLE_COLUMN";
    public static final String BUNDLE_CHANNEL="BUNDLE_CHANNEL";
    public static final String BUNDLE_ZT="BUNDLE_ZT";
    public static final String COLUMN_ENTITY="COLUMN_ENTITY";
    public static final String CHANNEL_ENTITY="CHANNEL_ENTITY";
    public static final String ZT_ID="ZT_ID";
    public static final String ZT_NAME="ZT_NAME";
    public static final String TYPE="TYPE";
    public static final String FROM = "FROM";


    /**
     * The column resource goes under COLUMN_ENTITY in a nested Bundle stored under BUNDLE_COLUMN,
     * which initView sends to addFragmentByColumn.
     */
    public static void intent(Activity context ,ColumnEntity.ResourceEntity bean){
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable(COLUMN_ENTITY,bean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN,bundle1);
        intent.setClass(context,WrapFragmentActivity.class);
        context.startActivity(intent);
    }

    public static void intent(Activity context , IndexFrameEntity.ChannelsBean bean){
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable(CHANNEL_ENTITY,bean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL,bundle1);
        intent.setClass(context,WrapFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes any Context, not only an Activity. type picks the fragment in addZtFragment: 1 gives a
     * ColumnScrollFragment, 2 gives an InfoListFragment, and any other value adds nothing.
     */
    public static void intent(Context context , String zt_id,String zt_name, int type ,String from){
        Bundle bundle1 = new Bundle();
        bundle1.putString(ZT_ID,zt_id);
        bundle1.putString(ZT_NAME,zt_name);
        bundle1.putInt(TYPE,type);
        bundle1.putString(FROM,from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT,bundle1);
        intent.setClass(context,WrapFragmentActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity.
        if("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }


    @Override
    protected void initView() {
        // getBundleExtra returns null for a missing key, so only the paths whose Bundle is present
        // run. The checks are separate ifs, so an intent holding two Bundles would add two
        // fragments to the same container.
        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        if (columnBundle!= null){
            addFragmentByColumn();
        }
        if (channelBundle!=null){
            addFragmentByChannel();
        }
        if (ztBundle!=null){
            addZtFragment();
        }
    }

    private void addFragmentByChannel() {
        IndexFrameEntity.ChannelsBean resourceEntity = channelBundle.getParcelable(CHANNEL_ENTITY);
        if (resourceEntity != null){
            topTitleTv.setText(resourceEntity.getName());
            // A null result from the factory adds no fragment, but the title is still set.
            Fragment classifyFragment = FragmentFactory.getFromIndexFrame(resourceEntity);
            // As the home's mine tab: the login page while no user is stored.
            if (classifyFragment instanceof ProductMineFragment && new UserBlf(this, null).getUser() == null) {
                classifyFragment = new HomeMyLoginFragment();
            }
            // Either the factory's fragment or the login swap above lands here.
            if (classifyFragment!=null){
                getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl,classifyFragment).commit();
            }
        }
    }

    private void addFragmentByColumn() {
        ColumnEntity.ResourceEntity columnEntity = columnBundle.getParcelable(COLUMN_ENTITY);
        if (columnEntity != null){
            topTitleTv.setText(columnEntity.getResourceName());
            Fragment classifyFragment = FragmentFactory.getfromClassify(columnEntity);
            if (classifyFragment!=null){
                getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl,classifyFragment).commit();
            }
        }
    }

    private void addZtFragment(){
        // getInt gives 0 when TYPE is missing, which falls to default, so no fragment is added.
        // Missing id or name become empty strings.
        int type = ztBundle.getInt(TYPE);
        String ztId = ztBundle.getString(ZT_ID,"");
        String ztName = ztBundle.getString(ZT_NAME,"");
        topTitleTv.setText(ztName);
        // Kept in a field for onBackPressed. Column and channel launches never set it, so it stays
        // null there and "push".equals(null) is false.
        from = ztBundle.getString(FROM,"");
        Fragment fragment = null;
        switch (type){
            //主题1级栏目
            case 1:
                fragment = ColumnScrollFragment.newInstance(ztId);
                break;
            //主题资讯列表
            case 2:
                fragment = InfoListFragment.newInstance(ztId,"",0);
                break;
            default:
                break;
        }
        if (fragment!=null){
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl,fragment).commit();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * Both listener callbacks ignore the fragment they are handed.
     */
    @Override
    public void setFragment(ColumnScrollFragment columnScrollFragment) {

    }

    @Override
    public void setFragment(NBColumnScrollFragment columnScrollFragment) {

    }

    /**
     * For a push launch, the home activity named by BaseConfig.HOME_PACKAGE_URL in this package is
     * started first. super.onBackPressed() then runs as usual, so back lands on home rather than
     * just closing this screen.
     */
    public void onBackPressed() {
        if("push".equals(from)){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void showBottomView() {

    }

    @Override
    public void hideBottomView() {

    }
}
