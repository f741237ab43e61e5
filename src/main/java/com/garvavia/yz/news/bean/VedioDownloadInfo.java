/*
 * One offline-download record mirrored in the downtab table. DownDao reads and writes these
 * columns, and DownloadManage updates the state and byte counts while a file downloads. Progress
 * as a fraction is currentposition divided by vediolength, e.g. 2097152 of 8388608 bytes is 25%.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 离线下载记录
 */
public class VedioDownloadInfo implements Serializable {

	/** 下载地址，记录的键 */
	private String playpath;
	/** 1 等待，2 下载中，3 暂停，4 出错，5 完成 */
	private int downState;
	private String newsPic;
	private String name;
	/** 集数 */
	private int vedioNnumber;
	private String type;
	/** 已下载字节数 */
	private long currentposition;
	/** 总字节数 */
	private long vediolength;

	public String getPlaypath() {
		return playpath;
	}

	/**
	 * The play path is the row key in downtab and the map key in DownloadManage. Changing it after
	 * saving leaves updates matching no row.
	 */
	public void setPlaypath(String playpath) {
		this.playpath = playpath;
	}

	public int getDownState() {
		return downState;
	}

	/**
	 * DownloadManage writes these codes. Only 5 prevents a later start, so any other state can be
	 * resumed.
	 */
	public void setDownState(int downState) {
		this.downState = downState;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVedioNnumber() {
		return vedioNnumber;
	}

	public void setVedioNnumber(int vedioNnumber) {
		this.vedioNnumber = vedioNnumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getCurrentposition() {
		return currentposition;
	}

	public void setCurrentposition(long currentposition) {
		this.currentposition = currentposition;
	}

	public long getVediolength() {
		return vediolength;
	}

	public void setVediolength(long vediolength) {
		this.vediolength = vediolength;
	}
}
