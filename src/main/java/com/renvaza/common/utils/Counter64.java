package com.renvaza.common.utils;

import java.math.BigInteger;

public class Counter64 {

    public static final BigInteger MAX_VALUE = new BigInteger("18446744073709551615");
    public static final BigInteger MIN_VALUE = new BigInteger("0");
    private static final String CONST_2POW64_STRING = "18446744073709551616";
    private static final BigInteger CONST_2POW64_NUMBER = new BigInteger(CONST_2POW64_STRING);
    /**
     * Holds an unsigned 64-bit value between MIN_VALUE and MAX_VALUE.
     */
    private BigInteger value;

    /**
     * Constructor for the Counter64 object
     */
    public Counter64(BigInteger value) {
        // The value is stored as given.
        this.value = value;
    }

    /**
     * Konstruktor, der einen numerischen Wert entgegennimmt
     *
     * @param value ein numerischer Wert
     */
    public Counter64(long value) {
        // A negative long is read as its unsigned 64-bit pattern: adding 2^64 turns -1 into
        // 18446744073709551615, which is MAX_VALUE.
        if (value < 0) {
            this.value = CONST_2POW64_NUMBER.add(new BigInteger(Long.toString(value)));
        } else {
            this.value = new BigInteger(Long.toString(value));
        }
    }

    public String toString() {
        return getValue().toString();
    }

    /**
     * Compares the values of both counters
     */
    public int compareTo(Counter64 compareVal) {
        return getValue().compareTo(compareVal.getValue());
    }

    /**
     * Gets the Value attribute of the Counter64 object
     */
    public BigInteger getValue() {
        return this.value;
    }

    /**
     * Equals
     */
    public boolean equals(Object obj) {
        boolean result = false;

        if (null!=obj) {
            if (obj instanceof Counter64) {
                // Equality and hashCode both depend only on the BigInteger value, so equal
                // counters hash alike.
                result = (((Counter64)obj).getValue().equals(value));
            }
        }

        return result;
    }

    public int hashCode() {
        return value.hashCode();
    }

}
