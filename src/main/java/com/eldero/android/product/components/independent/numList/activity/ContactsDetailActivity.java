/*
 * Shows the detail page for one contact id taken from the Intent and lets the user call, text,
 * email, open its web address, or star it. The detail is requested through ContactsDataLoader with
 * a static handler; a network result is shown, and when it is null or the request reports 404, a
 * locally stored ContactInfo row with the same id is shown instead. The local ContactInfo table
 * doubles as the starred list: a row with that id means starred, so starring saves the record and
 * unstarring deletes it. initViews must run before initHandler, because it opens db and reads
 * cateId, both of which the handler and the request depend on.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.platform.thirdgit.fadingactionbar.FadingActionBar;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.entity.ContactInfo;
import com.eldero.android.product.components.independent.numList.util.ContactsUtil;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.BaseConfig;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 此界面展示：号码详情界面（点击电话号码详情界面）
 */
public class ContactsDetailActivity extends BaseActivity implements OnClickListener {

    private ImageView collectIcon;// 收藏按钮
    private ImageView iconView;// 号码头像
    private TextView titleView, nameView, fixedPhoneView, mobilePhoneView, emailView,
            urlView;// 标题，号码单位名称，固定号码，手机号码，邮箱，网址
    private RelativeLayout backLayout, collectLayout, messageLayout, fixedPhoneLayout,
            mobilePhoneLayout, emailLayout, urlLayout, callLayout, detailLayout;
    private WebView detailWebView;// 详情网页

    /**
     * cateId is the key for both the detail request and every local database lookup by "id".
     */
    private String cateId, title;// 当前号码的id，当前号码的名称
    /**
     * The last non-null record from the network; it is preferred over dbItem when starring, and
     * refreshCollectState uses it to refresh a stored row.
     */
    private ContactInfo cachedItem;// 从网络中请求号码的条目
    /**
     * Reassigned by every local lookup, so it is non-null only while a row for cateId exists, or
     * until the next lookup.
     */
    private ContactInfo dbItem;// 从数据中请求号码的条目

    private FadingActionBar actionBar;
    private View headerView;
    private DbManager db;
    private DbManager.DaoConfig daoConfig;

    private AlertDialog dialog;//弹出框

