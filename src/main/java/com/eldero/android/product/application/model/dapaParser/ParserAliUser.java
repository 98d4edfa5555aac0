/*
 * Turns JSON login and account-check replies into objects and reports them only through the
 * Handler given at construction, never by return value. A login reply becomes an AliUserEntity
 * sent with what 36, or a failure text sent with AppConstants.MSG_FAIL. A check reply becomes a
 * string map sent with what 38. Both methods parse synchronously on the caller's thread.
 */
package com.eldero.android.product.application.model.dapaParser;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.entity.AliUserEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParserAliUser {
    /**
     * Target of every result message; set once in the constructor and used by both parsers.
     */
    private Handler mHandler;

    public ParserAliUser(Handler mHandler) {
        this.mHandler = mHandler;
    }


    /***
     * alipay解析
     */
    public void parserAliLogin(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            // Success needs a non-null "userid" and a "code" other than "40002". A missing "code"
            // key makes getString throw, which ends in the failure message.
            if ((!obj.isNull("userid") && !obj.getString("code").equals("40002"))) {
                // Each field is copied only when its key is present and non-null, so absent keys
                // leave that setter uncalled.
                AliUserEntity entity = new AliUserEntity();
                if (!obj.isNull("userid")) {
                    entity.setUserid(obj.getString("userid"));
                }
                if (!obj.isNull("certno")) {
                    entity.setCertno(obj.getString("certno"));
                }
                if (!obj.isNull("iscertified")) {
                    entity.setIscertified(obj.getString("iscertified"));
                }
                if (!obj.isNull("mobile")) {
                    entity.setMobile(obj.getString("mobile"));
                }
                if (!obj.isNull("realname")) {
                    entity.setRealname(obj.getString("realname"));
                }
                if (!obj.isNull("gender")) {
                    entity.setGender(obj.getString("gender"));
                }
                if (!obj.isNull("address")) {
                    entity.setAddress(obj.getString("address"));
                }
                if (!obj.isNull("email")) {
                    entity.setEmail(obj.getString("email"));
                }
                if (!obj.isNull("zip")) {
                    entity.setZip(obj.getString("zip"));
                }
                // The literal 36 is the success code the receiving Handler must match, with the
                // AliUserEntity in msg.obj.
                Message msg = new Message();
                msg.what = 36;
                msg.obj = entity;
                mHandler.sendMessage(msg);

            } else {
                Message msg2 = new Message();
                msg2.what = AppConstants.MSG_FAIL;
                msg2.obj = "授权失败";
                mHandler.sendMessage(msg2);
            }

        } catch (Exception e) {
            // Malformed content is logged and the handler gets the failure message.
            e.printStackTrace();
            Message msg3 = new Message();
            msg3.what = AppConstants.MSG_FAIL;
            msg3.obj = "授权失败";
            mHandler.sendMessage(msg3);
        }
    }

    /***
     * 解析支付宝账号校验结果
     */
    public void parserAliCheck(String content) {
        try {
            // The map holds only keys that were present and non-null, so a reply {"result":"1"}
            // yields a one-entry map and receivers must allow a missing loginname or password.
            Map<String, String> map = new HashMap<String, String>();
            JSONObject obj = new JSONObject(content);
            if (!obj.isNull("result")) {
                map.put("result", obj.getString("result"));
            }
            if (!obj.isNull("loginname")) {
                map.put("loginname", obj.getString("loginname"));
            }
            if (!obj.isNull("password")) {
                map.put("password", obj.getString("password"));
            }
            Message msg = new Message();
            msg.what = 38;
            msg.obj = map;
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            // Unlike the login parser, a parse failure sends nothing, so the Handler gets neither
            // a what-38 message nor a failure notice.
            e.printStackTrace();
        }
    }

}
