/*
 * Pairs a map of DataBean entries, keyed by date string, with a main column id, both with plain
 * accessors.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 用来表示默认日期 和 栏目主id 
 * 键值对 表示日期的map
 * "20160703" : { "dataday" : "20160703", "xingqi" : "1" } , 
 */

public class LiveDateBean implements Serializable {

	/** 日期map */
	private Map<String, DataBean> date;

	/** 栏目主id */
	private String nodeid;

	/**
	 * Returns the map itself, so callers see and share any changes made to it.
	 */
	public Map<String, DataBean> getDate() {
		return date;
	}

	public void setDate(Map<String, DataBean> date) {
		this.date = date;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public void getDate(String times) {

	}
}
