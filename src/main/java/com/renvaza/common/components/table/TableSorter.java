package com.renvaza.common.components.table;

import java.util.List;

/**
 * Maps the rows of a JSortableTable between view order and model order.
 */
interface TableSorter {

    /** A model row changed in the given column. */
    void updateRow(int modelRowIndex, int columnIndex);

    /** A model row was deleted. */
    void deleteRow(int modelRowIndex);

    /** A model row was inserted. */
    void insertRow(int modelRowIndex);

    /** Back to model order. */
    void clear();

    int convertRowIndexToModel(int viewRowIndex);

    int convertRowIndexToView(int modelRowIndex);

    /**
     * Sorts the rows.
     * @param sortList the JSortableTable.SortInfo entries, the first one ranking highest
     */
    void sort(List sortList);
}
