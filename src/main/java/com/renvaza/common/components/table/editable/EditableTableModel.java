package com.renvaza.common.components.table.editable;

import javax.swing.table.TableModel;

/**
 * A table model whose cells can be changed before they are written: it knows which cells the user modified.
 */
public interface EditableTableModel extends TableModel {

    /**
     * @return true if the cell holds a value changed by the user and not yet written
     */
    boolean isCellModified(int row, int column);

    /**
     * @return true if the cell's value does not apply to its row and is shown shaded
     */
    boolean isCellMasked(int row, int column);
}
