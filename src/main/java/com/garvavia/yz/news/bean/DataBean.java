/*
 * Holds a date string and its weekday string, both as given, with plain getters and setters.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 表示日期和星期几的实体
 *
 */
public class DataBean implements Serializable {

	/** 日期 */
	private String dataday;
	/** 星期几*/
	private String xingqi;
	public String getDataday() {
		return dataday;
	}
	public void setDataday(String dataday) {
		this.dataday = dataday;
	}
	public String getXingqi() {
		return xingqi;
	}
	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}
}
