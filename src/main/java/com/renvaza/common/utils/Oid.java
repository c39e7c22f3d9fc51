package com.renvaza.common.utils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Represents a Sequence of IDs that help to identify hierarchical data within the
 * SNMP-MIB
 * <p>
 * Contains methods to add and remove Oid components to first and any component
 * of an Oid
 */
public class Oid implements Cloneable, Serializable, Comparable
{
  public static final long serialVersionUID = 6517956793140280183L;

  public static final Pattern numericOidPattern = Pattern.compile("^\\s*([0-9]+\\.)*[0-9]+\\s*$");

  /**
   * Appends the instance index 0. For example, 1.3.6.1.2.1.1.3 becomes 1.3.6.1.2.1.1.3.0.
   */
  public static Oid createScalarInstance(Oid baseOid)
  {
    return new Oid(baseOid, 0);
  }

  /**
   * Creates an empty Oid.
   */
  public Oid()
  {
    node = new long[0];
  }

  /**
   * The holder class is initialised only on the first call to create(int). It caches the one-node
   * Oids for the values 0 to 254.
   */
  private static class OidCache
  {
    static final Oid[] CACHE = new Oid[255];
  }

  public static interface NumberValue
  {
    int getValue();
  }

  /**
   * Values 0 to 254 return one shared instance, so callers must not rely on getting a distinct
   * object. Any other index falls into the catch. There a value of 255 or more gets a fresh Oid,
   * and a negative value throws OidException. Two threads making the same first call may each
   * store an instance, which is harmless because equals compares nodes.
   */
  public static Oid create(int nv)
  {
    try
    {
      Oid o = OidCache.CACHE[nv];
      if (o == null)
      {
        OidCache.CACHE[nv] = new Oid(nv);
      }

      return OidCache.CACHE[nv];
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return new Oid(nv);
    }
  }

  public static Oid create(NumberValue nv)
  {
    return create(nv.getValue());
  }

  /**
   * Construct an Oid from an MAC address.
   *
   * @param macAddress MAC address
   */
  public Oid(MacAddress macAddress)
  {
    this(macAddress.toOctetString().getInts());
  }

  /**
   * @return Gets this OID formated as IP Address.
   * @throws UnknownHostException
   */
  public InetAddress asInetAddress() throws UnknownHostException
  {
    return InetAddress.getByAddress(toByteArray());
  }

  /**
   * Creates a new real Clone instance of an Oid
   * @return a copy of this Oid
   */
  @Override
  public Object clone()
  {
    return new Oid(this);
  }

  /**
   * Indicates the first position of the given Oid or Oids part in this Oid
   * @param searchOid
   * @return the position of the first element the given Oid(part) appears in this Oid. -1 if not found or some (not all) parts found
   */
  public int indexOf(Oid searchOid)
  {
    // If either Oid is empty the result is -1, so an empty search Oid is never found.
    if (getSize() < 1 || searchOid.getSize() < 1)
    {
      return -1;
    }

    for (int sourcePos = 0; sourcePos < getSize(); sourcePos++)
    {
      int searchPos;
      for (searchPos = 0; searchPos < searchOid.getSize() && (sourcePos + searchPos) < getSize(); searchPos++)
      {
        if (getNodeAt(sourcePos + searchPos) != searchOid.getNodeAt(searchPos))
        {
          break;
        }
      }
      // Only a match of the whole search Oid counts, not one cut short by the end of this Oid. For
      // 1.2.3, indexOf(2.3) is 1 but indexOf(3.4) is -1.
      if (searchPos == searchOid.getSize())
      {
        return sourcePos;
      }
    }
    return -1;
  }

  /**
   * Both bounds are strict: the result is true only if smallerOid < this < biggerOid.
   */
  public boolean isBetween(Oid smallerOid, Oid biggerOid)
  {
    var smaller = isLessThen(biggerOid);
    var bigger = smallerOid.isLessThen(this);
    return smaller && bigger;
  }

  /**
   * Creates a new Oid from a given SNMP-IPV2 Octet String
   * @param source
   * @return the created Oid
   */
  public static Oid createV2Instance(OctetString source)
  {
    // The length of the octet string comes first, then its values. A 3-octet string gives 3
    // followed by those three values.
    return new Oid(source.getLength()).concat(new Oid(source.getInts()));
  }

  /**
   * Creates a new Oid from a given Oid for SNMP IPV2 use adds the Oid's element count
   * as initial element to the oid
   * @param source
   * @return the created Oid
   */
  public static Oid createV2Instance(Oid source)
  {
    // The size is put in front of the Oid: 1.2.3 becomes 3.1.2.3.
    return new Oid(source.getSize()).concat(source);
  }

