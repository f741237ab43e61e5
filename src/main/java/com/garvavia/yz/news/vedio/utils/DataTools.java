/*
 * Converts dp to pixels with rounding: 200dp at density 1.5 gives 300.
 */
package com.garvavia.yz.news.vedio.utils;

import android.content.Context;

public class DataTools {

	/** dp 转成 px */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
