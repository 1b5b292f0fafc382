/*
 * Reads the Yahoo app id from resources under "cfgs_yahoo_id" into a shared static field. When the
 * id is non-empty, it starts the Flurry agent with it. The Yahoo ad classes check that field to
 * decide whether they can load.
 */
package com.dravidor.commerce.yahoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravidor.commerce.config.ResProvider;
import com.flurry.android.FlurryAgent;

import common.util.log.AdLog;

public class YahooSdk {
	public static String appId = "";

	public static void initSdk(Context context) {
		ResProvider resProvider = ResProvider.getInstance(context);
		// The id is reset first, so a lookup that throws leaves it empty and the SDK start is
		// skipped.
		appId = "";
		try {
			appId = resProvider.getString("cfgs_yahoo_id");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AdLog.i("yahoo sAppid :" + appId);
		if (TextUtils.isEmpty(appId)) {
			AdLog.d("yahoo sAppid is empty!");
		} else {
			//初始化SDK
			try {
				// Logging follows the debug flag of AdLog, and errors from the builder are caught
				// so that a failed start does not reach the caller.
				new FlurryAgent.Builder().withLogEnabled(AdLog.isDebug())
						.withCaptureUncaughtExceptions(true)
						.withContinueSessionMillis(10)
						.withLogLevel(Log.VERBOSE).build(context, appId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

}
