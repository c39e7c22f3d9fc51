package com.renvaza.network.mib;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Mit Hilfe von <code>ObjectType</code> k&ouml;nnen SNMP-Variablen in ihrer Beschreibung
 * ausgelesen werden. Au&szlig;erdem wird eine SNMP-Variable in der Regel gemeint, wenn von
 * Attributen die Rede ist.
 */
public class ObjectType extends MibAttribute
{
    private String units;
    private String augments;
    /**
     * Never null after construction: the constructor sets an empty Syntax, and setSyntax rejects
     * null.
     */
    private Syntax varValue;
    private Object defValue;
    /**
     * Null when the object has no INDEX clause; getIndexList then returns null as well.
     */
    private Vector<IndexElement> indexList;

    /**
     * Requires defValue to be an OctetString and reads it as an unsigned big-endian number.
     * Example: 0x01 0x00 gives 256. Beyond 8 bytes only the last 8 survive.
     */
    private long parseDefValueToLong()
    {
        long value = 0;
        byte[] bytes = ((OctetString)defValue).getBytes();
        for (int i = 0; i < bytes.length; i++)
        {
            value = (value << 8) + (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * False when no AUGMENTS is set.
     */
    public boolean isAugmented(String name)
    {
        return getAugments() != null && getAugments().equals(name);
    }

    public static class IndexElement
    {
        String name;

        public IndexElement(String name, boolean implied)
        {
            this.name = name;
            this.implied = implied;
        }

        boolean implied = false;

        public String getName()
        {
            return name;
        }

        public boolean isImplied()
        {
            return implied;
        }
    }

    /**
     * Erzeugt eine neue <code>ObjectType</code>-Instanz.
     */
    public ObjectType(MIBDefinition mibDefinition, String name)
    {
        super(mibDefinition, name);
        setSyntax(new Syntax());
    }

    /**
     * True if any child ObjectType has a RowStatus syntax; other children are ignored.
     */
    public boolean containsRowStatus()
    {
        boolean containsRowStatus = false;
        List<MibAttribute> childList = getChildList();
        if (childList != null)
        {
            Iterator<MibAttribute> indexIt = childList.iterator();
            while (indexIt.hasNext())
            {
                MibAttribute mibAttribute = indexIt.next();
                if (mibAttribute instanceof ObjectType)
                {
                    ObjectType otype = (ObjectType)mibAttribute;
                    Syntax syntax = otype.getSyntax();
                    if (syntax != null && syntax.isRowStatus())
                    {
                        containsRowStatus = true;
                    }
                }
            }
        }
        return containsRowStatus;
    }

    public ObjectType getRowStatusAttribute()
    {
        Iterator<MibAttribute> attIt = (Iterator<MibAttribute>)getChildList().iterator();
        while (attIt.hasNext())
        {
            ObjectType ot = (ObjectType)attIt.next();
            if (ot.getSyntax().isRowStatus())
            {
                return ot;
            }
        }
        return null;
    }

    /**
     * Every attribute's name must be in the index list; an empty list gives true.
     */
    public boolean areIndexAttributes(List attrList)
    {
        Iterator it = attrList.iterator();
        while (it.hasNext())
        {
            MibAttribute attr = (MibAttribute)it.next();
            if (getIndexList().contains(attr.getName()) == false)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Index columns count as managed. An AUGMENTS row uses the augmented row's index list.
     */
    public boolean manage(MibAttribute child)
    {
        List indexList = null;
        if (getAugments() == null)
        {
            indexList = getIndexList();
        }
        else
        {
            indexList = Mib.getMib().getObjectType(getAugments()).getIndexList();
        }
        if (indexList != null && indexList.contains(child.getName()))
        {
            return true;
        }

        return super.manage(child);
    }


    public TextualConvention getTextualConvention()
    {
        return this.getMIBDefintion().getTextualConvention(this.getSyntax().getName());
    }

    /**
     * Setzt die Syntax der SNMP-Variablen
     */
    public void setSyntax(Syntax syntax)
    {
        // Rejecting null keeps getSyntax non-null, and this object becomes the syntax's owner.
        if (syntax == null)
        {
            throw new IllegalArgumentException(getName() + ": Syntax-Argument is null");
        }
        this.varValue = syntax;
        this.varValue.setOwner(this);
    }


    /**
     * Liefert die Syntax der SNMP-Variablen
     */
    public Syntax getSyntax()
    {
        return this.varValue;
    }

    /**
     *
     * Sets the units - this string is only for display
     */
    public void setUnits(String units)
    {
        this.units = units;
    }

    /**
     *
     * Returns the units - this string is only for display
     */
    public String getUnits()
    {
        return this.units;
    }

    /**
     * Liefert den Defaultwert der Variablen als Objekt (z.B. String oder Integer)
     * <p>
     * Es geht im Grunde darum, einen im MIB-File erkannten DefaultValue
     * in den Java-Typ zu konvertieren.
     *
     * @return Default value converted to the matching Java type, or null if none is set
     */
    public Object getDefaultValue()
    {
        Object matchingClass = null;

        if (this.defValue == null)
        {
            return null;
        }

        // Case Syntax
        Syntax s = getSyntax();

        // BITS defaults are lists of bit names, and each name sets its bit number. An unknown name
        // throws.
        if (s.isASN1Type(true, Syntax.PSEUDO_TYPE_BITS))
        {
            if (defValue instanceof List)
            {
                final MibEnum me = s.getKibbles(true);
                final List<String> kibbleList = (List)defValue;
                matchingClass = new OctetString();
                BitSet bs = new BitSet();

                for (String kibble : kibbleList)
                {
                    try
                    {
                        int bit = me.getEnumInt(kibble);
                        bs.set(bit);
                    }
                    catch (MibException ex)
                    {
                        throw new RuntimeException(ex);
                    }

                }
                matchingClass = new OctetString(bs);
            }
        }
        else if (s.isEncodedAsOctetString())
        {
            if (this.defValue instanceof String)
            {
                matchingClass = OctetString.valueOf((String)this.defValue);
            }
            else if (this.defValue instanceof OctetString)
            {
                matchingClass = defValue;
            }
        }
        else if (s.isEncodedAsGauge())
        {
            if (this.defValue instanceof Long)
            {
                matchingClass = new Gauge(((Long)this.defValue).longValue());
            }
            else if (this.defValue instanceof OctetString)
            {
                matchingClass = new Gauge(parseDefValueToLong());
            }
        }
        else if (s.isEncodedAsTimeTicks())
        {
            if (this.defValue instanceof Long)
            {
                matchingClass = new TimeTicks(((Long)this.defValue).longValue());
            }
            else if (this.defValue instanceof OctetString)
            {
                matchingClass = new TimeTicks(parseDefValueToLong());
            }
        }
        else if (s.isEncodedAsIpAddress())
        {
            if (this.defValue instanceof OctetString)
            {
                matchingClass = InetAddressUtility.getAddressFromByte(((OctetString)defValue).getBytes());
            }
            else if (this.defValue instanceof Long)
            {
                matchingClass = InetAddressUtility.getAddressFromLong((Long)defValue);
            }
        }
        else if (s.isEncodedAsInteger())
        {
            if (this.defValue instanceof Long)
            {
                // Long defaults are narrowed to int.
                matchingClass = new Integer(((Long)this.defValue).intValue());
            }
            else if (this.defValue instanceof String && s.isEnum(true))
            {

                MibEnum me = s.getEnum();
                try
                {
                    // Enum labels map to their number; an unknown label throws with this object's
                    // name.
                    matchingClass = me.getEnumInt(this.defValue.toString());
                }
                catch (MibException ex)
                {
                    throw new RuntimeException(getName(), ex);
                }
            }
            else if (this.defValue instanceof OctetString)
            {
                matchingClass = (int)parseDefValueToLong();
            }
        }
        else if (s.isEncodedAsObjectIdentifier())
        {
            if (defValue instanceof Oid)
            {
                matchingClass = (Oid)defValue;

            }
            else if (defValue instanceof ObjectName)
            {
                // Named defaults resolve through the MIB to that object's OID.
                matchingClass = Mib.getMib().getMibAttribute((ObjectName)defValue).getObjectId();
            }
            else if (defValue instanceof String)
            {
                matchingClass = Mib.getMib().getMibAttribute(new ObjectName((String)defValue)).getObjectId();
            }
        }

        // A default matched by none of the branches above fails with this object's name.
        if (matchingClass == null)
        {
            throw new RuntimeException(getName());
        }

        return matchingClass;

    }

    @Override
    public String[] getAccessibleLeafObjects()
    {
        // Collects the leaf ObjectType children in sorted order, leaving out index columns. With
        // none found, it falls back to the superclass list.
        MibAttribute[] sortedList = getSortedList();
        List<String> names = new ArrayList<>();
        for (MibAttribute attr : sortedList)
        {
            if (attr.getChildList().isEmpty() && attr instanceof ObjectType)
            {
                if (isIndexElement(attr) == false)
                {
                    names.add(attr.getName());
                }
            }
        }
        return names.isEmpty() ? super.getAccessibleLeafObjects() : names.toArray(new String[0]);
    }

    private boolean isIndexElement(MibAttribute attribute)
    {
        if (this.indexList != null)
        {
            for (IndexElement ie : indexList)
            {
                if (ie.getName().equals(attribute.getName()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Setzt den Defaultwert (OctetString, Long, String, ObjectName, List oder Oid)
     */
    public void setDefValue(Object defValue) throws IllegalArgumentException
    {
        // Only these six types are accepted; a null argument fails with a NullPointerException
        // from getClass().
        if (!(defValue instanceof OctetString) && !(defValue instanceof Long)
            && !(defValue instanceof String) && !(defValue instanceof ObjectName)
            && !(defValue instanceof List) && !(defValue instanceof Oid))
        {
            throw new IllegalArgumentException("Type is invalid: " + defValue.getClass().getName());
        }
        this.defValue = defValue;
    }

    /**
     * Versucht eine Validierung des internen Wertes gegen den Syntax durchzuf&uuml;hren.
     *
     * @return True, wenn der Wert korrekt ist.
     */
    public boolean isDefValueOk()
    {
        // Checks only the Java type, not the value; syntaxes not listed always pass.
        if (getSyntax().isEncodedAsIpAddress())
        {
            if (!(this.defValue instanceof String))
            {
                return false;
            }
        }
        else if (getSyntax().getName().equals("BITS"))
        {
            if (!(this.defValue instanceof List))
            {
                return false;
            }
        }
        else if (getSyntax().isEncodedAsInteger())
        {
            // Enumerations need the label as a String; plain integers accept any type.
            if (getSyntax().isEnum(true) && !(this.defValue instanceof String))
            {
                return false;
            }
        }
        else if (getSyntax().isEncodedAsOctetString())
        {
            if (!(this.defValue instanceof OctetString) && !(this.defValue instanceof String))
            {
                return false;
            }
        }
        else if (getSyntax().isEncodedAsObjectIdentifier())
        {
            if (!(this.defValue instanceof Oid) && !(this.defValue instanceof ObjectName) && !(this.defValue instanceof String))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Liefert den gesetzten Defaultwert
     */
    public Object getDefValue()
    {
        return this.defValue;
    }

    /**
     * Setzt den Namen des Objekts, das durch dieses Objekt erweitert wird (AUGMENTS).
     *
     * @param augments Name des erweiterten Objekts
     */
    public void setAugments(String augments)
    {
        this.augments = augments;
    }


    /**
     * Liefert den Namen des erweiterten Objekts (falls vorhanden)
     */
    public String getAugments()
    {
        return this.augments;
    }

    /**
     * Setzt die Liste der IndexElements (Index ObjektIDs).
     */
    void setIndexList(Vector<IndexElement> indices)
    {
        this.indexList = indices;
    }

    void setIndexList(IndexElement[] indices)
    {
        // The array is copied into a new vector.
        indexList = new Vector();
        indexList.addAll(Arrays.asList(indices));
    }

    /**
     * Liefert die Liste der Indize der SNMP-Variablen (falls welche vorhanden)
     */
    public Vector<String> getIndexList()
    {
        // Builds a new vector of names on each call, so changing it does not affect this object.
        Vector<String> v = null;
        if (indexList != null)
        {
            v = new Vector();
            Iterator it = indexList.iterator();
            while (it.hasNext())
            {
                v.add(((IndexElement)it.next()).name);
            }
        }

        return v;
    }

    /**
     * Liefert die Liste der Indize (IndexElement) der SNMP-Variablen (falls welche vorhanden)
     */
    public Vector<IndexElement> getIndexElementList()
    {
        // Returns the internal vector itself, not a copy.
        return indexList;
    }


    /**
     * Liefert den Wert der Variablen als String, der zur Anzeige genutzt
     * werden soll.
     *
     * @param value Wert der Variable als einfaches Objekt (Integer, String, OctetString)
     */
    public String getDisplayValue(Object value)
    {
        return getSyntax().getDisplayValue(value);
    }

    /**
     * Liefert den Wert der Variablen als String, der zur Anzeige genutzt
     * werden soll.
     *
     * @param value (Integer, String, OctetString)
     * @return String with octets
     * @throws NotConvertableException   if the value cannot be converted
     */
    public String convert2DisplayValue(Object value) throws NotConvertableException
    {
        return getSyntax().convert2DisplayValue(value);
    }

    /**
     * Liefert eine String-Representation eines Integer-Wertes.
     * Diese Methode liefert die Repr&auml;sentation eines Integers als String wenn
     * die Syntax des Objekts ein Aufsummierung von festen Werten ist (z.B. ENUM (0, 1, 2).
     *
     * @param value Integer
     * @return String representation
     * @throws NotConvertableException   if the value cannot be converted
     */
    public String convertValueToEnumString(Integer value) throws NotConvertableException
    {
        return getSyntax().convertValueToEnumString(value);
    }

    public String toString()
    {
        if (getSyntax() != null)
        {
            return super.toString() + ": " + getSyntax().toString() + getAccess() + "\n";
        }
        else
        {
            return super.toString();
        }
    }

}

/* ENDE ObjectType.java */
