/*
 * Empties a directory recursively but keeps the directory itself.
 */
package com.garvavia.yz.news.utils;

import java.io.File;

public class ClearDirAndFile {

	/** 删除文件夹里的所有内容 (文件夹本身保留)，文件夹不存在时什么也不做 */
	public static void deleteAllFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children are cleared first, because File.delete fails on a directory that still
				// has entries.
				deleteAllFiles(file);
			}
			file.delete();
		}
	}
}
