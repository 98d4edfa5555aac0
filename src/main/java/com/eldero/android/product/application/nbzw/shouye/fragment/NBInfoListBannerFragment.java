/*
 * Builds a home-style info screen with a pull-to-refresh list whose header holds an auto-scrolling
 * banner, a paged grid of column shortcuts with dot indicators, and a small grid of hot apps.
 * initView sets up the list and header, and onFirstUserVisible asks the presenter for the column
 * data. The presenter answers through the view callbacks here: showColumnList and showShouYe build
 * the grids and may replace resourceId and bannerId, and the list and banner callbacks fill the
 * adapters and toggle the progress and no-data views. gridviewPoi and gridtextViews are shared
 * between pagerselectdian_grid and the grid page listener so the highlighted dot follows the
 * visible page.
 */
package com.eldero.android.product.application.nbzw.shouye.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.eldero.android.product.application.MyGridView;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.application.nbzw.shouye.adapter.GridViewAdapter;
import com.eldero.android.product.application.nbzw.shouye.adapter.MyViewPagerAdapter;
import com.eldero.android.product.application.nbzw.shouye.adapter.ReMenfuwuAdapter;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.application.nbzw.zixun.view.ScaleInTransformer;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.application.nbzw.shouye.adapter.NBInfoListAdapter;
import com.eldero.android.product.base.infolist.adapter.InfolistBannerAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListPresenter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 信息列表页面（带Banner）
 */
public class NBInfoListBannerFragment extends BaseLazyFragment<InfoListConstract.Presenter> implements InfoListConstract.View {
    /**
     * Argument keys; newInstance writes RESOURCE_ID, and initView reads RESOURCE_ID and IS_SEARCH.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";

    /**
     * The banner pager and the dot row live inside the list header inflated by initBanner, so they
     * are looked up there rather than annotated like the fields below.
     */
    private AutoScrollViewPager bannerVp;
    private LinearLayout grid_dianLinear;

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

    /**
     * Start from the fragment arguments; showColumnList and showShouYe can overwrite both, and
     * later refresh and load-more requests use whatever value is current.
     */
    private String resourceId;
    private String bannerId;
    private NBInfoListAdapter mListAdapter;
    private InfolistBannerAdapter mBannerAdapter;
    private List<InfoListEntity.InfoEntity> bannerList;

    private int isSearch;//0表示不显示搜索框
    private  GridViewAdapter gridViewAdapter;
    private ReMenfuwuAdapter reMenfuwuAdapter;
    private ViewPager vp_remen;
    /**
     * One dot per grid page, created by pagerselectdian_grid and recoloured by the page listener
     * in showShouYe; an entry stays null when no activity was attached while it was built.
     */
    private TextView[] gridtextViews;
    /**
     * viewpager总共有几页
     */
    private int totalPage;
    /**
     * 每页展示多少条数
     */
    private int mPageSize = 8;
    /**
     * 装载每一页的GridView
     */
    private List<View> viewPagerList;

    private MyGridView remenyingyonggridview;


    /**
     * Picks the second argument of the first column requests: "1" when true, otherwise an empty
     * string.
     */
    private boolean havemore;
    private  List< ColumnEntity.ResourceEntity> mostlist;


    /**
     * Taken modulo the page count to choose the highlighted dot, e.g. 4 with three pages selects
     * dot 1.
     */
    private int gridviewPoi = 0;//记录最新的gridview的页码
    /**
     * Called when a column with resource id "191" is tapped; it must be set through
     * setOnChangePageListener before such a tap.
     */
    private onChangePageListener onChangePageListener;
    /**
     * Only RESOURCE_ID is put in the bundle, so initView reads IS_SEARCH as its default 0 and the
     * search bar stays hidden.
     */
    public static NBInfoListBannerFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        NBInfoListBannerFragment infoListBannerFragment = new NBInfoListBannerFragment();
        infoListBannerFragment.setArguments(bundle);
        return infoListBannerFragment;
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Shows the spinner first so the screen is not blank while the column requests run; the
        // second argument is "1" only when havemore is true.
        presenter.getAllcolInfo(resourceId,havemore?"1":"");

