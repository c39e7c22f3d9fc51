package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.deviceMgmt.basedialog.BaseElementInterface;

import javax.swing.JComponent;

/**
 * An Editor is a view component that shows and edits one value of a form,
 * e.g. one attribute of a record.
 * <p>
 * The Editor itself is the component placed on the form ({@link #getComponent()});
 * it converts between the value (as the MIB object holds it) and what the user
 * sees. A value the user has typed that cannot be converted, or that is out of
 * its range, is refused with an {@link InvalidValueException}.
 */
public interface Editor {

    /**
     * @return the component showing the value
     */
    public JComponent getComponent();

    /**
     * Returns the value the user has edited.
     *
     * @return the value
     * @throws InvalidValueException if the edited text is not a valid value
     */
    public Object getValue() throws InvalidValueException;

    /**
     * Shows a value in this editor.
     *
     * @param value the value to show, may be null
     * @throws InvalidValueException if the value cannot be shown
     */
    public void setValue(Object value) throws InvalidValueException;

    /**
     * @return whether the user may edit the value
     */
    public boolean isEnabled();

    /**
     * @param enabled whether the user may edit the value
     */
    public void setEnabled(boolean enabled);

    /**
     * Thrown when a value cannot be taken over from or into an editor. The cause
     * tells why (e.g. a {@link com.renvaza.network.mib.ValueOutOfRangeException}
     * or a {@link com.renvaza.network.mib.NotConvertableException}); the source
     * is the element (column or field) whose value was refused, set by the one who
     * knows it, so that the error message can name it.
     */
    public static class InvalidValueException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        /**
         * Not set by the constructors. A caller that knows the element sets it later, so that the
         * message can name it; it is null until then.
         */
        private BaseElementInterface source;

        public InvalidValueException() {
            // Without a cause, the message can only say that the value was refused.
            super();
        }

        /**
         * The cause tells a range error from a conversion error.
         */
        public InvalidValueException(Throwable cause) {
            super(cause);
        }

        /**
         * @return the element whose value was refused, or null if it is not known
         */
        public BaseElementInterface getSource() {
            return source;
        }

        /**
         * @param source the element whose value was refused
         */
        public void setSource(BaseElementInterface source) {
            this.source = source;
        }
    }
}
