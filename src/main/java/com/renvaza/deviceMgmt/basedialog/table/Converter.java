package com.renvaza.deviceMgmt.basedialog.table;

import com.renvaza.common.utils.BridgeId;
import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidException;
import com.renvaza.common.utils.PortList;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.common.utils.TimeTicksFormatter;
import com.renvaza.common.utils.WildCardIpAddress;
import com.renvaza.common.utils.WildCardMacAddress;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.data.ACLPortObject;
import com.renvaza.deviceMgmt.basedialog.data.TOSObject;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.utils.MauTypeConstants;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

/**
 * Two-way conversion between a MIB value and the text shown in a dialog. Several implementations
 * only display, and their convert2ASN1Object throws UnsupportedOperationException.
 */
public interface Converter<V> {

	/**
	 * The constants are single instances shared by every user. Calling setNullValueAllowed on one
	 * of them changes it for all; the public constructors taking a null flag give a separate
	 * instance instead.
	 */
	final public static Converter.ASCIIConverter ASCII_CONVERTER = new Converter.ASCIIConverter();
	final public static Converter.BridgeIdConverter BRIDGE_ID_CONVERTER = new Converter.BridgeIdConverter();
	final public static Converter.BridgePriorityConverter BRIDGE_PRIORITY_CONVERTER = new Converter.BridgePriorityConverter();
	final public static Converter.BridgeMacConverter BRIDGE_MAC_CONVERTER = new Converter.BridgeMacConverter();
	final public static Converter.InetAddress2Converter INET_ADDRESS2_CONVERTER = new Converter.InetAddress2Converter();
	final public static Converter.TimeTicksConverter TIME_TICKS_CONVERTER = new Converter.TimeTicksConverter();
	final public static Converter.NumberTimeTicksConverter NUMBER_TIME_TICKS_CONVERTER = new Converter.NumberTimeTicksConverter();
	final public static Converter.SnmpTagConverter SNMP_TAG_CONVERTER = new Converter.SnmpTagConverter();
	/**
	 * The format-only constructor reads the whole value (start 0, length 0).
	 */
	final public static Converter.OctetStringConverter HEX_OCTETSTRING_CONVERTER = new Converter.OctetStringConverter(Converter.OctetStringConverter.Format.HEX);
	final public static Converter.OctetStringConverter PORTLIST_OCTETSTRING_CONVERTER = new Converter.OctetStringConverter(Converter.OctetStringConverter.Format.PORTLIST);
	final public static Converter.OctetStringConverter DEC_OCTETSTRING_CONVERTER = new Converter.
			OctetStringConverter(Converter.OctetStringConverter.Format.DECIMAL);
        final public static Converter.DefaultConverter<Object> DEFAULT_CONVERTER = new Converter.DefaultConverter<>();
	/**
	 * Displays via new MacAddress(value).toFormattedString() and parses via new
	 * MacAddress(text).toOctetString().
	 */
	final public static Converter.ReflectToClassConverter<OctetString> MAC_ADDRESS_CONVERTER = new Converter.ReflectToClassConverter<OctetString>(
			com.renvaza.common.utils.MacAddress.class,
			"toFormattedString",
			"toOctetString");
	/**
	 * Displays via new PortList(value).toString() and parses via new
	 * PortList(text).getAsn1TypeClear().
	 */
	final public static Converter.ReflectToClassConverter<OctetString> PORTLIST_CONVERTER = new Converter.ReflectToClassConverter<OctetString>(
			com.renvaza.common.utils.PortList.class,
			"toString",
			"getAsn1TypeClear");
	/**
	 * Displays via new TAddress(value).toString() and parses via new
	 * TAddress(text).toOctetString().
	 */
	final public static Converter.ReflectToClassConverter<OctetString> TADDRESS_CONVERTER = new Converter.ReflectToClassConverter<OctetString>(
			com.renvaza.network.snmp.TAddress.class,
			"toString",
			"toOctetString");
	final public static Converter.Inet4CidrAddressConverter INET4_CIDR_ADDRESS_CONVERTER = new Converter.Inet4CidrAddressConverter();
	final public static Converter.InetAddressConverter INET_ADDRESS_CONVERTER = new Converter.InetAddressConverter();
	final public static Converter.MauTypeConverter MAU_TYPE_CONVERTER = new Converter.MauTypeConverter();
	public static final Converter.IntegerConverter INTEGER_CONVERTER = new Converter.IntegerConverter();
	public static final Converter.ObjectIdentifierConverter OID_CONVERTER = new Converter.ObjectIdentifierConverter();
	public static final Converter.GaugeConverter GAUGE_CONVERTER = new Converter.GaugeConverter();
	public static final Converter.CounterConverter COUNTER_CONVERTER = new Converter.CounterConverter();
	public static final Converter.Counter64Converter COUNTER64_CONVERTER = new Converter.Counter64Converter();
	public static final Converter.PasswordConverter PASSWORD_CONVERTER = new Converter.PasswordConverter();
	public static final Converter.UnsignedTimeStampConverter UNSIGNED_TIMESTAMP_CONVERTER = new Converter.UnsignedTimeStampConverter();
	public static final Converter WILDCARD_IPADDRESS_CONVERTER = new Converter.WildCardIpAddressConverter();
	public static final Converter WILDCARD_MACADDRESS_CONVERTER = new Converter.WildCardMacAddressConverter();
	public static final Converter.IPAddrPrefixGaugeConverter IPADDR_PREFIX_GAUGE_CONVERTER = new Converter.IPAddrPrefixGaugeConverter();
	public static final Converter.TOSConverter TOS_CONVERTER = new Converter.TOSConverter();
	public static final Converter.ACLPortConverter ACL_PORT_CONVERTER = new Converter.ACLPortConverter();
	public static final Converter.PTPTimeIntervalConverter PTP_TIME_INTERVAL_CONVERTER = new Converter.PTPTimeIntervalConverter();
	public static final Converter.IEEE8021ST_PtpTimeValueConverter IEEE8021ST_PTP_TIME_VALUE_CONVERTER =
			new Converter.IEEE8021ST_PtpTimeValueConverter();


    /**
     * Returns the text shown for a value. Throws InvalidValueException when the value cannot be
     * shown.
     */
    String convert2String(V value) throws Editor.InvalidValueException;

    /**
     * Parses text entered by the user back into a value. Throws NotConvertableException when the
     * text does not parse.
     */
    V convert2ASN1Object(String s) throws NotConvertableException;

    /**
     * Default: copy string from object via toString()
     */
    public class DefaultConverter<V> implements Converter<V> {

        @Override
        public String convert2String(V value) throws Editor.InvalidValueException {
            // Null is shown as empty text. Every other value is shown by its own toString.
            return value == null ? "" : value.toString();
        }

        /**
         * not supported
         */
        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            // Display only: no text is ever turned back into a value.
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }

    /**
     * Abstract converter
     */
    public static abstract class AbstractConverter<V> implements Converter<V> {

        /**
         * True by default, so null is shown as returnNullValue() unless a subclass or caller turns
         * this off.
         */
        private boolean nullValueAllowed = true;

        /**
         * Can set the null value allow flag. if it is set to false and a Null
         * value occurs, the convert will raise an Editor.InvalidValueException. If
         * it is set to true and a Null value occurs, the convert returns the
         * result of returnNullValue()
         *
         * @param nullValueAllowed flag for null value
         */
        public final void setNullValueAllowed(boolean nullValueAllowed) {
            this.nullValueAllowed = nullValueAllowed;
        }

