package com.renvaza.common.components.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Here you will find various methods to accomplish standardized task in regard to JTables.
 */
public class SwingTableUtilities {
	
	/**
	 * Extra width added to the column header width; 0 on Windows 7.
	 */
	public static int ADD_HEADER_DISTANCE = 15;
	static {
		// Only an exact "Windows 7" name drops the extra width to 0. A missing property keeps 15.
		String os = System.getProperty("os.name");
		if (os != null && os.equals("Windows 7")) {
			ADD_HEADER_DISTANCE = 0;
		}
	}
	/**
	 * Magic Values for Table Cell Display Adjustment.
	 */
    private static final int ADD_COL_DISTANCE = 10;		
    /**
     * Static methods only; not meant to be instantiated.
     */
    private SwingTableUtilities() {
    	
    }
	/**
     * Returns the column header width of the requested column on the 
     * requested JTable.
     * @param tableColumn TableColumn
     * @param viewColumn columns indexnumber
     * @return column header width
     */
    public static int getColumnHeaderWidth(JTable table, TableColumn tableColumn, int viewColumn) {
        // A renderer set on the column wins over the header's default renderer.
        TableCellRenderer renderer = tableColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        // Row -1 asks for the header cell, drawn unselected and without focus.
        Component comp = 
            renderer.getTableCellRendererComponent(table, 
                                                   tableColumn.getHeaderValue(), 
                                                   false, false, -1, viewColumn);
        // e.g. a preferred width of 60 gives 75, or 60 on Windows 7.
        return comp.getPreferredSize().width + ADD_HEADER_DISTANCE;
    }
    
    /**
     * Returns the maximum of the actual content width and the column header width.
     */
    public static int getActualPreferredColumnWidth(JTable table, int viewColumn) {
        TableColumn tc = table.getColumnModel().getColumn(viewColumn);
        int headerWidth = getColumnHeaderWidth(table, tc, viewColumn);
        int columnWidth = getWidestCellInColumn(table, tc);        
        return headerWidth > columnWidth ? headerWidth : columnWidth;
    }

    //Return the widest component in the passed column 
    public static int getWidestCellInColumn(JTable thisTable, TableColumn col) {
        Component cellComponent;
        // col's model index is mapped to its view position, because getCellRenderer and getValueAt
        // take view columns.
        int c = col.getModelIndex();
        int width = 0;
        int maxw = 0;
        int xc = 0;
        Enumeration e = thisTable.getColumnModel().getColumns();
        TableColumn tc;
        // loop through the columns to find this column's x number
        while (e.hasMoreElements()) {
            tc = (TableColumn) e.nextElement();
            if (tc.getModelIndex() == c) {
                break;
            }
            xc += 1;
        }
        //Get the maximum width column cell
        TableCellRenderer renderer;
        Object value;

        // Rows are view rows, so rows hidden by a filter are not measured.
        for (int r = 0; r < thisTable.getRowCount(); r++) {
            renderer = thisTable.getCellRenderer(r, xc);
            value = thisTable.getValueAt(r, xc);
            // null cells are skipped. An empty or all-null column still returns ADD_COL_DISTANCE
            // (10).
            if (value != null) {
                cellComponent = renderer.getTableCellRendererComponent(
                    thisTable, value, false, false, r, xc);
                width = cellComponent.getPreferredSize().width;
                width += 2;
                maxw = width > maxw ? width : maxw;
            }
        }
        // e.g. the widest cell is 80, plus 2 gives 82, and the method returns 92.
        return maxw + ADD_COL_DISTANCE;
    }

    /**
     * Increase the column with of the requested column on the 
     * requested JTable to the header column width.
     * The width will only be changed, when the current width is smaller than the header width.
     * @param thisTable Table where the column should be changed
     * @param viewColumn the column that should be changed
     */
    public static void increaseToPreferredWithForColumnFromHeader(JTable thisTable, int viewColumn) {
        TableColumn tc = thisTable.getColumnModel().getColumn(viewColumn);
        int columnHeaderWidth = getColumnHeaderWidth(thisTable, tc, viewColumn);            
        // The width only ever grows here. The header width is compared with the current width, and
        // only the preferred width is set.
        if (tc.getWidth() < columnHeaderWidth) {
            tc.setPreferredWidth(columnHeaderWidth);
        }
    }

