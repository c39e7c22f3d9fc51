/*
 * Unchecked exception for malformed input, optionally wrapping the underlying cause.
 */
package com.renvaza.network.http;

public class ParseException extends RuntimeException {

    ParseException(Throwable cause) {
        super(cause);
    }

    ParseException() {
        super();
    }

}
