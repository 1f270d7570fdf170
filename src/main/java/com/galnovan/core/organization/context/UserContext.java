/*
 * Immutable holder of a user id, fixed at construction.
 */
package com.galnovan.core.organization.context;

/**
 * 用户上下文
 */
public class UserContext {
	private String userid;

	public UserContext(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}
}
