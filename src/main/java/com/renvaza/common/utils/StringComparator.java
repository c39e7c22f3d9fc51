/*
 * Orders objects by their toString text, ignoring case, with null before any non-null object.
 */
package com.renvaza.common.utils;

import java.util.Comparator;

/**
 * Compares strings alphabetically, ignoring case first; null sorts first.
 */
public class StringComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        String s1 = o1.toString();
        String s2 = o2.toString();
        int result = s1.compareToIgnoreCase(s2);
        // The case-sensitive tie-break puts "A" before "a" rather than returning 0 for them.
        return result != 0 ? result : s1.compareTo(s2);
    }
}
