/*
 * One node of the news programme table: id, name, attr, nodePics, parent and root ids, and record
 * count, all strings with setters only. Unlike in DemendAllBean, nodePics here is a single string
 * rather than a list.
 */
package com.garvavia.yz.news.bean;

/**
 * 新闻节目表
 */
public class NewsProgramBean {

	private String attr;
	private String id;
	private String name;
	private String nodePics;
	private String parentId;
	private String recordNum;
	private String rootId;

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodePics(String nodePics) {
		this.nodePics = nodePics;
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
