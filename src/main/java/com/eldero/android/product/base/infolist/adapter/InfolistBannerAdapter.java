/*
 * Pager adapter for a looping image banner: with two or more items it reports an effectively
 * endless count and maps each page back onto the list by modulo, while one item gives a single
 * page. Each page loads the first image of its entry at the larger size with Glide unless the
 * data-saving setting is on, and a click opens the entry through ListIntentMethod.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenghj.android.utilslibrary.DensityUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.util.CenterCropRoundCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class InfolistBannerAdapter extends PagerAdapter {

    private List<InfoListEntity.InfoEntity> list = new ArrayList<InfoListEntity.InfoEntity>();

    private Activity activity;
    private Boolean issaveflowopen;

    public InfolistBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The new list replaces the old reference outright; passing null makes getCount return 0.
     */
    public void notifyChanged(List<InfoListEntity.InfoEntity> changelist) {
        this.list = changelist;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // new data shows at once.
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets swiping continue far past the last item instead of stopping
        // there.
        return list != null && list.size() > 1 ? Integer.MAX_VALUE : list != null && list.size() == 1 ? 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The setting is reread for each page, so turning data saving on stops image loads for
        // pages built afterwards.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        // Modulo wraps the large page index onto the list; with 3 items, page 7 shows item 1.
        final InfoListEntity.InfoEntity cardInfoEntity = list.get(position % list.size());
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.general_imageview, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.userguid_img);
        String imageUrl = cardInfoEntity.getImageurl();
        String oneImageurl = "";
        // Only the first of several comma-separated URLs is used, with _middle swapped for _big:
        // a_middle.jpg,b_middle.jpg becomes a_big.jpg.
        if(imageUrl.contains(",")){
            String[] imageUrls = imageUrl.split(",");
            oneImageurl = imageUrls[0].replaceAll("_middle","_big");
        }else {
            oneImageurl = imageUrl.replaceAll("_middle","_big");
        }
        if (!issaveflowopen) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .priority(Priority.HIGH)
                    .transform(new CenterCropRoundCornerTransform(DensityUtils.dp2px(6)));
            Glide.with(activity)
                    .load(oneImageurl)
                    .apply(options)
                    .into(imageView);
        }
        imageView.setOnClickListener(view1->{
                // The double-click guard stops a fast second tap from opening the entry twice.
                if(!DoubleClickUtils.isDoubleClick()){
                    ListIntentMethod.intentActivity(activity,cardInfoEntity,"");}
        });
        container.addView(view);
        return view;
    }
}
