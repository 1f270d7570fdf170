/*
 * Default trigger that leaves parameters alone: both hooks return null, init always returns true,
 * and status and description fall back to fixed text when unset. Classes named by a
 * configuration's trigger path must extend it, because ConnectionFactory casts to this type.
 */
package com.galnovan.connection;

import com.galnovan.connection.model.SysConnBaseinfo;

import java.util.HashMap;
import java.util.List;

/**
 * 接口引用接口类，
 * 提供入参、出参格式默认方法
 */
public class ConnectionTriggerAbst implements ConnectionTriggerInterface{
	private String status;
	private String description;
	private static final String SUCCESS_STR="已生效";
	private static final String ERROR_STR="未生效";

	public boolean init(SysConnBaseinfo model, HashMap params) {
		return true;
	}

	@Override
	public HashMap setInputParams(HashMap hashdata) {
		// Returning null makes ConnectionAPI send the caller's original parameters.
		return null;
	}

	@Override
	public List<HashMap> setOutputParams(List<HashMap> datalist) {
		return null;
	}

	@Override
	public String getStatus() {
		if(status==null){
			status=ERROR_STR;
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String getDescription() {
		if(description==null){
			description="未描述";
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
