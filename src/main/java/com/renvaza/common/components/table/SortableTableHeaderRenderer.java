package com.renvaza.common.components.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of a JSortableTable: the column name with the arrow of its sort order,
 * and its sort priority when the table sorts by several columns.
 */
public class SortableTableHeaderRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The header keeps the look of a default table header renderer; this class only changes
        // the icon and text of the label that renderer returns.
        TableCellRenderer base = new JTable().getTableHeader().getDefaultRenderer();
        Component c = base.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Any other component type, or a table that is not a JSortableTable, gets the default
        // header unchanged.
        if (c instanceof JLabel && table instanceof JSortableTable) {
            JSortableTable sortable = (JSortableTable) table;
            JLabel label = (JLabel) c;
            // null means the column is not sorted, which clears the icon.
            Boolean ascending = sortable.isAscendingSort(column);
            // The text comes before the arrow icon.
            label.setHorizontalTextPosition(SwingConstants.LEADING);
            label.setIcon(ascending == null ? null
                    : UIManager.getIcon(ascending ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
            int priority = sortable.getSortPriority(column);
            // The suffix only appears on sorted columns with a positive priority, e.g. "Name (2)".
            if (ascending != null && priority > 0) {
                label.setText(value + " (" + priority + ")");
            }
        }
        return c;
    }
}
