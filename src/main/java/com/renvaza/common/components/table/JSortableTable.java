/*
 * Extends JTable so that rows can be sorted by clicking column headers. A list of sort keys is
 * passed to a sorter that maps view rows to model rows, and the overridden cell accessors read and
 * write through that mapping. A plain header click cycles a column through ascending, descending
 * and (optionally) unsorted, and can append hidden tie-breaker keys for the other columns.
 * sortColumns picks a comparator for each key by column class and keeps the selected records
 * selected across the re-sort. tableChanged decides, per model event, whether to drop the sort,
 * re-sort everything, or update the sorter row by row. The table also wraps Ctrl+C to copy
 * rendered text to the system clipboard, and shows a short-lived "selected / total" row count over
 * the header.
 */
package com.renvaza.common.components.table;

import com.renvaza.common.utils.BooleanComparator;
import com.renvaza.common.utils.ImageIconComparator;
import com.renvaza.common.utils.InetAddressComparator;
import com.renvaza.common.utils.NumberComparator;
import com.renvaza.common.utils.StringComparator;
import com.renvaza.common.utils.logging14.LogHelper;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JSortableTable extends JTable {

  /**
   * When true, editingStopped copies the value just edited into the same column of every other
   * selected, editable row; being static, it affects every table.
   */
  public static boolean MULTIPLE_EDITING = false;

  private static final Logger LOGGER = LogHelper.getLogger(JSortableTable.class.getName());

  // Show number of selected rows in a small JLabel in the table header, if table has at least 2 selected rows for 2 seconds
  private final static int SELECTION_COUNT_THRESHOLD = 2;
  private final static int SELECTION_DISPLAY_TIME = 2000;
  /**
   * Pixel offset, on both axes, of the indicator window from the header's top-left corner on
   * screen.
   */
  private final static int SELECTION_INDICATOR_OFFSET = 10;
  /**
   * Empty-border width in pixels on all four sides of the indicator text.
   */
  private final static int SELECTION_INDICATOR_BORDER = 5;
  /**
   * Created as a daemon timer in the constructor; its tasks run on the timer thread, not on the
   * event dispatch thread.
   */
  private final Timer selectionIndicatorTimer;
  private TimerTask selectionIndicatorTimerTask;
  private JDialog selectionIndicatorFrame;
  private JLabel selectionIndicatorLabel;
  /**
   * Static and rewritten by every constructor from the system property, so all tables share
   * whichever value was read last.
   */
  private static boolean disableShowSelectedRowsNo;

  /**
   * One sort key; col is a view column index, comparator is filled in by sortColumns, and hide
   * marks an automatically added tie-breaker that the header state queries ignore.
   */
  public static class SortInfo {

    int col;
    boolean ascending;
    Comparator comparator;
    boolean hide;

    /**
     * hide stays false, so this key is visible to getSortInfo and isAscendingSort.
     */
    public SortInfo(int col, boolean ascending) {
      this.col = col;
      this.ascending = ascending;
    }

    public SortInfo(int col, boolean ascending, boolean hide) {
      this.col = col;
      this.ascending = ascending;
      this.hide = hide;
    }

    public int getCol() {
      return col;
    }

    public boolean isAscending() {
      return ascending;
    }

    public boolean isHide() {
      return hide;
    }
  }

  /**
   * Created once on demand, so the same instance is added to and removed from the header.
   */
  private MouseListener headerMouseListener;

  private TableSorter sorter;

  /**
   * When true and multiple sorting is off, sorting one column appends hidden keys for all other
   * columns, in wrap-around order, with the same direction.
   */
  private boolean sortFromAllColumns = true;

  /**
   * Maps a column class to its comparator; getDefaultComparator also searches superclasses.
   */
  private Hashtable<Class, Comparator> defaultComparatorsByColumnClass;

  /**
   * Allows a third click to remove a column's sort; the setters keep multipleSorting true only
   * while this is true.
   */
  private boolean unsortedAllowed;

  private boolean multipleSorting;

  /**
   * Starts false; init turns it on through setSortingEnabled, which also installs the header
   * listener.
   */
  private boolean sortingEnabled;

  private final TableColumnManager tableColumnManager;

  /**
   * Static flags shared by all tables; tableChanged reads them to decide whether an insert, an
   * update or a whole-data change drops the current sort.
   */
  private static boolean clearSortingOnInsert = true;
  private static boolean clearSortingOnUpdate = true;

  private static boolean clearSortingOnTableDataChange = true;

  public static void setSortBehaviour(boolean clearSortingOnInsert, boolean clearSortingOnUpdate,
      boolean clearSortingOnTableDataChange) {
    JSortableTable.clearSortingOnInsert = clearSortingOnInsert;
    JSortableTable.clearSortingOnUpdate = clearSortingOnUpdate;
    JSortableTable.clearSortingOnTableDataChange = clearSortingOnTableDataChange;
  }

  /**
   * Ordered sort keys, the first with highest priority (see getSortPriority); setSortList replaces
   * the list object itself.
   */
  private List<SortInfo> sortList = new Vector<SortInfo>();

  class TableMouseListener extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent e) {
      // Any modifier key cancels the click, so only plain left clicks sort or resize.
      if (e.isAltDown() || e.isAltGraphDown() || e.isControlDown() || e.isMetaDown() || e.isShiftDown())
        return;
      if (e.getButton() != MouseEvent.BUTTON1)
        return;

      int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
      int modelColumn = convertColumnIndexToModel(viewColumn);

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("MouseEvent, X:" + e.getX() + ", Y: " + e.getY() + ", ModelColumn: " + modelColumn + ", ViewColumn:"
            + viewColumn);
      }

      // searching border between columns
      int w = 0;
      // Summing the widths of columns 0..viewColumn gives the x just past the clicked column; e.g.
      // widths 100 and 80, click at x=178 in column 1: w=180, then 179, and 179-178=1<3, so it
      // counts as on the edge.
      for (int i = 0; i <= viewColumn; i++) {
        w += getColumnModel().getColumn(i).getWidth();
      }

      --w;
      boolean onEdge = w - e.getX() < 3;
      if (onEdge) {
        LOGGER.fine("onEdge");
        // A single click on the edge does nothing; a double click fits the column width to header
        // and content.
        if (e.getClickCount() == 2 && modelColumn >= 0) {
          SwingTableUtilities.setPreferredWithForColumnFromHeaderAndContent(JSortableTable.this, viewColumn);

        }
      } else {
        LOGGER.fine("Sort ViewColumn: " + viewColumn);
        // Tie-breakers from the previous sort are dropped first, so getSortInfo sees only user
        // keys and fresh tie-breakers are rebuilt below.
        removeHiddenSortInfo();
        SortInfo info = getSortInfo(viewColumn);
        // No key yet: add an ascending one, replacing all keys unless multiple sorting is on.
        // Otherwise ascending becomes descending, and descending becomes unsorted if allowed, else
        // ascending again.
        if (info == null) {
          if (!isMultipleSorting()) {
            sortList.clear();
          }
          sortList.add(info = new SortInfo(viewColumn, true));
        }
        else {
          if (info.isAscending()) {
            info.ascending = false;
          } else if (isUnsortedAllowed()) {
            removeSortInfo(viewColumn);
            info = null;
          }
          else {
            info.ascending = true;
          }
        }

        // With 4 columns and a click on column 2, the loop runs 3 times and appends hidden keys
        // for columns 3, 0 and 1 in that order.
        if (isSortFromAllColumns() && info != null && !isMultipleSorting()) {
          // Spalten dahinter
          int column = nextColumn(viewColumn);
          for (int i = 0; i < getModel().getColumnCount() - 1; i++) {
            sortList.add(new SortInfo(column, info.isAscending(), true));
            column = nextColumn(column);
          }
        }
        sortColumns(sortList);
        SwingTableUtilities.increaseToPreferredWithForColumnFromHeader(JSortableTable.this, viewColumn);
      }
    }
  }

  public JSortableTable() {
    this(null);
  }

  public JSortableTable(TableModel tm) {
    this(tm, false);
  }

  /**
   * init runs first so the sorter exists before anything converts rows; setColumnModel is called
   * again afterwards so the new column manager receives the header's model.
   */
  public JSortableTable(TableModel tm, boolean unsortedAllowed) {
    super(tm);
    init();
    tableColumnManager = new TableColumnManager(this);
    setColumnModel(getTableHeader().getColumnModel());
    setUnsortedAllowed(unsortedAllowed);

    selectionIndicatorTimer = new Timer("TableSelectionIndicator-" + getName(), true);
    getSelectionModel().addListSelectionListener(this);
    disableShowSelectedRowsNo = false;
    // Boolean.parseBoolean is true only for "true" in any case; an absent property yields false
    // and leaves the indicator on.
    String propString = System.getProperty("ihv.table.disableSelectionIndicator");
    if (Boolean.parseBoolean(propString)) {
      disableShowSelectedRowsNo = true;
    }
  }

  /**
   * Return a String for the name of the JSortableTable and it´s table model.
   * Search upwards for a container which was furnished with a name. The table model name will be
   * possibly masked by a NestedTableModel.
   */
  public String getTableIdentifier() {
    // The result has the form "<name>.<model class simple name>", using the nearest named
    // ancestor, or the topmost container if none is named.
    Component c = this;
    // Find outer container which was furnished with a name. This will be the component's identifier.
    while (c.getName() == null && c.getParent() != null) {
      c = c.getParent();
    }
    String name = (c.getName() == null ? "Unknown" : c.getName());
    // Table model name
    String tableModelName = "Unknown";
    if (getModel() != null) {
      TableModel tm = getModel();
      if (tm instanceof NestedTableModel) {
        // NestedTableModel masks the real model
        tm = ((NestedTableModel) tm).getRealModel();
      }
      // Use class name as component identifier
      tableModelName = tm.getClass().getSimpleName();
    }
    return name + "." + tableModelName;
  }

  @Override
  public void setColumnModel(TableColumnModel tcm) {
    super.setColumnModel(tcm);
    // During JTable's own constructor tableColumnManager is still null, so getTableColumnManagers
    // returns an empty list and nothing is forwarded.
    for (TableColumnManager tcManager : getTableColumnManagers()) {
      tcManager.setColumnModel(tcm);
    }
  }

  public boolean isSortingEnabled() {
    return sortingEnabled;
  }

  public void setSortingEnabled(boolean sortingEnabled) {
    // Returning on an unchanged value keeps the header listener from being added twice.
    if (this.sortingEnabled == sortingEnabled) {
      return;
    }
    if (sortingEnabled) {
      if (getTableHeader() != null) {
        getTableHeader().addMouseListener(getTableHeaderMouseListener());
      }
    } else {
      if (getTableHeader() != null) {
        getTableHeader().removeMouseListener(getTableHeaderMouseListener());
      }
      // The flag is assigned only after setSortList, so sortColumns still runs here and hands the
      // empty list to the sorter before sorting turns off.
      setUnsortedAllowed(true);
      setSortList(new ArrayList<SortInfo>());
    }
    this.sortingEnabled = sortingEnabled;
    updateHeader();
  }

  @Override
  public void setTableHeader(JTableHeader tableHeader) {
    // The listener is removed from the old header first, so that header no longer sorts this
    // table.
    if (getTableHeader() != null) {
      getTableHeader().removeMouseListener(getTableHeaderMouseListener());
    }
    super.setTableHeader(tableHeader);
    if (getTableHeader() != null) {
      getTableHeader().setReorderingAllowed(false);
      if (sortingEnabled) {
        getTableHeader().addMouseListener(getTableHeaderMouseListener());
      }
      updateHeader();
    }
  }

  /**
   * Skips hidden tie-breakers, so only a key the user chose is returned.
   */
  private SortInfo getSortInfo(int col) {
    for (SortInfo info : sortList) {
      if (info.getCol() == col && !info.isHide()) {
        return info;
      }
    }
    return null;
  }

  public boolean isMultipleSorting() {
    return multipleSorting;
  }

  public void setMultipleSorting(boolean multipleSorting) {
    this.multipleSorting = multipleSorting;
    if (isMultipleSorting()) {
      setUnsortedAllowed(true);
    }
  }

  /**
   * Removes only the first key on that column, hidden or not; the click handler calls it after
   * removeHiddenSortInfo, so only the visible key is left.
   */
  private synchronized void removeSortInfo(int col) {
    for (ListIterator it = sortList.listIterator(); it.hasNext();) {
      SortInfo info = (SortInfo) it.next();
      if (info.getCol() == col) {
        it.remove();
        break;
      }
    }
  }

  private synchronized void removeHiddenSortInfo() {
    for (ListIterator it = sortList.listIterator(); it.hasNext();) {
      final SortInfo info = (SortInfo) it.next();
      if (info.isHide()) {
        it.remove();
      }
    }
  }

  /**
   * Sorts column 0 ascending; sortColumn throws if the model has no columns.
   */
  public void initialSort() {
    LOGGER.fine("");
    sortColumn(0, true);
  }

  /**
   * Returns without effect while sorting is disabled. It stops any edit first so the edited value
   * is committed before rows move, then saves the selection as model rows and restores it after
   * sorting, so the same records stay selected at their new positions.
   */
  public synchronized void sortColumns(List sortList) {
    if (!sortingEnabled) {
      return;
    }

    LOGGER.fine("");

    if (getModel() == null) {
      throw new IllegalArgumentException("No tablemodel set");
    }

    if (isEditing()) {
      getCellEditor().stopCellEditing();
    }
    Comparator[] comparators = new Comparator[sortList.size()];

    for (Iterator it = sortList.iterator(); it.hasNext();) {
      SortInfo info = (SortInfo) it.next();
      // getComparator uses the class of the key's column, so a column whose class has no
      // registered comparator gets null.
      info.comparator = getComparator(info.getCol());
    }

    List selection = getModelSelection();

    if (sortingEnabled) {
      sorter.sort(sortList);
    }
    repaint();
    updateHeader();
    setSelectedModelIndices(selection);
  }

  private void updateHeader() {
    if (getTableHeader() != null) {
      getTableHeader().revalidate();
      getTableHeader().repaint();
    }
  }

  /**
   * Works in two passes: first it deselects currently selected rows whose model index is not in
   * the list, then it selects the view position of each listed model row. Indices at or beyond
   * getRowCount are skipped.
   */
  public void setSelectedModelIndices(List modelSelection) {
    // convert modelSelection to viewSelection
    ListSelectionModel lsm = getSelectionModel();
    int[] currentSelection = getSelectedModelRows();

    for (int i = 0; i < currentSelection.length; i++) {
      int i0 = currentSelection[i];
      // Boxed because contains on a List of Integer compares with equals.
      Integer idx = i0;
      i0 = convertRowIndexToView0(i0);
      if (!modelSelection.contains(idx)) {
        if (lsm.isSelectedIndex(i0)) {
          lsm.removeSelectionInterval(i0, i0);
        }
      }
    }
    for (Iterator i = modelSelection.iterator(); i.hasNext();) {
      int i0 = (Integer) i.next();
      i0 = convertRowIndexToView0(i0);
      if (i0 < getRowCount()) {

        if (!lsm.isSelectedIndex(i0)) {
          lsm.addSelectionInterval(i0, i0);
        }
      }
    }
  }

  private List<Integer> getModelSelection() {
    int[] rows = getSelectedModelRows();
    List<Integer> ret = new ArrayList<Integer>();
    for (int i = 0; i < rows.length; i++) {
      ret.add(rows[i]);
    }

    return ret;
  }

  /**
   * Adds offset to every index at or after row, in place; e.g. [2,5,7] with row 5 and +1 becomes
   * [2,6,8].
   */
  private void shiftSelection(List<Integer> selection, int row, int offset) {
    List<Integer> sel = new ArrayList<Integer>(selection);
    selection.clear();
    for (int r : sel) {
      int newIndex = r + ((r >= row) ? offset : 0);
      selection.add(newIndex);
    }
  }

  /**
   * A null direction leaves the key list empty, which sorts by nothing; the column is checked
   * against the model's column count.
   */
  public synchronized void sortColumn(int viewColumnIndex, Boolean ascendingSort) {
    LOGGER.fine("ColumnIndex: " + viewColumnIndex + ", Ascending: " + ascendingSort);

    if (getModel().getColumnCount() <= viewColumnIndex) {
      throw new IllegalArgumentException("Tablemodel has no column " + viewColumnIndex);
    }

    sortList.clear();
    if (ascendingSort != null) {
      sortList.add(new SortInfo(viewColumnIndex, ascendingSort));
    }

    if (ascendingSort != null && isSortFromAllColumns() && !isMultipleSorting()) {
      int column = nextColumn(viewColumnIndex);
      for (int i = 0; i < getModel().getColumnCount() - 1; i++) {
        sortList.add(new SortInfo(column, ascendingSort, true));
        column = nextColumn(column);
      }
    }
    sortColumns(sortList);
  }

  // Copy selected lines to System-Clipboard for use in other Programs
  private void copyContentsToSystemClipboard() {
    try {
      int[] selectedRows = getSelectedRows();
      // Sorted so binarySearch can test membership; rows are walked in view order, because
      // getValueAt maps each view row to its model row.
      Arrays.sort(selectedRows);
      StringBuilder sb = new StringBuilder();
      for (int rowIndex = 0; rowIndex < getModel().getRowCount(); rowIndex++) {
        if (Arrays.binarySearch(selectedRows, rowIndex) >= 0) {
          for (int colIndex = 0; colIndex < getModel().getColumnCount(); colIndex++) {
            TableCellRenderer renderer = getCellRenderer(rowIndex, colIndex);
            // The text comes from the renderer rather than the raw value: a JLabel gives its text,
            // a JCheckBox gives X or -, and any other component gives nothing but still its tab.
            Component comp = renderer.getTableCellRendererComponent(this, getValueAt(rowIndex, colIndex), false, false, rowIndex, colIndex);
            if (comp instanceof JLabel) {
              sb.append(((JLabel) comp).getText());
            } else if (comp instanceof JCheckBox) {
              JCheckBox box = (JCheckBox) comp;
              sb.append((box.isSelected() ? "X" : "-"));
            }
            sb.append('\t');
          }
          sb.append('\n');
        }
      }
      StringSelection contents = new StringSelection(sb.toString());
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
    } catch (SecurityException e) {
      JOptionPane.showMessageDialog(this, "Security-Exception, can't copy to system-Clipboard.\n" + "Add Permissions with policyTool from Java");
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Exception, can't copy to system-Clipboard: " + ex);
    }
  }

  private void init() {

    // The sorter must exist before anything converts rows, since getValueAt, setValueAt and
    // isCellEditable all go through it.
    sorter = new HeapSorter(this);

    InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // CTRL + C
    KeyStroke ctrlc = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());

    final Action oldctrlcAction = getActionMap().get(im.get(ctrlc));
    // The previous Ctrl+C action runs first, then the plain-text copy sets the clipboard contents.
    Action ctrlcAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        oldctrlcAction.actionPerformed(e);
        copyContentsToSystemClipboard();
      }
    };
    getActionMap().put(im.get(ctrlc), ctrlcAction);
    getTableHeader().setReorderingAllowed(false);
    setSortingEnabled(true);

  }

  /**
   * A single lazily created instance, so removeMouseListener matches the instance that was added.
   */
  protected MouseListener getTableHeaderMouseListener() {

    if (headerMouseListener == null) {
      headerMouseListener = new TableMouseListener();
    }
    return headerMouseListener;

  }

  @Override
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    Component rc = super.prepareRenderer(renderer, row, column);
    if (rc != null) {
      // Gives every renderer component the table's orientation, so right-to-left tables lay out
      // cell contents the same way.
      rc.setComponentOrientation(getComponentOrientation());
    }
    return rc;
  }

  // Interface TableColumnModelListener
  @Override
  public void columnMoved(TableColumnModelEvent e) {
    super.columnMoved(e);
    LOGGER.finest("From Index: " + e.getFromIndex() + ", toIndex: " + e.getToIndex());
    // Swaps the column numbers of keys on the two indices so keys follow the moved column; e.g.
    // moving 1 to 2 turns a key on 2 into 1 and a key on 1 into 2.
    if (e.getFromIndex() != e.getToIndex()) {
      for (SortInfo info : sortList) {
        if (info.getCol() == e.getToIndex()) {
          info.col = e.getFromIndex();
        } else if (info.getCol() == e.getFromIndex()) {
          info.col = e.getToIndex();
        }
      }
    }
  }

  private void setHeaderRenderer() {
    // Builds one new renderer instance and sets it on every current column and as the header
    // default; tableChanged calls this after a structure change.
    TableCellRenderer tcr = getTableHeaderCellRenderer();
    for (Enumeration e = getColumnModel().getColumns(); e.hasMoreElements();) {
      TableColumn tc = (TableColumn) e.nextElement();
      tc.setHeaderRenderer(tcr);
    }

    JTableHeader header = getTableHeader();
    if (header != null) {
      header.setDefaultRenderer(getTableHeaderCellRenderer());
    }
  }


  protected Hashtable<Class, Comparator> getDefaultComparatorsByColumnClass() {
    if (defaultComparatorsByColumnClass == null) {
      defaultComparatorsByColumnClass = new Hashtable<Class, Comparator>();
    }
    return defaultComparatorsByColumnClass;
  }

  /**
   * Within this class it is called from tableChanged after a structure change; Date and Calendar
   * each get their own DateComparator.
   */
  protected void createDefaultComparators() {
    setDefaultComparator(String.class, new StringComparator());
    setDefaultComparator(Number.class, new NumberComparator());
    setDefaultComparator(Date.class, new DateComparator());
    setDefaultComparator(Calendar.class, new DateComparator());
    setDefaultComparator(InetAddress.class, new InetAddressComparator());
    setDefaultComparator(ImageIcon.class, new ImageIconComparator());
    setDefaultComparator(Boolean.class, new BooleanComparator());
    setDefaultComparator(AlphaNumericCompareData.class, new AlphaNumericComparator());
  }

  /**
   * Walks up the superclass chain: an Integer column finds the Number entry and GregorianCalendar
   * finds Calendar. Interfaces are not searched, and a chain with no entry ends at null.
   */
  public Comparator getDefaultComparator(Class columnClass) {
    if (columnClass == null) {
      return null;
    }
    Object c = getDefaultComparatorsByColumnClass().get(columnClass);
    if (c != null) {
      return (Comparator) c;
    }
    return getDefaultComparator(columnClass.getSuperclass());
  }

  public void setDefaultComparator(Class columnClass, Comparator comparator) {
    // Hashtable throws NullPointerException for a null class or comparator.
    getDefaultComparatorsByColumnClass().put(columnClass, comparator);
  }

  protected TableCellRenderer getTableHeaderCellRenderer() {
    return new SortableTableHeaderRenderer();
  }

  public void setUnsortedAllowed(boolean unsortedAllowed) {
    this.unsortedAllowed = unsortedAllowed;
    // Turning unsorted off also turns multiple sorting off.
    if (!unsortedAllowed) {
      setMultipleSorting(false);
    }
  }

  public boolean isUnsortedAllowed() {
    return unsortedAllowed;
  }

  /**
   * Saves the selection as model rows and restores it, so the same records stay selected once rows
   * return to model order.
   */
  public synchronized void clearSorting() {
    List selection = getModelSelection();
    LOGGER.fine("");
    if (sortList != null) {
      sortList.clear();
    }
    if (sorter != null) {
      sorter.clear();
    }
    updateHeader();
    setSelectedModelIndices(selection);

  }

  public Comparator getComparator(int column) {
    // column is a view index; JTable's getColumnClass maps it to the model column.
    return getDefaultComparator(getColumnClass(column));
  }

  private int nextColumn(int column) {
    // Wraps the last column to 0; with 4 columns, 3 gives 0.
    if (column + 1 == getModel().getColumnCount()) {
      return 0;
    } else {
      return ++column;
    }
  }

  // TableModel interface methods

  @Override
  public Object getValueAt(int row, int column) {
    // Only the row is mapped here; the column goes to JTable's getValueAt, which treats it as a
    // view column.
    int modelRow = convertRowIndexToModel0(row);
    Object value = super.getValueAt(modelRow, column);
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.finest("Row/Column: " + row + "/" + column + ", ModelRow: " + modelRow + " returns: " + value);
    }
    return value;
  }

  @Override
  public void setValueAt(Object aValue, int row, int column) {
    super.setValueAt(aValue, convertRowIndexToModel0(row), column);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return super.isCellEditable(convertRowIndexToModel0(row), column);
  }

  public Object getUnsortedValueAt(int row, int col) {
    // Bypasses the sorter for the row, so row is a model row.
    return super.getValueAt(row, col);
  }

  /**
   * Maps the index of the row in the table to the index of the row in <b>terms of the model</b>.
   * 
   * @param viewRowIndex
   *          the index of the row in the table
   * @return the index of the corresponding row in the model
   */
  public int convertRowIndexToModel0(int viewRowIndex) {
    return sorter.convertRowIndexToModel(viewRowIndex);
  }

  public int convertRowIndexToView0(int modelRowIndex) {
    return sorter.convertRowIndexToView(modelRowIndex);
  }

  public int[] getSelectedModelRows() {
    // The returned model rows follow the view order of the selection.
    int[] viewRows = getSelectedRows();
    int[] modelRows = new int[viewRows.length];
    for (int i = 0; i < viewRows.length; i++) {
      modelRows[i] = convertRowIndexToModel0(viewRows[i]);
    }
    return modelRows;
  }

  public int modelRowAtPoint(Point point) {
    int row = rowAtPoint(point);
    // -1 from rowAtPoint, meaning no row, is returned without conversion.
    if (row < 0)
      return row;
    return convertRowIndexToModel0(row);
  }

  private String getTypeDescription(int type) {

    switch (type) {
      case TableModelEvent.DELETE:
        return "delete";
      case TableModelEvent.INSERT:
        return "insert";
      case TableModelEvent.UPDATE:
        return "update";
      default:
        return "unknown";
    }
  }

  /**
   * @param col
   * @return true - if the specified column is sorted
   */
  public boolean isSorted(int col) {
    return isAscendingSort(col) != null;
  }

  /**
   * Returns the 1-based position of the column's first key, counting hidden keys too; e.g. keys on
   * 3 then 1 give column 1 priority 2. Returns 0 when multiple sorting is off or the column has no
   * key.
   */
  public int getSortPriority(int viewColumn) {
    if (isMultipleSorting()) {
      int prio = 1;
      for (SortInfo info : sortList) {
        if (info.getCol() == viewColumn) {
          return prio;
        }
        prio++;
      }
      return 0;
    }
    return 0;
  }

  public Boolean isAscendingSort(int viewColumn) {
    if (sortList == null) {
      return null;
    }
    for (SortInfo info : sortList) {
      // Hidden tie-breakers are skipped, so only columns the user sorted report a direction.
      if (info.getCol() == viewColumn && !info.isHide()) {
        return info.isAscending();
      }
    }
    return null;
  }

  @Override
  public void editingStopped(ChangeEvent event) {
    if (MULTIPLE_EDITING) {
      // Row and column are read before super.editingStopped, because ending the edit resets them
      // to -1.
      int r = getEditingRow();
      int c = getEditingColumn();
      super.editingStopped(event);
      // apply the edited value to all other selected editable rows
      if (r != -1 && c != -1) {
        // The committed value is read back through the table, so every other row receives the
        // value as stored.
        Object newValue = getValueAt(r, c);
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
          if (rows[i] != r && isCellEditable(rows[i], c)) {
            setValueAt(newValue, rows[i], c);
          }
        }
      }
      repaint();
    } else {
      super.editingStopped(event);
    }
  }

  // TableModel interfaces forward
  @Override
  public void tableChanged(TableModelEvent e) {
    int modelLastRow = e.getLastRow();
    int modelFirstRow = e.getFirstRow();

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Type: " + getTypeDescription(e.getType()) + ", Column: " + e.getColumn() + ", FirstRow: " + e.getFirstRow()
          + ", LastRow: " + e.getLastRow());
    }

    // Testing, if the whole table data changed
    boolean isTableDataChanged = (modelFirstRow == 0) && (modelLastRow == Integer.MAX_VALUE);
    boolean isTableStructureChanged = SwingTableUtilities.isTableStructureChanged(e);

    boolean clearOnInsert = clearSortingOnInsert && e.getType() == TableModelEvent.INSERT;
    // An update clears the sort only if its column is sorted or tie-breakers are in use; an
    // all-columns update (column -1) is never sorted by isSorted.
    boolean clearOnUpdate = clearSortingOnUpdate && e.getType() == TableModelEvent.UPDATE
        && (this.isSorted(e.getColumn()) || this.isSortFromAllColumns());

    // Taken before the sorter changes, while the mapping still matches the current view.
    List<Integer> selection = getModelSelection();

    // checken ob sich die structur oder das ganze modell geändert hat

    boolean mustClear = isTableStructureChanged || (isTableDataChanged && clearSortingOnTableDataChange) ||
        (clearOnInsert || clearOnUpdate);

    if (mustClear) {
      clearSorting();
      super.tableChanged(e);
      // A structure change replaces the columns, so header renderers and default comparators are
      // set up again.
      if (isTableStructureChanged) {
        setHeaderRenderer();
        createDefaultComparators();
      }
      return;
    } else if (isTableDataChanged) {
      // The sorter re-sorts before JTable handles the event, so the repaint and the restored
      // selection use the new mapping.
      if (sortingEnabled) {
        sorter.sort(sortList);
      }
      super.tableChanged(e);
      setSelectedModelIndices(selection);
      return;
    }

    TableModel source = (TableModel) e.getSource();
    int type = e.getType();

    // Each model row in the range is handled on its own, and events are re-issued with the row's
    // view index.
    for (int i = modelFirstRow; i <= modelLastRow; i++) {
      switch (type) {
        case TableModelEvent.DELETE:
          sorter.deleteRow(i);
          // Boxing selects remove(Object), which removes the value i rather than the element at
          // position i.
          selection.remove(new Integer(i));
          shiftSelection(selection, i, -1);
          getSelectionModel().removeSelectionInterval(i, i);
          break;
        case TableModelEvent.UPDATE: {
          int r = convertRowIndexToView0(i);
          // Repaints the row at its old view position before the sorter moves it; the event after
          // the switch then repaints its new position.
          super.tableChanged(new TableModelEvent(source, r, r, TableModelEvent.ALL_COLUMNS, type));

          sorter.updateRow(i, e.getColumn());
          break;
        }
        case TableModelEvent.INSERT:
          sorter.insertRow(i);
          shiftSelection(selection, i, +1);
          break;
      }
      int r = convertRowIndexToView0(i);
      super.tableChanged(new TableModelEvent(source, r, r, TableModelEvent.ALL_COLUMNS, type));
      setSelectedModelIndices(selection);
    }
  }

  /**
   * Takes effect at the next header click or sortColumn call.
   */
  public void setSortFromAllColumns(boolean sortFromAllColumns) {
    this.sortFromAllColumns = sortFromAllColumns;
  }

  public boolean isSortFromAllColumns() {
    return sortFromAllColumns;
  }

  public List<SortInfo> getSortList() {
    // A new list is returned, but it holds the same SortInfo objects.
    return new Vector<SortInfo>(sortList);
  }

  public void setSortList(List<SortInfo> sortList) {
    // Keeps the caller's list itself, so later header clicks modify that list.
    this.sortList = sortList;
    sortColumns(this.sortList);
  }

  public void checkForMissingComparators() {
    try {
      // Prints a warning for each model column whose class resolves to no comparator; any
      // exception ends the check without a report.
      for (int colIndex = 0; colIndex < getModel().getColumnCount(); colIndex++) {
        Class c = getModel().getColumnClass(colIndex);
        if (getDefaultComparator(c) == null) {
          String warning = "Column <" + getModel().getColumnName(colIndex) + ">. No comparator set for class: " + c.getName();
          System.out.println(warning);
          LOGGER.warning(warning);
        }
      }
    } catch (Exception e) {
    }
  }

  public TableColumnManager getTableColumnManager() {
    return tableColumnManager;
  }

  public List<TableColumnManager> getTableColumnManagers() {
    // Returns a new list holding the manager, or an empty list while the field is still null.
    List<TableColumnManager> ret = new ArrayList<TableColumnManager>();
    if (tableColumnManager != null) {
      ret.add(tableColumnManager);
    }
    return ret;

  }


  // Method of interface ListSelectionListener
  @Override
  public void valueChanged(ListSelectionEvent e) {
    super.valueChanged(e);
    // return if no selection indicator needed
    if (disableShowSelectedRowsNo) return;

    // Check if a #Rows/#Selected indicator needs to get handled
    if (getSelectedRowCount() >= SELECTION_COUNT_THRESHOLD) {
      // Cancel selection display timer task
      if (selectionIndicatorTimerTask != null) {
        selectionIndicatorTimerTask.cancel();
      }
      processSelectionIndicator(true);

      // Create new selection display task
      selectionIndicatorTimerTask = new TimerTask() {
        @Override
        public void run() {
          // Deactivate selection indicator
          SwingUtilities.invokeLater(() -> processSelectionIndicator(false));
        }
      };
      selectionIndicatorTimer.schedule(selectionIndicatorTimerTask, SELECTION_DISPLAY_TIME);
    } else {
      // For any selection count below threshold <CODE>SELECTION_COUNT_THRESHOLD</code> deactivate
      // the selection indicator
      processSelectionIndicator(false);
    }
  }

  private void processSelectionIndicator(boolean show) {
    if (show) {
      // getLocationOnScreen throws if the header is not showing, so nothing is shown then.
      if (!getTableHeader().isShowing()) {
        return;
      }
      // The window is created and placed only once per display; later changes only update the text
      // and resize.
      if (selectionIndicatorFrame == null) {
        selectionIndicatorFrame = new JDialog(SwingUtilities.getWindowAncestor(this));
        selectionIndicatorFrame.setUndecorated(true);
        selectionIndicatorFrame.setFocusableWindowState(false);
        selectionIndicatorLabel = new JLabel();
        // Show indicator within the table header
        selectionIndicatorLabel.setBorder(BorderFactory.createEmptyBorder(SELECTION_INDICATOR_BORDER, SELECTION_INDICATOR_BORDER, SELECTION_INDICATOR_BORDER, SELECTION_INDICATOR_BORDER));
        selectionIndicatorLabel.setForeground(UIManager.getColor("ToolTip.foreground"));
        selectionIndicatorLabel.setBackground(UIManager.getColor("ToolTip.background"));
        selectionIndicatorLabel.setOpaque(true);
        selectionIndicatorFrame.add(selectionIndicatorLabel);
        // Calculate position and show indicator window
        final Point loc = getTableHeader().getLocationOnScreen();
        loc.translate(SELECTION_INDICATOR_OFFSET, SELECTION_INDICATOR_OFFSET);
        selectionIndicatorFrame.setLocation(loc);
        selectionIndicatorFrame.setVisible(true);
      }
      // Update indicator label text and reformat indicator window
      final String selectionString = "" + getSelectedRowCount() + " / " + getRowCount();
      selectionIndicatorLabel.setText(selectionString);
      selectionIndicatorFrame.pack();
    } else if (selectionIndicatorFrame != null) {
      // Hide and dispose selection indicator window - this will be recreated with the next table selection event
      selectionIndicatorFrame.setVisible(false);
      selectionIndicatorFrame.dispose();
      // Clearing the reference makes the next show create a new window at the header's current
      // position.
      selectionIndicatorFrame = null;
    }
  }

}
