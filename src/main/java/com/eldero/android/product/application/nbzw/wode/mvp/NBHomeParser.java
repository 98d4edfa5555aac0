/*
 * Turns a column JSON response into a ColumnEntity that holds its flag and one ResourceEntity for
 * each element of the resource array.
 */
package com.eldero.android.product.application.nbzw.wode.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NBHomeParser {

    public ColumnEntity parseCol(String result, String colId,boolean isAllcol) {
        ColumnEntity entity = new ColumnEntity();
        List<ColumnEntity.ResourceEntity> resourceList = null;
        // Null, empty or {} input returns null rather than an empty entity, so callers must check
        // for null.
        if (result == null || "".equals(result) || "{}".equals(result)) {
            entity = null;
            return entity;
        }
        try {
            // Parse errors are caught below and the entity is returned as far as it was filled, so
            // malformed JSON gives a non-null entity with nothing set, unlike the null returned
            // above.
            JSONObject json = new JSONObject(result);
            entity.setFlag(json.optString("flag", ""));
            JSONArray jsonArray = json.optJSONArray("resource");
            resourceList =new ArrayList<ColumnEntity.ResourceEntity>();
            // Without a resource array, the entity's resource list is never set.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; the
                    // exception that follows ends the loop before setResource, so entries parsed
                    // so far are dropped.
                    JSONObject jo = jsonArray.optJSONObject(i);
                    ColumnEntity.ResourceEntity resource = new ColumnEntity.ResourceEntity();
                    resource.setResourceId(jo.optString("resourceid", ""));
                    resource.setInventtype(jo.optString("inventtype",""));
                    resource.setResourceName(jo.optString("resourcename",""));
                    resource.setCommonType(jo.optString("commontype",""));
                    resource.setHudongType(jo.optString("hudongtype",""));
                    resource.setParid(jo.optString("parid",""));

                    // The column id goes to channelid when parsing all columns and to cateid
                    // otherwise, never to both.
                    if(isAllcol){
                        resource.setChannelid(colId);
                    }else{
                        resource.setCateid(colId);
                    }

                    resource.setHudongUrl(jo.optString("hudongurl",""));
                    resource.setLightapptype(jo.optString("lightapptype",""));
                    resource.setLightappurl(jo.optString("lightappurl",""));
                    resource.setResourceType(jo.optString("resourcetype",""));
                    resource.setCateimgUrl(jo.optString("cateimgurl",""));
                    resource.setIslogin(jo.optString("islogin",""));
                    resource.setBannerid(jo.optString("bannerid",""));
                    // Missing numeric fields default to 0, except iscomment, which defaults to 1;
                    // isshowtopview and showtype default to "0", and the other strings default to
                    // empty.
                    resource.setOrderid(jo.optInt("orderid", 0));
                    resource.setWeibotype(jo.optString("weibotype",""));
                    resource.setIscomment(jo.optInt("iscomment",1));
                    resource.setIssearch(jo.optInt("issearch",0));
                    resource.setTime(jo.optString("time",""));
                    resource.setIsshowtopview(jo.optString("isshowtopview","0"));
                    resource.setShowtype(jo.optString("showtype","0"));

                    // Entries are marked shown only in all-column mode and only below index
                    // SHOWCOLUMNNUM. For example, with a limit of 4, indices 0 to 3 get "1" and
                    // the rest get "0", while in category mode every entry gets "0".
                    if(isAllcol && i< BaseConfig.SHOWCOLUMNNUM){
                        resource.setIsShow("1");
                    }else{
                        resource.setIsShow("0");
                    }

                    resourceList.add(resource);
                }
                entity.setResource(resourceList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
