package com.renvaza.common.components.table;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Individual dataset for AlphaNumericComparator.
 * 
 * Input strings are tokenized into runs of digits and runs of non-digits.
 * The data tokens are stored as Strings and numbers are stored as BigDecimal.
 * 
 * @see com.renvaza.common.components.table.AlphaNumericComparator
 */
public class AlphaNumericCompareData {
	/**
	 * Stays null for a null input string; sortDataToString checks for that.
	 */
	List<Comparable> sortValues;
	protected String data;

	private enum State {
		Unset, Digits, Alphas
	}
	
    public AlphaNumericCompareData(String aData) {
        data = aData;
        parse();
    }

    /**
     * Parses the string
     */
    protected void parse() {
        char ch;
        State state = State.Unset;
        StringBuilder sb = new StringBuilder();
        if (data==null) {
        	return;
        }
        
        sortValues = new ArrayList<Comparable>();
        int i = 0;
        // Each switch between a digit run and a non-digit run flushes the buffer, and reaching the
        // end flushes the last run.
        while (true) {
            if (i >= data.length()) {
                store(state, sb.toString());                
                break;
            }
            ch = data.charAt(i);
            i++;
            if (Character.isDigit(ch)) {
                if (state != State.Digits) {
                    // On the first character the state is Unset and the buffer is empty, so this
                    // store does nothing.
                    store(state, sb.toString());
                    state = State.Digits;
                    sb = new StringBuilder();
                }
            } else {
                if (state != State.Alphas) {
                    store(state, sb.toString());
                    state = State.Alphas;
                    sb = new StringBuilder();
                }
            }
            sb.append(ch);
        }
    }

    /**
     * Stores tokenized data.
     * Not stored elements are: 
     * <ul>
     * <li> empty strings
     * <li> single characters that are not alphanumeric
     * </ul>
     * Number storage uses BigDecimal to store numbers.
     * 
     * @param state digit or word
     * @param s the str
     */
    private void store(State state, String s) {
        // Skip empty tokens
        if (s.length() == 0) {
            return;
        }
        
        // Skip single separator characters
        if (s.length() == 1) {
            // A non-digit run is dropped only when it is one character long, so "10-20" gives 10
            // and 20, but "a-10" keeps "a-".
            char c = s.charAt(0);
            if (!Character.isLetterOrDigit(c)) {
                return;
            }
        }
        
        if (state == State.Digits) {
            // A digit run holds only digits, so the result is a whole number, and "007" compares
            // equal to "7".
            BigDecimal l = new BigDecimal(s);
            sortValues.add(l);
        } else {
            sortValues.add(s);
        }
        
    }

    @Override
    public String toString() {
        return data;
    }

    /**
     * Lists the tokens in quotes, separated by spaces, such as 'a-' '10'; empty for null input.
     */
    public String sortDataToString() {
        StringBuilder sb = new StringBuilder();
        if (sortValues!=null) {
	        for (Comparable c : sortValues) {
	            if (sb.length()>0) {
	                sb.append(" ");
	            }
	            sb.append("'");
	            sb.append(c.toString());
	            sb.append("'");
	        }
        }
        return sb.toString();
    }
}
