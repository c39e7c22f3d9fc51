package com.renvaza.common.components.modal;

import java.awt.Component;

/**
 * This factory creates modal dialogs
 *
 */
public class ModalDialogFactory {

	/**
	 * Creates a glued modal dialog
	 *
	 * @param parent
	 *            the parent component
	 * @return the glued version
	 */
	public static ModalDialog createGluedDialog(Component parent) {
		return new GluedModalDialog(parent);
	}

	/**
	 * create a modal dialog version on top of the the JDialog
	 *
	 * @param parent
	 *            the parent component
	 * @return the new dialog
	 */
	public static ModalDialog createJDialog(Component parent) {
		return SUNDialog.create(parent);
	}

	/**
	 * creates a modal dialog with a value from property "com.renvaza.components.modal" or
	 * if this property is not set the SUN version if you are on Java 5 or 6 otherwise the glued version
	 *
	 * @param parent
	 *            the parent
	 * @return A dialog
	 */
	public static ModalDialog createDialog(Component parent) {
		// The property wins when set. Only "glued" or "dialog" are accepted, case-sensitive.
		String dialogType = System.getProperty("com.renvaza.components.modal");
		if (dialogType == null) {

			// Without the property, spec "1.5" and "1.6" get the JDialog version. Any other value,
			// such as "1.8" or "11", gets the glued one.
			String javaVersion = System.getProperty("java.specification.version");
			if (javaVersion.equals("1.5") || javaVersion.equals("1.6")) {
				dialogType = "dialog";
			}
			else {
				dialogType = "glued";
			}
		}

		if (dialogType.equals("glued")) {
			return createGluedDialog(parent);
		}
		else if (dialogType.equals("dialog")) {
			return createJDialog(parent);
		}

		// Reached for any other value, such as "Glued".
		throw new RuntimeException("Value of SystemProperty is incorrect. Allowed values are dialog or glued");
	}

}
