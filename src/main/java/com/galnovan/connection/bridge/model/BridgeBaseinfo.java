/*
 * Plain data holder for one bridge record: an id, a uuid, a validation address, a delay and a
 * status. No setter checks its value, so id and delay stay 0 and the strings stay null until set.
 */
package com.galnovan.connection.bridge.model;

/**
 * 桥接基础信息
 */
public class BridgeBaseinfo {
	private int id;
	private String uuid;
	private String validateAddress;
	private int delay;
	private String status;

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

	public String getValidateAddress() {
		return validateAddress;
	}

	public void setValidateAddress(String validateAddress) {
		this.validateAddress = validateAddress;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
