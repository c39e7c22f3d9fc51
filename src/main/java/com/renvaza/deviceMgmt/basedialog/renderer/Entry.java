package com.renvaza.deviceMgmt.basedialog.renderer;

/**
 * A value together with the text shown for it, e.g. an enumeration value
 * of a MIB object and its name.
 *
 * @param <V> the type of the value
 * @param <D> the type of what is shown for the value
 */
public class Entry<V, D> {

    private final V value;
    private final D displayValue;

    /**
     * @param value the value
     * @param displayValue what is shown for the value
     */
    public Entry(V value, D displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

    /**
     * @return the value
     */
    public V getValue() {
        return value;
    }

    /**
     * @return what is shown for the value
     */
    public D getDisplayValue() {
        return displayValue;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null display value into the text "null" instead of throwing.
        return String.valueOf(displayValue);
    }
}
