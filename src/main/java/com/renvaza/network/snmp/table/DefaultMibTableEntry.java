/*
 * Holds one row of an SNMP table. Non-index column values live in a values array sized to the
 * table's attribute names. Index columns are decoded on demand from the row's index Oid, and that
 * Oid is built lazily from indexValues when none is set. Incoming VarBinds are matched by OID
 * suffix against the index and stored through setAttributeValue, which checks the syntax class and
 * fires property-change events. Reads through getValue2 resolve aliases and turn exception markers
 * into VarBindException subtypes, while writeValue, reload and delete are handed to the table's
 * model or the table.
 */
package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;
import com.renvaza.common.utils.OidException;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.network.mib.MIBDefinition;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Ranges;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.ValueOutOfRangeException;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.VarBindException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Each instance of this class represent a single entry belonging to a
 * DefaultMibTable instance.
 *
 * @see com.renvaza.network.snmp.table.DefaultMibTable
 */
public class DefaultMibTableEntry extends AbstractMibTableEntry {

    private static final Logger LOGGER = Logger.getLogger(DefaultMibTableEntry.class.getName());
    /**
     * Index component values in the order of getIndexList(); filled by initIndexValues and read by
     * getIndex() only while no index Oid exists.
     */
    private Object[] indexValues;
    private DefaultMibTable mibTable;

    /** redirect MIB Records containing OIDs from 1.3.6.1.4.1.248 */
    public static Oid ENTERPRISE_OID = new Oid(248);

    /**
     * Column values by the position that mibTable.getIndexForAttributeName gives; a slot may also
     * hold a VarBind exception marker such as NO_SUCH_INSTANCE.
     */
    private Object[] values;

    @Override
    public boolean containsAttributeName(String attributeName) {
        // Defers to the table, so every entry of the same table gives the same answer.
        return mibTable.containsAttributeName(attributeName);
    }

    /**
     * Needed for each write Transaction with EntryHandling:
     * We need a List of VarBinds for the request.
     */
    public Vector<VarBind> getVarBindList(Oid index, List attributeNameList, List valueList) throws AttributeNotDefinedException, IllegalArgumentException {
        Vector<VarBind> varBindList = new Vector<VarBind>();

        int l = attributeNameList.size();
        // Mismatched lengths are rejected before any VarBind is built, so a partial list is never
        // returned.
        if (l != valueList.size()) {
            throw new IllegalArgumentException("Length of property-list and value-list differ.");
        }

        for (int i = 0; i < l; i++) {
            String property = (String) attributeNameList.get(i);
            Object value = valueList.get(i);
            // Each OID is the column object id followed by the given index, e.g. column
            // 1.3.6.1.2.1.2.2.1.7 with index 5 gives 1.3.6.1.2.1.2.2.1.7.5; a MacAddress value is
            // sent as its OctetString form.
            Oid oid = new Oid(new Oid[]{mibTable.getAttribute(property).getObjectId(), index});
            if (value instanceof MacAddress) {
                value = ((MacAddress) value).toOctetString();
            }
            varBindList.add(new VarBind(oid, value));
        }
        return varBindList;

    }

    /**
     * Returns oid unchanged when no redirect is set or the redirect equals the default enterprise
     * OID; otherwise an oid beginning with the default prefix path gets the arc at position 6
     * replaced by ENTERPRISE_OID through an OidBuffer, and any other oid passes through.
     */
    public static Oid changeEnterpriseOid(Oid oid) {
        if (ENTERPRISE_OID == null || ENTERPRISE_OID.equals(RENVAZA_OID)) {
            return oid;
        }

        // Verify if oid is 1.3.6.1.4.1.248:
        if (oid.beginsWith(RENVAZA_OID_PATH)) {
            OidBuffer o = new OidBuffer(oid);
            // replace enterprise with redirectTable
            o.replace(6, 6, ENTERPRISE_OID);
            oid = o.getOid();
        }
        return oid;
    }

