package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.common.components.textEditor.FixedLengthPlainDocument;
import com.renvaza.common.components.textEditor.IntegerDocument;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.common.utils.WildCardIpAddress;
import com.renvaza.common.utils.WildCardMacAddress;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.data.ACLPortObject;
import com.renvaza.deviceMgmt.basedialog.data.Inet4CidrDataObject;
import com.renvaza.deviceMgmt.basedialog.data.InetAddressDataObject;
import com.renvaza.deviceMgmt.basedialog.data.TOSObject;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.ip.Inet4CidrAddress;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.Ranges;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.INET_ADDRESS_MIB;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import javax.swing.JTextField;

/**
 * Interface for deployment of specific formattings by {@link TextFieldEditor}.
 * <p>
 * There is an inner default implementation {@link AbstractTextFieldFormat} ,
 * which is used for simple types and values.
 *
 *
 * @param V The value type of this editor.
 *
 */
public interface TextFieldFormat<V> {


    /**
     * Default instance of {@link BridgeIdFormat}.
     */
    public static final BridgeIdFormat BRIDGE_ID_FORMAT = new BridgeIdFormat();

    /**
     * Default implementation of an Integer {@code TextFieldFormat}.
     */
    public static final IntegerFormat INTEGER_FORMAT = new IntegerFormat(20);



    /**
     * Initializes the editor. Will be called by {@link TextFieldEditor} directly
     * after creation of the component.
     *
     * @param editor The text field to use for editing.
     */
    public void init(JTextField editor);

    /**
     * Returns the value of this editor.
     *
     * @param editor The text field to use for editing.
     * @return The value, the user has edited.
     * @throws com.renvaza.deviceMgmt.basedialog.editor.Editor.InvalidValueException
     * If the user has not edited a valid value.
     * @see #setValue
     */
    public V getValue(JTextField editor) throws Editor.InvalidValueException;

    /**
     * Sets the value of this editor.
     *
     * @param editor The text field to use for editing.
     * @param value The value, the user may edit.
     * @throws com.renvaza.deviceMgmt.basedialog.editor.Editor.InvalidValueException
     * If the values cannot be converted or they may be displayed.
     * @see #getValue
     */
    public void setValue(JTextField editor, V value) throws Editor.InvalidValueException;



    /**
     * Abstract helper implementation of {@code TextFieldFormat}, which has a null implementation of the editor
     * initialisation and throws only {@link UnsupportedOperationException} for {@code getValue}.
     */
    public static abstract class AbstractTextFieldFormat<V> implements TextFieldFormat<V> {

        @Override
        public void init(JTextField editor) {
            // no specific initialisation necessary
        }

