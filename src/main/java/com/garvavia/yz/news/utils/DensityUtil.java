/*
 * Converts pixels to dp with rounding: 3px at density 2.0 gives 1.5 + 0.5, which casts to 2.
 */
package com.garvavia.yz.news.utils;

import android.content.Context;

public class DensityUtil {

	/** px 转成 dp */
	public static int px2dip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
}
