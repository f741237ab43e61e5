/*
 * One episode of a video detail: play url, title, type and download url. The url and title can be
 * read back while the download url and type are write-only. It is Serializable for use in extras.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 视频详情的一集 (vodList)
 */
public class VedioContentChildBean implements Serializable {

	/**
	 * Play address, the one value other code reads to start playback.
	 */
	private String url;
	private String downloadUrl;
	private String title;
	private String type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
