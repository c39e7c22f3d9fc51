package com.renvaza.deviceMgmt.basedialog;

/**
 * A value the user has changed in a cell of an {@link AbstractEditableTableModel} and that has not
 * been written yet: the cell (row and column of the model) and its new value.
 */
public class CValue {

    /**
     * The fields are final. When a cell is set again, its CValue is replaced, not altered.
     */
    private final int row;

    private final int column;

    private final Object value;

    /**
     * @param row the row of the cell in the model
     * @param column the column of the cell in the model
     * @param value the new value of the cell
     */
    public CValue(int row, int column, Object value) {
        this.row = row;
        this.column = column;
        this.value = value;
    }

    /**
     * @return the row of the cell in the model
     */
    public int getRow() {
        return row;
    }

    /**
     * @return the column of the cell in the model
     */
    public int getColumn() {
        return column;
    }

    /**
     * @return the new value of the cell
     */
    public Object getValue() {
        return value;
    }

    /**
     * @param row a row of the model
     * @param column a column of the model
     * @return true if this is the value of the given cell
     */
    public boolean isCell(int row, int column) {
        // Only row and column are compared; the value plays no part.
        return this.row == row && this.column == column;
    }

    @Override
    public String toString() {
        // For example, row 2, column 3, value 42 gives "[2,3] 42".
        return "[" + row + "," + column + "] " + value;
    }
}
