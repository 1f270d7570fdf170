/*
 * Plain data holder for one user's saved bridge entry: a user id, a key and a value, a submit
 * mode, and a start and an end date. Every setter stores its value as given, with no checks.
 */
package com.galnovan.connection.bridge.model;

import java.util.Date;

/**
 * 用户保存的桥接登录信息
 */
public class BridgeUser {
	private int id;
	private String uuid;
	private String userid;
	private String key;
	private String value;
	private String submitMode;
	/**
	 * The setter keeps the Date reference it is given, and the getter returns that same object, so
	 * changing it afterwards also changes this record.
	 */
	private Date startDate;
	/**
	 * Nothing ties endDate to startDate: either may be null, and they may be out of order.
	 */
	private Date endDate;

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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSubmitMode() {
		return submitMode;
	}

	public void setSubmitMode(String submitMode) {
		this.submitMode = submitMode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
