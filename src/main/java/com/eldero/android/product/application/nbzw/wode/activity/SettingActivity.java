/*
 * Builds the settings screen: the user's avatar and name, the push and data-saving switches, the
 * font-size picker, cache clearing, and links to history, favourites, recommendations, social
 * binding, the about page and the account page. Settings are read from the "config_info"
 * preferences and from SPUtils in prepareParams, then written back when the user taps a control.
 * Slow work runs in SettingBlf, UserBlf and XGPushSwitch, which get the shared static handler; its
 * cases update the views, and the codes it does not handle itself go to handleMessage. Most rows
 * have two click paths, a listener set in setOnClickListener and an xUtils @Event method.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.application.nbzw.wode.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.application.nbzw.wode.mvc.SettingBlf;
import com.eldero.android.product.application.nbzw.wode.mvc.XGPushSwitch;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.util.PictureUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.view.CircleImageView;
import com.eldero.android.product.view.MyAlertDialog;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_onoff)
public class SettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The "config_info" preferences, opened in prepareParams; the push and data-saving switch
     * states are stored here.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Boxed and null until prepareParams runs, so any click handler that unboxes it needs
     * prepareParams to have run first.
     */
    private Boolean ispushopen;
    private Boolean issaveflowopen;
    /**
     * Static, so it is shared by every instance. initdata replaces it each time; SettingBlf,
     * UserBlf and XGPushSwitch post their results to it.
     */
    public static Handler handler;

    @ViewInject(R.id.push_chooseimg)
    private ImageView push_bg;
    @ViewInject(R.id.saveflow_chooseimg)
    private ImageView saveflow_bg;
    @ViewInject(R.id.night_chooseimg)
    private ImageView night_chooseimg;
    @ViewInject(R.id.login_img_l1)
    private LinearLayout login_img_l1;
    @ViewInject(R.id.li_progress)
    private LinearLayout li_progress;

    @ViewInject(R.id.buffer_tex)
    private TextView buffer_tex;
    @ViewInject(R.id.buffer_r1)
    private RelativeLayout buffer_r1;
    /**
     * Looked up by the same id as push_bg, so both fields refer to one view; im_save and
     * saveflow_bg are the same pair.
     */
    private ImageView im_push;
    private ImageView im_save;

    private RelativeLayout rl_zhanghu;
    private RelativeLayout rl_social;
    private RelativeLayout rl_his;
    private RelativeLayout rl_collect;
    private RelativeLayout rl_topback;
    private RelativeLayout rl_tuijian;
    private RelativeLayout rl_version;
    private RelativeLayout rl_out;
    private RelativeLayout rl_buffer;

    @ViewInject(R.id.version_tx)
    private TextView version_tx;
    @ViewInject(R.id.name_text)
    private TextView name_text;
    @ViewInject(R.id.login_imag)
    private CircleImageView login_imag;


    /**
     * The decoded avatar image. It stays null when there is no stored path or the file can't be
     * decoded.
     */
    private Bitmap bitmap;
    private UserEntity entity;
    private UserBlf userBlf;

    private UserEntity userEntity;
    private SettingBlf settingService;
    /**
     * Read from SPUtils in prepareParams, with defaults 222 and false.
     */
    int brightnessvalue;
    boolean brightnessnight;
    /**
     * The local avatar file path, stored in SPUtils under "productheadurl" plus the user id.
     */
    private String productheadurl;
    private File file;
    public static SettingActivity settingActivity;

    /**
     * The progress dialog shown while the cache is cleared; the handler's 789 case dismisses it.
     */
    private MaterialDialog md;
    /**
     * A placeholder view sized like the status bar; setStatusBarPlaceColor colours it.
     */
    public View mViewStatusBarPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes from @ContentView in super.onCreate; setting it again here dropped the
        // views the @Event handlers were bound to (the help-guide row did nothing).
        // Static self-reference used as the dialog owner for logout; it points at the most
        // recently created instance.
        settingActivity=this;
        // All view fields must be assigned before the listeners are attached and before initdata,
        // whose handler writes to buffer_tex and li_progress.
        findViewById();
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        // API 19 is the first level where a translucent status bar can be drawn over; below that
        // the placeholder is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBar(true, Color.WHITE);
        } else {
            if (mViewStatusBarPlace != null) {
                mViewStatusBarPlace.setVisibility(View.GONE);
            }
        }
        // BaseActivity.onCreate has already run prepareParams(); with no stored user userEntity is
        // null here and the avatar keeps the default image.
        initUserInfo();
        // The handler is created later, in initdata, but the listeners read the static field only
        // when they are clicked.
        setOnClickListener();
        // The handler must exist before SettingBlf is built, because the cache-size result is
        // posted to it.
        initdata();
    }

    /**
     * Despite the name, this takes no arguments and only assigns view fields through the
     * framework's findViewById(int). rl_buffer and buffer_r1 come from the same id, as do the
     * switch image pairs.
     */
    public void findViewById(){
        li_progress=(LinearLayout)findViewById(R.id.li_progress);
        push_bg=(ImageView)findViewById(R.id.push_chooseimg);
        saveflow_bg=(ImageView)findViewById(R.id.saveflow_chooseimg);
        night_chooseimg=(ImageView)findViewById(R.id.night_chooseimg);
        login_img_l1=(LinearLayout)findViewById(R.id.login_img_l1);
        buffer_r1=(RelativeLayout)findViewById(R.id.buffer_r1);
        buffer_tex=(TextView)findViewById(R.id.buffer_tex);
        version_tx=(TextView)findViewById(R.id.version_tx);
        xiao=(TextView)findViewById(R.id.xiao);
        zhong=(TextView)findViewById(R.id.zhong);
        da=(TextView)findViewById(R.id.da);
        name_text=(TextView)findViewById(R.id.name_text);
        login_imag=(CircleImageView)findViewById(R.id.login_imag);
        rl_his =(RelativeLayout)findViewById(R.id.browse_r1);
        rl_collect =(RelativeLayout)findViewById(R.id.rl_collect);
        rl_topback=(RelativeLayout)findViewById(R.id.top_back_rl);
        rl_tuijian=(RelativeLayout)findViewById(R.id.rl_tuijian);
        im_push=(ImageView) findViewById(R.id.push_chooseimg);
        rl_out =(RelativeLayout)findViewById(R.id.rl_out);
        rl_zhanghu=(RelativeLayout) findViewById(R.id.login_r1);
        rl_social=(RelativeLayout) findViewById(R.id.social_r1);
        rl_version=(RelativeLayout) findViewById(R.id.version_r1);
        rl_buffer=(RelativeLayout) findViewById(R.id.buffer_r1);
        im_save =(ImageView) findViewById(R.id.saveflow_chooseimg);
    }

    private void setOnClickListener(){
        rl_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent();
                // The history screen is picked by the "type" extra; 15 is the value both history
                // paths use.
                intent.putExtra("type", 15);
                intent.setClass(context, HisWrapFragmentActivity.class);
                startActivity(intent);
            }
        });
        rl_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SettingActivity.this,FavoriteListActivity.class);
                startActivity(intent);
            }
        });
        rl_topback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SettingActivity.this, TuijianActivity.class);
                startActivity(intent);
            }
        });
        rl_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets userBlf so that confirming can log the user out through it.
                MyAlertDialog.showLoginOutAlertDialog(settingActivity,"提示","确定要退出登录？","取消","确定",userBlf);

            }
        });
        rl_zhanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accounts whose type is "g" can open the account page; any other type gets a
                // toast. The stored login password is decrypted with BaseConfig.KEY. If decryption
                // throws, the stack trace is printed and null is passed on as the password.
                entity = userBlf.getUser();
                if (entity.getUserType().equals("g")) {
                    // The spinner stays visible until the handler's 55 or 500 case hides it.
                    li_progress.setVisibility(View.VISIBLE);
                    String passsring = null;
                    try {
                        passsring = AESUtil.Decrypt(entity.getLoginPass(), BaseConfig.KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userBlf.getTicketInfo(entity.getLoginName(), passsring);
                } else {
                    ToastUtils.showShort("请登录个人账号");
                }
            }
        });
        rl_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SettingActivity.this,SocialAccountBindActivity.class);
                startActivity(intent);
            }
        });
        rl_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SettingActivity.this,AboutUs.class);
                startActivity(intent);
            }
        });
        rl_buffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops a second tap that comes too soon after the first.
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    // An empty size label counts as an empty cache. The label is filled through
                    // the handler's case 1 after initCacheSize.
                    if(TextUtils.isEmpty(String.valueOf(buffer_tex.getText()))){
                        ToastUtils.showShort("缓存已清空");
                    }else{
                        // An indeterminate dialog blocks the screen while ClearCache runs. md must
                        // be set before the handler's 789 case dismisses it.
                        md = new MaterialDialog.Builder(context)
                                .theme(Theme.LIGHT)
                                .content(R.string.please_wait_clear)
                                .progress(true, 0)
                                .progressIndeterminateStyle(false)
                                .show();
                        // ClearCache is an inner class of SettingBlf, so it is created through the
                        // settingService instance.
                        settingService.new ClearCache().execute();
                    }
                }
            }
        });
        im_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    // The switch is not changed here. XGPushSwitch reports back through the
                    // handler, and handleMessage then sets the icon and the stored value.
                    XGPushSwitch xgPushSwitch = new XGPushSwitch(handler, context);
                    if (ispushopen) {
                        xgPushSwitch.uninitXGPush();//信鸽注销
                    } else {
                        xgPushSwitch.initXGPush();//信鸽注册
                    }

                }
            }
        });
        im_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    // Unlike push, data saving is flipped at once: the icon changes, and the new
                    // value is committed to the preferences synchronously.
                    if (issaveflowopen) {
                        saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
                        issaveflowopen = false;
                        sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
                    } else {
                        saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
                        issaveflowopen = true;
                        sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings are loaded again on each resume, so changes made on other screens show up;
        // the user is reloaded too.
        prepareParams();
        // With no stored user the screen closes. After a logout, coming back here therefore ends
        // this activity.
        if(userEntity==null){
            finish();
        }
    }

    /**
     * Chooses the avatar: the stored file decoded at a small size if there is one, otherwise the
     * default avatar. Every sex branch sets the same drawable, so the result only depends on
     * whether a bitmap was decoded.
     */
    public void initUserInfo(){

        if(userEntity!=null){
            // The path key includes the user id; for an id of 42 the key is "productheadurl42". If
            // nothing is stored the default "" is used.
            productheadurl = (String) SPUtils.init().get("productheadurl"+userEntity.getUserId(),"");
        }else{
            productheadurl ="";
        }

        Log.i("zhh", "productheadurl=" + productheadurl);

        version_tx.setText(this.getResources().getText(R.string.version));

        if(!StringUtil.isEmpty(productheadurl)){
            // A path that is set but cannot be decoded gives a null bitmap and falls through to
            // the default image.
            bitmap=PictureUtil.getSmallBitmap(productheadurl);
            if(bitmap!=null){
                login_imag.setImageBitmap(bitmap);
            }else{
                // This branch is reached only with a non-empty path, which needs a non-null
                // userEntity, so the getSex calls here have a user to read.
                if(userEntity.getSex()==null) {
                    login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else if(userEntity.getSex().equals("1")){
                    login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else if(userEntity.getSex().equals("2")){
                    login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else{
                    login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }
            }
        }else{
            // The null check comes first, so getSex is never called on a null user in this branch.
            if(userEntity==null||userEntity.getSex()==null) {
                login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
            }else if(userEntity.getSex().equals("1")){
                login_imag.setImageDrawable(getResources().getDrawable( R.drawable.product_right_user_avatar));
            }else if(userEntity.getSex().equals("2")){
                login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
            }else{
                login_imag.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
            }
        }

    }

    /**
     * Creates the handler that all helpers report to, then starts the first cache-size
     * calculation.
     */
    private void initdata() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Handled codes: 1 sets the cache-size text, 789 ends clearing and recomputes the
                // size, 55 opens the account page, and 500 only hides the spinner.
                switch (msg.what) {
                    case 1:
                        // msg.obj must be a String here, and in case 55, or the cast throws.
                        buffer_tex.setText((String) msg.obj);
                        break;
                    case 789:
                        md.dismiss();
                        // After clearing, the size is worked out again so the label shows what is
                        // left, through case 1.
                        settingService.initCacheSize();
                        break;
                    case 55:
                        li_progress.setVisibility(View.GONE);
                        String ticketstring = (String) msg.obj;
                        try {
                            // The ticket is added to the end of a fixed single-sign-on page URL as
                            // its "ticket" parameter.
                            ticketstring = "https://puser.zjzwfw.gov.cn/sso/mobile.do?action=user&type=1&ticket=" + ticketstring;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opens the URL in the in-app web view with the title "账户设置" in literal
                        // quote marks; the two "1" arguments are passed through unchanged.
                        NBWebViewActivity.intentActivity(SettingActivity.this,ticketstring,"\"账户设置\"", "1", "1");
                        break;
                    case 500:
                        String stt0 = (String) msg.obj;
                        li_progress.setVisibility(View.GONE);
                        break;
                    default:
                        // The push switch reports 0 and 111 to this handler; the activity's
                        // handleMessage sets the switch from them.
                        SettingActivity.this.handleMessage(msg);
                        break;
                }
            }
        };

        // SettingBlf keeps this handler and posts cache sizes and the clear-done code to it.
        settingService = new SettingBlf(handler);
        // The first size arrives later as a case 1 message, not as a return value.
        settingService.initCacheSize();

    }

    /**
     * Called by BaseActivity.onCreate and again in onResume. It reloads the user and the stored
     * settings, then syncs the name, switch icons and font buttons to them.
     */
    @Override
    public void prepareParams() {
        // A new UserBlf is made on each call and bound to the current static handler, so ticket
        // results post to it.
        userBlf = new UserBlf(this, handler);
        userEntity = userBlf.getUser();
        // Mode 0 is Context.MODE_PRIVATE. Both switches default to false when their keys are
        // missing.
        sharedPreferences = getSharedPreferences("config_info", 0);
        ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
        brightnessvalue=(int)SPUtils.init().get("brightnessvalue",222);
        brightnessnight=(boolean)SPUtils.init().get("brightnessnight",false);
        if(userEntity!=null){
            // The display name falls back to the login name when the user name is null or empty.
            if(userEntity.getUserName()==null||userEntity.getUserName().equals("")){
                name_text.setText(userEntity.getLoginName());
            }else{
                name_text.setText(userEntity.getUserName());
            }

        }
        if (ispushopen) {
            push_bg.setImageResource(R.drawable.checkbox_setting_on);
        } else {
            push_bg.setImageResource(R.drawable.checkbox_setting_off);
        }
        if (issaveflowopen) {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
        } else {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
        }
        // The font buttons are restyled and their listeners set on every call, and the activity
        // itself handles their clicks in onClick.
        settingFontSize();
        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);
    }

    @Event(R.id.top_back_rl)
    private void backClick(View view) {
        onBackPressed();
    }

    @Event(R.id.rl_tuijian)
    private void tuijian(View view) {
        Intent intent = new Intent();

        intent.setClass(SettingActivity.this, TuijianActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to rl_mycollect; the favourites listener above is on rl_collect, a different id.
     */
    @Event(R.id.rl_mycollect)
    private void mycollect(View view) {
        Intent intent = new Intent();

        intent.setClass(SettingActivity.this, FavoriteListActivity.class);
        startActivity(intent);
    }

    /**
     * Same as the im_push listener: it asks XGPushSwitch to register or unregister, and the stored
     * state changes only when handleMessage gets its reply.
     */
    @Event(R.id.push_chooseimg)
    private void pushClick(View view) {
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            XGPushSwitch xgPushSwitch = new XGPushSwitch(handler, context);
            if (ispushopen) {
                xgPushSwitch.uninitXGPush();//信鸽注销
            } else {
                xgPushSwitch.initXGPush();//信鸽注册
            }

        }
    }

    @Event(R.id.rl_out)
    private void loginout(View view) {
         MyAlertDialog.showLoginOutAlertDialog(this,"提示","确定要退出登录？","取消","确定",userBlf);
    }

    /**
     * Same flow as the rl_zhanghu listener: only "g" users continue, with the decrypted stored
     * password sent to getTicketInfo.
     */
    @Event(R.id.login_r1)
    private void zhanghu(View view){
        entity = userBlf.getUser();
        if (entity.getUserType().equals("g")) {
            li_progress.setVisibility(View.VISIBLE);
            String passsring = null;
            try {
                passsring = AESUtil.Decrypt(entity.getLoginPass(), BaseConfig.KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userBlf.getTicketInfo(entity.getLoginName(), passsring);
        } else {
            ToastUtils.showShort("请登录个人账号");
        }
    }

    @Event(R.id.social_r1)
    private void mysocial_r1(View view){
        Intent intent=new Intent();
        intent.setClass(this,SocialAccountBindActivity.class);
        startActivity(intent);
    }

    @Event(R.id.version_r1)
    private void myversion_r1(View view){
        Intent intent=new Intent();
        intent.setClass(this,AboutUs.class);
        startActivity(intent);
    }

    /**
     * Same as the rl_buffer listener, except that the empty-cache notice is a plain Toast instead
     * of ToastUtils.
     */
    @Event(R.id.buffer_r1)
    private void qingkonghuancunClick(View v){
        if(!ScreenOperationUtil.isFastDoubleClick()) {
            if(TextUtils.isEmpty(String.valueOf(buffer_tex.getText()))){
                Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
            }else{
                md = new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .content(R.string.please_wait_clear)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();
                settingService.new ClearCache().execute();
            }
        }
    }

    @Event(R.id.saveflow_chooseimg)
    private void saveflowClick(View view) {
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            if (issaveflowopen) {
                saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
                issaveflowopen = false;
                sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
            } else {
                saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
                issaveflowopen = true;
                sharedPreferences.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
            }

        }

    }

    /**
     * Opens history through WrapFragmentActivity with type 15; the listener on the same row uses
     * HisWrapFragmentActivity.
     */
    @Event(R.id.browse_r1)
    private void history(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", 15);
        intent.setClass(this, WrapFragmentActivity.class);
        startActivity(intent);
    }

    @Event(R.id.xx_r1)
    private void xinshouyindaoClick(View v){
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            Intent intent=new Intent();
            intent.setClass(this,HelpGuidActivity.class);
            startActivity(intent);
        }
    }

    @ViewInject(R.id.xiao)
    private TextView xiao;
    @ViewInject(R.id.zhong)
    private TextView zhong;
    @ViewInject(R.id.da)
    private TextView da;


    /**
     * Highlights one of the three size buttons from the stored "font_pos", which defaults to 1.
     * Values 0, 1 and 2 select da, zhong and xiao; any other value leaves the styles as they were.
     */
    private void settingFontSize() {
        int selectPos = (int) SPUtils.init().get("font_pos", 1);
        // Each case resets the two other buttons to the plain style and gives the chosen one the
        // selected background with white text.
        switch (selectPos) {
            case 0:
                xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
                xiao.setTextColor(getResources().getColor(R.color.app_theme_color));
                zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
                zhong.setTextColor(getResources().getColor(R.color.app_theme_color));
                da.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                da.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
                xiao.setTextColor(getResources().getColor(R.color.app_theme_color));
                da.setBackgroundResource(R.drawable.product_center_btn_bg);
                da.setTextColor(getResources().getColor(R.color.app_theme_color));
                zhong.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                zhong.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
                zhong.setTextColor(getResources().getColor(R.color.app_theme_color));
                da.setBackgroundResource(R.drawable.product_center_btn_bg);
                da.setTextColor(getResources().getColor(R.color.app_theme_color));
                xiao.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                xiao.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Stores the chosen size and then restyles the buttons. The stored index counts down as the
     * size goes up: xiao saves 2, zhong 1 and da 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.xiao:
                SPUtils.init().put("font_pos", 2);
                settingFontSize();

                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();

                break;
        }
    }

    /**
     * Gets the codes the handler passes on by default, which are the push registration results.
     * Other codes change nothing here after the superclass call.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 0 means push is on: the icon shows on, and true is committed under
            // "issetting_pushopen".
            case 0://设置
                push_bg.setImageResource(R.drawable.checkbox_setting_on);
                ispushopen = true;
                sharedPreferences.edit().putBoolean("issetting_pushopen", ispushopen).commit();
                break;
            // 111 means push is off: the icon shows off, and false is committed.
            case 111://设置
                push_bg.setImageResource(R.drawable.checkbox_setting_off);
                ispushopen = false;
                sharedPreferences.edit().putBoolean("issetting_pushopen", ispushopen).commit();
                break;
        }
    }


    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
        // The window is made translucent first, so content can be drawn under the status bar and
        // the placeholder view fills that space.
        BarUtils.setTranslucentStatus(this);
        if (fontIconDark) {
            // Dark status bar icons are asked for through the MIUI or Flyme call when the system
            // is one of those, and otherwise through the standard call from API 23 (M).
            if (OsUtils.isMIUI()) {
                BarUtils.setStatusBarModeByMIUI(this, true);
            } else if (OsUtils.isFlyme()) {
                BarUtils.setStatusBarModeByFlyme(this, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BarUtils.setStatusBarMode(this, true);
            } else {
                // If dark icons are not available, a white placeholder is turned light gray so the
                // light icons still show. For example, Color.WHITE on an API 21 device that is
                // neither MIUI nor Flyme becomes Color.LTGRAY.
                statusBarPlaceColor = statusBarPlaceColor == Color.WHITE ? Color.LTGRAY : statusBarPlaceColor;
            }
        }
        setStatusBarPlaceColor(statusBarPlaceColor);
    }

    private void setStatusBarPlaceColor(int statusColor) {
        // The placeholder can be missing from the layout, so the colour is only set when the view
        // was found.
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }
}
