/*
 * Makes a JComboBox usable as an Editor: getValue and setValue work directly on the selected item.
 * The nested ComboBoxEditor2 routes both calls through a ComboBoxConverter, so the box shows
 * display items while the editor exchanges converted values. Constructors fill the items from a
 * list, a MibEnum, a renderer or a model.
 */
package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.basedialog.renderer.MapRenderer;
import com.renvaza.network.mib.MibEnum;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class ComboBoxEditor<V> extends JComboBox implements Editor {

    public ComboBoxEditor(List<V> entryList) {
        // A null list leaves the box empty.
        if (entryList == null) {
            return;
        }
        for (V e : entryList) {
            addItem(e);
        }
    }

    public ComboBoxEditor(MibEnum enumList) {
        // Adds each entry's value as an item and installs a MapRenderer built from the same
        // entries.
        List<Entry<Integer, String>> entryList = EditorUtilities.convertMibEnumToEntryList(enumList);
        for (Entry<Integer, String> e : entryList) {
            addItem(e.getValue());
        }
        setRenderer(new MapRenderer<Integer, String>(entryList));
    }

    public ComboBoxEditor() {
    }

    public ComboBoxEditor(ListCellRenderer renderer) {
        setRenderer(renderer);
    }

    public ComboBoxEditor(ComboBoxModel dataModel) {
        super(dataModel);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public Object getValue() throws InvalidValueException {
        return getSelectedItem();
    }

    @Override
    public void setValue(Object value) throws InvalidValueException {
        // Setting must happen on the event dispatch thread, which is checked only when assertions
        // are enabled.
        assert EventQueue.isDispatchThread();
        setSelectedItem(value);
    }

    public static class ComboBoxEditor2<V, I> extends ComboBoxEditor<V> {

        private ComboBoxConverter<I> converter;

        public ComboBoxEditor2(List<V> entryList, ComboBoxConverter<I> converter) {
            super(entryList);
            // Only this constructor rejects a null converter. The no-argument constructor leaves
            // it null until setConverter is called, and getValue and setValue need it.
            if (converter == null) {
                throw new IllegalArgumentException("Converter cannot be NULL");
            }
            this.converter = converter;
        }

        public ComboBoxEditor2() {
            super();
        }

        private void addEnumStrings(MibEnum enumList) {
            if (enumList == null) {
                return;
            }
            for (MibEnum.Entry e : enumList.getEnumList()) {
                // Each label is added through an unchecked cast to V, which fits when V is String.
                addItem((V) e.getStringValue());
            }
        }

        public void setEnumStrings(MibEnum enumList) {
            // Clears the box first, so repeated calls replace the items instead of appending to
            // them.
            removeAllItems();
            addEnumStrings(enumList);
        }

        public void setEntryList(List<V> entryList) {
            removeAllItems();
            for (V e : entryList) {
                addItem(e);
            }
        }

        public void setConverter(ComboBoxConverter<I> converter) {
            this.converter = converter;
        }

        public ComboBoxConverter getConverter() {
            return this.converter;
        }

        @Override
        public Object getValue() throws InvalidValueException {
            // Returns the converter's parsed value, not the raw selected item.
            return converter.getSelectedItem(this);
        }

        @Override
        public void setValue(Object value) throws InvalidValueException {
            assert EventQueue.isDispatchThread();
            converter.setSelectedItem(this, (I) value);
        }

    }
}
