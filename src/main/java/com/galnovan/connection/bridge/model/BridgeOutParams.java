/*
 * Plain data holder for one bridge output-check entry: a parameter name and key, a URL and a sort
 * position. Every setter stores its value as given, with no checks.
 */
package com.galnovan.connection.bridge.model;

/**
 * 桥接后置条件（登录结果检查）
 */
public class BridgeOutParams {
	private int id;
	private String uuid;
	private String paramName;
	private String paramKey;
	private String url;
	/**
	 * Defaults to 0, so entries never given a position tie when sorted by it.
	 */
	private int orderIndex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
}
