package com.renvaza.common.utils;

public class Counter extends UnsignedNumber implements Comparable {

    /**
     * Constructor for the Counter object
     */
    public Counter() {
        super();
    }


    /**
     * Konstruktor, der einen numerischen Integer-Wert als String erwartet.
     *
     * @param string  ein numerischer Integerwert als String
     * @throws IllegalArgumentException Argument ist kein gueltiger unsigned Integer
     * @throws NumberFormatException    String kann nicht in einen numerischen Wert konvertiert
     *                                  werden
     */
    public Counter(String string) throws IllegalArgumentException, NumberFormatException {
        // Non-numeric or null text throws NumberFormatException from Long.parseLong.
        this(Long.parseLong(string));
    }


    /**
     * Konstruktor, der einen numerischen Wert entgegennimmt
     *
     * @param value ein numerischer Wert
     * @throws IllegalArgumentException Argument ist kein gueltiger unsigned Integer
     */
    public Counter(long value) throws IllegalArgumentException {
        super(value);
    }


    /**
     * Comparable interface
     */
    public int compareTo(Object anotherLong) {
        // Comparing with anything but a Counter throws ClassCastException.
        return super.compareTo((Counter)anotherLong);
    }

    /**
     * Equals
     */
    public boolean equals(Object obj) {
        // A Gauge holding the same number is never equal to a Counter.
        if (obj instanceof Counter)
            return super.equals(obj);
        else
            return false;
    }

}
