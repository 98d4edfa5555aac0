// Stand-in for the Tencent XG push SDK's ReportManager (not served by any registry), which sends
// the push service's reports. ReportTask (kept as decompiled) reaches its two report sends through
// the compiler's accessor names access$7000 and access$7100, so they are declared under those
// names. No push service is reached here, so a report is only logged and dropped.
package com.tencent.android.tpush.service.report;

import android.content.Context;

import com.tencent.android.tpush.logging.Logger;

public class ReportManager {

    /** Report type 1. */
    static void access$7000(ReportManager manager, Context context, Object data) {
        Logger.log("ReportManager", "no push service: report 1 dropped");
    }

    /** Report type 2. */
    static void access$7100(ReportManager manager, Context context, long id) {
        Logger.log("ReportManager", "no push service: report 2 dropped (" + id + ")");
    }
}
