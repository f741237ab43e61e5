/*
 * The play list is passed by reference in both directions, so a caller that edits the returned
 * list changes this item.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 新闻/视频条目: BaseBean 的字段加播放列表和投票地址
 */
public class VedioBean extends BaseBean {

	/** 播放地址，第一个是要播放的，" " 表示没有视频 */
	private List<String> playList;
	/** 投票地址 (json 的 voteUrl) */
	private String voteUr;

	public List<String> getPlayList() {
		return playList;
	}

	public void setPlayList(List<String> playList) {
		this.playList = playList;
	}

	public String getVoteUr() {
		return voteUr;
	}

	public void setVoteUr(String voteUr) {
		this.voteUr = voteUr;
	}
}
