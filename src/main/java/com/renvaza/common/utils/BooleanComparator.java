package com.renvaza.common.utils;

import java.util.Comparator;

/**
 * Compares booleans, false before true; null sorts first.
 */
public class BooleanComparator implements Comparator<Boolean> {

    @Override
    public int compare(Boolean b1, Boolean b2) {
        if (b1 == null || b2 == null) {
            return b1 == b2 ? 0 : (b1 == null ? -1 : 1);
        }
        return b1.compareTo(b2);
    }
}
