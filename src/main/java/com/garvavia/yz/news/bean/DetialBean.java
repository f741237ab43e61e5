/*
 * Holds one programme's details: name, publish time, director and text content, plus lists of
 * picture addresses and play URLs. Every field has a getter and setter. Serializable lets a whole
 * instance be put in an Intent extra.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 节目单里的节目 (programs 文件)
 */
public class DetialBean implements Serializable {

	private String name;
	private String pubtime;
	private String director;
	private String content;
	/**
	 * Both list setters keep the caller's list object rather than a copy, so changes on either
	 * side are shared.
	 */
	private List<String> pics;
	private List<String> playurls;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public List<String> getPlayurls() {
		return playurls;
	}

	public void setPlayurls(List<String> playurls) {
		this.playurls = playurls;
	}
}
