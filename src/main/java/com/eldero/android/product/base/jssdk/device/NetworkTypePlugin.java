/*
 * Answers the getNetworkType action with whatever DeviceUtil reports for the current activity.
 */
package com.eldero.android.product.base.jssdk.device;

import com.eldero.android.platform.util.DeviceUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 得到网络类型
 * 
 * 
 */
public class NetworkTypePlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext)
			throws JSONException {
		if ("getNetworkType".endsWith(action)) {
			getNetworkType(callbackContext);
		}
		// True for any action, so other names get neither a result nor an invalid-action error.
		return true;
	}

	/**
	 * 得到网络类型
	 */
	private void getNetworkType(CallbackContext callbackContext) {
		callbackContext.success(DeviceUtil.getNetworkType(cordova.getActivity()));
	}

}
