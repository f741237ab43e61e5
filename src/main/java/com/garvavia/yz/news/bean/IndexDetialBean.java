/*
 * Groups three lists of MainJsonBean for the home detail view: hotspot pictures, notices and
 * featured programs. Each getter returns the stored list itself, and toString prints all three
 * through their own toString.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 首页详情
 */

public class IndexDetialBean {

	// 编辑头数据======热点图
	private List<MainJsonBean> bigPic;

	// 公告
	private List<MainJsonBean> newsDetial;

	// 精品节目
	private List<MainJsonBean> goodProgrom;

	public List<MainJsonBean> getBigPic() {
		return bigPic;
	}

	public void setBigPic(List<MainJsonBean> bigPic) {
		this.bigPic = bigPic;
	}

	public List<MainJsonBean> getNewsDetial() {
		return newsDetial;
	}

	public void setNewsDetial(List<MainJsonBean> newsDetial) {
		this.newsDetial = newsDetial;
	}

	public List<MainJsonBean> getGoodProgrom() {
		return goodProgrom;
	}

	public void setGoodProgrom(List<MainJsonBean> goodProgrom) {
		this.goodProgrom = goodProgrom;
	}

	@Override
	public String toString() {
		return "IndexDetialBean [bigPic=" + bigPic + ", newsDetial="
				+ newsDetial + ", goodProgrom=" + goodProgrom + "]";
	}

}
