/*
 * Signals a failed load and carries the OID paths whose data was invalid. The getter hands out a
 * copy of the array.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.network.mib.OIDPath;

public class InvalidDataException extends OperationException {

    private final OIDPath[] invalidData;

    public InvalidDataException(OIDPath... invalidData) {
        super(Operation.LOAD);
        this.invalidData = invalidData;
    }

    public OIDPath[] getInvalidData() {
        return invalidData.clone();
    }

}
