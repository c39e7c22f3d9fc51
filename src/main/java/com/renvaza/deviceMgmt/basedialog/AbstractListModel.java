package com.renvaza.deviceMgmt.basedialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A list model whose values can be moved to and from another list model, as the two lists of
 * {@link EntryDialog.EditorComponent} do (the possible and the dedicated values). Subclasses give the
 * values and decide where a value added is placed.
 */
@SuppressWarnings("serial")
public abstract class AbstractListModel extends javax.swing.AbstractListModel<Object> {

    private final List<Object> values = new ArrayList<Object>();

    /**
     * Creates an empty list model.
     */
    protected AbstractListModel() {
    }

    /**
     * Creates a list model holding the given values.
     *
     * @param values the initial values
     */
    protected AbstractListModel(Collection<?> values) {
        this.values.addAll(values);
    }

    @Override
    public int getSize() {
        return values.size();
    }

    @Override
    public Object getElementAt(int index) {
        return values.get(index);
    }

    /**
     * @return the values of the list, in their order
     */
    public List<Object> getValues() {
        // This is a read-only view of the live list, so it shows later additions and removals too.
        return Collections.unmodifiableList(values);
    }

    /**
     * Adds a value, unless the list holds it already.
     *
     * @param value the value to add
     */
    public void addElement(Object value) {
        // The duplicate check uses equals. The constructor does not apply this check.
        if (values.contains(value)) {
            return;
        }
        // The subclass's index is clamped to 0..size. With 3 values, 7 becomes 3 (the end) and -1
        // becomes 0.
        int index = Math.max(0, Math.min(getInsertIndex(value), values.size()));
        values.add(index, value);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Removes a value from the list.
     *
     * @param value the value to remove
     */
    public void removeElement(Object value) {
        // Only the first equal value is removed.
        int index = values.indexOf(value);
        if (index >= 0) {
            values.remove(index);
            fireIntervalRemoved(this, index, index);
        }
    }

    /**
     * Takes over all values of the other list: they are added to this list and removed from the other.
     *
     * @param other the list whose values move into this one
     */
    public void replaceValues(AbstractListModel other) {
        // Without this guard, a list moved into itself would re-add nothing and then clear itself.
        if (other == this) {
            return;
        }
        // A value this list already holds is not added twice, but clear() still removes it from
        // the other list.
        for (Object value : new ArrayList<Object>(other.values)) {
            addElement(value);
        }
        other.clear();
    }

    /**
     * Removes all values.
     */
    public void clear() {
        int size = values.size();
        if (size > 0) {
            values.clear();
            // One event covers the whole old range. The size is taken before clearing, so 4 values
            // give the interval 0..3.
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    /**
     * Decides where a value added is placed; by default at the end.
     *
     * @param value the value to add
     * @return the position of the value
     */
    protected int getInsertIndex(Object value) {
        return values.size();
    }
}
