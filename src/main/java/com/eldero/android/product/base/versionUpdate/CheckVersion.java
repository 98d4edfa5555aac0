/*
 * Asks the update endpoint whether a newer app build exists and, depending on the reply, shows
 * nothing, a toast, an optional update dialog or a non-cancelable one. requestNewVersion fetches
 * and parses the JSON and copies the prompt, download link and related fields into a map, which
 * promptUser or promptmust_User then displays. Confirming either dialog hands the link to
 * updateApp, which starts a DownLoadApp task. Toasts appear only when the caller passes from as
 * "about", so checks made from elsewhere stay silent unless an update exists. A single shared
 * instance is created eagerly and returned by getInstance.
 */
package com.eldero.android.product.base.versionUpdate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheckVersion {

    private static int REQUESTFLAG = 0;
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static CheckVersion checkVersion = new CheckVersion();

    private CheckVersion(){}

    public static CheckVersion getInstance(){
        return checkVersion;
    }

    /**
     * 判断是否有新版本
     * @param from
     * @param context
     * @param pDialog
     */
    public void requestNewVersion(final String from, final Activity context, final MaterialDialog pDialog){
        String requestUrl = BaseRequestUrl.getInstance().getUpdateUrl();

        final RequestParams params = new RequestParams(requestUrl);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                // The caller's progress dialog is closed first on both success and error, before
                // any parsing can fail.
                if(pDialog != null){
                    pDialog.dismiss();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                try {
                    JSONObject isHasNew = new JSONObject(successJson);
                    // A reply carrying both modecode and message is treated as a server notice:
                    // its message is toasted on the about screen only, and hasnew is not looked
                    // at.
                    if(!isHasNew.isNull("modecode") && !isHasNew.isNull("message")){
                        if("about".equals(from)){
                            ToastUtils.showShort(isHasNew.getString("message"));
                        }
                    }else {
                        // hasnew "0" means up to date, "1" an optional update and "2" a forced
                        // one; a missing field or any other value shows nothing. For example
                        // {"hasnew":"1","updatemsg":{"prompt":"p"},"downloadurl":"u"} yields a map
                        // of prompt=p and downloadurl=u and opens the optional dialog.
                        if(!isHasNew.isNull("hasnew")){
                            String hasnew = isHasNew.getString("hasnew");
                            if("0".equals(hasnew)){
                                //0无新版本
                                if("about".equals(from)){
                                    ToastUtils.showShort(R.string.check_version_mostnew_app);
                                }
                            }else if("1".equals(hasnew)){
                                //1普通更新
                                if(!isHasNew.isNull("updatemsg")){
                                    JSONObject newVersionJson = isHasNew.getJSONObject("updatemsg");
                                    if(!newVersionJson.isNull("newversion")){
                                        hashMap.put("newversion",newVersionJson.getString("newversion"));
                                    }
                                    if(!newVersionJson.isNull("prompt")){
                                        hashMap.put("prompt",newVersionJson.getString("prompt"));
                                    }
                                }
                                if(!isHasNew.isNull("downloadurl")){
                                    hashMap.put("downloadurl",isHasNew.getString("downloadurl"));
                                }
                                if(!isHasNew.isNull("html")){
                                    hashMap.put("html",isHasNew.getString("html"));
                                }
                                promptUser(context, hashMap);
                            }else if("2".equals(hasnew)){
                                //2强制更新
                                if(!isHasNew.isNull("updatemsg")){
                                    JSONObject newVersionJson = isHasNew.getJSONObject("updatemsg");
                                    if(!newVersionJson.isNull("newversion")){
                                        hashMap.put("newversion",newVersionJson.getString("newversion"));
                                    }
                                    if(!newVersionJson.isNull("prompt")){
                                        hashMap.put("prompt",newVersionJson.getString("prompt"));
                                    }
                                }
                                if(!isHasNew.isNull("downloadurl")){
                                    hashMap.put("downloadurl",isHasNew.getString("downloadurl"));
                                }
                                if(!isHasNew.isNull("html")){
                                    hashMap.put("html",isHasNew.getString("html"));
                                }
                                promptmust_User(context, hashMap);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(pDialog != null){
                    pDialog.dismiss();
                }
                // Network failure is reported only on the about screen; other callers get no
                // message.
                if("about".equals(from)){
                    ToastUtils.showShort(R.string.data_error);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 普通更新
     * @param context
     * @param hashMap
     */
    private void promptUser(final Context context, final HashMap<String, String> hashMap){
        // Optional update: touching outside does not close it, but the back key still can, since
        // only canceledOnTouchOutside is turned off. The content comes from the map's prompt
        // entry, which is null when the server sent none.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .title(R.string.check_version_prompt_update)
                .content(hashMap.get("prompt"))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        updateApp(context, hashMap.get("downloadurl"));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * 强制更新
     * @param context
     * @param hashMap
     */
    private void promptmust_User(final Context context, final HashMap<String, String> hashMap){
        // Forced update: cancelable(false) blocks both the back key and outside touches, so the
        // two buttons are the only way to close it.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .title(R.string.check_version_prompt_update)
                .content(hashMap.get("prompt"))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        updateApp(context, hashMap.get("downloadurl"));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * 下载新版本app
     * @param context
     * @param downloadUrl
     */
    private void updateApp(Context context, String downloadUrl){
        // A new task is built for each download because an AsyncTask instance can be executed only
        // once.
        DownLoadApp downLoadNewApp = new DownLoadApp(context, downloadUrl);
        downLoadNewApp.execute();
    }

}
