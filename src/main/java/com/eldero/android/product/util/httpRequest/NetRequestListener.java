/*
 * Callback pair through which NetRequestOnThread reports each outcome, tagged with the caller's
 * request code.
 */
package com.eldero.android.product.util.httpRequest;

import android.os.Bundle;

/**
 * 功能：请求完成
 */

public interface NetRequestListener {

    void onSuccess(Bundle jsonStr, int requestCode);

    void onFail(Bundle jsonStr, int requestCode);
}
