/*
 * Holds the portal's channel answer. It is filled by IndexFrameParserJson through the setters, not
 * by a reflective JSON library. ChannelsBean is both Parcelable and Serializable, so a channel can
 * travel in a Bundle or Intent either way. Its Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The channel answer of the portal (first.do): {"channels":[{...}]}.
 */
public class IndexFrameEntity {

    /**
     * On a new instance this is null until setChannels is called; IndexFrameParserJson sets it
     * before parsing.
     */
    private List<ChannelsBean> channels;

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * One channel. type "0" is a column channel (channeltype "1" multi-level, "2" single level),
     * type "1" a resource shown by coltype, commontype and inventtype; the values stay strings as
     * the portal sends them.
     */
    public static class ChannelsBean implements Parcelable, Serializable {
        private String id;//频道id
        private String name;//频道名称
        private String type;//0分类区 1资源区
        private String channeltype;//栏目类型 1多级 2一级
        private String coltype;//资源类型
        private String commontype;//资源展示种类
        private String inventtype;//1多列，2列表，3卡片
        private String issearch;//是否有搜索框
        private String bannerid;//广告栏id
        private String lightappurl;//轻应用链接

        /**
         * The parsers need a no-argument constructor to create beans and then fill them through
         * the setters, because a Parcel constructor is also declared.
         */
        public ChannelsBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public void setChanneltype(String channeltype) {
            this.channeltype = channeltype;
        }

        public String getColtype() {
            return coltype;
        }

        public void setColtype(String coltype) {
            this.coltype = coltype;
        }

        public String getCommontype() {
            return commontype;
        }

        public void setCommontype(String commontype) {
            this.commontype = commontype;
        }

        public String getInventtype() {
            return inventtype;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public String getIssearch() {
            return issearch;
        }

        public void setIssearch(String issearch) {
            this.issearch = issearch;
        }

        public String getBannerid() {
            return bannerid;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        /**
         * Reads the fields in the order writeToParcel writes them; change both together.
         */
        protected ChannelsBean(Parcel in) {
            // readString returns null for a field written as null, so unset fields come back null
            // rather than "".
            id = in.readString();
            name = in.readString();
            type = in.readString();
            channeltype = in.readString();
            coltype = in.readString();
            commontype = in.readString();
            inventtype = in.readString();
            issearch = in.readString();
            bannerid = in.readString();
            lightappurl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only these ten fields are written. CREATOR always rebuilds a plain ChannelsBean, so
            // a subclass such as ChannelEntity comes back without its extra fields, such as
            // imageUrl.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(channeltype);
            dest.writeString(coltype);
            dest.writeString(commontype);
            dest.writeString(inventtype);
            dest.writeString(issearch);
            dest.writeString(bannerid);
            dest.writeString(lightappurl);
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so 0 is the flag value.
            return 0;
        }

        /**
         * Android unparcels through a public static final field named CREATOR; without it, reading
         * a ChannelsBean from a Parcel fails.
         */
        public static final Creator<ChannelsBean> CREATOR = new Creator<ChannelsBean>() {
            @Override
            public ChannelsBean createFromParcel(Parcel in) {
                return new ChannelsBean(in);
            }

            @Override
            public ChannelsBean[] newArray(int size) {
                // Used when a Parcel holds an array of channels.
                return new ChannelsBean[size];
            }
        };
    }
}
