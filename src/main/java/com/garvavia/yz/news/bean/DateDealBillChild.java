/*
 * One programme-guide entry with id, name, type, start and end times as strings, and an M3U8
 * value. It is Serializable so it can be passed between screens.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 节目单里的一个节目
 */
public class DateDealBillChild implements Serializable {

	private String id;
	private String name;
	private String startTime;
	private String endTime;
	private String type;
	private String M3U8;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setM3U8(String M3U8) {
		this.M3U8 = M3U8;
	}
}
