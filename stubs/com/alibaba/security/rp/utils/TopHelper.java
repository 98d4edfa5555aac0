// Stand-in for the Alibaba RP SDK's TopHelper (not served by any registry): calls a method of the
// Taobao Open Platform gateway. No such gateway can be reached from this build, so there is no
// answer (null), which the JS bridge reports to the page as an error.
package com.alibaba.security.rp.utils;

import java.util.HashMap;

public class TopHelper {

    public static String callTopSync(String methodName, HashMap<String, String> params) {
        return null;
    }
}
