package com.renvaza.common.components.table.editable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell as text and marks the cells of an EditableTableModel that the user changed
 * with the colors "Table.unselectedModifiedBackgroundColor" and "Table.selectedModifiedBackgroundColor".
 */
public class TableCellChangedRenderer extends DefaultTableCellRenderer {

    private static final Color MODIFIED = new Color(255, 255, 170);
    private static final Color SELECTED_MODIFIED = new Color(200, 200, 120);

    private static final TableCellChangedRenderer INSTANCE = new TableCellChangedRenderer();

    public static TableCellChangedRenderer getInstance() {
        return INSTANCE;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setBackground(null);
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (table != null && table.getModel() instanceof EditableTableModel
                && ((EditableTableModel) table.getModel()).isCellModified(table.convertRowIndexToModel(row),
                        table.convertColumnIndexToModel(column))) {
            Color color = UIManager.getColor(isSelected ? "Table.selectedModifiedBackgroundColor"
                    : "Table.unselectedModifiedBackgroundColor");
            c.setBackground(color != null ? color : (isSelected ? SELECTED_MODIFIED : MODIFIED));
        }
        return c;
    }
}
