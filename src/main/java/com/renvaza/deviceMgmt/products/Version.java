package com.renvaza.deviceMgmt.products;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The software version of a device: major, minor and bugfix release number,
 * as the header of a device configuration file (OCF) names it.
 */
public class Version {

	/** the release numbers in a software version text: major.minor.bugfix */
	private static final Pattern RELEASE = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");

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

	/**
	 * Reads the version out of the text a classic device reports as its
	 * <code>hmSysVersion</code>, e.g. <code>SW: L3P-09.0.04 CH: 1.30 BP: 001</code>:
	 * the first release number of the form major.minor.bugfix in it (here 9.0.4).
	 *
	 * @param hmSysVersion the text of <code>hmSysVersion</code>
	 * @return the software version
	 * @throws IllegalArgumentException the text holds no release number
	 */
	public static Version parseHmSysVersion(String hmSysVersion) {
		Matcher matcher = RELEASE.matcher(hmSysVersion);
		// find() rather than matches(): the release number may stand anywhere in the text, and
		// only the first one counts. Leading zeros parse away, so "09.0.04" gives 9.0.4.
		if (!matcher.find()) {
			throw new IllegalArgumentException("No software version in: " + hmSysVersion);
		}
		// A number beyond the int range makes parseInt throw a NumberFormatException, which is
		// also an IllegalArgumentException.
		return new Version(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
				Integer.parseInt(matcher.group(3)));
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
