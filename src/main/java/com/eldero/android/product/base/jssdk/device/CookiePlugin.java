/*
 * Bridges page script to the WebView's shared cookie store: execute picks a helper by action name
 * and passes it up to two string arguments. It first keeps the call's callback in a field, and
 * setcookie and getcookie answer through that field, so they depend on execute running first.
 * Every helper creates the CookieSyncManager for the activity before it gets the CookieManager
 * singleton.
 */
package com.eldero.android.product.base.jssdk.device;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldero.android.product.util.StringUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CookiePlugin extends CordovaPlugin{
	public CallbackContext callbackContext;
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)throws JSONException {
		// Each call overwrites this field, so a helper always answers the call that is running
		// now.
		this.callbackContext=callbackContext;
		if("setCookie".endsWith(action)){
			setcookie(args.getString(0),args.getString(1));
		}else if("getCookie".endsWith(action)){
			getcookie(args.getString(0));
		}else if("removeCookie".endsWith(action)){
			removecookie(args.getString(0));
		}else if("removeallCookie".endsWith(action)){
			removeallcookie();
		}
		// Returns true for every action, including names that match no branch; those calls get no
		// callback.
		return true;
	}
	
	@SuppressWarnings("deprecation")
    public void setcookie(String url, String value){
		CookieSyncManager.createInstance(cordova.getActivity());  
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url, value);
		// The reply reflects only whether the passed value was empty, not what the cookie store
		// did: an empty value reports "false", any other value "true".
		if(StringUtil.isEmpty(value)){
			this.callbackContext.success("false");
		}else{
			this.callbackContext.success("true");
		}
		
	}
	
	public String getcookie(String url){
		CookieSyncManager.createInstance(cordova.getActivity());  
		CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        // The raw cookie header string for the URL is sent back and also returned.
        this.callbackContext.success(cookieStr);
        return cookieStr;
	}
	
	@SuppressWarnings("deprecation")
    public String removecookie(String url){
		CookieSyncManager.createInstance(cordova.getActivity());  
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url,null+"");  
	    String newCookie = cookieManager.getCookie(url);  
        return newCookie;
	}
	
	@SuppressWarnings("deprecation")
    public void removeallcookie(){
		CookieSyncManager.createInstance(cordova.getActivity());
		CookieManager cookieManager = CookieManager.getInstance(); 
		cookieManager.removeAllCookie();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
