package com.renvaza.network.mib;

/**
 * An SMIv1 trap (TRAP-TYPE macro, RFC 1215). A trap has no parent node: it is identified by
 * its enterprise and its specific trap number, which is kept as its sub-identifier.
 */
public class TrapType extends MibAttribute {

	/**
	 * Kept as the name from the ENTERPRISE clause, not resolved to a node; null until set.
	 */
	private String enterprise;

	public TrapType(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}

	/**
	 * @param enterprise the name of the node given in the ENTERPRISE clause
	 */
	void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	/**
	 * @return the name of the node given in the ENTERPRISE clause
	 */
	public String getEnterprise() {
		return enterprise;
	}
}
