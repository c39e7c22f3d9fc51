/*
 * Restricts text to hex digits grouped in pairs with a separator at offsets 2, 5, 8 and so on. In
 * insert mode, each inserted digit away from the end causes the whole text to be regrouped. In
 * overwrite mode, set by a template string, digits replace characters and removals only move the
 * caret.
 */
package com.renvaza.common.components.textEditor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class HexDocument extends PlainDocument {
    private String separator = ":";
    /**
     * Maximum number of digits, not characters; 0 means no limit.
     */
    private int maxLength = 0;
    private String initString;
    private JTextComponent textComponent;
    /**
     * True only when built with a non-null template string.
     */
    private boolean overwriteMode = false;

    public HexDocument(JTextComponent tc, String separator) {
        super();
        this.textComponent = tc;
        this.separator = separator;
    }

    public HexDocument(JTextComponent tc, String initString, int maxLength) {
        this(tc, ":");
        this.initString = initString;
        setMaxLength(maxLength);

        // Exceptions from the initial insert of the template are ignored.
        if (initString != null)
            overwriteMode = true;
        try {
            insertString(0, initString, null);
        } catch (Exception ex) {
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String s, AttributeSet as) throws BadLocationException {

        // An exact match of the template is inserted unfiltered, so the initial text can contain
        // any characters.
        if (initString != null && s.equals(initString)) {
            super.insertString(offset, s, as);
            return;
        }

        if (maxLength != 0 && !overwriteMode) {
            // Digits are estimated as length minus length/3: "AB:CD" has 4, so with maxLength 4
            // the whole insert is refused. The check is made once per call.
            int sepCount = getLength() / 3;
            if (getLength() - sepCount >= maxLength)
                return;
        }

        for (int i = 0; i < s.length(); i++) {
            String t = s.substring(i, i + 1);
            if (overwriteMode) {
                if (Character.isWhitespace(t.charAt(0))) {
                    offset++;
                    continue;
                }

            } else if (t.equals(separator)) {
                super.insertString(offset, separator, as);
                offset++;
                continue;
            }

            try {
                Integer.parseInt(t, 16);
            } catch (Exception ex) {
                // A non-hex character stops the insert; characters already placed in this call
                // remain.
                return;
            }

            int newOffset = offset;

            // A digit typed at a separator offset goes one position further, after the separator.
            if (atSeparator(offset)) {
                newOffset++;
                if (!overwriteMode)
                    super.insertString(offset, separator, as);
                try {
                    textComponent.setCaretPosition(newOffset);
                } catch (IllegalArgumentException e) {
                }
            }

            if (overwriteMode) {
                // In overwrite mode the digit replaces the character under it.
                super.remove(newOffset, 1);
            }

            super.insertString(newOffset, t, as);

            if (!overwriteMode)
                if (offset + 1 < getLength()) {
                    // Separators are stripped and placed again after every two digits while more
                    // digits follow: inserting "E" at 0 into "AB:CD" gives "EAB:CD", then
                    // "EA:BC:D" with the caret at 1.
                    String st = getText(0, getLength());
                    super.remove(0, getLength());
                    int pos = 0;
                    for (int j = 0; j < st.length(); j++) {
                        String ch = st.substring(j, j + 1);
                        if (!ch.equals(separator)) {
                            super.insertString(pos, ch, as);
                            pos++;
                            if (atSeparator(pos) && st.substring(j + 1).replace(separator, "").length() > 0) {
                                super.insertString(pos, separator, as);
                                pos++;
                            }
                        }
                    }
                    textComponent.setCaretPosition(offset + (atSeparator(offset) ? 2 : 1));
                }

            offset++;
        }
    }

    /**
     * In overwrite mode nothing is deleted; the caret moves back, skipping one more at a separator
     * offset.
     */
    public void remove(int offset, int length) throws BadLocationException {
        if (!overwriteMode)
            super.remove(offset, length);
        else if (atSeparator(offset))
            textComponent.setCaretPosition(offset - 1);
        else
            textComponent.setCaretPosition(offset);
    }

    /**
     * Offsets 2, 5, 8 and so on, where (offset + 1) is divisible by 3.
     */
    public static boolean atSeparator(int offset) {
        return ((offset + 1) % 3 == 0);
    }

}
