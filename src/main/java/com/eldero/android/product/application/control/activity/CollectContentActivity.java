/*
 * Shows one service item's detail as tabs in a ViewPager. The screen is reached either from a
 * saved collection (from "c", CollectionEntity in extra "collect") or from an item list (from "i",
 * ThemsEntity in extra "theEntity"). prepareParams builds the tab titles from the entity's type
 * code, and initData hands those titles and both entities to CollectContentAdapter. The collect
 * button calls UserBlf to cancel or add the collection. Without a signed-in user it opens
 * LoginActivity and, on result 33, repeats the click. Server replies come back through
 * handleMessage as toasts.
 */
package com.eldero.android.product.application.control.activity;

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

import com.eldero.android.R;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.application.control.adapter.CollectContentAdapter;
import com.eldero.android.product.application.model.entity.CollectionEntity;
import com.eldero.android.product.application.model.entity.ThemsEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.user.model.UserBlf;

import java.util.ArrayList;

public class CollectContentActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_back_rl, top_btn_rl, top_collect;
    private TextView top_title_txt;
    private TabLayout tab_layout;
    private ViewPager pager;
    private ImageView collect, share;
    private ArrayList<String> titles = new ArrayList<String>();
    private CollectContentAdapter adapter;
    private CollectionEntity entity;
    private ThemsEntity theEntity;
    private UserBlf blf;
    private UserEntity user;
    /**
     * Overwritten from the "iscollect" extra, which defaults to false, and used only to pick the
     * collect icon.
     */
    private boolean iscollect = true;
    private String title = "", from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.nb_collect_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // The "from" extra is required: without it from is null and the equals checks below throw.
        from = getIntent().getStringExtra("from");
        iscollect = getIntent().getBooleanExtra("iscollect", false);
        title = getIntent().getStringExtra("title");
        // The basic-info tab (基本信息) is always first; a from value other than "c" and "i" leaves it
        // as the only tab, with both entities null.
        titles.add("基本信息");
        if (from.equals("c")) {
            entity = (CollectionEntity) getIntent().getSerializableExtra("collect");
            initRadioName(entity.getType());
        } else if (from.equals("i")) {
            theEntity = (ThemsEntity) getIntent().getSerializableExtra("theEntity");
            initRadioName(theEntity.getType());
        }
    }

    /**
     * Appends up to two tabs for a type code, a materials tab first and then a conditions tab. For
     * example, "03" adds 处罚简易程序 and 法定依据, giving three tabs with basic info, and "05" adds 办理材料
     * and 办理条件. An unlisted code adds none, and a null code throws.
     */
    private void initRadioName(String thems) {
        if (thems.equals("01") || thems.equals("02") || thems.equals("04") || thems.equals("05") || thems.equals("13")) {
            titles.add("办理材料");
        } else if (thems.equals("06") || thems.equals("07") || thems.equals("08") || thems.equals("09") || thems.equals("10")) {
            titles.add("申报材料");
        } else if (thems.equals("03")){
            titles.add("处罚简易程序");
        } else if (thems.equals("14") || thems.equals("99")) {
            titles.add("所需材料");
        }
		if (thems.equals("01") || thems.equals("02") || thems.equals("13")) {
            titles.add("申报条件");
        } else if (thems.equals("03")) {
            titles.add("法定依据");
        } else if (thems.equals("04") || thems.equals("05")) {
            titles.add("办理条件");
        } else if (thems.equals("06") || thems.equals("07") || thems.equals("08") || thems.equals("09") || thems.equals("10")
                || thems.equals("14") || thems.equals("99")) {
            titles.add("受理条件");
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_btn_rl = (RelativeLayout) findViewById(R.id.top_btn_rl);
        top_collect = (RelativeLayout) findViewById(R.id.top_collect);
        top_title_txt = (TextView) findViewById(R.id.top_title_txt);
        share = (ImageView) findViewById(R.id.share);
        collect = (ImageView) findViewById(R.id.collect);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        top_btn_rl.setVisibility(View.VISIBLE);
        top_collect.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        top_title_txt.setText("详情");
        top_back_rl.setOnClickListener(this);
        top_btn_rl.setOnClickListener(this);
        top_collect.setOnClickListener(this);
        if (iscollect) {
            collect.setImageResource(R.drawable.collect_picth);
        } else {
            collect.setImageResource(R.drawable.collect);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // titles must already be filled by prepareParams; the adapter receives both entities and
        // from, and one entity may be null.
        adapter = new CollectContentAdapter(getSupportFragmentManager(), titles, entity, theEntity, from);
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.setupWithViewPager(pager);
        // The user is read once here, with null meaning nobody is signed in; onActivityResult
        // reads it again after login.
        blf = new UserBlf(this, handler);
        user = blf.getUser();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages 23 and 19 carry a String shown as a toast; a network error is shown only when
        // its text is non-empty.
        if (msg.what == 23) {
            ToastUtils.getInstance().show((String) msg.obj, this);
        } else if (msg.what == 19) {
            ToastUtils.getInstance().show((String) msg.obj, this);
        } else if (msg.what == AppConfig.MSG_NET_ERROR) {
            String message = (String) msg.obj;
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.getInstance().show(message, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
            case R.id.top_collect:
                if (user == null) {
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("from", "content");
                    // Request code 11 ties the login result to onActivityResult.
                    startActivityForResult(intent, 11);
                } else {
                    // From a collection, the click cancels it using the collection's own web id;
                    // from a list, it collects the item under AppConfig.WEB_ID.
                    if (from.equals("c")) {
                        blf.requestCancleCollect(blf.getUser().getUserId(), entity.getItemid(), entity.getItemname(),
                                entity.getWebid(), entity.getDcode());
                    } else if (from.equals("i")) {
                        theEntity = (ThemsEntity) getIntent().getSerializableExtra("theEntity");
                        initRadioName(theEntity.getType());
                        blf.requestCollect(blf.getUser().getUserId(), theEntity.getDcode(), theEntity.getId(), theEntity.getName(), AppConfig.WEB_ID);
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the login result. performClick re-runs the collect branch with the new user, and
        // if getUser still returns null it opens login again.
        if (requestCode == 11 && resultCode == 33) {
            user = blf.getUser();
            top_collect.performClick();
        }
    }

}
