/*
 * Builds editors and value converters for MIB-typed values shown in dialogs and tables. A MibEnum
 * is flattened into Integer→String entries, and those entries feed the combo-box editors, whose
 * MapRenderer gets the same list. morphIntoEditor turns a table cell editor into a standalone
 * Editor. getSyntaxConverter picks a Converter from a syntax's name and encoding. For address
 * text, getInetAddressType classifies the input against a BitSet of allowed InetAddressType codes,
 * and getInetAddressConverter maps the resulting code to a Converter; the AddressType bit sets are
 * ready-made values for that BitSet.
 */
package com.renvaza.deviceMgmt.basedialog.editor;

import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.basedialog.renderer.MapRenderer;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.ComboBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.Ranges;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.INET_ADDRESS_MIB.InetAddressType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class EditorUtilities {
    
    /**
     * Wraps the InetAddressType integer codes; its static BitSets are indexed by those codes so
     * they can be passed as allowedAddressTypes to getInetAddressType.
     */
    public enum AddressType {
        IPv4(InetAddressType.IPv4),
        IPv6(InetAddressType.IPv6),
        UNKNOWN(InetAddressType.UNKNOWN),
        DNS(InetAddressType.DNS);
        
        private int type;
        public static final BitSet ALL_ADDRESS_TYPES;
        public static final BitSet IPv4_TYPE;
        public static final BitSet IPv4_DNS_TYPE;
	
        static {
        	// Enum constants are constructed before this static block runs, so getType() is valid
        	// here; each bit is set at the raw type code, which is what
        	// allowedAddressTypes.get(InetAddressType.X) tests.
        	ALL_ADDRESS_TYPES = new BitSet();
        	ALL_ADDRESS_TYPES.set(IPv4.getType());
        	ALL_ADDRESS_TYPES.set(IPv6.getType());
        	ALL_ADDRESS_TYPES.set(DNS.getType());
        	ALL_ADDRESS_TYPES.set(UNKNOWN.getType());
        	
        	IPv4_TYPE = new BitSet();
        	IPv4_TYPE.set(IPv4.getType());

        	IPv4_DNS_TYPE = new BitSet();
        	IPv4_DNS_TYPE.set(IPv4.getType());
        	IPv4_DNS_TYPE.set(DNS.getType());
        }
        
        private AddressType(int type) {
            this.type = type;
        }
        
        public int getType() {
            return type;
        }
	}
    
	/**
	 * Copies each entry's int value and label in the enum's list order; an enum with no entries
	 * gives an empty list.
	 */
	public static List<Entry<Integer,String>> convertMibEnumToEntryList(MibEnum mibEnum) {
    	List<Entry<Integer,String>> l = new ArrayList<Entry<Integer,String>>();
    	for(MibEnum.Entry t : mibEnum.getEnumList()) {
    		l.add(new Entry<Integer, String>(t.getIntValue(), t.getStringValue()));
    	}
    	
    	return l;
    }

    /**
     * Adds the label strings as combo items in list order and gives the MapRenderer the full entry
     * list.
     */
    public static ComboBoxCellEditor<Integer> createComboBoxCellEditor(List<Entry<Integer, String>> entryList) {
        ComboBoxCellEditor<Integer> editor = new ComboBoxCellEditor<Integer>();
        for (Entry<Integer, String> e : entryList) {
            editor.getComponent().addItem(e.getValue());
        }
        editor.getComponent().setRenderer(new MapRenderer<Integer, String>(entryList));
        return editor;
    }

    /**
     * Like createComboBoxCellEditor, but the renderer also sets a per-item tooltip; each rendered
     * value is cast to Number and used as the interface index for ifIndexConverter.
     */
    public static ComboBoxCellEditor<Integer> createComboBoxCellPortEditor(List<Entry<Integer, String>> entryList,
			final IfIndexConverter ifIndexConverter) {
		ComboBoxCellEditor<Integer> editor = new ComboBoxCellEditor<Integer>();
		for (Entry<Integer, String> e : entryList) {
			editor.getComponent().addItem(e.getValue());
		}
		editor.getComponent().setRenderer(new MapRenderer<Integer, String>(entryList) {
					@Override
					public Component getListCellRendererComponent(JList list,
							Object value, int index, boolean isSelected,
							boolean cellHasFocus) {
						// The tooltip is set on this renderer before delegating, so the component
						// returned by super carries it; the "port.tooltip" resource is filled with
						// the interface alias and the MAU type text.
						setToolTipText(BaseDialogUtilities.getFormattedString("port.tooltip",
										new Object[]{ifIndexConverter.getAlias(((Number) value).intValue()),
										Converter.MAU_TYPE_CONVERTER.convert2String(ifIndexConverter.getMauType(((Number) value).intValue()))}));
						return super.getListCellRendererComponent(list, value,
								index, isSelected, cellHasFocus);
					}
				});
		return editor;
	}

	/**
	 * Standalone counterpart of createComboBoxCellEditor for use outside a table.
	 */
	public static ComboBoxEditor<Integer> createComboBoxEditor(List<Entry<Integer, String>> entryList) {
        ComboBoxEditor<Integer> editor = new ComboBoxEditor<Integer>();
        for (Entry<Integer, String> e : entryList) {
            editor.addItem(e.getValue());
        }
        editor.setRenderer(new MapRenderer<Integer, String>(entryList));
        return editor;
    }
    
    /**
     * Standalone counterpart of createComboBoxCellPortEditor, with the same tooltip-per-item
     * renderer.
     */
    public static ComboBoxEditor<Integer> createComboBoxPortEditor(List<Entry<Integer, String>> entryList,
 			final IfIndexConverter ifIndexConverter) {
        ComboBoxEditor<Integer> editor = new ComboBoxEditor<Integer>();
        for (Entry<Integer, String> e : entryList) {
            editor.addItem(e.getValue());
        }
        editor.setRenderer(new MapRenderer<Integer, String>(entryList) {
					@Override
					public Component getListCellRendererComponent(JList list,
							Object value, int index, boolean isSelected,
							boolean cellHasFocus) {
						setToolTipText(BaseDialogUtilities.getFormattedString("port.tooltip",
								new Object[]{ifIndexConverter.getAlias(((Number) value).intValue()),
								Converter.MAU_TYPE_CONVERTER.convert2String(ifIndexConverter.getMauType(((Number) value).intValue()))}));
						return super.getListCellRendererComponent(list, value,
								index, isSelected, cellHasFocus);
					}
        });
        return editor;
    }
    
    /**
     * The text editor reuses the cell editor's format, the combo editor shares the cell editor's
     * combo model and renderer, and the checkbox editor copies its selected and unselected values;
     * any other editor type causes IllegalArgumentException.
     */
    public static Editor morphIntoEditor(TableCellEditor tce) {
        Editor ed = null;
        if (tce instanceof TextCellEditor) {
            ed = new TextFieldEditor<Object>(((TextCellEditor)tce).getFormat());
        } else if (tce instanceof ComboBoxCellEditor) {
            ed = new ComboBoxEditor<Integer>(((ComboBoxCellEditor<Integer>)tce).getComponent().getModel());
            ((ComboBoxEditor<Integer>)ed).setRenderer(((ComboBoxCellEditor<Integer>)tce).getComponent().getRenderer());
        } else if (tce instanceof CheckBoxCellEditor) {
            ed = new CheckBoxEditor<>(((CheckBoxCellEditor)tce).getSelectedValue(), ((CheckBoxCellEditor)tce).getUnselectedValue());
        } else {
            throw new IllegalArgumentException("Cannot morph " + tce.getClass() + " to " + Editor.class);
        }
        
        return ed;
    }
    
    /**
     * Branch order decides the result. A null name gives the ASCII converter. An integer encoding
     * comes next, before any name test, so an integer syntax gets a MapConverter if enumerated and
     * INTEGER_CONVERTER otherwise, whatever its name. Known names come next, then the encoding
     * checks. Otherwise the method recurses into the base syntax.
     */
    public static Converter<?> getSyntaxConverter(Syntax syntax) {
        String name = syntax.getName();
        Converter<?> converter;
        
        if (name == null) {
        	converter = Converter.ASCII_CONVERTER;
        } else if (syntax.isEncodedAsInteger()) {
        	if (syntax.isEnum()) {
        		converter = new Converter.MapConverter<Integer>(convertMibEnumToEntryList(syntax.getEnum()));
        	} else {
        		converter = Converter.INTEGER_CONVERTER;
        	}
        } else if (name.equals("DisplayString") ||
        		name.endsWith("LargeDisplayString") ||
				name.equals("SnmpAdminString") ||
				name.equals("OwnerString") ||
				name.equals("HISCOMDisplayString") ||
				name.equals("HISCOMInetAddress") ||
				name.equals("HISCOMIpAddress")) {	
            converter = Converter.ASCII_CONVERTER;
        } else if (name.equals("TAddress")) {
            converter = Converter.TADDRESS_CONVERTER;
        } else if (name.equals("MacAddress") ||
				name.equals("MemberID")) {
            converter = Converter.MAC_ADDRESS_CONVERTER;
        } else if (name.equals("SnmpTagList") ||
				name.equals("SnmpTagValue")) {
        	converter = Converter.SNMP_TAG_CONVERTER;
        } else if (name.equals("BridgeId")) {
            converter =Converter.BRIDGE_ID_CONVERTER;
        } else if (name.equals("PTPSubdomainName")) {
        	// The length for the ASCII converter comes from the first size range; the size range
        	// list must be non-empty, and its first element must be a Ranges.Range.
        	Ranges.Range range = (Ranges.Range) syntax.getSize(true).getUnmodifiableRangeList().get(0);
        	converter = new Converter.ASCIIConverter((int) range.getValue());
        } else if (name.equalsIgnoreCase("PTPTimeInterval")) {
        	converter = Converter.PTP_TIME_INTERVAL_CONVERTER;
        } else if (name.equalsIgnoreCase("IEEE8021STPTPtimeValue")) {
        	converter = Converter.IEEE8021ST_PTP_TIME_VALUE_CONVERTER;
        } else if (syntax.isEncodedAsCounter()) {
            converter = Converter.COUNTER_CONVERTER;
        } else if (syntax.isEncodedAsCounter64()) {
            converter = Converter.COUNTER64_CONVERTER;
        } else if (syntax.isEncodedAsGauge()) {
            converter = Converter.GAUGE_CONVERTER;
        } else if (syntax.isEncodedAsObjectIdentifier()) {
            converter = Converter.OID_CONVERTER;
        } else if (syntax.isEncodedAsTimeTicks()) {
            converter = Converter.TIME_TICKS_CONVERTER;
        } else if (syntax.isEncodedAsIpAddress()) {
            converter = Converter.INET_ADDRESS_CONVERTER;
        } else if (!name.equals("PortList") && syntax.isEncodedAsOctetString()) {
            converter = Converter.HEX_OCTETSTRING_CONVERTER;
        } else if ((name.equals("PortList")) && syntax.isEncodedAsOctetString()) {
            converter = Converter.PORTLIST_OCTETSTRING_CONVERTER;
        } else {
            // Falls back to the syntax this one derives from. The recursion ends at the first
            // branch that matches, or with IllegalArgumentException once there is no parent
            // syntax.
            Syntax s = syntax.getSyntax();
            if (s == null) {
                // fail
                throw new IllegalArgumentException("No Converter for syntax: " + syntax.getName());
            }
            
            // take the syntax of the syntax
            converter = getSyntaxConverter(s);
        }
        
        return converter;
    }
    
    /**
     * Numeric and Counter64 values are right-aligned; everything else is centered.
     */
    public static int getAlignmentForSyntax(Syntax syntax) {
    	if (syntax.isEncodedAsNumber() || syntax.isEncodedAsCounter64()) {
    		return SwingConstants.RIGHT;
    	} else {
    		return SwingConstants.CENTER;
    	}
    }
    
    /**
     * IPv4 and IPv6 share one converter, DNS names are text, and UNKNOWN is raw hex; any other
     * code throws. This pairs with the code returned by getInetAddressType.
     */
    public static Converter<OctetString> getInetAddressConverter(Integer addrType) {
        if (addrType.equals(InetAddressType.IPv4) ||
				addrType.equals(InetAddressType.IPv6)) {
			return Converter.INET_ADDRESS2_CONVERTER;
		} else if (addrType.equals(InetAddressType.DNS)) {
			return Converter.ASCII_CONVERTER;
		} else if (addrType.equals(InetAddressType.UNKNOWN)) {
			return Converter.HEX_OCTETSTRING_CONVERTER;
		} else {
			throw new IllegalArgumentException("Unsupported InetAddressType");
		}
    }
    
    /**
     * Empty text returns UNKNOWN without consulting allowedAddressTypes. Otherwise DNS, IPv4, IPv6
     * and hex are tried in that order. A type is chosen only if its pattern matches and its bit is
     * set; if a pattern matches but the type is not allowed, later patterns are still tried.
     */
    public static Integer getInetAddressType(String text, BitSet allowedAddressTypes) throws Editor.InvalidValueException {
		if (text.length() == 0) {
			return InetAddressType.UNKNOWN;
		}
		
		if(Pattern.matches("^((?!-)[A-Za-z0-9-_]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$", text) &&
				allowedAddressTypes.get(InetAddressType.DNS)) {
			return InetAddressType.DNS;
		} else if((Pattern.matches("^(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[0-9]{1,2})(\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[0-9]{1,2})){3}$", text) ||
				Pattern.matches("^(([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\/(\\d{1}|[0-2]{1}\\d{1}|3[0-2])$", text)) &&
				allowedAddressTypes.get(InetAddressType.IPv4)) { //the second part is regex-notation for XX.XX.XX.XX/XX
			return InetAddressType.IPv4;
		} else if(Pattern.matches("(?i)^(((?=(?>.*?::)(?!.*::)))(::)?([0-9A-F]{1,4}::?){0,5}|([0-9A-F]{1,4}:){6})(\\2([0-9A-F]{1,4}(::?|$)){0,2}|(((2[0-4]|1\\d|[1-9])?\\d|25[0-5])(\\.|$)){4}|[0-9A-F]{1,4}:[0-9A-F]{1,4})(?<![^:]:|\\.)\\z", text) &&
				allowedAddressTypes.get(InetAddressType.IPv6)) {
			// The IPv6 pattern is case-insensitive and also admits a trailing dotted IPv4 part.
			return InetAddressType.IPv6;
		}
		else if(Pattern.matches("^([0-9a-fA-F\\s])*$", text) &&
				allowedAddressTypes.get(InetAddressType.UNKNOWN)) {
			// Text made only of hex digits and whitespace is taken as raw octets, matching the hex
			// converter that getInetAddressConverter picks for UNKNOWN.
			return InetAddressType.UNKNOWN;
		}
		else {
			// Thrown when no allowed type's pattern matched the text.
			throw new Editor.InvalidValueException(new NotConvertableException("Not convertable InetAddress", text));
		}
	}
}
