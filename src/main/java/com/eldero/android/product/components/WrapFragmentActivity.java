/*
 * Hosts a single fragment chosen from the launching Intent and routes back presses and jump
 * messages for it. onCreate first builds a Handler and a FragmentFactory that shares it, then
 * reads the from, type and bundle extras. A non-empty from goes to loadFragmentFromIntent;
 * otherwise a non-zero type goes to showFragmentByType; with neither, no fragment is added.
 * Fragments that implement BackHandler are remembered as they attach, and onBackPressed hands the
 * key to the latest such fragment instead of closing the activity.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.fragment.ControlFragment;
import com.eldero.android.product.components.feature.app.AppFragment;
import com.eldero.android.product.components.feature.subscribe.SubscribeFragment;
import com.eldero.android.product.components.base.news.fragment.NewsFragment;
import com.eldero.android.product.components.base.news.fragment.NewsListFragment;
import com.eldero.android.product.components.base.classify.model.ClassifyEntity;
import com.eldero.android.product.components.base.classify.fragment.CategoryFragment;
import com.eldero.android.product.components.base.classify.fragment.CategoryGridFragment;
import com.eldero.android.product.components.base.classify.fragment.CategoryListFragment;
import com.eldero.android.product.components.base.infolist.fragment.ArticleListFragment;
import com.eldero.android.product.components.base.infolist.model.InfoEntity;
import com.eldero.android.product.components.base.infolist.model.InfoLoader;
import com.eldero.android.product.components.base.service.fragment.ServiceFragment;
import com.eldero.android.product.components.base.map.MapFragment;
import com.eldero.android.product.components.base.media.fragment.MediaFragment;
import com.eldero.android.product.components.base.indexFrame.model.BaseFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.IndexFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherEvents;

/**
 本类将不同来源的Fragment加以包装，统一从本类进入。
 */
public class WrapFragmentActivity extends FragmentActivity {

    private FragmentFactory fragmentFactory;
    private BackHandler backHandler;
    private Handler messageHandler;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_frame_center);
        // Registers this activity in BaseActivity's static currentActivity field, even though this
        // class extends FragmentActivity and not BaseActivity.
        BaseActivity.currentActivity = this;
        // A message whose what equals InfoLoader.JUMP_MESSAGE opens a new fragment for the
        // InfoEntity carried in obj; any other what value closes the activity.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == InfoLoader.JUMP_MESSAGE) {//执行跳转
                    InfoEntity entity = new InfoEntity();
                    entity = (InfoEntity) msg.obj;
                    // When IntentRouter returns null for the entity, the message is ignored and
                    // the current fragment stays.
                    Fragment fragment = IntentRouter.createFragment(WrapFragmentActivity.this, entity, "", "");
                    if(fragment != null) {
                        getSupportFragmentManager().beginTransaction().a(R.id.main_fram, fragment).a();
                    }
                } else {
                    finish();
                }
            }
        };
        // Created after the handler so the factory receives the non-null handler that the jump and
        // finish branches above listen on.
        fragmentFactory = new FragmentFactory(this, messageHandler);
        //加载不同Fragment, 不同来源分开处理。目前有两种
        //1. 通过来源from加载，由传来的BaseFrameEntity或ClassifyEntity生成相应Fragment
        //2. 通过类型type加载，自行传来type生成相应Fragment
        String njtfrom = getIntent().getStringExtra("from");
        int ntype = getIntent().getIntExtra("type", 0);
        Bundle args = getIntent().getBundleExtra("bundle");
        // from takes priority, so if both extras are set, type and bundle are ignored. A type of
        // 0, which is also the default when the extra is absent, means nothing is loaded.
        if(njtfrom != null && !"".equals(njtfrom)) {
            loadFragmentFromIntent(njtfrom);
        } else if(ntype != 0) {
            showFragmentByType(ntype, args);
        }
    }

    /***
     * Fragment加载方式一，根据来源from加载
     * @param from 需加载的Fragemnt来源
     */
    private void loadFragmentFromIntent(String from) {
        Fragment fragment = null;
        // Only home and classify are recognised; any other from leaves fragment null, so nothing
        // is added and the layout stays empty.
        if("home".equals(from)) {//首页跳转过来
            BaseFrameEntity baseFrameEntity = (BaseFrameEntity) getIntent().getSerializableExtra("baseFrameEntity");
            fragment = fragmentFactory.createHomeFragment(baseFrameEntity);
        } else if("classify".equals(from)) {//分类左边点击跳转过来
            ClassifyEntity entity = (ClassifyEntity) getIntent().getSerializableExtra("classifyEntity");
            fragment = fragmentFactory.createClassifyFragment(entity);
        }
        if(fragment != null) {
            getSupportFragmentManager().beginTransaction().a(R.id.main_fram, fragment).a();
        }
    }

    /***
     * Fragment加载方式二，根据type跳转加载
     * @param type Fragment加载类型
     * @param args Fragment可能的参数
     */
    private void showFragmentByType(int type, Bundle args) {
        Fragment fragment = null;
        switch(type) {
            case 1:
                fragment = new CategoryFragment();
                break;
            case 2:
                fragment = new CategoryGridFragment();
                break;
            case 3:
                fragment = new CategoryListFragment();
                break;
            case 4:
                fragment = new ArticleListFragment();
                break;
            case 5:
                fragment = new NewsFragment();
                break;
            case 6:
                fragment = new WeatherEvents();
                break;
            case 7:
                fragment = new ServiceFragment();
                break;
            case 8:
                fragment = new MediaFragment();
                break;
            case 9:
                fragment = new NewsListFragment();
                break;
            case 10:
                fragment = new AppFragment();
                break;
            case 11:
                fragment = new SubscribeFragment();
                break;
            case 13:
                fragment = new MapFragment();
                break;
            case 14:
                fragment = new ControlFragment();
                break;
        }
        // Catches type 12 and any value outside 1 to 14. For example, type 12 falls through the
        // switch with no matching case and gets IndexFragment.
        if(fragment == null) {//未知类型时显示首页
            fragment = new IndexFragment();
        }
        // args comes straight from the bundle extra and may be null when the Intent carried none.
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().a(R.id.main_fram, fragment).a();
    }

    /***
     * 记录实现了BackHandler的Fragment，回退键时回调通知其处理
     * @param fragment 当前的Fragment
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        try {
            // A fragment that does not implement BackHandler throws ClassCastException here, and
            // the exception is swallowed. backHandler therefore keeps the last fragment that did
            // implement it, and a fragment attached later never clears it.
            backHandler = (BackHandler)fragment;
        } catch (Exception e) {}
    }

    @Override
    public void onBackPressed() {
        // Once any BackHandler fragment has attached, back no longer finishes this activity;
        // closing is then up to that fragment's handleBackPress.
        if(backHandler != null) {
            backHandler.handleBackPress();
        } else {
            finish();
        }
    }

    //Fragement中需检测到键盘回退事件，回调通知WrapFragmentActivity处理
    public interface BackHandler {
        void handleBackPress();
    }

}
