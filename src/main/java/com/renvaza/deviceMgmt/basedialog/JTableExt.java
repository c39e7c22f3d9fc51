/*
 * A Swing table that must be backed by an MtTableModel: it picks cell renderers and editors from
 * the MIB syntax of each column's attribute and routes container actions (load, create, remove,
 * duplicate, write, move) to the model. For each action, preAction can ask the user, cancel
 * through setDoAction(false), or attach TableUserData; doAction and postAction then hand the
 * supported operations to the model. Move requests run entirely in preAction, on model rows
 * converted from the sorted view. Renderers are cached per view column and dropped when the table
 * structure changes. Edits can be copied to every selected row, and one attribute cell can be
 * highlighted.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.components.table.SwingTableUtilities;
import com.renvaza.common.components.table.editable.TableCellChangedRenderer;
import com.renvaza.common.utils.ClassUtils;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.logging14.LogHelper;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.ComboBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.HM2_TC_MIB;
import com.renvaza.network.mib.constants.IF_MIB;
import com.renvaza.network.snmp.table.EntryFilter;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultRowSorter;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class JTableExt extends JTable {
   /**
    * Read by editingStopped: when true, a committed edit is also written to every other selected
    * row where that cell is editable.
    */
   private boolean multipleRowEdit = true;

   /**
    * Entry names passed to getInvalidValueElements during LOAD.
    */
   private List<String> optionalTables = new ArrayList<String>();

   /**
    * DIALOG makes CREATE ask the user for an index first; DIRECT leaves CREATE actions untouched
    * in preAction.
    */
   private EntryMode entryMode = EntryMode.DIRECT;

   private EntryDialog entryDialog = new EntryDialog();

   /**
    * The logger is looked up by the package name of AbstractContainer, so this class logs under
    * that package's logger.
    */
   protected static final Logger LOGGER = LogHelper.getLogger(AbstractContainer.class
         .getPackage().getName());

   /**
    * Stays null until setPreferredHeaderHeight is called; correctHeader does nothing while it is
    * null.
    */
   private Integer preferredHeaderHeight;

   /**
    * Keyed by view column index and created lazily by getRendererCache; cleared in tableChanged
    * when the table structure changes.
    */
   private Map<Integer, TableCellRenderer> rendererCache;

   /**
    * Asked first for every cell; a null answer falls back to the cached or syntax-based renderer.
    */
   private CellRendererControl cellRendererControl;

   private boolean showErrorOnRemoveIfNoRowsSelected = true;

   /**
    * The default instance allows every move; replace it through setMoveControl to veto moves.
    */
   private MoveControl moveControl = new MoveControl();

   /**
    * Together with selectionOid, marks the single cell that prepareRenderer paints red.
    */
   private String selectionAttribute;

   private Oid selectionOid;

   private boolean checkForInvalidValues = true;

   /**
    * Fills the caller's list with the model's pending changes.
    */
   void getDifference(List<MibTable.Delta> diffList) {
      getTableModel().getDifference(diffList);
   }

   void setDefaultAgent(AgentModel agent) {
      getTableModel().setDefaultAgent(agent);
   }

   @Override
   public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      // The cell turns red only when the column's element lists selectionAttribute among its
      // object type names and the entry at this row has selectionOid as its index. The row and
      // column are passed to the model unconverted.
      Component c = super.prepareRenderer(renderer, row, column);

      try {
         MtTableModel.MtElement element = getTableModel().getElements().get(column);
         if (selectionAttribute != null && selectionOid != null
               && element.getObjectTypeNames().contains(selectionAttribute)
               && getTableModel().getEntryAtIndex(row).getIndex().equals(selectionOid)) {
            c.setBackground(Color.red);
         }
         return c;
      }
      catch (IndexOutOfBoundsException e) {
         return c;
      }
   }

   /**
    * Passing select=false clears the attribute name, so no cell matches even though the index is
    * kept; repaint applies the change at once.
    */
   void selectAttribute(ObjectName objectName, Oid index, boolean select) {
      selectionAttribute = select ? objectName.getName() : null;
      selectionOid = index;
      repaint();
   }

   /**
    * Hook for vetoing moves: move calls doMove before its own bounds check, so an override also
    * sees out-of-range destinations such as -1.
    */
   public static class MoveControl {
      public boolean doMove(int[] sRows, int destRow) {
         return true;
      }
   }

   private Map<Integer, TableCellRenderer> getRendererCache() {
      if (rendererCache == null) {
         rendererCache = new HashMap<Integer, TableCellRenderer>();
      }
      return rendererCache;
   }

   public EntryDialog getEntryDialog() {
      return entryDialog;
   }

   void addOptionalTable(String entryName) {
      optionalTables.add(entryName);
   }

   /**
    * This method prevents the user to sort the table.
    */
   public void disableUserSorting() {
      // Requires a row sorter that is a DefaultRowSorter, such as the one created by
      // setAutoCreateRowSorter(true) in the constructor; otherwise the cast or the loop fails.
      DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>) getRowSorter();

      for (int i = 0; i < getModel().getColumnCount(); i++) {
         sorter.setSortable(i, false);
      }
   }

   /**
    * This method sets Cell-Renderer and Editors in the Table based on the
    * Settings in the MibTable.
    */
   public void setDefaultMibEditors(int offset) {
      for (int i = 0; i < getColumnCount(); i++) {
         ObjectType ot = getTableModel().getAttribute(i + offset);
         if (ot != null) {
            Syntax syntax = ot.getSyntax();
            TableColumn tc = getColumnModel().getColumn(i);

            if (syntax.isRowStatus()) {
               tc.setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
               tc.setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
            }

            if (syntax.hasName(IF_MIB.INTERFACE_INDEX)
                  || syntax.hasName(IF_MIB.INTERFACE_INDEX_OR_ZERO)) {
               tc.setCellRenderer(new TextCellRenderer.PortCellRenderer());
            }
         }
      }
   }

   public void setCellRendererControl(CellRendererControl cellRendererControl) {
      this.cellRendererControl = cellRendererControl;
   }

   /**
    * Only one field is set, depending on the constructor: index for CREATE, or the list of model
    * row indices for REMOVE and DUPLICATE.
    */
   static class TableUserData implements UserData {
      Object index;

      List<Integer> selectedRows;

      TableUserData(Object index) {
         this.index = index;
      }

      TableUserData(List<Integer> selectedRows) {
         this.selectedRows = selectedRows;
      }

      @Override
      public String toString() {
         return super.toString() + " Index: " + index + ", SelectedRows: "
               + selectedRows;
      }
   }

   /**
    * Passing false lets REMOVE and DUPLICATE continue with an empty row list instead of showing a
    * message and cancelling.
    */
   public void setShowErrorOnRemoveIfNoRowsSelected(boolean ignoreNoSelectedRows) {
      showErrorOnRemoveIfNoRowsSelected = ignoreNoSelectedRows;
   }

   public boolean isMultipleRowEdit() {
      return multipleRowEdit;
   }

   /**
    * If multipleRowEdit is true, the edited value is set for all selected rows
    * within this table, if the cell is editable in that row. Default is true.
    */
   public void setMultipleRowEdit(boolean multipleRowEdit) {
      this.multipleRowEdit = multipleRowEdit;
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int col) {

      if (cellRendererControl != null) {
         TableCellRenderer renderer = cellRendererControl.getCellRenderer(getModel(),
               row, col);
         if (renderer != null) {
            return renderer;
         }
      }

      TableCellRenderer renderer = getCachedRenderer(col);
      if (renderer != null) {
         return renderer;
      }

      renderer = getColumnModel().getColumn(col).getCellRenderer();

      MtTableModel.MtElement element;
      try {
         element = getTableModel().getElements().get(col);
      }
      catch (IndexOutOfBoundsException ex) {
         element = null;
      }

      // An extended element's renderer wins even over a renderer set on the column.
      if (element instanceof MtTableModel.ExtendedAttributeElement) {
         renderer = ((MtTableModel.ExtendedAttributeElement) element).getRenderer();
      }
      else if (renderer == null) {
         // Unlike the element lookup above, the attribute is looked up by model column index.
         ObjectType ot = getTableModel().getAttribute(convertColumnIndexToModel(col));
         if (ot == null) {
            // Columns without a MIB attribute get the generic changed-cell renderer.
            renderer = TableCellChangedRenderer.getInstance();
         }
         else if (displayAsCheckBox(ot.getSyntax())) {
            renderer = CheckBoxCellRenderer.getEnabledStatusInstance();
         }
         else if (displayAsInterfaceIndex(ot.getSyntax())) {
            renderer = new TextCellRenderer.PortCellRenderer();
         }
         else if (displayAsIpAddress(ot.getSyntax())) {
            renderer = new TextCellRenderer<>(
                  new Converter.InetAddressConverter(true));
         }
         else {
            renderer = new TextCellRenderer<Object>(
                  (Converter<Object>) EditorUtilities.getSyntaxConverter(ot.getSyntax()),
                  EditorUtilities.getAlignmentForSyntax(ot.getSyntax()));
         }
      }

      // A null renderer from an extended element is cached too, but getCachedRenderer treats it as
      // a miss, so it is looked up again on the next call.
      addRendererToCache(col, renderer);

      return renderer;
   }

   private TableCellRenderer getCachedRenderer(int col) {
      return getRendererCache().get(col);
   }

   private void addRendererToCache(int col, TableCellRenderer renderer) {
      getRendererCache().put(col, renderer);
   }

   @Override
   public TableCellEditor getCellEditor(int row, int col) {
      // Editors are not cached: enum and text columns get a new editor instance on each call.
      int modelColumn = convertColumnIndexToModel(col);

      MtTableModel.MtElement element;
      try {
         element = getTableModel().getElements().get(col);
      }
      catch (IndexOutOfBoundsException ex) {
         element = null;
      }

      TableCellEditor editor;
      // An extended element's editor wins even over a column editor set by setDefaultMibEditors.
      if (element instanceof MtTableModel.ExtendedAttributeElement) {
         editor = ((MtTableModel.ExtendedAttributeElement) element).getEditor();
      }
      else {
         editor = getColumnModel().getColumn(col).getCellEditor();
      }

      if (editor == null) {
         ObjectType ot = getTableModel().getAttribute(modelColumn);
         if (ot == null) {
            // Columns without a MIB attribute fall back to JTable's editor for the column class.
            editor = super.getCellEditor(row, col);
         }
         else if (displayAsCheckBox(ot.getSyntax())) {
            editor = CheckBoxCellEditor.getEnabledStatusInstance();
         }
         else if (ot.getSyntax().isEnum()) {
            editor = new ComboBoxCellEditor<Object>(ot);
         }
         else {
            editor = new TextCellEditor<Object>(new TextFieldFormat.MIBFormat(ot.getSyntax()));
         }
      }
      return editor;
   }

   private boolean displayAsCheckBox(Syntax syntax) {
      // Both the enabled-status textual convention and TruthValue are shown as check boxes.
      return syntax.hasName(HM2_TC_MIB.HM_ENABLED_STATUS) || syntax.isTruthValue();
   }

   private boolean displayAsInterfaceIndex(Syntax syntax) {
      return syntax.hasName(IF_MIB.INTERFACE_INDEX)
            || syntax.hasName(IF_MIB.INTERFACE_INDEX_OR_ZERO);
   }

   private boolean displayAsIpAddress(Syntax syntax) {
      return syntax.hasName(new ObjectName("IpAddress"));
   }

   public JTableExt() {
      // The automatic row sorter gives getRowSorter a TableRowSorter, which disableUserSorting and
      // getEntryFilter cast to.
      setAutoCreateRowSorter(true);
      // With auto resize off, the widths from setPreferredTableSize are kept and the table can
      // scroll horizontally.
      setAutoResizeMode(AUTO_RESIZE_OFF);
      // With reordering disabled, a view column keeps the position used by the renderer cache and
      // the element lookups.
      getTableHeader().setReorderingAllowed(false);
      addComponentListener(new ComponentAdapter() {
         @Override
         public void componentResized(ComponentEvent e) {
            correctHeader(getSize());
         }
      });
   }

   public void setAgent(AgentModel agent) {
      getTableModel().setAgent(agent);
   }

   public AgentModel getAgent() {
      return (AgentModel) getTableModel().getAgent();
   }

   /**
    * Defines, how table entries should be created.
    */
   public void setEntryMode(EntryMode entryMode) throws IllegalArgumentException {
      // A null mode is rejected here as well, because it equals neither constant.
      if (entryMode != EntryMode.DIALOG && entryMode != EntryMode.DIRECT) {
         throw new IllegalArgumentException("EntryMode " + entryMode
               + " not supported!");
      }
      this.entryMode = entryMode;
   }

   public void preAction(SNMPContainer.Action action) {
      LOGGER.fine(action.toString());
      switch (action.getOperation()) {
         case LOAD:
            // With unsaved changes, the load goes ahead only if the user answers Yes; any other
            // answer cancels it without calling the model.
            if (getTableModel().isModified()) {
               int result = JOptionPane.showConfirmDialog(this,
                     BaseDialogUtilities.getString("infoDialog.tableIsQuestion.text"),
                     BaseDialogUtilities.getString("infoDialog.headerQuestion.text"),
                     JOptionPane.YES_NO_OPTION);
               if (result != JOptionPane.YES_OPTION) {
                  action.setDoAction(false);
                  break;
               }
               getTableModel().preAction(action);
            }
            else {
               getTableModel().preAction(action);
            }
            break;

         case CREATE:
            if (entryMode == EntryMode.DIALOG) {
               // The dialog returns the typed index as a string, which becomes an Oid; a null
               // result means the user cancelled, so the action is vetoed.
               Object index = getEntryDialog().showIntegerTextDialog(
                     EntryDialog.Type.CREATE, getParent());
               if (index != null) {
                  action.setUserData(new TableUserData(new Oid((String) index)));
               }
               else {
                  action.setDoAction(false);
               }
            }
            break;

         case REMOVE:
         case DUPLICATE:
            int[] selectedRows = getSelectedRows();
            if (selectedRows.length == 0 && showErrorOnRemoveIfNoRowsSelected) {
               JOptionPane.showMessageDialog(this, BaseDialogUtilities
                     .getString("infoDialog.table.noRowsSelected.text"));
               action.setDoAction(false);
               break;
            }
            // Selected view rows are converted to model rows because the view may be sorted; for
            // example, view row 0 can be model row 5 in a sorted table.
            List<Integer> l = new ArrayList<Integer>();
            for (int selectedRow : selectedRows) {
               l.add(getRowSorter() != null ? getRowSorter().convertRowIndexToModel(
                     selectedRow) : selectedRow);
            }
            action.setUserData(new TableUserData(l));
            action.setDoAction(true);
            break;

         case MOVEUP:
            // Moves happen here, before doAction; doAction and postAction ignore MOVEUP and
            // MOVEDOWN.
            try {
               moveUp();
            }
            catch (IllegalArgumentException e) {
               // An IllegalArgumentException from the move is shown as a message and cancels the
               // action.
               JOptionPane.showMessageDialog(this, e.getMessage());
               action.setDoAction(false);
            }
            break;

         case MOVEDOWN:
            try {
               moveDown();
            }
            catch (IllegalArgumentException e) {
               JOptionPane.showMessageDialog(this, e.getMessage());
               action.setDoAction(false);
            }
            break;

         case WRITE:
            getTableModel().preAction(action);
            break;

         default:
            break;
      }
   }

   /**
    * Returns the EntryFilter only when the sorter's row filter is an UPNEntryFilter, otherwise
    * null; null also comes back when there is no row sorter.
    */
   private EntryFilter getEntryFilter() {
      TableRowSorter<?> rs = (TableRowSorter<?>) getRowSorter();

      if (rs == null) {
         return null;
      }

      RowFilter<?, ?> rf = rs.getRowFilter();

      EntryFilter entryFilter = null;
      if (rf instanceof MtTableModel.UPNEntryFilter) {
         entryFilter = ((MtTableModel.UPNEntryFilter) rf).getEntryFilter();
      }
      return entryFilter;
   }

   public void doAction(SNMPContainer.Action action) throws Exception {
      LOGGER.fine(action.toString());

      switch (action.getOperation()) {
         case LOAD:
            // The data is loaded before the check, so invalid values remain in the model even when
            // the exception below is thrown.
            getTableModel().doAction(action);
            if (checkForInvalidValues) {
               List<OIDPath> nullableList = new ArrayList<OIDPath>();
               getTableModel().getTable().getInvalidValueElements(nullableList,
                     getEntryFilter(), optionalTables);
               // Any invalid element marks the model incomplete and throws an InvalidDataException
               // carrying their OID paths; an empty list clears the flag. When the check is
               // disabled, the flag is left untouched.
               if (!nullableList.isEmpty()) {
                  getTableModel().setIncompleteData(true);
                  throw new InvalidDataException(nullableList
                        .toArray(new OIDPath[nullableList.size()]));
               }
               else {
                  getTableModel().setIncompleteData(false);
               }
            }
            break;
         case CREATE:
         case REMOVE:
         case DUPLICATE:
         case WRITE:
            getTableModel().doAction(action);
            break;
         case MOVEDOWN:
         case MOVEUP:
         default:
            break;
      }
   }

   public void postAction(SNMPContainer.Action action) {
      LOGGER.fine(action.toString());

      switch (action.getOperation()) {
         case LOAD:
         case CREATE:
         case REMOVE:
         case DUPLICATE:
         case WRITE:
            getTableModel().postAction(action);
            break;
         case MOVEDOWN:
         case MOVEUP:
         default:
            break;
      }
   }

   /**
    * The destination is one row above the first selected view row. For example, selected rows {3,
    * 4} give destination 2; a selection that starts at row 0 gives -1, which move rejects.
    */
   private void moveUp() {
      int[] sRows = JTableExt.this.getSelectedRows();
      if (sRows.length > 0) {
         this.move(sRows, sRows[0] - 1);
      }
   }

   /**
    * The destination is one row below the last selected view row. For example, selected rows {3,
    * 4} give destination 5.
    */
   private void moveDown() {
      int[] sRows = JTableExt.this.getSelectedRows();
      if (sRows.length > 0) {
         this.move(sRows, sRows[sRows.length - 1] + 1);
      }
   }

   public void setMoveControl(MoveControl moveControl) {
      this.moveControl = moveControl;
   }

   private void move(int[] sRows, int destRow) {
      // The direction is worked out before any rows move, because the selection is restored from
      // the original view positions.
      boolean up = destRow < sRows[0];
      // The destination is a view index but is checked against the model's row count.
      if (moveControl.doMove(sRows, destRow) && destRow >= 0
            && destRow < getTableModel().getRowCount()) {
         // the rows shown are moved in the model: the table may be sorted
         int[] mRows = new int[sRows.length];
         for (int i = 0; i < sRows.length; i++) {
            mRows[i] = convertRowIndexToModel(sRows[i]);
         }
         SwingTableUtilities.moveEditableData(this.getTableModel(), mRows, convertRowIndexToModel(destRow));
         // The selection covers the moved block at its new place. Moving {3, 4} up to 2 selects
         // 2..3; moving them down to 5 selects 5 - 2 + 1 = 4 through 5.
         int index0 = up ? destRow : destRow - sRows.length + 1;
         int index1 = up ? destRow + sRows.length - 1 : destRow;
         JTableExt.this.getSelectionModel().setSelectionInterval(index0, index1);
      }
   }

   /**
    * Each selected view row is converted to a model row before its entry's index Oid is read, so
    * the result stays correct when the table is sorted.
    */
   public List<Oid> getSelectedIndices() {
      int[] selectedRows = this.getSelectedRows();
      List<Oid> selectedOids = new ArrayList<Oid>();
      for (int selectedRow : selectedRows) {
         MibTableEntry entry = getTableModel().getEntryAtIndex(
               convertRowIndexToModel(selectedRow));
         selectedOids.add(entry.getIndex());
      }

      return selectedOids;
   }

   public boolean isOneRowSelected() {
      return getSelectedIndices().size() == 1;
   }

   /**
    * Every delegating method depends on this cast, so a model that is not an MtTableModel fails
    * with ClassCastException.
    */
   private MtTableModel getTableModel() {
      return (MtTableModel) getModel();
   }

   @Override
   public void setModel(TableModel tableModel) {
      super.setModel(tableModel);
      // Column widths are recomputed each time a model is installed.
      setPreferredTableSize();
   }

   protected void setPreferredTableSize() {
      SwingTableUtilities.setPreferredColumnSize(this, false);
   }

   @Override
   public void tableChanged(TableModelEvent event) {
      super.tableChanged(event);
      // DELETE events neither clear the cache nor resize the columns.
      boolean insertOrUpdate = event.getType() == TableModelEvent.INSERT
            || event.getType() == TableModelEvent.UPDATE;
      if (insertOrUpdate) {
         if (SwingTableUtilities.isTableStructureChanged(event)) {
            // A structure change can give a column a different attribute, so the renderers cached
            // by column are dropped.
            getRendererCache().clear();
         } else {
            // A data change can change the content widths, so the column sizes are recomputed and
            // the header is laid out again.
            setPreferredTableSize();
            JTableHeader th = getTableHeader();
            if (th != null) {
               th.revalidate();
               revalidate();
            }
         }
      }
   }

   @Override
   public void editingStopped(ChangeEvent event) {
      if (ClassUtils.isCalledFrom(BaseDialogUtilities.class, "showExceptionDialog")) {
         // editing is not stopped while an exception dialog is being shown
         return;
      }

      // The editing cell is captured before super.editingStopped, which removes the editor and
      // resets the editing row and column to -1.
      int r = getEditingRow();
      int c = getEditingColumn();
      try {
         super.editingStopped(event);
         if (multipleRowEdit) {
            if (r != -1 && c != -1) {
               // The value is read back from the table after it has been stored, then written to
               // the other selected rows. For example, editing row 2 with rows 1, 2 and 4 selected
               // also writes to rows 1 and 4, if they are editable.
               Object newValue = getValueAt(r, c);
               int[] rows = getSelectedRows();
               for (int i = 0; i < rows.length; i++) {
                  if (rows[i] != r) {
                     if (this.isCellEditable(rows[i], c))
                        this.setValueAt(newValue, rows[i], c);
                  }
               }
            }
            repaint();
         }
      }
      catch (Editor.InvalidValueException iv) {
         // The exception is tagged with the model element of the edited column before the dialog
         // is shown, and the editor is then removed, dropping the edit.
         iv.setSource(getTableModel().getMtElement(convertColumnIndexToModel(c)));
         BaseDialogUtilities.showExceptionDialog(this, iv);
         removeEditor();
      }
   }

   public void setPreferredHeaderHeight(int preferredHeaderHeight) {
      this.preferredHeaderHeight = preferredHeaderHeight;
      // A width of 0 is used at first; correctHeader sets the real width on the next resize.
      this.getTableHeader().setPreferredSize(new Dimension(0, preferredHeaderHeight));
   }

   private void correctHeader(Dimension newSize) {
      if (this.preferredHeaderHeight != null) {
         // The header is made 100 pixels wider than the table. For example, a 400 pixel wide table
         // with height 40 gets a 500 by 40 header.
         Dimension headerSize = new Dimension(newSize.width + 100, preferredHeaderHeight);
         this.getTableHeader().setPreferredSize(headerSize);
      }
   }

   /**
    * Cannot be undone: no method sets the flag back to true, so LOAD skips the invalid-value check
    * from then on.
    */
   public void disableCheckForInvalidValues() {
      this.checkForInvalidValues = false;
   }

   /**
    * Chooses a renderer for each cell from the model and the cell position; results are never
    * cached, and null defers to the table's normal choice.
    */
   public static interface CellRendererControl {
      public TableCellRenderer getCellRenderer(TableModel model, int row, int column);
   }
}
