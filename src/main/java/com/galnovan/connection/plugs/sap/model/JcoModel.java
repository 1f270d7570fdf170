/*
 * Declares an empty class whose only member is a constructor that does nothing.
 */
package com.galnovan.connection.plugs.sap.model;

public class JcoModel {

	public JcoModel(){
		
	}
}
