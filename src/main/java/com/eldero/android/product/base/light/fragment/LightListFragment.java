/*
 * Fragment that shows a weather header, a warning banner and a grid of column views, and fades a
 * top bar in as the page scrolls. initView loads the saved city, asks the presenter for weather
 * and hooks the scroll listener. Each onResume calls initData, which resets the city name and asks
 * the presenter for city, column and other data. The presenter answers through the
 * showWeatherInfo, showWeatherWarnInfo and showColumnList callbacks. Tapping the city block can
 * start a location lookup whose result comes back through MyHandle, which either refreshes the
 * weather or offers a city change.
 */
package com.eldero.android.product.base.light.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.utils.GetLocationUtil;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.view.MyScrollViewxianshi;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.light.mvp.LightContract;
import com.eldero.android.product.base.light.mvp.LightPresenter;
import com.eldero.android.product.base.light.mvp.WeatherEntity;
import com.eldero.android.product.base.light.mvp.WeatherWarningEntity;
import com.eldero.android.product.base.light.view.AddView;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.view.CityChangeDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LightListFragment extends BaseFragment<LightContract.Presentr> implements LightContract.View {
    /**
     * Bundle key under which newInstance stores the column category id that initView reads back.
     */
    public static final String CATE_ID = "CATE_ID";
    private String cateId;
    @ViewInject(R.id.add_grad_view)
    private LinearLayout add_grad_view;
    private AddView myaddView;
    @ViewInject(R.id.add_scrollview)
    private MyScrollViewxianshi add_scrollview;
    //头部的天气相关
    @ViewInject(R.id.temperature_txt1)
    private TextView tv_temp_gone;   //温度
    @ViewInject(R.id.weather_temp_txt1)
    private TextView tv_weather_gone;   //天气情况
    @ViewInject(R.id.weather_temp_img1)
    private ImageView im_weather_gone;

    @ViewInject(R.id.im_white_line)
    private ImageView im_white_line;  //头顶部分分割线

    @ViewInject(R.id.weather_city_r1)
    private RelativeLayout weather_city_r1;//城市
    @ViewInject(R.id.city_txt)
    private TextView city_txt ;
    @ViewInject(R.id.weather_temp_r1)
    private RelativeLayout weather_temp_r1;//温度
    @ViewInject(R.id.temperature_txt)
    private TextView temperature_txt;
    @ViewInject(R.id.weather_temp_img)
    private ImageView weather_temp_img;
    @ViewInject(R.id.weather_temp_txt)
    private TextView weather_temp_txt;

    @ViewInject(R.id.weather_airquality_r1)
    private RelativeLayout weather_airquality_r1;//空气质量
    @ViewInject(R.id.airquality_level)
    private TextView airquality_level;
    @ViewInject(R.id.airquality_txt)
    private TextView airquality_txt;

    //最顶上的部分
    @ViewInject(R.id.rl_top_touming)
    private RelativeLayout rl_top_touming;

    //天气部分
    @ViewInject(R.id.rl_tianqi)
    private RelativeLayout rl_tianqi;
    @ViewInject(R.id.tv_tianqi_nb)
    private TextView tv_tianqi_nb;

    @ViewInject(R.id.tx_ningbo)
    private TextView tx_ningbo;
    @ViewInject(R.id.tv_wind_pwd)
    private TextView tv_wind_pwd;
    @ViewInject(R.id.tv_temp_nb)
    private TextView tv_temp_nb;

    @ViewInject(R.id.weather_temp_img_nb)
    private ImageView weather_temp_img_nb;

    //预警
    @ViewInject(R.id.rl_yujing)
    private LinearLayout rl_yujing;
    @ViewInject(R.id.tl_yujing)
    private TextView tl_yujing;


    private GetLocationUtil mGetLocationUtil;
    private MyHandle mHandle;
    private RxPermissions mRxPermissions;

    /**
     * Set to true only in showColumnList when a non-empty list arrives; titleAnim shows tx_ningbo
     * and rl_tianqi past the scroll threshold only once it is true.
     */
    private boolean hadweatherdata =false;

    /**
     * This default is replaced in initView by the saved value, and initData sets it back to 宁波;
     * MyHandle compares it with the first two characters of the located city.
     */
    public String cityname = "宁波";
    /**
     * Overwritten from preferences in initView and again in MyHandle when the located city matches
     * the current one.
     */
    private String citycode = "101210401";

    public static LightListFragment newInstance(String cateId) {
        Bundle args = new Bundle();
        args.putString(CATE_ID, cateId);
        LightListFragment fragment = new LightListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null){
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lightwithweatherlist;
    }

    @Override
    protected void initView() {
        // The handler must exist before location() runs, because GetLocationUtil reports its
        // result through it.
        mHandle = new MyHandle(this);
        mRxPermissions = new RxPermissions(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString(CATE_ID, "");
        }
        // Saved city values fall back to the BaseConfig defaults when nothing has been stored yet.
        cityname = SPUtils.init().getString("currentcityname", BaseConfig.CITYNAME);
        citycode = SPUtils.init().getString("currentcitycode", BaseConfig.CITYCODE);
        city_txt.setText(cityname);



        myaddView = new AddView(getActivity());

        weather_city_r1.setOnClickListener(v -> {
            locationOnClick();
        });

        presenter.requestWeatherInfo(citycode,cityname);

        //scrollView的监听
         add_scrollview.setScrollViewListener(new MyScrollViewxianshi.ScrollViewListener() {
             @Override
             public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {

                 //动画滚动
                 titleAnim(oldy, y);
             }



         });
    }

    //根据配置决定是否定位
    public void locationOnClick() {
        // With location turned off, a tap only reloads the weather for the current city.
        if (BaseConfig.OPEN_LOCATION) {
            // bindToLifecycle ties the permission subscription to the fragment lifecycle; on
            // denial a toast is shown and the weather is not refreshed.
            mRxPermissions.request("android.permission.ACCESS_COARSE_LOCATION")
                    .compose(bindToLifecycle())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            location();
                        } else {
                            ToastUtils.showShort("您没有授权，请在设置中打开授权");
                        }
                    });
        }else{
           presenter.requestWeatherInfo(citycode,cityname);
        }
    }





    @Override
    protected void initData() {
        //恢复到宁波
        cityname = "宁波";
        SPUtils.init().put("currentcityname","宁波");
        presenter.requestCityInfo("宁波");
        presenter.requestWeatherPhoneCode();

        presenter.getColInfo(cateId);
        presenter.requestColUrl(cateId);
    }

    /**
     * A new GetLocationUtil is created on each call; MyHandle stops its client when the first
     * message arrives.
     */
    private void location() {
        mGetLocationUtil = new GetLocationUtil(mHandle);
        mGetLocationUtil.mLocClient.start();
    }


    public void tianqi() {
    }
    /**
     * Maps an icon file name from the weather data to a bundled drawable. Unknown names, and null,
     * fall through to the sunny icon, because equals is called on the string literal.
     */
    public static void setWeatherPic(ImageView imageView,String picurl){

        if("qing.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_qing);
        }else if ("duoyun.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_duoyun);
        }else if ("yin.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_yin);
        }else if ("xiaoyu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_xiaoyu);
        }else if ("zhongyu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_zhongyu);
        }else if ("zhenyu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_zhenyu);
        }else if ("leizhenyu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_leizhenyu);
        }else if ("dayu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_dayu);
        }else if ("baoyu.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_baoyu);
        }else if ("yujiaxue.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_yujiaxue);
        }else if ("xiaoxue.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_xiaoxue);
        }else if ("zhongxue.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_zhongxue);
        }else if ("daxue.png".equals(picurl)){
            imageView.setImageResource(R.drawable.weather_daxue);
        }else{
            imageView.setImageResource(R.drawable.weather_qing);
        }



    }



    //动画移动效果
    public void titleAnim(int oldy, int y){

        // The threshold d is the height of a 16:9 block at full screen width minus 48dp. Example:
        // width 1080 and density 3 give height (1080/16)*9 = 67*9 = 603 and d = 603 - 144 = 459.
        // At y = 230 the alpha is 230/459 ≈ 0.50.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = ((screenWidth /16)* 9) ;
        int d = height - dip2px(getActivity(),48);
        if (y < d){
            tx_ningbo.setVisibility(View.GONE);
            rl_tianqi.setVisibility(View.GONE);
            float aLpha = (float) y / (height - dip2px(getActivity(), 48));
            //设置view的透明度
            rl_top_touming.setAlpha(aLpha);
            // At the very top the bar is fully transparent, and it is made non-clickable so it
            // does not catch taps.
            if (aLpha == 0.0f) {
                //设置是否可以点击
                rl_top_touming.setClickable(false);
            } else {
                rl_top_touming.setClickable(true);
            }
        } else {
            // Past the threshold the bar stays fully opaque; it is clickable only when oldy is not
            // greater than y.
            if (hadweatherdata) {
                tx_ningbo.setVisibility(View.VISIBLE);
                rl_tianqi.setVisibility(View.VISIBLE);
            }
            //向上滚动
            if (oldy > y){
                rl_top_touming.setAlpha(1f);
                rl_top_touming.setClickable(false);
            } else {
                //向下滚动
                rl_top_touming.setAlpha(1f);
                rl_top_touming.setClickable(true);
            }
        }
    }


    @Override
    public void showWeatherInfo(WeatherEntity weatherEntity) {
        //天气
        tv_temp_nb.setText(weatherEntity.getTemperature());
        tv_tianqi_nb.setText(weatherEntity.getWeather());
        tv_wind_pwd.setText(weatherEntity.getWind());

        //最上面
        tv_weather_gone.setText(weatherEntity.getWeather());
        tv_temp_gone.setText(weatherEntity.getTemperature());
        im_white_line.setVisibility(View.VISIBLE);



        // When the icon name is null or empty, both image views keep whatever icon they showed
        // before.
        if(weatherEntity.getDaypicurl()!=null&&!"".equals(weatherEntity.getDaypicurl())){
            setWeatherPic(weather_temp_img_nb,weatherEntity.getDaypicurl());
            setWeatherPic(im_weather_gone,weatherEntity.getDaypicurl());
        }


    }

    @Override
    public void showWeatherWarnInfo(WeatherWarningEntity weatherWarningEntity) {

        //显示天气预警
        String warnmessage = weatherWarningEntity.getWarnType()+weatherWarningEntity.getWarnLevel()+"预警（"+weatherWarningEntity.getContent()+")";
        tl_yujing.setText(warnmessage);
        // A marquee only scrolls when the text is single-line and selected or focused, so these
        // settings are needed together.
        tl_yujing.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tl_yujing.setSingleLine(true);
        tl_yujing.setSelected(true);
        tl_yujing.setFocusable(true);
        tl_yujing.setFocusableInTouchMode(true);
        rl_yujing.setVisibility(View.VISIBLE);
        tl_yujing.setVisibility(View.VISIBLE);

    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> columnList) {


        // Old views are cleared first because this runs again after each resume, and appending
        // would duplicate the grid.
        add_grad_view.removeAllViews();
        XImageUtils.clearCache();
        if (columnList != null && columnList.size() > 0) {
            hadweatherdata = true;
            for (ColumnEntity.ResourceEntity entity : columnList) {
                // Static flag read by AddView while building views. It is set before each build
                // and is true only when the list holds exactly one column.
                AddView.ISONECLASSIFYCOLUMN = columnList.size() <= 1;
                // The column named 热门应用 uses a different builder from the other columns.
                if ("热门应用".equals(entity.getResourceName())){
                    add_grad_view.addView(myaddView.LifeAddGradViewRemen(entity));
                }else{
                    add_grad_view.addView(myaddView.LifeAddGradView(entity));
                }


            }
        }
    }


    /**
     * Choosing change saves the located city name and asks for its city info; cancelling reloads
     * the weather for the current city and code.
     */
    public void showCityChangeDialog(String city) {
        CityChangeDialog cityChangeDialog = new CityChangeDialog(getActivity(), city);
        cityChangeDialog.setListener(new CityChangeDialog.OnClickListener() {
            @Override
            public void onChangeClick() {
                cityname = city;
                SPUtils.init().put("currentcityname",city);
                presenter.requestCityInfo(city);
            }

            @Override
            public void onCancleClick() {
               presenter.requestWeatherInfo(citycode,cityname);
            }
        });
        cityChangeDialog.show();
    }

    @Override
    public void setPresenter() {
        presenter = new LightPresenter();
    }

    /**
     * 根据手机的分辨率从 dp 转成 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g.
        // 15dp at density 1.5 gives 22.5 + 0.5 = 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //onresume  生命周期
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计--开始
        MobclickAgent.onResume(getActivity());
        // Because initData runs on each resume, all presenter data is fetched again every time the
        // fragment returns to the foreground.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计--结束
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Receives location results on the main thread and holds the fragment only through a
     * WeakReference, so a pending message does not keep it alive.
     */
    private static class MyHandle extends Handler {
        private WeakReference<LightListFragment> mFragment;

        private MyHandle(LightListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The location client is stopped on every message, so each tap gives one result.
            if (mFragment.get().mGetLocationUtil.mLocClient != null && mFragment.get().mGetLocationUtil.mLocClient.isStarted()) {
                mFragment.get().mGetLocationUtil.mLocClient.stop();
            }

            switch (msg.what) {
                //定位失败
                case 123:
                 // If location fails, the weather is loaded for the stored city instead.
                 mFragment.get().presenter.requestWeatherInfo(mFragment.get().citycode,mFragment.get().cityname);

                    break;
                //定位成功
                case 456:
                    // The located city comes from the bundle key "city"; an empty value ends the
                    // handling with no weather request.
                    String localCityname = msg.getData().getString("city", "");
                    if (!StringUtils.isEmpty(localCityname)) {
                        // Names shorter than two characters would break the substring below, so
                        // they end handling without a refresh.
                        if (localCityname.length() < 2) {
                            return;
                        }
                         // Only the first two characters are compared, e.g. "杭州市" becomes "杭州",
                         // which differs from "宁波" and opens the change dialog.
                         if (!mFragment.get().cityname.equals(localCityname.substring(0,2))){
                            mFragment.get().showCityChangeDialog(localCityname.substring(0,2));
                        }else{
                             // For the same city, the code is read again from preferences before
                             // the weather request.
                             mFragment.get().citycode = SPUtils.init().getString("currentcitycode");
                            mFragment.get().presenter.requestWeatherInfo(mFragment.get().citycode,mFragment.get().cityname);
                        }
                    }
                    break;

            }
        }
    }
}
