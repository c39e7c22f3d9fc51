/*
 * A MIB attribute grouping objects in a list that is null until setObjectList assigns one.
 */
package com.renvaza.network.mib;

import java.util.List;

public class ObjectGroup extends MibAttribute {
	private List objectList;

	public ObjectGroup(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}

	public void setObjectList(List objectList) {
		this.objectList = objectList;
	}
	public List getObjectList() {
		return objectList;
	}
}
