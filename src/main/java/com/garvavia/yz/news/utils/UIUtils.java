/*
 * Shortcuts through the application Context and main-thread Handler held by YZNAplication. They
 * inflate layouts, read resources, post work to the main thread and start activities, so they need
 * no Activity reference.
 */
package com.garvavia.yz.news.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.activity.BaseActivity;

/**
 * 界面相关的工具: 全局 Context、主线程 Handler、资源
 */
public class UIUtils {

	public static Context getContext() {
		return YZNAplication.getAppContext();
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	/** 任何线程都可以调用，在主线程弹出吐司 */
	public static void showToastSafe(final String str) {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 已在主线程就直接运行，否则交给主线程 */
	public static void runInMainThread(Runnable runnable) {
		// Comparing loopers identifies the main thread. Running inline there keeps the call order,
		// while calls from other threads are queued at the end of the main queue.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			post(runnable);
		}
	}

	public static void post(Runnable runnable) {
		YZNAplication.getMainHandler().post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		YZNAplication.getMainHandler().postDelayed(runnable, delayMillis);
	}

	public static void removeCallbacks(Runnable runnable) {
		YZNAplication.getMainHandler().removeCallbacks(runnable);
	}

	/** 有前台的 BaseActivity 就用它启动，否则用应用的 Context 开新任务 */
	public static void startActivity(Intent intent) {
		BaseActivity activity = BaseActivity.getForengroundActivity();
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			// An application Context has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	public static int getDimens(int resId) {
		// getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at one pixel or
		// more.
		return getContext().getResources().getDimensionPixelSize(resId);
	}

	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	public static int dip2px(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds the result: 5dp at density 1.5 is 7.5, and adding 0.5
		// gives 8.
		return (int) (dip * density + 0.5f);
	}
}