        @Override
        public V getValue(JTextField editor) throws Editor.InvalidValueException {
            // Formats that do not override getValue are display-only, and reading their value
            // always throws.
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * Default implementation of a {@code TextFieldFormat} which only uses the
     * default behaviour of {@link AbstractTextFieldFormat} and shows the string as it is.
     */
    public static class StringTextFieldFormat extends AbstractTextFieldFormat<String> {

        @Override
        public void setValue(JTextField editor, String value) throws Editor.InvalidValueException {
            editor.setText(value);
        }
    }

    /**
     * Specific {@code TextFieldFormat} for {@link Gauge}s setting values
     * with {@link Converter#UNSIGNED_TIMESTAMP_CONVERTER}.
     */
    public static class UnsignedTimeStampFormat extends AbstractTextFieldFormat<Gauge> {

        @Override
        public void setValue(JTextField editor, Gauge value) throws Editor.InvalidValueException {
            editor.setText(Converter.UNSIGNED_TIMESTAMP_CONVERTER.convert2String(value));
        }
    }

    /**
     * Generic {@code TextFieldFormat} with {@link Converter.PatternConverter}.
     */
    public static class OctetStringPatternFormat extends AbstractTextFieldFormat<OctetString> {

        private Converter<OctetString> converter;

        public OctetStringPatternFormat(String[][] patternAndReplacement) {
            this.converter = new Converter.PatternConverter(patternAndReplacement);
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            // The typed text goes through the same pattern replacement as the displayed value, and
            // the replaced text is returned as the value.
            return OctetString.valueOf(converter.convert2String(OctetString.valueOf(editor.getText())));
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }
    }

    /**
     * Generic {@link TextFieldFormat} for values described by a MIB {@link Syntax}.
     */
    public static class MIBFormat implements TextFieldFormat<Object> {

        private Syntax syntax;
        private Converter<Object> converter;
        private Integer columns = null;

        public MIBFormat(String attributeName, MibEnum mibEnum) {
            this.syntax = Mib.getMib().getObjectType(attributeName).getSyntax();
            if (!syntax.isEnum()) {
                throw new IllegalArgumentException("Given attribute is not a MibEnum: " + attributeName);
            }
            // The enum must be set before the converter is looked up, so that the converter is
            // chosen for the syntax with this enum applied.
            syntax.setEnum(mibEnum);
            converter = (Converter<Object>) EditorUtilities.getSyntaxConverter(syntax);
        }

        public MIBFormat(Syntax syntax) {
            this.syntax = syntax;
            converter = (Converter<Object>) EditorUtilities.getSyntaxConverter(syntax);
        }

        public MIBFormat(String attributeName) {
            this(Mib.getMib().getObjectType(attributeName).getSyntax());
        }

        /**
         * A non-null column count replaces the width that init would otherwise guess.
         */
        public MIBFormat(String attributeName, Integer columns) {
            this(attributeName);
            this.columns = columns;
        }

        /**
         * With a null column count, init guesses the width from the syntax instead.
         */
        public MIBFormat(Syntax syntax, Converter converter, Integer columns) {
            this.syntax = syntax;
            this.converter = converter;
            this.columns = columns;
        }

        @Override
        public Object getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                // if IPAddress is empty an empty "IpAdress" is returned --> avoided by exception
                String value = editor.getText();
                // This throws without a cause, so no conversion message reaches the caller.
                if (syntax.isEncodedAsIpAddress() && value.length() == 0) {
                    throw new Editor.InvalidValueException();
                }
                Object returnValue = converter.convert2ASN1Object(editor.getText());
                // The size constraint is checked on the converted object, not on the length of the
                // typed text.
                syntax.checkSize(returnValue);
                return returnValue;
            } catch (NotConvertableException e) {
                throw new Editor.InvalidValueException(e);
            }
        }

