// Stand-in for the iFlytek speech SDK (not served by any registry): told when the recognizer is
// set up (code 0 = success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
