/*
 * Wraps a JTableExt in a Swing component that is built lazily, on the first call to getComponent
 * or getFixedTable. When fixedColumns is positive, a second table shares the model and selection
 * model and shows the leading columns as a frozen row header. Each table's row sorter copies its
 * sort keys to the other. Agent, action, difference and selection calls are passed on to the main
 * table, and a REMOVE action triggers an asynchronous reload. setFixedColumns and
 * setViewConfigurationPanel only take effect if called before the first build, because the build
 * is skipped once mainComponent is set.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.table.SwingTableUtilities;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableContainer extends AbstractContainer {

    private JTableExt table;
    private JTableFixed fixedTable;
    private JScrollPane scrollPane;
    /**
     * Count of leading model columns moved into the row header. It is read when the content is
     * built and is also passed to setDefaultMibEditors.
     */
    private int fixedColumns = 0;
    private JPanel viewConfigurationPanel;
    /**
     * Stays null until buildContent runs, so it also marks whether the content has been built.
     */
    private JComponent mainComponent;

    public TableContainer() {
        super();
        table = new JTableExt();
    }

    public TableContainer(MtTableModel tableModel) {
        this();
        table.setModel(tableModel);
    }

    public void setModel(MtTableModel tableModel) {
        table.setModel(tableModel);
    }

    public void setFixedColumns(int fixedColumns) {
        // Zero is allowed and means no frozen table is created.
        if (fixedColumns < 0) {
            throw new IllegalArgumentException();
        } else {
            this.fixedColumns = fixedColumns;
        }
    }

    private void buildContent() {

        this.scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(table.getBackground());
        // Swing client property that commits a pending cell edit when the table loses focus, so
        // typed values reach the model.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        if (fixedColumns > 0) {
            fixedTable = new JTableFixed(table.getModel());
            // Sharing the selection model keeps the same rows selected in the frozen part and the
            // scrolling part.
            fixedTable.setSelectionModel(table.getSelectionModel());

            // Removes view column 0 each time because the remaining columns shift left. With 5
            // model columns and fixedColumns 2, the main table keeps model columns 2 to 4.
            for (int i = 0; i < fixedColumns; i++) {
                TableColumnModel columnModel = table.getColumnModel();
                columnModel.removeColumn(columnModel.getColumn(0));
            }

            // Trims the fixed table from index fixedColumns onward until only the leading columns
            // remain. In the same example it keeps columns 0 and 1.
            while (fixedTable.getColumnCount() > fixedColumns) {
                TableColumnModel columnModel = fixedTable.getColumnModel();
                columnModel.removeColumn(columnModel.getColumn(fixedColumns));
            }

            fixedTable.setPreferredScrollableViewportSize(fixedTable.getPreferredSize());

            scrollPane.setRowHeaderView(fixedTable);
            scrollPane.getRowHeader().setBackground(table.getBackground());
            // Placing the fixed table's header in the upper-left corner lines its headers up with
            // the main table's header row.
            scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, fixedTable.getTableHeader());

            // Copies only sort-order changes to the other table so both views show rows in the
            // same order. Assumes the main table already has a row sorter.
            table.getRowSorter().addRowSorterListener(new RowSorterListener() {
                @Override
                public void sorterChanged(RowSorterEvent e) {
                    if (e.getType().equals(RowSorterEvent.Type.SORT_ORDER_CHANGED)) {
                        fixedTable.getRowSorter().setSortKeys(e.getSource().getSortKeys());
                    }
                }
            });

            fixedTable.getRowSorter().addRowSorterListener(new RowSorterListener() {
                @Override
                public void sorterChanged(RowSorterEvent e) {
                    if (e.getType().equals(RowSorterEvent.Type.SORT_ORDER_CHANGED)) {
                        table.getRowSorter().setSortKeys(e.getSource().getSortKeys());
                    }
                }
            });
        }

        // With a configuration panel, the scroll pane takes all extra space (WEIGHT_ALL) and the
        // panel sits below it with no weight.
        if (viewConfigurationPanel != null) {
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createEtchedBorder());
            panel.add(scrollPane,
                    new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.WEIGHT_ALL,
                    GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
            panel.add(viewConfigurationPanel,
                    new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_NONE,
                    GridBagConstraintsExt.Anchor.west, GridBagConstraintsExt.Fill.both));
            this.mainComponent = panel;
        } else {
            this.mainComponent = scrollPane;
        }
    }

    @Override
    public Container getComponent() {
        if (mainComponent == null) {
            buildContent();
        }
        return mainComponent;
    }

    public JTableExt getTable() {
        return table;
    }

    public JTableFixed getFixedTable() {
        // Builds the content first so the fixed table exists, but the result is still null when
        // fixedColumns is 0.
        if (mainComponent == null) {
            buildContent();
        }
        return fixedTable;
    }

    public void setViewConfigurationPanel(JPanel panel) {
        viewConfigurationPanel = panel;
    }

    public JPanel getViewConfigurationPanel() {
        return viewConfigurationPanel;
    }

    @Override
    public void setAgent(AgentModel agent) {
        super.setAgent(agent);
        getTable().setAgent(agent);
    }

    @Override
    public void preAction1(SNMPContainer.Action action) {
        getTable().preAction(action);
    }

    @Override
    public void doAction1(SNMPContainer.Action action) throws Exception {
        getTable().doAction(action);
    }

    @Override
    public void postAction1(SNMPContainer.Action action) {
        getTable().postAction(action);
        // Only REMOVE causes a follow-up load. Other operations end after the table's postAction.
        switch (action.getOperation()) {
            case REMOVE:
                // refresh the table value from agent
                getDataPanel().doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
                break;
        }
    }

    public void addOptionalTable(String entryName) {
        getTable().addOptionalTable(entryName);
    }

    public void setDefaultMibEditors() {
        // Depends on fixedColumns, so call this after setFixedColumns.
        getTable().setDefaultMibEditors(fixedColumns);
    }

    @Override
    public void getDifference(List<MibTable.Delta> diffList) {
        table.getDifference(diffList);
    }

    @Override
    public void setDefaultAgent(AgentModel agent) {
        table.setDefaultAgent(agent);
    }

    @Override
    public void selectAttribute(ObjectName objectName, Oid oid, boolean select) {
        table.selectAttribute(objectName, oid, select);
    }

    /**
     * Frozen-column table used as the scroll pane's row header. It creates its own row sorter,
     * which the container links to the main table's sorter. It takes no focus, and its header does
     * not allow column reordering.
     */
    public static class JTableFixed extends JTableExt {

        public JTableFixed(TableModel tableModel) {
            super();
            setModel(tableModel);

            this.setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);

            setAutoCreateRowSorter(true);

            setFocusable(false);

            getTableHeader().setReorderingAllowed(false);

            putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        }

        /**
         * Sets each column to the width SwingTableUtilities reports and sums the widths for the
         * viewport. For example, widths 40 and 60 give a 100-pixel-wide viewport at the table's
         * preferred height.
         */
        @Override
        protected void setPreferredTableSize() {
            int tableWidth = 0;

            // Inside the row header the parent is that viewport, whose background is matched to
            // the table.
            JViewport viewport = (JViewport) getParent();
            if (viewport != null) {
                viewport.setBackground(getBackground());
            }

            for (int i = 0; i < getColumnCount(); i++) {

                int colWidth = SwingTableUtilities.getActualPreferredColumnWidth(TableContainer.JTableFixed.this, i);
                getColumnModel().getColumn(i).setPreferredWidth(colWidth);
                tableWidth += colWidth;
            }

            setPreferredScrollableViewportSize(new Dimension(tableWidth, getPreferredSize().height));
        }
    }
}
