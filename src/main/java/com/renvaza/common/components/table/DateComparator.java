package com.renvaza.common.components.table;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * Compares Date and Calendar values by their point in time; null sorts first.
 */
public class DateComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            // Two nulls compare equal, and a single null sorts first. Any value that is neither a
            // Calendar nor a Date fails with ClassCastException in millis.
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        return Long.compare(millis(o1), millis(o2));
    }

    private static long millis(Object value) {
        return value instanceof Calendar ? ((Calendar) value).getTimeInMillis() : ((Date) value).getTime();
    }
}
