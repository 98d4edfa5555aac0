/*
 * Parses a JSON answer listing classes and their resources, then stores it in the xUtils database
 * as a two-level tree of FuWuChaoshiEntity rows. After that it sends message 200 to the handler.
 * Each class becomes a row whose id is its array index and whose parent is "9999". Each resource
 * under a class becomes a row whose parent is that index. The table is cleared only when a
 * non-empty classes array arrives, so an answer without classes keeps the earlier rows. A parse or
 * database error is printed, and no message is sent.
 */
package com.eldero.android.product.application.nbzw.shouye.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class ChaoshiMoreParse {
    private Handler handler;
    private Context context;
    /**
     * The database that parserchaoshi clears and fills with FuWuChaoshiEntity rows.
     */
    private DbManager db;
    public ChaoshiMoreParse(Handler handler, Context context, DbManager db){
        this.handler = handler;
        this.context = context;
        this.db = db;
    }
    public void parserchaoshi(String result){
        try {
            JSONObject object = new JSONObject(result);
            // Work goes on only when a non-null "flag" field is present. Its value is not checked.
            if (!object.isNull("flag")){
                JSONArray jsonArray = object.optJSONArray("classes");
                if (jsonArray!=null && jsonArray.length()>0){
                    // Deleting first means the stored tree is replaced by the new answer, not
                    // merged with it.
                    db.delete(FuWuChaoshiEntity.class);
                    for (int i=0;i<jsonArray.length();i++){
                        // Each element is parsed again from its string form into a separate
                        // JSONObject.
                        JSONObject joo = new JSONObject(jsonArray.get(i).toString());
                        FuWuChaoshiEntity entity1 = new FuWuChaoshiEntity();
                        // Class rows use the array index as id, so the third class gets id "2".
                        // Their parent "9999" sets them apart from resource rows, whose parent is
                        // a class index.
                        entity1.setId(i+"");
                        entity1.setParid("9999");
                        entity1.setResourcename(joo.optString("classname"));
                        db.saveOrUpdate(entity1);
                        JSONArray jsonArray1 = joo.optJSONArray("resource");
                        if (jsonArray1!=null && jsonArray1.length()>0){
                            for (int j=0;j<jsonArray1.length();j++){
                                JSONObject jsonObject = new JSONObject(jsonArray1.get(j).toString());
                                FuWuChaoshiEntity entity = new FuWuChaoshiEntity();
                                // optString returns "" for a missing key, so absent fields are
                                // stored as empty strings.
                                entity.setResourcename(jsonObject.optString("resourcename"));
                                entity.setInventtype(jsonObject.optString("inventtype"));
                                entity.setIshavesub(jsonObject.optString("ishavesub"));
                                entity.setCateimgurl(jsonObject.optString("cateimgurl"));
                                // Links this resource to its class through the class's array
                                // index, the same value used as that class row's id.
                                entity.setParid(i+"");
                                entity.setOfflinenum(jsonObject.optString("offlinenum"));
                                entity.setLightappurl(jsonObject.optString("lightappurl"));
                                entity.setResourcetype(jsonObject.optString("resourcetype"));
                                entity.setOrdertype(jsonObject.optString("ordertype"));
                                entity.setIssearch(jsonObject.optString("issearch"));
                                entity.setHudongtype(jsonObject.optString("hudongtype"));
                                entity.setIslogin(jsonObject.optString("islogin"));
                                entity.setBannerid(jsonObject.optString("bannerid"));
                                entity.setHudongurl(jsonObject.optString("hudongurl"));
                                entity.setIscomment(jsonObject.optString("iscomment"));
                                entity.setWeibotype(jsonObject.optString("weibotype"));
                                entity.setOrderid(jsonObject.optString("orderid"));
                                entity.setResourceid(jsonObject.optString("resourceid"));
                                entity.setCommontype(jsonObject.optString("commontype"));
                                entity.setInfonum(jsonObject.optString("infonum"));
                                entity.setClassid(jsonObject.optString("classid"));
                                db.saveOrUpdate(entity);
                            }
                        }
                    }
                }
                // This is sent for any answer that has a flag, even when classes is missing or
                // empty and nothing was stored.
                Message message = new Message();
                message.what = 200;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Errors are only printed, and the handler gets no message in this case.
            e.printStackTrace();
        }
    }
}
