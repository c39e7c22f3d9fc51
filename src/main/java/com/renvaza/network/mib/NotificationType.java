/*
 * A MIB attribute carrying a list of objects; the list stays null until setObjectList is called.
 */
package com.renvaza.network.mib;

import java.util.List;

public class NotificationType extends MibAttribute {
	private List objectList;

	
	NotificationType(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}

	void setObjectList(List objectList) {
		this.objectList = objectList;
	}
	public List getObjectList() {
		return objectList;
	}
}
