/*
 * Exposes a submission's message through a getter only; nothing in this class assigns it.
 */
package com.garvavia.yz.news.bean;

/**
 * 提交评论的结果
 */
public class ResultBean {

	/** "success" 表示成功 */
	private String message;

	public String getMessage() {
		return message;
	}
}
