/*
 * Turns a JSON column response into a ColumnEntity. It reads the top-level "flag" and converts
 * each object in the "resource" array into a ResourceEntity. Each entry is stamped with the
 * caller's id, as the channel id or the category id depending on isAllcol. In all-column mode it
 * also marks the leading entries as shown. Null, empty or "{}" input returns null; a parse error
 * returns whatever had been filled in before the exception.
 */
package com.eldero.android.product.application.nbzw.shouye.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CXHomeParser {

    public ColumnEntity parseCol(String result, String id, boolean isAllcol) {
        ColumnEntity columnEntity = new ColumnEntity();
        // These three inputs produce null instead of an empty entity, so a caller gets no flag and
        // no resource list at all.
        if (result == null || "".equals(result) || "{}".equals(result)) {
            columnEntity = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing flag becomes "". CXInfoListModel compares this value with the flag it
                // saved earlier to decide whether to rewrite its cached columns.
                columnEntity.setFlag(jsonObject.optString("flag", ""));
                JSONArray jsonArray = jsonObject.optJSONArray("resource");
                List<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();
                // If "resource" is absent or not an array, setResource is never called and the
                // entity carries only the flag.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        ColumnEntity.ResourceEntity resourceEntity = new ColumnEntity.ResourceEntity();
                        resourceEntity.setResourceId(jsonObject2.optString("resourceid", ""));
                        resourceEntity.setInventtype(jsonObject2.optString("inventtype", ""));
                        resourceEntity.setResourceName(jsonObject2.optString("resourcename", ""));
                        resourceEntity.setCommonType(jsonObject2.optString("commontype", ""));
                        resourceEntity.setHudongType(jsonObject2.optString("hudongtype", ""));
                        resourceEntity.setParid(jsonObject2.optString("parid", ""));
                        // The same id is later used by CXInfoListModel to delete old rows, by
                        // channelid after an all-column request and by cateid after a category
                        // request.
                        if (isAllcol) {
                            resourceEntity.setChannelid(id);
                        } else {
                            resourceEntity.setCateid(id);
                        }
                        resourceEntity.setHudongUrl(jsonObject2.optString("hudongurl", ""));
                        resourceEntity.setLightapptype(jsonObject2.optString("lightapptype", ""));
                        resourceEntity.setLightappurl(jsonObject2.optString("lightappurl", ""));
                        resourceEntity.setResourceType(jsonObject2.optString("resourcetype", ""));
                        resourceEntity.setCateimgUrl(jsonObject2.optString("cateimgurl", ""));
                        resourceEntity.setIslogin(jsonObject2.optString("islogin", ""));
                        resourceEntity.setBannerid(jsonObject2.optString("bannerid", ""));
                        resourceEntity.setOrderid(jsonObject2.optInt("orderid", 0));
                        resourceEntity.setWeibotype(jsonObject2.optString("weibotype", ""));
                        // A missing iscomment defaults to 1, while issearch and orderid default to
                        // 0.
                        resourceEntity.setIscomment(jsonObject2.optInt("iscomment", 1));
                        resourceEntity.setIssearch(jsonObject2.optInt("issearch", 0));
                        resourceEntity.setTime(jsonObject2.optString("time", ""));
                        resourceEntity.setIsshowtopview(jsonObject2.optString("isshowtopview", "0"));
                        resourceEntity.setShowtype(jsonObject2.optString("showtype", "0"));
                        // Only in all-column mode are the first SHOWCOLUMNNUM entries, in array
                        // order, marked "1"; every later entry and every category-mode entry gets
                        // "0". For example, if SHOWCOLUMNNUM were 5, indexes 0 to 4 get "1" and
                        // index 5 onward gets "0". queryAllcol can later filter on this value.
                        if (isAllcol && i < BaseConfig.SHOWCOLUMNNUM) {
                            resourceEntity.setIsShow("1");
                        } else {
                            resourceEntity.setIsShow("0");
                        }
                        resourceList.add(resourceEntity);
                    }
                    columnEntity.setResource(resourceList);
                }
            } catch (Exception e) {
                // The exception is swallowed, and the partly built entity is still returned below.
                e.printStackTrace();
            }
        }
        return columnEntity;
    }

}
