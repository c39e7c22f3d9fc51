package com.renvaza.deviceMgmt.basedialog.renderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A list cell renderer (for combo boxes and lists) whose items are values:
 * each value is shown by the display value of its {@link Entry}. A value
 * without an entry is shown as it is.
 *
 * @param <V> the type of the values
 * @param <D> the type of the display values
 */
public class MapRenderer<V, D> extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Raw Entry so that entry lists with any type arguments can be passed. The constructor copies
     * the list, so later changes to the caller's list are not seen.
     */
    private final List<Entry> entries;

    /**
     * @param entries the values and what is shown for each
     */
    public MapRenderer(List<? extends Entry> entries) {
        this.entries = new ArrayList<Entry>(entries);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The default renderer gets the display value instead of the item, so the list model keeps
        // the raw values while the cell shows their names.
        return super.getListCellRendererComponent(list, getDisplayValue(value), index, isSelected, cellHasFocus);
    }

    /**
     * @param value a value
     * @return what is shown for the value: the display value of its entry,
     * the value itself if it has no entry, an empty text for null
     */
    public Object getDisplayValue(Object value) {
        if (value == null) {
            return "";
        }
        // Linear search using value.equals. The first entry with an equal value wins, and an
        // Integer 1 does not match a Long 1.
        for (Entry entry : entries) {
            if (value.equals(entry.getValue())) {
                return entry.getDisplayValue();
            }
        }
        return value;
    }
}
