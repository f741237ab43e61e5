/*
 * One picture from a home-page news item's gallery: id, caption, owning news id and image path,
 * set field by field with no getters.
 */
package com.garvavia.yz.news.bean;

/**
 * 首页新闻的图集
 */
public class AtLastListBean {

	private String id;
	private String desc;
	private String newsID;
	private String picPath;

	public void setId(String id) {
		this.id = id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
