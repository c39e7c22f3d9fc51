package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.basedialog.renderer.MapRenderer;
import com.renvaza.network.mib.ObjectType;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * ComboBoxCellEditor implements a TableCellEditor with a JComboBox whose items
 * are the cell values; a {@link MapRenderer} set on the combo box shows them by
 * their names. The edited cell gets the selected item.
 *
 * @param <V> the type of the cell values
 * @see DefaultCellEditor
 */
public class ComboBoxCellEditor<V>
                extends DefaultCellEditor
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a ComboBoxCellEditor with an empty combo box; the caller adds the items.
     */
    public ComboBoxCellEditor()
    {
        // A JComboBox is not editable by default, so only the added items can be chosen.
        super(new JComboBox<V>());
    }

    /**
     * Creates a ComboBoxCellEditor offering the enumeration values of a MIB object,
     * shown by their names.
     * 
     * @param objectType the MIB object, whose syntax is an enumeration
     */
    @SuppressWarnings("unchecked")
    public ComboBoxCellEditor(ObjectType objectType)
    {
        this();
        // One entry per enumeration value of the object's syntax: the Integer value and its name.
        List<Entry<Integer, String>> entryList = EditorUtilities.convertMibEnumToEntryList(objectType.getSyntax()
                        .getEnum());
        for (Entry<Integer, String> e : entryList)
        {
            // The items are the Integer values, not the names, so the edited cell gets an Integer.
            // The cast is unchecked, so V has to be Integer for callers to get the type they
            // expect.
            getComponent().addItem((V) e.getValue());
        }
        // Maps each Integer item back to its name whenever the list or the selected item is drawn.
        getComponent().setRenderer(new MapRenderer<Integer, String>(entryList));
    }

    /**
     * {@inheritDoc} overridden to return a JComboBox object
     */
    @SuppressWarnings("unchecked")
    @Override
    public JComboBox<V> getComponent()
    {
        return (JComboBox<V>) editorComponent;
    }
}
