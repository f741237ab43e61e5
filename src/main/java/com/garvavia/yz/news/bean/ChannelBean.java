/*
 * Holds one channel's id, name, picture, type and three live stream addresses, one each for HLS,
 * HTTP and RTMP, with plain accessors.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;

/**
 * 频道 json串bean
 */
public class ChannelBean implements Serializable{
	/** 直播频道 HSL直播地址 */
	private String addressHLSURL;
	/** 直播Http直播地址 */
	private String addresshttpURL;
	/** 直播rtmp */
	private String addresstrtmpURL;
	/** 频道图片 */
	private String channelPic;
	/** 频道id */
	private String Id;
	/** 频道名字 */
	private String name;
	/** 类型 */
	private int type;
	
	public String getAddressHLSURL() {
		return addressHLSURL;
	}
	public void setAddressHLSURL(String addressHLSURL) {
		this.addressHLSURL = addressHLSURL;
	}
	
	public String getChannelPic() {
		return channelPic;
	}
	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}
	/**
	 * The field is spelled Id with a capital letter, but its accessors are getId and setId.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddresshttpURL() {
		return addresshttpURL;
	}
	public void setAddresshttpURL(String addresshttpURL) {
		this.addresshttpURL = addresshttpURL;
	}
	public String getAddresstrtmpURL() {
		return addresstrtmpURL;
	}
	public void setAddresstrtmpURL(String addresstrtmpURL) {
		this.addresstrtmpURL = addresstrtmpURL;
	}
	/**
	 * type is the only int field; every other value is a string.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
