package com.garvavia.yz.news.vedio.utils;

import com.garvavia.yz.news.bean.VedioBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StringUtil {

	/***
	 * 将毫秒装换成00:00类型的时间
	 */
	public static String simpleTime(long time) {
		// Hours are dropped: 3,725,000 ms (1:02:05) gives "02:05". Formatting is in GMT, so a
		// zone's offset of half an hour does not shift the minutes.
		SimpleDateFormat dateformat = new SimpleDateFormat("mm:ss");
		dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));

		return dateformat.format(new Date(time));
	}

	/**
	 * Splits on commas. It needs at least six fields, in the order id, nodeid, play entry,
	 * pubtime, name, nodeType.
	 */
	public static VedioBean Record2Bean(String info) {
		VedioBean bean = new VedioBean();
		List<String> playList = new ArrayList<String>();
		String strArray[] = info.split(",");
		bean.setId(strArray[0]);
		bean.setNodeid(strArray[1]);
		playList.add(strArray[2]);
		bean.setPlayList(playList);
		bean.setPubtime(strArray[3]);
		bean.setName(strArray[4]);
		bean.setNodeType(strArray[5]);
		return bean;
	}
}