        /**
         * Get null value allow falg.
         *
         * @return true - if null value allow, else false
         */
        public final boolean isNullValueAllowed() {
            return nullValueAllowed;
        }

        /**
         * Subclasses override this to show something other than empty text for null.
         */
        protected String returnNullValue() {
            return "";
        }

        /**
         * Final, so the null rule holds for every subclass. Reached through here,
         * convert2StringIntern never gets null.
         */
        @Override
        public final String convert2String(V value) throws Editor.InvalidValueException {
            if (value == null && !isNullValueAllowed()) {
                throw new Editor.InvalidValueException(new NullPointerException());
            }
            if (value == null && isNullValueAllowed()) {
                return returnNullValue();
            }
            return convert2StringIntern(value);
        }

        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        /**
         * Gets only non-null values when called through convert2String. It is public, so direct
         * callers must keep that rule themselves.
         */
        public abstract String convert2StringIntern(V value) throws Editor.InvalidValueException;
    }

    /**
     * replaces over original string
     */
    public static class PasswordConverter extends Converter.AbstractConverter<OctetString> {

        /**
         * Every non-null value, whatever its length, shows as the same five stars. Null still
         * shows as empty text.
         */
        private static final String REPLACE_STRING = "*****";

        /**
         * Private: the only instance is PASSWORD_CONVERTER. The same holds for the other
         * converters below that have a private constructor and a shared constant.
         */
        private PasswordConverter() {
        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            return REPLACE_STRING;
        }

    }

    /**
     * Converts a TextualConvention into a String representation.
     */
    public static class DisplayHintConverter<V> implements Converter<V> {

        private Syntax syntax;

        /**
         * Constructor of the class DisplayHintConverter. To convert the object
         * into a String a TextualConvention must be inputed for generate a
         * syntax
         *
         * @param attributeName the name of the object
         */
        public DisplayHintConverter(String attributeName) {
            // Throws IllegalArgumentException below when the object has no textual convention,
            // after the syntax has already been read.
            this.syntax = Mib.getMib().getObjectType(attributeName).getSyntax();

            if (Mib.getMib().getObjectType(attributeName).getTextualConvention() == null) {
                throw new IllegalArgumentException(attributeName + " has no Display Hint");
            }
        }

        /**
         * Method converts the object into a String
         *
         * @param value the object
         * @return a String representation of the object
         */
        @Override
        public String convert2String(V value) throws Editor.InvalidValueException {
            if (value == null) {
                return "";
            }
            // The text follows the display hint, and enumeration values are shown by their names.
            return syntax.convertAsn1Object2String(value, Syntax.Format.displayHintAndEnumFormat, null);
        }

