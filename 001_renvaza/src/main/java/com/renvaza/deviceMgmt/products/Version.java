package com.renvaza.deviceMgmt.products;

/**
 * The software version of a device: major, minor and bugfix release number,
 * as the header of a device configuration file (OCF) names it.
 */
public class Version {

	private final int majorNo;
	private final int minorNo;
	private final int bugfixNo;

	/**
	 * Creates the version 0.0.0 (no version known).
	 */
	public Version() {
		this(0, 0, 0);
	}

	/**
	 * @param majorNo the major release number
	 * @param minorNo the minor release number
	 * @param bugfixNo the bugfix release number
	 */
	public Version(int majorNo, int minorNo, int bugfixNo) {
		this.majorNo = majorNo;
		this.minorNo = minorNo;
		this.bugfixNo = bugfixNo;
	}

	public int getMajorNo() {
		return majorNo;
	}

	public int getMinorNo() {
		return minorNo;
	}

	public int getBugfixNo() {
		return bugfixNo;
	}

	@Override
	public String toString() {
		return majorNo + "." + minorNo + "." + bugfixNo;
	}
}
