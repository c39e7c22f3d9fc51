/*
 * Keeps a list that maps view rows to model rows for a sortable table; a null list means the table
 * is unsorted and both index conversions return their input. sort rebuilds the list from the
 * table's row count and orders it with a SortInfoComparator built from the given sort list. Later
 * row changes patch the list in place without a full re-sort: deleteRow removes the row and shifts
 * the higher indexes down, and insertRow shifts indexes up and binary-searches the new row's
 * position. The public methods that touch the list are synchronized on the sorter, except
 * convertRowIndexToView.
 */
package com.renvaza.common.components.table;

import com.renvaza.common.utils.logging14.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

class HeapSorter implements TableSorter {

	private static Logger LOGGER = LogHelper.getLogger(HeapSorter.class.getName());

	private boolean sortWithTableCache = false;
	/**
	 * Holds Integer model indexes in view order, so map.get(view) is the model row; null until
	 * sort runs with a non-empty list, and again after clear.
	 */
	private List map;
	private SortInfoComparator sortInfoComparator;
	private JSortableTable table;

    /**
     * Constructs an HeapSorter for the specified JSortableTable.
     * 
     * @param table JSortableTable
     */
    public HeapSorter(JSortableTable table) {
        this.table = table;
    }
	
	/**
     * @see TableSorter#updateRow(int, int)
     */
    @Override
    public synchronized void updateRow(int modelRowIndex, int columnIndex) {
    	// Only a change in a sort column can move the row, so other updates leave the map as it
    	// is.
    	if ((sortInfoComparator == null) || sortInfoComparator.sortFromColumn(columnIndex)) {
    		deleteRow(modelRowIndex);
    		insertRow(modelRowIndex);
    	}
    }

    /**
     * @see TableSorter#deleteRow(int)
     */
    @Override
    public synchronized void deleteRow(int modelRowIndex) {
    	// Adjust other view indexes
    	if ((isSorted()) && (map.size() > 0)) {
    		LOGGER.fine("Model deleteRow: "+modelRowIndex);
    		dumpMap("deleteRow");
            // The boxed argument selects List.remove(Object), which removes the entry holding this
            // model index rather than the entry at that view position.
            map.remove(new Integer(modelRowIndex));
    		// Model rows after the deleted one move up by one, e.g. map [2,0,3,1] loses 1 and
    		// becomes [2,0,3], then [1,0,2].
    		for (int i = 0; i < map.size(); i++) {
    			int modelIdx = (Integer)map.get(i);
    			if (modelIdx > modelRowIndex) {
    				map.set(i, new Integer(modelIdx-1));
    			}
    		}
    		dumpMap("deleteRow");
    	}
    }

    /**
     * @see TableSorter#insertRow(int)
     */
    @Override
    public synchronized void insertRow(int modelRowIndex) {
    	// Adjust other view indexes
    	if ((isSorted()) && (modelRowIndex < (map.size()+1))) {
    		LOGGER.fine("Model insertRow: "+modelRowIndex);
    		dumpMap("insertRow");
    		// Makes room for the new model index: every row at or after it moves down one in the
    		// model, so existing entries keep pointing at the same data.
    		for (int i = 0; i < map.size(); i++) {
    			int modelIdx = (Integer)map.get(i);
    			if (modelIdx >= modelRowIndex) {
    				map.set(i, new Integer(modelIdx+1));
    			}
    		}
            Integer mrIndex = new Integer(modelRowIndex);
            // The comparator reads values from the table, so the new row must already be in the
            // model. A negative result encodes the insertion point as -(point)-1, e.g. -3 inserts
            // at view position 2.
            int viewIndex = Collections.binarySearch(map, mrIndex, sortInfoComparator);
            if (viewIndex < 0) {
            	map.add(-(viewIndex+1), mrIndex);
            } else {
            	map.add(viewIndex, mrIndex);            
            }
    		dumpMap("insertRow");
    	}
    }
    
    /**
     * @see TableSorter#clear()
     */
    @Override
    public synchronized void clear() {
    	LOGGER.fine("");
        map = null;
    }
    
    // Initial sort to "no sort"
    private void init() {
        int rows = table.getRowCount();
        if (LOGGER.isLoggable(Level.FINE)) { LOGGER.fine("Rows: "+rows); }
        map = new ArrayList();
        for (int i = 0; i < rows; i++) {
            map.add(new Integer(i));
        }    	
    }
    
    // Check if Table is sorted
    private boolean isSorted() {
    	return map != null;
    }
    
