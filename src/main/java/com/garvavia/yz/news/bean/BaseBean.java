/*
 * Carries one news item's fields through plain getters and setters, all of them strings except the
 * atlas list, and implements Serializable. toString lists every field under the label
 * HeadScrollBean.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大图的bean
 */
public class BaseBean implements Serializable {
	/** 图集接口 */
	private List<String> atlasList;
	/** 新闻 关键词 0 */
	private String newsArgs0;
	/** 新闻 关键词 1 */
	private String newsArgs1;
	/** 新闻 关键词 2，子标题 */
	private String newsArgs2;
	/** 新闻 关键词 3，是否是直播，1 直播，-1不直播 */
	private String newsArgs3;
	/** 新闻 关键词 4，点赞新闻的URL */
	private String newsArgs4;
	/** 新闻 关键词 5，点赞新闻新闻id */
	private String newsArgs5;
	/** 新闻分类id */
	private String newsAttr;
	/**
	 * The click count is kept as text, so code that adds to it must parse it first.
	 */
	private String clickCount;
	/**
	 * The comment count is also kept as text.
	 */
	private String commnetNum;
	/** 字母排序 */
	private String engname;
	/** newId */
	private String id;
	/** 是否是热点图 1 是，其他不是 */
	private String isBigPic;
	/** 节目名 可能为null */
	private String name;
	/** 新闻摘要 */
	private String newsAbstract;
	/** 新闻所属者 */
	private String newsOwner;
	/** 新闻图片 */
	private String newsPic;
	/** 新闻来源 */
	private String newsSource;
	/** 新闻页地址URI */
	private String newsurl;
	/** 频道ID 栏目id */
	private String nodeid;
	/** node类型0，1，9 0 普通签条，1焦点图，9团队节目 */
	private String nodeType;
	/** 子标题1（可能为空） */
	private String preTitle;
	/** 发布时间 */
	private String pubtime;
	/** 子标题2（可能为空） */
	private String subTitle;

	/**
	 * Returns the stored list itself, so changes the caller makes show up in the bean.
	 */
	public List<String> getAtlasList() {
		return atlasList;
	}

	public void setAtlasList(List<String> atlasList) {
		this.atlasList = atlasList;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getCommnetNum() {
		return commnetNum;
	}

	public void setCommnetNum(String commnetNum) {
		this.commnetNum = commnetNum;
	}

	public String getEngname() {
		return engname;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The flag is a string, so test it with "1".equals(...) rather than a number comparison; null
	 * counts as not a hotspot picture.
	 */
	public String getIsBigPic() {
		return isBigPic;
	}

	public void setIsBigPic(String isBigPic) {
		this.isBigPic = isBigPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getNewsArgs0() {
		return newsArgs0;
	}

	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}

	public String getNewsArgs1() {
		return newsArgs1;
	}

	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}

	public String getNewsArgs2() {
		return newsArgs2;
	}

	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}

	public String getNewsArgs3() {
		return newsArgs3;
	}

	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}

	public String getNewsArgs4() {
		return newsArgs4;
	}

	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}

	public String getNewsArgs5() {
		return newsArgs5;
	}

	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}

	public String getNewsAttr() {
		return newsAttr;
	}

	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	/**
	 * The publish time is a raw string; nothing here checks or parses its format.
	 */
	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * nodeType is text too, so "0", "1" and "9" must be compared as strings; a value with spaces
	 * or a leading zero will not match.
	 */
	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Every field is concatenated, so null fields print as "null" and the atlas list prints
	 * through its own toString.
	 */
	@Override
	public String toString() {
		return "HeadScrollBean [atlasList=" + atlasList + ", clickCount="
				+ clickCount + ", commnetNum=" + commnetNum + ", engname="
				+ engname + ", id=" + id + ", isBigPic=" + isBigPic
				+ ", name=" + name + ", newsAbstract=" + newsAbstract
				+ ", newsArgs0=" + newsArgs0 + ", newsArgs1=" + newsArgs1
				+ ", newsArgs2=" + newsArgs2 + ", newsArgs3=" + newsArgs3
				+ ", newsArgs4=" + newsArgs4 + ", newsArgs5=" + newsArgs5
				+ ", newsAttr=" + newsAttr + ", newsOwner=" + newsOwner
				+ ", newsPic=" + newsPic + ", newsSource=" + newsSource
				+ ", newsurl=" + newsurl + ", nodeid=" + nodeid
				+ ", preTitle=" + preTitle + ", pubtime=" + pubtime
				+ ", subTitle=" + subTitle + ", nodeType=" + nodeType + "]";
	}
}
