package com.renvaza.common.components.table;

import javax.swing.table.TableModel;

/**
 * Interface to hide data decorations (SortingDataModels).
 *
 * Allows getting to the base TableModel of your data.
 */
public interface NestedTableModel {

	/** @return returns the TableModel of all the data in this decoration. */
	public TableModel getRealModel();
}
