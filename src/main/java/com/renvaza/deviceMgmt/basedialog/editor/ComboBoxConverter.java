/*
 * Converts between a combo box's selected item and the typed value an editor exchanges. Each
 * nested class covers one kind of value: host addresses, octet-string addresses of a detected
 * type, MIB enumeration integers, port identifiers mapped to interface indices, and IPv4 CIDR
 * addresses with literal exceptions. getSelectedItem parses the displayed item and setSelectedItem
 * formats a value back into it. Input that cannot be converted is reported as
 * Editor.InvalidValueException.
 */
package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.ip.Inet4CidrAddress;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.MibException;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.constants.INET_ADDRESS_MIB;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public interface ComboBoxConverter<V> {

    V getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException;

    void setSelectedItem(JComboBox editorComponent, V value) throws Editor.InvalidValueException;

    /**
     * Converts text to InetAddress and back, using the dotted or colon host-address form for
     * display.
     */
    public static class InetAddrConverter implements ComboBoxConverter<InetAddress> {

        public InetAddress getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException {
            String addr = editorComponent.getSelectedItem().toString();
            try {
                // Checks the text with InetAddressUtility before calling getByName. Rejected text
                // and resolution failures both become InvalidValueException.
                if (InetAddressUtility.isValidHostAddress(addr) == true) {
                    return InetAddress.getByName(addr);
                } else {
                    throw new Editor.InvalidValueException();
                }
            } catch (UnknownHostException e) {
                throw new Editor.InvalidValueException();
            }
        }

        public void setSelectedItem(JComboBox editorComponent, InetAddress value) throws Editor.InvalidValueException {
            editorComponent.setSelectedItem(value.getHostAddress());
        }
    }

    /**
     * getSelectedItem detects the address type from the text and stores it in addressType.
     * setSelectedItem later uses that stored type to choose the display converter, so the two
     * calls share state. setAddressType can preset the type before any text has been parsed.
     */
    public static class InetAddrConverter2 implements ComboBoxConverter<OctetString> {

        private Integer addressType;

        public OctetString getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException {
            String text = editorComponent.getSelectedItem().toString();

            try {
                // Detection runs before the empty check, so an empty text still updates
                // addressType.
                addressType = EditorUtilities.getInetAddressType(text, EditorUtilities.AddressType.ALL_ADDRESS_TYPES);

                if (text.length() == 0) {
                    return new OctetString();
                }
                // DNS names and UNKNOWN-type text keep their characters as octets. IPv4 and IPv6
                // text is parsed into the 4 or 16 raw address bytes.
                if (addressType.equals(INET_ADDRESS_MIB.InetAddressType.DNS)) {
                    // Octet-wise conversion!
                    return OctetString.valueOf(text);
                } else if (addressType.equals(INET_ADDRESS_MIB.InetAddressType.IPv4)) {
                    InetAddress address = InetAddress.getByName(text);
                    return new OctetString(address.getAddress());
                } else if (addressType.equals(INET_ADDRESS_MIB.InetAddressType.IPv6)) {
                    InetAddress address = InetAddress.getByName(text);
                    return new OctetString(address.getAddress());
                } else if (addressType.equals(INET_ADDRESS_MIB.InetAddressType.UNKNOWN)) {
                    // Octet-wise conversion!
                    return OctetString.decode(text);
                } else {
                    // Any detected type other than the four handled above is rejected.
                    throw new Editor.InvalidValueException(new NotConvertableException("Not convertable InetAddress", text));
                }
            } catch (UnknownHostException ex) {
                throw new Editor.InvalidValueException(ex);
            }
        }

        public void setSelectedItem(JComboBox editorComponent, OctetString value) throws Editor.InvalidValueException {
            // Formats the value with whichever type was stored last, whether by getSelectedItem or
            // setAddressType.
            editorComponent.setSelectedItem(EditorUtilities.getInetAddressConverter(addressType).convert2String(value));
        }

        public void setAddressType(Integer addressType) {
            this.addressType = addressType;
        }

        public Integer getAddressType() {
            return addressType;
        }
    }

    /**
     * Maps enumeration labels to their integer values and back. With otherValuesAllowed, plain
     * decimal text outside the enumeration is accepted in both directions.
     */
    public static class MibEnumConverter implements ComboBoxConverter<Integer> {

        private MibEnum enumList;
        private boolean otherValuesAllowed = false;

        public MibEnumConverter(MibEnum enumList) {
            this.enumList = enumList;
        }

        public MibEnumConverter(MibEnum enumList, boolean otherValuesAllowed) {
            this.enumList = enumList;
            this.otherValuesAllowed = otherValuesAllowed;
        }

        public Integer getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException {
            try {
                // Tries the label lookup first. For example, a non-label "7" gives 7 only if other
                // values are allowed, while "abc" fails in every case.
                return enumList.getEnumInt((String) editorComponent.getSelectedItem());
            } catch (MibException e) {
                if (otherValuesAllowed == true) {
                    try {
                        return Integer.parseInt((String) editorComponent.getSelectedItem());
                    } catch (NumberFormatException ex) {
                        throw new Editor.InvalidValueException(new NotConvertableException());
                    }
                } else {
                    throw new Editor.InvalidValueException(new NotConvertableException());
                }
            }
        }

        public void setSelectedItem(JComboBox editorComponent, Integer value) throws Editor.InvalidValueException {
            try {
                editorComponent.setSelectedItem(enumList.getEnumString(value));
            } catch (MibException e) {
                // An integer with no label is shown as its decimal text when other values are
                // allowed.
                if(otherValuesAllowed) {
                    editorComponent.setSelectedItem(Integer.toString(value));
                } else {
                    throw new Editor.InvalidValueException(new NotConvertableException());
                }
            }
        }

    }

    /**
     * Delegates both directions to IfIndexConverter: port-ID text becomes an interface index, and
     * an interface index becomes port-ID text.
     */
    public static class PortConverter implements ComboBoxConverter<Integer> {

        private IfIndexConverter converter;

        public PortConverter(IfIndexConverter converter) {
            this.converter = converter;
        }

        public Integer getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException {
            return converter.getIfIndex((String) editorComponent.getSelectedItem());
        }

        public void setSelectedItem(JComboBox editorComponent, Integer value) throws Editor.InvalidValueException {
            editorComponent.setSelectedItem(converter.getPortID(value));
        }
    }

    /**
     * Parses IPv4 CIDR addresses. Strings listed in exclusions are accepted literally instead of
     * being parsed.
     */
    public static class Inet4CidrAddrConverter implements ComboBoxConverter<OctetString> {

        private List<String> exclusions = new ArrayList<String>();

        public Inet4CidrAddrConverter(List<String> allowedExceptions) {
            // Copies the given list. setExclusions instead keeps the caller's list itself, so
            // later changes to that list are seen.
            exclusions.addAll(allowedExceptions);
        }

        public void addExclusions(List<String> exclusions) {
            this.exclusions.addAll(exclusions);
        }

        public void setExclusions(List<String> exclusions) {
            this.exclusions = exclusions;
        }

        @Override
        public OctetString getSelectedItem(JComboBox editorComponent) throws Editor.InvalidValueException {
            String value = editorComponent.getSelectedItem().toString();
            OctetString ret;

            // An exact match is stored as its characters and skips CIDR parsing.
            if (exclusions.contains(value)) {
                ret = OctetString.valueOf(value);
            } else {
                try {
                    ret = new Inet4CidrAddress(value).toOctetString();
                } catch (IllegalArgumentException e) {
                    String error;
                    // The error names the allowed literals: the singular message is used for
                    // exactly one, and the plural message otherwise, including for none.
                    if (exclusions.size() == 1) {
                        error = MessageFormat.format(BaseDialogUtilities.getString("error.invalidAddressSingular"), value, exclusions.get(0));
                    } else {
                        StringBuilder allowedValues = new StringBuilder();
                        // Joins the literals so that A, B, C becomes "A, B & C", two literals
                        // become "A & B", and an empty list gives empty text.
                        for (int i = 0; i < exclusions.size(); i++) {
                            allowedValues.append(exclusions.get(i));
                            if (i < exclusions.size() - 2) {
                                allowedValues.append(", ");
                            } else if (i == exclusions.size() - 2) {
                                allowedValues.append(" & ");
                            }
                        }
                        error = MessageFormat.format(BaseDialogUtilities.getString("error.invalidAddressPlural"), value, allowedValues);
                    }
                    throw new Editor.InvalidValueException(new NotConvertableException(error, value));
                }
            }
            return ret;
        }

        @Override
        public void setSelectedItem(JComboBox editorComponent, OctetString value) throws Editor.InvalidValueException {
            editorComponent.setSelectedItem(value.toDisplayString());
        }

    }
}
