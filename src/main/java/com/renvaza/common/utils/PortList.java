package com.renvaza.common.utils;

import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Portliste Klasse</p>
 * <p>Repräsentiert eine Menge von Ports als Bitmap.</p>
 */
public class PortList implements Cloneable, Asn1Class {

  /**
   *  Groesse der Liste
   */
  private final static int INITIAL_SIZE = 32;

  /**
   * Laenge des OctetStrings, aus dem die PortList ursprünglich kam.
   * Die PortList enthält eine Bitmap aller Ports bis zur Hocschsten Portnummer.
   * Um die im ASN.1 gewünschte Laenge (z.B. 64) zu berücksichtigen,
   * wird hier die Laenge zwischengespeichert. <br>Kann null sein.
   */
  private Integer length;

  /** Eigentlicher Inhalt */
  private BitSet portVector;

  /**
   * Erzeugt eine leere Portliste.
   */
  public PortList() {
    // Port n is stored at bit n - 1; port numbers start at 1.
    portVector = new BitSet(INITIAL_SIZE);
  }

  /**
   * Erzeugt eine PortList gespeist mit den Informationen aus dem übergebenen
   * OctetString
   *
   * @param value der OctetString
   */
  public PortList(OctetString value) {
    this();
    parseBitField(value);
  }

  /**
   * Erzeugt eine PortList gespeist mit der uebergebenen Port Nummer.
   *
   * @param value die Port Nummer (nicht <code>null</code>, > 0)
   */
  public PortList(Integer value) {
      this(value.intValue());
  }

  /**
   * Erzeugt eine PortList gespeist mit der uebergebenen Port Nummer.
   *
   * @param value die Port Nummer (> 0)
   */
  public PortList(int value) {
    this();

   add(value);

   // The length follows the BitSet capacity, not the highest port: port 3 leaves size() at 64,
   // giving 8 bytes; port 100 grows it to 128, giving 16 bytes.
   length = new Integer(portVector.size() / 8);
  }


  public PortList(int ports[]) {
    this();

    for (int i=0; i<ports.length; i++) {
      add(ports[i]);
    }
    
    // Same capacity-based length as the single-port constructor.
    length = new Integer(portVector.size() / 8);
  }

  /**
   * Erzeugt eine Portliste auf Grundlage einer durch Komma getrennten
   * Zahlenliste.
   *
   * @param value der String (nicht <code>null</code>)
   */
  public PortList(String value) {
    this();
    parseString(value);
  }

  /**
   * Erzeugt eine Kopie der Portliste
   *
   * @return eine Kopie der Portliste
   */
  public Object clone() {
    PortList newObj = new PortList();
    newObj.length = this.length;
    // The BitSet is cloned so changes to the copy do not affect this list; the immutable length is
    // shared.
    newObj.portVector = (BitSet) this.portVector.clone();
    return newObj;
  }

  /**
   * Erzeugt die Portliste als Integer Array (ab Port Nummer 1)
   *
   * @return die enthaltenen Port Nummern,
   *         keine Ports = leeres Array.
   */
  public Integer[] toIntegerArray() {
    Vector v = new Vector();
    for (int i = 0; i < portVector.size(); i++) {
      if (portVector.get(i)) {
        v.add(new Integer(i+1));
      }
    }
    
    return (Integer[]) v.toArray(new Integer[0]);
  }

  /**
   * Ein Octetstring wird in eine Portlist folgendermaßen umgewandelt:
   * <pre>
   *   Byte    Position im Byte
   * 1. 01234567
   * 2. 89...
   * </pre>
   */
  private void parseBitField(OctetString octets) {
    // The source length is kept so getAsn1Type() returns the same byte count, including trailing
    // zero bytes.
    length = new Integer(octets.getLength());
    int portOffset = 0;
    short[] shorts = octets.getShorts();
    for (int j=0; j< shorts.length; j++) {
      int octet = shorts[j];
      for (int i=7; i>=0; i--) {
        int shifted = octet >>> i;
        if ( ((shifted) & (1) ) > 0) {
          // The top bit of byte j is port 8j + 1: byte 0x80 alone is port 1, 0x01 alone is port 8.
          portVector.set(portOffset + 7 - i);
        }
      }
      portOffset += 8;
    }
  }

 /**
  * Liefert String Repraesentation der Portliste
  *
  * @param portPerModule Anzahl Ports pro Modul
  *
  * @return String Repraesentation der Portliste
  */
  public String toString(int portPerModule) {
    String ret = "";

    for (int i = 0; i < portVector.length(); i++) {
      if (portVector.get(i)) {
        if (ret.length() != 0) {
          ret += ", ";
        }
        // Modules are 1-based. With 24 ports per module bit 23 gives "1.24" and bit 24 gives
        // "2.1".
        int modul = i / portPerModule;
        modul++;
        int port = (i + 1) % portPerModule;
        if (port == 0) {
          port = portPerModule;
        }
        ret += modul + "." + port;
      }
    }

    return ret;
  }

 /**
  * Liefert String Repraesentation der Portliste
  *
  * @param portPerModule Anzahl Ports pro Modul (-1: ohne Module)
  * @param moduleCount Anzahl der Module, nur Ports darin werden beruecksichtigt
  *
  * @return String Repraesentation der Portliste
  */
  public String toString(int portPerModule, int moduleCount) {
    String ret = "";

    if (portPerModule != -1){
    // Only the first portPerModule * moduleCount bits are listed; -1 falls back to plain port
    // numbers.
    for (int i = 0; i < portPerModule * moduleCount; i++) {
      if (portVector.get(i)) {
        if (ret.length() != 0) {
          ret += ", ";
        }
        int modul = i / portPerModule;
        modul++;
        int port = (i + 1) % portPerModule;
        if (port == 0) {
          port = portPerModule;
        }
        ret += modul + "." + port;
      }
    }
	}else{
	   ret = this.toString();
	}

    return ret;
  }
  
  
  /**
   * Liefert String Repraesentation der Portliste
   *
   * @return String Repraesentation der Portliste
   */
   public String toString() {
     StringBuffer sb = new StringBuffer( portVector.length() );
 
     for (int i = 0; i < portVector.length(); i++) {
       if (portVector.get(i)) {
         if (sb.length() != 0) {
           sb.append(", ");
         }
         sb.append( i + 1 );
       }
     }
 
     return sb.toString();
   }

