/*
 * Holds a logged-in user's details taken from the login reply: message, session id, status, auth,
 * user id and name. Only the user id and name can be read back; the rest are write-only in this
 * class.
 */
package com.garvavia.yz.news.bean;

/**
 * 登录用户
 */
public class UserBean {

	private String msg;
	private String sessionId;
	private String status;
	private String auth;
	private String userId;
	private String username;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
