/*
 * Keeps bound fields in a list and values in a map keyed by name, absent until set; a class here,
 * while SAP JCo declares JCoRecord an interface.
 */
package com.sap.conn.jco;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP JCo (no registry serves it): named, typed values (CHAR as text, NUM as
 * Integer, BCD as BigDecimal, DATE as Date from yyyyMMdd text, STRUCTURE and TABLE as records).
 */
public class JCoRecord implements Iterable<JCoField> {
	private List<JCoField> fields = new ArrayList<JCoField>();
	private Map<String, Object> values = new HashMap<String, Object>();

	JCoRecord(List<JCoField> meta) {
		for (JCoField field : meta) {
			fields.add(field.bind(this));
			if (field.isStructure()) {
				values.put(field.getName(), new JCoStructure(field.getFields()));
			} else if (field.isTable()) {
				values.put(field.getName(), new JCoTable(field.getFields()));
			}
		}
	}

	Map<String, Object> values() {
		return values;
	}

	boolean hasField(String name) {
		return field(name) != null;
	}

	private JCoField field(String name) {
		for (JCoField field : fields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private String type(String name) {
		JCoField field = field(name);
		if (field == null) {
			throw new IllegalArgumentException("Field " + name + " not a member of the record");
		}
		return field.getTypeAsString();
	}

	public Iterator<JCoField> iterator() {
		return fields.iterator();
	}

	public void setValue(String name, Object value) {
		String type = type(name);
		if (value == null || value instanceof JCoRecord) {
			values().put(name, value);
		} else if (type.equals("NUM")) {
			// Text that is not a whole number throws NumberFormatException here, where SAP JCo
			// throws ConversionException.
			values().put(name, Integer.valueOf(value.toString().trim()));
		} else if (type.equals("BCD")) {
			values().put(name, new BigDecimal(value.toString().trim()));
		} else if (type.equals("DATE") && !(value instanceof Date)) {
			try {
				values().put(name, new SimpleDateFormat("yyyyMMdd").parse(value.toString()));
			} catch (ParseException e) {
				throw new IllegalArgumentException("Cannot convert " + value + " to DATE");
			}
		} else {
			values().put(name, value.toString());
		}
	}

	public Object getValue(String name) {
		type(name);
		return values().get(name);
	}

	public String getString(String name) {
		Object value = getValue(name);
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyyMMdd").format((Date) value);
		}
		return value == null ? "" : value.toString();
	}

	public int getInt(String name) {
		Object value = getValue(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public BigDecimal getBigDecimal(String name) {
		Object value = getValue(name);
		return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
	}

	public Date getDate(String name) {
		return (Date) getValue(name);
	}

	public JCoStructure getStructure(String name) {
		return (JCoStructure) getValue(name);
	}

	public JCoTable getTable(String name) {
		return (JCoTable) getValue(name);
	}
}
