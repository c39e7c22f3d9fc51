/*
 * Maps integer values to their text labels for an enumerated MIB type, keeping the pairs in
 * insertion order in one Vector. Both lookups scan linearly and return the first matching entry,
 * throwing a typed MibException when none matches. Duplicates are allowed, but lookups never reach
 * the later ones.
 */
package com.renvaza.network.mib;

import java.util.Arrays;
import java.util.Vector;

public class MibEnum {

	public static class Entry {
		private int intValue;

		private String stringValue;

		public Entry(final int intValue, final String stringValue) {
			this.intValue = intValue;
			this.stringValue = stringValue;
		}

		@Override
		public String toString() {
			// Formats the number and then the quoted label, e.g. 1 "up".
			return String.valueOf(intValue) + " \"" + stringValue + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		/**
		 * Get the intValue
		 */
		public int getIntValue() {
			return intValue;
		}

		/**
		 * Get the stringValue
		 */
		public String getStringValue() {
			return stringValue;
		}

	}

	/**
	 * getEnumList hands this Vector out directly, so changes made by callers show in later
	 * lookups.
	 */
	private Vector<Entry> entryList; // Array of: Entry

	/**
	 * Constructor for MibEnum.
	 */
	public MibEnum() {
		entryList = new Vector<Entry>();
	}

	/**
	 * Constructor for MibEnum.
	 */
	public MibEnum(final Entry[] entry) {
		// Runs the no-argument constructor first, so entryList exists before the array's entries
		// are added in array order.
		this();
		entryList.addAll(Arrays.asList(entry));
	}

	public void addEntry(final Entry entry) {
		entryList.addElement(entry);
	}

	/***************************************************************************
	 * Returns int value
	 **************************************************************************/
	public int getEnumInt(final String stringValue) throws MibException {
		// Compares labels with case-sensitive equals, and the first entry in list order wins. No
		// match throws MIB_ENUM_NOT_FOUND_VALUE with the label as its value.
		for (int i = 0; i < entryList.size(); i++) {
			final Entry ev = entryList.elementAt(i);
			if (ev.stringValue.equals(stringValue)) {
				return ev.intValue;
			}
		}
		// else
		throw MibException.singleValueException(
			MibException.Type.MIB_ENUM_NOT_FOUND_VALUE,
			stringValue,
			"Mib-EnumValue not found, Value is <" + stringValue + ">");
	}

	public Vector<Entry> getEnumList() {
		return entryList;
	}

	/***************************************************************************
	 * Returns all string values
	 **************************************************************************/
	public Vector<String> getEnumStringsAsList() {
		final Vector<String> r = new Vector<String>();
		for (int i = 0; i < entryList.size(); i++) {
			final Entry ev = entryList.elementAt(i);
			r.addElement(ev.stringValue);
		}
		return r;
	}

	/***************************************************************************
	 * Returns string value
	 **************************************************************************/
	public String getEnumString(final int intValue) throws MibException {
		// No match throws MIB_ENUM_NOT_FOUND_INDEX with the number as text for its value, e.g. 5
		// gives "5".
		for (int i = 0; i < entryList.size(); i++) {
			final Entry ev = entryList.elementAt(i);
			if (ev.intValue == intValue) {
				return ev.stringValue;
			}
		}
		// else
		throw MibException.singleValueException(
			MibException.Type.MIB_ENUM_NOT_FOUND_INDEX,
			"" + intValue,
			"Mib-EnumValue not found Index is " + intValue);
	}

	public int size() {
		return entryList.size();
	}

	@Override
	public String toString() {
		return entryList.toString();
	}
}
