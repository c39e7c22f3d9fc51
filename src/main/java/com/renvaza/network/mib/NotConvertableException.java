package com.renvaza.network.mib;

/**
 * Thrown when a value cannot be converted between its display form and its ASN.1 form
 * according to a MIB syntax. Keeps the input that could not be converted, if known.
 */
public class NotConvertableException extends Exception {

	/**
	 * The rejected value, or null if the constructor used received none.
	 */
	private final Object input;

	public NotConvertableException() {
		this(null, null, null);
	}

	public NotConvertableException(String message) {
		this(message, null, null);
	}

	public NotConvertableException(String message, Throwable cause) {
		this(message, cause, null);
	}

	public NotConvertableException(String message, Object input) {
		this(message, null, input);
	}

	/**
	 * All constructors end here; message, cause and input may each be null.
	 */
	public NotConvertableException(String message, Throwable cause, Object input) {
		super(message, cause);
		this.input = input;
	}

	/**
	 * @return the value that could not be converted, or null if it is not known
	 */
	public Object getInput() {
		return input;
	}
}
