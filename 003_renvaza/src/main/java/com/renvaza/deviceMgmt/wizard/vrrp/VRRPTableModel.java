/*
 * Table model whose cells in columns 2 and 3 are never editable; all other cells keep the
 * editability that SNMPCellEnabledModel gives them.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.SNMPCellEnabledModel;

import javax.swing.table.TableModel;

/**
 * Table model with editing disabled for columns 2 and 3.
 * 
 * 
 */
public class VRRPTableModel extends MtTableModel
{
	public VRRPTableModel()
	{
		setCellEnabledModel(new SNMPCellEnabledModel()
		{
			public Boolean isCellEditable(TableModel tableModel, int rowIndex,
					int colIndex)
			{
				boolean editable = super.isCellEditable(tableModel, rowIndex, colIndex);
				// Column indices are zero-based, so these are the third and fourth columns.
				if(colIndex == 2 || colIndex == 3)
				{
					editable = false;
				}
				return editable;
			}
		});
	}

}
