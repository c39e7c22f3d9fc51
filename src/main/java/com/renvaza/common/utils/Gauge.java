package com.renvaza.common.utils;

public class Gauge extends UnsignedNumber implements Comparable {

    /**
     * Konstante, die den Integer(0) als Gauge entgegennimmt.
     */
    public static final Gauge ZERO = new Gauge(0L);


    /**
     * Konstante, die den maximalen Integer(4294967295) als Gauge entgegennimmt.
     */
    public static final Gauge MAX_VALUE = new Gauge(4294967295L);


    /**
     * Constructor for the Gauge object
     */
    public Gauge() {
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
    public Gauge(String string) throws NumberFormatException {
        // Non-numeric or null text throws NumberFormatException from Long.parseLong.
        super(Long.parseLong(string));
    }


    /**
     * Konstruktor, der einen numerischen Wert entgegennimmt
     *
     * @param value ein numerischer Wert
     * @throws IllegalArgumentException Argument ist kein gueltiger unsigned Integer
     */
    public Gauge(long value) throws IllegalArgumentException {
        super(value);
    }


    /**
     * Konstruktor, der ein Integer-Objekt entgegennimmt
     *
     * @param integer  ein Integerwert als Java Integer-Object
     * @throws IllegalArgumentException Argument ist kein gueltiger unsigned Integer
     */
    public Gauge(Integer integer) throws IllegalArgumentException {
        // A null Integer throws NullPointerException; the value is widened to long unchanged, so
        // its sign is kept.
        super(integer.longValue());
    }


    /**
     * Comparable interface
     */
    public int compareTo(Object anotherLong) {
        // Comparing with anything but a Gauge throws ClassCastException.
        return super.compareTo((Gauge)anotherLong);
    }

    /**
     * Equals
     */
    public boolean equals(Object obj) {
        // A Counter holding the same number is never equal to a Gauge.
        if (obj instanceof Gauge)
            return super.equals(obj);
        else
            return false;
    }

}
