/*
 * Turns one item from an information list into navigation to the screen that matches its info
 * type: "4" photo set, "5" web page, "6" article or video, "7" map, "8" and "9" topics, and
 * anything else an article. The first intentActivity starts the target screen at once. The second
 * builds and returns an Intent aimed at WrapFragmentActivity, with the details packed into a
 * Bundle under the "bundle" extra and an integer "type" extra, and leaves starting it to the
 * caller. getFragmentByInfotype reads the type but builds nothing.
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;
import com.eldero.android.product.base.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.base.traffic.lbsStreet.LBSStreetActivity;
import com.eldero.android.product.util.ScreenOperationUtil;

/**
 * Holds no state; every member is static, so the helpers can be called from any screen with just a
 * Context and an item.
 */
public class ListIntentMethod {


    /**
     * 页面跳转
     *
     * @param context
     * @param bean
     * @param identifying
     */

    public static void intentActivity(Context context, InfoListEntity.InfoEntity bean, String identifying) {
        // Starts the matching activity right away and returns nothing, so the caller cannot tell
        // whether a screen was opened; for type "7" with an unusable location nothing happens at
        // all.
        String type = bean.getInfoType();
        // Switching on a String dereferences it, so bean and its info type must both be non-null
        // or a NullPointerException is thrown before any case is picked.
        switch (type) {//4图集 5网页 6文章 7LBS 8专题(网页) 9专题（列表）
            /**
             * 图集
             */
            case "4":
                PhotoBrowseActivity.intent(context, bean, identifying);
                break;
            /**
             * 网页
             */
            case "5":
                // The web screen is driven only by these string extras; the "from" extra passes
                // the caller's identifying tag through unchanged.
                Intent intent = new Intent();
                intent.putExtra("URL", bean.getUrl());
                intent.putExtra("TITLE", bean.getInfotitle());
                intent.putExtra("ISGOBACK", "0");
                intent.putExtra("TOP_TYOE", "0");
                intent.putExtra("from", identifying);
                intent.setClass(context, NBWebViewActivity.class);
                // An item opened from a push is started with NEW_TASK, which Android requires when
                // the context is not an Activity, and with CLEAR_TOP, so an existing copy of the
                // screen in that task is brought forward and the activities above it are closed.
                if ("push".equals(identifying)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                context.startActivity(intent);
                break;
            /**
             * 文章
             */
            case "6":
                // Unlike the default branch, this one passes the type, page URL and image URL
                // explicitly to the longer intentArticle overload.
                ArticleActivity.intentArticle(context, bean, type, bean.getUrl(), bean.getImageurl(), identifying);
                break;
            /**
             * LBS 地图
             */
            case "7":

                String poitype = bean.getPoitype();
                String poiLocation = bean.getPoiLocation();
                // Poitype "3" picks the street view, which takes numeric coordinates; any other
                // poitype, including null, opens the ordinary map with the coordinates kept as
                // text.
                if ("3".equals(poitype)) {// 跳沉浸模式的地图
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        // A location such as "30.5,120.2" splits into latitude 30.5 and longitude
                        // 120.2; a part that is not a number makes parseDouble throw
                        // NumberFormatException out of this method.
                        String[] split = poiLocation.split(",");
                        double latitude = Double.parseDouble(split[0]);
                        double longitude = Double.parseDouble(split[1]);
                        LBSStreetActivity.intent(context, latitude, longitude, identifying);

                    }

                } else {// 普通地图
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        // The text is split twice and passed on unparsed, together with the item's
                        // address, so no number check happens here.
                        String latitude = poiLocation.split(",")[0];
                        String longitude = poiLocation.split(",")[1];
                        LBSMapActivity.intent(context, latitude, longitude, bean.getAddress(), identifying);
                    }
                }
                break;
            /**
             * 专题 webview
             */
            case "8":
                // Both topic cases open WrapFragmentActivity with the topic id and name and differ
                // only in the integer mode: 2 for type "8", 1 for type "9".
                WrapFragmentActivity.intent(context, bean.getZtid(), bean.getZname(), 2, identifying);
                break;
            /**
             * 专题 列表
             */
            case "9":
                WrapFragmentActivity.intent(context, bean.getZtid(), bean.getZname(), 1, identifying);
                break;
            default:
                // Covers every unlisted type, including the empty string, so an unknown type still
                // opens an article screen.
                ArticleActivity.intentArticle(context, bean, identifying);
                break;

        }


    }


    /**
     * Returns null when the tap repeats too quickly or a video item has no URL, so callers must
     * check for null before starting the activity. Every other path returns an Intent; the
     * tragetName and iscomment values go into each bundle, and every branch except the street view
     * also stores identifying under "from".
     */
    public static Intent intentActivity(Context context, InfoListEntity.InfoEntity infolist, String identifying, String tragetName, int iscomment) {
        // Checked before any work, so a rapid second tap yields null rather than a second Intent.
        if (ScreenOperationUtil.isFastDoubleClick()) {//判断是否快速多次点击
            return null;
        }
        Intent intent = new Intent();

        String type = infolist.getInfoType();

        // Each branch fills its own Bundle with different keys; the receiver tells them apart by
        // the integer "type" extra, here 13 for a photo set.
        if ("4".equals(type)) {//启动图片
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infolist.getResourceId());
            bundle.putString("titleid", infolist.getInfoId());
            bundle.putString("from", identifying);
            bundle.putString("tragetName", tragetName);
            bundle.putInt("iscomment", iscomment);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 13);
            intent.setClass(context, WrapFragmentActivity.class);

        } else if ("5".equals(type)) {//启动网页
            Bundle bundle = new Bundle();
            bundle.putString("hudongurl", infolist.getUrl());
            bundle.putString("title", infolist.getInfotitle());
            bundle.putString("from", identifying);
            bundle.putString("tragetName", tragetName);
            bundle.putInt("iscomment", iscomment);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            intent.setClass(context, WrapFragmentActivity.class);


        } else if ("6".equals(type)) {//启动视频
            String videourl = infolist.getUrl();
            String videoimgurl = infolist.getImageurl();
            // An empty or null video URL shows a short toast and returns null; the image URL may
            // be null and is stored as it is.
            if (videourl != null && !"".equals(videourl)) {
                Bundle bundle = new Bundle();
                bundle.putString("from", identifying);
                bundle.putString("tragetName", tragetName);
                bundle.putString("videourl", videourl);
                bundle.putString("videoimgurl", videoimgurl);
                bundle.putInt("iscomment", iscomment);
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", 14);
                intent.setClass(context, WrapFragmentActivity.class);
            } else {
                ToastUtils.showShort("没有视频地址");
                return null;
            }

        } else if ("7".equals(type)) {//启动LBS
            //跳转至地图模式
            String location = infolist.getPoiLocation();
            String poitype = infolist.getPoitype();

            if ("3".equals(poitype)) {//沉浸模式
                if (location != null && !"".equals(location) && location.contains(",")) {
                    String[] split = location.split(",");
                    // Coordinates are scaled to millionths of a degree and truncated toward zero,
                    // e.g. "30.1234567" gives 30123456; the result must fit in an int.
                    int latitude = (int) (Double.parseDouble(split[0]) * 1E6);
                    int longitude = (int) (Double.parseDouble(split[1]) * 1E6);
                    Bundle bundle = new Bundle();
                    bundle.putInt("latitude", latitude);
                    bundle.putInt("longitude", longitude);
                    bundle.putString("tragetName", tragetName);
                    bundle.putInt("iscomment", iscomment);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", 11);
                    intent.setClass(context, WrapFragmentActivity.class);
                }
            } else {//地图模式
                // When the location is null, empty or has no comma, neither this branch nor the
                // street branch sets extras or a class, and the bare Intent is still returned.
                if (location != null && !"".equals(location) && location.contains(",")) {
                    String[] split = location.split(",");
                    String latitude = split[0];
                    String longitude = split[1];
                    Bundle bundle = new Bundle();
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    bundle.putString("address", infolist.getAddress());
                    bundle.putString("tragetName", tragetName);
                    bundle.putInt("iscomment", iscomment);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", 10);
                    intent.setClass(context, WrapFragmentActivity.class);
                }

            }

        } else if ("8".equals(type)) {//启动专题
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infolist.getZtid());
            bundle.putString("title", infolist.getZname());
            bundle.putString("from", identifying);
            bundle.putString("tragetName", tragetName);
            bundle.putString("showtopbar", "show");
            bundle.putInt("iscomment", iscomment);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 4);
            intent.setClass(context, WrapFragmentActivity.class);

        } else if ("9".equals(type)) {//启动专题列表
            Bundle bundle = new Bundle();
            bundle.putString("channelId", infolist.getZtid());
            bundle.putString("title", infolist.getZname());
            bundle.putString("from", identifying);
            bundle.putString("tragetName", tragetName);
            bundle.putString("showtopbar", "show");
            bundle.putInt("iscomment", iscomment);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 1);
            intent.setClass(context, WrapFragmentActivity.class);

        } else {//启动文章
            Bundle bundle = new Bundle();
            // The whole item is passed as a Serializable, so the article screen gets every field
            // rather than a chosen few.
            bundle.putSerializable("listEntity", infolist);
            bundle.putString("from", identifying);
            bundle.putString("tragetName", tragetName);
            bundle.putInt("iscomment", iscomment);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 5);
            intent.setClass(context, WrapFragmentActivity.class);
        }


        return intent;

    }


    /**
     * 目前不按类型创建fragment，始终返回null
     *
     * @param infolist
     * @return
     */
    public static Fragment getFragmentByInfotype(Context context, InfoListEntity.InfoEntity infolist, String from, String tragetName) {
        Fragment fragment = null;
        infolist.getInfoType();
        return fragment;

    }

}
