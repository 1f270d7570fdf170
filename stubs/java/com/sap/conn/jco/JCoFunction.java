package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo (no registry serves it): a function of the stand-in SAP system. Executing
 * it copies each import value to the export field of the same name and leaves table rows as they
 * are.
 */
public class JCoFunction {
	private JCoParameterList importList;
	private JCoParameterList exportList;
	private JCoParameterList tableList;

	JCoFunction(JCoParameterList importList, JCoParameterList exportList, JCoParameterList tableList) {
		this.importList = importList;
		this.exportList = exportList;
		this.tableList = tableList;
	}

	public JCoParameterList getImportParameterList() {
		return importList;
	}

	public JCoParameterList getExportParameterList() {
		return exportList;
	}

	public JCoParameterList getTableParameterList() {
		return tableList;
	}

	/**
	 * The destination is ignored and nothing is sent, unlike real JCo, which makes the call on the
	 * SAP system.
	 */
	public void execute(JCoDestination destination) throws JCoException {
		if (importList == null || exportList == null) {
			return;
		}
		for (JCoField field : importList) {
			if (exportList.hasField(field.getName())) {
				if (field.isStructure()) {
					JCoStructure from = importList.getStructure(field.getName());
					JCoStructure to = exportList.getStructure(field.getName());
					for (JCoField sub : from) {
						if (to.hasField(sub.getName())) {
							to.setValue(sub.getName(), from.values().get(sub.getName()));
						}
					}
				} else if (!field.isTable()) {
					exportList.setValue(field.getName(), importList.values().get(field.getName()));
				}
			}
		}
	}
}
