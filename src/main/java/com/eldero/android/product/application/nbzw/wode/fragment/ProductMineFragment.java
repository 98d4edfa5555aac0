/*
 * Shows the signed-in user's name and avatar, two server-driven grids of shortcut entries that
 * open web pages, an avatar picker using the camera or gallery, and a logout confirmation.
 * `initView` builds a `Handler` and a `ProductMineBlf`, and both the business layer and `UserBlf`
 * post results back to that handler keyed by `msg.what`: 1120 for the three-entry list, 1122 for
 * the seven-entry settings list, 55 for a login ticket and 50 for a login failure. `onViewCreated`
 * must run `initView`, then `findViewById`, then `initUserInfo`, because each step needs what the
 * previous one created. The avatar file path is stored in `SPUtils` under "productheadurl" plus
 * the user id, and `initUserInfo`, `onActivityResult` and logout all share that key. The `flag`
 * field carries an entry index that was tapped before the settings list arrived, so the handler
 * can open it once the list loads.
 */
package com.eldero.android.product.application.nbzw.wode.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.subscribe.model.SubscribeBlf;
import com.eldero.android.product.application.nbzw.user.Opinion;
import com.eldero.android.product.application.model.blf.ProductMineBlf;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;
import com.eldero.android.product.application.nbzw.wode.activity.LettersListActivity;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.util.PictureUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.product.view.CircleImageView;
import com.eldero.android.product.view.MyAlertDialog;
import com.eldero.android.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的 模块
 *
 */
