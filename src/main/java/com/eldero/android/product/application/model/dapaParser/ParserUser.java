/*
 * Turns the server's replies about the signed-in user into local state and Handler messages. Each
 * method parses one reply and copies the fields it finds into an entity or a plain value. Where
 * needed it persists them to the xUtils database or a SharedPreferences file. It then posts a
 * Message to the Handler given at construction: the caller's what code on success, a fixed code on
 * failure. Both login parsers delete any stored UserEntity with the same userId before saving, so
 * each user id keeps one row. Exceptions are caught and printed.
 */
package com.eldero.android.product.application.model.dapaParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.entity.DosCountEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.utils.CipherUtil;
import com.eldero.android.product.utils.DataCipher;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ParserUser {

    private Context mContext;
    /**
     * Every result is delivered with sendMessage, so it is handled on this handler's looper
     * thread, not the thread that called the parser.
     */
    private Handler mHandler;
    /**
     * The database is shared with the callers; only the two login parsers write to it, through
     * UserEntity rows.
     */
    private DbManager db;

    public ParserUser(Context context, Handler handler, DbManager db) {
        this.mContext = context;
        this.mHandler = handler;
        this.db = db;
    }

    /**
     * Parses a plain JSON login reply. Only a "result" equal to the string "0" counts as success.
     */
    public void parserLogin(String json, String password, int what) {
        try {
            // The password is encrypted before parsing so the stored entity holds ciphertext. If
            // encryption throws, control jumps to the catch and no message is posted.
            String loginPassCiphertext = CipherUtil.encrypt(password, AppConstants.CIPHER_KEY);
            JSONObject jsonObject = new JSONObject(json);
            // A reply with no "result", or with JSON null there, falls through silently: nothing
            // is saved and no message is sent.
            if (!jsonObject.isNull("result")) {
                if ("0".equals(jsonObject.getString("result"))) {
                    UserEntity u = new UserEntity();
                    u.setLoginPass(loginPassCiphertext);
                    // "g" tags rows written by this parser; parserLoginFR writes "f" instead.
                    u.setUserType("g");
                    // isNull is true for both a missing key and JSON null, so either case leaves
                    // the setter uncalled and the entity default in place.
                    if (!jsonObject.isNull("userid")) {
                        u.setUserId(jsonObject.getString("userid"));
                    }
                    if (!jsonObject.isNull("username")) {
                        u.setUserName(jsonObject.getString("username"));
                    }
                    if (!jsonObject.isNull("loginname")) {
                        u.setLoginName(jsonObject.getString("loginname"));
                    }
                    if (!jsonObject.isNull("birthday")) {
                        u.setBirthday(jsonObject.getString("birthday"));
                    }
                    if (!jsonObject.isNull("mobile")) {
                        u.setMobile(jsonObject.getString("mobile"));
                    }
                    if (!jsonObject.isNull("email")) {
                        u.setEmail(jsonObject.getString("email"));
                    }
                    if (!jsonObject.isNull("headpicture")) {
                        u.setHeadpicUrl(jsonObject.getString("headpicture"));
                    }
                    if (!jsonObject.isNull("useable")) {
                        u.setUseable(jsonObject.getString("useable"));
                    }
                    if (!jsonObject.isNull("idtype")) {
                        u.setIdtype(jsonObject.getString("idtype"));
                    }
                    if (!jsonObject.isNull("idnum")) {
                        String idnumSecret = jsonObject.getString("idnum");
                        // idnum arrives as ciphertext and is decrypted with the same key used for
                        // the password, so the saved entity holds the decrypted value.
                        String idnum = CipherUtil.decrypt(idnumSecret, AppConstants.CIPHER_KEY);
                        u.setIdnum(idnum);
                    }
                    if (!jsonObject.isNull("sex")) {
                        u.setSex(jsonObject.getString("sex"));
                    }
                    if (!jsonObject.isNull("orgcoding")) {
                        u.setOrgcoding(jsonObject.getString("orgcoding"));
                    }
                    if (!jsonObject.isNull("homeaddress")) {
                        u.setHomeaddress(jsonObject.getString("homeaddress"));
                    }
                    if (!jsonObject.isNull("postcode")) {
                        u.setPostcode(jsonObject.getString("postcode"));
                    }
                    if (!jsonObject.isNull("telephone")) {
                        u.setTelephone(jsonObject.getString("telephone"));
                    }
                    if (!jsonObject.isNull("authlevel")) {
                        u.setAuthlevel(jsonObject.getString("authlevel"));
                    }
                    // The delete-then-save keeps at most one row per userId. If "userid" was
                    // absent, the delete matches on whatever getUserId returns for a fresh entity.
                    db.delete(UserEntity.class, WhereBuilder.b("userId", "=", u.getUserId()));
                    db.save(u);
                    SharedPreferences sp = mContext.getSharedPreferences("user_info", 0);
                    // commit writes synchronously, so the raw reply is already cached under
                    // "userinfo" when the handler receives the message.
                    sp.edit().putString("userinfo", json).commit();
                    Message msg = new Message();
                    msg.what = what;
                    // On success obj is the raw reply string, not the parsed entity.
                    msg.obj = json;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    // Failure always uses code 50, whatever what was passed. obj stays null when
                    // the reply has no "errmsg".
                    msg.what = 50;
                    if (!jsonObject.isNull("errmsg")) {
                        msg.obj = jsonObject.getString("errmsg");
                    }
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // JSON, cipher and database errors all end here without a message, so the caller gets
            // no reply for that call.
            e.printStackTrace();
        }
    }

    /**
     * The whole reply body is encrypted. It is decrypted with RESPONSE_KEY, then read like
     * parserLogin, but success is keyed on "retcode" and the fields come from nested objects.
     */
    public void parserLoginFR(String json, String password, int what) {
        try {
            String loginPassCiphertext = CipherUtil.encrypt(password, AppConstants.CIPHER_KEY);
            // Whatever its name says, this holds the decrypted plain JSON text of the reply, which
            // is what gets parsed and cached.
            String loginPassCiphertextFR = DataCipher.decrypt(json, AppConstants.RESPONSE_KEY);
            JSONObject jsonObject = new JSONObject(loginPassCiphertextFR);
            // Starting from "" means the failure message always carries a non-null string, even
            // when "retmsg" is absent.
            String retMsg = "";
            if (!jsonObject.isNull("retcode")) {
                if ("0".equals(jsonObject.getString("retcode"))) {
                    UserEntity u = new UserEntity();
                    u.setLoginPass(loginPassCiphertext);
                    u.setUserType("f");
                    if (!jsonObject.isNull("retmsg")) {
                        String result = jsonObject.getString("retmsg");
                    }
                    // 用户基本信息
                    if (!jsonObject.isNull("userBasicInfo")) {
                        JSONObject userBasicInfo = jsonObject.getJSONObject("userBasicInfo");
                        if (!userBasicInfo.isNull("userid")) {
                            u.setUserId(userBasicInfo.getString("userid"));
                        }
                        if (!userBasicInfo.isNull("username")) {
                            u.setUserName(userBasicInfo.getString("username"));
                            // The reply has no separate login name, so "username" fills both
                            // userName and loginName.
                            u.setLoginName(userBasicInfo.getString("username"));
                        }
                        if (!userBasicInfo.isNull("orgType")) {
                            u.setOrgtype(userBasicInfo.getString("orgType"));
                        }
                        if (!userBasicInfo.isNull("realLevel")) {
                            u.setRealLevel(userBasicInfo.getString("realLevel"));
                        }
                    }
                    // 应用系统信息
                    if (!jsonObject.isNull("appBasicInfo")) {
                        JSONObject appBasicInfo = jsonObject.getJSONObject("appBasicInfo");
                        if (!appBasicInfo.isNull("nbxh")) {
                            u.setNbxh(appBasicInfo.getString("nbxh"));
                        }
                        if (!appBasicInfo.isNull("appConEntName")) {
                            u.setAppConEntName(appBasicInfo.getString("appConEntName"));
                        }
                        if (!appBasicInfo.isNull("appConEntType")) {
                            u.setAppConEntType(appBasicInfo.getString("appConEntType"));
                        }
                        if (!appBasicInfo.isNull("appConRegNo")) {
                            u.setAppConRegNo(appBasicInfo.getString("appConRegNo"));
                        }
                        if (!appBasicInfo.isNull("appConEntUniCode")) {
                            u.setAppConEntUniCode(appBasicInfo.getString("appConEntUniCode"));
                        }
                        if (!appBasicInfo.isNull("appConRegOrg")) {
                            u.setAppConRegOrg(appBasicInfo.getString("appConRegOrg"));
                        }
                        if (!appBasicInfo.isNull("appConLoc")) {
                            u.setAppConLoc(appBasicInfo.getString("appConLoc"));
                        }
                        if (!appBasicInfo.isNull("appConMgrScope")) {
                            u.setAppConMgrScope(appBasicInfo.getString("appConMgrScope"));
                        }
                        if (!appBasicInfo.isNull("xzqh")) {
                            u.setXzqh(appBasicInfo.getString("xzqh"));
                        }
                        if (!appBasicInfo.isNull("uniscid")) {
                            u.setUniscid(appBasicInfo.getString("uniscid"));
                        }
                    }
                    // Here the decrypted text is cached, and the cache write comes before the
                    // database replace, which is the reverse of parserLogin's order.
                    SharedPreferences sp = mContext.getSharedPreferences("user_info", 0);
                    sp.edit().putString("userinfo", loginPassCiphertextFR).commit();
                    db.delete(UserEntity.class, WhereBuilder.b("userId", "=", u.getUserId()));
                    db.save(u);
                    Message msg = new Message();
                    // The success message carries no obj, so the handler has to read the user from
                    // the database or the "user_info" cache.
                    msg.what = what;
                    mHandler.sendMessage(msg);
                } else {
                    if (!jsonObject.isNull("retmsg")) {
                        retMsg = jsonObject.getString("retmsg");
                    }
                    Message msg = new Message();
                    // Uses the same failure code 50 as parserLogin.
                    msg.what = 50;
                    msg.obj = retMsg;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the four counters, commits each present one to the "doscount" prefs, and posts them
     * together in a DosCountEntity.
     */
    public void parserDosCount(String json, int what) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences("doscount", Context.MODE_PRIVATE);
            JSONObject jsonObject = new JSONObject(json);
            DosCountEntity dosCountEntity = new DosCountEntity();
            if (!jsonObject.isNull("userid")) {
            }
            if (!jsonObject.isNull("all")) {
                sp.edit().putInt("all", jsonObject.getInt("all")).commit();
                dosCountEntity.setAll(jsonObject.getInt("all"));
            }
            if (!jsonObject.isNull("todo")) {
                sp.edit().putInt("todo", jsonObject.getInt("todo")).commit();
                dosCountEntity.setTodo(jsonObject.getInt("todo"));
            }
            if (!jsonObject.isNull("doing")) {
                sp.edit().putInt("doing", jsonObject.getInt("doing")).commit();
                dosCountEntity.setDoing(jsonObject.getInt("doing"));
            }
            if (!jsonObject.isNull("done")) {
                sp.edit().putInt("done", jsonObject.getInt("done")).commit();
                dosCountEntity.setDone(jsonObject.getInt("done"));
            }
            if (!jsonObject.isNull("note")) {
            }
            Message msg = new Message();
            msg.what = what;
            msg.obj = dosCountEntity;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the "number" field as a String, or "" when it is missing or null.
     */
    public void parserLettersCount(String json, int what) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences("doscount", Context.MODE_PRIVATE);
            JSONObject jsonObject = new JSONObject(json);
            String number = "";
            // getString converts numbers, so {"number":3} posts "3".
            if (!jsonObject.isNull("number")) number = jsonObject.getString("number");
            Message msg = new Message();
            msg.what = what;
            msg.obj = number;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success posts what with no obj. A failed check posts code 49 with "errmsg", or "" when there
     * is none.
     */
    public void parserPwdCheck(String json, int what) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("result")) {
                String error = "";
                // The error text is read before the result test so the failure branch has it
                // ready.
                if (!jsonObject.isNull("errmsg")) error = jsonObject.getString("errmsg");
                if ("0".equals(jsonObject.getString("result"))) {
                    Message msg = new Message();
                    msg.what = what;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 49;
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            // Unlike the other parsers, a parse error still notifies the handler: it sends code 49
            // with a fixed text. The only silent case is a missing "result".
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 49;
            msg.obj = "验证失败";
            mHandler.sendMessage(msg);
        }
    }

}
