/*
 * Drives the personal-account screen: it shows the stored user's name, real-name level and avatar,
 * fills two groups of service shortcuts from lists that ProductMineBlf fetches, and routes taps to
 * web pages, letter lists, settings, feedback or the avatar picker. Network replies arrive as
 * messages on one Handler built in initView. Codes 1120 and 1122 carry the shortcut lists, 55
 * carries a login ticket and 50 an error text. onViewCreated must call initView before
 * findViewById, because UserBlf is created there with the current handler, and initUserInfo last,
 * because it reads the user through that UserBlf. Avatars picked from the gallery or camera come
 * back through onActivityResult, and their file path is saved per user id through SPUtils.
 */
package com.eldero.android.product.application.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.IntentUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.user.Opinion;
import com.eldero.android.product.application.model.blf.ProductMineBlf;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;
import com.eldero.android.product.application.nbzw.wode.activity.LettersListActivity;
import com.eldero.android.product.application.nbzw.wode.activity.MYMultilmageselectactivity;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.product.util.PictureUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.view.CircleImageView;
import com.eldero.android.product.view.MyAlertDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的 fragment
 */
@ContentView(R.layout.nb_mine_fragment)
public class ProductMineFragment extends BaseSimpleFragment implements View.OnClickListener {
    @ViewInject(R.id.user_avatar_linear)
    private LinearLayout userLinear;

    @ViewInject(R.id.user_avatar_rl)//头部图片
    private RelativeLayout userRl;
    @ViewInject(R.id.home_right_user_avatar)
    private CircleImageView user_avatar;//头像

    /**
     * Holds the config_info preferences. It is static, so every instance of this fragment shares
     * it and the latest initUserInfo call decides which object it refers to; only the login_type
     * entry is read here.
     */
    public static SharedPreferences sharedPreference;
    /**
     * Bound to the same view id as home_right_user_name, so both fields refer to one TextView:
     * this one receives the name text and the other one the click listener.
     */
    @ViewInject(R.id.home_right_user_name)
    private TextView user_name;
    @ViewInject(R.id.home_right_seeting)
    private LinearLayout home_right_seeting;

    @ViewInject(R.id.home_dengji)
    private TextView home_dengji;//等级
    @ViewInject(R.id.home_right_user_name)
    private TextView home_right_user_name;
    @ViewInject(R.id.tv_zixun)
    private LinearLayout tv_zixun;
    @ViewInject(R.id.li_tousu)
    private LinearLayout li_tousu;
    @ViewInject(R.id.li_banjian)
    private LinearLayout li_banjian;
    @ViewInject(R.id.li_shebao)
    private LinearLayout li_shebao;
    @ViewInject(R.id.li_gongjijin)
    private LinearLayout li_gongjijin;
    @ViewInject(R.id.li_jidongche)
    private LinearLayout li_jidongche;
    @ViewInject(R.id.li_jiashiyuan)
    private LinearLayout li_jiashiyuan;
    @ViewInject(R.id.rl_shuifei)
    private RelativeLayout rl_shuifei;
    @ViewInject(R.id.rl_dianfei)
    private RelativeLayout rl_dianfei;
    @ViewInject(R.id.rl_meiqi)
    private RelativeLayout rl_meiqi;
    @ViewInject(R.id.home_right_feedback)
    private RelativeLayout rl_feedback;
    /**
     * img00 to img06 and tv00 to tv06 show entries 0 to 6 of setlist, and img10 to img12 with tv10
     * to tv12 show entries 0 to 2 of threelist.
     */
    @ViewInject(R.id.img00)
    private ImageView img00;
    @ViewInject(R.id.img01)
    private ImageView img01;
    @ViewInject(R.id.img02)
    private ImageView img02;
    @ViewInject(R.id.img03)
    private ImageView img03;
    @ViewInject(R.id.img04)
    private ImageView img04;
    @ViewInject(R.id.img05)
    private ImageView img05;
    @ViewInject(R.id.img06)
    private ImageView img06;
    @ViewInject(R.id.img10)
    private ImageView img10;
    @ViewInject(R.id.img11)
    private ImageView img11;
    @ViewInject(R.id.img12)
    private ImageView img12;
    @ViewInject(R.id.tv00)
    private TextView tv00;
    @ViewInject(R.id.tv01)
    private TextView tv01;
    @ViewInject(R.id.tv02)
    private TextView tv02;
    @ViewInject(R.id.tv03)
    private TextView tv03;
    @ViewInject(R.id.tv04)
    private TextView tv04;
    @ViewInject(R.id.tv05)
    private TextView tv05;
    @ViewInject(R.id.tv06)
    private TextView tv06;
    @ViewInject(R.id.tv10)
    private TextView tv10;
    @ViewInject(R.id.tv11)
    private TextView tv11;
    @ViewInject(R.id.tv12)
    private TextView tv12;
    /**
     * Made visible while a login ticket is requested, and hidden again by the code-55 handler
     * branch when the ticket arrives.
     */
    @ViewInject(R.id.li_progress)
    private LinearLayout li_progress;


