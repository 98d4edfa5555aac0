// Stand-in for the Tencent XG push SDK (not served by any registry): a push notification that was shown; the app reads
// nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
