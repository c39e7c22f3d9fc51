package com.renvaza.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Represents a Sequence of IDs that help to identify hierarchical data within the
 * SNMP-MIB
 * <p>
 * Contains methods to add and remove Oid components to first and any component
 * of an Oid
 */
public class OidBuffer implements Cloneable
{
  /**
   * A length larger than the size empties the buffer and then throws
   * ArrayIndexOutOfBoundsException.
   */
  public OctetString cutOctetString(int length)
  {
    OctetString value = new OctetString(getOid().subOid(0, length).toByteArray());
    cutFromStart(length);
    return value;
  }

  public TimeTicks cutTimeTicks()
  {
    return new TimeTicks(cutSubIdentifier());
  }

  public Counter cutCounter()
  {
    return new Counter(cutSubIdentifier());
  }

  public Gauge cutGauge()
  {
    return new Gauge(cutSubIdentifier());
  }

  public OctetString cutOctetString(boolean readUntilEnd)
  {
    final int length = readUntilEnd ? getSize() : cutLength();

    OctetString value = new OctetString(getOid().subOid(0, length).toByteArray());
    cutFromStart(length);
    return value;
  }

  public Oid cutObjectIdentifier(boolean readUntilEnd) throws ArrayIndexOutOfBoundsException
  {
    final int length = readUntilEnd ? getSize() : cutLength();

    Oid value = getOid().subOid(0, length);
    cutFromStart(length);
    return value;
  }

  public InetAddress cutIpAddress() throws RuntimeException
  {
    try
    {
      // The four nodes are cut only after the conversion succeeds. With fewer than four nodes, the
      // UnknownHostException is wrapped and the buffer is unchanged.
      InetAddress value = InetAddress.getByAddress(getOid().subOid(0, 4).toByteArray());
      cutFromStart(4);
      return value;
    }
    catch (UnknownHostException e)
    {
      throw new RuntimeException(e);
    }
  }

  public InetAddress cutInetAddress(boolean readUntilEnd) throws RuntimeException
  {
    try
    {
      // Only lengths 4 and 16 convert. Any other length throws after the octets have already been
      // cut.
      final int length = readUntilEnd ? getSize() : cutLength();
      final OctetString os = cutOctetString(length);
      return InetAddress.getByAddress(os.getBytes());
    }
    catch (UnknownHostException e)
    {
      throw new RuntimeException(e);
    }
  }

  private int cutLength()
  {
    // A length prefix above the int range is truncated.
    return (int)cutSubIdentifier();
  }

  private long cutSubIdentifier()
  {
    // An empty buffer throws ArrayIndexOutOfBoundsException.
    long subIdentifer = getNodeAt(0);
    cutFromStart(1);
    return subIdentifer;
  }

  private Vector<Long> node = new Vector<>();

  /**
   * Creates a new real Clone instance of an OidBuffer
   *
   * @return a copy of this OidBuffer
   */
  @Override
  public Object clone()
  {
    OidBuffer newObj = new OidBuffer();
    for (int i = 0; i < node.size(); i++)
    {
      long v = ((Long)node.get(i)).longValue();
      newObj.node.add(Long.valueOf(v));
    }
    return newObj;
  }

  public OidBuffer()
  {
  }

  public Integer cutInteger()
  {
    return new Integer((int)cutSubIdentifier());
  }

  /**
   * Creates an Oid out of the value of an Integer
   *
   * @param i int to be added as first element of this Oid
   * @throws OidException
   */
  public OidBuffer(int i) throws OidException
  {
    add(i);
  }

  /**
   * Creates a new Oid which based on a existing Oid.
   *
   * @param source an existing Oid
   */
  public OidBuffer(OidBuffer source)
  {
    // The Vector copy is shallow, but Long values are immutable, so the two buffers stay
    // independent.
    node = (Vector<Long>)source.node.clone();
  }

  /**
   * Creates a new Oid which based on a existing Oid.
   *
   * @param source an existing Oid
   * @see #OidBuffer(OidBuffer a_oid)
   * @see #OidBuffer(String a_oid)
   * @see #OidBuffer()
   **/
  public OidBuffer(Oid source)
  {
    set(source.toString());
  }

