/*
 * Holds one content record as twenty-two string fields and two lists, each read and written
 * through its own getter and setter, with toString joining every field into one bracketed line.
 * The class does no parsing or checking: whatever fills it sets the fields, and every value,
 * counts and times included, stays a String exactly as given. Because it is Serializable and
 * declares no custom form, its field names and types make up its default serialized shape, so
 * renaming or retyping a field changes that shape.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class VedioContentJsonBean implements Serializable {

	/**
	 * Counts are kept as text, so a caller must parse clickCount and commnetnum before any
	 * arithmetic and must allow for null or non-numeric values.
	 */
	private String clickCount;
	private String commnetnum;
	private String content;
	private String engname;
	private String id;
	private String name;
	private String newsAbstract;
	/**
	 * No rule here links the six newsArgs fields; each is set and read on its own.
	 */
	private String newsArgs0;
	private String newsArgs1;
	private String newsArgs2;
	private String newsArgs3;
	private String newsArgs4;
	private String newsArgs5;
	private String newsAttr;
	private String newsOwner;
	private String newsPic;
	private String newsSource;
	private String newsurl;
	private String nodeid;
	private String preTitle;
	/**
	 * pubtime is stored as given with no date format checked, so ordering records by it as text
	 * depends on how the sender formats it.
	 */
	private String pubtime;
	private String subTitle;
	private List<NewContentChildBean> list;
	private List<VedioContentChildBean> playpath;

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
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

	public List<NewContentChildBean> getList() {
		return list;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list also show
	 * through getList; null is accepted.
	 */
	public void setList(List<NewContentChildBean> list) {
		this.list = list;
	}

	public List<VedioContentChildBean> getPlaypath() {
		return playpath;
	}

	/**
	 * playpath is shared with the caller in the same way as list, and its elements are not
	 * checked.
	 */
	public void setPlaypath(List<VedioContentChildBean> playpath) {
		this.playpath = playpath;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null fields print as null, and each list prints
		// through its own toString.
		return "VedioContentJsonBean [clickCount=" + clickCount
				+ ", commnetnum=" + commnetnum + ", content=" + content
				+ ", engname=" + engname + ", id=" + id + ", name=" + name
				+ ", newsAbstract=" + newsAbstract + ", newsArgs0=" + newsArgs0
				+ ", newsArgs1=" + newsArgs1 + ", newsArgs2=" + newsArgs2
				+ ", newsArgs3=" + newsArgs3 + ", newsArgs4=" + newsArgs4
				+ ", newsArgs5=" + newsArgs5 + ", newsAttr=" + newsAttr
				+ ", newsOwner=" + newsOwner + ", newsPic=" + newsPic
				+ ", newsSource=" + newsSource + ", newsurl=" + newsurl
				+ ", nodeid=" + nodeid + ", preTitle=" + preTitle + ", pubtime="
				+ pubtime + ", subTitle=" + subTitle + ", list=" + list
				+ ", playpath=" + playpath + "]";
	}

}
