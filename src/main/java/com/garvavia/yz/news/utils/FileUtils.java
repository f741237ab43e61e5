/*
 * Keeps watch history and favourites as one UTF-8 text file per id under the external storage JSON
 * folder, and keeps cached list JSON under a name. Every write goes through writeFile, which
 * creates the parent folders and overwrites the file. Every read goes through readText, which
 * closes the stream. readfile turns each file in a folder into a VedioBean through
 * StringUtil.Record2Bean.
 */
package com.garvavia.yz.news.utils;

import android.os.Environment;

import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.vedio.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 本地文件: 观看记录、收藏 (一个 id 一个 txt) 和列表的 json 缓存，都在 <sd>/YZN/JSON/ 下，UTF-8
 */
public class FileUtils {

	private static String getJsonDir() {
		// The path is built on each call, so it follows the current external storage location. It
		// ends with a slash so callers can append subfolder names.
		return Environment.getExternalStorageDirectory() + "/YZN/JSON/";
	}

	/** 写观看记录，同一个 id 覆盖 */
	public static void recorderFile(String record, String id) {
		writeFile(new File(getJsonDir() + "RECORDER/", id + ".txt"), record);
	}

	/** 写收藏，同一个 id 覆盖 */
	public static void collectionFile(String record, String id) {
		writeFile(new File(getJsonDir() + "COLLECTION/", id + ".txt"), record);
	}

	/** 读出文件夹里的每条记录，旧的在前；文件夹不存在时返回空列表 */
	public static List<VedioBean> readfile(String dirPath) throws IOException {
		List<VedioBean> list = new ArrayList<VedioBean>();
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return list;
		}
		// Files sort by modification time, oldest first. Equal times fall back to name order so
		// the result stays stable, e.g. a.txt before b.txt.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int c = Long.compare(a.lastModified(), b.lastModified());
				return c != 0 ? c : a.getName().compareTo(b.getName());
			}
		});
		for (File file : files) {
			// A file that cannot be opened throws IOException out of the whole read, so the caller
			// gets either every record or none.
			list.add(StringUtil.Record2Bean(readText(new FileInputStream(file))));
		}
		return list;
	}

	public static void deletefile(String path) throws IOException {
		new File(path).delete();
	}

	/** 列表 json 的缓存文件夹 */
	public static String getCachePath() {
		return getJsonDir() + "CACHE/";
	}

	/** 读缓存，没有时返回 null */
	public static String getCacheFileString(String name) {
		File file = new File(getCachePath(), name);
		if (!file.exists()) {
			return null;
		}
		try {
			return readText(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveCacheFilePath(String content, String name) {
		writeFile(new File(getCachePath(), name), content);
	}

	private static void writeFile(File file, String text) {
		// Parent folders are created on demand. An IOException is printed and swallowed here, so
		// callers get no signal that the write did not happen.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 读完并关闭流, UTF-8 */
	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are decoded only after all of them are collected, so a multi-byte character
			// split across two 4096-byte reads is not broken.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