  /**
   * Creates an Oid out of String
   *
   * @param source String oid 1.2.3.10...
   * @throws OidException thrown if a non valid oid format is given
   */
  public OidBuffer(String source) throws OidException
  {
    set(source);
  }

  /**
   * Adds an element to the end of the Oid. This manipulates the Oid itself (not
   * a copy).
   *
   * @param i - the Value to append at the end of the Oid
   * @return this Oid for method chaining
   * @throws OidException if the value of the element is negative
   */
  public OidBuffer add(Long i) throws OidException
  {
    return add(i.longValue());
  }

  public OidBuffer add(int i) throws OidException
  {
    return add((long)i);
  }

  public OidBuffer add(long i) throws OidException
  {
    // Keeps the same non-negative rule as Oid, so getOid can always rebuild the value.
    if (i < 0)
    {
      throw new OidException("Negative value <" + i + "> can't be added to oid");
    }
    node.addElement(new Long(i));

    return this;
  }

  /**
   * Adds or concats a complete Oid to the end of the Oid. This manipulates the
   * Oid itself (not a copy).
   *
   * @param oid - the Oid to append at the end of the Oid
   * @return this Oid for method chaining
   * @throws OidException if the value of the element is negative
   */
  public OidBuffer add(Oid oid)
  {
    final int size = oid.getSize();
    for (int i = 0; i < size; i++)
    {
      add(oid.getNodeAt(i));
    }
    return this;
  }

  public OidBuffer add(OidBuffer a_oid)
  {
    return add(a_oid.getOid());
  }

