/*
 * Routes the touches of a frame layout to registered child views by gesture direction. A DOWN
 * picks a registered view under the finger that accepts it. Once a MOVE passes the touch slop, the
 * dominant axis picks a view registered for that direction. While a target accepts events, they go
 * only to it; otherwise they also take the normal FrameLayout dispatch.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.garvavia.yz.news.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 针对触屏事件重载view，提供水平，垂直，全局触屏传递
 */
public class TouchView extends FrameLayout {

	/**
	 * Orientations are tested as bit masks in findTarget. ALL (3) holds both bits, so a view
	 * registered with it matches VERTICAL and HORIZONTAL, and on DOWN every registered view is asked.
	 */
	public static final int ALL = 3;
	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 2;

	private float mLastX = -1;
	private float mLastY = -1;
	/**
	 * HashMap order is not defined, so when two registered views overlap, which one is tried first
	 * is not fixed.
	 */
	private Map<View, Integer> views = new HashMap<View, Integer>();
	private View mTarget;
	int touchSlop = ViewConfiguration.getTouchSlop();

	public TouchView(Context context) {
		super(context);
	}

	public void addInterceptTouchView(View view, int ortation) {
		views.put(view, ortation);
	}

	private View findTarget(MotionEvent ev, int ortation) {
		for (Map.Entry<View, Integer> entry : views.entrySet()) {
			View view = entry.getKey();
			int value = entry.getValue();
			// 判断是否关心该事件
			if ((value & ortation) != 0) {
				// 判断是哟否在区域里
				if (ViewUtils.isTouchInView(ev, view)) {
					// Every candidate under the finger is sent the event, even one that refuses
					// it.
					if (view.dispatchTouchEvent(ev)) {
						return view;
					}
				}
			}

		}
		return null;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// UP and CANCEL reach the target and clear it, then fall through to the normal dispatch as
		// well.
		if (mTarget != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			mTarget.dispatchTouchEvent(ev);
			mTarget = null;
		}
		if (mTarget == null || !mTarget.dispatchTouchEvent(ev)) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mTarget = findTarget(ev, TouchView.ALL);
				mLastX = ev.getX();
				mLastY = ev.getY();
			} else {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					float x = ev.getX();
					float y = ev.getY();
					// Offsets are measured from the DOWN point, since mLastX and mLastY change
					// only on DOWN. With a slop of 8, dx 20 and dy 5 pick a horizontal view.
					if (Math.abs(mLastX - x) > touchSlop && Math.abs(mLastX - x) > Math.abs(mLastY - y)) {
						// 当前状态是水平移动, 查找是否有水平view处理移动
						mTarget = findTarget(ev, TouchView.HORIZONTAL);
					} else if (Math.abs(mLastY - y) > touchSlop && Math.abs(mLastY - y) > Math.abs(mLastX - x)) {
						mTarget = findTarget(ev, TouchView.VERTICAL);
					}
					//提交各个交互函数，因为存在一些处理，虽然不需要拦截，但是希望还是得到事件。（如addView的看见）
				}
			}
			// Reached when no target took the event, so the ordinary children see it too.
			return super.dispatchTouchEvent(ev);
		}

		return true;
	}

}