    /**
     * Static, so it is shared by every instance of this screen, and each onCreate replaces it with
     * a handler bound to the newest activity.
     */
    private static Handler handler;// 与数据库和网络交互
    private String detailHtml;// 详情网页内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header layout holds the back, star and title views, and the content layout holds the
        // detail fields; initViews looks them up from these two layouts.
        actionBar = (FadingActionBar) new FadingActionBar()
                .actionBarBackground(R.color.top_bg_color)
                .headerLayout(R.layout.contacts_detail_header_activity)
                .contentLayout(R.layout.contacts_detail_activity);
        setContentView(actionBar.createView(this));
        actionBar.initActionBar(this);
        // 初始化UI控件和其他变量
        initViews();
        // 初始化handler
        initHandler();
        // 各个控件添加监听事件
        setClickListeners();
    }

    /**
     * 点击事件监听
     */
    private void setClickListeners() {
        backLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        fixedPhoneLayout.setOnClickListener(this);
        mobilePhoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
    }

    /**
     * 初始化handler
     */
    @SuppressWarnings("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 888:
                        // A null record on the 888 path falls back to the stored starred copy, so
                        // a starred contact can still be shown when the network returns nothing.
                        cachedItem = (ContactInfo) msg.obj;
                        if (cachedItem != null) {
                            // 展示详细内容界面
                            showContact(cachedItem);
                        } else {
                            try {
                                dbItem = db.selector(ContactInfo.class).where("id", "=", cateId)
                                        .findFirst();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            if (dbItem != null) {
                                // 展示详细内容界面
                                showContact(dbItem);
                            } else {
                                ToastUtils.getInstance().show("数据获取失败，请稍后重试", context);
                            }
                        }
                        // 获取收藏状态
                        refreshCollectState();
                        break;
                    case 404:
                        // 从数据库获取号码详情内容
                        try {
                            // Unlike the 888 path, a database failure here is only logged and no
                            // toast is shown.
                            dbItem = db.selector(ContactInfo.class).where("id", "=", cateId)
                                    .findFirst();
                            if (dbItem != null) {
                                // 展示详细内容界面
                                showContact(dbItem);
                            } else {
                                ToastUtils.getInstance().show("数据获取失败，请稍后重试", context);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // 请求号码详情数据
        new ContactsDataLoader(this, handler).requestDetail(cateId);
    }

    /**
     * 展示详细内容界面
     */
    private void showContact(ContactInfo contactInfo) {
        // 显示收藏按钮
        this.collectLayout.setVisibility(View.VISIBLE);

        String icon = contactInfo.getIcon();
        // The icon is loaded only when its value is not the empty string; otherwise the layout's
        // default image stays.
        if (!"".equals(icon)) {
            XImageUtils.loadImage(icon, iconView, new org.xutils.common.Callback.CommonCallback<Drawable>() {

                @Override
                public void onSuccess(Drawable drawable) {
                    iconView.setImageBitmap(XImageUtils.drawableToBitmap(drawable));
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }
            });
        }
        nameView.setText(contactInfo.getName());

        // Each optional field follows the same rule: an empty or null value hides its whole row,
        // so its click target also disappears.
        String fixedPhone = contactInfo.getFixedPhone();
        if (TextUtils.isEmpty(fixedPhone)) {
            fixedPhoneLayout.setVisibility(View.GONE);
        } else {
            fixedPhoneLayout.setVisibility(View.VISIBLE);
            fixedPhoneView.setText(fixedPhone);
        }

        String mobilePhone = contactInfo.getMobilePhone();
        if (TextUtils.isEmpty(mobilePhone)) {
            mobilePhoneLayout.setVisibility(View.GONE);
        } else {
            mobilePhoneLayout.setVisibility(View.VISIBLE);
            mobilePhoneView.setText(mobilePhone);
        }

        String email = contactInfo.getEmail();
        if (TextUtils.isEmpty(email)) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(email);
        }

        String url = contactInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            urlLayout.setVisibility(View.GONE);
        } else {
            urlLayout.setVisibility(View.VISIBLE);
            urlView.setText(url);
        }

        this.detailHtml = contactInfo.getDetail();
        if (TextUtils.isEmpty(detailHtml)) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            // The fragment is wrapped in a page with a device-width viewport and fixed body
            // styling, so font size and colour come from this wrapper and not from the server.
            detailHtml = "<html>\n\t<head>\n\t\t<meta charset=\"utf-8\">\n\t\t<meta name=\"viewport\" " +
                    "content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n\t\t<title></title>\n\t</head><style type=\"text/css\">body {margin: 0px;background-color:#ffffff; line-height:26px;font-size:14px;color:#7A7A7A;word-wrap: break-word;overflow: auto;background: #ffffff; }</style><body >"
                    + detailHtml + "</body></html>";
            // Loaded with an empty base URL, so relative links or resources inside the fragment
            // have no origin to resolve against.
            detailWebView.loadDataWithBaseURL("", detailHtml, "text/html", "UTF-8", "");
        }
    }

    /**
     * 初始化UI控件和其他变量
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initViews() {
        // The back, star, title and star icon views live in the fading header and are found
        // through headerView; the rest come from the content layout.
        this.headerView = actionBar.getHeaderView();
        this.backLayout = (RelativeLayout) headerView.findViewById(R.id.top_back_rl);
        this.collectLayout = (RelativeLayout) headerView.findViewById(R.id.top_collect_rl);
        this.titleView = (TextView) headerView.findViewById(R.id.tv_title);
        this.collectIcon = (ImageView) headerView.findViewById(R.id.img_collect);

        this.iconView = (ImageView) findViewById(R.id.img_icon);
        this.detailWebView = (WebView) findViewById(R.id.wv_detail);
        this.messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
        this.callLayout = (RelativeLayout) findViewById(R.id.rl_call);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.fixedPhoneView = (TextView) findViewById(R.id.tv_fixedphone);
        this.mobilePhoneView = (TextView) findViewById(R.id.tv_mobilephone);
        this.emailView = (TextView) findViewById(R.id.tv_email);
        this.urlView = (TextView) findViewById(R.id.tv_url);
        this.iconView = (ImageView) findViewById(R.id.img_icon);
        this.fixedPhoneLayout = (RelativeLayout) findViewById(R.id.rl_fixedphone);
        this.mobilePhoneLayout = (RelativeLayout) findViewById(R.id.rl_mobilephone);
        this.emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
        this.urlLayout = (RelativeLayout) findViewById(R.id.rl_url);
        this.detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);

        this.detailWebView.setBackgroundColor(0);
        this.detailWebView.setVerticalScrollBarEnabled(false);
        this.detailWebView.setLongClickable(true); // 允许长按
        WebSettings webSetting = this.detailWebView.getSettings();
        // Network image loading is blocked even though automatic image loading is enabled below.
        webSetting.setBlockNetworkImage(true); // 设置没图状态
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        webSetting.setLoadWithOverviewMode(true); // 此设置可调整网页内容自适应屏幕大小

        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        this.detailWebView.setWebChromeClient(new WebChromeClient());
        this.detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked in the detail page open inside this WebView, and returning true
                // stops the system from handling them.
                view.loadUrl(url);
                return true;
            }
        });

        // 获取栏目id
        this.cateId = getIntent().getStringExtra("cateid");

        // 设置当前标题
        this.title = getIntent().getStringExtra("title");
        this.titleView.setText(title);

        // 打开本地数据库
        daoConfig = new DbManager.DaoConfig().setDbName(AppConstants.DB_NAME).setDbVersion(BaseConfig.DB_VERSION)
                .setAllowTransaction(true);
        db = x.getDb(daoConfig);

        // 获取收藏状态
        refreshCollectState();

    }

    /**
     * 监听事件响应
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 返回按钮
            case R.id.top_back_rl:
                finish();
                break;
            // 座机
            case R.id.rl_fixedphone:
                // Uses the text shown in the view, trimmed, as the number, for example " 010-1234
                // " becomes "tel:010-1234".
                startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + fixedPhoneView.getText().toString().trim())));
                break;
            // 手机点击Dialog
            case R.id.rl_mobilephone:
                dialog = new AlertDialog.Builder(context).create();
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                // The custom layout is set after show(), since an AlertDialog installs its own
                // content when it is first shown and this call replaces it.
                dialog.show();
                window.setContentView(R.layout.contacts_alert_dialog);
                window.setGravity(Gravity.CENTER);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                WindowManager manager = getWindowManager();
                DisplayMetrics d = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(d);
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog width is 80% of the screen width, for example 1080 px gives 864 px.
                params.width = (int) (d.widthPixels * 0.8);
                window.setAttributes(params);
                TextView tv1 = (TextView) window.findViewById(R.id.tv1);
                TextView tv2 = (TextView) window.findViewById(R.id.tv2);
                tv1.setText("发短信");
                tv2.setText("打电话");
                // The second option is made visible, and the two options are wired to send an SMS
                // and to call the mobile number, each dismissing the dialog first.
                window.findViewById(R.id.rl_selection2).setVisibility(View.VISIBLE);
                window.findViewById(R.id.rl_selection1).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                                + mobilePhoneView.getText().toString())));
                    }
                });
                window.findViewById(R.id.rl_selection2).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + mobilePhoneView.getText().toString().trim())));
                    }
                });
                break;
            // These message and call buttons always use the mobile number, even when its row is
            // hidden because it is empty.
            case R.id.rl_message:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                        + mobilePhoneView.getText().toString())));
                break;
            case R.id.rl_call:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + mobilePhoneView.getText().toString().trim())));
                break;
            case R.id.rl_email:
                // No matching email app makes startActivity throw, and the toast reports it
                // instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                            + emailView.getText().toString().trim())));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance().show("尚未找到邮件应用！", context);
                }
                break;
            case R.id.rl_url:
                try {
                    // The URL text is used exactly as shown; a value with no scheme or no browser
                    // to open it ends in the catch.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(urlView.getText().toString())));
                } catch (Exception e) {
                    ToastUtils.getInstance().show("不合法的网页地址或尚未安装网页浏览器！", context);
                }
                break;

            // 收藏按钮
            case R.id.top_collect_rl:
                try {
                    // The current star state is read from the database, not from the icon, so this
                    // toggle always follows what is stored.
                    if (db.selector(ContactInfo.class).where("id", "=", cateId).findFirst() != null) {// 已收藏
                        collectIcon.setImageResource(R.drawable.contacts_detail_collect);
                        // Unstarring deletes every row whose id matches cateId.
                        db.delete(ContactInfo.class, WhereBuilder.b("id", "=", cateId));
                        ToastUtils.getInstance().show("已取消星标", context);
                    } else {// 未收藏
                        try {
                            // The network record is starred when present, otherwise the stored
                            // one; a sort key from the name is set before saving.
                            if (cachedItem != null) {
                                cachedItem.setSortKey(ContactsUtil.getSortKey(cachedItem.getName()));
                                db.saveOrUpdate(cachedItem);
                                collectIcon
                                        .setImageResource(R.drawable.contacts_detail_collect_press);
                                ToastUtils.getInstance().show("添加星标成功", context);
                            } else {
                                if (dbItem != null) {
                                    dbItem.setSortKey(ContactsUtil.getSortKey(dbItem.getName()));
                                    db.saveOrUpdate(dbItem);
                                    collectIcon
                                            .setImageResource(R.drawable.contacts_detail_collect_press);
                                    ToastUtils.getInstance().show("添加星标成功", context);
                                } else {
                                    collectIcon.setImageResource(R.drawable.contacts_detail_collect);
                                    ToastUtils.getInstance().show("添加星标失败", context);
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                            collectIcon.setImageResource(R.drawable.contacts_detail_collect);
                            ToastUtils.getInstance().show("添加星标失败", context);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获得收藏状态
     */
    private void refreshCollectState() {
        try {
            // Also refreshes dbItem, which the handler and the star toggle use as the fallback
            // record.
            dbItem = db.selector(ContactInfo.class).where("id", "=", cateId).findFirst();
            if (dbItem != null) {// 已收藏
                collectIcon.setImageResource(R.drawable.contacts_detail_collect_press);
                Log.i("devuser01", "img_collect==dbentity!=null");
                // A contact that is already starred gets its stored row replaced with the latest
                // network record, with its sort key recomputed.
                if (cachedItem != null) {// 更新数据
                    cachedItem.setSortKey(ContactsUtil.getSortKey(cachedItem.getName()));
                    db.saveOrUpdate(cachedItem);
                }

            } else {// 未收藏
                Log.i("devuser01", "img_collect==dbentity==null");
                collectIcon.setImageResource(R.drawable.contacts_detail_collect);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