  /**
   * indicates if the object itself begins with the given oid.
   *
   * @param a_oid The Oid, which should be the beginning of the object
   * @return true if this Oid starts with the given Oid
   */
  public boolean beginsWith(OidBuffer a_oid)
  {
    int l = a_oid.getSize();

    // An empty prefix never matches.
    if (getSize() < l || l < 1)
    {
      return false;
    }

    for (int i = 0; i < l; i++)
    {
      if (getNodeAt(i) != a_oid.getNodeAt(i))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * indicates if the object itself ends with the given oid.
   *
   * @param a_oid The Oid, which should be the end of the object
   * @return true if this Oid ends with the given Oid
   */
  public boolean endsWith(OidBuffer a_oid)
  {
    int l = a_oid.getSize();
    int diff = getSize() - l;

    if (diff < 0)
    {
      return false;
    }
    if (l < 1)
    {
      return false;
    }

    for (int i = l - 1; i >= 0; i--)
    {
      if (getNodeAt(i + diff) != a_oid.getNodeAt(i))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * deletes the first "count"-Elements of this oid
   *
   * @param a_count Number of first element
   */
  public void cutFromStart(int a_count)
  {
    // Each removal shifts the remaining elements.
    for (int i = 0; i < a_count; i++)
    {
      removeAt(0);
    }
  }

  /**
   * indicates if the object itself identicaly to the given oid.
   *
   * @return true if the given oid is identical
   */
  public boolean equals(OidBuffer a_oid)
  {
    if (a_oid == null || getSize() != a_oid.getSize())
    {
      return false;
    }

    for (int i = 0; i < getSize(); i++)
    {
      if (getNodeAt(i) != a_oid.getNodeAt(i))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * This is an overload, not an override: equals(Object) with an Oid argument returns false.
   */
  public boolean equals(Oid a_object)
  {
    if (a_object == null)
    {
      return false;
    }

    Oid oid = (Oid)a_object;

    if (getSize() != oid.getSize())
    {
      return false;
    }

    for (int i = 0; i < getSize(); i++)
    {
      if (getNodeAt(i) != oid.getNodeAt(i))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * indicates if the object itself identicaly to the given oid.
   *
   * @return true if the given oid is identical
   */
  public boolean equals(Object object)
  {
    // Only another OidBuffer can be equal. hashCode uses toString, which is the same for equal
    // buffers.
    if (object == null || !(object instanceof OidBuffer))
    {
      return false;
    }
    return equals((OidBuffer)object);
  }

  /**
   * returns the last "count" element of this oid an formats a new Oid out of
   * them
   *
   * @param a_count Number of last element
   * @return new Oid
   */
  public OidBuffer getOidBufferFromEnd(int a_count)
  {
    OidBuffer ret = new OidBuffer();
    // As in Oid.getOidFromEnd, a count above the size gives an empty buffer.
    if (a_count <= getSize())
    {
      for (int i = 0; i < a_count; i++)
      {
        ret.add(getNodeAt(getSize() - a_count + i));
      }
    }

    return ret;
  }

  public int getSize()
  {
    return node.size();
  }

  public OidBuffer deleteNodeAt(int index)
  {
    node.removeElementAt(index);
    return this;
  }

  public OidBuffer delete(int start, int end)
  {
    for (int i = end; i >= start; i--)
    {
      // Delete oid from end to start to avoid index offsets
      node.removeElementAt(i);
    }
    return this;
  }

  public OidBuffer insert(int offset, Oid oid)
  {
    for (int i = 0; i < oid.getSize(); i++)
    {
      // The order of oid is kept. An offset equal to the size appends.
      node.add(i + offset, new Long(oid.getNodeAt(i)));
    }
    return this;
  }

  public OidBuffer replace(int start, int end, Oid oid)
  {
    delete(start, end);
    insert(start, oid);
    return this;
  }

  @Override
  public int hashCode()
  {
    return toString().hashCode();
  }

  /**
   * indicates if the object itself is less in value then the given oid
   *
   * @param a_oid The Oid to compare with
   * @return true ,if object smaller then a_oid
   */
  public boolean isLessThen(OidBuffer a_oid)
  {
    int i;

    for (i = 0; i < getSize() && i < a_oid.getSize(); i++)
    {
      if (getNodeAt(i) > a_oid.getNodeAt(i))
      {
        return false;
      }
      if (getNodeAt(i) < a_oid.getNodeAt(i))
      {
        return true;
      }
    }
    // Same ordering as Oid.isLessThen: a prefix is smaller, and equal buffers give false.
    if (i == a_oid.getSize())
    {
      return false;
    }
    return true;
  }

  /**
   * returns an element of an id string by position of the element
   *
   * @param a_index
   * @return returns an element of an id string by position of the element
   */
  public long getNodeAt(int a_index)
  {
    return ((Long)node.elementAt(a_index)).longValue();
  }

  public long getLastNode()
  {
    return ((Long)node.elementAt(getSize() - 1)).longValue();
  }

  public void removeAt(int a_position)
  {
    node.removeElementAt(a_position);
  }

  public void set(OidBuffer source)
  {
    set(source.toString());
  }

  public void set(Oid source)
  {
    set(source.toString());
  }

  public void set(String a_oid) throws OidException
  {
    // The buffer is cleared first. On a bad character it keeps the nodes parsed before that
    // character.
    setEmpty();

    int l = a_oid.length();
    char ch;
    int i = 0;
    // A value of -1 means no digit has been seen since the last dot.
    long value = -1;

    // skip heading .
    for (i = 0; i < l && a_oid.charAt(i) == '.'; i++)
    {
    }

    for (; i < l; i++)
    {
      ch = a_oid.charAt(i);
      if (ch == '.')
      {
        add(value);
        // Two dots in a row add -1 and throw, so "1..2" fails here but parses in Oid(String). A
        // trailing dot is ignored.
        value = -1;
      }
      else
      {
        if (value < 0)
        {
          value = 0;
        }
        try
        {
          // Any non-digit, including whitespace, '+' or '-', throws OidException.
          value = value * 10 + Long.parseLong(a_oid.substring(i, i + 1));
        }
        catch (NumberFormatException e)
        {
          throw new OidException("not a valid oid: <" + a_oid + ">");
        }
      }
    }

    if (value >= 0)
    {
      add(value);
    }
  }

  private void setEmpty()
  {
    node.removeAllElements();
  }

  @Override
  public String toString()
  {
    int l = node.size();

    StringBuffer res = new StringBuffer();

    for (int i = 0; i < l; i++)
    {
      res.append(getNodeAt(i));
      if (i < l - 1)
      {
        res.append(".");
      }
    }

    return res.toString();
  }

  public Oid getOid()
  {
    return new Oid(toString());
  }
}
