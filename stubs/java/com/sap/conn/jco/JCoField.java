/*
 * Holds a field's name, type and subfields; a class here, while SAP JCo declares JCoField an
 * interface.
 */
package com.sap.conn.jco;

import java.util.List;

/**
 * Stand-in for SAP JCo (no registry serves it): a field of a parameter list, structure or table.
 */
public class JCoField {
	private String name;
	private String type;
	private String description;
	private List<JCoField> fields;
	private JCoRecord record;

	JCoField(String name, String type, String description, List<JCoField> fields) {
		this.name = name;
		this.type = type;
		this.description = description;
		this.fields = fields;
	}

	JCoField bind(JCoRecord record) {
		JCoField field = new JCoField(name, type, description, fields);
		field.record = record;
		return field;
	}

	List<JCoField> getFields() {
		return fields;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTypeAsString() {
		return type;
	}

	public boolean isStructure() {
		return "STRUCTURE".equals(type);
	}

	public boolean isTable() {
		return "TABLE".equals(type);
	}

	public JCoStructure getStructure() {
		return record.getStructure(name);
	}

	public JCoTable getTable() {
		return record.getTable(name);
	}
}
