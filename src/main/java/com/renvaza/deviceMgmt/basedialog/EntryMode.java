package com.renvaza.deviceMgmt.basedialog;

/**
 * Defines how a table creates new entries.
 *
 * @see JTableExt#setEntryMode(EntryMode)
 */
public enum EntryMode {

    /**
     * The entry is created directly, with the next free index.
     */
    DIRECT,

    /**
     * The index of the new entry is asked for in a dialog first.
     */
    DIALOG
}
