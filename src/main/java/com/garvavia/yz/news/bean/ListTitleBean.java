/*
 * One column entry with name, attr and news_arg4 strings plus lists of addresses and image URLs.
 * It only accepts values and exposes no getters.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 栏目 (FirstXmlParser)
 */
public class ListTitleBean {

	private String name;
	private String attr;
	private String news_arg4;
	private List<String> address;
	private List<String> imageurl;

	public void setName(String name) {
		this.name = name;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setNews_arg4(String news_arg4) {
		this.news_arg4 = news_arg4;
	}

	public void setAddress(List<String> address) {
		this.address = address;
	}

	public void setImageurl(List<String> imageurl) {
		this.imageurl = imageurl;
	}
}
