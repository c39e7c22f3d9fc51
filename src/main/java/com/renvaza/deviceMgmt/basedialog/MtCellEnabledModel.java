package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.network.mib.ObjectType;

import java.util.HashMap;

import javax.swing.table.TableModel;

/**
 * Determines if a cell is editable automatically by the writable attributes
 * of the model and handles additional editable attributes.
 */
public class MtCellEnabledModel implements CellEnabledModel {
   private HashMap<String, Boolean> writeableMap = new HashMap<String, Boolean>();

   /**
    * Defines a MtCellEnabledModel by an attribute name and a writeable flag
    */
   public MtCellEnabledModel(String attrName, boolean writeable) {
      setWriteable(attrName, writeable);
   }

   /**
    * Defines a MtCellEnabledModel without any cell defaulting editable.
    */
   public MtCellEnabledModel() {
   }

   @Override
   public Boolean isCellEditable(TableModel tableModel, int rowIndex, int colIndex) {
      Boolean editable = null;
      // The table model must be an MtTableModel, or the cast throws ClassCastException.
      MtTableModel mtTableModel = (MtTableModel) tableModel;

      MtTableModel.MtElement mtElement = mtTableModel.getMtElement(colIndex);
      String id = null;

      // Without an element, the hook's answer is final, because a primitive boolean is never null.
      // The map and attribute checks are then skipped.
      if (mtElement == null) {
         editable = isCellEditableForNonAttribute(tableModel, rowIndex, colIndex);
      }
      else {
         id = mtElement.getID();
      }

      if (id != null && writeableMap.containsKey(id)) {
         editable = writeableMap.get(id);
      }

      if (editable == null) {
         ObjectType attribute = mtTableModel.getAttribute(colIndex);
         if (attribute != null) {
            editable = attribute.isWriteable();
         }
      }

      if (editable == null) {
         editable = isCellEditableForNonAttribute(tableModel, rowIndex, colIndex);
      }

      return editable;
   }

   /**
    * This method can be overwritten to implement additional Cell-Enabled-rules
    * for columns not defined in the MIB.
    */
   protected boolean isCellEditableForNonAttribute(TableModel tableModel, int rowIndex,
         int colIndex) {
      return false;
   }

   /**
    * This method can be used to define the editable state for the given
    * attribute name
    *
    * @param attrName
    *           - element id of the attribute
    * @param writeable
    *           - flag for editable/not editable table cells
    */
   public final void setWriteable(String attrName, boolean writeable)
         throws IllegalArgumentException {
      // A later call for the same name replaces the earlier flag. Being final, this method cannot
      // be overridden, so the constructor's call never runs subclass code.
      writeableMap.put(attrName, writeable);
   }

   /**
    * Clears the set writable attributes.
    */
   public void writeableMapClear() {
      writeableMap.clear();
   }
}
