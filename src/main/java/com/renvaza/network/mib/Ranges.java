/*
 * Holds a set of allowed values as Range entries, each either one exact value or an inclusive
 * lower..upper interval whose upper bound is a nullable Long. check accepts a value as soon as any
 * entry matches, comparing Numbers by their long value and OctetStrings by their length, and
 * throws otherwise. The other methods summarize the entries: whether any interval exists, whether
 * exactly one exact value is stored, the largest bound, and a text form joined by "|".
 */
package com.renvaza.network.mib;

import com.renvaza.common.utils.OctetString;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Enth&auml;lt eine Reihe von Ranges unterschiedlicher
 * Zahlenformate (Gro&szlig;e Integer, normale Integer,
 * oder Octet basierend auf Strings).
 *
 */
public class Ranges implements Serializable
{
    /**
     * Entries keep insertion order; check tests them in this order and stops at the first match.
     */
    private Vector<Range> rangeVector = new Vector();

    public Ranges()
    {
    }

    public Ranges(Range range)
    {
        add(range);
    }

    /**
     * Builds a set with a single exact entry, so hasFixedSize returns true for it.
     */
    public Ranges(int size)
    {
        this(new Range(size));
    }

    /**
     * Read-only view backed by the vector, so entries added later through add show up in it.
     */
    public List<Range> getUnmodifiableRangeList()
    {
        return Collections.unmodifiableList(this.rangeVector);
    }

    public void check(Object value) throws ValueOutOfRangeException
    {
        Iterator<Range> it = this.rangeVector.iterator();
        while (it.hasNext())
        {
            Range range = it.next();
            // An entry without upper bound counts as exact and needs equality; an entry with one
            // goes through the inclusive interval test.
            if (range.isAbsolut())
            {
                if (range.hasValue(value))
                {
                    return;
                }
            }
            else
            {
                if (range.isBetween(value))
                {
                    return;
                }
            }
        }
        // Reached when no entry matched, which includes an empty set; the exception carries this
        // set.
        throw new ValueOutOfRangeException(this);
    }

    /**
     * True only when at least one entry has an upper bound; a set made only of exact values gives
     * false.
     */
    public boolean hasRanges()
    {
        for (Range r : rangeVector)
        {
            if(r.isAbsolut() == false)
            {
                return true;
            }
        }

        return false;
    }

    public void add(Range range)
    {
        this.rangeVector.add(range);
    }

    /**
     * Returns the largest of all exact values and upper bounds, or null when the set is empty.
     * Example: entries 4 and 0..255 seed the result with 4, the exact 4 leaves it unchanged, then
     * the interval's upper bound 255 replaces it.
     */
    public Long getMax()
    {
        Long maxLength = null;

        for(Range range: rangeVector)
        {
            Long upper = range.getUpperValue();
            if (maxLength == null)
            {
                // Seeds with the first entry's lower value; for an interval its upper bound is
                // compared right afterwards.
                maxLength = range.value;
            }
            if (upper == null)
            {
                if (maxLength.compareTo(range.value) < 0)
                {
                    maxLength = range.value;
                }
                continue;
            }

            if (maxLength.compareTo(upper) < 0)
            {
                maxLength = upper;
            }
        }
        return maxLength;
    }

    public Ranges(Range[] range)
    {
        for (int i = 0; i < range.length; i++)
        {
            add(range[i]);
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        if(this.rangeVector != null)
        {
        	Iterator<Range> it = this.rangeVector.iterator();
            while (it.hasNext())
            {
            	sb.append(it.next().toString());
            	if(it.hasNext())
            	{
            		sb.append("|");
            	}
            }
        }

        return sb.toString();
    }

	/**
	 * True only for exactly one entry without upper bound, as from Ranges(8); two exact entries or
	 * one interval give false.
	 */
	public boolean hasFixedSize()
	{
		return this.rangeVector.size() == 1 ? 
				this.rangeVector.get(0).isAbsolut() : false;
	}


	public static class Range implements Serializable
    {
        private long value;
        private Long upperValue;

        public Range(long value)
        {
            this.value = value;
        }

        boolean isAbsolut()
        {
            return this.upperValue == null;
        }

        public long getValue()
        {
            return value;
        }

        public Long getUpperValue()
        {
            return upperValue;
        }

        public Range(long lowerValue, long upperValue)
        {
            this(lowerValue);
            setUpperValue(upperValue);
        }

        /**
         * A null upper bound here leaves the entry exact.
         */
        public Range(long lowerValue, Long upperValue)
        {
            this(lowerValue);
            this.upperValue = upperValue;
        }

        public void setUpperValue(long upperValue)
        {
            this.upperValue = new Long(upperValue);
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer(Long.toString(this.value));
            if (this.upperValue != null)
            {
                sb.append("..").append(this.upperValue);
            }
            return sb.toString();
        }

        /**
         * A Number is truncated by longValue, so 3.7 matches an exact entry of 3.
         */
        boolean hasValue(Object testValue)
        {
            if (testValue instanceof Number)
            {
                long intValue = ((Number)testValue).longValue();
                return (this.value == intValue);

            }
            else if (testValue instanceof OctetString)
            {
                OctetString octetString = (OctetString)testValue;
                return (this.value == octetString.getLength());
            }

            return false;
        }

        /**
         * Bounds are inclusive: 0..255 accepts 0 and 255 but not 256, and OctetStrings are judged
         * by their length. Values of any other type pass.
         */
        boolean isBetween(Object testValue) throws ValueOutOfRangeException
        {
            if (testValue instanceof Number)
            {
                long intValue = ((Number)testValue).longValue();
                if (this.upperValue != null)
                {
                    if (this.value > intValue || intValue > this.upperValue)
                    {
                        return false;
                    }
                }
            }
            else if (testValue instanceof OctetString)
            {
                OctetString octetString = (OctetString)testValue;
                if (this.upperValue != null)
                {
                    if (this.value > octetString.getLength() || octetString.getLength() > this.upperValue.intValue())
                    {
                        return false;
                    }
                }
            }
            return true;
        }

    }

}

/* ENDE Ranges.java */
