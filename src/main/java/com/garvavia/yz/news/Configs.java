/*
 * Collects the server addresses, per-channel news endpoints and storage paths. BaseUrl and
 * MediaUrl can be overridden through the system properties yzn.server and yzn.media. Every
 * endpoint is built from BaseUrl when the class is first loaded, so a property must be set before
 * then. Each endpoint is a format template whose two %s slots take the page number and then the
 * page size. The node id in each template matches one of the Code constants below.
 */
package com.garvavia.yz.news;

import android.os.Environment;

import java.io.File;

public class Configs {
	
	
	public static final String BaseUrl = System.getProperty("yzn.server", "http://203.0.113.10:8787");

	/** Host of the programme pictures (NewsBrowseActivity). */
	public static final String MediaUrl = System.getProperty("yzn.media", "http://media.example/");

	/**
	 * Example: String.format(HeaderUrl, 1, 20) ends in nodeId=731&currpage=1&pageSize=20.
	 */
	public static final String HeaderUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=731&currpage=%s&pageSize=%s";

	public static final String HeartUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=732&currpage=%s&pageSize=%s";

	public static final String GuanzhuNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=719&currpage=%s&pageSize=%s";

	public static final String HeaderNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=687&currpage=%s&pageSize=%s";

	public static final String HeartNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=676&currpage=%s&pageSize=%s";

	public static final String TVUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=675&currpage=%s&pageSize=%s";

	public static final String LocationNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=679&currpage=%s&pageSize=%s";

	public static final String JinriNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=720&currpage=%s&pageSize=%s";

	public static final String YangNewsUrl = BaseUrl
			+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=721&currpage=%s&pageSize=%s";

	/**
	 * Each code is the node id of the template with the matching name, e.g. 719 in GuanzhuNewsUrl.
	 */
	public static final String GuanzhuNewsCode = "719";
	public static final String HeaderCode = "731";
	public static final String HeartCode = "732";
	public static final String HeaderNewsCode = "687";
	public static final String HeartNewsCode = "676";
	public static final String TVCode = "675";
	public static final String LocationNewsCode = "679";
	public static final String JinriNewsCode = "720" ;
	public static final String YangNewsCode = "721";
	
	/**
	 * Holds the same text as AppContacts.loginUser.
	 */
	public static final String PREFERENCES_NAME="JWZT_Configuration";
	
	public static String addUrl="http://203.0.113.10/CMSNEWSIMG";

	public static String imagepath = "/YZN/images/";
	/**
	 * Both values are fixed when the class loads; adding the File to a string uses its path, so
	 * getimgDir is that path followed by /YZN/images/ with a trailing slash.
	 */
	public static File getStorage = Environment.getExternalStorageDirectory();  //获得内存卡存放地址
	public static String getimgDir = getStorage + imagepath;   //应用存放的文件夹地址
	
}
