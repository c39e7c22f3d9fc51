package com.renvaza.common.utils;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Compares numbers of any Number class by value; null sorts first.
 */
public class NumberComparator implements Comparator<Number> {

    @Override
    public int compare(Number n1, Number n2) {
        if (n1 == null || n2 == null) {
            // Two nulls compare equal; a single null is the smaller value.
            return n1 == n2 ? 0 : (n1 == null ? -1 : 1);
        }
        try {
            // Parsing toString() into BigDecimal keeps exact order where double would round, e.g.
            // Long.MAX_VALUE against Long.MAX_VALUE - 1.
            return new BigDecimal(n1.toString()).compareTo(new BigDecimal(n2.toString()));
        } catch (NumberFormatException e) {
            // NaN and infinities have no BigDecimal form, so they fall back to double ordering.
            return Double.compare(n1.doubleValue(), n2.doubleValue());
        }
    }
}