        @Override
        public void setValue(JTextField editor, Object value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        /**
         * Returns a width only for plain integer syntaxes, which are non-enum and number-encoded.
         * For every other syntax it returns null, and the field keeps its default width.
         */
        private Integer getMaxTextFieldLength(Syntax syntax) {
            Ranges ranges = syntax.getSize(true);
            Long max = null;
            if (ranges != null) {
                max = ranges.getMax();
            }
            if (!syntax.isEnum() && syntax.isEncodedAsNumber()) { // single value of a plain integer type
                if (max != null) {
                    // For example, a maximum of 65535 has five digits, which gives six columns.
                    return max.toString().length() + 1; // room for a minus sign
                } else {
                    return 10; // default integer length
                }
            }
            return null;
        }

        /**
         * Runs right after the component is created, so replacing the document here loses no text.
         * Explicit columns always win over the guessed width.
         */
        public void init(JTextField editor) {

            // set number of columns if neccessary
            if (columns != null) { // use given constant column number
                editor.setColumns(columns);
            } else { // guess it
                // single value of integer type
                Integer maxLength = getMaxTextFieldLength(syntax);
                if (maxLength != null) {
                    editor.setColumns(maxLength);
                }
            }

            // for single numbered values 
            if (!syntax.isEnum() && syntax.isEncodedAsNumber()) {
                // prevent from alpabethical characters
                editor.setDocument(new IntegerDocument());
            }

            if (syntax.isEncodedAsOctetString()) {
                Ranges ranges = syntax.getSize(true);
                if (ranges != null) {
                    List<Ranges.Range> list = ranges.getUnmodifiableRangeList();
                    // A fixed length is applied only when the size has exactly one range with an
                    // upper bound. A size made of several ranges leaves the input unrestricted.
                    if (list.size() == 1) {
                        Ranges.Range range = list.get(0);
                        Long upperValue = range.getUpperValue();
                        if (upperValue != null) {
                            editor.setDocument(new FixedLengthPlainDocument(upperValue.intValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic {@code TextFieldFormat} with {@link Converter.SubStringConverter}.
     */
    public static class SubStringFormat extends AbstractTextFieldFormat<OctetString> {

        private Converter<OctetString> converter;

        public SubStringFormat(String startToken, String endToken) {
            converter = new Converter.SubStringConverter(startToken, endToken);
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }
    }

    /**
     * Generic {@code TextFieldFormat} for formatting of ports as "managed".<p>
     * The value holds the ifIndex, which is shown as port ID of the agent.
     */
    public static abstract class AbstractPortFormat<V> extends AbstractTextFieldFormat<V> {

        private AgentModel agent;
        private AbstractContainer container;

        public void init(JTextField editor) {
            // Every port format gets a fixed width of eight columns.
            editor.setColumns(8);
        }

        public AbstractPortFormat(AgentModel agent) {
            this.agent = agent;
        }

        public AbstractPortFormat(AbstractContainer container) {
            this.container = container;
        }

        /**
         * The container takes precedence, and its agent is fetched on every call rather than kept.
         * Each constructor sets only one of the two fields, so the exception occurs only when the
         * constructor argument was null.
         */
        private AgentModel getAgent() {
            if (container != null) {
                return container.getAgent();
            } else {
                if (agent != null) {
                    return agent;
                }
                throw new IllegalStateException("Agent is not ascertainable");
            }
        }

        protected String getPortID(int ifIndex) {
            return getAgent().getIfIndexConverter().getPortID(ifIndex);
        }
    }

    /**
     * Specific {@code TextFieldFormat} for Octetstrings formatting 2nd element (=port-id) as "managed".
     *
     * @see {@link AbstractPortFormat}
     */
    public static class PortIdFormat extends AbstractPortFormat<OctetString> {

        public PortIdFormat(AgentModel agent) {
            super(agent);
        }

        public PortIdFormat(AbstractContainer container) {
            super(container);
        }

        @Override
        public void setValue(JTextField editor, OctetString value) {
            // The value must hold at least two integers, and the second is taken as the ifIndex. A
            // shorter value throws ArrayIndexOutOfBoundsException.
            editor.setText(getPortID(value.getInts()[1]));
        }
    }

    /**
     * Specific {@code TextFieldFormat} for managed ports.
     * <p>
     * {@link AgentModel#getIfIndexConverter()}.getPortID(asn1Object) will be called on editing.
     *
     * @see {@link AbstractPortFormat}
     */
    public static class PortFormat extends AbstractPortFormat<Number> {

        public PortFormat(AgentModel agent) {
            super(agent);
        }

        public PortFormat(AbstractContainer container) {
            super(container);
        }

        @Override
        public void setValue(JTextField editor, Number value) {
            // intValue narrows the number, so only values within int range map to the intended
            // ifIndex.
            editor.setText(getPortID(value.intValue()));
        }
    }

    /**
     * Default implementation of a {@link TimeTicks} {@code TextFieldFormat}.
     *
     * @see {@link Converter#TIME_TICKS_CONVERTER}
     */
    public static class TimeTicksFormat extends AbstractTextFieldFormat<TimeTicks> {

        @Override
        public void init(JTextField editor) {
            editor.setColumns(16); // only readOnly is allowed (yet) 
        }

        @Override
        public void setValue(JTextField editor, TimeTicks value) {
            editor.setText(Converter.TIME_TICKS_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link AbstractTextFieldFormat} for BridgeIDs.
     */
    public static class BridgeIdFormat extends AbstractTextFieldFormat<OctetString> {

        @Override
        public void init(JTextField editor) {
            editor.setColumns(16); // only readOnly is allowed (yet) 
        }

        @Override
        public void setValue(JTextField editor, OctetString value) {
            editor.setText(Converter.BRIDGE_ID_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link AbstractTextFieldFormat} for BridgePriorities.
     *
     * @see {@link Converter#BRIDGE_PRIORITY_CONVERTER}
     */
    public static class BridgePriorityFormat extends AbstractTextFieldFormat<OctetString> {

        @Override
        public void init(JTextField editor) {
            editor.setColumns(5); // only readOnly is allowed (yet) 
        }

        @Override
        public void setValue(JTextField editor, OctetString value) {
            editor.setText(Converter.BRIDGE_PRIORITY_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link AbstractTextFieldFormat} for BridgeMacs.
     *
     * @see {@link Converter#BRIDGE_MAC_CONVERTER}
     */
    public static class BridgeMacFormat extends AbstractTextFieldFormat<OctetString> {

        @Override
        public void init(JTextField editor) {
            editor.setColumns(12); // only readOnly is allowed (yet) 
        }

        @Override
        public void setValue(JTextField editor, OctetString value) {
            editor.setText(Converter.BRIDGE_MAC_CONVERTER.convert2String(value));
        }
    }

    /**
     * {@link TextFieldFormat} for {@link OctetString}s, which subsets specific bytes.
     */
    public static class OctetStringFormat extends AbstractTextFieldFormat<OctetString> {

        private Converter<OctetString> converter;

        public OctetStringFormat(int startPos, int length) {
            converter = new Converter.OctetStringConverter(startPos, length);
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            // The returned value holds only the text of the field. The bytes of the shown value
            // outside the startPos and length subset are not part of it.
            return OctetString.valueOf(editor.getText());
        }
    }

    /**
     * Specific {@link TextFieldFormat}, which shows String representations of a given bit coded Number.
     * <p>
     * Which bits are formatted as which Strings is set by a given String Array.
     */
    public static class BitCodedFormat extends AbstractTextFieldFormat<Number> {

        private String[] mappedStrings;
        int columns;

        public BitCodedFormat(String[] mappedStrings, int columns) {
            // The array is copied, so later changes to the caller's array do not change the
            // strings that are displayed.
            this.mappedStrings = Arrays.copyOf(mappedStrings, mappedStrings.length);
            this.columns = columns;
        }

        @Override
        public void init(JTextField editor) {
            editor.setColumns(columns); // only readOnly is allowed (yet) 
        }

        @Override
        public void setValue(JTextField editor, Number value) throws Editor.InvalidValueException {
            // A new converter is built on every call from the copied strings.
            editor.setText(new Converter.BitCodedConverter(mappedStrings).convert2String(value));
        }
    }

    /**
     * Converts String to OctetString sticking to given {@code fixedReturnLength}  .
     */
    public static class ASCIIFormat extends AbstractTextFieldFormat<OctetString> {

        private Converter converter;

        public ASCIIFormat(int fixedReturnLength) {
            converter = new Converter.ASCIIConverter(fixedReturnLength);
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return (OctetString) converter.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }
    }

    /**
     * {@link TextFieldFormat} for decimal representation.
     * Inverse of {@link Converter.DecimalConverter}.
     */
    public static class DecimalFormat implements TextFieldFormat<Integer> {

        private Converter.DecimalConverter converter;

        public DecimalFormat() {
            converter = new Converter.DecimalConverter();
        }

        public DecimalFormat(int factor, int minIntegerDigits, int minFractionDigits, int maxFractionDigits) {
            converter = new Converter.DecimalConverter(factor, minIntegerDigits, minFractionDigits, maxFractionDigits);
        }

        @Override
        public void setValue(JTextField editor, Integer value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        @Override
        public void init(JTextField editor) {
            // nothing for now
        }

        @Override
        public Integer getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return converter.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException e) {
                throw new Editor.InvalidValueException(e);
            }
        }
    }

    /**
     * {@link TextFieldFormat} for time representation of {@link TimeTicks} values.
     * Inverse of {@link Converter.TimeConverter}.
     */
    public static class TimeFormat implements TextFieldFormat<TimeTicks> {

        private Converter.TimeConverter converter;

        public TimeFormat(int outputFormat) {
            converter = new Converter.TimeConverter(outputFormat);
        }

        @Override
        public void init(JTextField editor) {
            // not needed at the moment
        }

        @Override
        public TimeTicks getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return converter.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public void setValue(JTextField editor, TimeTicks value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }
    }

    /**
     * Specific {@link AbstractTextFieldFormat} for {@link Inet4CidrAddress}s.
     * <p>
     * Additionally allows more exceptions as a va_arg {@link String}.
     */
    public static class Inet4CidrAddressFormat extends AbstractTextFieldFormat<OctetString> {

        private List<String> exclusions = new ArrayList<>();

        public Inet4CidrAddressFormat() {

        }

        public Inet4CidrAddressFormat(String... exclusions) {
            this.exclusions.addAll(Arrays.asList(exclusions));
        }

        public Inet4CidrAddressFormat(List<String> allowedExceptions) {
            // Unlike the varargs constructor, this one keeps the caller's list itself, so later
            // changes to that list change which texts are accepted.
            this.exclusions = allowedExceptions;
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            String value = editor.getText();
            OctetString ret;
            // Exclusions are matched by exact, case-sensitive equality and are returned as plain
            // text instead of being parsed as an address.
            if (exclusions.contains(value)) {
                ret = OctetString.valueOf(value);
            } else {
                try {
                    ret = new Inet4CidrAddress(value).toOctetString();
                } catch (IllegalArgumentException e) {
                    String error;
                    // Builds the list of accepted alternatives for the message. For [a, b, c] the
                    // plural text gets "a, b & c", and for [a, b] it gets "a & b". An empty list
                    // falls into the plural branch with an empty list of alternatives.
                    if (exclusions.size() == 1) {
                        error = MessageFormat.format(
                                BaseDialogUtilities.getString("error.invalidAddressSingular"), value, exclusions.get(0));
                    } else {
                        StringBuilder allowedValues = new StringBuilder();
                        for (int i = 0; i < exclusions.size(); i++) {
                            allowedValues.append(exclusions.get(i));
                            if (i < exclusions.size() - 2) {
                                allowedValues.append(", ");
                            } else if (i == exclusions.size() - 2) {
                                allowedValues.append(" & ");
                            }
                        }
                        error = MessageFormat.format(
                                BaseDialogUtilities.getString("error.invalidAddressPlural"), value, allowedValues);
                    }
                    // The message is wrapped in a NotConvertableException together with the
                    // rejected text, so the user sees which input failed and what else would have
                    // been accepted.
                    throw new Editor.InvalidValueException(new NotConvertableException(error, value));
                }
            }
            return ret;
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(Converter.INET4_CIDR_ADDRESS_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link TextFieldFormat} for {@link WildCardIpAddress}s.
     */
    public static class Inet4AddressAndMaskFormat extends AbstractTextFieldFormat<WildCardIpAddress> {

        @Override
        public WildCardIpAddress getValue(JTextField editor) throws Editor.InvalidValueException {
            String text = editor.getText();
            try {
                // Any exception from parsing is reported under one generic message that carries
                // the rejected text.
                return new WildCardIpAddress(text);
            } catch (Exception e) {
                throw new Editor.InvalidValueException(new NotConvertableException("Not convertable InetAddress", text));
            }
        }

        @Override
        public void setValue(JTextField editor, WildCardIpAddress value) throws Editor.InvalidValueException {
            editor.setText(Converter.WILDCARD_IPADDRESS_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link TextFieldFormat} for {@link WildCardMacAddress}s.
     */
    public static class MacAddressAndMaskFormat extends AbstractTextFieldFormat<WildCardMacAddress> {

        @Override
        public WildCardMacAddress getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return new WildCardMacAddress(editor.getText());
            } catch (IllegalArgumentException e) {
                throw new Editor.InvalidValueException(e);
            }
        }

        @Override
        public void setValue(JTextField editor, WildCardMacAddress value) throws Editor.InvalidValueException {
            editor.setText(Converter.WILDCARD_MACADDRESS_CONVERTER.convert2String(value));
        }
    }

    /**
     * Specific {@link TextFieldFormat} for {@link InetAddress}es.
     * <p>
     * Automatically assigns a suitable {@link Converter.InetAddressConverter}.
     */
    public static class InetAddress2Format extends AbstractTextFieldFormat<OctetString> {

        private Integer addressType;
        /**
         * By default, every address type is accepted as input.
         */
        private BitSet allowedAddressTypes = EditorUtilities.AddressType.ALL_ADDRESS_TYPES;
        private boolean hostnameResolution = false;

        public InetAddress2Format() {
            // IPv4 is only the type used for display until the first getValue replaces it with the
            // type detected from the text.
            this(INET_ADDRESS_MIB.InetAddressType.IPv4);
        }

        public InetAddress2Format(Integer addressType) {
            this.addressType = addressType;
        }

        public InetAddress2Format(BitSet allowedAddressTypes) {

            // Only the accepted input types are restricted here. Display still starts with the
            // IPv4 converter.
            this(INET_ADDRESS_MIB.InetAddressType.IPv4);
            this.allowedAddressTypes = allowedAddressTypes;
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            editor.setText(EditorUtilities.getInetAddressConverter(addressType).convert2String(value));
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                String text = editor.getText();
                // getValue overwrites addressType with the type detected from the text, so a
                // following setValue or getAddressType uses that detected type rather than the one
                // given to the constructor. InetAddressObjectFormat depends on this side effect.
                addressType = EditorUtilities.getInetAddressType(text, allowedAddressTypes);
                if (hostnameResolution && addressType.equals(INET_ADDRESS_MIB.InetAddressType.DNS)) {
                    // Resolving a DNS name is a blocking lookup on the calling thread. The
                    // resolved numeric text is then classified again, so the converter matches the
                    // address and not the DNS type. An unknown host becomes an
                    // InvalidValueException.
                    text = InetAddress.getByName(text).getHostAddress();
                    addressType = EditorUtilities.getInetAddressType(text, allowedAddressTypes);
                }
                return (OctetString) EditorUtilities.getInetAddressConverter(addressType).convert2ASN1Object(text);
            } catch (NotConvertableException | UnknownHostException nve) {
                throw new Editor.InvalidValueException(nve);
            }
        }

        public void setAddressType(Integer addressType) {
            this.addressType = addressType;
        }

        public Integer getAddressType() {
            return addressType;
        }

        /**
         * Specifies if the editor shall check for a hostname and try to resolve
         * it to an IP address.
         *
         * @param hostnameResolution true to enable hostname resolution
         */
        public void setHostnameResolution(boolean hostnameResolution) {
            this.hostnameResolution = hostnameResolution;
        }
    }

    public static class InetAddressFormat extends AbstractTextFieldFormat<InetAddress> {

        private Converter converter;
        private boolean nullValueAllowed;

        public InetAddressFormat(boolean nullValueAllowed) {
            // Without an explicit return value, NULL_ADDRESS is passed to the converter.
            this(nullValueAllowed, InetAddressUtility.NULL_ADDRESS);
        }

        public InetAddressFormat(boolean nullValueAllowed, InetAddress returnValue) {
            converter = new Converter.InetAddressConverter(nullValueAllowed, returnValue);
            this.nullValueAllowed = nullValueAllowed;
        }

        @Override
        public void setValue(JTextField editor, InetAddress value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        @Override
        public InetAddress getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                // Empty text yields null only when null values are allowed. Otherwise the empty
                // text is passed to the converter.
                if (nullValueAllowed && editor.getText().isEmpty()) {
                    return null;
                } else {
                    return (InetAddress) converter.convert2ASN1Object(editor.getText());
                }
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

    }

    public static class MacAddressFormat extends AbstractTextFieldFormat<OctetString> {

        private boolean nullValueAllowed = false;

        public MacAddressFormat(boolean nullValueAllowed) {
            this.nullValueAllowed = nullValueAllowed;
        }

        @Override
        public void init(JTextField editor) {
            editor.setColumns(15);
        }

        @Override
        public void setValue(JTextField editor, OctetString value) throws Editor.InvalidValueException {
            // The converter calls MacAddress methods named by these strings, so renaming either
            // method fails only at run time.
            editor.setText(new Converter.ReflectToClassConverter<OctetString>(MacAddress.class, "toFormattedString", "toOctetString").convert2String(value));
        }

        @Override
        public OctetString getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                if (nullValueAllowed && editor.getText().isEmpty()) {
                    return null;
                } else {
                    return new MacAddress(editor.getText()).toOctetString();
                }
            } catch (Exception ex) {
                // Any failure, including a parse error on empty text when null is not allowed,
                // becomes an InvalidValueException without a cause, so the detail is dropped.
                throw new Editor.InvalidValueException();
            }
        }

    }

    public static class IntegerFormat extends AbstractTextFieldFormat<Integer> {

        /**
         * Both constructors overwrite this default.
         */
        private int columns = 20;
        private boolean signed = false;
        private Converter converter;

        public IntegerFormat(int columns) {
            this.columns = columns;
        }

        public IntegerFormat(int columns, boolean signed) {
            this.columns = columns;
            this.signed = signed;
        }

        @Override
        public void init(JTextField editor) {
            editor.setColumns(columns);

            // restrict input to (optionally signed) integer characters
            IntegerDocument document = new IntegerDocument();
            // Signed defaults to false, so a minus sign is refused unless the two-argument
            // constructor enables it.
            document.setSigned(signed);
            editor.setDocument(document);
            // The converter is only assigned here, so setValue and getValue on an IntegerFormat
            // that has not been through init dereference a null converter and throw
            // NullPointerException. The shared INTEGER_FORMAT instance is reassigned the same
            // converter every time an editor initialises it.
            converter = Converter.INTEGER_CONVERTER;
        }

        @Override
        public void setValue(JTextField editor, Integer value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        @Override
        public Integer getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return (Integer) converter.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException e) {
                throw new Editor.InvalidValueException(e);
            }
        }
    }

    /**
     * Specific {@code TextFieldFormat} for showing and editing Type Of Services
     * as plain {@link TOSObject}s.
     */
    public static class TOSFormat extends AbstractTextFieldFormat<TOSObject> {

        @Override
        public TOSObject getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return Converter.TOS_CONVERTER.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public void setValue(JTextField editor, TOSObject value) throws Editor.InvalidValueException {
            editor.setText(Converter.TOS_CONVERTER.convert2String(value));
        }

    }

    /**
     * Specific {@code TextFieldFormat} for showing and editing ACL Ports as plain {@link ACLPortObject}s.
     */
    public static class ACLPortFormat extends AbstractTextFieldFormat<ACLPortObject> {

        @Override
        public ACLPortObject getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return Converter.ACL_PORT_CONVERTER.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public void setValue(JTextField editor, ACLPortObject value) throws Editor.InvalidValueException {
            editor.setText(Converter.ACL_PORT_CONVERTER.convert2String(value));
        }

    }

    /**
     * Specific {@code TextFieldFormat} which works on {@link InetAddressDataObject}. It is necessary to get the information about the addressType.
     */
    public static class InetAddressObjectFormat extends AbstractTextFieldFormat<InetAddressDataObject> {

        /**
         * The same IPv4_TYPE constant is used as the allowed-types argument of getInetAddressType
         * further down, so by default this editor accepts only IPv4 input.
         */
        private InetAddress2Format format = new InetAddress2Format(EditorUtilities.AddressType.IPv4_TYPE);

        public InetAddressObjectFormat() {
        }

        /**
         * Creates an editor which accepts the given address types.
         */
        public InetAddressObjectFormat(BitSet allowedAddressTypes) {
            this.format = new InetAddress2Format(allowedAddressTypes);
        }

        @Override
        public void setValue(JTextField editor, InetAddressDataObject value) throws Editor.InvalidValueException {
            // The address type must be set before formatting, because setValue picks its converter
            // from addressType. In the opposite order the address would be shown with the type
            // left over from the previous value or edit.
            format.setAddressType(value.getAddressType());
            format.setValue(editor, value.getAddress());
        }

        @Override
        public InetAddressDataObject getValue(JTextField editor) throws Editor.InvalidValueException {
            // This call must come before getAddressType, since reading the value is what updates
            // the address type to the one detected in the text.
            OctetString os = format.getValue(editor);

            return new InetAddressDataObject(format.getAddressType(), os);

        }

        /**
         * Specifies if the editor shall check for a hostname and try to resolve
         * it to an IP address.
         *
         * @param hostnameResolution true to enable hostname resolution
         */
        public void setHostnameResolution(boolean hostnameResolution) {
            // Nested classes of the same top-level type may read each other's private fields, so
            // this sets the wrapped format's flag directly.
            this.format.hostnameResolution = hostnameResolution;
        }
    }

    /**
     * {@code TextFieldFormat} for {@link Inet4CidrAddress}.
     */
    public static class Inet4CidrAddressObjectFormat extends AbstractTextFieldFormat<Inet4CidrDataObject> {

        @Override
        public void setValue(JTextField editor, Inet4CidrDataObject value) throws Editor.InvalidValueException {
            // The display relies on toString producing text that Inet4CidrAddress can parse again
            // in getValue.
            editor.setText(value.toString());
        }

        @Override
        public Inet4CidrDataObject getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return new Inet4CidrDataObject(
                    EditorUtilities.getInetAddressType(editor.getText(), EditorUtilities.AddressType.IPv4_TYPE),
                    new Inet4CidrAddress(editor.getText()));
            } catch (IllegalArgumentException e) {
                throw new Editor.InvalidValueException(e);
            }
        }
    }

    /**
     * {@link TextFieldFormat} for display hint based values of the given MIB attribute.
     */
    public static class DisplayHintFormat extends AbstractTextFieldFormat {

        private Converter converter;

        public DisplayHintFormat(String attributeName) {
            this.converter = new Converter.DisplayHintConverter<>(attributeName);
        }

        @Override
        public void setValue(JTextField editor, Object value) throws Editor.InvalidValueException {
            editor.setText(converter.convert2String(value));
        }

        @Override
        public Object getValue(JTextField editor) throws Editor.InvalidValueException {
            try {
                return converter.convert2ASN1Object(editor.getText());
            } catch (NotConvertableException ex) {
                throw new Editor.InvalidValueException(ex);
            } catch (RuntimeException rex) {
                // Only runtime exceptions caused by a NumberFormatException are reported as
                // invalid input. Any other runtime failure propagates unchanged.
                if (rex.getCause() instanceof NumberFormatException) {
                    throw new Editor.InvalidValueException();
                } else {
                    throw rex;
                }
            }
        }
    }

    /**
     * Document for text fields that take at most a given number of characters,
     * e.g. a key of limited length; input beyond it is refused.
     */
    public static class LengthRestrictedDocument extends FixedLengthPlainDocument {

        public LengthRestrictedDocument(int maxLength) {
            super(maxLength);
        }
    }
}
