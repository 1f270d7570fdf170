package com.galnovan.connection;

import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;

import java.util.HashMap;
import java.util.List;

/**
 * Implemented per interface type; ConnectionFactory.getConnectionInterface picks the
 * implementation from the configured type string.
 */
public interface ConnectionInterface {
	/**
	 * 初始化输入参数
	 * @param model
	 * @return
	 */
	public List<SysConnParams> initInputParams(SysConnBaseinfo model);
	/**
	 * 初始化输出参数
	 * @param model
	 * @return
	 */
	public List<SysConnParams> initOutputParams(SysConnBaseinfo model);
	/**
	 * 接口执行方法
	 * @param uuid
	 * @param hash
	 */
	public List<HashMap> execute(String uuid,HashMap hash);
}
