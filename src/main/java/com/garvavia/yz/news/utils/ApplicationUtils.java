/*
 * Reads the app's versionName from the package manager and returns an empty string when the
 * package lookup fails.
 */
package com.garvavia.yz.news.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtils {

	/** 应用的版本号 (versionName) */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
