package com.renvaza.common.components.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Lets the user hide and show the columns of a table through a popup menu on its header.
 * Hidden columns are taken out of the column model and put back at their former place.
 */
public class TableColumnManager extends MouseAdapter {

    private final JTable table;
    private TableColumnModel columnModel;
    /**
     * Every column seen, hidden ones included, in model order. This lets hidden columns still be
     * offered and put back in place.
     */
    private final List<TableColumn> allColumns = new ArrayList<TableColumn>();

    /**
     * No popup appears until setColumnModel has been called.
     */
    public TableColumnManager(JTable table) {
        this.table = table;
        table.getTableHeader().addMouseListener(this);
    }

    /**
     * Follows the table to a new column model.
     * @param columnModel the table's column model
     */
    public void setColumnModel(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        // Clearing makes the next popup rebuild the list from the new model.
        allColumns.clear();
    }

    /**
     * The popup trigger comes on press on some platforms and on release on others, so both are
     * checked.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || columnModel == null) {
            return;
        }
        // The list is rebuilt only when the model shows more columns than the list holds. Hiding
        // columns leaves the model smaller, so the hidden ones stay in the list.
        if (allColumns.size() < columnModel.getColumnCount()) {
            allColumns.clear();
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                allColumns.add(columnModel.getColumn(i));
            }
        }
        JPopupMenu popup = new JPopupMenu();
        for (final TableColumn column : allColumns) {
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(column.getHeaderValue()), isShown(column));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    setShown(column, item.isSelected());
                }
            });
            popup.add(item);
        }
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    private boolean isShown(TableColumn column) {
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            // Columns are compared by identity.
            if (columnModel.getColumn(i) == column) {
                return true;
            }
        }
        return false;
    }

    private void setShown(TableColumn column, boolean shown) {
        if (!shown) {
            // The last visible column cannot be hidden. The next popup, built anew, shows it
            // checked again.
            if (columnModel.getColumnCount() > 1) {
                columnModel.removeColumn(column);
            }
        } else if (!isShown(column)) {
            // addColumn appends at the end. The column is then moved to the number of shown
            // columns before it in allColumns. e.g. with A B C D and only A and D shown, showing C
            // gives A C D.
            columnModel.addColumn(column);
            int target = 0;
            for (TableColumn c : allColumns.subList(0, allColumns.indexOf(column))) {
                if (isShown(c)) {
                    target++;
                }
            }
            columnModel.moveColumn(columnModel.getColumnCount() - 1, target);
        }
        table.getTableHeader().repaint();
    }
}
