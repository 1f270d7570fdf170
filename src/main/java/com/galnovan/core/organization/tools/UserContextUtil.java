/*
 * Resolves the current user from the Struts action context: getCurrentUserId gives the request's
 * remote user, getCurrentUserContext wraps that id, and getUserContext wraps any id it is given.
 */
package com.galnovan.core.organization.tools;

import com.galnovan.core.organization.context.UserContext;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ActionContext;

/**
 * 当前用户为Servlet容器登录的用户（请求的remote user），请求之外没有当前用户
 */
public class UserContextUtil {
	private static UserContextUtil instance = new UserContextUtil();

	public static UserContextUtil getInstance() {
		return instance;
	}

	public String getCurrentUserId() {
		// Outside a Struts action there is no context, so the result is null rather than an
		// exception.
		if (ActionContext.getContext() == null) {
			return null;
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		return request == null ? null : request.getRemoteUser();
	}

	public UserContext getCurrentUserContext() {
		String userid = getCurrentUserId();
		return userid == null ? null : getUserContext(userid);
	}

	public UserContext getUserContext(String userid) {
		// Builds a new context on each call without checking that the user exists.
		return new UserContext(userid);
	}
}
