/*
 * Empties the app's internal and external cache directories through
 * ClearDirAndFile.deleteAllFiles.
 */
package com.garvavia.yz.news.manager;

import android.content.Context;

import com.garvavia.yz.news.utils.ClearDirAndFile;

import java.io.File;

/**
 * 清理应用的缓存
 */
public class DataCleanManager {

	/** 清除外部缓存 (getExternalCacheDir) 的内容 */
	public static void cleanExternalCache(Context context) {
		File dir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, in which case
		// nothing is cleaned.
		if (dir != null) {
			ClearDirAndFile.deleteAllFiles(dir);
		}
	}

	/** 清除内部缓存 (getCacheDir) 的内容 */
	public static void cleanInternalCache(Context context) {
		ClearDirAndFile.deleteAllFiles(context.getCacheDir());
	}
}
