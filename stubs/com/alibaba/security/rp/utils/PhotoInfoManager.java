// Stand-in for the Alibaba RP SDK's PhotoInfoManager (not served by any registry): what is known
// of a kept photo by its id: its file, its URL (the "virtual path" the page shows) and its
// signature (none here: the camera stand-in signs no photo).
package com.alibaba.security.rp.utils;

public class PhotoInfoManager {

    private static final PhotoInfoManager INSTANCE = new PhotoInfoManager();

    public static PhotoInfoManager getInstance() {
        return INSTANCE;
    }

    public String getFilePath(String photoId) {
        return PhotoCache.getInstance().getPath(photoId);
    }

    public String getSign(String photoId) {
        return null;
    }

    public String getVirtualPath(String photoId) {
        return PhotoCache.getInstance().getUrl(photoId);
    }
}
