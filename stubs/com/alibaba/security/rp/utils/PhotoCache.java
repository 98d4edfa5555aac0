// Stand-in for the Alibaba RP SDK's PhotoCache (not served by any registry): keeps the photos
// taken for the H5 page under ids the page can name ("1", "2", ...; "0" means the photo could not
// be kept) and gives the page a URL for each.
package com.alibaba.security.rp.utils;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoCache {

    private static final PhotoCache INSTANCE = new PhotoCache();

    private final Map<String, String> paths = new HashMap<>();
    private int lastId;

    public static PhotoCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the photo file at path; returns its id, or "0" when there is no such file. */
    public synchronized String put(String path) {
        if (path == null || !new File(path).isFile()) {
            return "0";
        }
        String id = String.valueOf(++lastId);
        paths.put(id, path);
        return id;
    }

    synchronized String getPath(String id) {
        return paths.get(id);
    }

    public synchronized String getUrl(String id) {
        String path = paths.get(id);
        return path == null ? null : Uri.fromFile(new File(path)).toString();
    }
}
