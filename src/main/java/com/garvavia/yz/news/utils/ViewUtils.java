/*
 * View helpers: a findViewById that casts for the caller, detaching a view from its parent, and
 * testing whether a touch falls inside a view's on-screen bounds.
 */
package com.garvavia.yz.news.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 的工具
 */
public class ViewUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View root, int id) {
		return (T) root.findViewById(id);
	}

	/** 把 view 从它的父控件里移除 */
	public static void removeSelfFromParent(View view) {
		ViewParent parent = view.getParent();
		// Only a ViewGroup parent can remove children; a view with no parent is left as it is.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}

	/** 触摸点是否在 view 的屏幕区域里 */
	public static boolean isTouchInView(MotionEvent ev, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float x = ev.getRawX();
		float y = ev.getRawY();
		// Raw coordinates are screen-based, like getLocationOnScreen. The right and bottom edges
		// count as outside.
		return x >= location[0] && x < location[0] + view.getWidth()
				&& y >= location[1] && y < location[1] + view.getHeight();
	}
}
