/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the whole response body as
 * one String. Both methods read the body line by line and join the lines without separators.
 * Timeouts are reported in-band as fixed marker strings rather than as exceptions. On other I/O
 * errors the GET method returns null while the POST method returns an empty string, so callers
 * must check for all of these before parsing.
 */
package com.garvavia.yz.news.factory;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络通讯类，使用get或post方式与服务器进行交互，获取返回数据
 */
public class CustomHttpURLConnection {

	private static final String CHARSET = "utf-8"; // 设置编码

	private static String TAG = "CustomHttpUrlConnection";

	/**
	 * 使用get方式与服务器通讯，返回数据
	 * 
	 * @param myurl
	 *            服务器响应的路径
	 * @param nameValuePairs
	 *            未使用
	 * @return 服务器返回的字符串，超时返回提示文字，出错返回null
	 */
	public static String GetFromWebByHttpUrlConnection(String myurl,
			NameValuePair... nameValuePairs) {
		// Appending the body to this empty string at the end turns the StringBuilder into the
		// result text.
		String result = "";
		StringBuilder body = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(myurl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Connecting and reading may each take at most 10 seconds; going over either limit
			// ends in one of the timeout catches below.
			conn.setConnectTimeout(10 * 1000);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setReadTimeout(10 * 1000);
			conn.setRequestProperty("accept", "*/*");
			conn.connect();

			String strLine = null;
			// 获取响应返回流
			InputStream in = conn.getInputStream();
			// 转换成缓冲流
			InputStreamReader isr = new InputStreamReader(in);
			// The reader decodes the stream with the platform default charset.
			BufferedReader buffr = new BufferedReader(isr);
			body = new StringBuilder();
			// readLine strips line terminators, so a two-line reply "a" newline "b" comes back as
			// "ab".
			while ((strLine = buffr.readLine()) != null) {
				body.append(strLine);
			}
			// 返回参数
			result = result + body;
			isr.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			Log.e(TAG, "getFromWebByHttpUrlCOnnection:" + e.getMessage());
			e.printStackTrace();
			// Malformed URLs and, further down, other I/O errors both make this method return
			// null.
			result = null;
		} catch(ConnectTimeoutException e)
		{
			// The timeout catches must come before the IOException catch, because both timeout
			// exceptions are IOException subclasses and Java rejects a catch placed after a
			// broader one.
			Log.e(TAG, "getFromWebByHttpUrlCOnnection:" + e.getMessage());
			result = "网络请求超时";
		}
		catch(SocketTimeoutException e)
		{
			Log.e(TAG, "getFromWebByHttpUrlCOnnection:" + e.getMessage());
			result = "socket请求超时";
		}
		catch (IOException e) {
			Log.e(TAG, "getFromWebByHttpUrlCOnnection:" + e.getMessage());
			e.printStackTrace();
			result = null;
		} finally {
			// Also after a timeout or a read error; disconnect closes the response stream too.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	public static String PostFromWebByHttpURLConnection(String myurl,String sessionId,String auth) {
		String result = "";
		StringBuilder body = null;
		HttpURLConnection conn = null;
		try {

			// Only spaces are escaped; every other character in the URL is used as given.
			myurl = myurl.replace(" ", "%20");
			URL url = new URL(myurl);
			conn = (HttpURLConnection) url.openConnection();

			if (sessionId != null) {
				// The id is sent as a JSESSIONID cookie, so the request joins the server session
				// that the id names.
				sessionId = "JSESSIONID=" + sessionId;
				conn.setRequestProperty("cookie", sessionId);
			}
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setDoInput(true);// 设置可以输入
			conn.setDoOutput(true);// 设置可以输出
			conn.setUseCaches(false);// 不使用缓存
			conn.setRequestMethod("POST");
			// POST allows 60 seconds each for connecting and reading, six times the GET limits.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setInstanceFollowRedirects(true);

			// connect is never called here, so getInputStream below opens the connection and sends
			// the request itself.
			String strLine = null;
			// 获取响应返回流
			InputStream in = conn.getInputStream();
			// 转换成缓冲流
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader buffr = new BufferedReader(isr);
			body = new StringBuilder();
			while ((strLine = buffr.readLine()) != null) {
				body.append(strLine);
			}
			// 返回参数
			result = result + body;
			in.close();

		} catch(SocketTimeoutException e)
		{
			Log.e(TAG, "getFromWebByHttpUrlCOnnection:" + e.getMessage());
			result = "socket请求超时";
		}
		catch(ConnectTimeoutException e)
		{
			Log.e(TAG, "PostFromWebByHttpURLConnection："  + e.getMessage());
			result = "网络请求超时";
		}
		catch (IOException e) {
			Log.e(TAG, "PostFromWebByHttpURLConnection："  + e.getMessage());
			e.printStackTrace();
			// Unlike the GET method, other I/O errors give an empty string here, not null.
			result = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

}
