/*
 * Event carrying a source and an integer error code, which is 0 unless given; TIMEOUT supplies -1
 * for the timeout case.
 */
package com.renvaza.network.snmp.table;

import java.util.EventObject;

public class InitEvent extends EventObject
{

    private int errorCode = 0;

    public static final int TIMEOUT = -1;

    public InitEvent(Object source) {
        super(source);
    }

    public InitEvent(Object source, int errorCode) {
        super(source);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {

        return errorCode;

    }
}
