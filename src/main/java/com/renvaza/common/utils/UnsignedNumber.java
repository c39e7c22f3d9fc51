package com.renvaza.common.utils;

public abstract class UnsignedNumber extends Number implements Comparable{

  /**
   * 2^32 - 1, the largest 32-bit unsigned value.
   */
  public static final long MAX_VALUE = 4294967295L;
  public static final long MIN_VALUE = 0;

  private long value;

  /**
   * Leaves the value at 0.
   */
  public UnsignedNumber() {
  }

  public UnsignedNumber(int value) throws IllegalArgumentException {
    if (value < 0) { // an int can never exceed MAX_VALUE, so only the lower bound is checked
      throw new IllegalArgumentException("< 0");
    }
    this.value = value;
  }

  public UnsignedNumber(long value) throws IllegalArgumentException {
    if (value < MIN_VALUE) {
      throw new IllegalArgumentException(value+" < "+MIN_VALUE);
    }
    if (value > MAX_VALUE) {
      throw new IllegalArgumentException(value+" > "+MAX_VALUE);
    }
    this.value = value;
  }

  // Implements of the abstract methods of Number

  public double doubleValue() {
    return value;
  }

  public int intValue() {
    // Narrows the value, so anything above Integer.MAX_VALUE wraps: 4294967295 gives -1.
    return (int)value;
  }

  public float floatValue() {
    return value;
  }

  public long longValue() {
    return value;
  }

  public String toString() {
    return Long.toString(value);
  }

  public int compareTo(Object anotherLong) {
    long thisVal = this.value;
    long anotherVal = ((UnsignedNumber)anotherLong).value;
    return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
  }

  public int hashCode() {
    // Values never exceed 32 bits, so the high half is 0 and the hash is just the low 32 bits.
    return (int)(value ^ (value >> 32));
  }

  public boolean equals(Object obj) {
    if (obj instanceof UnsignedNumber) {
      return value == ((UnsignedNumber)obj).value;
    }
    return false;
  }

  /**
   * Converts value to a hex string representation. Output will be aligned to the given length
   * in hex digits (-1: shortest even length) and prefixed with zeros if necessary.
   * The separator string is inserted after each byte (two digits), except for the last one.
   */
  public static String toHexString(long value, int length, String separator) {
    StringBuffer s = new StringBuffer(Long.toHexString(value));

    if ( length == -1 ) {
      // -1 rounds up to an even digit count: 0xABC becomes "0ABC".
      length = s.length() + s.length() % 2;
    }

    for ( int i = s.length(); i < length; i++ ) {
      s.insert(0, "0");
    }

    // A length shorter than the digit count drops leading digits: 0x12345 with length 2 gives
    // "45".
    s.delete(0, s.length() - length);

    // Always delivers an upper case hexadecimal, lower case letters are not allowed

    StringBuffer sb = new StringBuffer();
    // The length must be even. An odd length makes the last two-character substring run past the
    // end and throw.
    for ( int i = 0; i < length; i = i + 2 ) {
      sb.append( s.substring(i, i+2).toUpperCase() );

      if ( i + 2 < length && separator != null ) {
        sb.append(separator);
      }
    }

    return sb.toString();
  }

  /** see also toHexString(long, int, String) */
  public String toHexString(int length, String separator) {
    return toHexString(this.value, length, separator);
  }  

}
