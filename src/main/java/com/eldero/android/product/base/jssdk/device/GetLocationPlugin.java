/*
 * Starts a one-shot location request and answers script with either the position or a distance
 * from a given point. The location result and a 5-second timer both feed one Handler: message 123
 * is the timeout and message 456 carries the fix. The islocatiion flag lets only the first of the
 * two report back. The location client, timer and handler are fields, so a new call replaces the
 * previous ones and onDestroy stops whichever are current.
 */
package com.eldero.android.product.base.jssdk.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.util.DistanceUtil;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.util.AMapLocationUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取定位及距离
 * 
 */
public class GetLocationPlugin extends CordovaPlugin {

	private AMapLocationUtils getLocationUtil;
	private Handler handler;
	private Timer mTimer;
	public boolean islocatiion=false;
	/**
	 * Latitude and longitude of the latest fix, used as the second point of the distance.
	 */
	double lat2=0.0,lng2=0.0;
	/**
	 * Keeps two decimals and at least one integer digit, so 0.5 becomes "0.50" and 3.456 becomes
	 * "3.46".
	 */
	DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext)
			throws JSONException {
		Log.i("zhh", "isNeedLoaction=="+TitleWebview.isNeedLocation);
		// The static flag gates one call: when it is false, it is set back to true and this call
		// is refused, so the next call goes through.
		if(!TitleWebview.isNeedLocation){
			TitleWebview.isNeedLocation=true;
			return false;
		}
		if ("getLocation".endsWith(action)) {
			getLocation(callbackContext,"","0");
			// Clears the first-result flag after the request starts, so the first of the timeout
			// or the fix is the one that gets handled.
			islocatiion=false;
			return true;
		}else if("getDistance".endsWith(action)){
			getLocation(callbackContext,args.getString(0),"1");
			islocatiion=false;
			return true;
		} 
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null!=getLocationUtil && null != getLocationUtil.mLocationClient){
			if(getLocationUtil.mLocationClient.isStarted()){
				getLocationUtil.mLocationClient.stopLocation();
			}
		}
		if(null!=mTimer){
			mTimer.cancel();
		}
	}
	
	/**
	 * 获取定位
	 */
	private void getLocation(final CallbackContext callbackContext,final String jingweidujson, final String type) {
        handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch (msg.what) {
				case 123:
					// Whichever message arrives first sets the flag and answers; the second one
					// only clears the flag and returns, so the callback is answered once.
					if(islocatiion){
						islocatiion=false;
						return;
					}else{
						islocatiion=true;
					}
					if (getLocationUtil.mLocationClient != null) {
						if (getLocationUtil.mLocationClient.isStarted()) {
							getLocationUtil.mLocationClient.stopLocation();
						}
					}
					mTimer.cancel();
					// On timeout the location client is stopped and the timer cancelled before the
					// error goes back.
					callbackContext.error("定位超时");
					break;
				case 456:
					if(islocatiion){
						islocatiion=false;
						return;
					}else{
						islocatiion=true;
					}
					if (getLocationUtil.mLocationClient != null) {
						if (getLocationUtil.mLocationClient.isStarted()) {
							getLocationUtil.mLocationClient.stopLocation();
						}
					}
					mTimer.cancel();
					Bundle data = msg.getData();
					JSONObject json = new JSONObject();
					try {
						json.put("latitude", data.getDouble("latitude", 0.0));
						json.put("longitude", data.getDouble("longitude", 0.0));
						json.put("detailAddress",data.getString("addrStr", ""));
						json.put("cityName", data.getString("city", ""));//城市
						json.put("region", data.getString("district", ""));//区和县
						// Type "0" (getLocation) returns this JSON as it is; type "1"
						// (getDistance) ignores it and returns a distance string instead.
						PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, json);
						if("0".equals(type)){
							callbackContext.sendPluginResult(mPlugin);
						}else{
							lat2=data.getDouble("latitude", 0.0);
							lng2=data.getDouble("longitude", 0.0);
							// The argument must be "lat,lng"; with "30.1,120.2" the first part is
							// the first latitude and the second part the first longitude. A
							// missing part or a non-number lands in the catch below.
							String[] jingweidu = jingweidujson.split(",");
							double jl = DistanceUtil.getDistance(Double.parseDouble(jingweidu[0]), Double.parseDouble(jingweidu[1]), lat2, lng2);
							// The DistanceUtil result is formatted with df and "km" is appended,
							// e.g. 12.345 becomes "12.35km".
							callbackContext.success(df.format(jl) + "km");
						}
						
					} catch (JSONException e) {
						// A JSON error is only logged, so the script's callback is never answered
						// in this case.
						e.printStackTrace();
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
						callbackContext.error("经纬度参数格式错误");
					}
					break;
				default:
					break;
				}
			}
		};
		CordovaInterface cordova = this.cordova;
		getLocationUtil = new AMapLocationUtils(cordova.getActivity(), handler);
		getLocationUtil.mLocationClient.startLocation();
		mTimer = new Timer();
		setTimerTask();
	}

	private void setTimerTask(){
		// The timer fires on its own thread, so it only posts message 123 and leaves the work to
		// the handler.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 123;
				handler.sendMessage(msg);
			}
		}, 5 * 1000);
	}
}
