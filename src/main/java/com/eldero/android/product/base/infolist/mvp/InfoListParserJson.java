/*
 * Turns JSON response strings into news-list, news-detail and column entities with org.json. Each
 * method builds new objects on every call and shares no state with the others. Fields are read
 * with opt getters, so a missing key becomes its default instead of an error. Any exception is
 * caught and its stack trace printed, and the method returns whatever it had built by then.
 * parserInfo returns either one message-only entity or one entity per resource with its title
 * items. parserInfodetail fills a single item from a flat object, and parseCol builds a column
 * entity whose resources are tagged with the id passed in.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParserJson {
  
    /**
     * The list is never null. Any exception stops parsing, and entities added before it stay in
     * the returned list; input that is not JSON gives an empty list.
     */
    public List<InfoListEntity> parserInfo(String result) {
        List<InfoListEntity> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            // isNull is true both when "modecode" is absent and when it holds JSON null. Any other
            // value makes the response a message-only result: one entity with just the message, no
            // flag or items.
            if (!json.isNull("modecode")){
                InfoListEntity channelEntity = new InfoListEntity();
                channelEntity.setMessage(json.optString("message",""));
                list.add(channelEntity);
            }else {
                JSONArray resourceArr = json.optJSONArray("resource");
                for (int i = 0; i < resourceArr.length(); i++) {
                    InfoListEntity channelEntity = new InfoListEntity();
                    List<InfoEntity> info = new ArrayList<>();
                    // Each array element is turned back into text and parsed again to get a fresh
                    // JSONObject for this resource.
                    JSONObject  object1 = new JSONObject(resourceArr.get(i).toString());
                    String resourceid = object1.optString("resourceid","");
                    String resname = object1.optString("resname","");
                    object1.optString("createtime","");
                    // The flag is read from the top-level object, not from the resource, so every
                    // entity in the list gets the same flag.
                    String flag = json.optString("flag","");
                    channelEntity.setFlag(flag);
                    channelEntity.setInfonum(object1.optString("infonum",""));

                    // Each entry of "resourcetitle" becomes one item, kept in its array order, in
                    // this resource's info list.
                    JSONArray resourcetitle = object1.optJSONArray("resourcetitle");
                    for (int j = 0; j < resourcetitle.length(); j++) {
                        InfoEntity infoEntity = new InfoEntity();
                        JSONObject  object2 = new JSONObject(resourcetitle.get(j).toString());
                        // Every item built by this parser is marked "c"; parserInfodetail sets no
                        // mark.
                        infoEntity.setMark("c");
                        // The parent resource's id and name are copied onto each item, so an item
                        // still knows its resource after the list is flattened.
                        infoEntity.setResourceId(resourceid);
                        infoEntity.setResName(resname);
                        infoEntity.setInfoId(object2.optString("titleid", ""));
                        infoEntity.setInfotitle(object2.optString("titletext", ""));
                        // replaceAll uses the regex " ", which removes only space characters, not
                        // tabs or newlines; "a b  c" becomes "abc".
                        infoEntity.setTitleSubtext(object2.optString("titlesubtext","").replaceAll(" ",""));
                        infoEntity.setTime(object2.optString("time", ""));
                        infoEntity.setSource(object2.optString("source", ""));
                        infoEntity.setOrderId(object2.optInt("orderid", 0));
                        // Every "_source" in the image URL becomes "_middle", so "pic_source.jpg"
                        // is stored as "pic_middle.jpg". The detail parser keeps the URL
                        // unchanged.
                        String imageurl = object2.optString("imageurl", "").replaceAll("_source","_middle");
                        infoEntity.setImageurl(imageurl);
                        infoEntity.setUrl(object2.optString("url", ""));
                        infoEntity.setTopId(object2.optInt("topid", 0));
                        infoEntity.setPoiLocation(object2.optString("poilocation", ""));
                        infoEntity.setPoitype(object2.optString("poitype", ""));
                        infoEntity.setAddress(object2.optString("address", ""));
                        infoEntity.setInfoType(object2.optString("infotype", ""));
                        infoEntity.setListType(object2.optString("listtype", ""));
                        infoEntity.setZtid(object2.optString("ztid", ""));
                        infoEntity.setZname(object2.optString("zname", ""));
                        infoEntity.setCommentcount(object2.optInt("commentcount", 0));
                        // Unlike the counts, which default to 0, iscomment defaults to 1 when the
                        // key is absent.
                        infoEntity.setIscomment(object2.optInt("iscomment", 1));
                        infoEntity.setAudiotime(object2.optString("audiotime", ""));
                        infoEntity.setAudiourl(object2.optString("audiourl", ""));
                        infoEntity.setTagname(object2.optString("tagname", ""));
                        infoEntity.setTagcolor(object2.optString("tagcolor", ""));
                        info.add(infoEntity);
                    }
                    channelEntity.setInfo(info);
                    list.add(channelEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Always returns an entity, never null. When parsing fails, only the setters that ran before
     * the exception have values. Compared with the list parser, this reads "subtitle", sets no
     * mark, no audio or tag fields, and keeps the image URL as sent.
     */
    public InfoListEntity.InfoEntity parserInfodetail(String result) {
        InfoEntity infoEntity = new InfoEntity();
        try {
            JSONObject object2 = new JSONObject(result);
            infoEntity.setResourceId(object2.optString("resourceid", ""));
            infoEntity.setResName(object2.optString("resname", ""));
            infoEntity.setInfoId(object2.optString("titleid", ""));
            infoEntity.setInfotitle(object2.optString("titletext", ""));
            infoEntity.setTitleSubtext(object2.optString("titlesubtext","").replaceAll(" ",""));
            infoEntity.setSubTilte(object2.optString("subtitle", ""));
            infoEntity.setTime(object2.optString("time", ""));
            infoEntity.setSource(object2.optString("source", ""));
            infoEntity.setOrderId(object2.optInt("orderid", 0));
            String imageurl = object2.optString("imageurl", "");
            infoEntity.setImageurl(imageurl);
            infoEntity.setUrl(object2.optString("url", ""));
            infoEntity.setTopId(object2.optInt("topid", 0));
            infoEntity.setPoiLocation(object2.optString("poilocation", ""));
            infoEntity.setPoitype(object2.optString("poitype", ""));
            infoEntity.setAddress(object2.optString("address", ""));
            infoEntity.setInfoType(object2.optString("infotype", ""));
            infoEntity.setListType(object2.optString("listtype", ""));
            infoEntity.setZtid(object2.optString("ztid", ""));
            infoEntity.setZname(object2.optString("zname", ""));
            infoEntity.setCommentcount(object2.optInt("commentcount", 0));
            infoEntity.setIscomment(object2.optInt("iscomment", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoEntity;
    }

    /**
     * Returns null for null, "" or "{}", and otherwise a ColumnEntity. isAllcol decides two
     * things: whether id is stored as the channel id or as the category id, and whether the first
     * resources are marked to be shown. If "resource" is absent, only the flag is set and the
     * resource list is left unset.
     */
    public ColumnEntity parseCol(String result, String id, boolean isAllcol) {
        ColumnEntity entity;
        if (result == null || "".equals(result) || "{}".equals(result)) {
            entity = null;
        } else {
            entity = new ColumnEntity();
            try {
                JSONObject channelObject = new JSONObject(result);
                String flag = channelObject.optString("flag", "");
                entity.setFlag(flag);
                JSONArray array = channelObject.optJSONArray("resource");
                List<ResourceEntity> list = new ArrayList<>();
                if (array != null){
                    for (int i = 0; i < array.length(); i++) {
                        ResourceEntity resourceEntity = new ResourceEntity();
                        JSONObject object = array.optJSONObject(i);
                        resourceEntity.setResourceId(object.optString("resourceid", ""));
                        resourceEntity.setInventtype(object.optString("inventtype", ""));
                        resourceEntity.setResourceName(object.optString("resourcename", ""));
                        resourceEntity.setCommonType(object.optString("commontype", ""));
                        resourceEntity.setHudongType(object.optString("hudongtype", ""));
                        resourceEntity.setParid(object.optString("parid", ""));
                        // The same id goes into one of two fields; the other is left at its
                        // default.
                        if (isAllcol){
                            resourceEntity.setChannelid(id);
                        }else {
                            resourceEntity.setCateid(id);
                        }
                        resourceEntity.setHudongUrl(object.optString("hudongurl", ""));
                        resourceEntity.setLightapptype(object.optString("lightapptype", ""));
                        resourceEntity.setLightappurl(object.optString("lightappurl", ""));
                        resourceEntity.setResourceType(object.optString("resourcetype", ""));
                        resourceEntity.setCateimgUrl(object.optString("cateimgurl", ""));
                        resourceEntity.setIslogin(object.optString("islogin",""));
                        resourceEntity.setBannerid(object.optString("bannerid",""));
                        resourceEntity.setOrderid(object.optInt("orderid", 0));
                        resourceEntity.setWeibotype(object.optString("weibotype",""));
                        resourceEntity.setIscomment(object.optInt("iscomment", 1));
                        resourceEntity.setIssearch(object.optInt("issearch", 0));
                        resourceEntity.setTime(object.optString("time",""));
                        // These two are kept as strings and default to "0" when the key is
                        // missing.
                        resourceEntity.setIsshowtopview(object.optString("isshowtopview", "0"));
                        resourceEntity.setShowtype(object.optString("showtype", "0"));

                        // Only in the all-columns case are the first BaseConfig.SHOWCOLUMNNUM
                        // resources, by array position, marked "1"; the rest are "0". With a limit
                        // of 3 and 5 resources, indices 0 to 2 get "1" and indices 3 and 4 get
                        // "0". In a category parse every resource gets "0".
                        if (isAllcol && i < BaseConfig.SHOWCOLUMNNUM){
                            resourceEntity.setIsShow("1");
                        }else {
                            resourceEntity.setIsShow("0");
                        }

                        list.add(resourceEntity);
                    }
                    // The list is attached only when the array exists, so an empty "resource"
                    // array still gives an empty, non-null list.
                    entity.setResource(list);
                }

            } catch (Exception e) {
                // An exception here still returns the partly filled entity (flag set, resources
                // maybe missing), not null.
                e.printStackTrace();
            }
        }
        return entity;

    }
}
