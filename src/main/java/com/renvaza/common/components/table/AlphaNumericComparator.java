package com.renvaza.common.components.table;

import java.util.Comparator;

/**
 * Comparator for data sets of mixed text/numbers. 
 * 
 * Each data set holds a list of tokens, split where digits and non-digits meet.
 * Each token is either of type number or text.
 * 
 * The data sets are then compared one by one. 
 * Should the datatype differ, the so called number type takes precedence and is shifted to the left.
 * When both tokens are of same type, the values of both datatypes are compared.
 *  
 * @see com.renvaza.common.components.table.AlphaNumericCompareData
 */
public class AlphaNumericComparator implements Comparator<AlphaNumericCompareData> {

    /**
     * Compares the tokens (words, numbers) of both data sets one by one,
     * where precedence is given to numbers.
     */
    @Override
    public int compare(AlphaNumericCompareData o1, AlphaNumericCompareData o2) {
        // Only positions present in both sets are compared here.
        int maxValues = Math.min(o1.sortValues.size(), o2.sortValues.size());
        for (int i = 0; i < maxValues; i++) {
            Comparable d1 = o1.sortValues.get(i);
            Comparable d2 = o2.sortValues.get(i);

            // At one position a number sorts before text, so "7b" precedes "b7".
            if (d1 instanceof Number && !(d2 instanceof Number)) {
                return -1;
            }
            if (!(d1 instanceof Number) && d2 instanceof Number) {
                return 1;
            }

            // Both tokens now have the same type. Example: "a9" and "a10" tie on "a", then 9 < 10
            // puts "a9" first.
            int compare = d1.compareTo(d2);
            if (compare < 0) {
                return -1;
            }
            if (compare > 0) {
                return 1;
            }
        }
        // All common values are the same. The data set with fewer tokens
        // sorts first.
        int size = o1.sortValues.size() - o2.sortValues.size();
        // Only the sign of this size difference counts, not its magnitude.
        return size;
    }
}
