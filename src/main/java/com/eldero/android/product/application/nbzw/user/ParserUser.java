/*
 * Turns server JSON replies into Messages for the Handler supplied at construction, persisting
 * some of the results along the way. The two login parsers build a UserEntity, replace any stored
 * row with the same userId in the xUtils database, and keep the reply text in the user_info
 * SharedPreferences before signalling success. parserDosCount writes its counts into the doscount
 * preferences. Success is reported with the caller's code and failure with the fixed codes 50 or
 * 49, though several paths send no message at all.
 */
package com.eldero.android.product.application.nbzw.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ParserUser {
    private Context mContext;
    private Handler mHandler;
    private DbManager db;

    public ParserUser(Context mContext, Handler mHandler, DbManager db) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.db = db;
    }

    /**
     * Stores the password AES-encrypted with BaseConfig.KEY; the encryption runs before parsing,
     * so a failure there sends what=50 with a null obj to the Handler.
     */
    public void parserLogin(String jsonString, String pwd, int code) {
        try {
            String tN_pwd= AESUtil.Encrypt(pwd,BaseConfig.KEY);
            JSONObject jsonObject = new JSONObject(jsonString);
            // When result is absent, no message is sent. A result other than "0" sends 50 with
            // errmsg as obj, or a null obj when errmsg is missing.
            if (!jsonObject.isNull("result")) {
                String result = jsonObject.getString("result");
                if ("0".equals(result)) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.setLoginPass(tN_pwd);
                    // Rows saved by this parser are tagged "g", while parserLoginFR tags its rows
                    // "f", so the stored type shows which login produced the row.
                    userEntity.setUserType("g");

                    if (!jsonObject.isNull("userid")) {
                        String userId = jsonObject.getString("userid");
                        userEntity.setUserId(userId);
                    }
                    if (!jsonObject.isNull("username")) {
                        String username = jsonObject.getString("username");
                        userEntity.setUserName(username);
                    }
                    if (!jsonObject.isNull("loginname")) {
                        String loginname = jsonObject.getString("loginname");
                        userEntity.setLoginName(loginname);
                    }
                    if (!jsonObject.isNull("birthday")) {
                        String birthday = jsonObject.getString("birthday");
                        userEntity.setBirthday(birthday);
                    }
                    if (!jsonObject.isNull("mobile")) {
                        String mobile = jsonObject.getString("mobile");
                        userEntity.setMobile(mobile);
                    }
                    if (!jsonObject.isNull("email")) {
                        String email = jsonObject.getString("email");
                        userEntity.setEmail(email);
                    }
                    if (!jsonObject.isNull("headpicture")) {
                        String headpicture = jsonObject.getString("headpicture");
                        userEntity.setHeadpicUrl(headpicture);
                    }
                    if (!jsonObject.isNull("useable")) {
                        String useable = jsonObject.getString("useable");
                        userEntity.setUseable(useable);
                    }
                    if (!jsonObject.isNull("idtype")) {
                        String idtype = jsonObject.getString("idtype");
                        userEntity.setIdtype(idtype);
                    }
                    if (!jsonObject.isNull("idnum")) {
                        String idnum = jsonObject.getString("idnum");
                        // idnum arrives AES-encrypted and is stored decrypted with BaseConfig.KEY,
                        // whereas the password goes the other way and is stored encrypted; a
                        // decrypt failure aborts the whole login with code 50.
                        userEntity.setIdnum(AESUtil.Decrypt(idnum,BaseConfig.KEY));
                    }
                    if (!jsonObject.isNull("sex")) {
                        String sex = jsonObject.getString("sex");
                        userEntity.setSex(sex);
                    }
                    if (!jsonObject.isNull("orgcoding")) {
                        String orgcoding = jsonObject.getString("orgcoding");
                        userEntity.setOrgcoding(orgcoding);
                    }
                    if (!jsonObject.isNull("homeaddress")) {
                        String homeaddress = jsonObject.getString("homeaddress");
                        userEntity.setHomeaddress(homeaddress);
                    }
                    if (!jsonObject.isNull("postcode")) {
                        String postcode = jsonObject.getString("postcode");
                        userEntity.setPostcode(postcode);
                    }
                    if (!jsonObject.isNull("telephone")) {
                        String telephone = jsonObject.getString("telephone");
                        userEntity.setTelephone(telephone);
                    }
                    if (!jsonObject.isNull("authlevel")) {
                        String authlevel = jsonObject.getString("authlevel");
                        userEntity.setAuthlevel(authlevel);
                    }
                    // Delete-then-save replaces any earlier row for this userId. The database is
                    // written before the preferences, so if either db call throws, user_info is
                    // left unchanged and code 50 is sent; a failing save leaves the old row
                    // already deleted.
                    db.delete(UserEntity.class, WhereBuilder.b("userId", "=", userEntity.getUserId()));
                    db.save(userEntity);

                    SharedPreferences count_sPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = count_sPreferences.edit();
                    // The raw reply text, not the parsed entity, is kept under userinfo, and the
                    // same text goes to the Handler as obj.
                    editor.putString("userinfo", jsonString).commit();

                    Message msg = new Message();
                    msg.what = code;
                    msg.obj = jsonString;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 50;
                    if (!jsonObject.isNull("errmsg")) {
                        msg.obj = jsonObject.getString("errmsg");
                    }
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception lands here, not only JSON errors: AES, database and preference
            // failures all send 50 with a null obj.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 50;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Handles a reply that arrives AES-encrypted under BaseConfig.FRKEY and uses retcode/retmsg
     * instead of result/errmsg; the decrypted JSON, not the ciphertext, is what gets stored.
     */
    public void parserLoginFR(String jsonString,String pwd,int code) {
        try {
            String tN_pwd= AESUtil.Encrypt(pwd,BaseConfig.KEY);
            String decrypt = AESUtil.Decrypt(jsonString, BaseConfig.FRKEY);
            JSONObject userBasicObject = new JSONObject(decrypt);
            String retmsg = "";
            if(!userBasicObject.isNull("retcode")){
                String retcode=userBasicObject.getString("retcode");
                // A missing retcode sends nothing. Any value other than "0" sends 50 with retmsg,
                // or an empty string when retmsg is absent.
                if("0".equals(retcode)) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.setLoginPass(tN_pwd);
                    userEntity.setUserType("f");
                    if (!userBasicObject.isNull("retmsg")) {
                        retmsg=userBasicObject.getString("retmsg");
                    }
                    //解析用户基本信息userBasicInfo
                    if (!userBasicObject.isNull("userBasicInfo")) {
                        JSONObject userBasic = userBasicObject.getJSONObject("userBasicInfo");
                        if (!userBasic.isNull("userid")) {
                            userEntity.setUserId(userBasic.getString("userid"));
                        }
                        if (!userBasic.isNull("username")) {
                            // username fills both the user name and the login name, because no
                            // loginname key is read here.
                            userEntity.setUserName(userBasic.getString("username"));
                            userEntity.setLoginName(userBasic.getString("username"));
                        }
                        if (!userBasic.isNull("orgType")) {
                            userEntity.setOrgtype(userBasic.getString("orgType"));
                        }
                        if (!userBasic.isNull("realLevel")) {
                            userEntity.setRealLevel(userBasic.getString("realLevel"));
                        }
                    }
                    //解析应用基本信息 appBasicInfo
                    if (!userBasicObject.isNull("appBasicInfo")) {

                        JSONObject appBasic = userBasicObject.getJSONObject("appBasicInfo");
                        if (!appBasic.isNull("nbxh")) {
                            userEntity.setNbxh(appBasic.getString("nbxh"));
                        }
                        if (!appBasic.isNull("appConEntName")) {
                            userEntity.setAppConEntName(appBasic.getString("appConEntName"));
                        }
                        if (!appBasic.isNull("appConEntType")) {
                            userEntity.setAppConEntType(appBasic.getString("appConEntType"));
                        }
                        if (!appBasic.isNull("appConRegNo")) {
                            userEntity.setAppConRegNo(appBasic.getString("appConRegNo"));
                        }
                        if (!appBasic.isNull("appConEntUniCode")) {
                            userEntity.setAppConEntUniCode(appBasic.getString("appConEntUniCode"));
                        }
                        if (!appBasic.isNull("appConRegOrg")) {
                            userEntity.setAppConRegOrg(appBasic.getString("appConRegOrg"));
                        }
                        if (!appBasic.isNull("appConLoc")) {
                            userEntity.setAppConLoc(appBasic.getString("appConLoc"));
                        }
                        if (!appBasic.isNull("appConMgrScope")) {
                            userEntity.setAppConMgrScope(appBasic.getString("appConMgrScope"));
                        }
                        if (!appBasic.isNull("xzqh")) {
                            userEntity.setXzqh(appBasic.getString("xzqh"));
                        }
                        if (!appBasic.isNull("uniscid")) {
                            userEntity.setUniscid(appBasic.getString("uniscid"));
                        }
                    }

                    // Unlike parserLogin, this method writes the preferences before the database,
                    // so a db failure here leaves user_info updated while code 50 is sent.
                    SharedPreferences count_sPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = count_sPreferences.edit();
                    editor.putString("userinfo", decrypt).commit();

                    //更新用户表 以userId校验是否存在
                    db.delete(UserEntity.class, WhereBuilder.b("userId", "=", userEntity.getUserId()));
                    db.save(userEntity);

                    // Success carries no obj, unlike parserLogin, so a handler that needs the user
                    // data must read it from the database or from user_info.
                    Message msg = new Message();
                    msg.what = code;
                    mHandler.sendMessage(msg);
                }else{
                    if (!userBasicObject.isNull("retmsg")) {
                        retmsg=userBasicObject.getString("retmsg");
                    }
                    Message msg = new Message();
                    msg.what = 50;
                    msg.obj = retmsg;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a wrong FRKEY or plaintext that is not JSON, sends 50 with an
            // empty string, so this path never gives the handler a null obj.
            Message msg = new Message();
            msg.what = 50;
            msg.obj = "";
            mHandler.sendMessage(msg);
        }
    }

    public void parserDosCount(String jsonString, int code) {
        try {
            SharedPreferences count_sPreferences = mContext.getSharedPreferences("doscount", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = count_sPreferences.edit();

            JSONObject jsonObject = new JSONObject(jsonString);
            DosCountEntity dosCountEntity = new DosCountEntity();
            if (!jsonObject.isNull("userid")) {
            }
            if (!jsonObject.isNull("all")) {
                editor.putInt("all", jsonObject.getInt("all")).commit();
                dosCountEntity.setAll(jsonObject.getInt("all"));
            }
            if (!jsonObject.isNull("todo")) {
                editor.putInt("todo", jsonObject.getInt("todo")).commit();
                dosCountEntity.setTodo(jsonObject.getInt("todo"));
            }
            if (!jsonObject.isNull("doing")) {
                editor.putInt("doing", jsonObject.getInt("doing")).commit();
                dosCountEntity.setDoing(jsonObject.getInt("doing"));
            }
            if (!jsonObject.isNull("done")) {
                editor.putInt("done", jsonObject.getInt("done")).commit();
                dosCountEntity.setDone(jsonObject.getInt("done"));
            }
            if (!jsonObject.isNull("note")) {
            }

            // The message is sent even when none of the four counts was present; it then carries
            // an entity on which no setter was called.
            Message msg = new Message();
            msg.what = code;
            msg.obj = dosCountEntity;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the number field as a String, or an empty string when it is absent; malformed JSON
     * sends nothing.
     */
    public void parserLettersCount(String jsonString, int code) {
        try {
            SharedPreferences count_sPreferences = mContext.getSharedPreferences("doscount", Context.MODE_PRIVATE);

            JSONObject jsonObject = new JSONObject(jsonString);
            String number="";
            if (!jsonObject.isNull("number")) {
                number=jsonObject.getString("number");
            }
            Message msg = new Message();
            msg.what = code;
            msg.obj = number;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A result of "0" sends the caller's code with no obj. Any other result sends 49 with errmsg,
     * or an empty string. A missing result sends nothing, and unparsable JSON sends 49 with a
     * fixed failure text.
     */
    public void parserPwdCheck(String jsonString, int code) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("result")) {
                String errmsg = "";
                if (!jsonObject.isNull("errmsg")) {
                    errmsg = jsonObject.getString("errmsg");
                }
                String result = jsonObject.getString("result");
                if ("0".equals(result)) {
                    Message msg = new Message();
                    msg.what = code;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 49;
                    msg.obj = errmsg;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 49;
            msg.obj = "验证失败";
            mHandler.sendMessage(msg);
        }
    }
}
