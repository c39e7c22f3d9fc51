/*
 * A text field backed by a FixedLengthPlainDocument; the second constructor sets the display
 * columns apart from that length.
 */
package com.renvaza.common.components.textEditor;

import javax.swing.JTextField;

public class FixedLengthTextField extends JTextField {

    public FixedLengthTextField(int length) {
        super(new FixedLengthPlainDocument(length), null, length);
    }

    public FixedLengthTextField(int column, int length) {
        super(new FixedLengthPlainDocument(length), null, column);
    }

}
