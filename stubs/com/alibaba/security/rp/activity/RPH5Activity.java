// Stand-in for the Alibaba RP SDK's RPH5Activity (not served by any registry), the screen that
// shows the verification H5 page; here only its title can be set by the page.
package com.alibaba.security.rp.activity;

import android.app.Activity;

public class RPH5Activity extends Activity {

    public void setNavTitle(String navTitle) {
        setTitle(navTitle);
    }
}
