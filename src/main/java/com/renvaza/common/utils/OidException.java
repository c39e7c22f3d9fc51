package com.renvaza.common.utils;

/**
 * Thrown when a value is no valid object identifier.
 */
public class OidException extends RuntimeException {

    /**
     * Unchecked, so methods may throw it without declaring it.
     */
    public OidException(String message) {
        super(message);
    }
}
