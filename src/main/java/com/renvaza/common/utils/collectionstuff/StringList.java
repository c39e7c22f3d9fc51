/*
 * Holds a list of strings that converts to and from one line of text. In that text each element is
 * wrapped in double quotes, any quote inside an element is doubled, and elements are joined by
 * commas. For example, a and b"c become "a","b""c". toString builds this form, and setFromString
 * reads it back with a two-state scanner.
 */
package com.renvaza.common.utils.collectionstuff;

import java.util.ArrayList;
import java.util.List;

public class StringList extends ArrayList<String> {
    public static final char   SEPARATOR_CHAR      = ',';
    public static final String QUOTATION_MARK_STR  = "\"";
    public static final char   QUOTATION_MARK_CHAR = QUOTATION_MARK_STR.charAt(0);
    
    public StringList() {
    }

    public StringList(String string) {
        setFromString(string);
    }

    public StringList(List<String> list) {
        super(list);
    }

    @Override
    public String toString()  {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            // The separator goes only between elements, so an empty list gives an empty string.
            if (i != 0) ret.append(SEPARATOR_CHAR);
            ret.append(quoteElement(get(i)));
        }
        return ret.toString();
    }

    /**	
        Setzt den Inhalt der Liste aus einem String.
        Die Elemente sind dabei in '"'-Zeichen eingeschlossen und abgetrennt
        wird jedes Element durch ','
        
        in Elementen sind die Zeichen '"' maskiert zu '""'
        
        Zeichen ausserhalb der '"' werden beim Einlesen ignoriert
     */		
    public final void setFromString(String list) {
        // Parsing replaces the current content rather than appending to it.
        clear();
        
        // Zwei Zustaende beim Parsen
        final int STATE_TOPLEVEL      = 0;
        final int STATE_IN_QUOTATION  = 1;
        
        int state = STATE_TOPLEVEL;  // der Anfangszustand
        int startQuotePos = -1;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            // Looks one character ahead, using '\0' past the end, so that a quote at the very end
            // of the text closes an element.
            char nextChar = (i + 1 == list.length()) ? '\0' : list.charAt(i + 1); 
            switch (state) {
                case STATE_TOPLEVEL :
                    if (c == QUOTATION_MARK_CHAR) {
                        // Remembers where the opening quote is, so the substring taken later
                        // leaves it out.
                        startQuotePos = i;
                        state = STATE_IN_QUOTATION;
                    }
                    break;
                case STATE_IN_QUOTATION :
                    if (c == QUOTATION_MARK_CHAR) {
                        if (nextChar == QUOTATION_MARK_CHAR) {
                            // Skips the second quote of a pair and stays inside the element. For
                            // "a""b", the pair at positions 2 and 3 is skipped, the quote at 5
                            // closes the element, and a""b is then turned into a"b.
                            i++;  // ein 'maskiertes' Anfuehrungszeichen
                            break;
                        }
                        else {
                            int endQuotePos = i;
                            // Text outside quotes, commas included, is never read. An element
                            // whose closing quote never comes is not added.
                            String str = list.substring(startQuotePos+1, endQuotePos);
                            // alle maskierten '"' wieder auf 'normale' '"' setzen
                            str = str.replaceAll(QUOTATION_MARK_STR + QUOTATION_MARK_STR, QUOTATION_MARK_STR);
                            add(str);
                            state = STATE_TOPLEVEL;
                        }
                    }
                    break;
                default :
                    return;
            }
        }
    }
    
    private String quoteElement(String element) {
        StringBuilder ret = new StringBuilder();
        ret.append(QUOTATION_MARK_CHAR);
        // replaceAll takes a regex, but '"' has no special meaning in one, so the match is
        // literal.
        ret.append(element.replaceAll(QUOTATION_MARK_STR, QUOTATION_MARK_STR + QUOTATION_MARK_STR));
        ret.append(QUOTATION_MARK_CHAR);
        return ret.toString();
    }
}
