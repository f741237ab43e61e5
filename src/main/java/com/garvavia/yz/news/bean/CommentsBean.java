/*
 * Holds one comment with plain accessors: its id, the news item it belongs to, author, text, news
 * title, praise count, time and an IP value. Unlike the other beans, it does not implement
 * Serializable.
 */
package com.garvavia.yz.news.bean;

/**
 * 
 *评论的实体
 */
public class CommentsBean {
	private String comment_id;	//当前评论ID
	private String  newsId;//新闻ID
	private String  comment_auth;//评论作者
	private String  comment_contents;//评论正文
	private String newsTitle;	//新闻标题
	/**
	 * The praise count is text. AllCommentAdapter parses it to add one when a row is praised, and
	 * reads it back unchanged when the praise is taken back.
	 */
	private String comment_praise_count;//点赞数
	private String commentTime;//评论时间
	private String IP;
	
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getComment_auth() {
		return comment_auth;
	}
	public void setComment_auth(String comment_auth) {
		this.comment_auth = comment_auth;
	}
	public String getComment_contents() {
		return comment_contents;
	}
	public void setComment_contents(String comment_contents) {
		this.comment_contents = comment_contents;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getComment_praise_count() {
		return comment_praise_count;
	}
	public void setComment_praise_count(String comment_praise_count) {
		this.comment_praise_count = comment_praise_count;
	}
	
}
