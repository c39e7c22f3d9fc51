/*
 * Receives the outcome of a table operation: success, or failure with its cause.
 */
package com.renvaza.network.snmp.table;

public interface TableCallback {

    void onFailure(final Throwable t);

    void onSuccess();
}
