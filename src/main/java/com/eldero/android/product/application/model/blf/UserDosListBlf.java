/*
 * Reads pages of to-do and done entries and of letters from the local database. It also requests
 * those lists, recent subscriptions and entry details from the server through NetRequestSender.
 * The request methods store the user id, state or type, and page in fields, so that onSuccess can
 * pass them to ParserUserDosList when the code-5 or code-8 response arrives. Failed responses and
 * responses containing errors post AppConstants.MSG_FAIL. getDosDetailContent renders a detail
 * entity as an HTML page.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.platform.config.AppConfig;
import com.eldero.android.platform.util.net.NetRequestSender;
import com.eldero.android.platform.util.net.ResponseCallback;
import com.eldero.android.product.config.ApiUrls;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.dapaParser.ParserUserDosList;
import com.eldero.android.product.application.model.entity.LettersListEntity;
import com.eldero.android.product.application.model.entity.UserDosDetailEntity;
import com.eldero.android.product.application.model.entity.UserDosListEntity;
import com.eldero.android.product.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserDosListBlf implements ResponseCallback {
    private Context mContext;
    private Handler mHandler;
    private DbManager.DaoConfig dbconfig;
    private DbManager db;

    public UserDosListBlf(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        // Same database name and version as QuanliListBlf, so both classes share one file.
        dbconfig= new DbManager.DaoConfig().setDbName("jmportal.db").
                setDbVersion(7).setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db= x.getDb(dbconfig);
    }


    /**
     * 从数据库查询一页数据
     *
     * @param state
     * @param userId
     * @param page
     */
    public ArrayList<UserDosListEntity> getDosList(String userId, int page, String state) {
        // Always returns a list, which is empty when no row matches or the query throws.
        ArrayList<UserDosListEntity> finish = new ArrayList<>();
        try {
            // Pages are 1-based and hold 10 rows: page 3 skips 20 rows and returns rows 21 to 30.
            List<UserDosListEntity> listentitys = db.selector(UserDosListEntity.class).where("userId", "=", userId).and("state", "=", state)
                    .limit(10).offset((page - 1) * 10)
                    .findAll();
            if (listentitys != null && listentitys.size() != 0) {
                finish.addAll(listentitys);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return finish;
    }

    /**
     * Same paging and error handling as getDosList, but filtered by userid and type instead of
     * state.
     */
    public ArrayList<LettersListEntity> getLettersList(String userid, int page, String type) {
        ArrayList<LettersListEntity> finish = new ArrayList<>();
        try {
            List<LettersListEntity> listentitys = db.selector(LettersListEntity.class).where("userid", "=", userid).and("type", "=", type)
                    .limit(10).offset((page - 1) * 10)
                    .findAll();
            if (listentitys != null && listentitys.size() != 0) {
                finish.addAll(listentitys);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return finish;

    }

    /**
     * Context of the most recent request, read by onSuccess for codes 5 and 8. All request methods
     * share these fields, so a later request replaces the values that an earlier pending response
     * will be parsed with.
     */
    private String mUserid;
    private String mState;
    private String mType;
    private int page = 0;


    /**
     * 请求待办、已办数据
     */
    public void requestDosList(String useid, String state, int page) {
        this.page = page;
        this.mUserid = useid;
        this.mState = state;
        // Code-5 responses are parsed by parserDosList with the stored user id, state and page.
        String url = ApiUrls.getInstance().getDosListUrl(useid, state, page);
        NetRequestSender.send(url, 5,
                this);
    }

    /**
     * 请求建议、反馈的数据
     *
     * @param useid
     * @param type
     * @param page
     */
    public void requestLettersList(String useid, String sitet, String formt, String type, int page) {
        this.mUserid = useid;
        this.mType = type;
        this.page = page;
        // useid is not put into the URL; the request uses sitet, formt, type and page. useid is
        // kept only for the parser.
        String url = ApiUrls.getInstance().getLettersListUrl(sitet, formt, type, page);
        NetRequestSender.send(url, 8,
                this);

    }

    /**
     * 获得最近订阅的数据
     */
    public void requestNearDateLookList(String useid, int page) {
        this.mUserid = useid;
        this.page = page;
        // Builds the URL from the field that was just set. Code 16 goes to parserEntity, the same
        // code that requestEntity uses.
        String url = ApiUrls.getInstance().getNearDateLookUrl(mUserid, page);

        NetRequestSender.send(url, 16,
                this);
    }

    /**
     * Sends the request with code 47 and returns an empty string immediately. The detail response
     * is passed to parserDetail in onSuccess.
     */
    public String requestDoDetail(String projectId) {

        String url = ApiUrls.getInstance().getDoDetailUrl(projectId);

        NetRequestSender.send(url, 47,
                this);
        return "";

    }

    @Override
    public void onSuccess(Bundle data, int reqCode) {
        String response = data.getString(AppConfig.RESPONSE_KEY);
        // Same failure test as in QuanliListBlf: a null or empty response, or one containing
        // "errorCode", posts MSG_FAIL.
        if (response != null && !"".equals(response)
                && !response.contains("errorCode")) {

            ParserUserDosList parser = new ParserUserDosList(mContext, mHandler, db);
            // Any other code is ignored, and no message is sent.
            if (reqCode == 5) {
                parser.parserDosList(response, mUserid, mState, page, reqCode);
            } else if (reqCode == 8) {
                parser.parserLettersList(response, mUserid, mType, page, reqCode);
            } else if (reqCode == 16) {
                parser.parserEntity(response, reqCode);
            } else if (reqCode == 47) {
                parser.parserDetail(response, reqCode);
            }
        } else {
            Message msg = new Message();
            msg.what = AppConstants.MSG_FAIL;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    public void onFail(Bundle data, int reqCode) {
        // A transport failure posts MSG_FAIL whatever the request code.
        Message msg = new Message();
        msg.what = AppConstants.MSG_FAIL;
        mHandler.sendMessage(msg);
    }

    /**
     * Each field goes through nullToEmpty and then htmlEncode, so a null field shows as blank and
     * any markup in a value is displayed as text instead of being rendered.
     */
    public String getDosDetailContent(UserDosDetailEntity response) {
        return "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head>" +
                "<style type=\"text/css\">" +
                "body {" +
                "background-color: #f8f8f8;" +
                "font-family: 'LTHYSZK';" +
                "margin-top: 15px;" +
                "line-height: 30px;" +
                "color: #888888;" +
                "font-size: 17px;" +
                "word-wrap: break-word;" +
                "overflow: hidden;" +
                "}" +
                ".hr1 {" + "height: 1px;" +
                "border: none;" +
                "border-top: 1px solid #dcdcdc;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "<div style='padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>" +
                "<span style='color:#555555'>事项名称：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getServiceName()))
                + "<br>" + "<span style='color:#555555'>申请人/单位名称：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getApplyName()))
                + "<br>" + "<span style='color:#555555'>申报号：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getProjId()))
                + "<br>" + "<span style='color:#555555'>查询密码：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getProjPwd()))
                + "<br>" + "<span style='color:#555555'>办件名称：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getProjectName()))
                + "<br>" + "<span style='color:#555555'>承诺办结时间：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getPromiseeTime()))
                + "<br>" + "<span style='color:#555555'>办理部门：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getDeptName()))
                + "<br>" + "<span style='color:#555555'>申报时间：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getCreateTime()))
                + "<br>" + "<span style='color:#555555'>受理时间：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getAcceptTime()))
                + "<br>" + "<span style='color:#555555'>办理状态：</span>" + TextUtils.htmlEncode(StringUtils.nullToEmpty(response.getHandleState()))
                + "<br>"
                +"</div>" + "</div>" + "</body>"
                + "</html>";
    }

    public void requestEntity(String userid, String id) {
        // Shares code 16 with requestNearDateLookList, so its response is also parsed by
        // parserEntity.
        String url = ApiUrls.getInstance().getEntityUrl(userid, id);
        NetRequestSender.send(url, 16,
                this);
    }
}
