/*
 * One gallery picture on a detail page: id, caption, owning news id and picture path. It is
 * Serializable so it can go in Intent extras.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 详情页的图集
 */
public class NewContentChildBean implements Serializable {

	private String desc;
	private String id;
	private String newsId;
	private String picPath;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
