package com.renvaza.network.mib;

/**
 * A node of the MIB tree defined by an OBJECT IDENTIFIER value assignment
 * (<code>name OBJECT IDENTIFIER ::= { parent subId }</code>), or implied by
 * a name-and-number component of an object identifier value.
 */
public class ObjectIdentifier extends MibAttribute {

	/**
	 * Adds no state of its own; everything is inherited from MibAttribute.
	 */
	public ObjectIdentifier(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}
}
