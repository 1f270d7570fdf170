/*
 * One engine group: a name and the id of its parent group. ConnectionDesignService walks the
 * groups through parentid to build its tree, so these links must form a tree with no cycles.
 */
package com.galnovan.core.engine.group.model;

/**
 * 引擎分组
 */
public class SysEngineGroup {
	private Long id;
	private String groupname;
	private Long parentid;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public Long getParentid() {
		return parentid;
	}

	public void setParentid(Long parentid) {
		this.parentid = parentid;
	}
}
