/*
 * Holds process-wide state: the logged-in user, plus the application Context and a main-thread
 * Handler. The Context and Handler are captured in onCreate so that static getters can serve code
 * outside any Activity.
 */
package com.garvavia.yz.news;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvavia.yz.news.bean.UserBean;

/**
 * 应用: 保存登录的用户，给 UIUtils 提供全局的 Context 和主线程 Handler
 */
public class YZNAplication extends Application {

	/** 当前登录的用户，null 表示没有登录 */
	private static volatile UserBean userBean;
	private static Context mContext;
	private static Handler mMainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// Because the Handler is bound to the main Looper, anything posted to it runs on the UI
		// thread, whichever thread posts it. Both getters return null until onCreate has run.
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getAppContext() {
		return mContext;
	}

	public static Handler getMainHandler() {
		return mMainHandler;
	}

	public static UserBean getUserBean() {
		return userBean;
	}

	public static void setUserBean(UserBean bean) {
		userBean = bean;
	}
}