    /**
     * Created once, in findViewById, and bound to the handler that existed at that moment; later
     * initView calls replace the handler field but not the handler this object holds.
     */
    private UserBlf userService;
    private UserEntity userEntity;
    private UserInfoEntity userInfoEntity;
    private boolean isLogin;
    /**
     * One-shot: after it fires, the code sets it to null, so a caller has to register it again
     * through setLoginOutListener.
     */
    private OnLoginOutListener loginOutListener;
    private ProductMineBlf blf;
    private TextView takephotoTxt;
    private TextView albumTxt;
    private TextView cancleTxt;
    private LinearLayout imageLinear;
    AlertDialog dlg;
    private String sharepre_logintype;
    /**
     * Shortcut entries from the code-1120 reply; only lists of one to three entries are shown.
     */
    private List<SettingEntity> threelist = new ArrayList<>();
    /**
     * Shortcut entries from the code-1122 reply; index N corresponds to the position N that the
     * seven service rows pass to codvaweb.
     */
    private List<SettingEntity> setlist = new ArrayList<>();
    /**
     * Position of a shortcut tap waiting for setlist to load. Values 0 to 6 mean a tap is pending,
     * and 7 means none.
     */
    private int flag = 7;
    /**
     * Request codes that onActivityResult compares against. They are public static and not final,
     * so reassigning one changes which results are matched.
     */
    public static int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
    public static int CAPTURE_CODE = 1;
    /**
     * Request code that is checked only in onRequestPermissionsResult.
     */
    public static final int OPEN_CANMER = 3;
    private File file;
    private Handler handler;
    /**
     * Avatar file path stored through SPUtils under "productheadurl" plus the user id.
     */
    private String productheadurl;
    private Bitmap bitmap;
    /**
     * Camera output path. It is set just before the camera is launched and read back in
     * onActivityResult, so it must survive until the result arrives.
     */
    String fileName;
    /**
     * Selects the page opened when a ticket arrives: 0 for the user-info page (level or name taps)
     * and 1 for the my-cases page.
     */
    private int biaoji=0;
    RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        // The order matters: initView creates the handler that findViewById passes to UserBlf, and
        // initUserInfo needs userService, which only findViewById assigns.
        initView();
        findViewById();
        initUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the handler and the ProductMineBlf and requests both shortcut lists
        // again, so the shortcut views are refreshed every time the screen returns.
        initView();
        // The stored login password is AES-decrypted with BaseConfig.KEY and used to log in again.
        // If decryption throws, the request is still made with a null password.
        userEntity = userService.getUser();
        String passsring = null;
        if (userEntity != null) {
            try {
                passsring = AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userService != null && userEntity != null) {
                userService.requestLoginPerson(userEntity.getLoginName(), passsring);
            }
        }
        // UserBlf.isLogin is a static flag that this code consumes: the user info is redrawn once
        // and the flag is cleared so the next resume skips it.
        if (UserBlf.isLogin) {
            initUserInfo();
            UserBlf.isLogin = false;
        }
        // With no stored user left, the listener is told once about the logout and then dropped.
        if (userService.getUser() == null && loginOutListener != null) {
            loginOutListener.loginOut();
            loginOutListener = null;
        }
    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        // The Handler is created on the thread calling initView, which is the main thread here, so
        // handleMessage can update views directly.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1120 fills up to three extra shortcuts. A list of four or more entries matches
                // none of the size branches and leaves them untouched.
                if (msg.what == 1120) {
                    threelist = (List<SettingEntity>) msg.obj;
                    if (threelist != null && threelist.size() > 0) {
                        if (threelist.size() == 1) {
                            tv10.setText(threelist.get(0).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            // The first row is revealed for one entry and the first two rows for
                            // two or three entries; the third entry only gets its text and image
                            // set.
                            tv_zixun.setVisibility(View.VISIBLE);
                        } else if (threelist.size() == 2) {
                            tv10.setText(threelist.get(0).getName());
                            tv11.setText(threelist.get(1).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            loadImage(img11, threelist.get(1).getImage(), "", "");
                            tv_zixun.setVisibility(View.VISIBLE);
                            li_tousu.setVisibility(View.VISIBLE);
                        } else if (threelist.size() == 3) {
                            tv10.setText(threelist.get(0).getName());
                            tv11.setText(threelist.get(1).getName());
                            tv12.setText(threelist.get(2).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            loadImage(img11, threelist.get(1).getImage(), "", "");
                            loadImage(img12, threelist.get(2).getImage(), "", "");
                            tv_zixun.setVisibility(View.VISIBLE);
                            li_tousu.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (msg.what == 1122) {
                    // 1122 delivers the main shortcut list. A null list becomes empty so that
                    // codvaweb's isEmpty check cannot fail on it.
                    setlist = (List<SettingEntity>) msg.obj;
                    if (setlist == null) {
                        setlist = new ArrayList<>();
                    }
                    // Replays a tap made before the list was loaded. For example, flag 4 with a
                    // nine-entry list calls codvaweb(4), which opens entry 4 and resets flag to 7.
                    // An empty list drops the pending tap.
                    if (flag >= 0 && flag <= 6 && !setlist.isEmpty()) {
                        codvaweb(flag);
                    } else {
                        flag = 7;
                    }
                    // Labels are filled only when at least seven entries exist, because all seven
                    // slots are written together.
                    if (setlist != null && setlist.size() > 6) {
                        tv00.setText(setlist.get(0).getName());
                        tv01.setText(setlist.get(1).getName());
                        tv02.setText(setlist.get(2).getName());
                        tv03.setText(setlist.get(3).getName());
                        tv04.setText(setlist.get(4).getName());
                        tv05.setText(setlist.get(5).getName());
                        tv06.setText(setlist.get(6).getName());
                        loadImage(img00, setlist.get(0).getImage(), "", "");
                        loadImage(img01, setlist.get(1).getImage(), "", "");
                        loadImage(img02, setlist.get(2).getImage(), "", "");
                        loadImage(img03, setlist.get(3).getImage(), "", "");
                        loadImage(img04, setlist.get(4).getImage(), "", "");
                        loadImage(img05, setlist.get(5).getImage(), "", "");
                        loadImage(img06, setlist.get(6).getImage(), "", "");
                    }
                } else if (msg.what == 55) {
                    // 55 carries the login ticket. The ticket is appended to one of two page
                    // addresses depending on biaoji, and the result is opened in
                    // NBWebViewActivity.
                    li_progress.setVisibility(View.GONE);
                    if (biaoji==0) {
                        String ticketstring = (String) msg.obj;
                        try {
                            ticketstring = "https://portal.example/sso/mobile.do?action=user&type=1&ticket=" + ticketstring;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBWebViewActivity.intentActivity(getActivity(), ticketstring, "","1", "1");
                    } else {
                        String ticketstring = (String) msg.obj;
                        ticketstring = "https://apply.example/egov/mobileApplyOnline.action?fn=myWas&ticket=" + ticketstring;
                        NBWebViewActivity.intentActivity(getActivity(), ticketstring, "我的办件", "1", "0");
                    }
                } else if (msg.what == 50) {
                    // 50 carries an error text. Only the exact password-failure message is acted
                    // on: the stored user is deleted, the listener is told about the logout, and a
                    // dialog asks the user to log in again.
                    String errorstring = (String) msg.obj;
                    if (!StringUtil.isEmpty(errorstring)) {
                        if (errorstring.equals("密码认证失败")) {
                            userService.deleteUser();
                            // Empties the userinfo entry in the user_info preferences. commit
                            // writes it synchronously, before the dialog is shown.
                            getActivity().getSharedPreferences("user_info", 0).edit().putString("userinfo", "").commit();
                            if (loginOutListener != null) {
                                loginOutListener.loginOut();
                            }
                            loginOutListener = null;
                            MyAlertDialog.showLoginOutAlertDialogok(getActivity(), "提示", "检测到您的密码已被修改，请重新登录", "稍后登录", "立即登录");
                        }
                    }
                }
            }
        };
        // ProductMineBlf posts both list replies to this handler, so the requests are made only
        // after the handler is assigned.
        blf = new ProductMineBlf(getActivity(), handler);
        blf.reqestThreeApp();
        blf.reqestSettingsearch();
    }

    private void findViewById() {
        // The header takes a 16:9 height from the screen width: a 1080-pixel width gives 1080 * 9
        // / 16 = 607 after integer division.
        int height = DensityUtil.getScreenW(getActivity()) * 9 / 16;
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        userRl.setLayoutParams(layoutParams);
        home_dengji.setOnClickListener(this);
        home_right_user_name.setOnClickListener(this);
        tv_zixun.setOnClickListener(this);
        li_tousu.setOnClickListener(this);
        li_banjian.setOnClickListener(this);
        home_right_seeting.setOnClickListener(this);
        user_avatar.setOnClickListener(this);
        li_shebao.setOnClickListener(this);
        li_gongjijin.setOnClickListener(this);
        li_jidongche.setOnClickListener(this);
        li_jiashiyuan.setOnClickListener(this);
        rl_shuifei.setOnClickListener(this);
        rl_dianfei.setOnClickListener(this);
        rl_meiqi.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        // Replies from UserBlf (tickets, errors) come back through the handler passed here.
        userService = new UserBlf(getActivity(), handler);

        initMineWebView();
    }

    public void initMineWebView() {
    }

    public void initUserInfo() {
        // Requires a stored user: userEntity is dereferenced without a null check right after it
        // is loaded.
        sharedPreference = getActivity().getSharedPreferences("config_info",
                Context.MODE_PRIVATE); // 使用SharedPreferences保存
        sharepre_logintype = sharedPreference.getString("login_type", "4");
        userEntity = userService.getUser();
        // The avatar path is keyed per user, so user id 42 reads "productheadurl42", and an absent
        // key yields an empty string.
        productheadurl = (String) SPUtils.init().get("productheadurl"+userEntity.getUserId(), "");
        // The display name is preferred; the login name is used only when the display name is
        // empty, and the text stays unchanged when both are empty.
        if (!StringUtil.isEmpty(userEntity.getUserName())) {
            user_name.setText(userEntity.getUserName());
        } else if (!StringUtil.isEmpty(userEntity.getLoginName())) {
            user_name.setText(userEntity.getLoginName());
        }
        // Level "2" and "3" get the two real-name labels and any other value the non-real-name
        // label; a null level leaves the label unchanged.
        String dengji=userEntity.getAuthlevel();
        if(dengji!=null){
            if(dengji.equals("2")){
                home_dengji.setText("初级实名用户");
            }else if(dengji.equals("3")){
                home_dengji.setText("高级实名用户");
            }else {
                home_dengji.setText("非实名用户");
            }
        }
        // A stored path that decodes to a bitmap is shown directly. Otherwise the code falls back
        // to a per-user file in external storage, and then to the default drawable.
        if (!StringUtil.isEmpty(productheadurl)) {
            bitmap = PictureUtil.getSmallBitmap(productheadurl);
            if (bitmap != null) {
                user_avatar.setImageBitmap(bitmap);
            } else if (SPUtils.init().get("productheadurl"+userEntity.getUserId(), null) != null) {
                // The fallback file is named from the user id, so id 42 gives "<external
                // storage>/42pic.jpg", the same file the OPEN_CANMER permission path asks the
                // camera to write.
                String fileName = Environment.getExternalStorageDirectory() + "/"
                        + userEntity.getUserId() + "pic.jpg";
                file = new File(fileName);
                Log.i("mine", "file===" + file);
                if (file.exists()) {
                    bitmap = PictureUtil.getSmallBitmap(file.getPath());
                    // When the fallback file exists, its path replaces the stored one so the next
                    // call finds it directly.
                    SPUtils.init().put("productheadurl"+userEntity.getUserId(), file.getPath());
                    user_avatar.setImageBitmap(bitmap);
                } else {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }
            } else {
                // Each sex value falls back to the same default avatar drawable.
                if (userEntity.getSex().equals("1")){
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else if(userEntity.getSex().equals("2")){
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }
            }
        }else {
            // With no stored path the same fallback order applies, starting at the per-user
            // external file.
            if (SPUtils.init().get("productheadurl"+userEntity.getUserId(), null) != null) {
                String fileName = Environment.getExternalStorageDirectory() + "/"
                        + userEntity.getUserId() + "pic.jpg";
                file = new File(fileName);
                Log.i("mine", "file===" + file);
                if (file.exists()) {
                    bitmap = PictureUtil.getSmallBitmap(file.getPath());
                    SPUtils.init().put("productheadurl"+userEntity.getUserId(), file.getPath());
                    user_avatar.setImageBitmap(bitmap);
                } else {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }
            } else {
                if (userEntity.getSex().equals("1")){
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else if(userEntity.getSex().equals("2")){
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }else {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored as a whole, so no case below needs its own guard.
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.home_right_seeting://设置
                    // onClick has already checked for a double tap; checking again here always
                    // found one, so the settings never opened.
                    intent.setClass(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.home_right_user_avatar://上传头像
                    showDialog();
                    break;
                case R.id.home_dengji://等级
                    // The user is reloaded before the check, and only user type "g" gets a ticket.
                    // The progress view stays visible until a code-55 message hides it.
                    userEntity = userService.getUser();
                    if (userEntity.getUserType().equals("g")){
                        biaoji = 0;
                        li_progress.setVisibility(View.VISIBLE);
                        String passsring1 = null;
                        try {
                            // If decryption fails, the ticket request still goes out with a null
                            // password.
                            passsring1 = AESUtil.Decrypt(userEntity.getLoginPass(),
                                    BaseConfig.KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userService.getTicketInfo(userEntity.getLoginName(), passsring1);
                    } else {
                        ToastUtils.showShort("请登录个人账号");
                    }
                    break;
                case R.id.home_right_user_name://姓名
                    userEntity = userService.getUser();
                    if (userEntity.getUserType().equals("g")){
                        li_progress.setVisibility(View.VISIBLE);
                        biaoji = 0;
                        String passsring2 = null;
                        try {
                            passsring2 = AESUtil.Decrypt(userEntity.getLoginPass(),
                                    BaseConfig.KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userService.getTicketInfo(userEntity.getLoginName(), passsring2);
                    }else {
                        ToastUtils.showShort("请登录个人账号");
                    }
                    break;
                // Both letter lists pass the current userEntity field as loaded earlier, without
                // reloading it; "type" 0 selects consultations and 1 complaints.
                case R.id.tv_zixun://咨询
                    Intent intent2 = new Intent();
                    intent2.putExtra("title", "我的咨询");
                    intent2.putExtra("user", userEntity);
                    intent2.putExtra("type", "0");
                    intent2.setClass(getActivity(), LettersListActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.li_tousu://投诉
                    intent.putExtra("title", "我的投诉");
                    intent.putExtra("user", userEntity);
                    intent.putExtra("type", "1");
                    intent.setClass(getActivity(), LettersListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.li_banjian://办件
                    userEntity = userService.getUser();
                    if (userEntity.getUserType().equals("g")){
                        li_progress.setVisibility(View.VISIBLE);
                        // biaoji is set before the ticket request so that the code-55 branch opens
                        // the my-cases page.
                        biaoji = 1;
                        String passsring = null;
                        try {
                            passsring = AESUtil.Decrypt(userEntity.getLoginPass(),
                                    BaseConfig.KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userService.getTicketInfo(userEntity.getLoginName(), passsring);
                    }else {
                        ToastUtils.showShort("请登录个人账号");
                    }
                    break;
                // Positions 0 to 6 index setlist, in the same order as the labels filled by the
                // code-1122 branch.
                case R.id.li_shebao://社保
                    codvaweb(0);
                    break;
                case R.id.li_gongjijin://公积金
                    codvaweb(1);
                    break;
                case R.id.li_jidongche://机动车
                    codvaweb(2);
                    break;
                case R.id.li_jiashiyuan://驾驶员
                    codvaweb(3);
                    break;
                case R.id.rl_shuifei://水费
                    codvaweb(4);
                    break;
                case R.id.rl_dianfei://电费
                    codvaweb(5);
                    break;
                case R.id.rl_meiqi://燃气
                    codvaweb(6);
                    break;
                case R.id.home_right_feedback://意见反馈
                    intent.setClass(getActivity(), Opinion.class);
                    startActivity(intent);
                    break;
                // Confirming clears subscriptions, calls loginout with the type from
                // userInfoEntity, resets the avatar and name views, and blanks the stored avatar
                // path for this user.
                case R.id.home_right_logout://退出登录
                    new MaterialDialog.Builder(getActivity())
                            .theme(Theme.LIGHT)
                            .title("退出登录")
                            .content("是否退出登录？")
                            .typeface(Typeface.DEFAULT, Typeface.DEFAULT)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancle)
                            .negativeColor(Color.parseColor("#444344"))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    SubscribeBlf subscribeBlf = new SubscribeBlf(getActivity(),
                                            null);
                                    subscribeBlf.deleteAll();
                                    userService.loginout(userInfoEntity.getType());
                                    user_avatar.setImageResource(R.drawable.product_right_user_avatar);
                                    user_name.setText("立即登录");
                                    isLogin = false;
                                    // The key is blanked rather than removed, so initUserInfo
                                    // later reads an empty path and still looks for the per-user
                                    // external file.
                                    SPUtils.init().put("productheadurl"+userEntity.getUserId(), "");
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or capture leaves the avatar as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == IMAGE_CODE) {
                    List<String> resultList = new ArrayList<String>();
                    // The picker was opened with photo_size 1, so only the first selected path is
                    // used and saved as this user's avatar.
                    resultList = data.getStringArrayListExtra("select_result");
                    bitmap = PictureUtil.getSmallBitmap(resultList.get(0));
                    SPUtils.init().put("productheadurl"+userEntity.getUserId(), resultList.get(0));
                    user_avatar.setImageBitmap(bitmap);
                } else if (requestCode == CAPTURE_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera wrote to the fileName chosen before launch; the avatar is
                        // updated and saved only if that file now exists.
                        file = new File(fileName);
                        Log.i("mine", "file===" + file);
                        if (file.exists()) {
                            bitmap = PictureUtil.getSmallBitmap(file.getPath());
                            SPUtils.init().put("productheadurl"+userEntity.getUserId(), file.getPath());
                            user_avatar.setImageBitmap(bitmap);
                        }
                    }
                }
            } catch (Exception E) {
                E.printStackTrace();

            }
        }
    }

    public void showDialog() {
        // Builds a bottom sheet offering camera, album and cancel, kept in dlg so every button can
        // dismiss it.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // The dialog is shown before the window content is set, so this layout replaces what
        // AlertDialog puts in place when it is first shown.
        dlg.show();
        window.setContentView(R.layout.submit_choose_bottom_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = getActivity().getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        // Making the window as wide as the display and gravity BOTTOM turns the dialog into a
        // full-width sheet at the screen's foot.
        lp.width = (int) (display.getWidth());
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        imageLinear = (LinearLayout) window.findViewById(R.id.image_linear);
        takephotoTxt = (TextView) window.findViewById(R.id.takephoto);
        albumTxt = (TextView) window.findViewById(R.id.album);
        cancleTxt = (TextView) window.findViewById(R.id.cancle);
        imageLinear.setVisibility(View.VISIBLE);
        takephotoTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From API 23 on, camera and storage permissions are requested at run time; older
                // versions launch the camera directly.
                if (Build.VERSION.SDK_INT>=23) {
                    rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .compose(rxPermissions.ensure(Manifest.permission.CAMERA))
                            .subscribe(granted -> {
                                if (granted) {
                                    File cacheFile = SDCardUtils
                                            .getCacheDirectory(Environment.DIRECTORY_PICTURES);
                                    // Without a pictures cache directory nothing is launched; in
                                    // the pre-23 branch this return also skips the dismiss,
                                    // leaving the sheet open.
                                    if (cacheFile == null) {
                                        return;
                                    }
                                    // Naming the file after the current time in milliseconds gives
                                    // each capture a new path, such as "<cache>/123.jpg".
                                    fileName = cacheFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                                    startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)),
                                            CAPTURE_CODE);
                                }else {
                                    ToastUtils.showShort("权限申请失败");
                                    dlg.dismiss();
                                }
                            });
                }else {
                    File cacheFile = SDCardUtils
                            .getCacheDirectory(Environment.DIRECTORY_PICTURES);
                    if (cacheFile == null) {
                        return;
                    }
                    fileName = cacheFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                    startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)),
                            CAPTURE_CODE);
                }
                // This runs right after the permission request is subscribed, so the sheet closes
                // before the permission result arrives.
                dlg.dismiss();
            }
        });

        albumTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT>=23) {
                    rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intent = new Intent(getActivity(),
                                            MYMultilmageselectactivity.class);
                                    // photo_size 1 limits the picker to one image, which
                                    // onActivityResult reads as the first entry.
                                    intent.putExtra("photo_size", 1);
                                    startActivityForResult(intent, IMAGE_CODE);
                                }else {
                                    dlg.dismiss();
                                    ToastUtils.showShort("权限申请失败");
                                }
                            });
                }else {
                    Intent intent = new Intent(getActivity(),
                            MYMultilmageselectactivity.class);
                    intent.putExtra("photo_size", 1);
                    startActivityForResult(intent, IMAGE_CODE);
                }
                dlg.dismiss();
            }
        });

        cancleTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Implemented by the host to react when this screen detects that the user is logged out.
     */
    public interface OnLoginOutListener {
        public void loginOut();
    }

    public void setLoginOutListener(OnLoginOutListener loginOutListener) {
        this.loginOutListener = loginOutListener;
    }

    /**
     * Opens the web page for a shortcut position when online. If setlist has not loaded yet, it
     * requests the list and stores the position in flag so the code-1122 branch can replay the
     * tap.
     */
    public void codvaweb(int position) {
        if (NetworkUtils.isConnected()) {
            if (!setlist.isEmpty()) {
                // flag is cleared whenever a list is present, even if the position is out of range
                // and nothing opens.
                flag = 7;
                if (position < setlist.size()) {
                    NBWebViewActivity.intentActivity(getActivity(), setlist.get(position).getUrl(), setlist.get(position).getName(), "1", "0");
                }
            } else {
                // Only the last tap is remembered: a second tap before the reply overwrites flag.
                blf.reqestSettingsearch();
                flag = position;
            }
        } else {
            // Offline taps show only a toast and leave any pending flag as it is.
            Toast.makeText(getActivity(), "请检查你的网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * savePath and saveName are accepted, but only imageUrl and imageView are used.
     */
    private void loadImage(final ImageView imageView, final String imageUrl,
                           final String savePath, final String saveName) {
        // Handler messages can arrive after the fragment is detached; with no activity, no
        // resources can be read, so the view is left alone.
        if (getActivity() == null) {
            return;
        }
        // The placeholder is set first so the slot does not keep an old image while the new one
        // loads.
        imageView.setImageDrawable(
                getActivity().getResources().getDrawable(R.drawable.general_default_img));
        XImageUtils.loadNetImage(imageUrl, imageView, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (result != null) {
                    imageView.setImageDrawable(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // 0 equals PackageManager.PERMISSION_GRANTED. Only the first result is read, so a
                // non-empty results array is expected.
                if (grantResults[0] == 0) {
                    Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takephoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The capture is written through a FileProvider URI to "<external
                    // storage>/<userId>pic.jpg", the file initUserInfo uses as a fallback;
                    // onActivityResult, however, checks the path in fileName.
                    Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.eldero.ningbo.activity.myprovider", new File(Environment.getExternalStorageDirectory(), userEntity.getUserId() + "pic.jpg"));
                    takephoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takephoto, CAPTURE_CODE);
                } else {
                    Toast.makeText(getActivity(), "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes are passed on to the base fragment.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
