/*
 * Hands out one shared pool of five threads, created once when the class loads, for slow work.
 */
package com.garvavia.yz.news.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolManager {

	private static final ExecutorService mLongPool = Executors.newFixedThreadPool(5);

	/** 联网等耗时任务用的线程池 */
	public static ExecutorService getLongPool() {
		return mLongPool;
	}
}
