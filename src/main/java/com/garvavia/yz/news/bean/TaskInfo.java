/*
 * Tracks one upload task's title, total length, uploaded size and status. Sizes are strings and
 * the status is an int code.
 */
package com.garvavia.yz.news.bean;

/**
 * 上传任务
 */
public class TaskInfo {

	private String task_title;
	/** 总长度，"" 表示未知 */
	private String task_length;
	/**
	 * Uploaded amount as text, kept separately from the total length.
	 */
	private String task_upsize;
	/** -1 创建中，1 上传中，2 暂停，3 完成，4 失败 */
	private int task_statu;

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	public String getTask_length() {
		return task_length;
	}

	public void setTask_length(String task_length) {
		this.task_length = task_length;
	}

	public String getTask_upsize() {
		return task_upsize;
	}

	public void setTask_upsize(String task_upsize) {
		this.task_upsize = task_upsize;
	}

	public int getTask_statu() {
		return task_statu;
	}

	/**
	 * Accepts any int; nothing here limits it to the listed codes.
	 */
	public void setTask_statu(int task_statu) {
		this.task_statu = task_statu;
	}
}
