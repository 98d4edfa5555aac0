// Stand-in for the UnionPay payment plugin helper (not served by any registry): the plugin is not
// shipped here, so there is nothing to install and the call answers false.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
