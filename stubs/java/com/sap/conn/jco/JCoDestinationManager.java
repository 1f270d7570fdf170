package com.sap.conn.jco;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for SAP JCo (no registry serves it): a destination is known by its settings file
 * NAME.jcoDestination on the class path; all destinations reach the stand-in SAP system.
 */
public class JCoDestinationManager {

	public static JCoDestination getDestination(String name) throws JCoException {
		// This reads the file from the class path; real JCo's default provider reads it from the
		// working directory.
		InputStream in = JCoDestinationManager.class.getResourceAsStream("/" + name + ".jcoDestination");
		if (in == null) {
			throw new JCoException("Destination " + name + " does not exist");
		}
		Properties settings = new Properties();
		try {
			settings.load(in);
			in.close();
		} catch (IOException e) {
			throw new JCoException(e.getMessage());
		}
		return new JCoDestination(settings);
	}
}