  /**
   * Creates a new Oid from a given String
   *
   * @param source
   * @return the created Oid
   */
  public static Oid createInstance(String source)
  {
    // Builds the Oid from the values of an OctetString of the text, not from dotted notation. To
    // parse "1.2.3", use Oid(String).
    return new Oid(new OctetString(source).getInts());
  }

  /**
   * Indicates if the source oid is inclusive between the two boundaries (smaller/bigger)
   * @param smallerOid
   * @param biggerOid
   * @return
   */
  public boolean isBetweenInclusive(Oid smallerOid, Oid biggerOid)
  {
    // Also requires smallerOid <= biggerOid. With reversed bounds the result is false even when
    // this equals one of them.
    return (isBetween(smallerOid, biggerOid) || equals(smallerOid) || equals(biggerOid)) && (smallerOid.isLessThen(biggerOid) || smallerOid.equals(biggerOid));
  }

  public Oid concat(Oid oid)
  {
    return new OidBuffer(this).add(oid).getOid();
  }

  /**
   * Creates a new Oid which based on the given Oid element with appended
   * additional Oid value at end.<p>
   * @param a_oid
   * @see  #Oid(Oid a_oid)
   * @see #Oid(String a_oid)
   * @see #Oid()

   */
  public Oid(Oid a_oid, int addValue) throws OidException
  {
    allocate(a_oid.getSize() + 1);

    int pos = 0;
    for (pos = 0; pos < a_oid.getSize(); pos++)
    {
      set(pos, a_oid.getNodeAt(pos));
    }

    set(pos, addValue);
  }

  /**
   * Creates an Oid out of String
   *
   * @param a_oid String oid 1.2.3.10...
   * @throws OidException thrown if a non valid oid format is given
   */
  public Oid(String a_oid) throws OidException
  {
    set(a_oid);
  }

  /**
   * Creates an Oid out of the value of an Integer
   *
   * @param i int to be added as first element of this Oid
   * @throws OidException
   */
  public Oid(int i) throws OidException
  {
    allocate(1);
    set(0, i);
  }

  /**
   * creates an Oid out of a byte array
   *
   * @param bytes all bytes of the array will be added to the new oid
   * @throws OidException
   */
  public Oid(byte[] bytes) throws OidException
  {
    allocate(bytes.length);

    int pos;
    for (pos = 0; pos < bytes.length; pos++)
    {
      // Bytes are read as unsigned, so -1 becomes 255 and every node is in 0 to 255.
      int i = bytes[pos];
      if (i < 0)
      {
        i += 256;
      }
      set(pos, i);
    }
  }

  /**
   * creates an Oid out of an Int array
   *
   * @param ints all ints of the array will be added to the new oid
   * @throws OidException
   */
  public Oid(int[] ints) throws OidException
  {
    allocate(ints.length);

    for (int pos = 0; pos < ints.length; pos++)
    {
      set(pos, ints[pos]);
    }
  }

  private void allocate(int l)
  {
    node = new long[l];
  }

  /**
   * creates an Oid out of an Long
   *
   * @param l long entry to be added as THE only element of this Oid
   * @throws OidException
   */
  public Oid(long l) throws OidException
  {
    allocate(1);
    set(0, l);
  }

  /**
   * creates an Oid out of an Long array
   *
   * @param longs all longs of the array will be added to the new oid the
   *        original array will be copied.
   * @throws OidException
   */
  public Oid(long[] longs) throws OidException
  {
    node = new long[longs.length];
    for (int pos = 0; pos < longs.length; pos++)
    {
      set(pos, longs[pos]);
    }
  }

  /**
   * Every node written through this method is non-negative. The copy constructors copy arrays that
   * were already checked, so no Oid ever holds a negative node.
   */
  private void set(int position, long value) throws OidException
  {
    if (value < 0)
    {
      throw new OidException("negativ Id for Oid is not allowed");
    }
    node[position] = value;
  }

  /**
   * Creates a clone of the entry.
   *
   * @param a_oid oid to be cloned
   */
  public Oid(Oid a_oid)
  {
    // The copy gets its own array and shares no state with the source.
    node = new long[a_oid.node.length];
    System.arraycopy(a_oid.node, 0, node, 0, a_oid.node.length);
  }

  /**
   * Creates a single Oid from a compound of oids. All entries of the given Oid
   * array are added to the new element.
   *
   * @param a_oid
   */
  public Oid(Oid[] a_oid)
  {
    // An empty array gives an empty Oid. A null element throws NullPointerException.
    int len = 0;
    for (Oid oid : a_oid)
    {
      len += oid.getSize();
    }
    allocate(len);
    int pos = 0;

    for (Oid oid : a_oid)
    {
      System.arraycopy(oid.node, 0, node, pos, oid.node.length);
      pos += oid.node.length;
    }
  }

