/*
 * Tells whether a package is installed by asking PackageManager for its info; a null name or
 * NameNotFoundException gives false.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
