/*
 * Swing document that admits only integer text: each insert is checked against an optional length
 * limit, applied, then undone if the whole text no longer parses as a signed int or an unsigned
 * 32-bit value.
 */
package com.renvaza.common.components.textEditor;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument {
    /**
     * When false, a leading minus is refused and values up to 4294967295 are allowed.
     */
    private boolean signed = true;
    /**
     * Zero or less means no limit; otherwise it is the count of characters, not counting a minus
     * sign.
     */
    private int fixedLength = 0;

    public IntegerDocument() {
        super();
    }

    public void setFixedLength(int fixedLength) {
    	this.fixedLength = fixedLength;
    }

    public void setSigned(boolean signed) {
    	this.signed = signed;
    }

    @Override
    public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
        if ((s == null) || (s.length() == 0)) {
            return;
        }
        if (fixedLength > 0) {
        	int maxlen = fixedLength;
        	// A minus already in the document, or one leading the insert, earns one extra
        	// character, so a limit of 3 allows "-123".
        	if (signed && (getText(0, 1).equals("-") || s.substring(0, 1).equals("-"))) {
        		maxlen++;
        	}
            if ((getLength() + s.length()) > maxlen) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.insertString(offset, s, attributeSet);

        try {
            String text = getText(0, getLength());
            if (!signed && text.substring(0,1).equals("-")) {
                super.remove(offset, s.length());
            } else if (signed && text.equals("-")) {
                return;
            } else if (signed) {
	            Integer.parseInt(text);
            } else {
	            long val = Long.parseLong(text);
	            if (val <= 0xFFFFFFFFL)
	            	return;
	            super.remove(offset, s.length());
            }
        } catch (Exception exception) {
            super.remove(offset, s.length());
        }
    }
}
