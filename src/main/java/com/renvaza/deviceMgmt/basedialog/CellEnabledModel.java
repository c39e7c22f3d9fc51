/*
 * Decides per cell whether a table cell may be edited; the shared READ_ONLY_MODEL answers false
 * for every cell.
 */
package com.renvaza.deviceMgmt.basedialog;

import javax.swing.table.TableModel;

public interface CellEnabledModel
{

	public Boolean isCellEditable(TableModel tableModel, int row, int column);
	
	public static CellEnabledModel READ_ONLY_MODEL = new CellEnabledModel()
	{
	    public Boolean isCellEditable(TableModel tableModel, int row, int column)
	    {
		return false;
	    }
	};
}
