/*
 * Pairs a programme name with its id, both settable only.
 */
package com.garvavia.yz.news.bean;

/**
 * 节目
 */
public class ProgramInfo {

	private String pName;
	private String pId;

	public void setpName(String pName) {
		this.pName = pName;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}
