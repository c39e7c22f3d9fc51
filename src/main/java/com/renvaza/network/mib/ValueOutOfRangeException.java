package com.renvaza.network.mib;

/**
 * Thrown when a value violates the size or range constraint of a MIB syntax.
 */
public class ValueOutOfRangeException extends NotConvertableException {

	private final Ranges range;

	/**
	 * @param range the violated constraint, or null if the value is invalid for another reason
	 *              (e.g. not one of the enumerated values)
	 */
	public ValueOutOfRangeException(Ranges range) {
		// A null range still gives a usable message, e.g. for a value outside an enumeration.
		super(range == null ? "Value out of range" : "Value out of range: " + range);
		this.range = range;
	}

	/**
	 * @return the violated constraint, or null if none is known
	 */
	public Ranges getRange() {
		return range;
	}
}