@ContentView(R.layout.nb_mine_fragment)
public class ProductMineFragment extends BaseSimpleFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this fragment; `initUserInfo` assigns it from
     * the "config_info" preferences.
     */
    public static SharedPreferences sharedPreference;
    /**
     * Request code for the gallery pick, matched in `onActivityResult`; it is public static and
     * not final, so any code can reassign it.
     */
    public static int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
    /**
     * Request code for the camera capture, matched in `onActivityResult`.
     */
    public static int CAPTURE_CODE = 1;

    @ViewInject(R.id.home_right_user_avatar)
    private CircleImageView user_avatar;// 头像
    @ViewInject(R.id.home_right_user_name)
    private TextView user_name;// 登录名
    @ViewInject(R.id.home_right_seeting)
    private RelativeLayout home_right_seeting;// 设置
    @ViewInject(R.id.home_right_feedback)
    private RelativeLayout feedbackRl;// 意见反馈
    @ViewInject(R.id.home_right_logout)
    private Button logoutBtn;
    @ViewInject(R.id.user_avatar_linear)
    private LinearLayout userLinear;
    @ViewInject(R.id.user_head_bg)
    private ImageView headImg;
    @ViewInject(R.id.user_avatar_rl)
    private RelativeLayout userRl;
    @ViewInject(R.id.home_right_user_name)
    private TextView home_right_user_name;// 登录名
    /**
     * The four dialog views below are looked up anew from the dialog window each time `showDialog`
     * runs.
     */
    private TextView takephotoTxt; // 拍照
    private TextView albumTxt;// 从相册选择
    private TextView cancleTxt; // 取消
    private LinearLayout imageLinear;

    @ViewInject(R.id.li_shebao)
    private LinearLayout li_shebao;// 社保查询
    @ViewInject(R.id.li_gongjijin)
    private LinearLayout li_gongjijin;// 公积金
    @ViewInject(R.id.li_jidongche)
    private LinearLayout li_jidongche;// 机动车
    @ViewInject(R.id.li_jiashiyuan)
    private LinearLayout li_jiashiyuan;// 驾驶员
    @ViewInject(R.id.rl_shuifei)
    private RelativeLayout rl_shuifei;// 水费
    @ViewInject(R.id.rl_dianfei)
    private RelativeLayout rl_dianfei;// 电费
    @ViewInject(R.id.rl_meiqi)
    private RelativeLayout rl_meiqi;// 煤气费
    @ViewInject(R.id.li_progress)
    private LinearLayout li_progress;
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
    @ViewInject(R.id.tv_zixun)
    private LinearLayout tv_jiandu;//咨询
    @ViewInject(R.id.li_tousu)
    private LinearLayout li_tousu;//投诉
    @ViewInject(R.id.tv10)
    private TextView tv10;
    @ViewInject(R.id.tv11)
    private TextView tv11;
    @ViewInject(R.id.tv12)
    private TextView tv12;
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

    private boolean isLogin;
    private UserEntity userEntity;
    private UserBlf userService;// 用户服务类
    private ProductMineBlf blf;
    private UserInfoEntity userInfoEntity;
    private AlertDialog dlg;
    private String sharepre_logintype;
    private Handler handler;
    /**
     * Filled by handler message 1120, and only its first three entries are shown.
     */
    private List<SettingEntity> threelist = new ArrayList<SettingEntity>();
    /**
     * Filled by handler message 1122, and `codvaweb` indexes it with positions 0 to 6.
     */
    private List<SettingEntity> setlist = new ArrayList<SettingEntity>();
    /**
     * Index of an entry whose tap came before `setlist` loaded, or 7 when nothing is pending; 7
     * lies past the last of the seven shown entries, so a seven-entry list opens nothing for it.
     */
    private int flag = 7;
    private int biaoji = 0;//0:跳转到账户设置 1到我的办件
    private File file;
    private Bitmap bitmap;
    /**
     * Local file path of the chosen avatar, read back from `SPUtils` in `initUserInfo`.
     */
    private String productheadurl;
    /**
     * Invoked at most once: both callers set it to null right after calling it.
     */
    private OnLoginOutListener loginOutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order is required: `initView` creates `handler`, `findViewById` hands that handler to
        // the new `UserBlf`, and `initUserInfo` reads the user through `userService`.
        initView();
        findViewById();
        initUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both lists are fetched again and `handler` and `blf` are
        // replaced, while `userService` keeps the handler it got in `onViewCreated`.
        initView();
        userEntity = userService.getUser();
        String passsring = null;
        try {
            // When no user is stored, `userEntity` is null and the NullPointerException from
            // `getLoginPass` is caught here, so `passsring` stays null and the check below skips
            // the login.
            passsring = AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //实现登录
        if (userService != null && userEntity != null) {
            // Silently logs in again with the stored name and the decrypted password; a password
            // failure comes back as handler message 50.
            userService.requestLoginPerson(userEntity.getLoginName(), passsring);
        }
        // `UserBlf.isLogin` is a static flag set elsewhere; clearing it after the refresh means
        // the user info is reloaded once per login rather than on every resume.
        if (UserBlf.isLogin) {
            initUserInfo();
            UserBlf.isLogin = false;
        }
        // No stored user means the user has logged out, so the listener is told once and then
        // dropped so later resumes do not repeat it.
        if (userService.getUser() == null && loginOutListener != null) {
            loginOutListener.loginOut();
            loginOutListener = null;
        }

    }

    /**
     * 初始化视图
     **/

    public void initView() {
        // A `Handler` built without a `Looper` binds to the calling thread's looper, which is the
        // main thread here, so `handleMessage` may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1120) {
                    threelist = (List<SettingEntity>) msg.obj;
                    // An empty list, or one with more than three entries, leaves the three slots
                    // as the layout defines them.
                    if (threelist == null || threelist.size() <= 0) {

                    } else {
                        // Each count fills that many slots from index 0; with one entry only the
                        // consult row is made visible and the complaint row keeps its layout
                        // visibility.
                        if (threelist.size() == 1) {
                            tv10.setText(threelist.get(0).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            tv_jiandu.setVisibility(View.VISIBLE);
                        } else if (threelist.size() == 2) {
                            tv10.setText(threelist.get(0).getName());
                            tv11.setText(threelist.get(1).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            loadImage(img11, threelist.get(1).getImage(), "", "");
                            tv_jiandu.setVisibility(View.VISIBLE);
                            li_tousu.setVisibility(View.VISIBLE);
                        } else if (threelist.size() == 3) {
                            tv10.setText(threelist.get(0).getName());
                            tv11.setText(threelist.get(1).getName());
                            tv12.setText(threelist.get(2).getName());
                            loadImage(img10, threelist.get(0).getImage(), "", "");
                            loadImage(img11, threelist.get(1).getImage(), "", "");
                            loadImage(img12, threelist.get(2).getImage(), "", "");
                            tv_jiandu.setVisibility(View.VISIBLE);
                            li_tousu.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (msg.what == 1122) {
                    // A null result is replaced by an empty list so `size()` below and later
                    // `codvaweb` calls cannot fail on null.
                    setlist = (List<SettingEntity>) msg.obj;
                    if (setlist == null) {
                        setlist = new ArrayList<SettingEntity>();
                    }
                    // Reads and clears the pending index before opening it, and the bound check
                    // makes `codvaweb` take its open branch. Example: tapping water fees (4)
                    // before loading sets `flag` to 4; when seven entries arrive, 4 < 7 opens
                    // entry 4 and `flag` returns to 7. If the list comes back empty, the index is
                    // dropped rather than requested again.
                    int pending = flag;
                    flag = 7;
                    if (pending >= 0 && pending < setlist.size()) {
                        codvaweb(pending);
                    }
                    // Labels and icons are filled only when at least seven entries arrive; with
                    // six or fewer the grid keeps its layout defaults.
                    if (setlist == null || setlist.size() <= 6) {

                    } else {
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
                    // Message 55 carries the ticket requested by the user-name tap, so the spinner
                    // shown there is hidden here.
                    li_progress.setVisibility(View.GONE);
                    // `biaoji` is set to 0 by the user-name tap just before the ticket request; 0
                    // appends the ticket to the account-settings page, and any other value opens
                    // the "我的办件" page instead.
                    if (biaoji == 0) {
                        String ticketstring = (String) msg.obj;
                        try {
                            ticketstring = "https://sso.example/sso/mobile.do?action=user&type=1&ticket=" + ticketstring;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBWebViewActivity.intentActivity(getActivity(), ticketstring,
                                "账户设置", "1", "0");
                    } else {
                        String ticketstring = (String) msg.obj;
                        ticketstring = "https://apply.example/egov/mobileApplyOnline.action?fn=myWas&ticket=" + ticketstring;
                        NBWebViewActivity.intentActivity(getActivity(), ticketstring,
                                "我的办件", "1", "0");
                    }
                } else if (msg.what == 50) {//登录失败重新登录
                    String errorstring = (String) msg.obj;
                    // Only this exact server message counts as a changed password; other failure
                    // texts are ignored.
                    if (!StringUtil.isEmpty(errorstring)) {
                        if (errorstring.equals("密码认证失败")) {
                            // Removes the stored user and blanks the cached "userinfo" string, so
                            // the next `getUser()` and the next resume treat the app as logged
                            // out.
                            userService.deleteUser();
                            getActivity()
                                    .getSharedPreferences("user_info", Context.MODE_PRIVATE)
                                    .edit().putString("userinfo", "").commit();
                            if (loginOutListener != null) {
                                loginOutListener.loginOut();
                            }
                            // Cleared even when it was already null, so the listener cannot fire a
                            // second time from `onResume`.
                            loginOutListener = null;
                            MyAlertDialog.showLoginOutAlertDialogok(getActivity(),
                                    "提示", "检测到您的密码已被修改，请重新登录",
                                    "稍后登录", "立即登录");
                        }
                    }
                }
            }
        };
        // Each call makes a new business object bound to this handler; the two requests answer
        // asynchronously as messages 1120 and 1122.
        blf = new ProductMineBlf(getActivity(), handler);
        blf.reqestThreeApp();
        blf.reqestSettingsearch();
    }

    /**
     * Must run after `initView`, because the `UserBlf` created here takes `handler` and posts
     * ticket and login results to it.
     */
    private void findViewById() {

        home_right_user_name.setOnClickListener(this);
        tv_jiandu.setOnClickListener(this);
        li_tousu.setOnClickListener(this);
        home_right_seeting.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        user_avatar.setOnClickListener(this);
        li_shebao.setOnClickListener(this);
        li_gongjijin.setOnClickListener(this);
        li_jidongche.setOnClickListener(this);
        li_jiashiyuan.setOnClickListener(this);
        rl_shuifei.setOnClickListener(this);
        rl_dianfei.setOnClickListener(this);
        rl_meiqi.setOnClickListener(this);
        userService = new UserBlf(getActivity(), handler);
        initMineWebView();
    }

    public void initMineWebView() {
    }


    /**
     * 初始化用户信息
     */
    public void initUserInfo() {
        // Reads `login_type` with "4" as the default when the key is absent; the value is kept in
        // `sharepre_logintype`.
        sharedPreference = getActivity().getSharedPreferences("config_info",
                Context.MODE_PRIVATE);
        sharepre_logintype = sharedPreference.getString("login_type", "4");
        userEntity = userService.getUser();
        // With no stored user, the name and avatar keep whatever they show now.
        if (userEntity == null) {
            return;
        }
        // Per-user key, so each account remembers its own avatar path; an empty string means no
        // custom avatar.
        productheadurl = (String) SPUtils.init().get("productheadurl"+userEntity.getUserId(), "");
        // Prefers the display name and falls back to the login name; if both are empty, the name
        // view is left unchanged.
        if (!StringUtil.isEmpty(userEntity.getUserName())) {
            user_name.setText(userEntity.getUserName());
        } else {
            if (!StringUtil.isEmpty(userEntity.getLoginName())) {
                user_name.setText(userEntity.getLoginName());
            }
        }
        if (!StringUtil.isEmpty(productheadurl)) {
            // The decode returns null when the file is gone or unreadable, which falls through to
            // the default drawable.
            bitmap = PictureUtil.getSmallBitmap(productheadurl);
            if(bitmap != null)
            {
                user_avatar.setImageBitmap(bitmap);
            }
            else {
                // All three branches set the same drawable, so the sex value does not change the
                // picture, but `getSex()` must not be null or `equals` throws.
                if (userEntity.getSex().equals("1")) {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
                } else if (userEntity.getSex().equals("2")) {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
                } else {
                    user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
                }
            }

        } else {
            if (userEntity.getSex().equals("1")) {
                user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
            } else if (userEntity.getSex().equals("2")) {
                user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
            } else {
                user_avatar.setImageDrawable(getResources().getDrawable(R.drawable.product_right_user_avatar_fang));
            }
        }
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        // Drops taps that `isFastDoubleClick` treats as too close to the previous one, which stops
        // a double tap from opening two screens.
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.home_right_seeting:// 设置
                    if (!ScreenOperationUtil.isFastDoubleClick()) {
                        intent.setClass(getActivity(), SettingActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.home_right_user_avatar:                //换头像
                    showDialog();
                    break;
                case R.id.home_right_user_name:
                    // Reloads the stored user, and only accounts whose type is "g" may request a
                    // ticket; others get a toast.
                    userEntity = userService.getUser();
                    if (userEntity != null && userEntity.getUserType().equals("g")) {
                        li_progress.setVisibility(View.VISIBLE);
                        biaoji = 0;
                        String passsring2 = null;
                        try {
                            passsring2 = AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The ticket arrives as handler message 55, which hides `li_progress` and
                        // opens the account-settings page.
                        userService.getTicketInfo(userEntity.getLoginName(), passsring2);
                    } else {
                        ToastUtils.showShort("请登录个人账号");
                    }
                    break;

                case R.id.tv_zixun://咨询
                    Intent intent2 = new Intent();
                    intent2.putExtra("title", "我的咨询");
                    // Passes the `userEntity` last loaded by `initUserInfo`, `onResume` or a name
                    // tap, which can be null when logged out.
                    intent2.putExtra("user", userEntity);
                    // "0" lists consultations and the complaint case below passes "1"; both open
                    // the same list screen.
                    intent2.putExtra("type", "0");
                    intent2.setClass(getActivity(),
                            LettersListActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.li_tousu://投诉
                    intent.putExtra("title", "我的投诉");
                    intent.putExtra("user", userEntity);
                    intent.putExtra("type", "1");
                    intent.setClass(getActivity(),
                            LettersListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.li_shebao:
                    // Cases 0 to 6 map each shortcut to its position in `setlist`, matching the
                    // order in which the handler fills `tv00` to `tv06`.
                    codvaweb(0);
                    break;
                case R.id.li_gongjijin:
                    codvaweb(1);
                    break;
                case R.id.li_jidongche:
                    codvaweb(2);
                    break;
                case R.id.li_jiashiyuan:
                    codvaweb(3);
                    break;
                case R.id.rl_shuifei:
                    codvaweb(4);
                    break;
                case R.id.rl_dianfei:
                    codvaweb(5);
                    break;
                case R.id.rl_meiqi:
                    codvaweb(6);
                    break;
                case R.id.home_right_feedback:// 意见反馈
                    intent.setClass(getActivity(), Opinion.class);
                    startActivity(intent);
                    break;
                case R.id.home_right_logout:
                    // The confirmation dialog does all the logout work in `onPositive`; cancelling
                    // only dismisses it.
                    new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
                            .title("退出登录").content("是否退出登录？")
                            .typeface(Typeface.DEFAULT, Typeface.DEFAULT)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancle)
                            .negativeColor(Color.parseColor("#444344"))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    SubscribeBlf subscribeBlf = new SubscribeBlf(getActivity(), null);
                                    // Deletes all locally stored subscriptions before the user
                                    // session ends.
                                    subscribeBlf.deleteAll();
                                    userService.loginout(userInfoEntity.getType());
                                    user_avatar.setImageResource(R.drawable.product_right_user_avatar);
                                    user_name.setText("立即登录");
                                    logoutBtn.setVisibility(View.GONE);
                                    isLogin = false;
                                    // Clears this user's avatar path, so logging in again shows
                                    // the default picture until a new one is chosen.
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
        // -1 is `Activity.RESULT_OK`; cancelled pickers and cancelled captures change nothing.
        if (resultCode == -1) {
            try {
                if (requestCode == IMAGE_CODE) {// 相册
                    // `data` is only read on the gallery path; any exception in either branch is
                    // caught below and leaves the current avatar unchanged.
                    Uri originalUri = data.getData();        //获得图片的uri
                    if (originalUri != null) {
                        // Resolves the content Uri to a real file so its path can be stored and
                        // decoded again in `initUserInfo`.
                        file = FileUtil.changeTheUri2File(getActivity(), originalUri);
                        bitmap = PictureUtil.getSmallBitmap(file.getPath());
                        SPUtils.init().put("productheadurl"+userEntity.getUserId(), file.getPath());
                        user_avatar.setImageBitmap(bitmap);
                    }
                } else if (requestCode == CAPTURE_CODE) {// 如果是照相返回
                    if (resultCode == -1) {
                        // Must match the file name passed as `EXTRA_OUTPUT` in `showDialog`,
                        // because the camera writes there and returns no data.
                        String fileName = Environment.getExternalStorageDirectory() + "/" + userEntity.getUserId() + "pic.jpg";
                        file = new File(fileName);
                        Log.i("mine", "file===" + file);
                        // The camera may return OK without writing the file, so the stored path is
                        // updated only when the file exists.
                        if (file.exists()) {
                            bitmap = PictureUtil.getSmallBitmap(file.getPath());
                            SPUtils.init().put("productheadurl"+userEntity.getUserId(), file.getPath());
                            user_avatar.setImageBitmap(bitmap);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 底部弹出选择头像来源（拍照或相册）的对话框
     */
    public void showDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen that offers camera,
        // gallery or cancel.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);    //点击屏幕外关闭
        Window window = dlg.getWindow();
        // `show()` must come before `setContentView`, so the custom layout replaces the content
        // the dialog installs when shown and the `findViewById` calls below find its views.
        dlg.show();
        window.setContentView(R.layout.submit_choose_bottom_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = getActivity().getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        // Stretches the dialog to the full display width; the width takes effect when
        // `setAttributes` applies `lp`.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        imageLinear = (LinearLayout) window.findViewById(R.id.image_linear);
        takephotoTxt = (TextView) window.findViewById(R.id.takephoto);
        albumTxt = (TextView) window.findViewById(R.id.album);
        cancleTxt = (TextView) window.findViewById(R.id.cancle);
        imageLinear.setVisibility(View.VISIBLE);
        takephotoTxt.setOnClickListener(new View.OnClickListener() {     //从相机选择
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Camera output path: external storage root plus the user id plus "pic.jpg", read
                // back under `CAPTURE_CODE` in `onActivityResult`.
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), userEntity.getUserId() + "pic.jpg"));
                takephoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takephoto, CAPTURE_CODE);
            }
        });
        albumTxt.setOnClickListener(new View.OnClickListener() {      //从相册选择
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                // Gallery result arrives under `IMAGE_CODE` with the picked image's Uri in
                // `getData()`.
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(album, IMAGE_CODE);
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
     * Callback for the host, fired from `onResume` when no user remains or from handler message 50
     * on a password failure.
     */
    public interface OnLoginOutListener {
        void loginOut();
    }

    /**
     * Set login out listener.
     *
     * @param loginOutListener the login out listener
     */
    public void setLoginOutListener(OnLoginOutListener loginOutListener) {
        // Replaces any earlier listener; after it fires, the fragment drops it and the host must
        // set it again.
        this.loginOutListener = loginOutListener;
    }
    /**
     * 打开设置列表中对应位置的网页，列表为空时先请求列表并记下位置
     */
    public void codvaweb(int position) {
        // With no network nothing is opened or requested and no index is remembered.
        if (NetworkUtils.isConnected()) {
            // A loaded list opens the entry's URL with its name as the page title. Otherwise the
            // list is requested again and the index is parked in `flag`, so that handler message
            // 1122 opens it when the list arrives.
            if (position < setlist.size()) {
                flag = 7;
                NBWebViewActivity.intentActivity(getActivity(), setlist.get(position).getUrl(),
                        setlist.get(position).getName(), "1", "0");
            } else {
                blf.reqestSettingsearch();
                flag = position;
            }
        } else {
            // Duration 0 is `Toast.LENGTH_SHORT`.
            Toast.makeText(getActivity(), "请检查你的网络设置", 0).show();
        }
    }
    /**
     * 加载图片
     */
    private void loadImage(final ImageView imageView, String imageUrl, String savePath, String saveName) {
        // Shows the placeholder first, so a failed or cancelled load leaves the default image
        // instead of a stale one.
        imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.general_default_img));
        XImageUtils.loadNetImage(imageUrl, imageView, new CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // Only a non-null result replaces the placeholder; errors and cancellations do
                // nothing.
                if (result != null) {
                    imageView.setImageDrawable(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
