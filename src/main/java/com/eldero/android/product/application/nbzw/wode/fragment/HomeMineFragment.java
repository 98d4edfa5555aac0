/*
 * Builds a personal page with a header sized to the screen width, a row of seven service tiles and
 * up to three sub-module tiles. Their names and icons come from lists the presenter delivers back
 * through showSettingInfo and showThreeTabInfo. initView starts both requests and wires the click
 * listeners, and initData reads the login type and current user. Each of the seven service tiles
 * goes through codvaweb, which checks connectivity and opens the matching setlist entry's URL in
 * NBWebViewActivity. Tapping the avatar opens a bottom dialog that starts the camera or the image
 * picker for a result, using CAPTURE_CODE or IMAGE_CODE.
 */
package com.eldero.android.product.application.nbzw.wode.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.application.nbzw.wode.mvp.NBInfoConstract;
import com.eldero.android.product.application.nbzw.wode.mvp.NBInfoPresenter;
import com.eldero.android.product.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeMineFragment extends BaseFragment<NBInfoConstract.Presenter> implements NBInfoConstract.View, View.OnClickListener {
    @ViewInject(R.id.user_avatar_rl)
    private RelativeLayout userRl;
    @ViewInject(R.id.user_avatar_linear)
    private LinearLayout userLinear;
    @ViewInject(R.id.li_shebao)  //社保查询
    private LinearLayout li_shebao;
    @ViewInject(R.id.li_gongjijin)  //公积金查询
    private LinearLayout li_gongjijin;
    @ViewInject(R.id.li_jidongche)  //机动车查询
    private LinearLayout li_jidongche;
    @ViewInject(R.id.li_jiashiyuan) //驾驶员查询
    private LinearLayout li_jiashiyuan;
    @ViewInject(R.id.rl_shuifei) //水费
    private RelativeLayout rl_shuifei;
    @ViewInject(R.id.rl_dianfei) //电费
    private RelativeLayout rl_dianfei;
    @ViewInject(R.id.rl_meiqi) //煤气费
    private RelativeLayout rl_meiqi;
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

    @ViewInject(R.id.tv_zixun) //资讯
    private LinearLayout tv_jiandu;
    @ViewInject(R.id.tv10)
    private TextView tv10;
    @ViewInject(R.id.tv11)
    private TextView tv11;
    @ViewInject(R.id.tv12)
    private TextView tv12;
    /**
     * Holds the last list passed to showSettingInfo; index 0 to 6 matches both the tv00 to tv06
     * labels and the positions onClick passes to codvaweb.
     */
    private List<SettingEntity> setlist = new ArrayList<>();
    @ViewInject(R.id.li_tousu) //投诉
    private LinearLayout li_tousu;
    @ViewInject(R.id.img10)
    private ImageView img10;
    @ViewInject(R.id.img11)
    private ImageView img11;
    @ViewInject(R.id.img12)
    private ImageView img12;

    @ViewInject(R.id.home_right_seeting)
    private LinearLayout home_right_seeting;
    @ViewInject(R.id.home_right_user_name)
    private TextView home_right_user_name;
    @ViewInject(R.id.li_progress)
    private LinearLayout li_progress;
    @ViewInject(R.id.home_right_feedback)
    private RelativeLayout feedbackRl;


    @ViewInject(R.id.home_right_user_avatar)
    private CircleImageView user_avatar;
    @ViewInject(R.id.home_right_user_name)
    private TextView user_name;
    private AlertDialog dlg;
    private LinearLayout imageLinear;
    private TextView takephotoTxt;
    private TextView albumTxt;
    private TextView cancleTxt;
    /**
     * Static, so every instance of this fragment shares the one preferences handle last assigned
     * in initData.
     */
    public static SharedPreferences sharedPreference;
    /**
     * Request codes passed to startActivityForResult, 0 for the album picker and 1 for the camera,
     * so onActivityResult can tell the two results apart.
     */
    public static int IMAGE_CODE = 0;
    public static int CAPTURE_CODE = 1;
    /**
     * Holds the last list passed to showThreeTabInfo, which can replace it with null.
     */
    private List<SettingEntity> threelist = new ArrayList<>();
    private String sharepre_logintype;
    UserEntity userEntity;
    @ViewInject(R.id.li_tousu)
    private LinearLayout myfavorRl;

    /**
     * @desc 渲染页面
     */
    @Override
    protected int getContentViewId() {
        return R.layout.nb_mine_fragment;
    }

    @Override
    protected void initView() {
        // Both calls only start requests; their results come back later through showThreeTabInfo
        // and showSettingInfo.
        presenter.reqestThreeApp();
        presenter.reqestSettingsearch();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Header height keeps a 16:9 ratio to the screen width, e.g. a width of 1080 gives 1080 *
        // 9 / 16 = 607 pixels after integer division.
        int userRlheight = dm.widthPixels * 9 / 16;
        // nb_mine_fragment (shared with ProductMineFragment) holds the header in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, userRlheight);
        userRl.setLayoutParams(layoutParams);
        // All of these views report to onClick below, but only the avatar and the seven service
        // tiles have a case there; clicks on the other views run no action in this class.
        home_right_user_name.setOnClickListener(this);
        myfavorRl.setOnClickListener(this);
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
    }

    @Override
    protected void initData() {
        //获取登陆信息
        sharedPreference = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);//登陆用
        // Falls back to "4" when no login type has been saved under "login_type".
        sharepre_logintype = sharedPreference.getString("login_type", "4");
        // The user fetched here supplies the user id that the camera option in showDialog uses to
        // name its output file.
        userEntity = presenter.getUser();
    }

    @Override
    public void setPresenter() {
        // initView and initData both call methods on presenter, so it must be created here before
        // either of them runs.
        presenter = new NBInfoPresenter();
    }

    @Override
    public void showThreeTabInfo(List<SettingEntity> list) {  //子模块表
        // The field is replaced even when the new list is null or empty, while the tiles keep
        // whatever they showed before.
        threelist = list;
        // Only lists of one, two or three entries fill tiles; each entry fills the next tile in
        // order and makes its container visible, while null, empty or longer lists leave the views
        // as they were.
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                tv10.setText(list.get(0).getName());
                loadImage(img10, list.get(0).getImage(), "", "");  //子模块加载图片
                tv_jiandu.setVisibility(View.VISIBLE); // 资讯
            } else if (list.size() == 2) {
                tv10.setText(list.get(0).getName());
                tv11.setText(list.get(1).getName());
                loadImage(img10, list.get(0).getImage(), "", "");
                loadImage(img11, list.get(1).getImage(), "", "");
                tv_jiandu.setVisibility(View.VISIBLE);  // 资讯
                li_tousu.setVisibility(View.VISIBLE); // 投诉
            } else if (list.size() == 3) {
                tv10.setText(list.get(0).getName());
                tv11.setText(list.get(1).getName());
                tv12.setText(list.get(2).getName());
                loadImage(img10, list.get(0).getImage(), "", "");
                loadImage(img11, list.get(1).getImage(), "", "");
                loadImage(img12, list.get(2).getImage(), "", "");
                tv_jiandu.setVisibility(View.VISIBLE);   // 资讯
                li_tousu.setVisibility(View.VISIBLE);    // 投诉
                myfavorRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSettingInfo(List<SettingEntity> list) { //一行7个模块的接口更新
        setlist = list;
        // At least seven entries are needed to fill the row; a six-entry list updates no view, but
        // setlist still holds it, so codvaweb can open positions 0 to 5.
        if (list != null && list.size() > 6) {
            tv00.setText(list.get(0).getName());
            tv01.setText(list.get(1).getName());
            tv02.setText(list.get(2).getName());
            tv03.setText(list.get(3).getName());
            tv04.setText(list.get(4).getName());
            tv05.setText(list.get(5).getName());
            tv06.setText(list.get(6).getName());
            loadImage(img00, list.get(0).getImage(), "", "");
            loadImage(img01, list.get(1).getImage(), "", "");
            loadImage(img02, list.get(2).getImage(), "", "");
            loadImage(img03, list.get(3).getImage(), "", "");
            loadImage(img04, list.get(4).getImage(), "", "");
            loadImage(img05, list.get(5).getImage(), "", "");
            loadImage(img06, list.get(6).getImage(), "", "");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each service tile maps to a fixed setlist position in the same order the labels are
        // filled, from li_shebao at 0 to rl_meiqi at 6.
        switch (v.getId()) {
            case R.id.home_right_user_avatar:
                showDialog();
                break;
            case R.id.li_shebao: // 社保查询
                codvaweb(0);
                break;
            case R.id.li_gongjijin: // 公积金查询
                codvaweb(1);
                break;
            case R.id.li_jidongche: // 机动车查询
                codvaweb(2);
                break;
            case R.id.li_jiashiyuan: // 驾驶员查询
                codvaweb(3);
                break;
            case R.id.rl_shuifei: // 水费
                codvaweb(4);
                break;
            case R.id.rl_dianfei: // 电费
                codvaweb(5);
                break;
            case R.id.rl_meiqi: // 煤气费
                codvaweb(6);
                break;
        }
    }
    private void loadImage(final ImageView imageView, String url, String savePath, String saveName) {
        // CENTER_CROP fills the whole ImageView and trims whatever part of the image overflows it.
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        x.image().bind(imageView, url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                //download success
                if (Build.VERSION.SDK_INT >= 16) {
                    imageView.setBackground(null);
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


    /**
     * 模块-你的webView地址
     **/
    public void codvaweb(int position) {
        // With no network only a toast is shown and no new request is made.
        if (NetworkIsAvailable(getActivity())) {
            // Position must be a valid index, e.g. position 6 (rl_meiqi) needs at least seven
            // entries in setlist.
            if (setlist != null && setlist.size() > position) {
                // Tapping a service tile before the settings list arrives, or when it has fewer
                // than position+1 entries, triggers a fresh request instead of opening a page.
                NBWebViewActivity.intentActivity(getActivity(), setlist.get(position).getUrl(), setlist.get(position).getName(), "0", "0");
            } else presenter.reqestSettingsearch();
        } else
            Toast.makeText(getActivity(), "请检查你的网络设置", Toast.LENGTH_SHORT).show();
    }


    public static boolean isEmpty(CharSequence str) {
        // Null and the empty string both count as empty before any character is examined.
        if (str == null || "".equals(str))
            return true;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only space, tab, carriage return and line feed count as blank, so "  \n" is empty
            // while " a" or a string holding other whitespace is not.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }


    public void showDialog() {
        // Each call builds a new dialog and replaces dlg and the three option text fields with the
        // views of that new dialog.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // The dialog is shown before its content is set, because AlertDialog installs its own
        // layout when it is first shown and a layout set earlier would be replaced.
        dlg.show();
        window.setContentView(R.layout.submit_choose_bottom_dialog);
        //设置弹出窗的位置
        window.setGravity(Gravity.BOTTOM);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window work with the soft keyboard,
        // which a plain AlertDialog window might otherwise not allow.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = getActivity().getWindowManager();
        //获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        Display display = windowManager.getDefaultDisplay();
        // Setting the width to the display width, together with bottom gravity, stretches the
        // dialog along the bottom edge of the screen.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //将属性设置给窗体
        window.setAttributes(lp);
        imageLinear = (LinearLayout) window.findViewById(R.id.image_linear);
        takephotoTxt = (TextView) window.findViewById(R.id.takephoto);
        albumTxt = (TextView) window.findViewById(R.id.album);
        cancleTxt = (TextView) window.findViewById(R.id.cancle);
        imageLinear.setVisibility(View.VISIBLE);

        takephotoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is not left open behind the camera screen.
                dlg.dismiss();
                Intent takephoto = new Intent("android.media.action.IMAGE_CAPTURE");
                // The photo is written to the root of external storage under the user id plus
                // "pic.jpg", e.g. user id "42" gives "42pic.jpg"; userEntity must be non-null
                // here.
                Uri imageUri = Uri.fromFile(new File((Environment.getExternalStorageDirectory()), userEntity.getUserId() + "pic.jpg"));
                takephoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takephoto, CAPTURE_CODE);
            }
        });
        albumTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Opens a picker over the shared external image store, and its result is reported
                // under IMAGE_CODE.
                Intent album = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(album, IMAGE_CODE);
            }
        });
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return true 表示网络可用
     */
    public static boolean NetworkIsAvailable(Context context) {
        // Returns true as soon as any reported network is in the CONNECTED state; a missing
        // service or a null network array gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Results of both the camera request (CAPTURE_CODE) and the album request (IMAGE_CODE) started
     * from the avatar dialog arrive here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
