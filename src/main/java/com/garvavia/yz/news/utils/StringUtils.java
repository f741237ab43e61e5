/*
 * Tests a string for null or zero length; whitespace counts as content.
 */
package com.garvavia.yz.news.utils;

public class StringUtils {

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
