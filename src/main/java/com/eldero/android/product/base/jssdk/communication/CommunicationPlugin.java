/*
 * Opens the system dialer, SMS composer or e-mail composer for a number or address the page
 * supplies. execute stores the callback, picks the handler by action and always returns true. A
 * handler reports an error only when the activity cannot be started; success is never reported.
 */
package com.eldero.android.product.base.jssdk.communication;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.ToastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

//调用手机拨号/邮箱/短信
public class CommunicationPlugin extends CordovaPlugin {
	public CallbackContext callbackContext;
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		if ("callPhone".endsWith(action)) {
			this.oncallPhone(args.getString(0));
		}else if ("sendMessage".endsWith(action)){
			this.onsendMessage(args.getString(0));
		}else if ("sendEmail".endsWith(action)){
			this.onsendEmail(args.getString(0));
		}
		return true;
	}

	//调用系统拨号
	private void oncallPhone(String phonenum) {
		try{
		// ACTION_DIAL only fills in the dialer with the trimmed number and does not place the
		// call.
		this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum.toString().trim())));
		}catch(Exception e) {
			e.printStackTrace();
			this.callbackContext.error("尚未找到拨号应用！");
		}
	}
	//调用手机短信
	private void onsendMessage(String address) {
		try{
		// Unlike the phone and e-mail handlers, the SMS address is not trimmed.
		this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address.toString())));
		}catch(Exception e) {
			e.printStackTrace();
			// The SMS and e-mail failures also show a toast; the dial failure only reports the
			// error to the page.
			ToastUtils.getInstance().show("尚未找到短信应用！", this.cordova.getActivity());
			this.callbackContext.error("尚未找到短信应用！");
		}
	}
	//邮件
	private void onsendEmail(String email) {
		try{
		this.cordova.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.toString().trim())));
		}catch(Exception e) {
			e.printStackTrace();
			ToastUtils.getInstance().show("尚未找到邮件应用！", this.cordova.getActivity());
			this.callbackContext.error("尚未找到邮件应用！");
		}
	}
}
