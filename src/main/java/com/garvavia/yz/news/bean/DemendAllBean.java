/*
 * Describes one top-level on-demand category. It holds id, name, parent and root ids, a record
 * count kept as a string, and a list of node picture addresses.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 点播一级目录
 */
public class DemendAllBean {

	private String id;
	private String name;
	/**
	 * Stored by reference as passed, so later edits to the caller's list show up here.
	 */
	private List<String> nodepics;
	private String parentId;
	private String recordNum;
	private String rootId;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodepics(List<String> nodepics) {
		this.nodepics = nodepics;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
}
