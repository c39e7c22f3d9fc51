/*
 * A MIB attribute that collects Module objects in the order addModule adds them; getModuleList
 * returns the live list.
 */
package com.renvaza.network.mib;

import java.util.Vector;

public class ModuleCompliance extends MibAttribute {
	private Vector moduleList = new Vector();

	public ModuleCompliance(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}

	public void addModule(Module module) {
		moduleList.add(module);
	}

	public Vector getModuleList() {
		return moduleList;
	}
}
