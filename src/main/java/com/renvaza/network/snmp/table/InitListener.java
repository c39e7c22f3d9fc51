package com.renvaza.network.snmp.table;

import java.util.EventListener;

/**
 * Listener for the end of the initialisation (the complete read) of a
 * {@link MibTable}.
 *
 * @see MibTable#addInitListener(InitListener)
 */
public interface InitListener extends EventListener {

    /**
     * The table has been read completely.
     *
     * @param event the event, its source is the table
     */
    void initOk(InitEvent event);

    /**
     * Reading the table failed.
     *
     * @param event the event, its source is the table
     */
    void initFailed(InitEvent event);
}
