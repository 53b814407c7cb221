/*
 * Device helpers: a density value that BannerLoader records, dip-to-pixel rounding from the live
 * display metrics, the user id stored by YjfSDK, the OS version label and a connectivity check.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class DeviceUtil {
	public static final String PREFERENCES = "com.ralvatro.offer.sdk";
	public static float density = 0;    // 屏幕密度，由 BannerLoader 记录

	/**
	 * The context is ignored; this returns the static field, which is 0 until it is recorded.
	 */
	public static float getDensity(Context context) {
		return density;
	}

	public static int dipToPx(Context context, int dip) {
		// Rounds to the nearest pixel: 50 dip at density 1.33 gives 66.5 + 0.5, so 67 px, and at
		// 2.0 it gives 100 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 初始化后服务器分配的用户 id，初始化前为 null */
	public static String getUserId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("userId", null);
	}

	public static String getOsVersion() {
		// No space is added, so release 13 gives Android13.
		return "Android" + Build.VERSION.RELEASE;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, or one not yet connected, the answer is false.
		return info != null && info.isConnected();
	}
}