    /**
     * Sets the column with of the requested column on the 
     * requested JTable to the maximum width determined by 
     * its content and header.
     * @param thisTable Table where the column should be changed
     * @param viewColumn the column that should be changed
     */
    public static void setPreferredWithForColumnFromHeaderAndContent(JTable thisTable, int viewColumn) {
        TableColumn tc = thisTable.getColumnModel().getColumn(viewColumn);
        tc.setPreferredWidth(getActualPreferredColumnWidth(thisTable, viewColumn));            
    }

    /**
     * None keeps the measured widths. ExpandLastColumn stretches the last column over the viewport
     * width left by the others.
     */
    public enum ColExpandMode { None, ExpandLastColumn };
    
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     */
    public static void setPreferredColumnSize(JTable table) {
        // addSpace -1 counts as 0, and maxWidth -1 means no cap.
        setPreferredColumnSize(table, -1, ColExpandMode.None, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param expandLastColumn the last column will be expaned to the width of the viewport, which is the parent of the table 
     */
    public static void setPreferredColumnSize(JTable table, boolean expandLastColumn) {
        setPreferredColumnSize(table, -1, expandLastColumn ? ColExpandMode.ExpandLastColumn : ColExpandMode.None, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param expandMode how the columns with will be expanded
     */
    public static void setPreferredColumnSize(JTable table, ColExpandMode expandMode) {
        setPreferredColumnSize(table, -1, expandMode, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param addSpace more space that should be added
     */
    public static void setPreferredColumnSize(JTable table, int addSpace) {
        setPreferredColumnSize(table, addSpace, ColExpandMode.None, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param addSpace more space that should be added 
     * @param expandLastColumn the last column will be expaned to the width of the viewport, which is the parent of the table 
     */
    public static void setPreferredColumnSize(JTable table, int addSpace, boolean expandLastColumn) {
        setPreferredColumnSize(table, addSpace, expandLastColumn ? ColExpandMode.ExpandLastColumn : ColExpandMode.None, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param addSpace more space that should be added 
     * @param expandMode how the columns with will be expanded
     */
    public static void setPreferredColumnSize(JTable table, int addSpace, ColExpandMode expandMode) {
        setPreferredColumnSize(table, addSpace, expandMode, -1);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param expandLastColumn the last column will be expaned to the width of the viewport, which is the parent of the table  
     * @param maxWidth the maximum width of the columns before the last one, when the last column is expanded
     */
    public static void setPreferredColumnSize(JTable table, boolean expandLastColumn, int maxWidth) {
        setPreferredColumnSize(table, -1, expandLastColumn ? ColExpandMode.ExpandLastColumn : ColExpandMode.None, maxWidth);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param expandMode how the columns with will be expanded
     * @param maxWidth the maximum width of the columns before the last one, when the last column is expanded
     */
    public static void setPreferredColumnSize(JTable table, ColExpandMode expandMode, int maxWidth) {
        setPreferredColumnSize(table, -1, expandMode, maxWidth);
    }
    /**
     * Set the preferred size of the table columns depending on the
     * width of the header and content.
     * @param table which will change it's preferred size
     * @param addSpace more space that should be added 
     * @param expandMode how the columns with will be expanded
     * @param maxWidth the maximum width of the columns before the last one, when the last column is expanded
     */
    public static void setPreferredColumnSize(final JTable table, final int addSpace, final ColExpandMode expandMode, final int maxWidth) {
        // Swing components must be changed on the event dispatch thread. From any other thread
        // this call blocks until the sizing has run there.
        if (EventQueue.isDispatchThread()) {
            setPreferredColumnSizeIntern(table, addSpace, expandMode, maxWidth);
        } else {
            try {
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        setPreferredColumnSizeIntern(table, addSpace, expandMode, maxWidth);
                    }
                });                    
            } catch (Exception e) {   
            }
        }
    }
    /**
     * Determine the preferred table width depending on the
     * preferred size of the table columns.
     * @param table the table to measure
     */
    public static Dimension getPreferredSize(JTable table) {
        int width = 0;
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < table.getColumnCount(); i++) {
            width += columnModel.getColumn(i).getPreferredWidth();
        }
        // The height uses the table's row height for every row, e.g. 20 rows of 16 plus a 24
        // header gives 344.
        return new Dimension(width, table.getRowHeight() * table.getRowCount() + table.getTableHeader().getHeight());
    }

    private static void setPreferredColumnSizeIntern(JTable table, int addSpace, ColExpandMode expandMode, int maxWidth) {
        int size = 0;
        // Gives the viewport area beside and below the columns the table's background.
        JViewport viewport = table.getParent() instanceof JViewport ? (JViewport) table.getParent() : null;
        if (viewport!=null) {
            viewport.setBackground(table.getBackground());
        }
        // A negative addSpace adds nothing.
        if (addSpace < 0) {
            addSpace = 0;
        }
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            // Each column gets addSpace plus the larger of its header and content widths.
            int w = addSpace + getActualPreferredColumnWidth(table, i);
            // In expand mode, size adds up the final widths of all columns before the last one.
            if (expandMode.equals(ColExpandMode.ExpandLastColumn)) {
                if (i + 1 == table.getColumnCount()) {
                    // Without a viewport the extent is 0, so the last column keeps its measured
                    // width.
                    Dimension d = viewport != null ? viewport.getExtentSize() : new Dimension();
                    // The last column only grows, e.g. a 500 extent minus 300 used gives 200,
                    // which replaces a measured 120.
                    if ((int) d.getWidth() - size > w) {
                        w = (int) d.getWidth() - size;
                    }
                } else {
                    // maxWidth caps only the columns before the last, and only in expand mode; 0
                    // or less means no cap. The cap is applied before adding to size, so the last
                    // column takes up the space the cap frees.
                    if (maxWidth > 0 && w > maxWidth) {
                        w = Math.min(w, maxWidth);
                    }                    
                    size += w;                                       
                }
            }
            c.setPreferredWidth(w);
        }        
    }

    /**
     * Determins if the given TableModelEvent indicates a 
     * table structure change.
     * @param event the event that describes the change. Can be null. 
     * @return true if it is an table structure change
     */
    public static boolean isTableStructureChanged(TableModelEvent event) {
        // A null event or a first row of HEADER_ROW counts as a structure change;
        // fireTableStructureChanged sends HEADER_ROW.
        return event == null || event.getFirstRow() == TableModelEvent.HEADER_ROW;
    }
    
    /**
     * Moves a list of row, the row has to be of interval and editable.
     * If a destination row is part of the to be moved rows, it is an illegal state.
     * The given model must have individual editable cells. 
     * For models that does not support this, use moveAllData.
     *  
     * @param model the model, which data will be moved
     * @param rowsToMove the rows that should be moved
     * @param destRow the destination row
     * @throws IllegalArgumentException the given parameters are incorrect
     * @see #moveAllData(TableModel, int[], int) 
     */
    public static void moveEditableData(TableModel model, int[] rowsToMove, int destRow) throws IllegalArgumentException {
        // A null exclude list lets isCellEditable decide for each destination cell.
        moveData(model, rowsToMove, destRow, null);
    }

    /**
     * Moves a list of row, the row has to be of interval.
     * If a destination row is part of the to be moved rows, it is an illegal state.
     * 
     * @param model the model, which data will be moved
     * @param rowsToMove the rows that should be moved
     * @param destRow the destination row
     * @throws IllegalArgumentException the given parameters are incorrect
     */
    public static void moveAllData(TableModel model, int[] rowsToMove, int destRow) throws IllegalArgumentException {
        // An empty exclude list moves every column, whatever isCellEditable says.
        moveData(model, rowsToMove, destRow, new int[]{});
    }

    /**
     * rowsToMove must be ascending, consecutive and non-empty; an empty array fails at the first
     * line. destRow must be a model row outside the block. Moving up, the first moved row lands on
     * destRow; moving down, the last one does.
     */
    public static void moveData(TableModel model, int[] rowsToMove, int destRow, int[] excludeCols) throws IllegalArgumentException {
        // destRow equal to the first row is rejected below by the range check.
        boolean moveUp = rowsToMove[0] > destRow;
        if  (destRow < 0 || destRow >= model.getRowCount()) {
            throw new IllegalArgumentException("DestinationRow is out of Range");
        }
        // Check Interval Range
        int initial = rowsToMove[0];
        // e.g. {3,4,5} passes and {3,5} throws.
        initial++;
        for (int i = 1; i < rowsToMove.length; i++) {
            if (i>0) {
                if (rowsToMove[i] != initial) {
                    throw new IllegalArgumentException("Can only move continous rows");
                }
                initial++;
            }
        }
        if (destRow>=rowsToMove[0] && destRow<=rowsToMove[rowsToMove.length-1]) {
            throw new IllegalArgumentException("Cannot move in own Range");
        }
        // backup rows
        Object[][] save = new Object[rowsToMove.length][model.getColumnCount()];
        for (int i = 0; i < rowsToMove.length; i++) {
            for (int col = 0; col < model.getColumnCount(); col++) {
                save[i][col] = model.getValueAt(rowsToMove[i], col);
            }            
        }
        if (moveUp) { // Move Up
            int predRow = rowsToMove[0]-1;
            int[] destRows = Arrays.copyOf(rowsToMove, rowsToMove.length);
            // The rows from just above the block down to destRow shift down by the block length.
            // Each pass writes the predecessor row into every slot of the window below it. Later
            // passes overwrite the lower slots, so only the top slot keeps the value. e.g. rows
            // 2..6 = A B C X Y, moving {5,6} to 2, gives X Y A B C.
            while (predRow >= destRow) {
                for (int destRowIndex = rowsToMove.length-1; destRowIndex >= 0; destRowIndex--) {
                    for (int col = 0; col < model.getColumnCount(); col++) {
                        boolean doMove = true;
                        if (excludeCols!=null) {
                            for (int exCol : excludeCols) {
                                if (col == exCol) {
                                    doMove = false;
                                    break;
                                }
                            }
                        } else {
                            // Editability is checked on the destination cell. Cells that are
                            // excluded or not editable keep their old values, so those columns do
                            // not move.
                            doMove = model.isCellEditable(destRows[destRowIndex], col);
                        }
                        if (doMove) {
                            model.setValueAt(model.getValueAt(predRow, col), destRows[destRowIndex], col);
                        }
                    }                
                }
                for (int i = 0; i < destRows.length; i++) {
                    destRows[i]--;
                }
                predRow--;                
            }
        } else { // Move Down
            int succRow = rowsToMove[rowsToMove.length-1]+1;
            int[] destRows = Arrays.copyOf(rowsToMove, rowsToMove.length);
            // The mirror of moving up: the rows after the block up to destRow shift up by the
            // block length. e.g. rows 2..5 = X Y A B, moving {2,3} to 5, gives A B X Y.
            while (succRow <= destRow) {
                for (int destRowIndex = 0; destRowIndex < rowsToMove.length; destRowIndex++) {
                    for (int col = 0; col < model.getColumnCount(); col++) {
                        boolean doMove = true;
                        if (excludeCols!=null) {
                            for (int exCol : excludeCols) {
                                if (col == exCol) {
                                    doMove = false;
                                    break;
                                }
                            }
                        } else {
                            doMove = model.isCellEditable(destRows[destRowIndex], col);
                        }
                        if (doMove) {
                            model.setValueAt(model.getValueAt(succRow, col), destRows[destRowIndex], col);
                        }
                    }                
                }
                for (int i = 0; i < destRows.length; i++) {
                    destRows[i]++;
                }
                succRow++;                
            }
        }
        // Save Copy
        int destRowIndex = destRow;
        // Moving down, the block ends at destRow, so writing starts at destRow - length + 1. e.g.
        // 2 rows moved to 5 start at row 4.
        if (!moveUp) {
            destRowIndex -= rowsToMove.length;
            destRowIndex++;
        }
        for (int i = 0; i < rowsToMove.length; i++) {
            for (int col = 0; col < model.getColumnCount(); col++) {
                boolean doMove = true;
                if (excludeCols!=null) {
                    for (int exCol : excludeCols) {
                        if (col == exCol) {
                            doMove = false;
                            break;
                        }
                    }
                } else {
                    doMove = model.isCellEditable(destRowIndex, col);
                }
                if (doMove) {
                    model.setValueAt(save[i][col], destRowIndex, col);
                }
            }                
            destRowIndex++;
        }
        
    }
}
