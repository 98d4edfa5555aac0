/*
 * Uploads a form from the web page together with image, audio and video files, then reports the
 * server reply. execute reads the URL, the form JSON and three path lists into fields. upload
 * turns the path lists into a list of File objects and starts a SubmitRevelation task, which posts
 * everything through FileUploadUtils in the background. onPostExecute turns the outcome into a
 * Message for the Handler created in upload, and that Handler answers the stored callback. Each
 * onSubmit call overwrites the fields, the handler and the callback that a running task reads.
 */
package com.eldero.android.product.base.jssdk.upload;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.FileUploadUtils;
import com.eldero.android.platform.utils.JsonMapUtils;
import com.eldero.android.product.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//上传文件
public class UploadPlugin extends CordovaPlugin {
    private Handler handler;
    public CallbackContext callbackContext;
    String interfaceurl, content, picPath, audiopath, videopath;
    File imageFile = null, audioFile = null, videoFile = null;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isvalid = true;
        this.callbackContext = callbackContext;
        // The arguments come in the order URL, form JSON, video path, audio list, picture list.
        // The literal string "null" in a path slot means no file.
        if ("onSubmit".endsWith(action)) {
            interfaceurl = args.getString(0).trim();
            if (!interfaceurl.startsWith("http://") && !interfaceurl.startsWith("https://")) {
                interfaceurl = "http://" + interfaceurl;
            }
            content = args.getString(1).trim();
            picPath = args.getString(4);
            if ("null".equals(picPath)) {
                picPath = "";
            }
            audiopath = args.getString(3);
            if ("null".equals(audiopath)) {
                audiopath = "";
            }
            videopath = args.getString(2);
            if ("null".equals(videopath)) {
                videopath = "";
            }
            upload();
        } else {
            isvalid = false;
        }
        return isvalid;
    }

    private void upload() {
        CordovaInterface context = cordova;
        // Each list loses its quotes, brackets, content URI prefix and backslashes, then is split
        // on commas, so ["a","b"] becomes {"a","b"}.
        String[] picpath = picPath.replace("\"", "").replace("[", "").replace("]", "").replace("content:\\/\\/com.eldero.android", "").replace("\\", "").split(",");
        String[] audiopaths = audiopath.replace("\"", "").replace("[", "").replace("]", "").replace("content:\\/\\/com.eldero.android", "").replace("\\", "").split(",");
        videoFile = new File(videopath);
        ArrayList<File> list = new ArrayList<File>();
        for (int i = 0; i < picpath.length; i++) {
            imageFile = null;
            if (!StringUtil.isEmpty((CharSequence) picpath[i])) {
                // A non-empty entry has the fixed web prefix removed, then its first 8 characters
                // dropped, and is placed under the local jssdk pictures folder. An entry shorter
                // than 8 characters throws at substring.
                imageFile = new File("/storage/emulated/0/Pictures/jssdk/" + picpath[i].replace("http://app.service.example/sjscjk/", "").substring(8));
            }
            if (imageFile != null) list.add(imageFile);
        }
        for (int i = 0; i < audiopaths.length; i++) {
            // Audio entries are added without an emptiness check, so an empty list still yields
            // one File with an empty path.
            audioFile = new File(audiopaths[i]);
            list.add(audioFile);
        }
        // The video file is added even when its path is empty.
        list.add(videoFile);
        // Code 456 forwards the server reply to the page; every other code reports the failure
        // text.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String info = (String) msg.obj;
                switch (msg.what) {
                    case 456:
                        callbackContext.success(info);
                        break;
                    case 111:
                        callbackContext.success("提交失败");
                        break;
                    default:
                        callbackContext.success("提交失败");
                        break;
                }
            }
        };
        new SubmitRevelation("", content, list, "29",
                "1", "00000000000").execute();

    }

    static File[] concat(File[] a, File[] b) {
        // The result holds all of a followed by all of b, so lengths 2 and 3 give an array of 5.
        File[] c = new File[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public class SubmitRevelation extends AsyncTask<String, Integer, String> {
        private String lgname;
        private String content;
        private String classid;
        private String ispublic;
        private String phonenum;
        private String mesg;
        private ArrayList<File> filelist = new ArrayList<File>();

        public SubmitRevelation(String lgname, String content,
                                ArrayList<File> filelist, String classid, String ispublic,
                                String phonenum) {
            super();
            this.lgname = lgname;
            this.content = content;
            this.filelist = filelist;
            this.classid = classid;
            this.ispublic = ispublic;
            this.phonenum = phonenum;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String state = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                String str = content;
                JSONObject jsonObject = new JSONObject(str);
                map = JsonMapUtils.toMap(jsonObject);
                String info = FileUploadUtils.upload(filelist, interfaceurl, map);
                System.out.println("=========>" + info);
                // An "error" return from the upload helper and any exception both set state to
                // "false" with the failure text.
                if ("error".equals(info)) {
                    state = "false";
                    mesg = "提交失败";
                } else {
                    state = "success";
                    mesg = info;
                }
            } catch (Exception e) {
                e.printStackTrace();
                state = "false";
                mesg = "提交失败";
            }
            return state;

        }

        @Override
        protected void onPostExecute(String s) {
            // mesg is written in doInBackground and read here; AsyncTask runs this on the main
            // thread after the background step ends.
            if ("success".equals(s)) {
                Message msg = new Message();
                msg.what = 456;
                msg.obj = mesg;
                handler.sendMessage(msg);
            } else if ("false".equals(s)) {
                Message msg = new Message();
                msg.what = 111;
                msg.obj = mesg;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
            super.onPostExecute(s);
        }
    }
}
