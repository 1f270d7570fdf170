package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo (no registry serves it): the error of a destination or a call.
 */
public class JCoException extends Exception {

	public JCoException(String message) {
		super(message);
	}
}
