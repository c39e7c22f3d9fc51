/*
 * Checked exception whose message is the URI that could not be interpreted.
 */
package com.renvaza.deviceMgmt.dialog2.configuration;

public class NonInterpretableURIException extends Exception {

    public NonInterpretableURIException(String uri) {
        super(uri);
    }
}
