// Stand-in for the Alibaba RP SDK's RPTakePhotoActivity (not served by any registry), its camera
// page. The SDK's camera page is not here, so it takes no photo: it answers the waiting JS bridge
// call at once as cancelled ("ret" = RESULT_CANCELED, sent as a local broadcast to the
// "FilterName" the call gave) and closes.
package com.alibaba.security.rp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class RPTakePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filterName = getIntent().getStringExtra("FilterName");
        if (filterName != null) {
            Intent result = new Intent(filterName);
            result.putExtra("ret", RESULT_CANCELED);
            result.putExtra("typeArray", getIntent().getIntArrayExtra("typeArray"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
        finish();
    }
}
