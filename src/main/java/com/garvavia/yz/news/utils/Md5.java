/*
 * Hashes the string's UTF-8 bytes with MD5 and writes the result as 32 lowercase hex digits.
 */
package com.garvavia.yz.news.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	/** 字符串的 MD5，32 位小写十六进制 */
	public String getMD5ofStr(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
			// %032x puts back the leading zeros that BigInteger drops, so a digest starting with
			// byte 0x0a still gives 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
