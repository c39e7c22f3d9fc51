/*
 * TimeTicks are unsigned values whose comparison and equality accept only TimeTicks. The string
 * constructor parses a long, and the superclass rejects values outside 0 to 4294967295.
 */
package com.renvaza.common.utils;

public class TimeTicks extends UnsignedNumber implements Comparable {

  public TimeTicks() {
  }

  public TimeTicks(String s) throws IllegalArgumentException,
                                    NumberFormatException
  {
    this( Long.parseLong(s) );
  }

  public TimeTicks(long v) {
    super(v);
  }

  /**
   * @throws ClassCastException if the specified object is not a TimeTicks.
   */
  public int compareTo (Object anotherLong) {
    return super.compareTo( (TimeTicks) anotherLong );
  }

  public boolean equals(Object obj) {
    if (obj instanceof TimeTicks) {
      return super.equals(obj);
    }
    return false;
  }
}
