/*
 * String codes shared by the connection module: parameter directions, integration plugin types, a
 * sequence key, a run-log key and SAP field type names.
 */
package com.galnovan.connection.constants;

public class ConnectionConstants {
	public static final String CONN_SEQUENCE_KEY = "CONN_SEQUENCE";// 数据集成ID起始位
	/**
	 * The two direction values are matched against a parameter's inorout column;
	 * ConnectionWebserviceImpl passes them to ConnectionDesignDAO.getConnParamsList.
	 */
	public static final String CONN_PARAMS_TYPE_INPUT = "input";// 输入参数
	public static final String CONN_PARAMS_TYPE_OUTPUT = "output";// 输出参数
	public static final String CONN_PLUGS_TYPE_SAP = "sap";// SAP集成类型
	public static final String CONN_PLUGS_TYPE_webservice_FOR_SAP = "sapWebservice";// SAP通过wds 集成类型
	public static final String CONN_PLUGS_TYPE_WEBSERVICE = "webservice";// webservice 集成类型
	public static final String CONN_EXECUTE_RETURN_LOG_KEY = "CONN_EXECUTE_LOG";// 执行数据集成日志信息
	public static final String CONN_SAP_FIELD_TYPE_STRUCTURE = "STRUCTURE";// SAP集成字段类别-结构
	public static final String CONN_SAP_FIELD_TYPE_CHAR = "CHAR";// SAP集成字段类别-字符串
	public static final String CONN_SAP_FIELD_TYPE_TABLE = "TABLE";// SAP集成字段类别-表格
	public static final String CONN_SAP_FIELD_TYPE_NUM = "NUM";// SAP集成字段类别-整数
	public static final String CONN_SAP_FIELD_TYPE_BCD = "BCD";// SAP集成字段类别-小数
	public static final String CONN_SAP_FIELD_TYPE_DATE = "DATE";// SAP集成字段类别-时间

}
