/*
 * Table model that applies the inherited SNMP editability check to each cell, but always keeps
 * columns 2 and 3 read-only.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.SNMPCellEnabledModel;

import javax.swing.table.TableModel;

public class VRRPTableModel extends MtTableModel
{
  public VRRPTableModel()
  {
    setCellEnabledModel(new SNMPCellEnabledModel()
    {
      public Boolean isCellEditable(TableModel model, int row, int col)
      {
        // The override can only turn an inherited true into false; it never makes a cell editable.
        boolean enabled = super.isCellEditable(model, row, col);

        // columns 2 and 3 are never editable
        if (col == 2 || col == 3)
          enabled = false;
        return enabled;
      }
    });
  }
}
