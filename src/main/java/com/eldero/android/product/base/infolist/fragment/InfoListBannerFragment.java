/*
 * Shows a pull-to-refresh, load-more info list whose header holds an auto-scrolling banner pager,
 * an indicator row of dots and a banner title. initView reads the arguments and builds the header
 * and both adapters. onFirstUserVisible asks the presenter for the banner id and the list id. The
 * presenter answers through the View callbacks, which fill the adapters and switch between the
 * progress bar, the list and the no-data text. bannerList, viewpagerPoi and textViews are shared
 * between those callbacks and the page listener, which keeps the title and the selected dot in
 * step with the pager.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DensityUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ScreenUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.zixun.view.ScaleInTransformer;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.application.nbzw.shouye.adapter.NBInfoListAdapter;
import com.eldero.android.product.base.infolist.adapter.InfolistBannerAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.config.BaseConfig;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *  信息列表 banner 的fragment
 */

public class InfoListBannerFragment extends BaseLazyFragment<InfoListConstract.Presenter> implements InfoListConstract.View{
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    private String resourceId;
    private String bannerId;
    /**
     * Read from the IS_SEARCH argument and defaulting to 0, so the search bar stays hidden unless
     * a caller passes a nonzero value.
     */
    private int isSearch;// 0：没有搜索框，1：有搜索框
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    private InfolistBannerAdapter mBannerAdapter;
    private NBInfoListAdapter mListAdapter;
    private AutoScrollViewPager bannerVp;
    private LinearLayout dianLinear;
    private RelativeLayout item_relative1;
    private TextView bannerTitle;
    /**
     * Last banner list handed to showLocalBanner or showBannerList. It is null until then, and the
     * page listener checks for that.
     */
    private List<InfoListEntity.InfoEntity> bannerList;
    /**
     * Last position reported by onPageScrolled. pagerselectdian uses it, reduced modulo the banner
     * count, to pick which dot starts selected when the dots are rebuilt.
     */
    private int viewpagerPoi = 0;
    /**
     * Indicator dots, one per banner. The array stays null until pagerselectdian first runs, which
     * happens only when more than one banner arrives.
     */
    private TextView[] textViews;
    /**
     * The ids and the search flag travel in the arguments Bundle because the framework restores
     * arguments when it recreates a fragment, while constructor parameters would be lost.
     */
    public static InfoListBannerFragment newInstance(String resourceId,String bannerId,int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListBannerFragment infoListBannerFragment = new InfoListBannerFragment();
        infoListBannerFragment.setArguments(bundle);
        return infoListBannerFragment;
    }
    @Override
    protected void onFirstUserVisible() {
        // The progress bar stays up until a callback reaches showInfo or showNodata.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        if(BaseConfig.ISAUTO){
            bannerVp.startAutoScroll();
        }
        // Each id is requested twice, first through queryInfoList and then through requestRefresh,
        // with the same counts. The trailing true marks the banner request and false the list
        // request.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT,true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT,false);