    /**
     * @see TableSorter#convertRowIndexToModel(int)
     */
    @Override
    public synchronized int convertRowIndexToModel(int viewRowIndex) {
    	try {
    		// A view index outside the map throws inside the try and is returned unchanged.
    		return isSorted() ? (Integer)map.get(viewRowIndex) : viewRowIndex;
    	} catch (Exception ex) {
    		return viewRowIndex;
    	}
    }
    
    /**
     * @see TableSorter#convertRowIndexToView(int)
     */
    @Override
    public int convertRowIndexToView(int modelRowIndex) {
        int unsortedRow = modelRowIndex;
    	if (isSorted()) {
    		// Linear search over the map; a model index not in the map falls back to itself.
    		int idx = map.indexOf(new Integer(modelRowIndex));
    		if (idx >= 0) {
    			return idx;
    		}
    	}
        return unsortedRow;
    }
    
    /* 
     * @see JSortableTable#sort(List)
     */
    @Override
    public synchronized void sort(List sortList) {
    	if (LOGGER.isLoggable(Level.FINE)) { LOGGER.fine(""); }
        if (sortList.size() == 0) {
        	LOGGER.fine("Clear sort, sortList has 0 elements");
            clear();
        } else {
            // Starts from the identity order over the table's current row count, so earlier sorts
            // have no effect on the result.
            int rows = table.getRowCount();
            if (LOGGER.isLoggable(Level.FINE)) { LOGGER.fine("Rows: "+rows); }
            map = new ArrayList();
            for (int i = 0; i < rows; i++) {
                map.add(new Integer(i));
            }
            if (LOGGER.isLoggable(Level.FINE)) { LOGGER.fine("SortList has "+sortList.size()+" elements"); }
            sortInfoComparator = new SortInfoComparator(sortList);
            // Collections.sort is a stable sort, and ties are already broken by the comparator's
            // final step.
            Collections.sort(map, sortInfoComparator);
            dumpMap("sort: ");            
        }
    }
    
    private void dumpMap(String header) {
        // Builds the dump only when FINER is enabled and a map exists.
        if (LOGGER.isLoggable(Level.FINER) && isSorted()) {
        	StringBuffer sb = new StringBuffer(header+"\n");
        	int i = 0;
        	for (Iterator it = map.iterator(); it.hasNext(); ) {
        		Integer idx = (Integer)it.next();
        		sb.append("View "+i+" = Model "+idx+"\n");
        		i++;
        	}
        	LOGGER.finer(sb.toString());
        }    	
    }
    
    /**
     * Sort Comparator
     */
    private class SortInfoComparator implements Comparator 
    {

        private List sortInfoList;
        
        /**
         * Construct the SortInfoComparator using the sortInfoList.
         * @param sortInfoList SortInfo List
         */
        SortInfoComparator(List sortInfoList) 
        {
            this.sortInfoList = sortInfoList;
        }

        /**
         * Find in  sort information
         * 
         * @param columnIndex Column to find
         * @return true - Column is sorted
         */
        public boolean sortFromColumn(int columnIndex) 
        {
        	// True when any entry of the sort list targets this column.
        	for (Iterator it = sortInfoList.iterator(); it.hasNext(); ) 
        	{
        		JSortableTable.SortInfo info = (JSortableTable.SortInfo)it.next();
        		if (info.col == columnIndex) 
        		{
        			return true;
        		}
        	}
        	return false;
        }
        
        @Override
        public int compare(Object i1, Object i2) 
        {
            try 
            {
                int row1 = ((Integer)i1).intValue();
                int row2 = ((Integer)i2).intValue();
                // Check each sort until we find one with a missmatch
                for (Iterator it = sortInfoList.iterator(); it.hasNext(); ) 
                {
                    // Sort entries are tried in list order; the first column whose comparator
                    // returns a nonzero value decides, negated for descending entries.
                    JSortableTable.SortInfo info = (JSortableTable.SortInfo)it.next();
                    Object o1 = table.getUnsortedValueAt(row1, info.col);
                    Object o2 = table.getUnsortedValueAt(row2, info.col);
                    int ret = info.comparator.compare(o1, o2);
                    if (!info.ascending) 
                    {
                        ret = -ret;
                    }
                    if (LOGGER.isLoggable(Level.FINEST)) { LOGGER.finest("Col: "+info.col+", Value of "+row1+": <"+o1+"> Value of "+row2+": <"+o2+"> returns "+ret); }
                    if (ret != 0) 
                    {
                        return ret;
                    }
                }
                // Integer.hashCode is the int value, so rows equal in all sort columns order by
                // descending model index, e.g. compare(3,5) returns 2 and row 5 comes first.
                return i2.hashCode()-i1.hashCode();
            } 
            catch (Exception e) 
            {
            }
            // Any exception while comparing, such as a failed cast or a comparator error, makes
            // the two rows count as equal.
            return 0;
        }
    }
}
