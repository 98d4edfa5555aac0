/*
 * Exposes a pay action to page script that opens the ProductGroupPay screen with the order details
 * and reports back when that screen closes. The CallbackContext from execute is kept so that
 * onActivityResult, matched by request code 2211, can answer the same call.
 */
package com.eldero.android.product.base.jssdk.pay;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PayPlugin extends CordovaPlugin {
  public CallbackContext callbackContext;

  @Override
  public boolean execute(String action, JSONArray args,
      CallbackContext callbackContext) throws JSONException {
    this.callbackContext = callbackContext;
    // Matches when action is a suffix of the word pay. args must hold at least four strings: order
    // id, title, price and date.
    if ("pay".endsWith(action)) {
      payToBeecloud(args.getString(0), args.getString(1),
          args.getString(2), args.getString(3));// 开启支付页面
    }

    return true;
  }

  private void payToBeecloud(String orderid, String title, String price,
      String datetime) {

    Intent intent =
        new Intent(cordova.getActivity(), ProductGroupPay.class);
    intent.putExtra("allprice", price);
    intent.putExtra("title", title);
    intent.putExtra("subtext", "暂无");
    intent.putExtra("date", datetime);
    intent.putExtra("orderid", orderid);
    intent.putExtra("userid", "fpp");
    cordova.startActivityForResult(this, intent, 2211);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Both outcomes go through the error callback, and only the message text tells success from
    // failure.
    if (requestCode == 2211 && resultCode == Activity.RESULT_OK) {
      callbackContext.error("支付成功！");
    } else {
      callbackContext.error("支付失败！");
    }
  }
}
