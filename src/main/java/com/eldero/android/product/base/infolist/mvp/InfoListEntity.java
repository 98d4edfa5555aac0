/*
 * Holds one parsed info-list response: a server flag, a message, an item count and the items
 * themselves. The nested InfoEntity is a single list item. It is mapped by xUtils to the "info"
 * table so lists can be cached, and it is also Parcelable and Serializable so it can travel
 * between Android components. InfoListModel saves each response's flag and count in SPUtils and
 * writes the InfoEntity rows to the database.
 */
package com.eldero.android.product.base.infolist.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class InfoListEntity {


    /**
     * InfoListModel stores this value under "infolist_" plus the resource id and sends it back
     * with the next list request for that resource.
     */
    private String flag;

    private String message;

    /**
     * Kept as a string but parsed as an int by InfoListModel. The difference from the previously
     * saved count decides the new-item badge text.
     */
    private String infonum;

    /**
     * InfoListModel appends these items in order to the list it shows. They may also be written to
     * the database in place of the cached rows.
     */
    private List<InfoEntity> info;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    @Table(name = "info")
    public static class InfoEntity implements Parcelable, Serializable {
        /**
         * Database primary key, separate from infoId. It is still written to and read from the
         * parcel, so a parcelled copy keeps its row identity.
         */
        @Column(name = "tid", isId = true)
        private int id; // id数据库需要的唯一性
        @Column(name = "infoid")
        private String infoId; // 新闻id
        /**
         * InfoListModel filters on this column both to read cached rows and to delete them before
         * a refresh is saved.
         */
        @Column(name = "resourceid")
        private String resourceId; // 云平台资源id
        @Column(name = "resourcename")
        private String resName;// 资源名称
        @Column(name = "infotitle")
        private String infotitle; // 信息标题
        @Column(name = "titlesubtext")
        private String titleSubtext;// 标题分割标识
        @Column(name = "subtitle")
        private String subTilte; // 子标题
        // 图集列表需要的数据
        @Column(name = "imageurl")
        private String imageurl;// 图集列表缩略图
        @Column(name = "source")
        private String source; // bendi资源名称
        @Column(name = "time")
        private String time; // 备用字段
        @Column(name = "url")
        private String url; // 列表条目跳转链接
        @Column(name = "contenturl")
        private String contentUrl; // 内容跳转链接
        @Column(name = "downurl")
        private String downUrl; // 内容下载链接
        /**
         * InfoListModel sorts cached rows by this column first, passing true as the descending
         * flag, so pinned items come before the rest.
         */
        @Column(name = "topid")
        private int topId; // 置顶排序标志
        /**
         * Used as the second sort key, in ascending order. Items with equal topId therefore keep
         * the server's numbering, for example 1, 2, 3.
         */
        @Column(name = "orderid")
        private int orderId; // 排序标志 从小到大
        @Column(name = "poitype")
        private String poitype;//信件的状态

        @Column(name = "poiLocation")
        private String poiLocation;//经纬度

        @Column(name = "address")
        private String address;//具体地址

        @Column(name = "infotype")
        private String infoType; // 新闻类型 0,新闻;1,图集;2,标签贱 ;3视频;4专题链接;
        @Column(name = "listtype")
        private String listType; // 列表显示方式 0,默认显示方式;...;
        @Column(name = "ztid")
        private String ztid;//专题id
        @Column(name = "zname")
        private String zname;//专题名称
        @Column(name = "commentcount")
        private int commentcount;//评论数
        @Column(name = "iscomment")
        private int iscomment;//是否允许评论
        @Column(name = "sendtime")
        private String sendtime;//发稿时间
        @Column(name = "collectiontime")
        private String collectionTime;// 收藏时间，可以作为排序依据

        /**
         * The model only reads and deletes rows whose mark is "c". Rows with any other mark
         * survive a refresh and never show up in the cached list.
         */
        @Column(name = "mark")
        private String mark;//缓存键标识

        @Column(name = "tagid")
        private String tagid;
        private boolean isRead = false; // 是否已读,不进行存储操作

        /**
         * Not mapped to a column either. It defaults to false on every new or database-loaded
         * entity.
         */
        private boolean isCollection; // 是否收藏
        @Column(name = "audiourl")
        private String audiourl;//音频地址

        @Column(name = "audiotime")
        private String audiotime;//音频时长

        @Column(name = "tagcolor")
        private String tagcolor;//标签色值
        @Column(name = "tagname")
        private String tagname;//标签名

        /**
         * Public and unmapped. Like isRead and isCollection it is carried as the last of three
         * flag bytes in the parcel.
         */
        public boolean isVideoShow = false;

        /**
         * Restores an entity from a parcel by reading every field in exactly the order
         * writeToParcel wrote them. The parcel has no field names, so adding, removing or
         * reordering a field in one method without the other shifts every later value onto the
         * wrong field.
         */
        protected InfoEntity(Parcel in) {
            id = in.readInt();
            infoId = in.readString();
            resourceId = in.readString();
            resName = in.readString();
            infotitle = in.readString();
            titleSubtext = in.readString();
            subTilte = in.readString();
            imageurl = in.readString();
            source = in.readString();
            time = in.readString();
            url = in.readString();
            contentUrl = in.readString();
            downUrl = in.readString();
            // These two ints sit between the string reads because writeToParcel writes topId and
            // orderId at this same point. Reading them as strings would throw the stream out of
            // step.
            topId = in.readInt();
            orderId = in.readInt();
            poitype = in.readString();
            poiLocation = in.readString();
            address = in.readString();
            infoType = in.readString();
            listType = in.readString();
            ztid = in.readString();
            zname = in.readString();
            // commentcount and iscomment are also ints written at this position, so the sequence
            // switches back to readInt here.
            commentcount = in.readInt();
            iscomment = in.readInt();
            sendtime = in.readString();
            collectionTime = in.readString();
            mark = in.readString();
            tagid = in.readString();
            audiourl=in.readString();
            audiotime=in.readString();
            tagcolor=in.readString();
            tagname=in.readString();

            // Each boolean was written as one byte, 1 for true and 0 for false. Any nonzero byte
            // counts as true, so a written 1 reads back as true.
            isRead = in.readByte() != 0;
            isCollection = in.readByte() != 0;
            isVideoShow = in.readByte() != 0;
        }
        /**
         * The no-argument constructor lets code build an entity field by field without a parcel,
         * as reflection-based mappers such as the xUtils database layer do.
         */
        public InfoEntity() {
            super();
        }

        /**
         * Android finds this exact public static field by name when unparcelling InfoEntity
         * objects from an Intent or Bundle. Renaming it or making it non-static breaks that
         * lookup.
         */
        public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
            @Override
            public InfoEntity createFromParcel(Parcel in) {
                // Delegates to the parcel constructor, so the field order lives in that
                // constructor and in writeToParcel alone.
                return new InfoEntity(in);
            }

            @Override
            public InfoEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size for the platform to fill in.
                return new InfoEntity[size];
            }
        };

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getTagid() {
            return tagid;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public String getInfotitle() {
            return infotitle;
        }

        public void setInfotitle(String infotitle) {
            this.infotitle = infotitle;
        }

        public String getTitleSubtext() {
            return titleSubtext;
        }

        public void setTitleSubtext(String titleSubtext) {
            this.titleSubtext = titleSubtext;
        }

        public String getSubTilte() {
            return subTilte;
        }

        public void setSubTilte(String subTilte) {
            this.subTilte = subTilte;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public String getCollectionTime() {
            return collectionTime;
        }

        public void setCollectionTime(String collectionTime) {
            this.collectionTime = collectionTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public int getTopId() {
            return topId;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getPoitype() {
            return this.poitype;
        }

        public void setPoitype(String poitype) {
            this.poitype = poitype;
        }

        public String getPoiLocation() {
            return this.poiLocation;
        }

        public void setPoiLocation(String poiLocation) {
            this.poiLocation = poiLocation;
        }

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }


        public String getInfoType() {
            return infoType;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        public String getListType() {
            return listType;
        }

        public void setListType(String listType) {
            this.listType = listType;
        }

        public String getZtid() {
            return ztid;
        }

        public void setZtid(String ztid) {
            this.ztid = ztid;
        }

        public String getZname() {
            return zname;
        }

        public void setZname(String zname) {
            this.zname = zname;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getIscomment() {
            return iscomment;
        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;
        }

        public boolean isRead() {
            return isRead;
        }

        /**
         * Writes the same field as setIsRead. Both names change the one isRead flag.
         */
        public void setRead(boolean read) {
            isRead = read;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMark() {
            return mark;
        }

        public String getAudiourl() {
            return audiourl;
        }

        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
        }

        public String getAudiotime() {
            return audiotime;
        }

        public void setAudiotime(String audiotime) {
            this.audiotime = audiotime;
        }

        public String getTagcolor() {
            return tagcolor;
        }

        public void setTagcolor(String tagcolor) {
            this.tagcolor = tagcolor;
        }

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        /**
         * Same effect as setRead. The extra name matches the isRead field name.
         */
        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        /**
         * Same effect as setCollection.
         */
        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        public boolean isVideoShow() {
            return isVideoShow;
        }

        public void setIsVideoShow(boolean isVideoShow) {
            this.isVideoShow = isVideoShow;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(infoId);
            dest.writeString(resourceId);
            dest.writeString(resName);
            dest.writeString(infotitle);
            dest.writeString(titleSubtext);
            dest.writeString(subTilte);
            dest.writeString(imageurl);
            dest.writeString(source);
            dest.writeString(time);
            dest.writeString(url);
            dest.writeString(contentUrl);
            dest.writeString(downUrl);
            dest.writeInt(topId);
            dest.writeInt(orderId);
            dest.writeString(poitype);
            dest.writeString(poiLocation);
            dest.writeString(address);
            dest.writeString(infoType);
            dest.writeString(listType);
            dest.writeString(ztid);
            dest.writeString(zname);
            dest.writeInt(commentcount);
            dest.writeInt(iscomment);
            dest.writeString(sendtime);
            dest.writeString(collectionTime);
            dest.writeString(mark);
            dest.writeString(tagid);
            dest.writeString(audiourl);
            dest.writeString(audiotime);
            dest.writeString(tagcolor);
            dest.writeString(tagname);
            // Booleans go in as single bytes because they are written with writeByte rather than
            // as a typed boolean. They follow all the strings and ints, matching the three
            // readByte calls at the end of the parcel constructor.
            dest.writeByte((byte) (isRead ? 1 : 0));
            dest.writeByte((byte) (isCollection ? 1 : 0));
            dest.writeByte((byte) (isVideoShow ? 1 : 0));
        }
    }

}
