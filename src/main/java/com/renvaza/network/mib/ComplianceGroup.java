package com.renvaza.network.mib;

/**
 * A GROUP clause of a MODULE-COMPLIANCE module (RFC 2580): a conditionally mandatory group
 * and the description of when it is required.
 */
public class ComplianceGroup {

	private final String name;

	private final String description;

	public ComplianceGroup(String name, String description) {
		this.name = name;
		// Only the formatted description text is kept.
		this.description = Attribute.formatDescriptionText(description);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
