package com.eldero.android.product.base.indexFrame.model;

import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;

/**
 * A channel of the older home screen's bottom bar: the portal's channel (first.do) with the icon
 * ("imageurl") that a channel past the fourth tab shows. The channel's id is its resource id.
 */
public class ChannelEntity extends IndexFrameEntity.ChannelsBean {

    /**
     * ChannelsBean's Parcel methods neither write this field nor rebuild a ChannelEntity, so the
     * icon comes only through Serializable or the object itself.
     */
    private String imageUrl;

    /**
     * No field of its own: the resource id is always the channel id.
     */
    public String getResourceId() {
        return getId();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
