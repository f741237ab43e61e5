/*
 * Home-page news item that extends BaseBean with a picture gallery.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 首页新闻条目
 */
public class MainJsonBean extends BaseBean {

	/** 图集 */
	private List<AtLastListBean> atbeanlist;

	public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
		this.atbeanlist = atbeanlist;
	}

	/**
	 * Both int overloads convert the number and pass it to BaseBean's String setter, e.g. 12
	 * becomes "12".
	 */
	public void setClickCount(int clickCount) {
		setClickCount(String.valueOf(clickCount));
	}

	public void setCommnetNum(int commnetNum) {
		setCommnetNum(String.valueOf(commnetNum));
	}
}
