package com.sap.conn.jco;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP JCo (no registry serves it): the function descriptions of the stand-in SAP
 * system, read from sap-functions.txt on the class path.
 */
public class JCoRepository {
	private static JCoRepository instance;
	// function name -> IMPORT, EXPORT and TABLES lists of field descriptions
	private Map<String, Map<String, List<JCoField>>> functions = new HashMap<String, Map<String, List<JCoField>>>();

	static synchronized JCoRepository getInstance() throws JCoException {
		if (instance == null) {
			instance = new JCoRepository();
			instance.load();
		}
		return instance;
	}

	private void load() throws JCoException {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					JCoRepository.class.getResourceAsStream("/sap-functions.txt"), "UTF-8"));
			Map<String, List<JCoField>> function = null;
			JCoField parent = null;
			for (String line; (line = reader.readLine()) != null;) {
				String[] part = line.trim().split("\\s+", 4);
				if (part[0].startsWith("#") || part.length < 2) {
					continue;
				}
				if (part[0].equals("FUNCTION")) {
					function = new HashMap<String, List<JCoField>>();
					for (String list : new String[] { "IMPORT", "EXPORT", "TABLES" }) {
						function.put(list, new ArrayList<JCoField>());
					}
					functions.put(part[1], function);
					continue;
				}
				JCoField field = new JCoField(part[1], part[2], part.length > 3 ? part[3] : part[1], new ArrayList<JCoField>());
				if (part[0].equals("FIELD")) {
					parent.getFields().add(field);
				} else {
					function.get(part[0]).add(field);
					parent = field;
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new JCoException(e.getMessage());
		}
	}

	/**
	 * null when the stand-in SAP system has no function of that name
	 */
	public JCoFunction getFunction(String name) throws JCoException {
		Map<String, List<JCoField>> function = functions.get(name);
		if (function == null) {
			return null;
		}
		return new JCoFunction(list(function.get("IMPORT")), list(function.get("EXPORT")), list(function.get("TABLES")));
	}

	private JCoParameterList list(List<JCoField> fields) {
		return fields.isEmpty() ? null : new JCoParameterList(fields);
	}
}
