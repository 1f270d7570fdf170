package com.galnovan.connection;

import java.util.HashMap;
import java.util.List;

/**
 * Hooks applied around an interface call to reshape the input parameters and the output rows.
 */
public interface ConnectionTriggerInterface {
	/**
	 * 取得状态
	 * @return
	 */
	public String getStatus();
	/**
	 * 取得插件描述
	 * @return
	 */
	public String getDescription();
	/**
	 * 输入参数格式
	 * @param hashData 参数名及内容
	 * @return
	 */
	public HashMap setInputParams(HashMap hashData);
	/**
	 * 输出参数格式
	 * @param datalist 返回数据
	 * @return
	 */
	public List<HashMap> setOutputParams(List<HashMap> datalist);
}
