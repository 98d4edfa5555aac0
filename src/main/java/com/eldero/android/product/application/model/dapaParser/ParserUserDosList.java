/*
 * Parses the replies for a user's case lists, letter lists, visit history, collections and
 * details. Case and letter lists are paged. Page 1 clears that user's cached rows for the given
 * state or type, and later pages append rows through the shared DbManager. The handler then gets
 * only the what code and reads the rows from the database. The other methods build entities in
 * memory and pass them in msg.obj. The static total is written by parserLettersList and seen by
 * every instance.
 */
package com.eldero.android.product.application.model.dapaParser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.model.entity.CollectionEntity;
import com.eldero.android.product.application.model.entity.LettersListEntity;
import com.eldero.android.product.application.model.entity.UserDosDetailEntity;
import com.eldero.android.product.application.model.entity.UserDosListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ParserUserDosList {

    private Context mContext;
    private Handler mHandler;
    private DbManager db;

    /**
     * Holds the "total" from the last successful letters-list reply. It is not reset on page 1, so
     * a reply without "total" leaves the earlier value in place.
     */
    public static int total = 0;

    public ParserUserDosList(Context mContext, Handler mHandler, DbManager db) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.db = db;
    }

    /**
     * The reply is a bare JSON array of case objects. userId and state come from the caller and
     * key the cached rows.
     */
    public void parserDosList(String json, String userId, String state, int page, int what) {
        try {
            // Clearing only on page 1 lets later pages append. The clear runs before parsing, so a
            // malformed page-1 reply still empties the cache for this user and state and posts
            // nothing.
            if (page == 1) {
                db.delete(UserDosListEntity.class, WhereBuilder.b("userId", "=", userId).and("state", "=", state));
            }
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                UserDosListEntity u = new UserDosListEntity();
                // Each element is parsed again from its text, so every element must be an object.
                // A non-object element throws, leaving the rows saved before it in place.
                JSONObject jsonobject = new JSONObject(jsonarray.get(i).toString());
                // These two values are the keys the page-1 delete matches on, so they are taken
                // from the caller, not the reply.
                u.setUserId(userId);
                u.setState(state);
                if (!jsonobject.isNull("projid")) {
                    u.setId(jsonobject.getString("projid"));
                }
                if (!jsonobject.isNull("projectName")) {
                    u.setTitle(jsonobject.getString("projectName"));
                }
                if (!jsonobject.isNull("createTime")) {
                    u.setTime(jsonobject.getString("createTime"));
                }
                if (!jsonobject.isNull("deptName")) {
                    u.setSource(jsonobject.getString("deptName"));
                }
                // Rows are saved one at a time, so an exception partway through leaves a partial
                // page in the database.
                db.save(u);
            }
            Message msg = new Message();
            msg.what = what;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is an object wrapping the "ask" array, plus "result" and "total".
     */
    public void parserLettersList(String json, String userId, String type, int page, int what) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The page-1 delete runs after the outer object parses but before "result" is checked,
            // so a page-1 failure reply still clears the cached letters of this type.
            if (page == 1) {
                db.delete(LettersListEntity.class, WhereBuilder.b("userid", "=", userId).and("type", "=", type));
            }
            if (!jsonObject.isNull("result")) {
                if ("0".equals(jsonObject.getString("result"))) {
                    if (!jsonObject.isNull("total")) {
                        total = jsonObject.getInt("total");
                    }
                    // The success message is sent only inside this branch, so a successful reply
                    // with no "ask" posts nothing.
                    if (!jsonObject.isNull("ask")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ask");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LettersListEntity u = new LettersListEntity();
                            JSONObject j = jsonArray.getJSONObject(i);
                            u.setUserid(userId);
                            u.setType(type);
                            if (!j.isNull("questioncode")) {
                                u.setQuestioncode(j.getString("questioncode"));
                            }
                            if (!j.isNull("subject")) {
                                u.setSubject(j.getString("subject"));
                            }
                            if (!j.isNull("content")) {
                                u.setContent(j.getString("content"));
                            }
                            if (!j.isNull("capplydate")) {
                                u.setCapplydate(j.getString("capplydate"));
                            }
                            if (!j.isNull("capplycontent")) {
                                u.setCapplycontent(j.getString("capplycontent"));
                            }
                            if (!j.isNull("submittime")) {
                                u.setSubmittime(j.getString("submittime"));
                            }
                            if (!j.isNull("answerdept")) {
                                u.setAnswerdept(j.getString("answerdept"));
                            }
                            if (!j.isNull("endstate")) {
                                u.setEndstate(j.getString("endstate"));
                            }
                            db.save(u);
                        }
                        Message msg = new Message();
                        msg.what = what;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    // Failure posts MSG_FAILED; obj is null when there is no "errmsg".
                    msg.what = AppConstants.MSG_FAILED;
                    if (!jsonObject.isNull("errmsg")) {
                        msg.obj = jsonObject.getString("errmsg");
                    }
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds CollectionEntity objects in memory from a bare array and posts the list. Nothing is
     * written to the database.
     */
    public void parserNearDateLook(String json, String userId, int lookType, int what) {
        List<CollectionEntity> lookList = new ArrayList<>();
        try {
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = new JSONObject(jsonarray.getString(i));
                CollectionEntity u = new CollectionEntity();
                if (!jsonobject.isNull("id")) {
                    u.setId(jsonobject.getString("id"));
                }

                if (!jsonobject.isNull("webid")) {
                    u.setWebid(jsonobject.getString("webid"));
                }

                if (!jsonobject.isNull("itemid")) {
                    u.setItemid(jsonobject.getString("itemid"));
                }

                if (!jsonobject.isNull("itemname")) {
                    u.setItemname(jsonobject.getString("itemname"));
                }

                if (!jsonobject.isNull("userid")) {
                }
                // The user id always comes from the caller, whatever the reply holds.
                u.setUserid(userId);

                if (!jsonobject.isNull("visitdate")) {
                    u.setVisitdate(jsonobject.getString("visitdate"));
                }

                if (!jsonobject.isNull("spec")) {
                    u.setSpec(jsonobject.getString("spec"));
                }
                lookList.add(u);
            }
            Message msg = new Message();
            msg.what = what;
            // A reply of "[]" posts an empty list, not a failure.
            msg.obj = lookList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            // If the reply was not an array, it is retried as an object carrying "message". For
            // example, {"message":"x"} posts MSG_FAILED with "x". When the text is an array, or
            // has no "message", this second parse throws too and nothing is posted.
            e.printStackTrace();
            try {
                JSONObject j = new JSONObject(json);
                Message msg = new Message();
                msg.what = AppConstants.MSG_FAILED;
                msg.obj = j.getString("message");
                mHandler.sendMessage(msg);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Fills one LettersListEntity from the "ask" array. Every element writes into the same entity,
     * so with several elements the later ones overwrite the earlier fields. A message with what is
     * posted even when "result" is not "0"; the entity then has only defaults.
     */
    public void parserEntity(String json, int what) {
        try {
            LettersListEntity u = new LettersListEntity();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("result")) {
                if ("0".equals(jsonObject.getString("result"))) {
                    // getJSONArray throws if "ask" is missing, which sends control to the catch
                    // and posts MSG_FAILED.
                    JSONArray jsonArray = jsonObject.getJSONArray("ask");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        if (!j.isNull("questioncode")) {
                            u.setQuestioncode(j.getString("questioncode"));
                        }
                        if (!j.isNull("subject")) {
                            u.setSubject(j.getString("subject"));
                        }
                        if (!j.isNull("content")) {
                            u.setContent(j.getString("content"));
                        }
                        if (!j.isNull("capplydate")) {
                            u.setCapplydate(j.getString("capplydate"));
                        }
                        if (!j.isNull("capplycontent")) {
                            u.setCapplycontent(j.getString("capplycontent"));
                        }
                        if (!j.isNull("submittime")) {
                            u.setSubmittime(j.getString("submittime"));
                        }
                        if (!j.isNull("answerdept")) {
                            u.setAnswerdept(j.getString("answerdept"));
                        }
                        if (!j.isNull("endstate")) {
                            u.setEndstate(j.getString("endstate"));
                        }
                        if (!j.isNull("questiontype")) {
                            u.setQuestiontype(j.getString("questiontype"));
                        }
                    }
                }
            }
            Message msg = new Message();
            msg.what = what;
            msg.obj = u;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message carries no obj.
            Message msg = new Message();
            msg.what = AppConstants.MSG_FAILED;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Parses each array element into a CollectionEntity, then notifies the handler with what and
     * no obj.
     */
    public void parserCollection(String json, String userId, boolean isUpdate, int what) {
        try {
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = new JSONObject(jsonarray.getString(i));
                CollectionEntity u = new CollectionEntity();
                if (!jsonobject.isNull("id")) {
                    u.setId(jsonobject.getString("id"));
                }

                if (!jsonobject.isNull("webid")) {
                    u.setWebid(jsonobject.getString("webid"));
                }

                if (!jsonobject.isNull("itemid")) {
                    u.setItemid(jsonobject.getString("itemid"));
                }

                if (!jsonobject.isNull("itemname")) {
                    u.setItemname(jsonobject.getString("itemname"));
                }

                if (!jsonobject.isNull("userid")) {
                }
                // The user id is set from the caller, as in parserNearDateLook.
                u.setUserid(userId);
                if (!jsonobject.isNull("collectdate")) {
                    u.setCollectdate(jsonobject.getString("collectdate"));
                }

                if (!jsonobject.isNull("type")) {
                    u.setType(jsonobject.getString("type"));

                }
                if (!jsonobject.isNull("url")) {
                    u.setUrl(jsonobject.getString("url"));

                }
                if (!jsonobject.isNull("dcode")) {
                    u.setDcode(jsonobject.getString("dcode"));
                }
            }
            Message msg = new Message();
            msg.what = what;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            // Same fallback as parserNearDateLook: a non-array reply with "message" becomes
            // MSG_FAILED with that text; otherwise nothing is posted.
            e.printStackTrace();
            try {
                JSONObject j = new JSONObject(json);
                Message msg = new Message();
                msg.what = AppConstants.MSG_FAILED;
                msg.obj = j.getString("message");
                mHandler.sendMessage(msg);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 解析用户办件详情
     */
    public void parserDetail(String json, int what) {
        // The entity is created outside the try so that the message below is sent even when
        // parsing fails, with whatever fields were set before the error.
        UserDosDetailEntity detailEntity = new UserDosDetailEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("info")) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject info = jsonArray.getJSONObject(0);
                    if (!info.isNull("projId")) {
                        String projId = info.getString("projId");
                        detailEntity.setProjId(projId);
                    }
                    if (!info.isNull("projPwd")) {
                        String projPwd = info.getString("projPwd");
                        detailEntity.setProjPwd(projPwd);
                    }
                    if (!info.isNull("serviceCode")) {
                        String serviceCode = info.getString("serviceCode");
                        detailEntity.setServiceCode(serviceCode);
                    }
                    if (!info.isNull("serviceName")) {
                        String serviceName = info.getString("serviceName");
                        detailEntity.setServiceName(serviceName);
                    }
                    if (!info.isNull("projectName")) {
                        String projectName = info.getString("projectName");
                        detailEntity.setProjectName(projectName);
                    }
                    if (!info.isNull("infoType")) {
                        String infoType = info.getString("infoType");
                        detailEntity.setInfoType(infoType);
                    }
                    if (!info.isNull("applyName")) {
                        String applyName = info.getString("applyName");
                        detailEntity.setApplyName(applyName);
                    }
                    if (!info.isNull("applyCardType")) {
                        String applyCardType = info.getString("applyCardType");
                        detailEntity.setApplyCardType(applyCardType);
                    }
                    if (!info.isNull("applyCardNumber")) {
                        String applyCardNumber = info.getString("applyCardNumber");
                        detailEntity.setApplyCardNumber(applyCardNumber);
                    }
                    if (!info.isNull("contactMan")) {
                        String contactMan = info.getString("contactMan");
                        detailEntity.setContactMan(contactMan);
                    }
                    if (!info.isNull("contactManCardType")) {
                        String contactManCardType = info.getString("contactManCardType");
                        detailEntity.setContactManCardType(contactManCardType);
                    }
                    if (!info.isNull("contactManCardNumber")) {
                        String contactManCardNumber = info.getString("contactManCardNumber");
                        detailEntity.setContactManCardNumber(contactManCardNumber);
                    }
                    if (!info.isNull("telephone")) {
                        String telephone = info.getString("telephone");
                        detailEntity.setTelephone(telephone);
                    }
                    if (!info.isNull("postCode")) {
                        String postCode = info.getString("postCode");
                        detailEntity.setPostCode(postCode);
                    }
                    if (!info.isNull("address")) {
                        String address = info.getString("address");
                        detailEntity.setAddress(address);
                    }
                    if (!info.isNull("legalMan")) {
                        String legalMan = info.getString("legalMan");
                        detailEntity.setLegalMan(legalMan);
                    }
                    if (!info.isNull("createTime")) {
                        String createTime = info.getString("createTime");
                        detailEntity.setCreateTime(createTime);
                    }
                    if (!info.isNull("receiveTime")) {
                        String receiveTime = info.getString("receiveTime");
                        detailEntity.setReceiveTime(receiveTime);
                    }
                    if (!info.isNull("deptName")) {
                        String deptName = info.getString("deptName");
                        detailEntity.setDeptName(deptName);
                    }
                    if (!info.isNull("handleState")) {
                        String handleState = info.getString("handleState");
                        detailEntity.setHandleState(handleState);
                    }
                    if (!info.isNull("acceptTime")) {
                        String acceptTime = info.getString("acceptTime");
                        detailEntity.setAcceptTime(acceptTime);
                    }
                    if (!info.isNull("memo")) {
                        String memo = info.getString("memo");
                        detailEntity.setMemo(memo);
                    }
                    if (!info.isNull("promiseeTime")) {
                        String promiseeTime = info.getString("promiseeTime");
                        detailEntity.setPromiseeTime(promiseeTime);
                    }
                    if (!info.isNull("mobilePhone")) {
                        String mobilePhone = info.getString("mobilePhone");
                        detailEntity.setMobilePhone(mobilePhone);
                    }
                    if (!info.isNull("deptId")) {
                        String deptId = info.getString("deptId");
                        detailEntity.setDeptId(deptId);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, and execution continues to the message below.
            e.printStackTrace();
        }

        // The message always uses what, never a failure code, so the handler can tell a failed
        // parse from a good one only by checking the entity's fields.
        Message msg = new Message();
        msg.what = what;
        msg.obj = detailEntity;
        mHandler.sendMessage(msg);
    }

}
