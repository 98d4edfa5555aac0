/*
 * Holds one parsed column answer, a flag and a list of columns. It also defines ResourceEntity,
 * the column record passed between the column screens. ResourceEntity is mapped to the "resource"
 * table by the xUtils annotations, and it is Parcelable and Serializable, so it can be put into
 * bundles and intents. The Parcel constructor and writeToParcel handle every field in one fixed
 * order. ColumnManagerFragment rewrites isShow and orderid before the list goes to updateColumns.
 */
package com.eldero.android.product.base.column.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A column answer of the portal (chancates.do / cates.do): the flag of the answer and its columns.
 */
public class ColumnEntity {

    /**
     * Kept as the string it arrives as; this class does not interpret it.
     */
    private String flag;

    /**
     * Columns of the answer; null until set.
     */
    private List<ResourceEntity> resource;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ResourceEntity> getResource() {
        return resource;
    }

    public void setResource(List<ResourceEntity> resource) {
        this.resource = resource;
    }

    /**
     * One column, stored in the "resource" table. channelid is set for the columns of a channel,
     * cateid for the sub-columns of a category; isShow "1" marks a column shown in the channel's
     * tabs, orderid gives the order.
     */
    @Table(name = "resource")
    public static class ResourceEntity implements Parcelable, Serializable {
        /**
         * Primary key of the table (isId); every other field is a plain column.
         */
        @Column(name = "id", isId = true)
        private int id;
        /**
         * The annotation name, not the Java field name, is the column in the table. Renaming a
         * field keeps stored rows readable, while changing a name here does not.
         */
        @Column(name = "resourceid")
        private String resourceId;
        /**
         * Shown as the tab title, the grid label and the manager item text.
         */
        @Column(name = "resourcename")
        private String resourceName;
        @Column(name = "resourcetype")
        private String resourceType;//资源类型 1多级栏目 2信息列表 3轻应用
        @Column(name = "inventtype")
        private String inventtype;//1多列，2列表，3卡片
        @Column(name = "commontype")
        private String commonType;//资源展示种类
        @Column(name = "hudongtype")
        private String hudongType;
        @Column(name = "hudongurl")
        private String hudongUrl;
        @Column(name = "parid")
        private String parid;//父栏目id
        @Column(name = "channelid")
        private String channelid;//频道id
        @Column(name = "cateid")
        private String cateid;//分类id
        @Column(name = "lightapptype")
        private String lightapptype;
        @Column(name = "lightappurl")
        private String lightappurl;
        /**
         * Icon address that ColumnGridAdapter loads over its placeholder.
         */
        @Column(name = "cateimgurl")
        private String cateimgUrl;
        @Column(name = "islogin")
        private String islogin;
        @Column(name = "bannerid")
        private String bannerid;
        /**
         * Rewritten by ColumnManagerFragment.saveColumns as 0, 1, 2 and so on, over the shown
         * columns first and then the hidden ones.
         */
        @Column(name = "orderid")
        private int orderid;
        @Column(name = "weibotype")
        private String weibotype;
        /**
         * iscomment and issearch are ints, unlike most fields, so the Parcel code reads and writes
         * them with readInt and writeInt.
         */
        @Column(name = "iscomment")
        private int iscomment;
        @Column(name = "issearch")
        private int issearch;
        @Column(name = "time")
        private String time;
        @Column(name = "isshowtopview")
        private String isshowtopview;
        @Column(name = "showtype")
        private String showtype;
        /**
         * This column name keeps its capital S, unlike the lower-case names above; the manager
         * writes "1" on add and "0" on delete.
         */
        @Column(name = "isShow")
        private String isShow;//1显示在频道栏目中 0不显示

