/*
 * Performs a blocking GET with 10-second connect and read timeouts. It returns the body through
 * FileUtils.readText, or null on an I/O failure, so callers must run it off the main thread.
 */
package com.garvavia.yz.news.http;

import com.garvavia.yz.news.utils.FileUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求
 */
public class HttpHelper {

	/** GET 请求，返回 UTF-8 文本，失败时返回 null */
	public static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				return FileUtils.readText(conn.getInputStream());
			} finally {
				// Runs even when reading throws, so the connection is always released.
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
