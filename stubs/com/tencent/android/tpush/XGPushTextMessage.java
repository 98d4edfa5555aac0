// Stand-in for the Tencent XG push SDK (not served by any registry): a text (pass-through) push message; the app reads
// nothing from it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
