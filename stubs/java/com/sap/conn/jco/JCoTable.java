package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP JCo (no registry serves it): a table parameter; values are read and written
 * in the current row.
 */
public class JCoTable extends JCoRecord {
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private int row;

	JCoTable(List<JCoField> meta) {
		super(meta);
	}

	@Override
	Map<String, Object> values() {
		return row < rows.size() ? rows.get(row) : new HashMap<String, Object>();
	}

	public void appendRow() {
		rows.add(new HashMap<String, Object>());
		row = rows.size() - 1;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getNumRows() {
		return rows.size();
	}
}