  /**
   * Liefert <code>true</code> wenn die Portlist keine Ports enthält
   *
   * @return <code>true</code> wenn die Portlist keine Ports enthält.
   */
   public boolean isEmpty() {
      // BitSet.length() is 0 only when no bit is set.
      return portVector.length() == 0;
   }
  
  /**
   * OctetString erzeugen, abhaengig von der ASN.1 Notation der PortList.<br>
   * Ist keine Laenge bekannt, wird die minimal noetige Laenge verwendet.<br>
   *
   * @return OctetString
   */
  public OctetString getAsn1Type() {
    if (length != null) {
      return getAsn1Type(length.intValue());
    } else {
      // Without a stored length this uses length() / 8 + 1 bytes: highest port 7 gives 1 byte,
      // highest port 8 gives 2, the second all zero.
      return getAsn1Type(portVector.length() / 8 + 1);
    }
  }
  
  /**
   * Erzeugt einen OctetString der angegebenen Laenge aus der Portliste.<br>
   *
   * @param len die Länge der Portlist (ASN.1)
   * @return OctetString
   */
  public OctetString getAsn1Type(int len) {

    // zusätzliche Bytes mit Nullen auffuellen falls len > portVector
    byte[] bytes = new byte[len];

    int arrayPos;
    int bitPos;
    int offset;
    int port;

    // Bits at index len * 8 and above are not written, so higher ports are left out of the result.
    for (int i = 0; i < len * 8; i++) {
      if (portVector.get(i)) {
        // port = Position der Portnummer
        port = (i+1);
        // arrayPos = Position im Array, 0 indiziert
        arrayPos = (port - 1) / 8;
        // offset = Position im Byte von links nach rechts
        offset = (port % 8);
        //bei port mod 8 == 0 ==> 8 da offset % 8 wäre 0
        if (offset == 0) {
          offset = 8;
        }

        // Bitposition kommt vom rechten Rand her, deshalb (8 - offset)
        bitPos = (int)Math.pow(2, 8 - offset);
        bytes[arrayPos] |= bitPos;
      }
    }

    return new OctetString(bytes);
  }

  /**
   * OctetString erzeugen ohne zusätzliche Byte mit Nullen aufzufüllen.
   *
   * @return OctetString
   */
  public OctetString getAsn1TypeClear() {
    return getAsn1Type( portVector.length() / 8 + 1);
  }

  /**
   * OctetString der angegebenen Laenge erzeugen.<br>
   *
   * @param octetLength Laenge des OctetStrings
   * @return OctetString
   */
  public OctetString toOctetString(int octetLength) {
    return getAsn1Type(octetLength);
  }

 /**
  * Fuegt Ports anhand eines Strings mit Portnummern(durch Komma getrennt) hinzu.<br>
  *
  * @param s Der String
  */
  private void parseString(String s) {
    StringTokenizer st = new StringTokenizer(s);

    while(st.hasMoreTokens()) {
      // nextToken(",") switches the delimiters to comma for this and later tokens, so spaces stay
      // inside tokens and are trimmed: "1, 2,3" gives ports 1, 2 and 3.
      int port = Integer.parseInt(st.nextToken(",").trim());
      portVector.set(port - 1);
    }
  }

  /**
   * Fuegt einen Port hinzu.
   *
   * @param port Port Nummer ( int > 0 )
   */
  public void add(int port) {
    // Port must be at least 1; port 0 reaches get(-1), which throws IndexOutOfBoundsException.
    if (! this.contains(port)) {
      portVector.set(port-1);
    }
  }

  /**
   * Entfernt einen Port aus der Liste.
   *
   * @param port Port Nummer ( int > 0 )
   */
  public void remove(int port) throws IndexOutOfBoundsException {
    // Removing a port that is not present throws instead of being ignored.
    if (! this.contains(port)) {
      throw new IndexOutOfBoundsException();
    }
    portVector.clear(port-1);
  }

  /**
   * <code>true</code> wenn der Port im Vektor enthalten ist.
   *
   * @param port Port Nummer ( int > 0 )
   */
  public boolean contains(int port) {
    return portVector.get(port-1);
  }

  /**
   * Setzt die Ports aus einer anderen Portliste in diese hinein.
   *
   * @param p Eine andere Portliste
   */
  public void or( PortList p ) {
    // Only the bits are merged; the stored length is kept, so getAsn1Type() may leave out ports
    // from p beyond it.
    portVector.or(p.portVector);
  }

  /**
   * Determines if this object is equal to the specified object
   * according to <code>Object.equals()</code>
   * @param obj must also be a portlist for equality to be true
   */
  @Override
  public boolean equals(Object obj) {
    if ( obj instanceof PortList ) {
      PortList m = (PortList)obj;
      // The stored length is ignored, so equal lists can still encode to octet strings of
      // different lengths.
      return portVector.equals( m.portVector );
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    return this.portVector == null ? 0 : this.portVector.hashCode();
  }   

  /**
   * Erzeugt das ASN1 Object dieser Portliste.
   *
   * @return ASN1 Object
   */
  public Object toAsn1() {
    return getAsn1Type();
  }

}
