package com.sap.conn.jco;

import java.util.List;

/**
 * Stand-in for SAP JCo (no registry serves it): a structure parameter.
 */
public class JCoStructure extends JCoRecord {

	JCoStructure(List<JCoField> meta) {
		super(meta);
	}
}
