package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

/**
 * Read-only table model listing VLAN IDs and names.
 */
public class VLANTableModel extends DefTableModel {

    /**
     * Column 0 holds the ID, column 1 the name.
     */
    public VLANTableModel() {
        // Headings in der Tabelle
        super(new String[]{"VLAN ID", "VLAN Name"});
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell refuses edits, regardless of row or column.
        return false;

    }
}