        /**
         * Written out because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public ResourceEntity() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getInventtype() {
            return inventtype;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public String getCommonType() {
            return commonType;
        }

        public void setCommonType(String commonType) {
            this.commonType = commonType;
        }

        public String getHudongType() {
            return hudongType;
        }

        public void setHudongType(String hudongType) {
            this.hudongType = hudongType;
        }

        public String getHudongUrl() {
            return hudongUrl;
        }

        public void setHudongUrl(String hudongUrl) {
            this.hudongUrl = hudongUrl;
        }

        public String getParid() {
            return parid;
        }

        public void setParid(String parid) {
            this.parid = parid;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getLightapptype() {
            return lightapptype;
        }

        public void setLightapptype(String lightapptype) {
            this.lightapptype = lightapptype;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        public String getCateimgUrl() {
            return cateimgUrl;
        }

        public void setCateimgUrl(String cateimgUrl) {
            this.cateimgUrl = cateimgUrl;
        }

        public String getIslogin() {
            return islogin;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public String getBannerid() {
            return bannerid;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        public int getIscomment() {
            return iscomment;
        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;
        }

        public int getIssearch() {
            return issearch;
        }

        public void setIssearch(int issearch) {
            this.issearch = issearch;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIsshowtopview() {
            return isshowtopview;
        }

        public void setIsshowtopview(String isshowtopview) {
            this.isshowtopview = isshowtopview;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        /**
         * Reads the fields in the order writeToParcel writes them; change both together.
         */
        protected ResourceEntity(Parcel in) {
            // Four fields are ints (id, orderid, iscomment and issearch) and must be read with
            // readInt at the same places where writeToParcel uses writeInt. A mismatch shifts
            // every later field.
            id = in.readInt();
            resourceId = in.readString();
            resourceName = in.readString();
            resourceType = in.readString();
            inventtype = in.readString();
            commonType = in.readString();
            hudongType = in.readString();
            hudongUrl = in.readString();
            parid = in.readString();
            channelid = in.readString();
            cateid = in.readString();
            lightapptype = in.readString();
            lightappurl = in.readString();
            cateimgUrl = in.readString();
            islogin = in.readString();
            bannerid = in.readString();
            orderid = in.readInt();
            weibotype = in.readString();
            iscomment = in.readInt();
            issearch = in.readInt();
            time = in.readString();
            isshowtopview = in.readString();
            showtype = in.readString();
            // isShow is read last, matching its last place in writeToParcel.
            isShow = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes every field, 24 in all, in the order the Parcel constructor reads them. A
            // field added to the class must be added to both in the same place, or it is lost when
            // the entity passes through a Parcel.
            dest.writeInt(id);
            dest.writeString(resourceId);
            dest.writeString(resourceName);
            dest.writeString(resourceType);
            dest.writeString(inventtype);
            dest.writeString(commonType);
            dest.writeString(hudongType);
            dest.writeString(hudongUrl);
            dest.writeString(parid);
            dest.writeString(channelid);
            dest.writeString(cateid);
            dest.writeString(lightapptype);
            dest.writeString(lightappurl);
            dest.writeString(cateimgUrl);
            dest.writeString(islogin);
            dest.writeString(bannerid);
            dest.writeInt(orderid);
            dest.writeString(weibotype);
            dest.writeInt(iscomment);
            dest.writeInt(issearch);
            dest.writeString(time);
            dest.writeString(isshowtopview);
            dest.writeString(showtype);
            dest.writeString(isShow);
        }

        @Override
        public int describeContents() {
            // 0 declares no special contents such as file descriptors, which holds here because
            // every field is a string or an int.
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR when it rebuilds the entity from a Parcel.
         */
        public static final Creator<ResourceEntity> CREATOR = new Creator<ResourceEntity>() {
            @Override
            public ResourceEntity createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, so the read order lives in one place.
                return new ResourceEntity(in);
            }

            @Override
            public ResourceEntity[] newArray(int size) {
                // Gives an array of the given size with every slot null, used when unparcelling
                // arrays.
                return new ResourceEntity[size];
            }
        };
    }
}
