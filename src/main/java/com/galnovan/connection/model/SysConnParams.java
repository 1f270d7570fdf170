/*
 * One parameter definition of an interface. pid holds the interface id for a top-level parameter
 * and the parent parameter's id for a field of a structure or table; setParamsType sets that
 * parent id after the parent is saved. An id of 0 means unsaved, and saveParamModel then draws a
 * new id.
 */
package com.galnovan.connection.model;

import java.util.List;

/**
 * 接口参数，subList为结构、表格的子参数，不入库
 */
public class SysConnParams {
	private int id;
	private int pid;
	/**
	 * Holds "input" or "output" in the tests, and the list and JSON queries filter on it.
	 */
	private String inorout;
	private String name;
	private String title;
	private String type;
	/**
	 * Value used when the interface is run by id through execute; in the tests it holds either a
	 * literal or a %NAME% macro.
	 */
	private String source;
	/**
	 * Set to 1 to make the parameter required; in the tests, a run with no value for a required
	 * parameter stops with an empty-value message.
	 */
	private int isCheck;
	private int orderIndex;
	private List<SysConnParams> subList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getInorout() {
		return inorout;
	}

	public void setInorout(String inorout) {
		this.inorout = inorout;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public List<SysConnParams> getSubList() {
		return subList;
	}

	public void setSubList(List<SysConnParams> subList) {
		this.subList = subList;
	}
}
