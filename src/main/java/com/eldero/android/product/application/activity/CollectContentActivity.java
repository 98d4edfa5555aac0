/*
 * Shows the detail pages of one matter as tabs over a ViewPager, opened either from a
 * saved-collection entry (from = "c") or from a theme item (from = "i"). prepareParams reads the
 * intent and builds the tab titles. initWidget binds the header views and picks the collect icon.
 * initData passes the titles and whichever entity was sent to CollectContentAdapter, then loads
 * the current user. The collect button cancels a saved item or saves a theme item through UserBlf;
 * with no user it opens the login page first, and on return it repeats the tap.
 */
package com.eldero.android.product.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.CollectContentAdapter;
import com.eldero.android.product.base.CollectionEntity;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

/**
 * 收藏详情
 */
public class CollectContentActivity extends BaseActivity implements View.OnClickListener {
    
    private RelativeLayout top_back_rl;
    
    private RelativeLayout top_btn_rl;
    
    private RelativeLayout top_collect;
    
    private ImageView share, collect;
    
    private TextView top_title_txt;
    
    private TabLayout tab_layout;
    
    private ViewPager pager;
    
    private CollectContentAdapter adapter;
    
    /**
     * Tab labels in page order: the basic-info label added in prepareParams comes first, then up
     * to two more chosen by initRadioName from the item type.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    
    private UserBlf blf;
    
    /**
     * Only one of entity and theEntity is filled, depending on from; the other stays null and is
     * still passed to the adapter.
     */
    private CollectionEntity entity;
    
    /**
     * Null means no logged-in user, and onClick then routes the tap to the login page.
     */
    private UserEntity user;
    
    private ThemsEntity theEntity;
    
    /**
     * The initial true is overwritten in prepareParams, where a missing "iscollect" extra yields
     * false.
     */
    private boolean iscollect = true;
    
    private String title = "";
    
    private String from = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call finds the inflated views.
        setContentView(R.layout.nb_collect_activity);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void prepareParams() {
        super.prepareParams();
        // The intent is expected to carry "from", since it is compared with equals here and in
        // onClick; a value other than "c" or "i" reads no entity and leaves only the basic-info
        // tab.
        from = getIntent().getStringExtra("from");
        iscollect = getIntent().getBooleanExtra("iscollect", false);
        title = getIntent().getStringExtra("title");
        titles.add("基本信息");
        if(from.equals("c")) {
            entity = (CollectionEntity)getIntent().getSerializableExtra("collect");
            initRadioName(entity.getType());
        } else if(from.equals("i")) {
            theEntity = (ThemsEntity)getIntent().getSerializableExtra("theEntity");
            initRadioName(theEntity.getType());
        }
        
    }
    
    /**
     * Adds a materials-tab title and then a conditions-tab title, each picked by type code. For
     * "03" the titles become 基本信息, 处罚简易程序, 法定依据; for "06" they become 基本信息, 申报材料, 受理条件; a code
     * matched by neither chain, such as "11", adds nothing.
     */
    private void initRadioName(String type) {
        // 材料页标题
        if(type.equals("01") || type.equals("02") || type.equals("04") || type.equals("05") || type.equals("13")) {
            titles.add("办理材料");
        } else if(type.equals("06") || type.equals("07") || type.equals("08") || type.equals("09") || type.equals("10")) {
            titles.add("申报材料");
        } else if(type.equals("03")) {
            titles.add("处罚简易程序");
        } else if(type.equals("14") || type.equals("99")) {
            titles.add("所需材料");
        }
        // 条件页标题
        if(type.equals("01") || type.equals("02") || type.equals("13")) {
            titles.add("申报条件");
        } else if(type.equals("03")) {
            titles.add("法定依据");
        } else if(type.equals("04") || type.equals("05")) {
            titles.add("办理条件");
        } else if(type.equals("06") || type.equals("07") || type.equals("08") || type.equals("09") || type.equals("10") || type.equals("14")
                || type.equals("99")) {
            titles.add("受理条件");
        }
    }
    
    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl = (RelativeLayout)findViewById(R.id.top_back_rl);
        top_btn_rl = (RelativeLayout)findViewById(R.id.top_btn_rl);
        top_collect = (RelativeLayout)findViewById(R.id.top_collect);
        top_title_txt = (TextView)findViewById(R.id.top_title_txt);
        share = (ImageView)findViewById(R.id.share);
        collect = (ImageView)findViewById(R.id.collect);
        tab_layout = (TabLayout)findViewById(R.id.tab_layout);
        pager = (ViewPager)findViewById(R.id.pager);
        top_btn_rl.setVisibility(View.VISIBLE);
        top_collect.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        top_title_txt.setText("详情");
        top_back_rl.setOnClickListener(this);
        top_btn_rl.setOnClickListener(this);
        top_collect.setOnClickListener(this);
        if(iscollect) {
            collect.setImageResource(R.drawable.collect_picth);
        } else {
            collect.setImageResource(R.drawable.collect);
        }
    }
    
    @Override
    public void initData() {
        super.initData();
        // The adapter receives both entity fields and from, so it can tell which one is filled.
        adapter = new CollectContentAdapter(getSupportFragmentManager(), titles, entity, theEntity, from);
        // Keeps one page on each side of the current page alive while swiping.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are created from the pager's adapter, so their count follows the titles list.
        tab_layout.setupWithViewPager(pager);
        // UserBlf posts its results to this activity's handler, which is read in handleMessage.
        blf = new UserBlf(this, handler);
        user = blf.getUser();
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 23 and 19 both carry a message string in obj, which is shown as it is.
        if(msg.what == 23) {
            ToastUtils.showShort((String)msg.obj);
        } else if(msg.what == 19) {
            ToastUtils.showShort((String)msg.obj);
        } else if(msg.what == BaseConfig.REQUEST_FAIL) {
            // A failure with an empty message is silent.
            String error = (String)msg.obj;
            if(!TextUtils.isEmpty(error)) {
                ToastUtils.showShort(error);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
            case R.id.top_collect:
                // Request code 11 ties the login result back to onActivityResult, which clicks
                // this button again.
                if(user == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("from", "content");
                    startActivityForResult(intent, 11);
                } else {
                    if(from.equals("c")) {
                        // Cancels by the collected entry's item id, name, web id and code,
                        // together with the current user's id.
                        blf.requestCancleCollect(blf.getUser().getUserId(), entity.getItemid(), entity.getItemname(), entity.getWebid(),
                                entity.getDcode());
                    } else if(from.equals("i")) {
                        theEntity = (ThemsEntity)getIntent().getSerializableExtra("theEntity");
                        initRadioName(theEntity.getType());
                        // Saves the theme item, with BaseConfig.webid as the site value in place
                        // of one taken from the item.
                        blf.requestCollect(blf.getUser().getUserId(), theEntity.getDcode(), theEntity.getId(), theEntity.getName(),
                                BaseConfig.webid);
                    }
                }
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the login started from onClick; result code 33 or RESULT_OK (the login page's
        // personal and legal-person logins) counts as a completed login, and performClick repeats
        // the collect action the user first tapped.
        if(requestCode == 11 && (resultCode == 33 || resultCode == RESULT_OK)) {
            user = blf.getUser();
            top_collect.performClick();
        }
    }
}
