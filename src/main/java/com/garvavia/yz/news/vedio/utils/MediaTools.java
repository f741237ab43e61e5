/*
 * Resizes a SurfaceView through its layout params. The width always fills the parent; the height
 * is 200dp in mode 1 and fills the parent for any other mode.
 */
package com.garvavia.yz.news.vedio.utils;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class MediaTools {

	/** mode 1: 竖屏，宽铺满、高 200dp；mode 0: 全屏 */
	public static void changeSize(Activity activity, SurfaceView surfaceView, int mode) {
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = mode == 1 ? DataTools.dip2px(activity, 200) : ViewGroup.LayoutParams.MATCH_PARENT;
		surfaceView.setLayoutParams(params);
	}
}
