/*
 * Runs SAP RFC functions through JCo against the one destination named by DESTINATION_NAME.
 * getFunction fetches a function template from that destination's repository, the caller fills its
 * parameters, and execute runs it on the same destination.
 */
package com.galnovan.connection.plugs.sap.jco;

import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;

/**
 * SAP RFC调用：通过JCo目标取函数并执行，目标的连接设置见ABAP_AS.jcoDestination
 */
public class RfcManager {
	private static final String DESTINATION_NAME = "ABAP_AS";

	/**
	 * 函数不存在或SAP无法连接时返回null
	 */
	public static JCoFunction getFunction(String functionName) {
		try {
			return JCoDestinationManager.getDestination(DESTINATION_NAME).getRepository().getFunction(functionName);
		} catch (JCoException e) {
			// Connection or lookup failures are only printed to stderr and reported as null, so
			// callers must check for null instead of catching.
			e.printStackTrace(System.err);
			return null;
		}
	}

	public static void execute(JCoFunction function) throws JCoException {
		function.execute(JCoDestinationManager.getDestination(DESTINATION_NAME));
	}
}
