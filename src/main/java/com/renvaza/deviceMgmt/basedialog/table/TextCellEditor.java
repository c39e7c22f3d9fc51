package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The TextCellEditor implements a TableCellEditor for JTextField.
 * 
 * @see DefaultCellEditor
 */
public class TextCellEditor<V extends Object>
                extends DefaultCellEditor
{
    private TextFieldFormat<V> format;

    /**
     * Constructor for the class
     * 
     * @param format the TextField format object
     */
    public TextCellEditor(TextFieldFormat<V> format)
    {
        // getComponent casts editorComponent to JTextField, so the editor must be built with one.
        super(new JTextField());
        // Goes through setFormat so that a null format fails at construction.
        setFormat(format);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable,
     * java.lang.Object, boolean, int, int)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellEditorComponent(JTable tab, Object value, boolean isSelected, int row, int column)
    {
        // The cast is unchecked under erasure, so a value of another type is not rejected here. It
        // reaches the format as is.
        format.setValue(getComponent(), (V) value);
        return editorComponent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue()
                    throws Editor.InvalidValueException
    {
        // An Editor.InvalidValueException from the format passes straight to the caller.
        return format.getValue(getComponent());
    }

    /**
     * {@inheritDoc} overridden to return a JTextField object
     */
    @Override
    public JTextField getComponent()
    {
        return (JTextField) editorComponent;
    }

    /**
     * Change the TextFieldFormat format, editor is changed on the next call to
     * getTableCellEditorComponent();
     * 
     * @param format
     */
    public void setFormat(TextFieldFormat<V> format)
    {
        // format is never null after this check, which getTableCellEditorComponent and
        // getCellEditorValue rely on.
        if (format == null)
        {
            throw new IllegalArgumentException("TextFieldFormat cannot be NULL");
        }
        this.format = format;
    }

    public TextFieldFormat<V> getFormat()
    {
        return format;
    }
}
