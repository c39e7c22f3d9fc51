package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.network.mib.ObjectType;

/**
 * Ensures that there is the possibility to define an arbitrary number of columns. 
 * And there are no holes between the columns. Therefore {@link ObjectType}s and 
 * column names of indices with the interval [0..gapStart] and 
 * ({@link #getGapStart() gapStart}+{@link #getGap() gap})+1...* are returned by
 * the standard method. The remaining attributes i.e. the unknown indices 
 * ({@link #getGapStart() gapStart}, ({@link #getGapStart() gapStart}+
 * {@link #getGap() gap}) will be referred by the extra methods.
 */
public abstract class DynamicTableModel extends com.renvaza.deviceMgmt.basedialog.MtTableModel {
	/**
	 * Indicates the position where the unknown number of columns begins. 
	 */
	private int gapStart = 0;
	private int gap = 0;
	private Class<?> dynamicColumnClassType = String.class;
	
	public void setGapStart(int gapStart){
		this.gapStart = gapStart;
	}
	
	public int getGapStart(){
		return gapStart;
	}
	
	public void setGap(int gap){
		this.gap = gap;
	}
	
	public int getGap(){
		return gap;
	}
	
	public void setDynamicColumnClassType(Class<?> classType){
		dynamicColumnClassType = classType;
	}
	
	public Class<?> getDynamicColumnClassType(){
		return dynamicColumnClassType;
	}
	
	/**
	 * Maps a view column to the superclass column. With gapStart 2 and gap 3, columns 0 to 2 stay
	 * 0 to 2, columns 3 to 5 are dynamic and come back unchanged, and column 6 maps to 3. Column
	 * gapStart itself is still a fixed column.
	 */
	private int getColumnIndex(int col) {
		if (col <= gapStart) return col;
		if ((col > gapStart + gap) && hasGap()) return col - gap;
		return col;
	}
	
	private boolean hasGap(){
		return gap != 0;
	}
	
	/**
	 * Dynamic columns are gapStart+1 up to gapStart+gap; without a gap no column is dynamic.
	 */
	private boolean isDynamicColumn(int col){
		if (!hasGap()) return false;
		if (col <= gapStart) return false;
		if ((col > gapStart + gap) && hasGap()) return false;
		return true;
	}
	
	public abstract String getExtraColumnName(int columnIndex);
	
	public final Class<?> getColumnClass(int col) {
		return isDynamicColumn(col) ? dynamicColumnClassType : super.getColumnClass(getColumnIndex(col));
	}

	/**
	 * @see com.renvaza.deviceMgmt.basedialog.MtTableModel#getColumnName(int)
	 */
	public final String getColumnName(int columnIndex) {
		int c = getColumnIndex(columnIndex);
		// Dynamic columns get a 1-based extra index, so with gapStart 2 view column 3 asks for
		// getExtraColumnName(1).
		return isDynamicColumn(columnIndex) ? getExtraColumnName(c-gapStart) : super.getColumnName(c);
	}
	
	/**
	 * @see com.renvaza.deviceMgmt.basedialog.MtTableModel#getAttribute(int)
	 */
	public final ObjectType getAttribute(int columnIndex){
		int c = getColumnIndex(columnIndex);
		return isDynamicColumn(columnIndex) ? null : super.getAttribute(c);
	}

	/**
	 * The element of a column after the gap is read under its own index.
	 * @see com.renvaza.deviceMgmt.basedialog.MtTableModel#getOriginalValueAt(int, int)
	 */
	@Override
	public Object getOriginalValueAt(int rowIndex, int columnIndex) {
		int c = getColumnIndex(columnIndex);
		// Every column without an ObjectType, dynamic or not, is read through getExtraValueAt with
		// the unmapped view index; only columns with one use the mapped index c.
		return getAttribute(columnIndex) == null ? getExtraValueAt(rowIndex, columnIndex) : getMtElement(c).getValue(getEntryAtIndex(rowIndex), rowIndex, c);
	}

	/**
	 * @see com.renvaza.deviceMgmt.basedialog.MtTableModel#getColumnCount()
	 */
	public final int getColumnCount() {
		return super.getColumnCount()+gap;
	}
	
	@Override
	public void postAction(SNMPContainer.Action action){
		// A LOAD makes the table rebuild its columns, so count, names and classes are read again.
		// The event fires before the superclass handles the action.
		if (action.getOperation().equals(Operation.LOAD))
			fireTableStructureChanged();
		super.postAction(action);
	}
	
}