        presenter.requestAllcolUrl(resourceId,havemore?"1":"");

    }

    @Override
    public void onUserInvisible() {
        if (BaseConfig.ISAUTO) {
            bannerVp.stopAutoScroll();
        }
        JCVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void onUserVisible() {
        // Asks the banner adapter to redraw its pages each time the fragment is shown again.
        mBannerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        initBanner();
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);
        mListAdapter = new NBInfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        infoLv.setOnRefreshListener(() -> {
            // A pull refreshes only the list column (4 items, matching showColumnList) and the
            // columns "173" and "172"; the banner is not reloaded here.
            presenter.requestRefresh(resourceId, 4, false);
            presenter.requestNewCol("173",false);
            presenter.requestNewCol("172",false);
        });
        infoLv.setOnLoadListener(() -> {
            // The last loaded item supplies topId, orderId and time as the paging cursor for the
            // next page; with an empty list there is no cursor, so the footer is simply closed.
            if (mListAdapter.getList().size() > 0) {
                InfoListEntity.InfoEntity infoEntity = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String orderId = String.valueOf(infoEntity.getOrderId());
                String topId = String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                presenter.requestMore(resourceId, topId, orderId, time, 2, BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            // The first two positions are not data rows, so list item n sits at position n+2, e.g.
            // a tap on position 5 opens adapter item 3; a quick second tap is ignored.
            if (!DoubleClickUtils.isDoubleClick()&&position>=2) {
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 2),"");
            }
        });
        // The handler only reacts to BaseConfig.REQUEST_FAIL by showing a network toast; userBlf
        // is later used for login checks in the grid clicks and for re-login in onResume.
        userBlf = new UserBlf(getActivity(), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == BaseConfig.REQUEST_FAIL){
                    ToastUtils.showShort("当前网络不给力");
                }
            }
        });
    }
    private UserEntity userEntity;
    private UserBlf userBlf;


    private void  initBanner() {
        // Inflating with infoLv as parent but without attaching gives the header proper layout
        // params before addHeaderView adds it. setBannnerSize must run after bannerVp is found
        // because it edits that view's params.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.nbinfolist_item_viewpager, infoLv, false);
        bannerVp = headView.findViewById(R.id.infolist_banner_viewpager);
        setBannnerSize();
        // Auto-scroll with a 5000 ms interval; three pages are kept alive on each side and
        // ScaleInTransformer draws pages in reverse order.
        bannerVp.startAutoScroll(5000);
        bannerVp.setInterval(5000L);
        bannerVp.setSlideBorderMode(1);
        bannerVp.setOffscreenPageLimit(3);
        mBannerAdapter = new InfolistBannerAdapter(getActivity());
        bannerVp.setAdapter(mBannerAdapter);
        bannerVp.setPageTransformer(true,new ScaleInTransformer());

        vp_remen = headView.findViewById(R.id.vp_remen);
        grid_dianLinear  = headView.findViewById(R.id.grid_dian);

        remenyingyonggridview = headView.findViewById(R.id.remenyingyong);
        item_relative1  = headView.findViewById(R.id.item_relative1);
        item_relative1.setVisibility(View.GONE);


        infoLv.addHeaderView(headView);
    }
    private RelativeLayout item_relative1;
    /**
     * The width is the screen width minus 60 dp, and the height is width*9/15 with integer
     * division, e.g. a 1080 px screen at density 3 gives 1080-180 = 900 px wide and 540 px high.
     * The cast needs the banner's parent in the header layout to be a RelativeLayout.
     */
    public void setBannnerSize(){
        int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(60);
        int heigth = width * 9 /15;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerVp.getLayoutParams();
        params.width = width;
        params.height = heigth;
        bannerVp.setLayoutParams(params);



    }


    /**
     * Rebuilds the dot row from scratch, one 6 dp square dot with a 6 dp right margin per page,
     * selecting the dot at gridviewPoi modulo the page count. With three pages and gridviewPoi 4
     * the second dot is selected. An empty page list skips the loop, so the modulo is never
     * evaluated. It expects viewPagerList to have been built by showColumnList or showShouYe.
     */
    public void pagerselectdian_grid() {
        grid_dianLinear.removeAllViews();
        grid_dianLinear.setVisibility(View.VISIBLE);
        gridtextViews = new TextView[totalPage];
        for (int i = 0; i < viewPagerList.size(); i++) {
            if(getActivity()!=null){
                if(i==(gridviewPoi% viewPagerList.size())){//被选中
                    int size = DensityUtils.dp2px(3);
                    TextView textView = new TextView(getActivity());
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size*2,size*2);
                    layout.setMargins(0,0,size*2,0);
                    textView.setLayoutParams(layout);
                    gridtextViews[i] = textView;
                    gridtextViews[i].setBackgroundResource(R.drawable.circlecorner_select);
                }else {
                    int size = DensityUtils.dp2px(3);
                    TextView textView = new TextView(getActivity());
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size*2,size*2);
                    layout.setMargins(0,0,size*2,0);
                    textView.setLayoutParams(layout);
                    gridtextViews[i] = textView;

                    gridtextViews[i].setBackgroundResource(R.drawable.circlecorner_unselect);
                }
                grid_dianLinear.addView(gridtextViews[i]);
            }
        }
    }
    /**
     * 有数据
     */
    private void showInfo() {
        // The offline toast appears even when data is shown, because that data may come from the
        // local cache.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 没有数据
     */
    private void showNodata() {
        // Same offline toast as showInfo, but here the empty-state text is shown instead of being
        // hidden.
        if (!NetworkUtils.isConnected()) {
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
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        // The entry with resource id "1" is taken out of the grid, and its bannerId and resourceId
        // become the banner and list sources for the requests below.
        for(int i=0;i<list.size();i++){
            if(list.get(i).getResourceId().equals("1")){
                bannerId = list.get(i).getBannerid();
                resourceId = list.get(i).getResourceId();
                list.remove(i);
            }
        }
        // Pages hold mPageSize (8) entries each, e.g. 17 entries give ceil(2.125) = 3 pages and 0
        // entries give 0 pages. Each page's GridView gets the full list plus its page index.
        totalPage = (int) Math.ceil(list.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) View.inflate(getActivity(), R.layout.gridview, null);
            gridViewAdapter = new GridViewAdapter(list,getActivity(),i);
            gridView.setAdapter(gridViewAdapter);

            viewPagerList.add(gridView);
        }
        vp_remen.setAdapter(new MyViewPagerAdapter(viewPagerList));

        // Runs after bannerId and resourceId are updated above; the banner column uses
        // BaseConfig.BANNER_LIST_COUNT and the list column uses 4, with queryInfoList issued
        // before requestRefresh for each.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, 4, false);
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, 4, false);


        presenter.requestNewCol("173",false);
        presenter.requestNewCol("172",false);
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {

    }
    /**
     * 展示本地缓存数据
     *
     * @param list
     */
    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        // Cached items fill the list right away and the spinner is hidden.
        showInfo();
        mListAdapter.notifyRefresh(list);
    }

    /**
     * 展示刷新后数据
     *
     * @param list
     */
    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Clears the failed flag and closes both the refresh header and the load-more footer
        // before replacing the data. The empty check reads the adapter's list after the update,
        // not the argument.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    /**
     * 展示版块栏目
     *
     * @param list
     */

    @Override
    public void showShouYe(List<ColumnEntity.ResourceEntity> list) {
        // Chooses between two layouts by size: 6 or fewer entries fill the single hot-apps grid,
        // and larger lists become 8-per-page grids in vp_remen. For example, 5 entries use
        // remenyingyonggridview and 12 entries give two pages. Every tap is logged to
        // MobclickAgent with the resource id as its event id.
        if(list.size()<=6){
            reMenfuwuAdapter  = new ReMenfuwuAdapter(list,getActivity());
            remenyingyonggridview.setAdapter(reMenfuwuAdapter);
            remenyingyonggridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    MobclickAgent.onEvent(getActivity(),list.get(position).getResourceId());
                    // Id "178" or the name 办事指南 opens the wrapper activity with type 16, "191"
                    // hands off to onChangePageListener, and "175" or the name 互动交流 needs a
                    // logged-in user. Every other entry opens its own light-app URL in the web
                    // view.
                    if (list.get(position).getResourceId().equals("178") || "办事指南".equals(list.get(position).getResourceName())){
                        Intent intent = new Intent();
                        intent.putExtra("type", 16);
                        intent.setClass(getActivity(), WrapFragmentActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).getResourceId().equals("191")) {
                        onChangePageListener.changePage();
                    } else if (list.get(position).getResourceId().equals("175") || list.get(position).getResourceName().equals("互动交流")){
                        // Without a stored user the login screen opens tagged "zixun"; otherwise
                        // the consult page opens directly.
                        if (userBlf.getUser() == null){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            intent.putExtra("isfrom","zixun");
                            getActivity().startActivity(intent);
                        }else {
                            String url = "http://consult-platform.example/zhejiang/m/login.json?webid=16";
                            NBWebViewActivity.intentActivity(getActivity(), url, "互动交流", "1", "0");
                        }
                    } else {
                        NBWebViewActivity.intentActivity(getActivity(), list.get(position).getLightappurl(), list.get(position).getResourceName(),"1","0");
                    }
                }
            });
        }else{
            mostlist = list;
            //用来去掉其中一个栏目
            for(int i=0;i<list.size();i++){
                // The "192" entry is removed from the paged grid, and its bannerId and resourceId
                // replace the fields, so later pull-to-refresh and load-more requests use that
                // column.
                if(list.get(i).getResourceId().equals("192")){
                    bannerId = list.get(i).getBannerid();
                    resourceId = list.get(i).getResourceId();
                    list.remove(i);
                }
            }
            totalPage = (int) Math.ceil(list.size() * 1.0 / mPageSize);
            viewPagerList = new ArrayList<>();

            for (int i = 0; i < totalPage; i++) {
                GridView gridView = (GridView) View.inflate(getActivity(), R.layout.gridview, null);
                gridViewAdapter = new GridViewAdapter(list,getActivity(),i);
                gridView.setAdapter(gridViewAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // The tapped entry comes from this page's GridView rather than from list,
                        // so the index is resolved by that page's adapter. Non-ResourceEntity
                        // items are ignored.
                        Object itemAtPosition = gridView.getItemAtPosition(position);
                        if (itemAtPosition != null && itemAtPosition instanceof ColumnEntity.ResourceEntity) {
                            MobclickAgent.onEvent(getActivity(),((ColumnEntity.ResourceEntity) itemAtPosition).getResourceId());
                            // Same routing as the small grid but matched by id only, with "180" as
                            // the login-gated consult entry.
                            if (((ColumnEntity.ResourceEntity) itemAtPosition).getResourceId().equals("178")){

                                Intent intent = new Intent();
                                intent.putExtra("type", 16);
                                intent.setClass(getActivity(), WrapFragmentActivity.class);
                                startActivity(intent);
                            } else if (((ColumnEntity.ResourceEntity) itemAtPosition).getResourceId().equals("191")) {
                                onChangePageListener.changePage();
                            } else if (((ColumnEntity.ResourceEntity) itemAtPosition).getResourceId().equals("180")){
                                if (userBlf.getUser() == null){
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), LoginActivity.class);
                                    intent.putExtra("isfrom","zixun");
                                    getActivity().startActivity(intent);
                                }else {
                                    String url = "http://consult-platform.example/zhejiang/m/login.json?webid=16";
                                    NBWebViewActivity.intentActivity(getActivity(), url, "互动交流", "1", "0");
                                }
                            } else {
                                NBWebViewActivity.intentActivity(getActivity(), ((ColumnEntity.ResourceEntity) itemAtPosition).getLightappurl(), ((ColumnEntity.ResourceEntity) itemAtPosition).getResourceName(),"1","0");
                            }
                        }
                    }
                });
                viewPagerList.add(gridView);
            }
            vp_remen.setAdapter(new MyViewPagerAdapter(viewPagerList));
            vp_remen.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {
                    // Position is the page currently at the left edge while scrolling, so the
                    // highlighted dot follows the drag. The loop stops at the first dot that was
                    // never created.
                    gridviewPoi = position;
                    for(int i=0;i<gridtextViews.length;i++){
                        if (gridtextViews[i] == null){
                            break;
                        }
                        if(i==(gridviewPoi%viewPagerList.size())){
                            int size = DensityUtils.dp2px(3);
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size*2,size*2);
                            layout.setMargins(0,0,size*2,0);
                            gridtextViews[i].setLayoutParams(layout);
                            gridtextViews[i].setBackgroundResource(R.drawable.circlecorner_select);

                        }else {
                            int size = DensityUtils.dp2px(3);
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size*2,size*2);
                            layout.setMargins(0,0,size*2,0);
                            gridtextViews[i].setLayoutParams(layout);
                            gridtextViews[i].setBackgroundResource(R.drawable.circlecorner_unselect);
                        }
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Rebuilds gridtextViews for the pages set up above, so the dot count matches the grid
        // pages.
        pagerselectdian_grid();
    }

    /**
     * 展示更多数据
     *
     * @param list
     */
    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        // A null or empty page counts as the end of data: a toast tells the user and the footer is
        // marked failed. Otherwise the flag is cleared, and the list is appended in either case.
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {
        // Cached banners are shown only when non-empty, starting at an index equal to the banner
        // count, e.g. item 5 for five banners. An empty list changes nothing.
        bannerList = list;
        if (bannerList != null && bannerList.size() > 0) {
            showInfo();
            bannerVp.setCurrentItem(bannerList.size() * 1);
            bannerVp.setVisibility(View.VISIBLE);
            mBannerAdapter.notifyChanged(bannerList);
        }
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {
        // Like showLocalBanner, but when no banners arrive the empty state is decided by whether
        // the list adapter already holds items.
        bannerList = list;
        if (bannerList != null && bannerList.size() > 0) {
            bannerVp.setCurrentItem(bannerList.size() * 1);
            bannerVp.setVisibility(View.VISIBLE);
            mBannerAdapter.notifyChanged(bannerList);
            showInfo();
        } else if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showRefreshError() {
        // Only the refresh header is closed. The no-data text appears only when both the list and
        // the banner are empty, so cached content stays visible after a failed refresh.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0) || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // Unlike an empty showMoreInfoList, an error clears the failed flag before closing the
        // footer.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    /**
     * 只显示两秒
     */
    @Override
    public void showTopMessage(String msg) {
        // Each call schedules its own hide 2000 ms later, so a message shown soon after another is
        // hidden by the earlier call's timer.
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 2.75 gives
     * 8.25 + 0.5 = 8.75, which becomes 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnChangePageListener(NBInfoListBannerFragment.onChangePageListener onChangePageListener) {
        this.onChangePageListener = onChangePageListener;
    }

    /**
     * Callback for leaving this screen for another page, fired by the "191" column.
     */
    public interface onChangePageListener {
        void changePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner auto-scroll stopped in onUserInvisible and begins the analytics
        // session that onPause ends.
        bannerVp.startAutoScroll();
        MobclickAgent.onResume(getActivity());
        userEntity = userBlf.getUser();
        // When a user is stored, the saved password is decrypted with BaseConfig.KEY and the login
        // is requested again. If decryption throws, the request is still sent with a null
        // password.
        if (userEntity != null){
            String passsring = null;
            try {
                passsring =AESUtil.Decrypt(userEntity.getLoginPass(), BaseConfig.KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (userBlf != null && userEntity != null) {
                userBlf.requestLoginPerson(userEntity.getLoginName(), passsring);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics session opened in onResume.
        MobclickAgent.onPause(getActivity());
    }
}
