/*
 * Pairs a city name with its URL, both settable only.
 */
package com.garvavia.yz.news.bean;

/**
 * 城市
 */
public class CityBean {

	private String name;
	private String url;

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