        /**
         * Method converts a String representation into the object
         *
         * @param s the String representation
         * @return the object
         * @throws NotConvertableException
         */
        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            // The cast is unchecked. An object of another type than V fails only where the caller
            // uses the result.
            return (V) syntax.convertString2ASN1Object(s, Syntax.Format.displayHintAndEnumFormat, null);
        }

    }

    /**
     * converts a Tag into a string representation and replaces every \r, \n
     * and \t of the tag with a space
     */
    public static class SnmpTagConverter extends Converter.AbstractConverter<OctetString> {

        /**
         * A regex character class: each CR, LF or tab becomes one space, so "a\r\nb" shows as "a
         * b" with two spaces.
         */
        private static final String pattern = "[\r\n\t]";
        private static final String replacement = " ";

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            return value.toString().replaceAll(pattern, replacement);
        }

        @Override
        public OctetString convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // Parsing does not undo the replacement; the text is stored as typed.
                return OctetString.valueOf(s);
            }
            catch (IllegalArgumentException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    public static class IntegerConverter extends Converter.AbstractConverter<Integer> {

        @Override
        public String convert2StringIntern(Integer value) throws Editor.InvalidValueException {
            return value.toString();
        }

        @Override
        public Integer convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // Accepts an optional sign and no spaces. Empty text or a number beyond the int
                // range throws NumberFormatException.
                return Integer.parseInt(s);
            }
            catch (NumberFormatException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    public static class ObjectIdentifierConverter extends Converter.AbstractConverter<Oid> {

        private ObjectIdentifierConverter() {
        }

        @Override
        public String convert2StringIntern(Oid value) throws Editor.InvalidValueException {
            return value.toString();
        }

        @Override
        public Oid convert2ASN1Object(String s) throws NotConvertableException {
            try {
                return new Oid(s);
            }
            catch (OidException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    public static class GaugeConverter extends Converter.AbstractConverter<Gauge> {

        private GaugeConverter() {
        }

        @Override
        public String convert2StringIntern(Gauge value) throws Editor.InvalidValueException {
            return value.toString();
        }

        @Override
        public Gauge convert2ASN1Object(String s) throws NotConvertableException {
            try {
                return new Gauge(s);
            }
            catch (IllegalArgumentException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    /**
     * Converts a prefix length held in a Gauge into a netmask string, e.g.
     * 24 into 255.255.255.0, and a netmask back into its prefix length.
     */
    public static class IPAddrPrefixGaugeConverter extends Converter.AbstractConverter<Gauge> {

        private IPAddrPrefixGaugeConverter() {
        }

        @Override
        public String convert2StringIntern(Gauge value) throws Editor.InvalidValueException {
            // The Gauge text is read as a prefix length, e.g. 24 gives 255.255.255.0.
            return InetAddressUtility.getNetmaskFromSuffix(Integer.parseInt(value.toString())).getHostAddress();
        }

        @Override
        public Gauge convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // A text that is not a literal address is looked up as a host name.
                InetAddress address = InetAddress.getByName(s);
                int sufix = InetAddressUtility.getSuffixFromNetmask(address);
                return new Gauge(sufix);
            }
            catch (UnknownHostException | IllegalArgumentException ex) {
                // An unknown host and a rejected netmask both become NotConvertableException.
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    /**
     * Value will be saved in a counter mib type
     */
    public static class CounterConverter extends Converter.AbstractConverter<Counter> {

        /**
         * Gives a caller its own instance with its own null rule instead of changing
         * COUNTER_CONVERTER.
         */
        public CounterConverter(boolean nullValueAllowed) {
            setNullValueAllowed(nullValueAllowed);
        }

        private CounterConverter() {
        }

        /**
         * Converts and returns a counter object into a string
         *
         * @param value counter
         * @return value as string
         */
        @Override
        public String convert2StringIntern(Counter value) throws Editor.InvalidValueException {
            return value.toString();
        }

        /**
         * Converts a string that represents a long value into a counter object
         *
         * @param s string representatation of a long value
         * @return counter object
         */
        @Override
        public Counter convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // NumberFormatException from Long.parseLong is an IllegalArgumentException, so
                // both bad text and a value rejected by Counter end here.
                return new Counter(Long.parseLong(s));
            }
            catch (IllegalArgumentException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    /**
     * Value will be saved in a counter64 mib type
     */
    public static class Counter64Converter extends Converter.AbstractConverter<Counter64> {

        private Counter64Converter() {
        }

        /**
         * Converts and returns a counter object into a string
         *
         * @param value counter
         * @return value as string
         */
        @Override
        public String convert2StringIntern(Counter64 value) throws Editor.InvalidValueException {
            return value.toString();
        }

        /**
         * Converts a string that represents a long value into a counter object
         *
         * @param s string representatation of a long value
         * @return counter object
         */
        @Override
        public Counter64 convert2ASN1Object(String s) throws NotConvertableException {
            try {
                return new Counter64(Long.parseLong(s));
            }
            catch (NumberFormatException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    /**
     * Displays a value divided by a factor and parses a displayed value back
     * multiplied with the factor.
     */
    public static class DecimalConverter extends Converter.AbstractConverter<Integer> {

        private int factor;
        private NumberFormat df;

        /**
         * Default Constructor where factor is set to 100, minIntegerDigits to 1,
         * minFractionDigits to 1 and maxFractionDigits to 1
         */
        public DecimalConverter() {
            this(100, 1, 1, 1);
        }

        /**
         * Constructor where the factor parameter can be modified
         *
         * @param factor multiply factor
         * @param minIntegerDigits Number set the minimum integer digits
         * @param minFractionDigits Number set the minimum fraction digits
         * @param maxFractionDigits Number set the maximum fraction digits
         */
        public DecimalConverter(int factor, int minIntegerDigits, int minFractionDigits, int maxFractionDigits) {
            this.factor = factor;
            // The number format follows the default Swing locale; a locale with a decimal comma
            // shows and parses "12,3".
            this.df = DecimalFormat.getNumberInstance(JPanel.getDefaultLocale());
            this.df.setMinimumIntegerDigits(minIntegerDigits);
            this.df.setMinimumFractionDigits(minFractionDigits);
            this.df.setMaximumFractionDigits(maxFractionDigits);
        }

        private String getFormattedValue(Integer value) {
            // E.g. with factor 100 and one fraction digit, 1234 becomes 12.34 and is shown as
            // "12.3".
            return df.format((double) value / factor);
        }

        /**
         * Returns the multiply factor
         *
         * @return the factor
         */
        public int getFactor() {
            return factor;
        }

        /**
         * Returns the number format used for display and parsing
         *
         * @return the number format
         */
        public NumberFormat getNumberFormat() {
            return df;
        }

        @Override
        public String convert2StringIntern(Integer value) throws Editor.InvalidValueException {
            return getFormattedValue(value);
        }

        @Override
        public Integer convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // NumberFormat.parse reads the longest number at the start and ignores what
                // follows, so "12.3x" parses as 12.3. Text that does not start with a number
                // throws ParseException.
                Number parsedValue = getNumberFormat().parse(s);
                // The cast drops any fraction, e.g. "12.3" with factor 100 gives 1230.
                return (int) (parsedValue.floatValue() * getFactor());
            }
            catch (ParseException ex) {
                throw new NotConvertableException(null, ex);
            }
        }
    }

    /**
     * Special Converter, which searches within the String representation
     * for special substrings
     */
    public static class SubStringConverter extends Converter.AbstractConverter<OctetString> {

        private String startToken;
        private String endToken;

        public SubStringConverter(String startToken, String endToken) {
            this.startToken = startToken;
            this.endToken = endToken;
        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            String s = value.toDisplayString();
            // Takes the text after the first startToken and up to the first endToken; a null token
            // means the start or the end of the text. E.g. tokens "[" and "]" on "a[b]c" give "b".
            int startIndex = (startToken == null ? 0 : s.indexOf(startToken) + startToken.length());
            int endIndex = (endToken == null ? s.length() : s.indexOf(endToken));
            return s.substring(startIndex, endIndex);
        }
    }

    /**
     * Special Converter, which as first searches for a corresponding
     * pattern in the String representation and a provided replacement
     * expression
     */
    public static class PatternConverter extends Converter.AbstractConverter<OctetString> {

        private final Pattern pattern[];

        private final String[][] patternAndReplacement;

        public PatternConverter(String[][] patternAndReplacement) {
            // Each row holds a regex at index 0 and its replacement at index 1.
            pattern = new Pattern[patternAndReplacement.length];
            for (int i = 0; i < patternAndReplacement.length; i++) {
                pattern[i] = Pattern.compile(patternAndReplacement[i][0]);
            }

            // Only the outer array is copied; the inner pairs stay shared with the caller.
            this.patternAndReplacement = Arrays.copyOf(patternAndReplacement, patternAndReplacement.length);
        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            String sValue = value.toString();
            int i;
            for (i = 0; i < pattern.length; i++) {
                Matcher matcher = pattern[i].matcher(sValue);
                // matches() needs the whole text to match, and the first matching row wins. The
                // replacement may use groups, e.g. row {"(\\d+)s", "$1 seconds"} turns "5s" into
                // "5 seconds".
                if (matcher.matches()) {
                    sValue = matcher.replaceAll(patternAndReplacement[i][1]);
                    break;
                }
            }
            // No row matched, so every value shown must match one of the rows.
            if (i == pattern.length) {
                throw new Editor.InvalidValueException();
            }
            return sValue;
        }
    }

    public static abstract class
            AbstractPortConverter<V> implements
            Converter<V> {

        /**
         * Each constructor sets only one of the two fields.
         */
        private AgentModel agent;
        private AbstractContainer container;

        public AbstractPortConverter(AgentModel agent) {
            this.agent = agent;
        }

        public AbstractPortConverter(AbstractContainer container) {
            this.container = container;
        }

        private AgentModel getAgent() {
            // The container is preferred and asked on every call, so the converter follows the
            // container's current agent.
            if (container != null) {
                return container.getAgent();
            }
            else
                if (agent != null) {
                return agent;
            }
                else {
                // Reached only when the agent or container given to the constructor was null.
                throw new IllegalStateException("Agent is not ascertainable");
            }
        }

        public String getPortID(int ifIndex) {
            return getAgent().getIfIndexConverter().getPortID(ifIndex);
        }

        /**
         * Display only for every port converter.
         */
        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }

    /**
     * Converts the interface index held in the second sub-identifier of the
     * value into the port ID. The port ID is read from the IfIndexConverter
     * of the agent.
     */
    public static class PortIdConverter extends Converter.AbstractPortConverter<OctetString> {

        public PortIdConverter(AgentModel agent) {
            super(agent);
        }

        public PortIdConverter(AbstractContainer container) {
            super(container);
        }

        @Override
        public String convert2String(OctetString value) {
            // The interface index is the second sub-identifier, index 1, of the value. This
            // overrides convert2String directly, so the value must not be null and must hold at
            // least two sub-identifiers.
            return getPortID(value.getInts()[1]);
        }
    }

    /**
     * Converts an interface index into the port ID. The port ID is read from
     * the IfIndexConverter of the agent.
     */
    public static class PortConverter extends Converter.AbstractPortConverter<Number> {

        public PortConverter(AgentModel agent) {
            super(agent);
        }

        public PortConverter(AbstractContainer container) {
            super(container);
        }

        @Override
        public String convert2String(Number value) {
            // intValue truncates a Long or a floating-point number to int.
            return getPortID(value.intValue());
        }

    }

    public static class TimeTicksConverter extends Converter.AbstractConverter<TimeTicks> {

        /**
         * False shows the value with interpreteAs10msecString, true with interpreteWithoutMSec.
         */
        private boolean interprete = false;

        public TimeTicksConverter() {
        }

        public TimeTicksConverter(boolean interprete) {
            this.interprete = interprete;
        }

        @Override
        public TimeTicks convert2ASN1Object(String s) throws NotConvertableException {
            try {
                return new TimeTicks(s);
            }
            catch (NumberFormatException e) {
                // Text that is not a number becomes NotConvertableException.
                throw new NotConvertableException("Can't convert to TimeTicks", e, s);
            }
        }

        @Override
        public String convert2StringIntern(TimeTicks value) {
            if (interprete) {
                return TimeTicksFormatter.interpreteWithoutMSec(value);
            }
            else {
                return TimeTicksFormatter.interpreteAs10msecString(value);
            }
        }
    }

    /**
     * Converter for Bridge IDs -> converts the ID to a reable form like 'priority' / 'mac-address'.
     */
    public static class BridgeIdConverter extends Converter.AbstractConverter<OctetString> {

        private BridgeIdConverter() {

        }

        @Override
        public String convert2StringIntern(OctetString value) {
            // Shows priority and MAC address separated by " / ".
            return BridgeId.parsePriorityFromBridgeId(value) + " / " + BridgeId.parseMacAddrFromBridgeId(value);
        }
    }

    /**
     * Converter for Bridge IDs -> converts the ID to a readble priority.
     */
    public static class BridgePriorityConverter extends Converter.AbstractConverter<OctetString> {

        private BridgePriorityConverter() {

        }

        @Override
        public String convert2StringIntern(OctetString value) {
            return BridgeId.parsePriorityFromBridgeId(value);
        }
    }

    /**
     * Converter for Bridge IDs -> converts the ID to a readble MAC address.
     */
    public static class BridgeMacConverter extends Converter.AbstractConverter<OctetString> {

        private BridgeMacConverter() {

        }

        @Override
        public String convert2StringIntern(OctetString value) {
            return BridgeId.parseMacAddrFromBridgeId(value);
        }
    }

    public static class OctetStringConverter extends Converter.AbstractConverter<OctetString> {

        public enum Format {

            HEX, DECIMAL, PORTLIST
        }

        private int startPos;
        private int length;
        /**
         * DECIMAL applies when no format is given.
         */
        private Format format = Format.DECIMAL;

        /**
         * Constructor sets the byte range read by this Converter, a length of 0
         * means the whole value
         */
        public OctetStringConverter(int startPos, int length) {
            this.startPos = startPos;
            this.length = length;
        }

        public OctetStringConverter(int startPos, int length, Format format) {
            this(startPos, length);
            this.format = format;
        }

        public OctetStringConverter(Format format) {
            this(0, 0, format);
        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            // A length of 0 takes the length of the whole value.
            int len = (length == 0) ? value.getLength() : length;
            try {
                switch (format) {
                    case HEX:
                        return new OctetString(value.getBytes(startPos, len)).toHexString();
                    case DECIMAL:
                        // BigInteger reads the bytes as a big-endian two's complement number: 01
                        // 00 gives "256", and a single FF gives "-1". A zero-length range throws
                        // NumberFormatException.
                        return new BigInteger(value.getBytes(startPos, len)).toString();
                    case PORTLIST:
                        // PORTLIST ignores startPos and length and converts the whole value.
                        return new PortList(value).toString();
                    default:
                }
            }
            catch (IndexOutOfBoundsException e) {
                // A range reaching outside the value is reported as an invalid value.
                throw new Editor.InvalidValueException(e);
            }
            // Reached only by a Format constant that has no case above.
            return "";
        }

        @Override
        public OctetString convert2ASN1Object(String s) throws NotConvertableException {
            // Only HEX text can be parsed back. Any exception from OctetString.create becomes
            // NotConvertableException.
            if (format == Format.HEX) {
                try {
                    return OctetString.create(s);
                }
                catch (Exception ex) {
                    throw new NotConvertableException(ex.getMessage(), ex, s);
                }
            }
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Converter for bit coded values
     */
    public static class BitCodedConverter extends Converter.AbstractConverter<Number> {

        private String[] mappedStrings;

        /**
         * Constructor with an array of Strings that are mapped to the bit
         * positions. The String at position 0 will be returned if no bit of a
         * value is set, the String at position 1 for bit 0 (decimal 1), the
         * String at position 2 for bit 1 (decimal 2) and so on. Empty Strings
         * are skipped.
         *
         * @param mappedStrings the Strings mapped to the bit positions
         */
        public BitCodedConverter(String[] mappedStrings) {
            this.mappedStrings = Arrays.copyOf(mappedStrings, mappedStrings.length);
        }

        /**
         * Method prints all Strings that are mapped to bit position that are
         * set in the inputed value
         *
         * @param value the value that should be converted
         * @return a String representation of the value
         */
        @Override
        public String convert2StringIntern(Number value) throws Editor.InvalidValueException {
            StringBuilder txt = new StringBuilder();
            // The value must be an Integer; any other Number type fails this cast.
            List<String> matchedStrings = getMatchedStrings(((Integer) value).longValue());
            for (String s : matchedStrings) {
                if (txt.length() == 0) {
                    txt.append(s);
                }
                else {
                    txt.append(" * ").append(s);
                }
            }
            return txt.toString();
        }

        /**
         * E.g. strings {"none", "a", "b", "c"}: 0 gives "none", and 5 (bits 0 and 2) gives "a *
         * c".
         */
        private List<String> getMatchedStrings(long bitField) {
            List<String> res = new ArrayList<>();
            if (bitField == 0) {
                res.add(mappedStrings[0]);
            }
            else {
                long flag = 1;
                // String i stands for bit i-1. Set bits with no string are ignored.
                for (int i = 1; i < mappedStrings.length; i++) {
                    String s = mappedStrings[i];
                    // Bits mapped to an empty string show nothing, so a value whose set bits all
                    // map to empty strings shows "".
                    if ((s.length() > 0) && ((bitField & flag) != 0)) {
                        res.add(s);
                    }
                    flag <<= 1;
                }
            }
            return res;
        }

    }

    public static class ASCIIConverter extends Converter.AbstractConverter<OctetString> {

        /**
         * Length the converted OctetString is padded to with zero bytes. Default disabled
         */
        private int fixedReturnLength;

        /**
         * fixedReturnLength stays 0, so no padding is done.
         */
        private ASCIIConverter() {

        }

        /**
         * Constructor of the ASCII converter with fixed length
         *
         * @param fixedReturnLength length of the fixed return value
         */
        public ASCIIConverter(int fixedReturnLength) {
            this.fixedReturnLength = fixedReturnLength;
        }

        /**
         * Converts and returnes a OctetString to a ASCII string.
         *
         * @param value the OctetString that should be converted
         */
        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            return value.toDisplayString();
        }

        /**
         * converts and returns a String (ASCII) to OctetString
         *
         * @param s string to it wanted to got convert
         * @return OctetString from string 's'
         * @throws NotConvertableException if conversion to given string not
         * possible
         */
        @Override
        public OctetString convert2ASN1Object(String s) throws NotConvertableException {
            try {
                OctetString ret = OctetString.valueOf(s);
                // Pads with zero bytes up to fixedReturnLength, e.g. length 8 and "abc" give "abc"
                // plus five zero bytes. Longer text is kept whole.
                int missing = fixedReturnLength - ret.getLength();
                if (missing > 0) {
                    byte[] b = new byte[missing];
                    ret = ret.concat(new OctetString(b));
                }
                return ret;
            }
            catch (IllegalArgumentException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }
    }

    public static class MapConverter<V> implements Converter<V> {

        /**
         * When true, values without an entry are shown by their toString. When false,
         * convert2String returns null for them.
         */
        private boolean showOriginalValue;
        private List<Entry<V, String>> valueList = new ArrayList<>();

        public MapConverter(List<Entry<V, String>> valueList) {
            this(valueList, false);
        }

        public MapConverter(V v, String s) {
            // The single-pair constructor always shows unmapped values as they are.
            showOriginalValue = true;
            add(new Entry<>(v, s));

        }

        public MapConverter(List<Entry<V, String>> valueList, boolean showOriginalValue) {
            // The list is kept, not copied: later changes by the caller are seen, and add() writes
            // into the caller's list.
            this.valueList = valueList;
            this.showOriginalValue = showOriginalValue;
        }

        public MapConverter() {
        }

        /**
         * Used by NAConverter.
         */
        MapConverter(boolean showOriginalValue) {
            this.showOriginalValue = showOriginalValue;
        }

        public void add(Entry<V, String> entry) {
            valueList.add(entry);
        }

        @Override
        public String convert2String(V value) throws Editor.InvalidValueException {
            if (value == null) {
                return "";
            }
            String ret = null;
            for (Entry<V, String> entry : valueList) {
                // The loop does not stop at a match, so the last entry with an equal value wins
                // when values repeat.
                if (entry.getValue().equals(value)) {
                    ret = entry.getDisplayValue();
                }
            }
            if (showOriginalValue && ret == null) {
                return value.toString();
            }
            // Null when no entry matched and showOriginalValue is false.
            return ret;
        }

        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }

    public static class NAConverter<V> extends Converter.MapConverter<V> {

        /**
         * Each given value shows as "-". Since showOriginalValue is true, any other value shows by
         * its own toString.
         */
        public NAConverter(V... values) {
            super(true);

            for (V value : values) {
                add(new Entry<>(value, "-"));
            }

        }
    }

    public static class InterfaceArrayListConverter extends Converter.AbstractPortConverter<ArrayList<Integer>> {

        public InterfaceArrayListConverter(AgentModel agent) {
            super(agent);
        }

        @Override
        public String convert2String(ArrayList<Integer> value) throws Editor.InvalidValueException {
            StringBuilder sb = new StringBuilder();
            // Port IDs separated by single spaces; an empty list gives "". The list itself must
            // not be null.
            for (Integer inf : value) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(getPortID(inf));
            }
            return sb.toString();
        }
    }

    public static class InetAddress2Converter extends Converter.AbstractConverter<OctetString> {

        private InetAddress2Converter() {

        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            try {
                return InetAddress.getByAddress(value.getBytes()).getHostAddress();
            }
            catch (UnknownHostException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public OctetString convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // An IPv4 text gives 4 bytes and an IPv6 text 16. A host name is looked up.
                InetAddress address = InetAddress.getByName(s);
                return new OctetString(address.getAddress());
            }
            catch (UnknownHostException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, s);
            }
        }

    }

    public static class WildCardIpAddressConverter extends Converter.AbstractConverter<WildCardIpAddress> {

        private WildCardIpAddressConverter() {

        }

        @Override
        public String convert2StringIntern(WildCardIpAddress value) throws Editor.InvalidValueException {
            // A wildcard with neither address nor mask shows as empty text.
            if (value.getAddress() == null && value.getMask() == null) {
                return "";
            }
            else {
                return value.getCompactAddress();
            }
        }
    }

    public static class WildCardMacAddressConverter extends Converter.AbstractConverter<WildCardMacAddress> {

        private WildCardMacAddressConverter() {

        }

        @Override
        public String convert2StringIntern(WildCardMacAddress value) throws Editor.InvalidValueException {
            if (value == null) {
                return "";
            }

            return value.getCompactAddress();
        }
    }

    public static class Inet4CidrAddressConverter extends Converter.AbstractConverter<OctetString> {

        private Inet4CidrAddressConverter() {

        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            return value.toDisplayString();
        }
    }

    public static class UnsignedTimeStampConverter extends Converter.AbstractConverter<Gauge> {

        @Override
        public String convert2StringIntern(Gauge value) throws Editor.InvalidValueException {
            // A value equal to Gauge 0 is shown as "-".
            if (value.equals(new Gauge(0L))) {
                return "-";
            }
            TimeTicks t = new TimeTicks(value.longValue());
            // DateFormat.MEDIUM has the value 2, the same as OUTPUT_LOCAL_TIME, so the seconds are
            // read as counted from 1970. The call goes to convert2StringIntern directly; the value
            // is known to be non-null here.
            return new TimeConverter(DateFormat.MEDIUM).convert2StringIntern(t);
        }
    }

    public static class NumberTimeTicksConverter extends Converter.AbstractConverter<Number> {

        private boolean interprete = false;
        /**
         * The number is multiplied by 100 before being read as TimeTicks, e.g. 5 becomes TimeTicks
         * 500.
         */
        private int factor = 100;

        public NumberTimeTicksConverter() {
        }

        public NumberTimeTicksConverter(boolean interprete) {
            this.interprete = interprete;
        }

        @Override
        public String convert2StringIntern(Number value) {
            if (interprete) {
                return TimeTicksFormatter.interpreteWithoutMSec(new TimeTicks(value.longValue() * factor));
            }
            else {
                return TimeTicksFormatter.interpreteAs10msecString(new TimeTicks(value.longValue() * factor));
            }
        }
    }

    /**
     * Converts TimeTicks holding seconds into a date string shown in GMT.
     * With OUTPUT_UTC_TIME the seconds count from 1900, with
     * OUTPUT_LOCAL_TIME from 1970.
     */
    public static class TimeConverter extends AbstractConverter<TimeTicks> {

        private static final int dateStyle = DateFormat.MEDIUM;
        private static final int timeStyle = DateFormat.MEDIUM;
        /**
         * Seconds from 1900-01-01 to 1970-01-01: 25567 days × 86400 s.
         */
        private static final long EPOCHE = 2208988800L;

        public static final int OUTPUT_UTC_TIME = 1;
        public static final int OUTPUT_LOCAL_TIME = 2;

        private int outputFormat;
        private DateFormat df;

        public TimeConverter(int outputFormat) {
            // Only OUTPUT_UTC_TIME and OUTPUT_LOCAL_TIME are handled. Any other value leaves the
            // date null in convert2StringIntern.
            this.outputFormat = outputFormat;
            // One DateFormat per instance, reused by both conversions. DateFormat is not
            // thread-safe, so calls on one instance must not run at the same time.
            df = DateFormat.getDateTimeInstance(dateStyle, timeStyle, JPanel.getDefaultLocale());
        }

        @Override
        public TimeTicks convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // This is the instance's own formatter, so parsing sets its time zone as well.
                // Both paths use GMT, so they agree.
                DateFormat tempDf = getDateFormat();
                tempDf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = tempDf.parse(s);
                // Integer division drops the milliseconds.
                long secSince1970 = date.getTime() / 1000;
                // E.g. 1970-01-01 00:00:00 gives 0, or 2208988800 with OUTPUT_UTC_TIME.
                TimeTicks parsedValue = new TimeTicks(outputFormat == OUTPUT_UTC_TIME ? secSince1970 + EPOCHE : secSince1970);
                return parsedValue;
            }
            catch (ParseException e) {
                // The parse error is not passed on.
                throw new NotConvertableException();
            }
        }

        @Override
        public String convert2StringIntern(TimeTicks value) throws Editor.InvalidValueException {
            Date date = null;
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (outputFormat == OUTPUT_UTC_TIME) {
                // E.g. a UTC value of 2208988800 is shown as 1 January 1970, 00:00:00.
                date = new Date((value.longValue() - EPOCHE) * 1000);
            }
            else
                if (outputFormat == OUTPUT_LOCAL_TIME) {
                date = new Date(value.longValue() * 1000);
            }
            return df.format(date);
        }

        public DateFormat getDateFormat() {
            return df;
        }

        public int getOutputFormat() {
            return outputFormat;
        }

    }

    /**
     * converts by reflecting to the methods of another class
     *
     * @param <V> the ASN.1 type
     */
    public static class ReflectToClassConverter<V> extends Converter.AbstractConverter<V> {

        private Class<?> c;
        private Class<?>[] methodTypes;
        private Object[] methodArgs;
        private Method convertMethod;
        private Method convertBackMethod;

        /**
         * Constructor of the converter that reflects to a specified class. As
         * method parameter can a list of parameter objects be inputed
         *
         * @param c the Class to which the Converter should be reflected
         * @param convertMethodName name of the convertMethod
         * @param convertBackMethod name of the method converting back
         * @param methodArgs list of Objects that are passed to the method
         * @throws IllegalArgumentException if <code>c</code> does not contain
         * the required methodes
         */
        public ReflectToClassConverter(Class<?> c, String convertMethodName, String convertBackMethod, Object... methodArgs) {
            this.c = c;
            this.methodArgs = methodArgs;
            /*
             * Determine argument types
             */
            this.methodTypes = new Class[methodArgs.length];
            for (int i = 0; i < methodArgs.length; i++) {
                methodTypes[i] = methodArgs[i].getClass();
            }
            try {
                // Both methods are looked up once, among public methods only, with the same
                // argument types.
                convertMethod = c.getMethod(convertMethodName, methodTypes);
                this.convertBackMethod = c.getMethod(convertBackMethod, methodTypes);
            }
            catch (NoSuchMethodException | SecurityException ex) {
                // A missing method fails at construction. For the shared constants above, this
                // happens when Converter is first initialized.
                throw new IllegalArgumentException(ex.toString());
            }
        }

        @Override
        public String convert2StringIntern(V value) throws Editor.InvalidValueException {
            // Through convert2String, null never gets here. This covers direct calls when null is
            // allowed.
            if (value == null && isNullValueAllowed()) {
                return "";
            }
            try {
                // The class needs a public constructor taking exactly the runtime class of the
                // value.
                Object classObject = c.getConstructor(new Class<?>[]{value.getClass()}).newInstance(value);
                return (String) convertMethod.invoke(classObject, methodArgs);
            }
            catch (IllegalAccessException | IllegalArgumentException | InstantiationException | NoSuchMethodException | SecurityException | InvocationTargetException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public V convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // The class needs a public constructor taking a String. The result of
                // convertBackMethod is cast to V unchecked.
                Object classObject = c.getConstructor(new Class<?>[]{s.getClass()}).newInstance(s);
                return (V) convertBackMethod.invoke(classObject, methodArgs);
            }
            catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                // Every reflection failure becomes the same NotConvertableException, with no
                // message.
                throw new NotConvertableException();
            }
        }

    }

    public static class InetAddressConverter extends Converter.AbstractConverter<InetAddress> {

        /**
         * Returned for empty text instead of throwing. Defaults to NULL_ADDRESS.
         */
        private InetAddress returnValue = InetAddressUtility.NULL_ADDRESS;

        private InetAddressConverter() {

        }

        public InetAddressConverter(boolean nullValueAllowed) {
            setNullValueAllowed(nullValueAllowed);
        }

        public InetAddressConverter(boolean nullValueAllowed, InetAddress returnValue) {
            this(nullValueAllowed);
            this.returnValue = returnValue;
        }

        @Override
        public String convert2StringIntern(InetAddress value) throws Editor.InvalidValueException {
            if (value == null && isNullValueAllowed()) {
                return "";
            }
            try {
                return value.getHostAddress();
            }
            catch (Exception ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        @Override
        public InetAddress convert2ASN1Object(String s) throws NotConvertableException {
            try {
                // Empty text gives returnValue; any other text must be an address.
                return (s.length() == 0) ? returnValue : InetAddressUtility.getFromHostAddress(s);
            }
            catch (UnknownHostException ex) {
                // The message comes from the resource key error.invalidAddress, with the text
                // filled in.
                String error = MessageFormat.format(com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities.
                        getString("error.invalidAddress"), s);
                throw new NotConvertableException(error, s);
            }

        }
    }

    /**
     * This Converter gets a Mau Type Oid and gives the short description</br>
     * but only the ones who has to be deteably if a link is up and this will be done by the MauTypeConstants class
     */
    public static class MauTypeConverter extends Converter.AbstractConverter<Oid> {

        /**
         * Public so other code can compare with or store the value that is shown as "-".
         */
        public static final Oid MAU_NOTAVAILABLE_OID = new Oid("0.1");
        private static final String MAU_NOTAVAILABLE = "-";

        private MauTypeConverter() {

        }

        @Override
        public String convert2StringIntern(final Oid value) throws Editor.InvalidValueException {

            if (value.equals(MAU_NOTAVAILABLE_OID)) {
                return MAU_NOTAVAILABLE;
            }
            MauTypeConstants.MauType m = MauTypeConstants.getMauType(value);
            // An OID that MauTypeConstants does not know is reported as an invalid value.
            if (m == null) {
                throw new Editor.InvalidValueException(new NotConvertableException("Unknown MauType"));
            }
            return m.toString();
        }
    }

    /** Converts a OctetString into Bits with the following interpertation:</br>
     * String Position : Bit Position
     * <ul>
     * <li>0 : 0
     * <li>1 : 1 aso.
     * </ul>
     * </br> E.g. : Position three of the StringArrayString stands
     * "Management allowed", which would be shown in the user interface if
     * bit three of the value is set.
     *
     */
    public static class BITSConverter extends Converter.AbstractConverter<OctetString> {

        private final String[] mappedStrings;
        private String emptyString;

        public BITSConverter(String[] mappedStrings) {
            this.mappedStrings = Arrays.copyOf(mappedStrings, mappedStrings.length);
        }

        public BITSConverter(String[] mappedStrings, String emptyString) {
            this.mappedStrings = Arrays.copyOf(mappedStrings, mappedStrings.length);
            this.emptyString = emptyString;
        }

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {

            if ((value == null)) {
                return "";
            }

            StringBuilder txt = new StringBuilder();
            BitSet bs = value.toBitSet();
            for (int i = bs.nextSetBit(0); i >= 0; i = bs.nextSetBit(i + 1)) {
                // A set bit beyond the mapping array is an invalid value, so the array must cover
                // every bit the object can set.
                if (i >= mappedStrings.length) {
                    throw new Editor.InvalidValueException(
                            new IllegalArgumentException("No mapping defined for Bit: " + Integer.toString(i)));

                }
                // E.g. strings {"a", "b", "c"} with bits 0 and 2 set give "a, c".
                if (txt.length() == 0) {
                    txt.append(mappedStrings[i]);
                }
                else {
                    txt.append(", ").append(mappedStrings[i]);
                }
            }
            // With no bit set, the result is emptyString, or "" when none was given.
            if (emptyString != null && txt.length() == 0) {
                txt.append(emptyString);
            }
            return txt.toString();
        }
    }

    public static class TOSConverter implements Converter<TOSObject> {

        /**
         * Exactly two hex digits on each side of the dash.
         */
        private static final String TOS_REG_EXP = "([0-9A-Fa-f]{2})-([0-9A-Fa-f]{2})";

        private TOSConverter() {
        }

        /**
         * Converts and returns a TOSObject into a string
         *
         * @param value the TOSObject, its bits and mask may be null
         * @return bits and mask in hex separated by '-', a mask of -1 is
         * written as 00, "any" if the bits are -1 and "" if bits or mask are null
         * @throws Editor.InvalidValueException
         */
        @Override
        public String convert2String(TOSObject value) throws Editor.InvalidValueException {
            // This overrides convert2String directly, so the TOSObject itself must not be null.
            if (value.getBits() == null || value.getMask() == null) {
                return "";
            }
            else {
                // Bits of -1 stand for "any".
                if (!value.getBits().equals(-1)) {
                    // Hex digits are not padded, e.g. bits 8 and mask 252 give "8-fc".
                    return Integer.toHexString(value.getBits()) + "-" + (value.getMask().equals(-1) ? "00" : Integer.toHexString(value.getMask()));
                }
                else {
                    return "any";
                }
            }
        }

        /**
         * Check if the "s" has the form [0-9a-f]{2}-[0-9a-f]{2}, where
         * the first hex number gives the bits and the second the mask
         *
         * @param s the String to convert
         * @return TOSObject that the string represents
         * @throws NotConvertableException
         */
        @Override
        public TOSObject convert2ASN1Object(String s) throws NotConvertableException {
            if (Pattern.matches(TOS_REG_EXP, s)) {

                String[] a = s.split("-");

                // E.g. "1f-fc" gives bits 31 and mask 252.
                return new TOSObject(Integer.parseInt(a[0], 16), Integer.parseInt(a[1], 16));
            }
            else {
                throw new Editor.InvalidValueException();
            }
        }

    }

    public static class ACLPortConverter implements Converter<ACLPortObject> {

        /**
         * An optional operator (==, !=, <, >) followed by a port number, or "any"
         */
        private final Pattern pattern = Pattern.compile("(==|!=|<|>)?([0-9]+)|any");

        private ACLPortConverter() {
        }

        @Override
        public String convert2String(ACLPortObject value) throws Editor.InvalidValueException {
            if (value.getPort() == null || value.getOperator() == null) {
                return "";
            }
            else {
                // Port -1 stands for "any".
                if (!value.getPort().equals(Integer.valueOf("-1"))) {
                    StringBuilder builder = new StringBuilder();
                    // Operator codes: 0 equal, 1 unequal, 2 less, 3 greater, the same codes that
                    // getOperator gives. A code outside 0..3 shows only the port.
                    switch (value.getOperator()) {
                        case 0:
                            // equality needs no operator
                            break;
                        case 1:
                            builder.append("!=");
                            break;
                        case 2:
                            builder.append("<");
                            break;
                        case 3:
                            builder.append(">");
                            break;
                    }
                    builder.append(value.getPort());
                    return builder.toString();
                }
                else {
                    return "any";
                }
            }
        }

        /**
         * the string can be a port number with an optional operator:
         * < less than, > greater than, != unequal, == or no operator equality.
         * "any" matches every port.
         *
         * @param s the string to parse
         * @return acl port object that contains the specified port
         * @throws Editor.InvalidValueException
         * @throws NotConvertableException
         */
        @Override
        public ACLPortObject convert2ASN1Object(String s) throws NotConvertableException {
            Matcher matcher = pattern.matcher(s);

            if (matcher.matches()) {
                // group() is the whole match, so only the "any" alternative gets here.
                if (matcher.group().equals("any")) {
                    // "any" gives port -1 with operator 0.
                    return new ACLPortObject(-1, 0);
                }
                else {
                    if (matcher.group(1) == null) {
                        // No operator means equality, so "==80" and "80" give the same object,
                        // which is shown as "80".
                        return new ACLPortObject(Integer.parseInt(matcher.group(2)), 0);
                    }
                    else {
                        // E.g. "<1024" gives port 1024 with operator 2.
                        return new ACLPortObject(Integer.parseInt(matcher.group(2)), getOperator(matcher.group(1)));
                    }
                }
            }
            else {
                throw new Editor.InvalidValueException();
            }
        }

        private Integer getOperator(String operatorString) {
            switch (operatorString) {
                case "==":
                    return 0;
                case "!=":
                    return 1;
                case "<":
                    return 2;
            }
            // The pattern allows only ">" to get here.
            return 3;
        }
    }

    /**
     * This converter is made for the PTP time interface.</br>
     * The PTP time interface looks like this: eight times two digit hexadecimalnumber. (Example: <B>xx xx xx xx xx xx
     * xx xx</B>)</br>
     * </br>
     * Only the first six hexadecimalnumbers are shown, the last two are written as zero. If the value starts with
     * the hex digit f, you get a negative time interval in two's complement.
     */
    public static class PTPTimeIntervalConverter extends Converter.AbstractConverter<OctetString> {

        /**
         * Converts and returns a OctetString to a decimal string.
         *
         * @param value the OctetString that should be converted
         */
        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {

            byte[] bytes;
            try {
                // ISO-8859-1 turns each char 0 to 255 into the one byte of the same value.
                bytes = value.toString().getBytes("ISO-8859-1");
            }
            catch (UnsupportedEncodingException ex) {
                // Every Java platform supports ISO-8859-1, so this branch is not reached.
                return "";
            }
            // Two lowercase hex digits per byte, so eight bytes give 16 digits.
            StringBuilder sb = new StringBuilder(getHexString(bytes));
            // Keeps the first 12 digits (six bytes). The value needs at least six bytes; delete
            // stops at the end of shorter text.
            sb.delete(12, 16); //removes the last four chars
            boolean negative = false;
            // Only a first digit of 'f' counts as negative.
            if (sb.charAt(0) == 'f') {
                negative = true;
                if (containsSameChar(sb)) {
                    // All 'f' is -1; a single "f" is kept so the two's complement below gives 15 -
                    // 15 + 1 = 1.
                    sb.delete(0, sb.length() - 1); //removes all char except the last one
                }
                else {
                    // E.g. fffffffffff0 leaves "0", and ff...f00 leaves "00".
                    sb = removeFirstCharApearances(sb, 'f');
                }
            }
            else
                if (sb.charAt(0) == '0') {
                // All zeros leaves empty text, which is shown as "0" below.
                sb = removeFirstCharApearances(sb, '0');
            }
            if (negative) {
                // Two's complement on the remaining digits: "0" gives f - 0 + 1 = 16, so "-16";
                // "00" gives ff - 0 + 1 = 256, so "-256".
                String diff = getStringOfCharWithSize('f', sb.toString().length());
                BigInteger val = new BigInteger(sb.toString(), 16);
                BigInteger df = new BigInteger(diff, 16);
                BigInteger temp = df.subtract(val);
                BigInteger result = temp.add(new BigInteger("1", 16));
                return "-" + result.toString();
            }
            else {
                if (sb.length() == 0) {
                    return "0";
                }
                // E.g. 000000000100 leaves "100", which is 256.
                BigInteger val = new BigInteger(sb.toString(), 16);
                return val.toString();
            }
        }

        /**
         * converts and returns a string to OctetString
         *
         * @param str string to it wanted to got convert
         * @return OctetString from string 'str'
         * @throws NotConvertableException if conversion to given string not
         * possible
         */
        @Override
        public OctetString convert2ASN1Object(String str) throws NotConvertableException {
            StringBuilder sb; //convert to string
            try {
                if (str.startsWith("-")) {
                    // E.g. "-1": 1 - 1 = 0, f - 0 = f, padded with 'f' to ffffffffffff.
                    BigInteger bi = new BigInteger(str.substring(1), 10);
                    BigInteger temp = bi.subtract(new BigInteger("1", 10));
                    String converted = temp.toString(16);
                    int length = converted.length();
                    BigInteger b = new BigInteger(getStringOfCharWithSize('f', length), 16);
                    BigInteger result = b.subtract(temp);
                    sb = new StringBuilder(result.toString(16));
                    sb = addCharPrefix(sb, 'f');
                }
                else {
                    // E.g. "256" gives "100", padded with '0' to 000000000100.
                    BigInteger bi = new BigInteger(str, 10);
                    sb = new StringBuilder(bi.toString(16));
                    sb = addCharPrefix(sb, '0');
                }
            }
            catch (NumberFormatException ex) {
                throw new NotConvertableException(ex.getMessage(), ex, str);
            }
            // The two bytes left out on display are written as zero.
            sb.append("0000"); //append the last four chars
            return OctetString.create(sb.toString());
        }

        private static String getHexString(byte[] b) {
            String result = "";
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 and dropping the first digit keeps the leading zero, e.g. 0x0a
                // gives "10a" and then "0a".
                result = result
                        + Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        }

        private static String getStringOfCharWithSize(char ch, int size) {
            // The size must be at least 1.
            if (size <= 0) {
                throw new IllegalArgumentException("getStringOfCharWithSize(char ch, int size): size (" + size
                        + ") should be greater than zero");
            }
            StringBuilder sb = new StringBuilder(size);
            for (int i = 0; i < size; i++) {
                sb.append(ch);
            }
            return sb.toString();
        }

        /**
         * Strips leading chars equal to ch, whichever char is given.
         */
        private static StringBuilder removeFirstCharApearances(StringBuilder sb, char ch) {
            int indexOfLastF;
            for (indexOfLastF = 0; indexOfLastF < sb.length(); indexOfLastF++) {
                if (sb.charAt(indexOfLastF) != ch) {
                    break;
                }
            }
            return sb.delete(0, indexOfLastF);
        }

        private static StringBuilder addCharPrefix(StringBuilder sb, char ch) {
            // Pads to 12 hex digits (six bytes); longer text is left unchanged.
            int diff = 12 - sb.length();
            if (diff > 0) {
                String prefix = getStringOfCharWithSize(ch, diff);
                sb.insert(0, prefix);
            }
            return sb;
        }

        /**
         * True for a single char. The text must not be empty.
         */
        private boolean containsSameChar(StringBuilder sb) {
            char first = sb.charAt(0);
            for (int i = 1; i < sb.length(); i++) {
                if (sb.charAt(i) != first) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Convertes a PTPTimeValue to a human readble String to displays and related back</br>
     * The PTP time interface looks like this: ten times two digit hexadecimalnumber. (Example: <B>xx xx xx xx xx xx
     * xx xx xx xx</B>)</br>
     * The first six hexadecimalnomber are used for the seconds field while the rets is for the nanoseconds.
     * The resulting string will followed the internationalsed DateFormat + a space + nanoseconds.
     * @see DateFormat
     */
    public static class IEEE8021ST_PtpTimeValueConverter extends Converter.AbstractConverter<OctetString> {

        private static final int NUM_OCTETS_SECONDS = 6;
        private static final int NUM_OCTETS_NANOS = 4;

        @Override
        public String convert2StringIntern(OctetString value) throws Editor.InvalidValueException {
            // The value is brought to ten octets so the copies below find 6 + 4 bytes.
            value = OctetString.toBigEndianFixedLength(
                    value,
                    NUM_OCTETS_SECONDS + NUM_OCTETS_NANOS);

            // The extra leading zero byte makes BigInteger read the octets as unsigned; otherwise
            // a first octet of 0x80 or more would give a negative number.
            byte[] seconds = new byte[NUM_OCTETS_SECONDS + 1];
            byte[] nanos = new byte[NUM_OCTETS_NANOS + 1];
            System.arraycopy(value.getBytes(), 0, seconds, 1, NUM_OCTETS_SECONDS);
            System.arraycopy(value.getBytes(), NUM_OCTETS_SECONDS, nanos, 1, NUM_OCTETS_NANOS);
            BigInteger secondsInt = new BigInteger(seconds);
            BigInteger nanosInt = new BigInteger(nanos);

            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, JPanel.getDefaultLocale());
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Six octets of seconds times 1000 stays below 2^58, so longValue always holds the
            // whole product.
            Date date = new Date(secondsInt.multiply(new BigInteger("1000")).longValue());
            // The date text, a space, then the nanoseconds as an unpadded decimal number.
            String result = df.format(date) + " " + nanosInt.toString();
            return result;
        }

        @Override
        public OctetString convert2ASN1Object(String s) throws NotConvertableException {
            DateFormat tempDf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, JPanel.getDefaultLocale());
            try {
                // Text without a space gives -1 here, and substring then throws
                // IndexOutOfBoundsException, which is caught below.
                int split = s.lastIndexOf(" "); //date time have also a space so it has to split at the last
                // Strict parsing rejects out-of-range fields such as a 13th month.
                tempDf.setLenient(false);
                tempDf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = tempDf.parse(s.substring(0, split));
                // Integer division drops the milliseconds; sub-second parts come only from the
                // nanosecond field.
                long seconds = date.getTime() / 1000;
                long nanos = Long.valueOf(s.substring(split + 1));
                // Seconds go into six octets and nanoseconds into four, so the result has ten
                // octets.
                OctetString asn1Octet = OctetString.toBigEndianFixedLength(
                        OctetString.decode(Long.toString(seconds, 16), 16),
                        NUM_OCTETS_SECONDS);
                return asn1Octet.concat(OctetString.toBigEndianFixedLength(
                                OctetString.decode(Long.toString(nanos, 16), 16),
                                NUM_OCTETS_NANOS));
            }
            catch (ParseException | IndexOutOfBoundsException | NumberFormatException e) {
                // The sample shown is the epoch in GMT, followed by zero nanoseconds.
                throw new NotConvertableException("Expecting a valid and semantic date such as: "
                        + tempDf.format(new Date(0)) + " 0");
            }
        }

    }
}
