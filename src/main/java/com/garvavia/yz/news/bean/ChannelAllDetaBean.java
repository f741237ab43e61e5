/*
 * Groups live channels under an id and name. Being Serializable lets it travel in an Intent, which
 * at runtime also requires every ChannelBean in the list to be serializable.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播频道分组
 */
public class ChannelAllDetaBean implements Serializable {

	private String id;
	private String name;
	private List<ChannelBean> channels;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChannels(List<ChannelBean> channels) {
		this.channels = channels;
	}
}
