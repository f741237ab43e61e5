/*
 * One draft: action, mode, type, title, body, author and time strings plus a list of local media
 * paths. It is Serializable so a draft can move between screens.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿 (RSSHandler 解析)
 */
public class RSSBean implements Serializable {

	private String action;
	private String mode;
	private String title;
	private String type;
	private String content;
	private String author;
	private String datetime;
	/** 图片和视频的本地路径 */
	private List<String> list = new ArrayList<String>();

	public void setAction(String action) {
		this.action = action;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	/**
	 * Returns the stored list itself, so callers can add paths to it directly.
	 */
	public List<String> getList() {
		return list;
	}

	/**
	 * Replaces the list outright. Passing null drops the empty default, and getList then returns
	 * null.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}
}
