/*
 * A MIB attribute holding module identity text: last update, organization, contact info, and a
 * list of description and revision pairs. toString joins all of them into one labelled line.
 */
package com.renvaza.network.mib;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ModuleIdentity extends MibAttribute {
	private String lastUpdated;

	private String contactInfo;

	private String organization;

	private List descriptionList;


	public ModuleIdentity(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOrganization() {
		return organization;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	/**
	 * Created on first use, so callers never get null. Each element is a two-element String array.
	 */
	public List getDescriptionList() {
		if (descriptionList == null) {
			descriptionList = new Vector();
		}
		return descriptionList;
	}

	void removeAllDescriptions() {
		getDescriptionList().clear();
	}

	/**
	 * Index 0 holds the description and index 1 the revision, the order in which toString reads
	 * them.
	 */
	public void addDescription(String description, String revision) {
		getDescriptionList().add(new String[] { description, revision });
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Name <").append(getName());
		sb.append("> LastUpdated <").append(lastUpdated);
		sb.append("> Organization <").append(organization);
		sb.append("> ContactInfo <").append(contactInfo).append(">");
		for (Iterator it = getDescriptionList().iterator(); it.hasNext();) {
			String[] d = (String[])it.next();
			sb.append("Description <").append(d[0]).append("> Revision <").append(
				d[1]).append(">");
		}

		return sb.toString();
	}
}
