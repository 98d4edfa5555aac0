/*
 * Turns channel and resource descriptors into the Fragment to show for them. getfromBaseFrame and
 * getFromIndexFrame both read the channel type: "0" picks a column fragment by channel type, "1"
 * hands the resource fields to getByResourceType, and any other value yields ProductMineFragment.
 * getfromClassify feeds a column resource entry into that same getByResourceType, so resource-type
 * handling lives in one place. Codes that match no branch leave the initial plain Fragment, which
 * is returned as is.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.nbzw.shouye.fragment.NBInfoListBannerFragment;
import com.eldero.android.product.application.nbzw.zixun.fragment.NBColumnScrollFragment;
import com.eldero.android.product.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.columnwithinfo.fragment.CardInfoListFragment;
import com.eldero.android.product.base.columnwithinfo.fragment.ColumnInfoListFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity.ChannelsBean;
import com.eldero.android.product.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.base.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.base.light.fragment.LightListFragment;
import com.eldero.android.product.base.singleinfo.fragment.SingleInfoFragment;

public class FragmentFactory {

    private Activity activity;
    private Handler handler;

    public FragmentFactory(Activity activity) {
        this.activity = activity;
    }

    public FragmentFactory(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Unlike getFromIndexFrame, this builds column fragments directly and gives them a Bundle
     * holding channelId, title and showtopbar instead of calling newInstance.
     */
    public Fragment getfromBaseFrame(ChannelsBean channelsBean, String showtopbar) {
        Fragment fragment;
        fragment = new Fragment();
        Bundle bundle = new Bundle();
        String type = channelsBean.getType(); // 是否是分类去或者是资源区
        // A non-empty coltype must parse as an integer, else NumberFormatException escapes this
        // method.
        if (channelsBean.getColtype() != null && !"".equals(channelsBean.getColtype())) {
            int coltype = Integer.parseInt(channelsBean.getColtype());
        }
        String id = channelsBean.getId(); //id
        String title = channelsBean.getName();  //名称
        int issearch = 0;
        // issearch stays 0 when null or empty, must otherwise be an integer string, and is only
        // passed on in the resource branch.
        if (channelsBean.getIssearch() != null && !"".equals(channelsBean.getIssearch())) {
            issearch = Integer.parseInt(channelsBean.getIssearch()); //是否要搜索
        }

        // The constant is on the left, so a null type is no error here and falls through to
        // ProductMineFragment.
        if ("0".equals(type)) {  //分类去里面
            String channeltype = channelsBean.getChanneltype(); // 2 一级  1 多级

            if ("1".equals(channeltype)) { //多级栏目
                // getName() is dereferenced directly, so a null name throws; a multi-level channel
                // named 首页 keeps the plain Fragment, which still receives the empty Bundle below.
                if (!channelsBean.getName().equals("首页")) {
                    fragment = new ColumnScrollFragment();
                    bundle.putString("channelId", id);
                    bundle.putString("showtopbar", showtopbar);
                    bundle.putString("title", title);
                }


            } else if ("2".equals(channeltype)) {  // 一级栏目

                    fragment = new ColumnLevelFragment(); // 单级栏目
                    bundle.putString("channelId", id);
                    // The single-level page is given an empty title whatever the channel is named.
                    bundle.putString("title", "");
                    bundle.putString("showtopbar", showtopbar);


            }
            // Runs on every type "0" path, including a channeltype other than 1 or 2, where the
            // plain Fragment gets an empty Bundle.
            fragment.setArguments(bundle);

        } else if ("1".equals(type)) {   //资源区里面  资源区
            // The resource branch ignores showtopbar and the prepared Bundle; arguments are
            // whatever the newInstance calls in getByResourceType set.
            fragment = getByResourceType(channelsBean.getId(), channelsBean.getName(), channelsBean.getColtype(), channelsBean.getCommontype(),
                    issearch, channelsBean.getBannerid(), channelsBean.getInventtype(),channelsBean.getLightappurl());


        } else {
            fragment = new ProductMineFragment();
        }

        return fragment;
    }

    /**
     * Static variant that builds fragments through their newInstance factories with only the
     * channel id, and takes no showtopbar.
     */
    public static Fragment getFromIndexFrame(ChannelsBean channelsBean) {


        Fragment fragment = new Fragment();
        String type = channelsBean.getType(); // 是否是分类去或者是资源区
        int issearch = 0;
        if (channelsBean.getIssearch() != null && !"".equals(channelsBean.getIssearch())) {
            issearch = Integer.parseInt(channelsBean.getIssearch()); //是否要搜索
        }
        // A switch on a String calls hashCode on it, so a null type throws NullPointerException
        // here, unlike the equals checks in getfromBaseFrame.
        switch (type) {
            case "0":  //分类去里面
                String channeltype = channelsBean.getChanneltype(); // 2 一级  1 多级

                if ("1".equals(channeltype)) { //多级栏目
                    // For multi-level channels the names 首页 and 资讯 pick dedicated fragments; these
                    // comparisons are null-safe, and any other name gets ColumnScrollFragment.
                    if ("首页".equals(channelsBean.getName())) {
                        fragment = NBInfoListBannerFragment.newInstance(channelsBean.getId());
                    } else if ("资讯".equals(channelsBean.getName())) {
                        fragment = NBColumnScrollFragment.newInstance(channelsBean.getId());
                    } else {
                        fragment = ColumnScrollFragment.newInstance(channelsBean.getId());
                    }

                } else if ("2".equals(channeltype)) {  // 一级栏目
                    // A channeltype other than 1 or 2, including null, returns the plain Fragment.
                    fragment = ColumnLevelFragment.newInstance(channelsBean.getId());

                }


                break;

            case "1": //资源区里面  资源区
                fragment = getByResourceType(channelsBean.getId(), channelsBean.getName(), channelsBean.getColtype(), channelsBean.getCommontype(),
                        issearch, channelsBean.getBannerid(), channelsBean.getInventtype(),channelsBean.getLightappurl());

                break;

            default:
                fragment = new ProductMineFragment();
                break;


        }

        return fragment;


    }


    //按资源类型生成界面
    public static Fragment getByResourceType(String id, String title, String restype,
                                             String commontype, int issearch, String bannerid, String inventtype,String lightappurl) {  //传入id title 资源type 资源展示种类type 是否拥有搜索框 广告id
        Fragment fragment = new Fragment();
        // The title 服务 takes priority over every type code, so such a resource always becomes
        // LightListFragment whatever restype holds.
        if ("服务".equals(title)){
            fragment = LightListFragment.newInstance(id);
        }else{
            // Switching on restype, inventtype or commontype throws NullPointerException if that
            // value is null; an unknown restype returns the plain Fragment.
            switch (restype) {
                case "1"://多级栏目
                    // An inventtype outside 1 to 3 leaves the plain Fragment.
                    switch(inventtype){
                        case "1": //多列
                            fragment = ColumnMultiFragment.newInstance(id);
                            break;
                        case "2"://列表
                            fragment = ColumnInfoListFragment.newInstance(id);
                            break;
                        case "3"://卡片列表
                            fragment = CardInfoListFragment.newInstance(id);
                            break;
                    }


                    break;
                case "2":
                    // commontype is first mapped to an index, -1 for anything unlisted. Example:
                    // "2" gives 0 and InfoListBannerFragment with the banner id; "5" gives -1 and
                    // InfoListFragment, which receives commontype itself.
                    int index = -1;
                    switch (commontype) {
                        case "2": //广告列表
                            index = 0;
                            break;
                        case "3": //单条信息
                            index = 1;
                            break;
                        case "4": //瀑布流列表
                            index = 2;
                            break;
                    }
                    switch (index) {
                        case 0:
                            fragment = InfoListBannerFragment.newInstance(id, bannerid, issearch);
                            break;
                        case 1:
                            fragment = SingleInfoFragment.newInstance(id);
                            break;
                        case 2:
                            fragment = InfoListStaggeredFragment.newInstance(id, issearch);
                            break;
                        default:
                            fragment = InfoListFragment.newInstance(id, commontype, issearch);

                            break;
                    }

              break;
                case "3":
                    // Resource type 3 loads lightappurl in a WebviewFragment, with the other
                    // arguments fixed.
                    fragment = WebviewFragment.newInstance(lightappurl, "", "", "1");
                    break;
                default:
                    break;
            }
        }

        return fragment;
    }


    public static Fragment getfromClassify(ColumnEntity.ResourceEntity resources) { //基础栏目：分类界面
        Fragment fragment;
        String id = resources.getResourceId();
        // Passes the resource entry's id, name, type codes, search flag, banner id and URL in the
        // same parameter order the channel paths use.
        fragment = getByResourceType(id, resources.getResourceName(), resources.getResourceType(), resources.getCommonType(),
                resources.getIssearch(), resources.getBannerid(),resources.getInventtype(),resources.getLightappurl());


        return fragment;
    }
}
