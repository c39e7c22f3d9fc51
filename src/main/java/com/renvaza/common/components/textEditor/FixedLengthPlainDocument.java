package com.renvaza.common.components.textEditor;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that holds at most a fixed number of characters.
 */
public class FixedLengthPlainDocument extends PlainDocument {

    private final int maxLength;

    public FixedLengthPlainDocument(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
        if (s == null) {
            return;
        }
        if (getLength() + s.length() > maxLength) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, s, attributeSet);
    }
}
