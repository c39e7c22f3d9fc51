/*
 * Read-only table model with the two columns "VLAN ID" and "VLAN Name"; no cell is ever editable.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

public class VLANTableModel extends DefTableModel {

  public VLANTableModel() {
    super( new String[] {"VLAN ID", "VLAN Name"} );
  }

  @Override
  public boolean isCellEditable( int rowIndex, int columnIndex ) {
    return false;
  }
}
