package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.network.mib.constants.HM2_TC_MIB;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * CheckBoxCellEditor implements a TableCellEditor for two-valued cells with a
 * JCheckBox: the box is checked when the cell holds the selected value; the
 * edited cell gets the selected or the unselected value.
 *
 * @param <V> the type of the cell values
 * @see DefaultCellEditor
 * @see CheckBoxCellRenderer
 */
public class CheckBoxCellEditor<V>
                extends DefaultCellEditor
{
    private static final long serialVersionUID = 1L;

    /**
     * One editor shared by every caller of getEnabledStatusInstance. It owns a single JCheckBox,
     * so all tables using it edit through that one component.
     */
    private static final CheckBoxCellEditor<Integer> STATIC_INSTANCE = new CheckBoxCellEditor<Integer>(
                    HM2_TC_MIB.HmEnabledStatus.ENABLE, HM2_TC_MIB.HmEnabledStatus.DISABLE);

    private final V selectedValue;
    private final V unselectedValue;

    /**
     * Creates a CheckBoxCellEditor.
     * 
     * @param selectedValue the value of the checked box
     * @param unselectedValue the value of the unchecked box
     */
    public CheckBoxCellEditor(V selectedValue, V unselectedValue)
    {
        super(new JCheckBox());
        // Centers the box in the cell.
        getComponent().setHorizontalAlignment(SwingConstants.CENTER);
        this.selectedValue = selectedValue;
        this.unselectedValue = unselectedValue;
    }

    /**
     * Returns a CheckBoxCellEditor for the enable/disable attributes (HmEnabledStatus and TruthValue):
     * checked is 1, unchecked is 2.
     * 
     * @return CheckBoxCellEditor for editing Enabled/Disabled
     */
    public static CheckBoxCellEditor<Integer> getEnabledStatusInstance()
    {
        return STATIC_INSTANCE;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        JCheckBox checkBox = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // A null cell shows as checked only when the selected value is itself null. Any value
        // other than the selected one, including a third enumeration value, shows as unchecked.
        checkBox.setSelected(value == null ? selectedValue == null : value.equals(selectedValue));
        // Follows the row selection, so the editor has the same background as the row it edits.
        checkBox.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return checkBox;
    }

    @Override
    public Object getCellEditorValue()
    {
        // The value written back is always one of the two. A cell that held a third value gets the
        // unselected value if the box is left unchecked.
        return getComponent().isSelected() ? selectedValue : unselectedValue;
    }

    /**
     * {@inheritDoc} overridden to return a JCheckBox object
     */
    @Override
    public JCheckBox getComponent()
    {
        // DefaultCellEditor keeps the component given to its constructor, which here is always a
        // JCheckBox, so the cast holds.
        return (JCheckBox) editorComponent;
    }

    public V getSelectedValue()
    {
        return selectedValue;
    }

    public V getUnselectedValue()
    {
        return unselectedValue;
    }
}
