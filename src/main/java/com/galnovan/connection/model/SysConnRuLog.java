/*
 * One run record of an interface. In the tests, status 1 marks success and 0 marks failure, and
 * loginfo holds the failure message or a cache-hit note and stays null on a normal run.
 */
package com.galnovan.connection.model;

import java.util.Date;

/**
 * 接口运行日志
 */
public class SysConnRuLog {
	private int id;
	private int pid;
	/**
	 * Stored by reference as given, so the Date object is shared with the caller.
	 */
	private Date createdate;
	private long showtime;
	private int status;
	private String loginfo;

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

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public long getShowtime() {
		return showtime;
	}

	public void setShowtime(long showtime) {
		this.showtime = showtime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLoginfo() {
		return loginfo;
	}

	public void setLoginfo(String loginfo) {
		this.loginfo = loginfo;
	}
}
