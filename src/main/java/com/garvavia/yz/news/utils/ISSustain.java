/*
 * Reads /proc/cpuinfo line by line and checks whether any line contains a given substring.
 */
package com.garvavia.yz.news.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * CPU 信息
 */
public class ISSustain {

	/** /proc/cpuinfo 的每一行，读不到时是一个空字符串 */
	public static String[] getCpuInfo() {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The array always has at least one element, even when the file could not be read.
		if (lines.isEmpty()) {
			lines.add("");
		}
		return lines.toArray(new String[lines.size()]);
	}

	/** 有一个元素包含 str 就返回 true */
	public static boolean isHave(String[] strs, String str) {
		for (String s : strs) {
			// The match is a plain case-sensitive substring test, and the loop stops at the first
			// hit.
			if (s.contains(str)) {
				return true;
			}
		}
		return false;
	}
}
