package com.renvaza.deviceMgmt.wizard.panel;

import javax.swing.table.DefaultTableModel;

/**
 * The table model of the lists in the wizard pages: rows of values under fixed column names, added,
 * removed and cleared by the page.
 */
@SuppressWarnings("serial")
public class DefTableModel extends DefaultTableModel {

    /**
     * Creates an empty list.
     *
     * @param columnNames the names of the columns
     */
    public DefTableModel(Object[] columnNames) {
        // Zero rows, so the list starts empty with only its column names.
        super(columnNames, 0);
    }

    /**
     * Adds a row at the end.
     *
     * @param row the values of the row, one per column
     */
    public void addEntry(Object[] row) {
        addRow(row);
    }

    /**
     * Removes a row.
     *
     * @param row the index of the row
     */
    public void deleteRow(int row) {
        removeRow(row);
    }

    /**
     * Removes all rows.
     */
    public void removeAllElements() {
        // Setting the row count to zero drops every row in one call.
        setRowCount(0);
    }
}