  /**
   * indicates if the object itself begins with the given oid.
   *
   * @param a_oid The Oid, which should be the beginning of the object
   * @return true if this Oid starts with the given Oid
   */
  public boolean beginsWith(Oid a_oid)
  {
    int len = a_oid.getSize();

    // Nothing begins with an empty Oid, and an empty Oid begins with nothing.
    if (getSize() < 1 || len < 1)
    {
      return false;
    }

    if (getSize() < len)
    {
      return false;
    }

    for (int i = 0; i < len; i++)
    {
      if (getNodeAt(i) != a_oid.getNodeAt(i))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * indicates if this oid is ending with the given oid
   *
   * @param a_oid The Oid, which should be the contained at the endpart of this
   *        oid
   * @return true if this oid ends with the given oid. otherwise false.
   */
  public boolean endsWith(Oid a_oid)
  {
    final int endsWithSize = a_oid.getSize();
    int diff = getSize() - endsWithSize;

    if (diff < 0)
    {
      return false;
    }
    // An empty suffix never matches.
    if (endsWithSize < 1)
    {
      return false;
    }

    for (int i = endsWithSize - 1; i >= 0; i--)
    {
      if (getNodeAt(i + diff) != a_oid.getNodeAt(i))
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
  @Override
  public boolean equals(Object a_object)
  {
    // Equality is node-by-node, which matches hashCode and compareTo returning 0.
    if (a_object == null || !(a_object instanceof Oid))
    {
      return false;
    }

    Oid oid = (Oid)a_object;

    if (getSize() == oid.getSize())
    {
      for (int i = 0; i < getSize(); i++)
      {
        if (getNodeAt(i) != oid.getNodeAt(i))
        {
          return false;
        }
      }
    }
    else
    {
      return false;
    }
    return true;
  }

  /**
   * returns the last "count" element of this oid an formats a new Oid out of
   * them
   *
   * @param a_count Number of last element
   * @return new Oid
   */
  public Oid getOidFromEnd(int a_count)
  {
    Oid newOid = new Oid();
    if (a_count <= getSize())
    {
      newOid.allocate(a_count);
      for (int pos = 0; pos < a_count; pos++)
      {
        newOid.set(pos, getNodeAt(getSize() - a_count + pos));
      }
    }

    return newOid;
  }

  public int getSize()
  {
    return node.length;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // The value 0 also means "not computed yet", so an Oid that hashes to 0 (the empty one)
    // recomputes every time. Nodes are cast to int. For 1.2 the hash is 31*1+2 = 33.
    int h = hash;
    if (h == 0)
    {
      int len = getSize();
      for (int i = 0; i < len; i++)
      {
        h = 31 * h + (int)getNodeAt(i);
      }
      hash = h;
    }
    return h;
  }

  /**
   * indicates if the object itself is less in value then the given oid
   *
   * @param a_oid The Oid to compare with
   * @return true ,if object smaller then a_oid
   */
  public boolean isLessThen(Oid a_oid)
  {
    // The order is lexicographic, and a proper prefix is smaller: 1.2 < 1.2.3. Equal Oids give
    // false.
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
    // Reached only when one Oid is a prefix of the other. The result is true only if this one is
    // shorter.
    return (i != a_oid.getSize());
  }

  /**
   * check if Oid less or equal then given Oid
   *
   * @param a_oid
   * @return check if Oid less or equal then given Oid
   */

  public boolean isLessOrEqualThen(Oid a_oid)
  {
    return isLessThen(a_oid) || equals(a_oid);
  }

  /**
   * returns an element of an id string by position of the element
   * @param pos
   * @return returns an element of an id string by position of the element
   */
  public long getNodeAt(int pos) throws ArrayIndexOutOfBoundsException
  {
    return node[pos];
  }

  public Oid subOid(int beginIndex)
  {
    return subOid(beginIndex, -1);
  }

  /**
   * Process the Oid's byte value
   *
   * @return The Oid as byte array
   */
  public byte[] toByteArray()
  {
    // Each node keeps only its low 8 bits: 256 becomes 0, and 300 becomes 44.
    final byte[] b = new byte[getSize()];
    for (int i = 0; i < b.length; i++)
    {
      b[i] = (byte)getNodeAt(i);
    }
    return b;
  }

  public MacAddress toMACAddress()
  {
    // Needs exactly six nodes, each at most 255. Node 0 is the most significant, so 0.0.0.0.1.2
    // gives 258.
    if (getSize() != 6 || getNodeAt(5) > 255 || getNodeAt(4) > 255 || getNodeAt(3) > 255 || getNodeAt(2) > 255 || getNodeAt(1) > 255 || getNodeAt(0) > 255)
    {
      throw new IllegalArgumentException("not convertable to a MAC value");
    }

    return new MacAddress(getNodeAt(5) + (getNodeAt(4) << 8) + (getNodeAt(3) << 16) + (getNodeAt(2) << 24) + (getNodeAt(1) << 32) + (getNodeAt(0) << 40));
  }

  /**
   * Process the Oid's int value
   *
   * @return The Oid's main value as INT
   */
  public Integer toInteger()
  {
    // An empty Oid reaches getLastNode with index -1 and throws ArrayIndexOutOfBoundsException.
    // Nodes above the int range are truncated.
    if (getSize() > 1)
    {
      throw new OidException("Can not convert because size is > 1");
    }
    return (int)getLastNode();
  }

  public Oid subOid(int beginIndex, int endIndex)
  {
    Oid newOid = new Oid();

    final int len = this.getSize();

    // A begin index past the end gives an empty Oid. A negative begin throws
    // ArrayIndexOutOfBoundsException when the nodes are copied.
    if (beginIndex > len)
    {
      return newOid;
    }
    if (endIndex < beginIndex || endIndex > len)
    {
      endIndex = len;
    }

    newOid.allocate(endIndex - beginIndex);

    int newPos = 0;
    for (int pos = beginIndex; pos < len && pos < endIndex; pos++)
    {
      newOid.set(newPos, getNodeAt(pos));
      newPos++;
    }
    return newOid;
  }

  /**
   * Fetches a sub oid of this oid. Returns a new instance of the search oid.
   *
   * @param beginIndex The begin index to starts at from start of this oid.
   * @param endIndex The end index to reads to from start of this oid. 
   * @param endOffsetFromEnd If endIndex is negative, this is the relative offset from the end of this oid,
   *        otherwise it is subtracted from endIndex.
   * 
   * @return A new instance of the found sub Oid.
   */
  public Oid subOid(int beginIndex, int endIndex, int endOffsetFromEnd)
  {
    // An offset of 0 uses endIndex as given. With a size of 5, subOid(0,-1,2) reads up to index 3.
    if (endOffsetFromEnd != 0)
    {
      if (endIndex < 0)
      {
        endIndex = getSize() - endOffsetFromEnd;
      }
      else
      {
        endIndex -= endOffsetFromEnd;
      }
    }
    return subOid(beginIndex, endIndex);
  }

  /**
   * returns the first "count" element of this oid an formats a new Oid out of
   * them
   *
   * @param a_count Number of first element
   * @return new Oid
   */
  public Oid getOidFromStart(int a_count)
  {
    Oid newOid = new Oid();
    int newSize = a_count;
    if (a_count > this.getSize())
    {
      newSize = this.getSize();
    }
    newOid.allocate(newSize);

    for (int pos = 0; pos < newSize && pos < this.getSize(); pos++)
    {
      newOid.set(pos, getNodeAt(pos));
    }
    return newOid;
  }

  public long getLastNode() throws ArrayIndexOutOfBoundsException
  {
    return getNodeAt(getSize() - 1);
  }

  private void set(String txt) throws OidException
  {
    txt = txt.trim();

    long[] longArray;
    try
    {
      // StringTokenizer drops empty tokens, so "1..2" and ".1.2." both parse as 1.2, and an empty
      // string gives an empty Oid. A token like "-1" parses here but is then rejected by set.
      final StringTokenizer st = new StringTokenizer(txt, ".", false);
      longArray = new long[st.countTokens()];

      int pos = 0;
      while (st.hasMoreTokens())
      {
        longArray[pos] = Long.parseLong(st.nextToken());
        pos++;
      }
    }
    catch (NumberFormatException e)
    {
      throw new OidException("not a valid oid: <" + txt + ">");
    }

    allocate(longArray.length);

    for (int i = 0; i < longArray.length; i++)
    {
      set(i, longArray[i]);
    }
  }

  @Override
  public String toString()
  {
    final int l = getSize();
    StringBuilder res = new StringBuilder();
    for (int pos = 0; pos < l; pos++)
    {
      res.append(getNodeAt(pos));
      if (pos < l - 1)
      {
        res.append(".");
      }
    }
    return res.toString();
  }

  private long[] node = null;

  /**
   * Holds the hashcode. Lazy initialized.
   */
  private int hash; // Default to 0

  @Override
  public int compareTo(Object obj)
  {
    // Uses the same ordering as isLessThen. A non-Oid argument throws ClassCastException.
    final Oid compareOid = (Oid)obj;

    for (int i = 0; i < getSize(); i++)
    {
      if (i >= compareOid.getSize())
      {
        return 1;
      }
      if (getNodeAt(i) < compareOid.getNodeAt(i))
      {
        return -1;
      }
      if (getNodeAt(i) > compareOid.getNodeAt(i))
      {
        return 1;
      }
    }
    if (compareOid.getSize() > getSize())
    {
      return -1;
    }
    return 0;
  }
}
