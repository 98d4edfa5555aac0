/*
 * Runs the home screen: it asks an IndexFrame presenter for a channel list, builds a bottom tab
 * bar from it, and swaps child pages inside R.id.product_home_fl as tabs are chosen. initData
 * starts the requests, and the presenter answers through showChannelsList on success or showToast
 * on failure. showChannelsList splits the list into tab channels and an overflow "more" list, then
 * rebuilds the tabs, and adding the first tab selects it, which creates the first page. Pages are
 * created lazily into the fragment1–fragment6 fields and switched by hiding them all and then
 * adding or showing one in a single transaction. The fourth tab picks a login page or a signed-in
 * page from UserBlf, and their callbacks re-select that tab to swap them.
 */
package com.eldero.android.product.application.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.BarUtils;
import com.fenghj.android.utilslibrary.OsUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.googleQRCode.QRCodeActivity;
import com.eldero.android.product.application.nbzw.shouye.fragment.NBInfoListBannerFragment;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.MyConsultationContent;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.application.control.fragment.HomeMyLoginFragment;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameContract;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFramePresenter;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
import com.eldero.android.product.view.HomeMoreDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class HomeCenterFragment extends BaseFragment<IndexFrameContract.Presenter> implements IndexFrameContract.View {

    @ViewInject(R.id.general_toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.home_tablayout)
    private TabLayout mTabLayout;

    @ViewInject(R.id.home_progressbar)
    private ProgressBar homePb;

    @ViewInject(R.id.home_reload_tv)
    private TextView reloadTv;

    /**
     * Status-bar placeholder view. It is tinted through setStatusBarPlaceColor, hidden together
     * with top_layout for tab tags 2 to 4, and hidden for good below KitKat.
     */
    @ViewInject(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;

    @ViewInject(R.id.home_bottom_ll)
    private LinearLayout bottomLl;

    @ViewInject(R.id.search_et)
    private EditTextWithDelete editTextWithDelete;

    @ViewInject(R.id.im_QR)
    private ImageView im_QR;

    /**
     * Top search/QR area. Only tab tags 0 and 1 make it visible; every other tag hides it.
     */
    @ViewInject(R.id.top_scroll)
    public RelativeLayout top_layout;

    /**
     * Page cache kept across tab switches: fragment1 to fragment3 hold channels 0 to 2, fragment4
     * the login page, fragment5 channel 4 when there is no more tab, and fragment6 the signed-in
     * page. A null field means that page has not been created yet.
     */
    private Fragment fragment1, fragment2, fragment3, fragment4, fragment5, fragment6;
    private String url;
    /**
     * Re-read by getUserMsg each time tab 3 is shown. Null means no signed-in user, so the login
     * page is chosen.
     */
    private UserEntity user = null;
    private UserBlf userBlf;
    /**
     * Records which page tab 3 last chose: true for the signed-in page and false for the login
     * page.
     */
    private boolean isShowUser = false;

    /**
     * Channels that get their own tab. A tab's tag is its index in this list, so onTabSelected can
     * map tag i to channelsList.get(i).
     */
    private List<IndexFrameEntity.ChannelsBean> channelsList = new ArrayList<>();
    /**
     * Channels from the fifth onward, filled only when more than five arrive. When it is
     * non-empty, tag 4 belongs to the "more" tab rather than to a fifth channel page.
     */
    private List<IndexFrameEntity.ChannelsBean> moreChannelsList = new ArrayList<>();
    /**
     * Recreated on every QR tap from the current activity.
     */
    RxPermissions rxPermissions;

    @Override
    public int getContentViewId() {
        return R.layout.frament_home_center;
    }

    /**
     * 根据状态栏颜色来调整状态栏图标颜色,只支持部分机型,详情请看 { BarUtils }
     */
    protected void setStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
        // Dark icons are asked for through MIUI, Flyme or the platform API from Android M upward,
        // tried in that order. Other devices cannot switch the icon mode here.
        if (fontIconDark) {
            if (OsUtils.isMIUI()) {
                BarUtils.setStatusBarModeByMIUI(getActivity(), true);
            } else if (OsUtils.isFlyme()) {
                BarUtils.setStatusBarModeByFlyme(getActivity(), true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BarUtils.setStatusBarMode(getActivity(), true);
            } else {
                // On devices that cannot darken icons, a plain white placeholder is swapped for a
                // fixed non-white colour, so the light status-bar icons are not drawn on white.
                if (statusBarPlaceColor == Color.WHITE) {
                    statusBarPlaceColor = 0xFFCCCCCC;
                }
            }
        }
        // The placeholder colour is applied whether or not dark icons were requested.
        setStatusBarPlaceColor(statusBarPlaceColor);
    }

    private void setStatusBarPlaceColor(int statusColor) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }

    @Override
    public void initView() {

        // Below KitKat the placeholder is hidden and the status bar is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBar(true, Color.WHITE);
        } else {
            if (mViewStatusBarPlace != null)
                mViewStatusBarPlace.setVisibility(View.GONE);
        }

        // The menu is inflated before its listeners are set. The long-click binding is posted to
        // the next main-loop pass so that the toolbar_search item view has a chance to exist
        // before findViewById looks it up.
        mToolbar.inflateMenu(R.menu.menu_home);
        //左菜单
        mToolbar.setNavigationOnClickListener(this::openSlideMenu);
        //搜索菜单
        mToolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
        //设置菜单长按监听
        new Handler().post(this::bindSearchLongClick);

        //切换频道
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every cached page is hidden in the same transaction, so after commit only the
                // page added or shown below is visible.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (fragment1 != null) transaction.hide(fragment1);
                if (fragment2 != null) transaction.hide(fragment2);
                if (fragment3 != null) transaction.hide(fragment3);
                if (fragment4 != null) transaction.hide(fragment4);
                if (fragment5 != null) transaction.hide(fragment5);
                if (fragment6 != null) transaction.hide(fragment6);

                // Tags 0–3 map to fixed content. Tag 4 shows the fifth channel when there is no
                // more tab. The more tab is handled only on reselect.
                switch ((int) tab.getTag()) {
                    case 0:
                        top_layout.setVisibility(View.VISIBLE);
                        mViewStatusBarPlace.setVisibility(View.VISIBLE);
                        if (fragment1 == null) {
                            // The first channel's page must be an NBInfoListBannerFragment, or
                            // this cast throws ClassCastException. Its change-page callback jumps
                            // to tab 2 through setSelectTab.
                            fragment1 = FragmentFactory.getFromIndexFrame(channelsList.get(0));
                            ((NBInfoListBannerFragment) fragment1).setOnChangePageListener(new NBInfoListBannerFragment.onChangePageListener() {
                                @Override
                                public void changePage() {
                                    setSelectTab(2);
                                }
                            });
                            transaction.add(R.id.product_home_fl, fragment1, "1");
                        } else {
                            transaction.show(fragment1);
                        }
                        // Each case commits its own transaction. Tag 4 with a more list skips the
                        // commit, so the hides queued above are dropped.
                        transaction.commit();
                        break;
                    case 1:
                        top_layout.setVisibility(View.VISIBLE);
                        mViewStatusBarPlace.setVisibility(View.VISIBLE);
                        if (fragment2 == null) {
                            fragment2 = FragmentFactory.getFromIndexFrame(channelsList.get(1));
                            transaction.add(R.id.product_home_fl, fragment2, "2");
                        } else {
                            transaction.show(fragment2);
                        }
                        transaction.commit();
                        break;
                    case 2:
                        // Tags 2 to 4 hide the top area and the status-bar placeholder. Those
                        // pages sit right under the status bar.
                        top_layout.setVisibility(View.GONE);
                        mViewStatusBarPlace.setVisibility(View.GONE);
                        if (fragment3 == null) {
                            fragment3 = FragmentFactory.getFromIndexFrame(channelsList.get(2));
                            transaction.add(R.id.product_home_fl, fragment3, "3");
                        } else {
                            transaction.show(fragment3);
                        }
                        transaction.commit();
                        break;
                    case 3:
                        top_layout.setVisibility(View.GONE);
                        mViewStatusBarPlace.setVisibility(View.GONE);
                        // The user is read fresh on each selection, so a sign-in or sign-out made
                        // elsewhere picks the right page. With user null the login page is used,
                        // and otherwise the signed-in page.
                        getUserMsg();
                        if (user == null) {
                            isShowUser = false;
                            if (fragment4 == null) {
                                fragment4 = new HomeMyLoginFragment();
                                // The login page is registered with its login listener only when
                                // it is first created, and setListenerloginout rebinds it later.
                                transaction.add(R.id.product_home_fl, fragment4, "4");
                                setListenerlogin(fragment4, 3);
                            } else {
                                transaction.show(fragment4);
                            }
                        } else {
                            isShowUser = true;
                            if (fragment6 == null) {
                                fragment6 = new ProductMineFragment();
                                // The signed-in page is added under the same tag "4" as the login
                                // page, since both belong to tab 3.
                                transaction.add(R.id.product_home_fl, fragment6, "4");
                                setListenerloginout(fragment6, 3);
                            } else {
                                transaction.show(fragment6);
                                // Hide and show do not run the fragment's resume lifecycle, so
                                // onResume is called by hand each time the cached signed-in page
                                // returns.
                                fragment6.onResume();
                            }
                        }
                        transaction.commit();
                        break;
                    case 4:
                        // Tag 4 is a real page only when there is no overflow list. With a more
                        // list the transaction is never committed, so the current page stays and
                        // the dialog is left to onTabReselected.
                        if (moreChannelsList == null || moreChannelsList.isEmpty()) {
                            top_layout.setVisibility(View.GONE);
                            mViewStatusBarPlace.setVisibility(View.GONE);
                            if (fragment5 == null) {
                                fragment5 = FragmentFactory.getFromIndexFrame(channelsList.get(4));
                                transaction.add(R.id.product_home_fl, fragment5, "5");
                            } else {
                                transaction.show(fragment5);
                            }
                            transaction.commit();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already-selected more tab reopens the dialog. Its first tap arrives
                // through onTabSelected, which does nothing for it. The dialog is given the bottom
                // bar height.
                if ((int) tab.getTag() == 4 && moreChannelsList != null && moreChannelsList.size() > 0) {
                    HomeMoreDialog dialog = new HomeMoreDialog(getActivity(), moreChannelsList, bottomLl.getHeight());
                    dialog.show();
                }
            }
        });

        //重新加载
        reloadTv.setOnClickListener(this::onReloadClick);

        // The search field acts as a button. A tap opens SearchInfoActivity instead of editing
        // text in place.
        editTextWithDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });

        im_QR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is requested before scanning. compose(bindToLifecycle())
                // ties the subscription to this fragment's lifecycle, so results are not delivered
                // after it ends.
                rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CAMERA)
                        .compose(bindToLifecycle())
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                                // Request code 100 is the one onActivityResult checks to handle
                                // the scanned text.
                                startActivityForResult(intent,100);
                            } else {
                                Toast.makeText(getActivity(), "您已拒绝授权，将无法正常使用此功能！", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * The host activity must be a SlideMenuActivity, or the cast throws. The guard skips the call
     * while the fragment is detached.
     */
    final void openSlideMenu(View v) {
        if (getActivity() != null && isAdded()) {
            SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
            slideMenuActivity.showMenu();
        }
    }

    /**
     * Returns true for every item, so all toolbar menu clicks count as handled even when they are
     * not the search item.
     */
    final boolean onToolbarMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_search) {
            startActivity(new Intent(getActivity(), SearchInfoActivity.class));
        }
        return true;
    }

    /**
     * Runs from the Handler post in initView. The null check covers the case where the menu item
     * view has not been created yet. The listener returns false, so long presses are not consumed.
     */
    final void bindSearchLongClick() {
        View v = mToolbar.findViewById(R.id.toolbar_search);
        if (v != null) {
            v.setOnLongClickListener(view -> false);
        }
    }

    /**
     * Shows the progress bar and hides the reload link before a new network request. The answer
     * arrives in showChannelsList or showToast, which set both views again.
     */
    final void onReloadClick(View view) {
        homePb.setVisibility(View.VISIBLE);
        reloadTv.setVisibility(View.GONE);
        presenter.requestChannelsList();
    }

    /**
     * 初始化频道导航栏
     */
    private void initTabLayout() {
        // Rebuilds the whole tab bar from channelsList and moreChannelsList. removeAllTabs stops
        // repeated presenter results from stacking duplicate tabs.
        bottomLl.setVisibility(View.VISIBLE);
        mTabLayout.removeAllTabs();

        for (int i = 0; i < channelsList.size(); i++) {
            IndexFrameEntity.ChannelsBean entity = channelsList.get(i);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
            ImageView tabIv = view.findViewById(R.id.tab_iv);
            TextView tabTv = view.findViewById(R.id.tab_tv);
            // Fixed icons are set only for indexes 0 to 3. A fifth channel tab (index 4 with no
            // more list) gets no icon here.
            if(0 ==i){
                tabIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_shouye));
            }else if (1 ==i){
                tabIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_yaowen));
            }else if (2 ==i){
                tabIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_bianming));
            }else if (3 ==i){
                tabIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_wode));
            }

            tabTv.setText(entity.getName());
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            // The tag is the channel's index. onTabSelected and onTabReselected read it back with
            // an int cast.
            tab.setTag(i);
            // Adding the first tab as selected fires onTabSelected with tag 0, which creates and
            // adds fragment1.
            mTabLayout.addTab(tab, i == 0);//默认首条被选中
        }

        // The more tab always gets tag 4. With a more list there are exactly four channel tabs, so
        // tag 4 is not taken by a channel.
        if (moreChannelsList != null && moreChannelsList.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
            ImageView tabIv = view.findViewById(R.id.tab_iv);
            TextView tabTv = view.findViewById(R.id.tab_tv);

            // The more icon is a local resource, tinted by selection state like the network icons.
            tintTabImg(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_home_tab_more), tabIv);
            tabTv.setText("更多");
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            tab.setTag(4);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    public void initData() {
        // userBlf must exist before tab 3 is first selected, because getUserMsg reads through it.
        userBlf = new UserBlf(getActivity(), null);
        // Two requests are made in a row. Each result reaches showChannelsList, and the isRefresh
        // flag tells which progress state to show.
        presenter.getChannelsList();
        presenter.requestChannelsList();
    }

    @Override
    public void setPresenter() {
        presenter = new IndexFramePresenter();
    }

    @Override
    public void showChannelsList(List<IndexFrameEntity.ChannelsBean> list, boolean isRefresh) {
        // Both lists are cleared before being refilled, so a second result never mixes with the
        // first.
        moreChannelsList.clear();
        channelsList.clear();
        if (isRefresh) {
            // On a refresh only fragment1 is removed and nulled. The next tag-0 selection then
            // rebuilds it from the new first channel, while other cached pages are kept.
            if (fragment1 != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(fragment1);
                transaction.commit();
                fragment1 = null;
            }
            if (list != null && list.size() > 0) {
                homePb.setVisibility(View.GONE);
                reloadTv.setVisibility(View.GONE);
            } else {
                homePb.setVisibility(View.GONE);
                // A refreshed empty result is final, so the progress bar gives way to the reload
                // link.
                reloadTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (list != null && list.size() > 0) {
                homePb.setVisibility(View.GONE);
                reloadTv.setVisibility(View.GONE);
            } else {
                // A non-refresh empty result leaves the progress bar showing, so the outcome waits
                // for the refreshed result.
                homePb.setVisibility(View.VISIBLE);
                reloadTv.setVisibility(View.GONE);
            }
        }

        // Example: a 7-item list puts items 0 to 3 into channelsList and items 4 to 6 into
        // moreChannelsList, giving four tabs plus more. A list of 2 to 5 items becomes
        // channelsList as is, one tab per item and no more tab.
        if (list != null && list.size() > 1) {
            if (list.size() > 5) {
                for (int i = 0; i < list.size(); i++) {
                    if (i >= 4) {
                        moreChannelsList.add(list.get(i));
                    } else {
                        channelsList.add(list.get(i));
                    }
                }
            } else {
                // channelsList now refers to the list object the presenter passed in, not a copy.
                channelsList = list;
            }
            initTabLayout();
        } else {
            // With zero or one channel there is no tab bar. A single channel is shown on its own,
            // and an empty or null list adds no page.
            bottomLl.setVisibility(View.GONE);
            // The single-channel page is added without the NBInfoListBannerFragment cast or
            // change-page listener that tag 0 uses.
            if (list != null && list.size() == 1) {
                channelsList = list;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (fragment1 != null) transaction.hide(fragment1);
                if (fragment1 == null) {
                    fragment1 = FragmentFactory.getFromIndexFrame(channelsList.get(0));
                    transaction.add(R.id.product_home_fl, fragment1, "1");
                } else {
                    transaction.show(fragment1);
                }
                transaction.commit();
            }
        }
    }


    /**
     * 加载 tab 替换
     */
    private void loadTabImg(ImageView imageView, String imgUrl) {
        // Loads a tab icon from a URL and tints it on success. Errors and cancels leave the
        // ImageView unchanged.
        XImageUtils.loadNetImage(imgUrl, imageView, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                tintTabImg(result, imageView);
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
     * tab 图标按选中/按下状态着色
     */
    private void tintTabImg(Drawable drawable, ImageView imageView) {

        // Colours line up by index with stateResIds below: theme colour when selected or pressed,
        // and a fixed grey otherwise.
        int[] colorResIds = {
                ContextCompat.getColor(getActivity(), R.color.app_theme_color),
                ContextCompat.getColor(getActivity(), R.color.app_theme_color),
                Color.parseColor("#A0998E")
        };

        // ColorStateList uses the first state set that matches. The empty set matches any state,
        // so it must stay last, or it would hide the selected and pressed entries.
        int[][] stateResIds = {
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        // The same drawable is registered for all three states. Only the tint list changes its
        // look between states.
        ColorStateList colorStateList = new ColorStateList(stateResIds, colorResIds);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(stateResIds[0], drawable);
        stateListDrawable.addState(stateResIds[1], drawable);
        stateListDrawable.addState(stateResIds[2], drawable);
        Drawable.ConstantState drawableConstantState = stateListDrawable.getConstantState();
        // A fresh copy is made from the constant state when one exists, falling back to the
        // StateListDrawable itself.
        Drawable shadowDrawable = (drawableConstantState != null) ? drawableConstantState.newDrawable() : stateListDrawable;
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(shadowDrawable).mutate();

        //设置状态图设置
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        imageView.setImageDrawable(wrappedDrawable);
    }

    @Override
    public void showToast(String msg) {
        // Failure path from the presenter. The reload link appears only when no channels were
        // loaded before. Otherwise the existing tabs stay usable and just the message is shown.
        if (channelsList != null && channelsList.size() > 0) {
            homePb.setVisibility(View.GONE);
            reloadTv.setVisibility(View.GONE);
        } else {
            homePb.setVisibility(View.GONE);
            reloadTv.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShort(msg);
    }

    public void HideHomeBottom() {
        if (getActivity() != null && isAdded()) {
            // The bottom bar exists only with more than one channel, so a single-channel screen is
            // never touched. The slide-down animation runs as the bar is hidden.
            if (channelsList != null && channelsList.size() > 1) {
                bottomLl.setVisibility(View.GONE);
                bottomLl.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_down));
            }
        }
    }

    public void showHomeBottom() {
        if (getActivity() != null && isAdded()) {
            // The mirror of HideHomeBottom: with more than one channel the bar is shown again with
            // the slide-up animation.
            if (channelsList != null && channelsList.size() > 1) {
                bottomLl.setVisibility(View.VISIBLE);
                bottomLl.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_up));
            }
        }
    }

    //设置主页显示哪一个Tab页
    private void setSelectTab(int i) {
        // Switches pages from code rather than from a tab tap, following the same
        // hide-all-then-show steps as onTabSelected. Only indexes 2 and 3 also move the tab bar's
        // selection.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment1 != null) transaction.hide(fragment1);
        if (fragment2 != null) transaction.hide(fragment2);
        if (fragment3 != null) transaction.hide(fragment3);
        if (fragment4 != null) transaction.hide(fragment4);
        if (fragment5 != null) transaction.hide(fragment5);
        if (fragment6 != null) transaction.hide(fragment6);
        switch (i) {
            case 0:
                top_layout.setVisibility(View.VISIBLE);
                mViewStatusBarPlace.setVisibility(View.VISIBLE);
                if (fragment1 == null) {
                    fragment1 = FragmentFactory.getFromIndexFrame(channelsList.get(0));
                    ((NBInfoListBannerFragment) fragment1).setOnChangePageListener(new NBInfoListBannerFragment.onChangePageListener() {
                        @Override
                        public void changePage() {
                            setSelectTab(2);
                        }
                    });
                    transaction.add(R.id.product_home_fl, fragment1, "1");
                } else {
                    transaction.show(fragment1);
                }
                transaction.commit();
                break;
            case 1:
                top_layout.setVisibility(View.VISIBLE);
                mViewStatusBarPlace.setVisibility(View.VISIBLE);
                if (fragment2 == null) {
                    fragment2 = FragmentFactory.getFromIndexFrame(channelsList.get(1));
                    transaction.add(R.id.product_home_fl, fragment2, "2");
                } else {
                    transaction.show(fragment2);
                }
                transaction.commit();
                break;
            case 2:
                // Moves the tab highlight to tab 2 so the bar matches the page that called
                // changePage.
                mTabLayout.getTabAt(2).select();
                top_layout.setVisibility(View.GONE);
                mViewStatusBarPlace.setVisibility(View.GONE);
                if (fragment3 == null) {
                    fragment3 = FragmentFactory.getFromIndexFrame(channelsList.get(2));
                    transaction.add(R.id.product_home_fl, fragment3, "3");
                } else {
                    transaction.show(fragment3);
                }
                transaction.commit();
                break;
            case 3:
                // Moves the highlight to tab 3 before the login or signed-in page is chosen.
                mTabLayout.getTabAt(3).select();
                top_layout.setVisibility(View.GONE);
                mViewStatusBarPlace.setVisibility(View.GONE);
                getUserMsg();
                if (user == null) {
                    isShowUser = false;
                    if (fragment4 == null) {
                        fragment4 = new HomeMyLoginFragment();
                        transaction.add(R.id.product_home_fl, fragment4, "4");
                        setListenerlogin(fragment4, 3);
                    } else {
                        transaction.show(fragment4);
                    }
                } else {
                    isShowUser = true;
                    if (fragment6 == null) {
                        fragment6 = new ProductMineFragment();
                        transaction.add(R.id.product_home_fl, fragment6, "4");
                        setListenerloginout(fragment6, 3);
                    } else {
                        transaction.show(fragment6);
                        fragment6.onResume();
                    }
                }
                transaction.commit();
                break;
            case 4:
                top_layout.setVisibility(View.GONE);
                mViewStatusBarPlace.setVisibility(View.GONE);
                // Index 4 opens the more dialog when an overflow list exists, sized by the bottom
                // bar's height. In that case this transaction is never committed.
                if (moreChannelsList != null && moreChannelsList.size() > 0) {
                    HomeMoreDialog dialog = new HomeMoreDialog(getActivity(), moreChannelsList, bottomLl.getHeight());
                    dialog.show();
                } else {
                    if (fragment5 == null) {
                        fragment5 = FragmentFactory.getFromIndexFrame(channelsList.get(4));
                        transaction.add(R.id.product_home_fl, fragment5, "5");
                    } else {
                        transaction.show(fragment5);
                    }
                    transaction.commit();
                }
                break;
            default:
                break;
        }
    }

    private void getUserMsg() {
        // Refreshes the cached user from UserBlf. Callers treat null as signed out.
        user = userBlf.getUser();

    }

    //登录监听
    private void setListenerlogin(Fragment fragment, int i) {
        // After a login, setSelectTab(3) re-reads the user and creates or shows fragment6. The
        // logout listener is then bound to fragment6, and since that field is read when the
        // callback runs, it is the page just created.
        if (fragment != null) {
            ((HomeMyLoginFragment) fragment).setLoginListener(() -> {
                setSelectTab(i);
                setListenerloginout(fragment6, 3);
            });
        }
    }

    //注销登录监听
    private void setListenerloginout(Fragment fragment, int i) {
        // After a logout, setSelectTab(3) switches tab 3 back to the login page, then rebinds its
        // login listener so the next sign-in swaps the pages again.
        if (fragment != null) {
            ((ProductMineFragment) fragment).setLoginOutListener(() -> {
                setSelectTab(i);
                setListenerlogin(fragment4, 3);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != 33 && resultCode != 44) {
            if (data != null) {

            }
        } else {
            if (data != null) {
                if ("readok".equals(data.getStringExtra("result"))) {

                }
            }
        }
        // Handles the scan started by the QR button with request code 100. A null data intent, as
        // from a cancelled scan, does nothing.
        if (requestCode == 100) {
            if(data != null){
                String inputText = data.getStringExtra("result");
                if (inputText.startsWith("http://") || inputText.startsWith("https://")) {
                    NBWebViewActivity.intentActivity(getActivity(), inputText, "", "0", "0");
                } else {
                    try {
                        // Other text must be a JSON object. For example
                        // {"questioncode":"A1","searchid":"9"} opens MyConsultationContent with
                        // questcode "A1" and searchid "9".
                        JSONObject jo = new JSONObject(inputText);
                        // Both keys must be present and non-null. If either fails, the user is
                        // told the code is not a progress-type QR code.
                        if (!jo.isNull("questioncode") && !jo.isNull("searchid")) {
                            String questioncode = jo.getString("questioncode");
                            String searchid = jo.getString("searchid");
                            Intent intent = new Intent(getActivity(), MyConsultationContent.class);
                            // The extra key here is "questcode", not the JSON key "questioncode",
                            // and from is always "1" for this path.
                            intent.putExtra("from", "1");
                            intent.putExtra("questcode", questioncode);
                            intent.putExtra("searchid", searchid);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("该二维码不是办事进度类型的二维码");
                        }
                    } catch (JSONException e) {
                        // Text that is not valid JSON gets the same message as JSON that lacks the
                        // keys.
                        e.printStackTrace();
                        ToastUtils.showShort("该二维码不是办事进度类型的二维码");
                    }
                }
            }
        }
    }
}
