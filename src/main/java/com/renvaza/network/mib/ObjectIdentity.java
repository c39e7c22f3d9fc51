/*
 * A MIB attribute that adds no state or behaviour beyond MibAttribute.
 */
package com.renvaza.network.mib;

public class ObjectIdentity extends MibAttribute {

	public ObjectIdentity(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}
}
