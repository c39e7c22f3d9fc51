package com.renvaza.deviceMgmt.embeddedConfig.ocf;

import java.io.IOException;

/**
 * Thrown when an encrypted part of a device configuration file (OCF) cannot
 * be decrypted.
 */
public class DecryptionException extends IOException {

	/**
	 * Why the decryption failed.
	 */
	public enum Type {
		/** no password or a password other than the one the part was encrypted with */
		WRONG_PASSWORD,
		/** the encrypted part is malformed or cannot be processed */
		GENERIC
	}

	private final Type type;

	/**
	 * The cause may be null, as for a missing password or for a magic text that does not match
	 * after decryption.
	 */
	public DecryptionException(Type type, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
