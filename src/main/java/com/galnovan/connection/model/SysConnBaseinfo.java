/*
 * Describes one configured interface. ConnectionDesignService fills uuid when it is empty and
 * treats id 0 as not yet saved, inserting the record under a new sequence id; any other id updates
 * the stored row. The tests drive caching through isCache and cacheTime and set triggerPath to a
 * trigger class name.
 */
package com.galnovan.connection.model;

/**
 * 接口配置基础信息
 */
public class SysConnBaseinfo {
	private int id;
	private String uuid;
	/**
	 * Matches a SysEngineGroup id; the design tree lists the interface under the group whose id
	 * equals this value.
	 */
	private int groupId;
	/**
	 * Passed to ConnectionFactory.getConnectionInterface to pick the adapter; the tests use "sap".
	 */
	private String inType;
	private String inName;
	private String inAddress;
	private String triggerPath;
	private int status;
	private int isCache;
	private int cacheTime;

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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getInType() {
		return inType;
	}

	public void setInType(String inType) {
		this.inType = inType;
	}

	public String getInName() {
		return inName;
	}

	public void setInName(String inName) {
		this.inName = inName;
	}

	public String getInAddress() {
		return inAddress;
	}

	public void setInAddress(String inAddress) {
		this.inAddress = inAddress;
	}

	public String getTriggerPath() {
		return triggerPath;
	}

	public void setTriggerPath(String triggerPath) {
		this.triggerPath = triggerPath;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsCache() {
		return isCache;
	}

	public void setIsCache(int isCache) {
		this.isCache = isCache;
	}

	public int getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(int cacheTime) {
		this.cacheTime = cacheTime;
	}
}
