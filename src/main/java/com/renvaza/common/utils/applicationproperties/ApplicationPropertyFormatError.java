/*
 * Checked exception whose message reports a property value that failed validation.
 */
package com.renvaza.common.utils.applicationproperties;

public class ApplicationPropertyFormatError extends Exception {

	public ApplicationPropertyFormatError(String string) {
		super(string);
	}

}