        presenter.requestRefresh(bannerId,  BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId,  BaseConfig.LIST_COUNT,false);
    }

    @Override
    public void onUserInvisible() {
        if(BaseConfig.ISAUTO){
            bannerVp.stopAutoScroll();
        }
        // Leaving the screen stops banner scrolling, releases every JCVideoPlayer video and stops
        // list audio. This needs initView to have created mListAdapter.
        JCVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void onUserVisible() {
        if(BaseConfig.ISAUTO){
            bannerVp.startAutoScroll();
        }
        mBannerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        // With no arguments, both ids stay null and isSearch stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        // This must run before bannerVp.setAdapter because it is what assigns bannerVp. It also
        // runs before infoLv.setAdapter, since older ListView versions reject addHeaderView once
        // an adapter is set.
        prepareHeadView();
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mBannerAdapter = new InfolistBannerAdapter(getActivity());
        bannerVp.setAdapter(mBannerAdapter);
        mListAdapter = new NBInfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // A pull refresh reloads the banner as well as the list.
        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        infoLv.setOnLoadListener(() -> {
            // The last loaded item's orderId, topId and time are the cursor for the next page. An
            // empty list has no cursor, so the loading state is simply closed.
            if(mListAdapter.getList().size()>0){
                InfoListEntity.InfoEntity infoEntity = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String orderId =String.valueOf(infoEntity.getOrderId());
                String topId = String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                presenter.requestMore(resourceId,  topId, orderId,time,2, BaseConfig.LIST_COUNT);
            }else{
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            if(!DoubleClickUtils.isDoubleClick()){
                // The code treats positions 0 and 1 as header rows, so position 2 opens adapter
                // item 0, and taps on the headers do nothing.
                if(i>=2){
                    ListIntentMethod.intentActivity(getActivity(),mListAdapter.getList().get(i-2),"");
                }
            }
        });


    }
    private void prepareHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, infoLv, false);
        bannerVp = (AutoScrollViewPager)headView.findViewById(R.id.infolist_banner_viewpager);
        dianLinear = (LinearLayout) headView.findViewById(R.id.dian);
        bannerVp.setInterval(4000);
        bannerVp.setSlideBorderMode(3);
        bannerVp.setOffscreenPageLimit(3);
        //获取app屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pager width is the screen width less 8dp. For example, 1080px at density 3 gives 1080 -
        // 24 = 1056, and the height is 1056 / 16 * 9 = 594. Because the division comes first, the
        // height truncates before scaling.
        int screenWidth = dm.widthPixels - InfoListBannerFragment.dip2px(getActivity(), 8);
        //设置ViewPager高度
        ViewGroup.LayoutParams para = bannerVp.getLayoutParams();
        para.height = screenWidth / 16 * 9;
        para.width = screenWidth;
        bannerVp.setLayoutParams(para);
        bannerVp.setPageTransformer(true, new ScaleInTransformer());
        bannerTitle = (TextView)headView.findViewById(R.id.infolist_banner_text);
        RelativeLayout bannerRl = (RelativeLayout)headView.findViewById(R.id.infolist_banner_rl);
        item_relative1 = (RelativeLayout)headView.findViewById(R.id.item_relative1);
        // The dot row stays hidden until pagerselectdian shows it, so a single banner never shows
        // dots.
        item_relative1.setVisibility(View.GONE);
        // The banner container is half the screen width, so 1080px gives 540px.
        int bigheight = ScreenUtils.getScreenWidth() / 2;//固定2:1
        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bigheight);
        bannerRl.setLayoutParams(bigParams);

        bannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is reduced modulo the banner count before indexing. For example,
                // position 7 with 3 banners shows title and dot 1.
                viewpagerPoi = position;//得到当前页

                if (bannerList == null || bannerList.isEmpty()) {
                    return;
                }
                bannerTitle.setText(bannerList.get(viewpagerPoi % bannerList.size()).getInfotitle());
                // 指示点只在多于一张 banner 时创建
                if (textViews == null) {
                    return;
                }
                // The loop also stops at the first null slot, which is left when pagerselectdian
                // ran while no activity was attached.
                for (int i = 0; i < textViews.length && textViews[i] != null; i++) {
                    if (i == (viewpagerPoi % bannerList.size())) {//当前页
                        // Every dot is 12dp wide and 3dp tall with a 6dp right margin. Only the
                        // background differs between the current dot and the others.
                        int size = DensityUtils.dp2px(3);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size * 4,size);
                        layout.setMargins(0, 0, size * 2, 0);//4个参数按顺序分别是左上右下
                        textViews[i].setLayoutParams(layout);
                        textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
                    } else {
                        int size = DensityUtils.dp2px(3);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size * 4,size);
                        layout.setMargins(0, 0, size * 2, 0);//4个参数按顺序分别是左上右下
                        textViews[i].setLayoutParams(layout);
                        textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // These calls replace the 4000 interval and border mode 3 set above, so BANNER_INTERVAL
        // and mode 1 are the values in effect.
        bannerVp.setInterval(BaseConfig.BANNER_INTERVAL);
        bannerVp.setSlideBorderMode(1);
        infoLv.addHeaderView(headView);
    }
    /**
     * Rebuilds the dot row from scratch, one dot per banner, and makes it visible. The callers
     * invoke it only when bannerList is non-null and has more than one entry.
     */
    public void pagerselectdian(){
        dianLinear.removeAllViews();
        item_relative1.setVisibility(View.VISIBLE);
        textViews = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if(getActivity()!=null){
                if (i == (viewpagerPoi % bannerList.size())) {//当前页
                    int size = DensityUtils.dp2px(3);
                    TextView textView = new TextView(getActivity());
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size * 4,size);
                    layout.setMargins(0, 0, size * 2, 0);//4个参数按顺序分别是左上右下
                    textView.setLayoutParams(layout);
                    textViews[i] = textView;
                    textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
                } else {
                    int size = DensityUtils.dp2px(3);
                    TextView textView = new TextView(getActivity());
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size * 4,size);
                    layout.setMargins(0, 0, size * 2, 0);//4个参数按顺序分别是左上右下
                    textView.setLayoutParams(layout);
                    textViews[i] = textView;
                    textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                }
                dianLinear.addView(textViews[i]);
            }
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 8dp at density 2.75 is 22.0 + 0.5, which becomes 22.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Both this and showNodata toast a network error when offline but still hide the progress bar,
     * so a failed load never leaves the spinner running.
     */
    private void showInfo(){
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }
    private void showNodata(){
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }
    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        showInfo();
        // showInfo runs before the list data is handed over, without checking for emptiness.
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Clears the failed flag and ends both refresh and load-more, so a refresh that overlaps a
        // page load leaves neither stuck. The no-data view depends only on list items, not on
        // banners.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        if((mListAdapter.getList()!=null&&mListAdapter.getList().size()>0)){
            showInfo();
        }else{
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        // An empty or null page shows a "no more" toast and sets the failed flag. notifyMore still
        // receives the list either way.
        if(list!=null&&list.size()>0){
            infoLv.setLoadFailed(false);
        }else{
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showShouYe(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {
        showInfo();
        bannerList = list;
        // One banner or none leaves the dot row as it was.
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();
        }
        mBannerAdapter.notifyChanged(bannerList);
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {
        bannerList = list;
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();
        }
        mBannerAdapter.notifyChanged(bannerList);
        // An empty banner result shows the no-data view only when no list items are loaded either.
        if((mListAdapter.getList()!=null&&mListAdapter.getList().size()>0)||(bannerList!=null&&bannerList.size()>0)){
            showInfo();
        }else{
            showNodata();
        }
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        // After a failed refresh, whatever is already loaded stays on screen, and the no-data view
        // appears only when the list and the banner are both empty.
        if((mListAdapter.getList()!=null&&mListAdapter.getList().size()>0)||(bannerList!=null&&bannerList.size()>0)){
            showInfo();
        }else{
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(R.string.net_error);
        }
        // Unlike an empty page in showMoreInfoList, this error clears the failed flag.
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showTopMessage(String msg) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2, 0);
        // The prompt hides itself 2000 ms after it is shown, through a callback posted on the
        // prompt view.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE),2000);
    }
}
