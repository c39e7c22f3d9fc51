package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.network.mib.constants.HM2_TC_MIB;

import java.awt.EventQueue;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A CheckBoxEditor shows a two-valued attribute as a check box: the box is
 * checked when the value is the selected value, and unchecked otherwise.
 *
 * @param <V> the type of the value
 */
public class CheckBoxEditor<V> extends JCheckBox implements Editor {

    private static final long serialVersionUID = 1L;

    private final V selectedValue;
    private final V unselectedValue;

    /**
     * @param selectedValue the value of the checked box
     * @param unselectedValue the value of the unchecked box
     */
    public CheckBoxEditor(V selectedValue, V unselectedValue) {
        super();
        this.selectedValue = selectedValue;
        this.unselectedValue = unselectedValue;
    }

    /**
     * Creates a CheckBoxEditor for the standard enable/disable attributes
     * (HmEnabledStatus and TruthValue): checked is 1, unchecked is 2.
     *
     * @return the editor
     */
    public static CheckBoxEditor<Integer> createStdCheckBoxEditor() {
        return new CheckBoxEditor<Integer>(HM2_TC_MIB.HmEnabledStatus.ENABLE, HM2_TC_MIB.HmEnabledStatus.DISABLE);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public V getValue() throws InvalidValueException {
        return isSelected() ? selectedValue : unselectedValue;
    }

    @Override
    public void setValue(Object value) throws InvalidValueException {
        // Checked only when assertions are enabled.
        assert EventQueue.isDispatchThread();
        // Null is checked only when selectedValue is null. Any value other than selectedValue
        // unchecks the box, so getValue() afterwards returns unselectedValue.
        setSelected(value == null ? selectedValue == null : value.equals(selectedValue));
    }

    public V getSelectedValue() {
        return selectedValue;
    }

    public V getUnselectedValue() {
        return unselectedValue;
    }
}
