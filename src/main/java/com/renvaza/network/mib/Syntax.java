package com.renvaza.network.mib;

import com.renvaza.common.utils.Asn1Class;
import com.renvaza.common.utils.BridgeId;
import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.PortList;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.network.mib.constants.RMON_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.mib.displayHint.DisplayHint;
import com.renvaza.network.mib.displayHint.ParseException;
import com.renvaza.network.snmp.TAddress;
import com.renvaza.network.snmp.VarBind;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Syntax implements Serializable {
    public void checkValue(Object value) throws ValueOutOfRangeException {

        // Check size:
        checkSize(value);

        // Check class:
        checkClass(value);

        // Check if integer is in range of enumeration values:
        // We will skip further checks at this point, because the integer
        // has to be declared in the current mib.
        if (isEnum(true)) {
            // The value must be an Integer here, or the cast fails. An integer with no enum label
            // becomes a ValueOutOfRangeException.
            try {
                this.getEnum().getEnumString((Integer) value);
            } catch (MibException mibE) {
                throw new ValueOutOfRangeException(null);
            }
        }
    }

    /**
     * This class can be used to check if the asn1 types have the right name.
     * In several methods the asn1 type is given as a string argument. So, the
     * type object can be mixed up with other string arguments. For example the
     * display hint of a textual convention.
     */
    public static class ASN1TypeName {
        /**
         * Only the constants declared in Syntax exist, because the constructor is private. Type
         * checks compare this text with the syntax name.
         */
        private String typeName;

        private ASN1TypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public final static ASN1TypeName ASN1BASETYPE_INTEGER = new ASN1TypeName("INTEGER");
    public final static ASN1TypeName ASN1BASETYPE_OCTETSTRING = new ASN1TypeName("OCTETSTRING");
    public final static ASN1TypeName ASN1BASETYPE_OBJECTIDENTIFIER = new ASN1TypeName("OBJECTIDENTIFIER");
    public final static ASN1TypeName APPLTYPE_GAUGE = new ASN1TypeName("Gauge");
    public final static ASN1TypeName APPLTYPE_TIMETICKS = new ASN1TypeName("TimeTicks");
    public final static ASN1TypeName APPLTYPE_IPADDRESS = new ASN1TypeName("IpAddress");
    public final static ASN1TypeName APPLTYPE_COUNTER = new ASN1TypeName("Counter");
    private final static ASN1TypeName APPLTYPE_NETWORKADDRESS = new ASN1TypeName("NetworkAddress");
    public final static ASN1TypeName APPLTYPE_INTEGER32 = new ASN1TypeName("Integer32");
    public final static ASN1TypeName APPLTYPE_COUNTER32 = new ASN1TypeName("Counter32");
    public final static ASN1TypeName APPLTYPE_GAUGE32 = new ASN1TypeName("Gauge32");
    public final static ASN1TypeName APPLTYPE_UNSIGNED32 = new ASN1TypeName("Unsigned32");
    public final static ASN1TypeName APPLTYPE_COUNTER64 = new ASN1TypeName("Counter64");
    // SNMPv2 defines bits as a pseudo type. This is no ASN1 type.
    public final static ASN1TypeName PSEUDO_TYPE_BITS = new ASN1TypeName("BITS");

    private static final String TC_MACADDRESS = "MacAddress";
    private static final String TC_PHYSADDRESS = "PhysAddress";
    private static final String TC_TADDRESS = "TAddress";
    private static final String TC_DISPLAYSTRING = "DisplayString";
    private static final String TC_INETADDRESSIPV4 = "InetAddressIPv4";
    private static final String TC_MEMBERID = "MemberID";
    private static final String TC_PORTLIST = "PortList";
    private static final String TC_BRIDGEID = "BridgeId";
    private static final String TC_SNMPADMINSTRING = "SnmpAdminString";
    private static final String TC_SNMPTAGLIST = "SnmpTagList";
    private static final String TC_SNMPTAGVALUE = "SnmpTagValue";
    private static final String TC_INETADDRESS = "InetAddress";
    private static final String NAME_NETWORKADDRESS = "NetworkAddress";

    private MibEnum enumDefinition;
    private MibEnum kibbles;
    private String name;
    private boolean sequence = false;
    private Ranges sizeValue;
    /**
     * transient: the owner is not serialized, so after deserialization parent lookups, display
     * hints and namespace checks act as if no owner were set.
     */
    private transient Attribute owner;

    public Syntax(final String name) {
        setName(name);
    }

    public boolean isRowStatus() {
        return hasName(SNMPv2_TC.ROW_STATUS);
    }

    public boolean isEntryStatus() {
        return hasName(RMON_MIB.ENTRY_STATUS);
    }

    public boolean isStorageType() {
        return hasName(SNMPv2_TC.STORAGE_TYPE);
    }

    public boolean isTruthValue() {
        return hasName(SNMPv2_TC.TRUTH_VALUE);
    }

    /**
     * The format selects which rules convertString2ASN1Object and convertAsn1Object2String apply.
     * A null format is not handled by either.
     */
    public enum Format {
        // use the display hint or the enum definition
        displayHintAndEnumFormat,
        // use the formats defined in the ASN-1 standard
        asn1Format,
        // use own conversion classes
        converter;
    }

    /**
     * Converts the given String to an object, which can be inserted into a
     * VarBind. For example: Converts the string "example" to OctetString. If
     * the correct input format cannot be ascertain a NotConvertableException
     * will be thrown.
     * 
     * @param value
     *            the value string
     * @param format
     *            defines the format of the given value. E.g. some input formats
     *            are allowed or extended by the converter class
     * @param convert
     *            the converter class can unify the input format. It is used if
     *            format is set to converter otherwise this parameter is ignored
     * @return an object which can be inserted into a VarBind
     * @throws NotConvertableException
     *             if value cannot be converted to an object
     */
    public Object convertString2ASN1Object(String value, Format format, Converter convert)
            throws NotConvertableException {
        if (format == Format.converter) {
            // The converter first rewrites the input into ASN.1 string form, which is then parsed
            // as if asn1Format had been given.
            return convertString2ASN1Object(convert.toAsn1String(value, this), Format.asn1Format, null);
        } else if (format == Format.asn1Format) {
            return convertAsn1String2Asn1Object(value);
        } else if (format == Format.displayHintAndEnumFormat) {
            if (isEnum()) {
                try {
                    return getEnum().getEnumInt(value);
                } catch (MibException ex) {
                    throw new NotConvertableException();
                }
            } else {
                // Display hints come only through an ObjectType owner. Without an owner, no hint
                // can apply.
                if (owner == null) {
                    throw new NotConvertableException("No conversion for ASN.1 types: " + getName());
                }

                // The owner must be an ObjectType. Any other Attribute fails the cast here.
                final ObjectType objectType = (ObjectType) owner;
                final TextualConvention convention = objectType.getTextualConvention();

                // Only textual conventions can have display hints:
                if (convention == null) {
                    throw new NotConvertableException("No textual convention defined for: " + getName());
                }

                if (convention.getDisplayHint() == null) {
                    throw new NotConvertableException("No display hint in textual convention: " + convention.getName());
                }

                // Numbers parse through the number hint format, octet strings through the
                // octet-string format. Any other encoding falls through to the exception below.
                if (objectType.getSyntax().isEncodedAsNumber()) {
                    try {
                        return DisplayHint.parseNumberFormat(convention.getDisplayHint())
                                .convert2ASN1Object(getAsn1Class(), value);
                    } catch (ParseException ex) {
                        throw new NotConvertableException("Display-Hint not parseable", ex);
                    }
                } else if (objectType.getSyntax().isEncodedAsOctetString()) {
                    try {
                        return DisplayHint.parseOctetStringFormat(convention.getDisplayHint())
                                .convert2ASN1Object(value);
                    } catch (ParseException ex) {
                        throw new NotConvertableException("Display-Hint not parseable", ex);
                    }
                }
                throw new NotConvertableException();
            }
        }
        // Reached only when format is null.
        return null;
    }

    /**
     * Return true if the string can parsed to an ASN.1 object by the supported
     * display hint.
     */
    public boolean supportsDisplayHintInputFormat() {
        // The owner must be a non-null ObjectType, or this cast fails.
        TextualConvention tc = ((ObjectType) owner).getTextualConvention();
        if (tc != null) {
            String displayHint = tc.getDisplayHint();
            if (displayHint != null) {
                // Any display hint is taken as parseable input for numbers. For octet strings, the
                // parsed hint decides.
                if (isEncodedAsNumber()) {
                    return true;
                } else if (isEncodedAsOctetString()) {
                    try {
                        return DisplayHint.parseOctetStringFormat(displayHint).canConvertToASN1Object();
                    } catch (ParseException ex) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private String convertAsn1Object2DisplayHint(Object object) {
        if (isEnum()) {
            try {
                // Enum values are read through their string form, so any object whose toString is
                // an integer works here. An integer with no label is shown as the number.
                return getEnum().getEnumString(Integer.parseInt(object.toString()));
            } catch (MibException ex) {
                return object.toString();
            }
        } else {
            if (owner == null) {
                return VarBind.getValueAsString(object);
            } else {
                final TextualConvention textualConvention = ((ObjectType) owner).getTextualConvention();
                if (textualConvention == null || textualConvention.getDisplayHint() == null) {
                    return VarBind.getValueAsString(object);
                } else {
                    try {
                        if (isEncodedAsNumber()) {
                            return DisplayHint.parseNumberFormat(textualConvention.getDisplayHint())
                                    .convert2String(new BigInteger(object.toString()));
                        } else if (isEncodedAsOctetString()) {
                            return DisplayHint.parseOctetStringFormat(textualConvention.getDisplayHint())
                                    .convert2String((OctetString) object);
                        } else {
                            throw new UnsupportedOperationException();
                        }
                    } catch (ParseException pe) {
                        // A display hint that cannot be parsed does not fail the call. The value
                        // falls back to its plain VarBind string.
                        return VarBind.getValueAsString(object);
                    }
                }
            }
        }
    }

    /**
     * Converts an object from a VarBind to a string representation. For
     * example: Converts OctetString to "example". If the value cannot be
     * hold in a string representation a exception will be thrown.
     * 
     * @param object
     *            the value object
     * @param format
     *            the output format for the string
     * @param converter
     *            the converter class can unify the output format. It is used if
     *            format is set to converter otherwise this parameter is ignored
     * @return a string representation
     */
    public String convertAsn1Object2String(Object object, Format format, Converter converter) {
        // Both class checks run before any formatting, so a mismatched value fails with
        // ClassCastException before any output is built.
        VarBind.checkClass(object);
        checkClass(object);
        if (format == Format.displayHintAndEnumFormat) {
            return convertAsn1Object2DisplayHint(object);
        } else if (format == Format.asn1Format) {
            return convertAsn1Object2Asn1String(object);
        } else if (format == Format.converter) {
            // The converter always receives the ASN.1 string form, never the display-hint form.
            return converter.toDisplayString(convertAsn1Object2String(object, Format.asn1Format, null), this);
        }

        // throw exception, because the format is not implemented and no null
        // value is accepted
        throw new RuntimeException("format is not implemented");
    }

    /**
     * Converts an object from a VarBind to a ASN.1 string representation.
     * Example: Converts Integer(17) to "17". Only types that can hold in a
     * string representation are allowed. Otherwise a exception will be thrown.
     * 
     * @param object
     *            the value object
     * @return ASN.1 string representation in upper case
     * @throws ClassCastException
     *             if a object class is used which could not be converted
     *             assosiated match
     */
    private String convertAsn1Object2Asn1String(final Object object) throws ClassCastException {

        String displayValue = null;

        if (object != null) {

            // Integers, OIDs and 64-bit counters use their own toString. Counters, gauges and time
            // ticks are covered by isEncodedAsNumber.
            if (isEncodedAsNumber() || isEncodedAsObjectIdentifier() || isEncodedAsCounter64()) {
                displayValue = object.toString();
            } else if (isEncodedAsIpAddress()) {
                displayValue = ((InetAddress) object).getHostAddress();
            } else if (isEncodedAsOctetString()) {
                displayValue = ((OctetString) object).toHexString();
            }
        }

        // Upper-casing affects hex digits and address letters. For example, hex "0a1b" becomes
        // "0A1B". A null object, or an encoding not listed, returns null.
        return displayValue == null ? null : displayValue.toUpperCase();
    }

    public ObjectName getFullyQualifiedName() {
        String declaredNamespace = null;
        // The namespace declared in the MIB for this name wins. The owner's namespace is used only
        // when none is declared.
        declaredNamespace = owner.getMIBDefintion().getNamespace(name);
        if (declaredNamespace == null) {
            declaredNamespace = owner.getNamespace();
        }
        return new ObjectName(getName(), declaredNamespace);
    }

    public ObjectName getFullyQualifiedName2() {
        String declaredNamespace = null;
        declaredNamespace = owner.getMIBDefintion().getNamespace(name);
        if (declaredNamespace == null) {
            declaredNamespace = owner.getNamespace();
        }
        // Example: the syntax "DisplayString" owned by "ifDescr" gives "DisplayString_ifDescr".
        // The owner must be non-null.
        return new ObjectName(getName() + "_" + owner.getName(), declaredNamespace);
    }

    /**
     * Returns true if this syntax or one of its parent syntaxes has the given
     * name in the matching namespace.
     */
    public boolean hasName(final ObjectName name) {
        String declaredNamespace = null;
        if (owner != null) {
            declaredNamespace = owner.getMIBDefintion().getNamespace(name.getName());
            if (declaredNamespace == null) {
                declaredNamespace = owner.getNamespace();
            }
        }
        // With no owner, or no namespace from either source, only the names are compared.
        // Otherwise the namespace declared for the name must also equal the namespace of the given
        // name.
        if (((declaredNamespace == null && name.getName().equals(getName())) || (name.getName().equals(getName()) && declaredNamespace
                .equals(name.getNamespace())))) {
            return true;
        } else {
            Syntax syntax = getSyntax();
            if (syntax == null) {
                return false;
            } else {
                // If this name does not match, the check moves up the parent chain, so derived
                // textual conventions match their base names.
                return syntax.hasName(name);
            }
        }
    }

    void setOwner(Attribute attribute) {
        this.owner = attribute;
    }

    public Syntax(final String name, final MibEnum mibEnum) {
        setName(name);
        setEnum(mibEnum);
    }

    public void setSequence(boolean is) {
        sequence = is;
    }

    public Syntax() {

    }

    public Syntax(final String name, final Ranges size) {
        setName(name);
        setSize(size);
    }

    public Ranges getSize() {
        return getSize(false);
    }

    /**
     * Returns the size construct of this syntax. If this syntax does not have a
     * size construct, the parent construct will be returned.
     */
    public Ranges getSize(boolean recursiveSearch) {

        // A recursive search returns the nearest size declared in the chain. A non-recursive
        // search returns only this syntax's own size, which may be null.
        if (recursiveSearch == true) {
            if (sizeValue != null) {
                return sizeValue;
            } else {
                Syntax syntax = getSyntax();

                if (syntax == null) {
                    return null;
                } else {
                    return syntax.getSize(true);
                }
            }
        } else {
            return sizeValue;
        }
    }

    public void setSize(Ranges size) {
        this.sizeValue = size;
    }

    public void setEnum(MibEnum mibEnum) {
        enumDefinition = mibEnum;
    }

    public void setKibbles(MibEnum mibEnum) {
        kibbles = mibEnum;
    }

    public MibEnum getKibbles() {
        return getKibbles(false);
    }

    public MibEnum getKibbles(boolean recursivSearch) {
        if (recursivSearch == true) {
            // When a parent exists, the whole answer comes from the parent chain. This syntax's
            // own kibbles are returned only when it has no parent.
            Syntax syntax = getSyntax();
            // recursively search
            if (syntax != null) {
                return syntax.getKibbles(true);
            } else {
                return kibbles;
            }
        } else {
            return kibbles;
        }
    }

    private void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        if (name != null) {
            ret.append(name + " ");
        }
        if (sizeValue != null) {
            ret.append(sizeValue.toString() + " ");
        }
        if (enumDefinition != null) {
            ret.append("Enum: " + enumDefinition.toString());
        }
        return ret.toString();
    }

    /**
     * Returns the enum definition.
     */
    public MibEnum getEnum() {
        // Unlike isEnum(false), this always searches the parent chain when no own definition
        // exists. It returns null when there is none in the whole chain.
        MibEnum ret = enumDefinition;

        if (ret == null) {

            Syntax syntax = getSyntax();
            if (syntax != null) {
                ret = syntax.getEnum();
            }
        }

        return ret;
    }

    /**
     * Returns true if the syntax has a enum definition. The Syntax class is
     * searched recursively for the enum definition.
     * 
     */
    public boolean isEnum(boolean recursivSearch) {
        if (enumDefinition != null) {
            return true;
        } else if (recursivSearch == true) {

            Syntax syntax = getSyntax();

            if (syntax != null) {
                // isEnum() is itself recursive, so this covers the whole parent chain, not just
                // the direct parent.
                if (syntax.isEnum() == true) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns true if the syntax has a enum definition. The Syntax class is
     * searched recursively for the enum definition.
     * 
     */
    public boolean isEnum() {
        return isEnum(true);
    }

    /**
     * Returns the parent construct for the current syntax. The explicit syntax
     * of the owner is searched and returned.
     */
    public Syntax getSyntax() {

        Syntax syntax = null;

        // There is a parent only when both name and owner are set. A deserialized instance has no
        // owner, because the field is transient, so its chain ends here.
        if ((name != null) && (owner != null)) {
            // An ObjectType takes its parent from its textual convention. A TextualConvention
            // owner takes it from the textual convention it is itself based on.
            if (owner instanceof ObjectType) {

                // Just return the explicit parent if the owner
                // is an ObjectType

                TextualConvention convention = ((ObjectType) owner).getTextualConvention();
                if (convention != null) {
                    syntax = convention.getSyntax();
                }
            } else if (owner instanceof TextualConvention) {

                // Skalar variable is defined by a textual convention

                TextualConvention convention = ((TextualConvention) owner).getTextualConvention();
                if (convention != null) {
                    syntax = convention.getSyntax();
                }
            }
        }

        return syntax;
    }

    /**
     * Checks if the size of the value is in the ranges. If a size constraint is
     * defined in the base type, the base type size constraint is checked.
     * 
     * @param value
     *            the value to check
     * @throws ValueOutOfRangeException
     *             Thrown if the given value violates the size constraints.
     */
    public void checkSize(final Object value) throws ValueOutOfRangeException {
        // The nearest declared size wins. A parent's size is checked only when this syntax
        // declares none, and with no size anywhere nothing is checked.
        if (sizeValue != null) {
            sizeValue.check(value);
        } else {
            final Syntax parent = getSyntax();
            if (parent != null) {
                parent.checkSize(value);
            }
        }
    }

    /**
     * Converts an Integer value to a String using the enum definition of this
     * syntax class. If the syntax has no enum definition an exception is
     * thrown. If the integer constant is not declared in the enum definition,
     * the number itself is returned as string.
     * 
     * @param value
     *            which will be converted.
     * @throws NotConvertableException
     *             Thrown if the Syntax has no enum definition.
     * @return the enum string equivalent of the integer value.
     */
    public String convertValueToEnumString(final Integer value) throws NotConvertableException {

        if (!isEnum(true)) {
            throw new NotConvertableException(name + " is not a Enumeration");
        }

        try {
            return this.getEnum().getEnumString(value.intValue());
        } catch (MibException ex) {
            // An integer with no label is returned as its number, not as an error.
            return value.toString();
        }

    }

    private Object convertAsn1String2Asn1Object(String string) throws NotConvertableException, ValueOutOfRangeException {
        try {
            final Object ret;
            if (isEncodedAsOctetString()) {
                ret = OctetString.create(string);
            } else if (isEncodedAsInteger()) {
                // Integer.parseInt accepts only decimal here, unlike the Integer.decode path used
                // in convertValue2Asn1Class.
                ret = Integer.parseInt(string);
            } else if (isEncodedAsTimeTicks()) {
                ret = new TimeTicks(string);
            } else if (isEncodedAsCounter()) {
                ret = new Counter(string);
            } else if (isEncodedAsGauge()) {
                ret = new Gauge(string);
            } else if (isEncodedAsObjectIdentifier()) {
                ret = new Oid(string);
            } else if (isEncodedAsCounter64()) {
                ret = new Counter64(new BigInteger(string));
            } else if (isEncodedAsIpAddress()) {

                try {
                    ret = InetAddress.getByName(string);
                } catch (UnknownHostException ex) {
                    throw new NotConvertableException();
                }

            } else {
                throw new NotConvertableException();
            }
            return ret;
        } catch (Exception ex) {
            // Rethrow NotConvertableException unchanged so it is not wrapped twice. Other parse
            // errors are wrapped, and that path needs a non-null owner for the message.
            if (ex instanceof NotConvertableException) {
                throw (NotConvertableException) ex;
            }
            // The offending string is passed along so the caller can report the rejected input.
            throw new NotConvertableException(owner.getFullyQualifiedName() + ", Syntax: " + getName() + ", Value: <"
                    + string + ">", ex, string);
        }
    }

    /**
     * Returns true if the base type is <i>integer</i>.
     */
    public boolean isEncodedAsInteger() {
        return isASN1Type(true, ASN1BASETYPE_INTEGER) || isASN1Type(true, APPLTYPE_INTEGER32);
    }

    /**
     * Returns true if the base type is <i>Integer</i> or <i>TimeTicks</i> or
     * <i>Counter</i> or <i>Gauge</i>.
     */
    public boolean isEncodedAsNumber() {
        return isEncodedAsInteger() || isEncodedAsTimeTicks() || isEncodedAsCounter() || isEncodedAsGauge();
    }

    /**
     * Returns true if the base type is <i>TimeTicks</i>.
     */
    public boolean isEncodedAsTimeTicks() {
        return isASN1Type(true, APPLTYPE_TIMETICKS);
    }

    /**
     * Returns true if the base type is <i>NetworkAddress</i>.
     */
    public boolean isEncodedAsNetworkAddress() {
        return isASN1Type(true, APPLTYPE_NETWORKADDRESS);
    }

    /**
     * Returns true if the base type is <i>OctetString</i>.
     */
    public boolean isEncodedAsOctetString() {
        // BITS is encoded as an octet string, so it takes the octet-string paths for conversion
        // and class checks.
        return isASN1Type(true, ASN1BASETYPE_OCTETSTRING) || isASN1Type(true, PSEUDO_TYPE_BITS);
    }

    /**
     * Returns true if the base type is <i>Counter</i>.
     */
    public boolean isEncodedAsCounter() {
        return isASN1Type(true, APPLTYPE_COUNTER) || isASN1Type(true, APPLTYPE_COUNTER32);
    }

    /**
     * Returns true if the base type is <i>Gauge</i>.
     */
    public boolean isEncodedAsGauge() {
        // Unsigned32 is treated as a gauge for conversion and class checks.
        return isASN1Type(true, APPLTYPE_GAUGE) || isASN1Type(true, APPLTYPE_GAUGE32)
                || isASN1Type(true, APPLTYPE_UNSIGNED32);
    }

    /**
     * Returns true if the base type is <i>Counter64</i>.
     */
    public boolean isEncodedAsCounter64() {
        return isASN1Type(true, APPLTYPE_COUNTER64);
    }

    /**
     * Returns true if the base type is <i>ObjektIdentifier</i>.
     */
    public boolean isEncodedAsObjectIdentifier() {
        return isASN1Type(true, ASN1BASETYPE_OBJECTIDENTIFIER);
    }

    /**
     * Returns true if the base type is <i>IpAddress</i>.
     */
    public boolean isEncodedAsIpAddress() {
        return isASN1Type(true, APPLTYPE_IPADDRESS);
    }

    /**
     * Compares the name of this syntax with the given instance. This method
     * returns true if both names have the same string value. The search can
     * traverse the syntax hierarchy.
     * 
     * @param searchHierarchical
     *            if true the hierarchy is traversed.
     * @param expectedName
     *            the name which will be compared with this syntax.
     * @return true if the given name equals to the name of this syntax or if
     *         any given in the syntax is equal . False if no equality is found.
     */
    public boolean isASN1Type(boolean searchHierarchical, ASN1TypeName expectedName) {
        if (searchHierarchical) {
            if (isASN1Type(false, expectedName)) {
                return true;
            }

            Syntax parentSyntax = getSyntax();
            if (parentSyntax == null) {
                return false;
            }
            return parentSyntax.isASN1Type(true, expectedName);
        } else {
            // The names are compared exactly and are case-sensitive. A null name never matches.
            return expectedName.typeName.equals(name);
        }
    }

    /**
     * Returns the class of the Asn1 type.
     */
    public Class getAsn1Class() {
        Class asn1Class = null;

        // The first matching encoding decides the class, so the order matters only if a chain
        // matches more than one encoding.
        if (isEncodedAsInteger()) {
            asn1Class = Integer.class;
        } else if (isEncodedAsObjectIdentifier()) {
            asn1Class = Oid.class;
        } else if (isEncodedAsOctetString()) {
            asn1Class = OctetString.class;
        } else if (isEncodedAsTimeTicks()) {
            asn1Class = TimeTicks.class;
        } else if (isEncodedAsCounter()) {
            asn1Class = Counter.class;
        } else if (isEncodedAsIpAddress()) {
            asn1Class = InetAddress.class;
        } else if (isEncodedAsGauge()) {
            asn1Class = Gauge.class;
        } else if (isEncodedAsCounter64()) {
            asn1Class = Counter64.class;
        }

        return asn1Class;
    }

    /**
     * Returns intelligent string representation of the given value.
     */
    public String getDisplayValue(final Object value) {

        String displayValue = "";

        if (value != null) {

            // This must stay the first branch, because the later branches call name.equals and
            // need a non-null name.
            if (name == null) {
                // This variable has no syntax. The name may be sysDescr.
                // So, we just return the value as string.
                displayValue = getVarBindValueAsString(value);
            } else if (isTimeTicks()) {
                displayValue = ((Number) value).toString();
            } else if (isInteger()) {
                if (isEnum()) {
                    try {
                        final int index = ((Integer) value).intValue();
                        displayValue = getEnum().getEnumString(index);
                    } catch (MibException exception) {
                        // The enum item is not in the variable definition. So,
                        // we just show the number itself.

                        displayValue = ((Integer) value).toString();
                    }
                } else {
                    displayValue = ((Integer) value).toString();
                }
            } else if (name.equals(TC_TADDRESS)) {
                displayValue = new TAddress((OctetString) value).toString();
            } else if (name.equals(TC_INETADDRESSIPV4)) {
                try {
                    // getByAddress accepts only 4- or 16-byte arrays. Any other length raises
                    // UnknownHostException, and the method then returns an empty string.
                    return InetAddress.getByAddress(((OctetString) value).getBytes()).getHostAddress();
                } catch (UnknownHostException ex) {
                    return "";
                }
            } else if (name.equals(PSEUDO_TYPE_BITS.typeName)) {
                // Bits are always shown as one continuous hex string,
                // regardless of the display hint.
                displayValue = ((OctetString) value).toHexString();
            } else if (name.equals(ASN1BASETYPE_OCTETSTRING.typeName)) {
                if (this.owner instanceof TextualConvention) {
                    final TextualConvention textualConvention = (TextualConvention) owner;
                    if (textualConvention != null) {
                        final String displayHint = textualConvention.getDisplayHint();
                        // Any "a" in the display hint, as in "255a", shows the value as text. A
                        // hint such as "1x:" shows it as hex.
                        if (displayHint != null && displayHint.contains("a")) {
                            displayValue = ((OctetString) value).toString();
                        } else {
                            displayValue = ((OctetString) value).toHexString();
                        }
                    }
                } else {
                    displayValue = ((OctetString) value).toHexString();
                }
            } else if (name.equals(TC_DISPLAYSTRING) || name.equals(TC_SNMPADMINSTRING)) {
                displayValue = ((OctetString) value).toString();
            } else if (isInetAddress()) {
                displayValue = ((InetAddress) value).getHostAddress();
            } else if (isMACAddress()) {
                String valueStr = value.toString();
                // A 17-character value is read as the text form of an address: six two-digit pairs
                // and five separators, 12 + 5 = 17. Any other length is treated as a raw
                // OctetString.
                if (valueStr.length() == 17) {
                    if (valueStr.length() == 0) {
                        displayValue = new MacAddress(0L).toFormattedString();
                    } else {
                        displayValue = new MacAddress(valueStr).toFormattedString();
                    }
                } else {

                    // Only a raw value of six bytes is shown as MAC address,
                    // otherwise the zero address is shown.
                    OctetString rawValue = (OctetString) value;
                    // Only a six-byte raw value is turned into an address. Every other length
                    // shows the zero address instead of failing.
                    if (rawValue.getLength() == 6) {
                        displayValue = new MacAddress((OctetString) value).toFormattedString();
                    } else {
                        displayValue = new MacAddress(0L).toFormattedString();
                    }
                }
            } else if (name.equals(TC_SNMPTAGLIST) || name.equals(TC_SNMPTAGVALUE)) {

                final OctetString os = (OctetString) value;

                displayValue = os.toString();

                // Tabs, carriage returns, linefeeds etc. are only shown as
                // blank.
                displayValue = displayValue.replace('\t', ' ');
                displayValue = displayValue.replace('\r', ' ');
                displayValue = displayValue.replace('\n', ' ');

            } else if (name.equals(TC_PORTLIST)) {
                displayValue = new PortList((OctetString) value).toString();
            } else if (name.equals(TC_BRIDGEID)) {
                displayValue = BridgeId.parseBridgeId((OctetString) value);
            } else {
                // Names not handled here are passed to the parent syntax. When there is no parent,
                // the generic VarBind string is used.
                Syntax syntax = getSyntax();
                if (syntax != null) {
                    displayValue = syntax.getDisplayValue(value);
                } else {
                    displayValue = getVarBindValueAsString(value);
                }
            }
        }

        return displayValue;
    }

    /**
     * Returns the value as string. Addresses are shown as host address and
     * octet strings as hex string.
     */
    private static String getVarBindValueAsString(final Object value) {
        String ret = null;

        if (value instanceof InetAddress) {
            ret = ((InetAddress) value).getHostAddress();
        } else if (value instanceof OctetString) {
            ret = ((OctetString) value).toHexString();
        } else {
            ret = value.toString();
        }

        return ret;
    }

    /**
     * Converts an ASN.1 value to string format. Some Asn1 values can have
     * special display representations. For example, special display formats can
     * be defined by <i>enum definitions</i>.
     * 
     * @param value
     *            the value to convert
     * @throws ClassCastException
     *             Thrown if the value does not have the class expected by
     *             this syntax.
     * @throws NotConvertableException
     *             Thrown if the value cannot be converted.
     */
    public String convert2DisplayValue(final Object value) throws ClassCastException, NotConvertableException {

        String displayValue = null;

        if (value != null) {
            if (isInteger()) {
                final Integer intValue = (Integer) value;
                if (isEnum()) {
                    try {
                        displayValue = this.getEnum().getEnumString(intValue.intValue());
                    } catch (MibException exception) {
                        // The enum item is not in the variable definition. So,
                        // we just show the number itself.

                        displayValue = intValue.toString();
                    }
                } else {
                    displayValue = intValue.toString();
                }
            } else if (name.equals(TC_DISPLAYSTRING) || name.equals(TC_SNMPADMINSTRING)) {
                displayValue = ((OctetString) value).toString();
            } else if (name.equals(TC_TADDRESS)) {
                displayValue = new TAddress((OctetString) value).toString();
            } else if (isMACAddress()) {
                try {
                    displayValue = new MacAddress((OctetString) value).toFormattedString();
                } catch (IllegalArgumentException e) {
                    throw new NotConvertableException("", e);
                }
            } else if (name.equals(TC_SNMPTAGLIST) || name.equals(TC_SNMPTAGVALUE)) {

                final OctetString os = (OctetString) value;

                displayValue = os.toString();

                // Tabs, carriage returns, linefeeds etc. are only shown as
                // blank.
                displayValue = displayValue.replace('\t', ' ');
                displayValue = displayValue.replace('\r', ' ');
                displayValue = displayValue.replace('\n', ' ');
            } else if (name.equals(TC_PORTLIST)) {
                displayValue = new PortList((OctetString) value).toString();
            } else if (name.equals(TC_BRIDGEID)) {
                try {
                    displayValue = BridgeId.parseBridgeId((OctetString) value);
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new NotConvertableException("", e);
                }
            } else if (isObjectIdentifier()) {
                displayValue = ((Oid) value).toString();
            } else if (isTimeTicks()) {
                displayValue = ((TimeTicks) value).toString();
            } else if (isCounter()) {
                displayValue = ((Counter) value).toString();
            } else if (isCounter64()) {
                displayValue = ((Counter64) value).toString();
            } else if (isGauge()) {
                displayValue = ((Gauge) value).toString();
            } else if (isInetAddress()) {
                displayValue = ((InetAddress) value).getHostAddress();
            } else if (isOctetString()) {
                displayValue = ((OctetString) value).toHexString();
            } else {
                // This is the end of the parent chain. A value that no syntax in the chain can
                // show raises NotConvertableException.
                final Syntax syntax = getSyntax();
                if (syntax == null) {
                    throw new NotConvertableException();
                }
                displayValue = syntax.convert2DisplayValue(value);
            }
        }

        return displayValue;
    }

    /*
     * Convertes the given object to an object of the ASN1-Base-type. This method checks, if the given value is already
     * in ASN1-Base-type.
     * 
     * @param value @return The given value as an object with ASN1 Base-Type @throws
     * com.renvaza.network.mib.NotConvertableException @throws com.renvaza.network.mib.ValueOutOfRangeException
     */
    public Object convertValue2Asn1Class(final Object value) throws NotConvertableException, ValueOutOfRangeException {

        Object asn1Value = null;

        try {
            if (value == null) {
                asn1Value = null;
            } else if ((isEncodedAsInteger() || isEncodedAsObjectIdentifier() || isEncodedAsOctetString()
                    || isEncodedAsTimeTicks() || isEncodedAsCounter() || isEncodedAsIpAddress() || isEncodedAsGauge()
                    || isEncodedAsCounter64()) && getAsn1Class().isInstance(value)) {
                // Reached only when one of the encoding checks is true, so getAsn1Class returns a
                // class here. A value that already has that class is returned unchanged.
                asn1Value = value;
            } else if (value instanceof Asn1Class) {
                asn1Value = ((Asn1Class) value).toAsn1();
            } else {

                // Values not already in ASN.1 form are converted from their string form. The named
                // textual conventions are tested before the generic octet-string branch, so they
                // use the builders listed here and not OctetString.decode.
                final String sValue = value.toString();

                if (isObjectIdentifier()) {
                    asn1Value = new Oid(sValue);
                } else if (isTimeTicks()) {
                    // Long.decode honours the "0x", "#" and leading-zero prefixes. For example,
                    // "0x10" gives 16 ticks and "010" gives 8.
                    asn1Value = new TimeTicks(Long.decode(sValue).longValue());
                } else if (name.equals(TC_DISPLAYSTRING) || name.equals(TC_SNMPADMINSTRING)
                        || name.equals(TC_SNMPTAGVALUE) || name.equals(TC_SNMPTAGLIST)) {
                    asn1Value = new OctetString(sValue);
                } else if (name.equals(TC_TADDRESS)) {
                    asn1Value = new TAddress(sValue).toOctetString();
                } else if (isGauge()) {
                    asn1Value = new Gauge(Long.parseLong(sValue));
                } else if (isInetAddress()) {
                    // An empty string maps to InetAddressUtility.NULL_ADDRESS, so an empty input
                    // is never passed to a host lookup.
                    asn1Value = (sValue.length() == 0) ? InetAddressUtility.NULL_ADDRESS : InetAddress.getByName(sValue);
                } else if (name.equals(TC_PORTLIST)) {
                    asn1Value = new PortList(sValue).getAsn1Type();
                } else if (isMACAddress()) {
                    asn1Value = new MacAddress(sValue).toOctetString();
                } else if (isOctetString()) {
                    asn1Value = OctetString.decode(sValue);
                } else if (isInteger()) {
                    if (isEnum()) {
                        asn1Value = getEnum().getEnumInt(sValue);
                    } else {
                        // This branch is reached only for plain integers that are not enums. Enum
                        // syntaxes take their text through getEnumInt above.
                        String toParse = sValue;
                        // Strip leading zeros, so Integer.decode does not read
                        // the value as octal number.
                        while (toParse.length() > 1 && toParse.startsWith("0")) {
                            toParse = toParse.substring(1);
                        }
                        // Example: "007" becomes "7" before decoding. "0" stays "0", because the
                        // loop never strips the last character.
                        asn1Value = Integer.decode(toParse);
                    }
                } else {
                    // Names not handled here are delegated to the parent. With no parent, the
                    // result stays null and only the size check runs.
                    final Syntax syntax = getSyntax();
                    if (syntax != null) {
                        asn1Value = syntax.convertValue2Asn1Class(value);
                    }
                }
            }
        } catch (Exception e) {
            throw new NotConvertableException("Can't convert Syntax(" + name + ") to ASN1-Type", e, value);
        }

        // The size check runs outside the try block, so its ValueOutOfRangeException reaches the
        // caller unwrapped. Every conversion failure inside the try becomes a
        // NotConvertableException instead.
        checkSize(asn1Value);

        return asn1Value;
    }

    public boolean isTimeTicks() {
        return isEncodedAsTimeTicks();
    }

    public boolean isCounter() {
        return isEncodedAsCounter();
    }

    public boolean isInetAddress() {
        // Both IpAddress and NetworkAddress count as addresses, here and in checkClass, and
        // parents are searched as well.
        return ((name != null) && ((name.equals(APPLTYPE_IPADDRESS.typeName)) || (name.equals(NAME_NETWORKADDRESS))
                || ((getSyntax() != null) && getSyntax().isInetAddress())));
    }

    public boolean isTAddress() {
        return ((name != null) && (name.equals(TC_TADDRESS)) || ((getSyntax() != null) && getSyntax().isInetAddress()));
    }

    public boolean isGauge() {
        return isEncodedAsGauge();
    }

    public boolean isCounter64() {
        return isEncodedAsCounter64();
    }

    public boolean isObjectIdentifier() {
        return isEncodedAsObjectIdentifier();
    }

    public boolean isMACAddress() {
        // The name must be non-null. Only this syntax's own name is compared; the parent chain is
        // not searched.
        return (name.equals(TC_MACADDRESS) || name.equals(TC_MEMBERID) || name.equals(TC_PHYSADDRESS));
    }

    public boolean isInteger() {
        return isEncodedAsInteger();
    }

    // Also identifies bits as octet string
    public boolean isOctetString() {
        // BITS counts as an octet string because it is carried as one. The parent chain is
        // searched.
        return ((name != null) && ((name.equals(ASN1BASETYPE_OCTETSTRING.typeName)) || name
                .equals(PSEUDO_TYPE_BITS.typeName))
                || ((getSyntax() != null) && getSyntax().isOctetString()));
    }

    public boolean isBITS() {
        return ((name != null) && name.equals(PSEUDO_TYPE_BITS.typeName) || ((getSyntax() != null) && getSyntax()
                .isBITS()));
    }

    /**
     * Checks if the class of the given value matches with this syntax.
     */
    public void checkClass(final Object value) throws ClassCastException {
        // The value passes only if its Java class matches one encoding found on this syntax or its
        // parents. A null value never matches, so it is always rejected, and the message shows
        // "NULL".
        if ((isEncodedAsCounter() && (value instanceof Counter)) || (isEncodedAsCounter64() && (value instanceof Counter64))
                || (isEncodedAsGauge() && (value instanceof Gauge)) || (isEncodedAsInteger() && (value instanceof Integer))
                || (isEncodedAsIpAddress() && (value instanceof InetAddress))
                || (isEncodedAsNetworkAddress() && (value instanceof InetAddress))
                || (isEncodedAsObjectIdentifier() && (value instanceof Oid))
                || (isEncodedAsOctetString() && (value instanceof OctetString))
                || (isEncodedAsTimeTicks() && (value instanceof TimeTicks))) {
            return;
        } else {
            throw new ClassCastException("Class does not match to Syntax type: " + name
                    + ", Classtype from value is: " + ((value == null) ? "NULL" : value.getClass().getName()));
        }
    }

}
