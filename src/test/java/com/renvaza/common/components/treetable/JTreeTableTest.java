package com.renvaza.common.components.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The tree table as the VRRP wizard shows its routers and addresses. */
class JTreeTableTest {

    @Test
    void aDoubleClickOnANodeOpensItAfterTheTreeColumnWasDraggedToTheRight() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("routers");
        DefaultMutableTreeNode router = new DefaultMutableTreeNode("router 1");
        router.add(new DefaultMutableTreeNode("10.0.1.1"));
        root.add(router);
        AtomicInteger rows = new AtomicInteger();
        SwingUtilities.invokeAndWait(() -> {
            JTreeTable table = new JTreeTable(new AbstractTreeTableModel(root) {
                @Override
                public int getColumnCount() {
                    return 2;
                }

                @Override
                public String getColumnName(int column) {
                    return column == 0 ? "Router" : "Port";
                }

                @Override
                public Object getValueAt(Object node, int column) {
                    return column == 0 ? node.toString() : "";
                }
            });
            table.setSize(400, 200);
            table.moveColumn(0, 1);

            Rectangle node = table.getTree().getPathBounds(new TreePath(new Object[] { root, router }));
            int x = table.getCellRect(1, 1, true).x + node.x + 2;
            MouseEvent doubleClick = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    x, node.y + 2, 2, false, MouseEvent.BUTTON1);
            table.editCellAt(1, 1, doubleClick);
            rows.set(table.getTree().getRowCount());
        });
        assertEquals(3, rows.get());
    }
}
