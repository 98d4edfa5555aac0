/*
 * Supplies the pages of a swipeable banner built from a list of info entries. Each page shows an
 * entry's title over its first image, which xUtils loads, and opens that entry when tapped. With
 * two or more entries the page count is Integer.MAX_VALUE and positions wrap with modulo, so the
 * pager can scroll on without end. One entry gives a single fixed page, and none gives zero.
 * notifyChanged swaps the list, and getItemPosition returns POSITION_NONE, so the pager rebuilds
 * its pages instead of keeping old views.
 */
package com.eldero.android.product.application.nbzw.shouye.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

//微服务里面infolist和banner通用的轮播图adapter
public class FWInfolistBannerAdapter extends PagerAdapter {
    private Activity activity;
     //资讯展示数据源
    private  List<InfoListEntity.InfoEntity> list = new ArrayList<>();
    private Boolean issaveflowopen;

    public FWInfolistBannerAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its inflated view, because instantiateItem returns the same view
        // it adds to the container.
        return view==object;
    }

    /**
     * 返回要滑动的VIew的个数
     */
    @Override
    public int getCount() {
        // Example: 3 entries give Integer.MAX_VALUE pages, 1 entry gives 1, and an empty or null
        // list gives 0.
        return list!=null&&list.size()>1? Integer.MAX_VALUE:(list!=null&&list.size()==1?1:0);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen",false);
        // The pager position wraps onto the list: with 3 entries, position 7 maps to entry 1 (7 %
        // 3). This runs only when getCount is above zero, so list.size() is never zero here.
        final InfoListEntity.InfoEntity cardInfoEntity = list.get(position%list.size());
        View view = LayoutInflater.from(activity).inflate(R.layout.fuwugeneral_imageview, null);
        RoundCornerImageView imageView =  view.findViewById(R.id.userguid_img);
        final TextView textView = view.findViewById(R.id.infolist_banner_text);
        textView.setText(cardInfoEntity.getInfotitle());
        String imageUrl = cardInfoEntity.getImageurl();
        final String oneImageurl;
        // Only the first URL of a comma-separated value is used, and every "_middle" in it becomes
        // "_big". For example, "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg".
        if (imageUrl.contains(",")){
            String[] strings = imageUrl.split(",");
            oneImageurl = strings[0].replaceAll("_middle", "_big");
        }else {
            oneImageurl = imageUrl.replaceAll("_middle", "_big");
        }
        // The placeholder background shows until the image arrives, and onSuccess clears it.
        imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.general_default_imagebg2_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView,oneImageurl,options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // View.setBackground exists only from API 16 on, so older devices keep the
                // placeholder behind the loaded image.
                if (Build.VERSION.SDK_INT>= 16){
                    imageView.setBackground(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the placeholder background is set again.
                imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        view.setOnClickListener(v -> { 
            // Taps that DoubleClickUtils counts as repeats are ignored, so the target screen opens
            // only once.
            if (DoubleClickUtils.isDoubleClick()){
                return;
            }
            ListIntentMethod.intentActivity(activity, cardInfoEntity, "");
        });
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    public void notifyChanged(List<InfoListEntity.InfoEntity> changelist){
        // Stores the given list as it is. A null list makes getCount return 0.
        list = changelist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create its pages after
        // notifyDataSetChanged, so a new list always shows.
        return POSITION_NONE;
    }
}
