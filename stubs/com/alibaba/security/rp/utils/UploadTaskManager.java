// Stand-in for the Alibaba RP SDK's UploadTaskManager (not served by any registry): the photo
// uploads under way, by photo id.
package com.alibaba.security.rp.utils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskManager {

    private static final UploadTaskManager INSTANCE = new UploadTaskManager();

    private final Map<String, OSSAsyncTask> tasks = new HashMap<>();

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String photoId, OSSAsyncTask task) {
        tasks.put(photoId, task);
    }

    public synchronized void removeTask(String photoId) {
        tasks.remove(photoId);
    }
}
