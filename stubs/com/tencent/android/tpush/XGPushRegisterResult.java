// Stand-in for the Tencent XG push SDK (not served by any registry): the result of a push registration; the app reads
// nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
