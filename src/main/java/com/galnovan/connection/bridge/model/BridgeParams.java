/*
 * Plain data holder for one bridge input field, carrying its key, value, type, display settings,
 * default value, required flag, submit mode and sort position. Every setter stores its value as
 * given, with no checks.
 */
package com.galnovan.connection.bridge.model;

/**
 * 桥接前置条件（登录表单字段）
 */
public class BridgeParams {
	private int id;
	private String uuid;
	private String paramName;
	private String paramKey;
	private String paramValue;
	private String paramType;
	private String paramSurface;
	private String paramExtend;
	/**
	 * Kept apart from paramValue, so one record can carry both a default and an actual value.
	 */
	private String defaultValue;
	/**
	 * The required flag is text rather than a boolean, so callers must compare strings, and
	 * nothing here limits which strings are accepted.
	 */
	private String isRequired;
	/**
	 * Also free text; BridgeUser has a field with the same name and type.
	 */
	private String submitMode;
	/**
	 * Defaults to 0 when never set, so fields without a position tie in any sort by it.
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

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamSurface() {
		return paramSurface;
	}

	public void setParamSurface(String paramSurface) {
		this.paramSurface = paramSurface;
	}

	public String getParamExtend() {
		return paramExtend;
	}

	public void setParamExtend(String paramExtend) {
		this.paramExtend = paramExtend;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}

	public String getSubmitMode() {
		return submitMode;
	}

	public void setSubmitMode(String submitMode) {
		this.submitMode = submitMode;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
}
