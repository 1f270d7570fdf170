package com.sap.conn.jco;

import java.util.List;

/**
 * Stand-in for SAP JCo (no registry serves it): the import, export or table parameters of a
 * function.
 */
public class JCoParameterList extends JCoRecord {

	JCoParameterList(List<JCoField> meta) {
		super(meta);
	}
}
