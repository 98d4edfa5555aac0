/*
 * Both ways of opening fill picUrls and picTexts with one entry per picture, then call
 * setupGallery to build the pager and show the counter and captions for curPosition. In the
 * request path, ArticleBlf posts its result to the handler created in initView, which appends the
 * article's pictures before calling setupGallery. Each page change updates curPosition and the
 * captions. When the page is opened with from set to "push", the back button first starts the home
 * screen.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryListeners;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryPagerAdapter;
import com.eldero.android.platform.thirdgit.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.product.R;
import com.eldero.android.product.base.article.mvc.ArticleBlf;
import com.eldero.android.product.base.article.mvc.ArticleEntity;
import com.eldero.android.product.base.article.mvc.ArticlePicsEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

/**
 * 图集浏览。两种打开方式：intent()传图集资讯，按titleid和resourceid请求图说文章的图片；
 * 或者"bundle"里直接给图片地址（pic_imgs、curPos、picture_title、picture_text），如文章正文里点击图片
 */
public class PhotoBrowseActivity extends BaseActivity {
    private GalleryViewPager galleryPager;
    private GalleryPagerAdapter galleryAdapter;
    private TextView pictureCountText;
    private TextView pictureTitleText;
    private TextView pictureTextView;
    private RelativeLayout backButton;
    /**
     * Parallel lists: picTexts holds the caption for the picture at the same index in picUrls, and
     * showPictureInfo reads both with curPosition.
     */
    private ArrayList<String> picUrls = new ArrayList<String>();
    private ArrayList<String> picTexts = new ArrayList<String>();
    private String pictureTitle = "";
    /**
     * Zero-based; the counter shows it plus one, so position 2 of 5 pictures reads "3/5".
     */
    private int curPosition = 0;
    /**
     * Only set in the request path; in the "bundle" path it stays null, so onBackPressed opens
     * nothing extra.
     */
    private String from;
    private Handler handler;

    public static void intent(Context context, InfoListEntity.InfoEntity bean, String from) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The entity is put as a Serializable under "listEntity", and initView reads it back under
        // the same key along with "from".
        bundle.putSerializable("listEntity", bean);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        intent.setClass(context, PhotoBrowseActivity.class);
        // 推送打开时可能不是Activity的context
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.photobrowse_activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        // 全屏浏览，不用标题栏
        rootLayout.setVisibility(View.GONE);
        galleryPager = (GalleryViewPager) findViewById(R.id.picture_viewPager);
        pictureCountText = (TextView) findViewById(R.id.picture_count);
        pictureTitleText = (TextView) findViewById(R.id.picture_title);
        pictureTextView = (TextView) findViewById(R.id.picture_text);
        backButton = (RelativeLayout) findViewById(R.id.picture_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created without a Looper argument, so handleMessage runs on the thread that ran initView
        // and can update the views; messages with any other what value are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ArticleBlf.CONTENT_PICS) {
                    ArticleEntity contentEntity = (ArticleEntity) msg.obj;
                    // The article title replaces the list title set before the request; a null
                    // picsList leaves the lists empty, and setupGallery then shows only the title.
                    pictureTitle = contentEntity.getTitle();
                    ArrayList<ArticlePicsEntity> picsList = contentEntity.getPicsList();
                    if (picsList != null) {
                        for (ArticlePicsEntity picsEntity : picsList) {
                            picUrls.add(picsEntity.getPicUrl());
                            picTexts.add(picsEntity.getTitleSubText());
                        }
                    }
                    setupGallery();
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    ToastUtils.showShort("图片加载失败");
                }
            }
        };
        // The "bundle" extra takes priority; the listEntity extra is read only when it is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // curPos must be a valid index into pic_imgs, because showPictureInfo reads picTexts
            // at that index.
            curPosition = bundle.getInt("curPos", 0);
            pictureTitle = bundle.getString("picture_title", "");
            ArrayList<String> urls = bundle.getStringArrayList("pic_imgs");
            String pictureText = bundle.getString("picture_text", "");
            if (urls != null) {
                for (String url : urls) {
                    picUrls.add(url);
                    // Every picture gets the same caption, picture_text.
                    picTexts.add(pictureText);
                }
            }
            setupGallery();
        } else {
            from = getIntent().getStringExtra("from");
            // listEntity must be present when no "bundle" extra is given; its title is shown at
            // once while the article loads.
            InfoListEntity.InfoEntity listEntity = (InfoListEntity.InfoEntity) getIntent().getSerializableExtra("listEntity");
            pictureTitleText.setText(listEntity.getInfotitle());
            new ArticleBlf(this, handler).requestContent(listEntity.getInfoId(), listEntity.getResourceId());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    private void setupGallery() {
        // With no pictures, no adapter is set and only the title is shown; the counter and caption
        // keep their layout text.
        if (picUrls.size() == 0) {
            pictureTitleText.setText(pictureTitle);
            return;
        }
        galleryAdapter = new GalleryPagerAdapter(this, picUrls);
        galleryAdapter.setOnPageChangeListener(new GalleryListeners.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                curPosition = pos;
                showPictureInfo();
            }
        });
        galleryPager.setAdapter(galleryAdapter);
        // The pager starts at curPosition, and showPictureInfo is then called directly so the
        // captions are also set for the first page shown.
        galleryPager.setCurrentItem(curPosition);
        showPictureInfo();
    }

    private void showPictureInfo() {
        pictureCountText.setText((curPosition + 1) + "/" + picUrls.size());
        pictureTitleText.setText(pictureTitle);
        pictureTextView.setText(picTexts.get(curPosition));
    }

    /**
     * 从推送打开的页面下面没有主界面，退出前先打开主界面
     */
    @Override
    public void onBackPressed() {
        if ("push".equals(from)) {
            Intent intent = new Intent();
            // The home screen is named by the class name in BaseConfig.HOME_PACKAGE_URL within
            // this app's package; super.onBackPressed still closes this page afterwards.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
