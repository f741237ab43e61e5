/*
 * Locks the activity to a fixed orientation or releases it.
 */
package com.garvavia.yz.news.vedio.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class MyUtil {

	/** 锁屏: 固定在当前方向；解锁: 不再固定 */
	public void setScreenLock(Activity activity, boolean locked) {
		if (!locked) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			// The lock reads the current configuration; any value other than landscape, such as
			// undefined, locks to portrait.
			boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			setScreenMode(activity, landscape);
		}
	}

	/** 横屏或竖屏 */
	public void setScreenMode(Activity activity, boolean landscape) {
		activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
