/*
 * Runnable that, when run, asks the given ReportManager to send the report chosen by reportType,
 * using the stored Context.
 */
package com.tencent.android.tpush.service.report;

import android.content.Context;

class ReportTask implements Runnable {
	public ReportTask(ReportManager reportmanager, Context context, int i) {
		manager = reportmanager;
		this.context = context;
		reportType = i;
	}

	@Override
	public void run() {
		// 1 and 2 select which report the manager sends
		switch (reportType) {
		case 1:
			ReportManager.access$7000(manager, context, null);
			break;
		case 2:
			ReportManager.access$7100(manager, context, -1L);
			break;
		// Any other type only logs a message, and nothing is sent.
		default:
			com.tencent.android.tpush.logging.Logger.log("SrvMessageManager", "unknown report type");
			break;
		}
	}

	Context context;
	final ReportManager manager;
	int reportType;
}
