/*
 * Draws a table cell as a centered checkbox that is ticked when the cell value equals the value
 * passed to the constructor. Modified and masked state is read from the table's
 * AbstractEditableTableModel. The background is set in layers: modified or plain, then selection,
 * then selected-and-modified. One component instance is reused for every cell, so each call resets
 * the background and the icon.
 */
package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.common.utils.ShadedIcon;
import com.renvaza.deviceMgmt.basedialog.AbstractEditableTableModel;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * CheckBoxCellRenderer implements a JCheckBox TableCellRenderer by extending JCheckBox.
 * 
 * @see JCheckBox
 * @see TableCellRenderer
 */
public class CheckBoxCellRenderer<V>
                extends JCheckBox
                implements TableCellRenderer
{
    private static final ShadedIcon icon = new ShadedIcon();
    private final V selectedValue;

    /**
     * Shared renderer that treats the value 1 as checked, for example an enabled status column.
     */
    private static final CheckBoxCellRenderer<Integer> STATIC_INSTANCE = new CheckBoxCellRenderer<Integer>(
                    Integer.valueOf(1));

    /**
     * Creates a CheckBoxCellRenderer instance
     */
    public CheckBoxCellRenderer(V selectedValue)
    {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        this.selectedValue = selectedValue;
    }

    /**
     * Returns a CheckBoxCellRenderer with selectedValue = 1
     * 
     * @return CheckBoxCellRenderer for displaying Enabled/Disabled with selectedValue = 1
     */
    public static CheckBoxCellRenderer<Integer> getEnabledStatusInstance()
    {
        return STATIC_INSTANCE;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column)
    {
        // The table's model must be an AbstractEditableTableModel; any other model fails this
        // cast.
        AbstractEditableTableModel editableModel = (AbstractEditableTableModel) table.getModel();
        // Model indices are needed for the model queries because sorting or moved columns make
        // view and model indices differ. isCellEditable on the JTable takes view indices.
        int modelColumn = table.convertColumnIndexToModel(column);
        int modelRow = table.convertRowIndexToModel(row);

        setEnabled(table.isCellEditable(row, column));

        // background has to be set before
        if (editableModel.isCellModified(modelRow, modelColumn))
        {
            setBackground(UIManager.getColor("Table.unselectedModifiedBackgroundColor"));
        }
        else
        {
            setBackground(table.getBackground());
        }

        boolean check;

        // A null value is ticked only when selectedValue is also null. With selectedValue 1, a
        // null value or 2 shows unticked and 1 shows ticked.
        if (value == null)
        {
            check = (this.selectedValue == null);
        }
        else
        {
            check = value.equals(this.selectedValue);
        }

        setSelected(check);

        // The selection color overrides the modified color set above.
        if (isSelected == true)
        {
            setBackground(UIManager.getColor("Table.selectionBackground"));
        }

        if (editableModel.isCellMasked(modelRow, modelColumn))
        {
            // Masked cells show the shaded icon
            setIcon(icon);

        }
        else
        {
            setIcon(null);

            // The selected-and-modified color applies only to unmasked cells; a masked selected
            // cell keeps the plain selection color.
            if (isSelected == true && editableModel.isCellModified(modelRow, modelColumn))
            {
                setBackground(UIManager.getColor("Table.selectedModifiedBackgroundColor"));
            }
        }

        return this;
    }
}
