package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.table.editable.EditableTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose cells the user can change before the changes are written.
 * <p>
 * The model keeps the values as they were read ({@link #getOriginalValueAt(int, int)}) apart from the
 * values the user has changed: each change is held as a {@link CValue} in {@link #modifiedValues} until
 * it is written or dropped. {@link #getValueAt(int, int)} shows the changed value of a cell if there
 * is one, the original value otherwise. A change back to the original value is no change.
 * <p>
 * Which cells can be edited is decided by a {@link CellEnabledModel} (by default none).
 */
@SuppressWarnings("serial")
public abstract class AbstractEditableTableModel extends AbstractTableModel implements EditableTableModel {

    /**
     * The changed, not yet written values ({@link CValue}s, or subclasses of it), in the order the user
     * changed them.
     */
    @SuppressWarnings("rawtypes")
    protected final List modifiedValues = new ArrayList<CValue>();

    /** decides which cells are editable */
    private CellEnabledModel cellEnabledModel = CellEnabledModel.READ_ONLY_MODEL;

    /**
     * @param rowIndex the row of the cell
     * @param columnIndex the column of the cell
     * @return the value of the cell as it was read, without the user's change
     */
    public abstract Object getOriginalValueAt(int rowIndex, int columnIndex);

    /**
     * @return the changed, not yet written values
     */
    @SuppressWarnings("unchecked")
    public List<CValue> getModifiedValues() {
        // This is the model's own list, not a copy, so changes made through it change the model's
        // pending edits.
        return modifiedValues;
    }

    /**
     * Sets the model deciding which cells are editable.
     *
     * @param cellEnabledModel the model, <code>null</code> makes all cells read-only
     */
    public void setCellEnabledModel(CellEnabledModel cellEnabledModel) {
        // A null argument falls back to READ_ONLY_MODEL, so cellEnabledModel is never null and
        // isCellEditable needs no null check.
        this.cellEnabledModel = cellEnabledModel == null ? CellEnabledModel.READ_ONLY_MODEL : cellEnabledModel;
    }

    /**
     * @return the model deciding which cells are editable
     */
    public CellEnabledModel getCellEnabledModel() {
        return cellEnabledModel;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Boolean editable = cellEnabledModel.isCellEditable(this, rowIndex, columnIndex);
        // If the cell model answers null, the cell counts as not editable.
        return editable != null && editable.booleanValue();
    }

    /**
     * @return the changed value of the cell if there is one, its original value otherwise
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CValue value = getModifiedValue(rowIndex, columnIndex);
        // A stored change wins even when its value is null: the cell then shows null, not its
        // original value.
        return value != null ? value.getValue() : getOriginalValueAt(rowIndex, columnIndex);
    }

    /**
     * Takes a value the user has entered into a cell. A value equal to the original value of the cell
     * drops an earlier change of the cell.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // The old change is removed first, so each cell has at most one CValue. Without this,
        // setting a cell back to its original value would leave the earlier change in place.
        removeModifiedValue(rowIndex, columnIndex);
        // Objects.equals handles null: setting null into a cell whose original is null records no
        // change.
        if (!Objects.equals(value, getOriginalValueAt(rowIndex, columnIndex))) {
            addModifiedValue(rowIndex, columnIndex, value);
        }
        // The event fires even when nothing was stored, so the view repaints the original value
        // after a reset.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Records a changed value. Subclasses record more about the cell by adding a subclass of
     * {@link CValue}.
     *
     * @param rowIndex the row of the cell
     * @param colIndex the column of the cell
     * @param value the new value
     */
    @SuppressWarnings("unchecked")
    protected void addModifiedValue(int rowIndex, int colIndex, Object value) {
        modifiedValues.add(new CValue(rowIndex, colIndex, value));
    }

    /**
     * @return the change of the given cell, or <code>null</code> if the cell is unchanged
     */
    protected CValue getModifiedValue(int rowIndex, int columnIndex) {
        // This is a linear search that returns the first match. Because setValueAt keeps one
        // change per cell, that match is the only one.
        for (CValue value : getModifiedValues()) {
            if (value.isCell(rowIndex, columnIndex)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Drops the change of the given cell, if there is one.
     */
    protected void removeModifiedValue(int rowIndex, int columnIndex) {
        // Every change of the cell is removed, not only the first.
        for (Iterator<CValue> it = getModifiedValues().iterator(); it.hasNext();) {
            if (it.next().isCell(rowIndex, columnIndex)) {
                it.remove();
            }
        }
    }

    /**
     * Drops all changes of the given row, e.g. when its entry is removed.
     *
     * @param rowIndex the row
     */
    protected void removeModifiedValues(int rowIndex) {
        for (Iterator<CValue> it = getModifiedValues().iterator(); it.hasNext();) {
            // Only changes of exactly this row are dropped. Changes of the rows after it keep
            // their row numbers.
            if (it.next().getRow() == rowIndex) {
                it.remove();
            }
        }
    }

    @Override
    public boolean isCellModified(int row, int column) {
        return getModifiedValue(row, column) != null;
    }

    /**
     * @return false: no cell is masked, unless a subclass says so
     */
    @Override
    public boolean isCellMasked(int row, int column) {
        return false;
    }
}
