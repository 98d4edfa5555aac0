// Stand-in for the Alibaba RP SDK's ImageItem (not served by any registry): one photo the SDK's
// camera page took: its file path, its photo type and the gesture picture shown for it.
package com.alibaba.security.rp.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    private final String image;
    private final String gestureUrl;
    private final int photoType;

    public ImageItem(String image, String gestureUrl, int photoType) {
        this.image = image;
        this.gestureUrl = gestureUrl;
        this.photoType = photoType;
    }

    protected ImageItem(Parcel in) {
        image = in.readString();
        gestureUrl = in.readString();
        photoType = in.readInt();
    }

    /** The photo's file path. */
    public String getImage() {
        return image;
    }

    public String getGestureUrl() {
        return gestureUrl;
    }

    public int getPhotoType() {
        return photoType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(gestureUrl);
        dest.writeInt(photoType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