    /**
     * Compares this entry with the local list of variables. Only use for
     * comparison.
     *
     * @param anotherEntry Entry to compare this one with.
     *
     */
    @Override
    public boolean isEqual(MibTableEntry anotherEntry) {
        // The argument is cast unchecked, so another MibTableEntry implementation raises
        // ClassCastException; only the stored column values are compared, position by position
        // with the null-aware equal, and index values play no part.
        if (values.length != ((DefaultMibTableEntry) anotherEntry).values.length) {
            return false;
        }

        for (int i = 0; i < values.length; i++) {
            if (!equal(values[i], ((DefaultMibTableEntry) anotherEntry).values[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void getDifference(List<MibTable.Delta> diffList, MibTableEntry anotherEntry) {
        // A null argument yields no deltas, and casting null does not throw.
        DefaultMibTableEntry anotherDefaultMibTableEntry = (DefaultMibTableEntry) anotherEntry;
        // If anotherEntry is null, then leave the list unchanged. We have no difference.
        if (anotherDefaultMibTableEntry == null) {
            return;
        }
        Object[] anotherValues = anotherDefaultMibTableEntry.values;

        // Entries with different column counts cannot be compared slot by slot and raise an
        // unchecked exception.
        if (values.length != anotherValues.length) {
            throw new RuntimeException("Cannot get a difference between these entries");
        }

        // Values are read through getValue2 so alias resolution and index decoding apply; a column
        // holding an exception marker on either side is skipped, and each remaining difference
        // becomes a MODIFIED Delta with this entry's index, this value first and the other second.
        for (String s : getMibTable().getAllAttributeNames()) {
            Object anotherValue;
            Object value;
            try {
                value = getValue2(s);
                anotherValue = anotherDefaultMibTableEntry.getValue2(s);
            } catch (VarBindException.NoSuchObjectException | VarBindException.NoSuchInstanceException | VarBindException.EndOfMibViewException e) {
                continue;
            }
            if (!equal(value, anotherValue)) {
                diffList.add(new MibTable.Delta(new ObjectName(s), getIndex(), MibTable.Delta.Reason.MODIFIED, value, anotherValue));
            }
        }
    }

    /**
     * Decodes index components left to right from one OidBuffer, each cut consuming its arcs, so a
     * component is reached only after all earlier ones decode. Returns at the first component
     * whose name matches the short name of attributeName; with no match the last decoded value
     * comes back, and with no index attributes null. E.g. index 3.7 over two integer indexes
     * returns 7 for the second name.
     */
    public static Object getValueFromIndex(String attributeName, Oid index, DefaultMibTable.IndexAttribute[] indexAttributes) {
        Object value = null;

        OidBuffer instance = new OidBuffer(index);
        for (int i = 0; i < indexAttributes.length; i++) {

            value = null;
            Syntax syntax = indexAttributes[i].getAttribute().getSyntax();

            try {
                value = extractValueFromInstance(syntax, instance, indexAttributes[i].isImplied());
            } catch (ArrayIndexOutOfBoundsException e) {
                // Running out of index arcs and an undecodable syntax both surface as
                // RuntimeExceptions naming the attribute or the syntax.
                if (syntax == null) {
                    throw new RuntimeException("Error on extract Value from instance, Attribute is: " + attributeName);
                } else {
                    throw new RuntimeException("No Definition found for <" + syntax.getName() + ">");
                }
            }

            if (value == null) {
                if (syntax == null) {
                    throw new RuntimeException("Error on extract Value from instance, Attribute is: " + attributeName);
                } else {
                    throw new RuntimeException("No Definition found for <" + syntax.getName() + ">");
                }
            }

            if (indexAttributes[i].getName().equals(new ObjectName(attributeName).getName())) {
                return value;
            }

        }
        return value;
    }

    /**
     * Write a value to the SNMP Agent.
     *
     * @param propertyList a List of String
     * @param valueList a List of Object (the Object type has to match the type
     * of the attribute)
     *
     * @throws java.lang.InterruptedException
     * @throws com.renvaza.network.snmp.table.TimeoutPduException
     * @throws com.renvaza.network.snmp.table.AttributeNotDefinedException
     * @throws com.renvaza.network.snmp.table.ErrorPduException
     * @throws com.renvaza.network.snmp.SnmpException
     * @throws java.lang.IllegalArgumentException
     *
     */
    @Override
    @GwtIncompatible
    public synchronized void writeValue(List<String> propertyList, List<Object> valueList, Integer retries, Integer timeout) throws InterruptedException, TimeoutPduException, AttributeNotDefinedException, ErrorPduException, SnmpException, IllegalArgumentException {
        DefaultMibTable table = getMibTable();
        // Synchronized on the entry, so writes through the same entry run one at a time.
        table.getModel().writeValue(this, propertyList, valueList, retries, timeout);
    }

    /**
     * Needed for each write Transaction with EntryHandling:
     * We need a List of VarBinds for the request.
     */
    Vector<VarBind> getVarBindList(List attributeNameList, List valueList) throws AttributeNotDefinedException, IllegalArgumentException {
        // Same as the public variant but appends this entry's own index, which getIndex may first
        // build from indexValues.
        Vector<VarBind> varBindList = new Vector<VarBind>();

        int l = attributeNameList.size();
        if (l != valueList.size()) {
            throw new IllegalArgumentException("Length of property-list and value-list differ.");
        }

        for (int i = 0; i < l; i++) {
            String property = (String) attributeNameList.get(i);
            Object value = valueList.get(i);
            Oid oid = new Oid(new Oid[]{mibTable.getAttribute(property).getObjectId(), getIndex()});
            if (value instanceof MacAddress) {
                value = ((MacAddress) value).toOctetString();
            }
            varBindList.add(new VarBind(oid, value));
        }
        return varBindList;

    }

    @Override
    @GwtIncompatible
    public Object reloadValue2(String attributeName) throws AttributeNotDefinedException, InterruptedException, TimeoutPduException, ErrorPduException, SnmpException {

        DefaultMibTable table = getMibTable();
        // The model reloads the attribute into this entry, then the fresh value is read back
        // through getValue2, which throws a VarBindException if the stored value is an exception
        // marker.
        table.getModel().reloadValue2(this, attributeName);
        return getValue2(attributeName);
    }

    void processVarBindList(List varBindList) {
        for (int i = 0; i < varBindList.size(); i++) {
            VarBind varBind = (VarBind) varBindList.get(i);
            // processVar drops any VarBind whose OID does not end with this entry's index.
            processVar(varBind);
        }
    }

    @Override
    public DefaultMibTable getMibTable() {
        return mibTable;
    }

    DefaultMibTableEntry(Oid index) {
        // Sets only the index; mibTable and values stay null here.
        super(index);
    }

    public DefaultMibTableEntry(DefaultMibTable mibTable, Oid index) {
        this(index);
        this.mibTable = mibTable;
        this.values = new Object[mibTable.getAttributeNames().length];
    }

    public DefaultMibTableEntry(DefaultMibTable mibTable) {
        // Leaves the index unset, so getIndex later builds it from indexValues filled through
        // setValue on index attributes.
        this.mibTable = mibTable;
        this.values = new Object[mibTable.getAttributeNames().length];
    }

    @Override
    public void getInvalidValueElements(List<OIDPath> invalidValueList) {
        // Adds an OIDPath for each attribute whose value is null, an exception marker, rejected by
        // its syntax, or an address that fails the check against its address-type attribute; one
        // attribute can be listed twice when the address check and a later check both fail.
        for (ObjectType attrName : mibTable.getAttributes()) {
            Object value = getValue(attrName.getName());
            if (MIBUtils.isInetAddress(attrName)) {
                MibAttribute addrType = MIBUtils.getInetAddressDependency(attrName);
                if (addrType != null) {
                    Integer addrTypeValue = getIntegerValue(addrType.getFullyQualifiedName());
                    try {
                        // Any ValueOutOfRangeException from the dependency check marks the address
                        // attribute invalid.
                        MIBUtils.checkInetAddressDependencies((OctetString) value, addrTypeValue);
                    } catch (ValueOutOfRangeException ex) {
                        invalidValueList.add(new OIDPath(attrName.getFullyQualifiedName2(), getIndex()));
                    }
                }
            }

            if (value == null || VarBind.isExceptionValue(value)) {
                invalidValueList.add(new OIDPath(attrName.getFullyQualifiedName2(), getIndex()));
                // The continue keeps the syntax check from running on a null or marker value.
                continue;
            }

            try {
                attrName.getSyntax().checkValue(value);
            } catch (ValueOutOfRangeException ex) {
                invalidValueList.add(new OIDPath(attrName.getFullyQualifiedName2(), getIndex()));
            }
        }
    }

    @Override
    @GwtIncompatible
    public void reload() throws InterruptedException, TimeoutPduException, ErrorPduException, SnmpException {
        // The model addresses the row by its index, so a reload without one is refused.
        if (getIndex() == null) {
            throw new IllegalStateException("Index is NULL");
        }

        DefaultMibTable table = getMibTable();
        table.getModel().reload(this);
    }

    /**
     * Returns the current value of the specified attribute.
     *
     * @param attributeName
     * @return the value
     */
    @Override
    public Object getValue2(String attributeName) throws AttributeNotDefinedException {
        // An alias name is replaced by its first MIB variable, so an alias over several variables
        // reads only the first.
        if (getMibTable().isAlias(attributeName)) {
            AbstractMibTable.Alias alias = getMibTable().getAlias(attributeName);
            if (alias != null) {
                attributeName = (String) alias.getMibVariables().get(0);
            }
        }

        Object value;

        // Index columns are not stored in values; they are decoded from the current index Oid on
        // each call.
        if (mibTable.isIndexAttribute(attributeName)) {
            value = getValueFromIndex(attributeName, getIndex(), mibTable.indexAttributes);
        } else {
            value = values[mibTable.getIndexForAttributeName(attributeName)];
        }

        // Markers are compared by identity and turned into the matching VarBindException, so a raw
        // marker never leaves this method.
        if (value == VarBind.NO_SUCH_INSTANCE) {
            throw new VarBindException.NoSuchInstanceException();
        }

        if (value == VarBind.NO_SUCH_OBJECT) {
            throw new VarBindException.NoSuchObjectException();
        }

        if (value == VarBind.END_OF_MIB_VIEW) {
            throw new VarBindException.EndOfMibViewException();
        }

        return value;
    }

    private static Object extractValueFromInstance(Syntax syntax,
            OidBuffer instance, boolean implied) {
        Oid orgInstance = instance.getOid();
        Object value = null;

        // Chooses the decoder by encoding, tested as counter, gauge, integer, IP address, object
        // identifier, octet string and time ticks; each cut removes the consumed arcs from
        // instance. An unrecognised encoding leaves the buffer untouched and returns null, which
        // getValueFromIndex turns into an exception.
        if (syntax.isEncodedAsCounter()) {
            value = instance.cutCounter();
        } else if (syntax.isEncodedAsGauge()) {
            value = instance.cutGauge();
        } else if (syntax.isEncodedAsInteger()) {
            value = instance.cutInteger();
        } else if (syntax.isEncodedAsIpAddress()) {
            value = instance.cutIpAddress();
        } else if (syntax.isEncodedAsObjectIdentifier()) {
            value = instance.cutObjectIdentifier(implied);
        } else if (syntax.isEncodedAsObjectIdentifier()) {
            value = instance.cutObjectIdentifier(implied);
        } else if (syntax.isEncodedAsOctetString()) {
            Ranges range = syntax.getSize(true);
            // A fixed-size string, e.g. SIZE(6), takes exactly max arcs with no length prefix;
            // otherwise cutOctetString uses the implied flag to decide whether a length arc
            // precedes the bytes.
            if (range != null && range.hasFixedSize()) {
                int fixedSize = range.getMax().intValue();
                value = instance.cutOctetString(fixedSize);
            } else {
                try {
                    value = instance.cutOctetString(implied);
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new RuntimeException("encoded as OctetString(name=" + syntax.getName() + ", "
                            + " Implied=" + (implied ? "true" : "false") + "): run out of data, instance is <" + orgInstance + ">");
                }
            }
        } else if (syntax.isEncodedAsTimeTicks()) {
            value = instance.cutTimeTicks();
        }

        return value;
    }

    /**
     * Sets a value of the specified attribute.
     *
     * @param name The name of the MIB Variable (object) to select
     * @param newValue The new value
     * @param format MIB Format
     * @throws NotConvertableException If the ASCII-Value could not converted
     * into an Base Type of ASN.1
     */
    @Override
    public void setValue(String name, String newValue, Syntax.Format format) throws NotConvertableException {
        Syntax syntax;
        // The text is converted with the syntax of the index attribute or the ordinary attribute,
        // then stored through setValue(String, Object).
        if (mibTable.isIndexAttribute(name)) {
            syntax = mibTable.getIndexAttribute(name).getSyntax();
        } else {
            syntax = mibTable.getAttribute(name).getSyntax();

        }
        setValue(name, syntax.convertString2ASN1Object(newValue, format, null));
    }

    /**
     * Sets a value of the specified attribute. This method will NOT start a
     * request to the agent.
     *
     * @param name
     * @param newValue
     */
    @Override
    public void setValue(String name, Object newValue) {
        try {
            // An ordinary column goes into values, and if it is also an index attribute into
            // indexValues; a name the table rejects as a column is treated as an index element
            // only. An index Oid already set is not rebuilt, since getIndex builds one only while
            // none exists.
            setAttributeValue(mibTable.getIndexForAttributeName(name), newValue);
            if (mibTable.isIndexAttribute(name)) {
                initIndexValues(getIndexList(), name, newValue);
            }
        } catch (AttributeNotDefinedException e) {
            initIndexValues(getIndexList(), name, newValue);
        }
    }

    List<ObjectType.IndexElement> getIndexList() {
        String augments = getAugments();
        // A table whose row AUGMENTS another uses the augmented row's index elements from the
        // global Mib; otherwise the table's own index attributes.
        return augments == null ? Arrays.asList((ObjectType.IndexElement[]) getMibTable().getIndexAttributesArray())
                : Mib.getMib().getObjectType(augments).getIndexElementList();
    }

    static Oid initIndexFromIndexValues(List<ObjectType.IndexElement> indexAttributes,
            Object[] indexValues) throws OidException {
        // Appends each index value's OID encoding in index order: OctetString and Oid get a
        // leading length arc unless the element is IMPLIED, BITS or a fixed-size string, a number
        // becomes one arc, and an Inet4Address becomes its four bytes. E.g. Integer 2 then
        // non-implied OctetString "ab" gives 2.2.97.98.
        OidBuffer buffer = new OidBuffer();

        if (indexValues == null) {
            throw new RuntimeException("IndevValues == null");
        }

        for (int i = 0; i < indexAttributes.size(); i++) {

            Object indexValue = indexValues[i];

            // Every index element needs a non-null value, so a partly set index cannot be encoded.
            if (indexValue == null) {
                throw new RuntimeException("Entry, error in indexValues");
            }

            boolean withLengthField = !indexAttributes.get(i).isImplied();
            Syntax indexAttrSyntax = null;
            // Syntax is known only for the table's own IndexAttribute elements; for other elements
            // the length arc depends on IMPLIED alone.
            if (indexAttributes.get(i) instanceof DefaultMibTable.IndexAttribute) {
                indexAttrSyntax = ((DefaultMibTable.IndexAttribute) indexAttributes.get(i)).getAttribute().getSyntax();
            }

            // BITS and fixed-size strings are encoded without a length field
            if (indexAttrSyntax != null) {
                if (indexAttrSyntax.isASN1Type(true, Syntax.PSEUDO_TYPE_BITS)
                        || (indexAttrSyntax.isEncodedAsOctetString() && indexAttrSyntax.getSize(true) != null && indexAttrSyntax.getSize(true).hasFixedSize())) {
                    withLengthField = false;
                }
            }

            if (indexValue instanceof OctetString) {
                buffer.add(withLengthField ? Oid.createV2Instance((OctetString) indexValue) : new Oid(((OctetString) indexValue).getInts()));
            } else if (indexValue instanceof Oid) {
                buffer.add(withLengthField ? Oid.createV2Instance((Oid) indexValue) : (Oid) indexValue);
            } else if (indexValue instanceof Number) {
                // In this case we treat it numerically.
                buffer.add(new Oid(indexValue.toString()));
            } else if (indexValue instanceof Oid.NumberValue) {
                buffer.add(((Oid.NumberValue) indexValue).getValue());
            } else if (indexValue instanceof TimeTicks) {
                buffer.add(((TimeTicks) indexValue).longValue());
            } else if (indexValue instanceof Inet4Address) {
                buffer.add(new Oid(((InetAddress) indexValue).getAddress()));
            } else {
                throw new IllegalArgumentException("Classtype unsupported: " + indexValue.getClass().getName());
            }
        }

        return buffer.getOid();
    }

    private String getAugments() {
        ObjectType parentAttribute = (ObjectType) getMibTable().getParentAttribute();
        return parentAttribute.getAugments();
    }

    private void initIndexValues(List<ObjectType.IndexElement> ie, String name,
            Object newValue) throws IllegalArgumentException, ClassCastException {
        // Sized once to the element count, then newValue is stored at each position whose element
        // name equals name after its class is checked against the syntax found in the parent
        // attribute's MIB namespace; a name matching no element changes nothing.
        if (indexValues == null) {
            indexValues = new Object[ie.size()];
        }

        for (int i = 0; i < ie.size(); i++) {
            ObjectType.IndexElement iElement = ie.get(i);
            if (iElement.getName().equals(name)) {
                MIBDefinition mibDef = Mib.getMib().getMIBDefinition(getMibTable().getParentAttribute().getNamespace());
                ObjectType ot = (ObjectType) mibDef.getMibAttribute(Mib.getMib(), iElement.getName());
                if (ot == null) {
                    throw new NullPointerException("No MIB definition found for: " + getMibTable().getParentAttribute().getNamespace() + "::" + iElement.getName());
                }
                Syntax syntax = ot.getSyntax();

                try {
                    syntax.checkClass(newValue);
                } catch (ClassCastException cce) {
                    throw new IllegalArgumentException("For Attribute: " + name + ", " + " NewValue: " + newValue + " (" + newValue.getClass().getName() + ") expected class: " + syntax.getAsn1Class().getSimpleName());
                }
                indexValues[i] = newValue;
            }
        }
    }

    void setAttributeValue(int pos, Object newValue) throws IllegalArgumentException {
        Syntax syntax;
        // Checks the position, a non-null value and the syntax class; VarBind exception markers
        // skip the class check and are stored as they are so reads can report them.
        try {
            syntax = mibTable.getAttributes()[pos].getSyntax();
        } catch (ArrayIndexOutOfBoundsException ai) {
            throw new IllegalArgumentException("Index is invalid: " + pos, ai);
        }

        if (newValue == null) {
            throw new IllegalArgumentException("Value is NULL");
        }

        try {
            if (!VarBind.isExceptionValue(newValue)) {
                syntax.checkClass(newValue);
            }
        } catch (ClassCastException cce) {
            throw new IllegalArgumentException("For Attribute(" + pos + "): " + mibTable.getAttributes()[pos].getName() + " NewValue: " + newValue + " (" + newValue.getClass().getName() + ") expected class: " + syntax.getAsn1Class().getName());
        }

        Object oldValue = values[pos];

        values[pos] = newValue;
        // Listeners, when a change-support object exists, get the column name with old and new
        // value after the slot is replaced.
        if (changes != null) {
            String name = mibTable.getAttributeNameForIndexPos(pos).getName();
            changes.firePropertyChange(name, oldValue, values[pos]);
        }
    }

    @Override
    public Oid getIndex(String attributeName) throws IllegalArgumentException {
        // All columns of a row share one index, so the name is only validated.
        if (!containsAttributeName(attributeName)) {
            throw new IllegalArgumentException("Attributename is not part of the Entry: " + attributeName);
        }

        return getIndex();
    }

    @Override
    public Oid getIndex() {
        // Built once from indexValues and cached with setIndex; later setValue calls on index
        // attributes leave it as it is.
        Oid currIndex = super.getIndex();

        if (currIndex == null) {
            setIndex(currIndex = initIndexFromIndexValues(getIndexList(), indexValues));

        }

        return currIndex;
    }

    void processVar(VarBind varBind) {
        Oid oid = varBind.getOid();
        // Stripping the index leaves the column OID that picks the slot, e.g.
        // 1.3.6.1.2.1.2.2.1.2.5 with index 5 leaves 1.3.6.1.2.1.2.2.1.2.
        if (oid.endsWith(getIndex())) {
            oid = oid.getOidFromStart(oid.getSize() - getIndex().getSize());
            try {
                setAttributeValue(oid, varBind.getValue());
            } catch (AttributeNotDefinedException e) {
                // ignore this value.
            } catch (IllegalArgumentException ie) {

                // Unknown columns are dropped; class mismatches are dropped too unless the
                // ignoreInvalidValue property is set to anything other than true, in which case
                // they propagate.
                if (!getIgnoreInvalidValues()) {
                    throw new IllegalArgumentException(ie);
                }
            }
        }
    }

    private boolean getIgnoreInvalidValues() {
        // Read on every call, so a change to the property applies at once; with the property
        // absent invalid values are ignored.
        return Boolean.valueOf(System.getProperty("com.renvaza.network.snmp.table.ignoreInvalidValue", "true"));
    }

    void setAttributeValue(Oid oid, Object newValue) throws AttributeNotDefinedException, IllegalArgumentException {
        setAttributeValue(mibTable.getIndexForAttribute(mibTable.getAttributeFromOid(oid)), newValue);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // One line per column value in slot order; index values do not appear.
        for (int i = 0; i < values.length; i++) {
            buf.append(values[i]);
            buf.append("\n");
        }
        return buf.toString();
    }

    /**
     * Deletes this entry from the table
     *
     * @see #getMibTable()
     *
     */
    @Override
    @GwtIncompatible
    public void delete() throws SnmpException, InterruptedException {
        getMibTable().deleteEntry(this);
    }

    /**
     * Two nulls are equal, a null never equals a value, otherwise equals() decides.
     */
    private static boolean equal(Object object1, Object object2) {
        if (object1 == null) {
            if (object2 == null) {
                return true;
            } else {
                return false;
            }
        } else {
            if (object2 == null) {
                return false;
            } else {
                return object1.equals(object2);
            }
        }
    }
}
