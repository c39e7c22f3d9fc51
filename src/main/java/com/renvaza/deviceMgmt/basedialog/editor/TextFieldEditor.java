package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JTextField;

/**
 * A TextFieldEditor is a view component of a {@link TextFieldFormat}.
 * The underlying {@link TextFieldFormat} provides the effective editing and 
 * formatting behavior of this TextFieldEditor.
 *
 * @param <V> the type of the underlying value of this TextFieldEditor
 */
public class TextFieldEditor<V> extends JTextField implements Editor {
	
	/**
	 * Default number of columns.
	 */
	private static int DEFAULT_COLUMNS = 20;
	
	/**
	 * The TextFieldFormat of this TextFieldEditor.
	 */
	private TextFieldFormat<V> format;
    
    /**
     * {@inheritDoc}
     * <p>
     * This method is overridden so that the return type can be
     * a JTextField.
     */
    @Override
    public JTextField getComponent() {
        return this;
    }

	/**
	 * {@inheritDoc}
	 * @throws InvalidValueException 
	 */
	@Override
	public V getValue() throws InvalidValueException {
		return format.getValue(this);
	}


	/**
	 * {@inheritDoc}
	 * This method returns the preferred size for this component.
	 */
	@Override
	public Dimension getMinimumSize() {
		// The minimum size is the same as the preferred size, so layouts cannot shrink the field
		// below its column width.
		return this.getPreferredSize();
	}
	
	/**
	 * This method passes the given object to the format, which shows it
	 * in this component.
	 * 
	 * @param value the object to use as the value of this component
	 * @throws InvalidValueException if the format rejects the value
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object value) throws InvalidValueException {
		assert EventQueue.isDispatchThread();
		// Because of erasure this cast does no runtime check. A value of the wrong type surfaces
		// as a ClassCastException inside the format, not here.
		format.setValue(this, (V)value);
	}

    /**
     * @return The enabled state of this component is returned as the editable state
     */
    @Override
    public boolean isEnabled() {
        // Enabled state is mapped to editability, so a "disabled" field still shows its text and
        // allows selection.
        return super.isEditable();
    }
    
    /**
     * Sets the components enabled state with the editable state
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEditable(enabled);
    }
    
    
	public TextFieldEditor(TextFieldFormat<V> format) {
		super();
		// Columns are set before the format's init runs, so a format may override the default
		// width.
		setColumns(DEFAULT_COLUMNS);
		setFormat(format);
	}

	/**
	 * Sets the {@link TextFieldFormat} of this TextFieldEditor.
	 * 
	 * @param aFormat The TextFieldFormat to be set.
	 */
	public void setFormat(TextFieldFormat<V> aFormat) {
		// A null format is rejected. Every format that is set is initialised against this field.
		if (aFormat == null) {
			throw new IllegalArgumentException("TextFieldFormat cannot be NULL");
		}
		this.format = aFormat;
		aFormat.init(this);
	}
	
	/**
	 * Gets the {@link TextFieldFormat} of this TextFieldEditor.
	 * 
	 * @return The TextFieldFormat of this TextFieldEditor.
	 */
	public TextFieldFormat<V> getFormat() {
		return format;
	}

	/**
	 * Creates a new instance of TextFieldEditor with a TextFieldFormat for the 
	 * representation of a BridgeID.
	 * 
	 * @return a TextFieldEditor for a BridgeID
	 */
	public static TextFieldEditor<OctetString> createBridgeIdTextEditor() {
        // Every BridgeId editor shares the single BRIDGE_ID_FORMAT instance. The other factories
        // each create a new format.
        return new TextFieldEditor<OctetString>(TextFieldFormat.BRIDGE_ID_FORMAT);
    }
	
	public static TextFieldEditor<OctetString> createBridgePriorityTextEditor() {
		return new TextFieldEditor<OctetString>(new TextFieldFormat.BridgePriorityFormat());
	}
	
	public static TextFieldEditor<Number> createPortFormatTextEditor(AbstractContainer ac) {
		return new TextFieldEditor<Number>(new TextFieldFormat.PortFormat(ac));
	}

	public static TextFieldEditor<OctetString> createPortIdFormatTextEditor(AbstractContainer ac) {
		return new TextFieldEditor<OctetString>(new TextFieldFormat.PortIdFormat(ac));
	}
	
	public static TextFieldEditor<OctetString> createOctetStringTextEditor(int startPos, int length) {
		return new TextFieldEditor<OctetString>(new TextFieldFormat.OctetStringFormat(startPos, length));
	}
	
	public static TextFieldEditor<OctetString> createSubStringEditor(String startToken, String endToken) {
		return new TextFieldEditor<OctetString>(new TextFieldFormat.SubStringFormat(startToken, endToken));
	}
	
	public static TextFieldEditor<TimeTicks> createTimeTicksEditor() {
		return new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat());
	}
	
}
