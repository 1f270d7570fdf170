/*
 * One input or output value captured for a run. logId matches the SysConnRuLog id, and the tests
 * read these records back by log id together with "input" or "output" in inOrOut.
 */
package com.galnovan.connection.model;

/**
 * 接口运行日志的输入、输出参数
 */
public class SysConnRuParams {
	private int id;
	private int logId;
	private String inOrOut;
	private String name;
	private String title;
	/**
	 * Held as text whatever type the parameter has.
	 */
	private String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public String getInOrOut() {
		return inOrOut;
	}

	public void setInOrOut(String inOrOut) {
		this.inOrOut = inOrOut;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
