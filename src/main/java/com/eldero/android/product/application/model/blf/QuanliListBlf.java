/*
 * Sends item-catalogue requests (categories, power-list items, materials, item and theme details)
 * through NetRequestSender, with this object as the ResponseCallback and a request code on each.
 * onSuccess dispatches on that code to a ParserBanshi built with the handler and a local xUtils
 * database. For codes 44, 45 and 46, this class itself posts the parsed object, a ThemeHtmlBuilder
 * result or a page it builds. Empty bodies, bodies containing "errorCode" and transport failures
 * all post AppConstants.MSG_FAIL.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.util.net.NetRequestSender;
import com.eldero.android.platform.util.net.ResponseCallback;
import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.dapaParser.ParserBanshi;
import com.eldero.android.product.application.model.entity.ThemsEntity;
import com.eldero.android.product.util.ConditionHtmlFormatter;
import com.eldero.android.product.util.ThemeHtmlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.DbManager;
import org.xutils.x;

public class QuanliListBlf implements ResponseCallback {

    private Context mContext;
    private Handler mHandler;
    private FileUtils fileUtils = new FileUtils();
    private DbManager.DaoConfig dbconfig;
    private DbManager db;
    /**
     * Set by requestShowItemDetail and read when the matching code-45 response arrives. A second
     * detail request sent before the first returns overwrites it.
     */
    private String banshi_type = "";

    public QuanliListBlf(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        // Opens the local database jmportal.db at version 7. UserDosListBlf builds the same
        // configuration, so both classes use one database file.
        dbconfig= new DbManager.DaoConfig().setDbName("jmportal.db").
                setDbVersion(7).setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db= x.getDb(dbconfig);
    }


    /**
     * 首页搜索结果得到的材料
     */

    public void requestCailiao(String tid, String from, String seskey,String itemname) {
        try {
            // itemname is percent-encoded as UTF-8 before it is passed to ApiUrls. UTF-8 is always
            // supported in Java, so the catch branch does not run in practice.
            itemname = URLEncoder.encode(itemname, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getInstance().getCailiaoUrl(
                tid, from, seskey,itemname);
        // Code 33 sends the response to parserCaiLiao.
        NetRequestSender.send(url, 33,
                QuanliListBlf.this);
    }




    /**
     * 获取事项分类列表
     */
    public void requestShowCategory() {
        String url = ApiUrls.getInstance().getCategoryUrl();
        // Code 14 sends the response to parserThems.
        NetRequestSender.send(url, 14, QuanliListBlf.this);
    }

    /**
     * 获得权力清单列表数据
     */
    public void requestShowQlList(String code, String resorg ,int type) {
        String url = ApiUrls.getInstance().getQlListUrl(code, resorg, type);
        // Code 15 is parsed by parserItems, with a fixed second argument of 1 and empty strings
        // for the rest.
        NetRequestSender.send(url, 15,
                this);
    }

    /**
     * 获得办事材料的数据
     */
    public void requestBanshiCailiao(String itemcode, String itemname,String itemid) {
        String url = ApiUrls.getInstance().getBanshiCailiaoUrl(
                itemcode, itemname,itemid);
        // For code 44, onSuccess posts the parsed object as msg.obj with what 44.
        NetRequestSender.send(url, 44,
                QuanliListBlf.this);
    }

    /**
     * 获取办事和附件详情数据
     */
    public void requestShowItemDetail(String code, String token, int type,
                                      String themesname, String banshi_type,String itemcode) {
        this.banshi_type = banshi_type;
        // Type 0 requests a theme detail (code 45) and type 2 an item detail (code 46). Any other
        // type sends nothing, but banshi_type has already been overwritten.
        if (type == 0) {
            String url = ApiUrls.getInstance().getThemeDetailUrl(code, token, itemcode,themesname);
            NetRequestSender
                    .send(url, 45, this);
        } else if (type == 2) {
            String url = ApiUrls.getInstance().getItemDetailUrl(code, token, itemcode,themesname);
            NetRequestSender
                    .send(url, 46, this);
        }
    }




    @Override
    public void onSuccess(Bundle data, int reqCode) {
        String response = data.getString(AppConfig.RESPONSE_KEY);
        // A response counts as failed if it is null, empty, or contains "errorCode" anywhere in
        // its text, including inside a field value. All of these post MSG_FAIL.
        if (response != null && !"".equals(response)
                && !response.contains("errorCode")) {
            // A new parser is created for each response and given the handler and the database.
            ParserBanshi banshi = new ParserBanshi(mHandler, db);
            if (reqCode == 14) {
                banshi.parserThems(response, reqCode, "");
            } else if (reqCode == 15) {
                //获取权力清单数据，会走到此处
                banshi.parserItems(response, 1, reqCode, "", "","","");
            } else if (reqCode == 20) {
                //此类不发出该请求码
                banshi.parserItems(response, 1, reqCode, "", "", "", "");
            } else if (reqCode == 33) {
                //首页搜索结果得到的材料
                banshi.parserCaiLiao(response, reqCode);
            } else if (reqCode == 44) {
                //获得办事材料的数据
                Object object = banshi.parsercailiao(response);
                Message msg = new Message();
                msg.what = reqCode;
                msg.obj = object;
                mHandler.sendMessage(msg);
            } else if (reqCode == 45) {
                //获得主题详情
                entity = banshi.parserthems(response);
                // ThemeHtmlBuilder turns the parsed entity and the stored banshi_type into the
                // string sent as obj with what 45.
                String url=ThemeHtmlBuilder.build(entity,banshi_type);
                Message msg = new Message();
                msg.what = reqCode;
                msg.obj = url;
                mHandler.sendMessage(msg);
            } else if (reqCode == 46) {
                //获得办事详情
                entity = banshi.parserthems(response);
                // Page header with a viewport and inline style. Only the entity's spconditions,
                // formatted by ConditionHtmlFormatter, go into the body.
                String html5 = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head>"
                        + "<style type='text/css'>"
                        + "body{"
                        + "background-color:translation;"
                        + "font-family:'LTHYSZK';"
                        + "margin-top: 15px;"
                        + "margin-left: 20px;"
                        + "margin-right: 20px;"
                        + "line-height:25px;"
                        + "color:#888888;"
                        + "font-size:medium;"
                        + "word-wrap:break-word;"
                        + "overflow:hidden;" + "}" + "a{"
                        + "color:#888888;" + "text-decoration: none;"
                        + "font-size:16;" + "}"
                        + ".hr1{ height:1px;border:none;border-top:1px solid #dcdcdc;}"
                        + "</style></head>"
                        + "<body>";

                String html6 = html5 + ConditionHtmlFormatter.format(entity.getSpconditions()) + "</body></html>";
                Message msg = new Message();
                msg.what = reqCode;
                // The finished page string, not a URL, is sent as obj with what 46.
                msg.obj = html6;
                mHandler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = AppConstants.MSG_FAIL;
            mHandler.sendMessage(msg);
        }

    }


    @Override
    public void onFail(Bundle data, int reqCode) {
        // Transport failures post the same MSG_FAIL whatever the request code, so the handler
        // cannot tell which request failed.
        Message msg = new Message();
        msg.what = AppConstants.MSG_FAIL;
        mHandler.sendMessage(msg);
    }

    /**
     * Holds the detail parsed most recently for code 45 or 46. Because it is static, it is shared
     * by every instance and replaced by each later detail response.
     */
    public static ThemsEntity entity;
}
