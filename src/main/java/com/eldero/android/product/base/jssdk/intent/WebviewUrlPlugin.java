/*
 * Opens a URL in one of two in-app WebView activities, chosen by a flag from script. The arguments
 * come in the order show flag, URL, title and back value; only the showOrHiddenNav action is
 * accepted.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.util.StringUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 根据参数打开无标题或带标题的app内webview
 * 
 */
public class WebviewUrlPlugin extends CordovaPlugin {
	
	public CallbackContext callbackContext;
	
	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
		this.callbackContext=callbackContext;
		if ("showOrHiddenNav".endsWith(action)) {
			toNewUrl(args.getString(0),args.getString(1),args.getString(2),args.getString(3));
			return true;
		} 
		return false;
	}
	
	private void toNewUrl(String isshow, String url, String title,String backurl) {
		// An empty URL starts nothing and sends no callback.
		if(!StringUtil.isEmpty(url)){
			Activity activity = cordova.getActivity();
			// "1" opens the screen without a title and passes only the URL. Any other value opens
			// the titled screen and also passes the title and back value as extras.
			if("1".equals(isshow)){
				Intent intent = new Intent(activity, NoTitleWebview.class);
				intent.putExtra("webviewurl", url);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity, TitleWebview.class);
				intent.putExtra("webviewurl", url);
				intent.putExtra("cordovawebviewtitle", title);
				intent.putExtra("isgoback", backurl);
				activity.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
}
