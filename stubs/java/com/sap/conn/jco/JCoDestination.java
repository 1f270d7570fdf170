package com.sap.conn.jco;

import java.util.Properties;

/**
 * Stand-in for SAP JCo (no registry serves it): a destination to the stand-in SAP system.
 */
public class JCoDestination {
	private Properties settings;

	JCoDestination(Properties settings) {
		this.settings = settings;
	}

	/**
	 * Only the ashost setting is checked here; real JCo logs on to the SAP system to get the
	 * repository.
	 */
	public JCoRepository getRepository() throws JCoException {
		if (settings.getProperty("jco.client.ashost") == null) {
			throw new JCoException("jco.client.ashost is not set");
		}
		return JCoRepository.getInstance();
	}
}
