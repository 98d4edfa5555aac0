/*
 * Answers the getUUID action with the string DeviceUtil.getIMEI returns for the activity; other
 * actions are declined.
 */
package com.eldero.android.product.base.jssdk.device;

import com.eldero.android.platform.util.DeviceUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 得到手机imei号
 * 
 */
public class UUIDPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext)
			throws JSONException {
		if ("getUUID".endsWith(action)) {
			getPhoneIMEI(callbackContext);
			return true;
		} 
		// Returning false lets Cordova report the action as invalid to the script.
		return false;
	}

	/**
	 * 得到手机imei号
	 */
	private void getPhoneIMEI(CallbackContext callbackContext) {
		callbackContext.success(DeviceUtil.getIMEI(cordova.getActivity()));
	}
}
