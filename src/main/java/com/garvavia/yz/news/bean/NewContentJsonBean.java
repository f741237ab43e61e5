/*
 * News detail that extends BaseBean with video addresses, comment count, HTML body, picture
 * gallery and author. The gallery can be set but not read back through this class, unlike the
 * other fields.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 新闻详情
 */
public class NewContentJsonBean extends BaseBean {

	/** 视频地址 (vodList 的 url) */
	private List<String> playpath;
	/**
	 * Comment count stored as text, so it must be parsed before any numeric comparison.
	 */
	private String commnetnum;
	/** 正文 html (json 的 cotent) */
	private String content;
	/** 图集 */
	private List<NewContentChildBean> list;
	/**
	 * Author name as given, with no formatting applied.
	 */
	private String newsAuthor;

	public List<String> getPlaypath() {
		return playpath;
	}

	public void setPlaypath(List<String> playpath) {
		this.playpath = playpath;
	}

	public String getCommnetnum() {
		return commnetnum;
	}

	public void setCommnetnum(String commnetnum) {
		this.commnetnum = commnetnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setList(List<NewContentChildBean> list) {
		this.list = list;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}
}
