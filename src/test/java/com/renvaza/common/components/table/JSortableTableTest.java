/*
 * Tests sorting, sort upkeep on row changes and selection upkeep of JSortableTable over a
 * DefaultTableModel whose columns hold String, Long and InetAddress values. Results are read back
 * in view order, and clearing the sort has to restore model order.
 */
package com.renvaza.common.components.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class JSortableTableTest {

    /**
     * The column classes by model index, which decide how each column is compared when sorted.
     */
    private static final Class<?>[] CLASSES = { String.class, Long.class, InetAddress.class };

    private static DefaultTableModel model(Object[][] rows) {
        // The override is needed because DefaultTableModel reports Object for every column.
        return new DefaultTableModel(rows, new Object[] { "name", "count", "address" }) {
            @Override
            public Class<?> getColumnClass(int column) {
                return CLASSES[column];
            }
        };
    }

    private static List<Object> column(JSortableTable table, int col) {
        // Reads through the table, so the values come in view (sorted) order.
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, col));
        }
        return values;
    }

    @Test
    void sortsByTheComparatorOfTheColumnClassBothWays() throws Exception {
        JSortableTable table = new JSortableTable(model(new Object[][] {
            { "beta", 10L, InetAddress.getByName("10.0.0.10") },
            { "Alpha", 9L, InetAddress.getByName("10.0.0.9") },
            { "gamma", 100L, InetAddress.getByName("192.168.1.1") } }));

        table.sortColumn(1, true);
        // true sorts ascending and false descending, here by the Long counts 9, 10 and 100.
        assertEquals(List.of(9L, 10L, 100L), column(table, 1));
        table.sortColumn(1, false);
        assertEquals(List.of(100L, 10L, 9L), column(table, 1));

        // addresses compare by value, not as text ("10.0.0.9" > "10.0.0.10" as strings)
        table.sortColumn(2, true);
        assertEquals(List.of("Alpha", "beta", "gamma"), column(table, 0));

        // case does not decide the order of strings
        table.sortColumn(0, false);
        assertEquals(List.of("gamma", "beta", "Alpha"), column(table, 0));
        // Model row 2 (gamma) is view row 0, and view row 0 maps back to model row 2.
        assertEquals(0, table.convertRowIndexToView0(2));
        assertEquals(2, table.convertRowIndexToModel0(0));

        table.clearSorting();
        // Without a sort the rows return to model order: beta, Alpha, gamma.
        assertEquals(List.of("beta", "Alpha", "gamma"), column(table, 0));
    }

    @Test
    void keepsTheSortOrderWhenRowsAreInsertedAndDeleted() {
        DefaultTableModel model = model(new Object[][] { { "c", 3L, null }, { "a", 1L, null } });
        JSortableTable table = new JSortableTable(model);
        // setSortBehaviour is static, so the finally block sets it back to true, true, true for
        // the other tests.
        JSortableTable.setSortBehaviour(false, true, true);
        try {
            table.sortColumn(1, true);
            // The new row with count 2 lands between 1 and 3 in the view, so the sort stays in
            // effect after the insert.
            model.addRow(new Object[] { "b", 2L, null });
            assertEquals(List.of(1L, 2L, 3L), column(table, 1));
            // The model rows are c, a, b, so removing model row 1 removes a (count 1) and leaves 2
            // and 3.
            model.removeRow(1);
            assertEquals(List.of(2L, 3L), column(table, 1));
        } finally {
            JSortableTable.setSortBehaviour(true, true, true);
        }
    }

    @Test
    void keepsTheSelectedRowSelectedWhenAnEarlierRowIsDeleted() {
        DefaultTableModel model = model(new Object[][] { { "a", 1L, null }, { "b", 2L, null }, { "c", 3L, null } });
        JSortableTable table = new JSortableTable(model);
        // Selects view row 2, which is c.
        table.setRowSelectionInterval(2, 2);

        // Removing b moves c from row 2 up to row 1, and the selection moves with it.
        model.removeRow(1);
        assertArrayEquals(new int[] { 1 }, table.getSelectedRows());
        assertEquals("c", table.getValueAt(table.getSelectedRow(), 0));

        // two rows selected by code before the table is shown
        table.setRowSelectionInterval(0, 1);
        // Both rows stay selected even though the table has never been shown.
        assertEquals(2, table.getSelectedRowCount());
    }
}
