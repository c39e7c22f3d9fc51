/*
 * Represents a MAC address paired with a per-nibble mask, where a mask nibble of F means the
 * address digit is significant and 0 means it is a wildcard. Instances are built from text (either
 * "address/mask" or a single address with ? wildcard digits), from 12 raw bytes, or from separate
 * address and mask values. Both fields are set once in a constructor and then only read. toString,
 * display and getCompactAddress turn the pair back into text, and toOctetString writes address
 * bytes followed by mask bytes, the layout the single-array constructor reads.
 */
package com.renvaza.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WildCardMacAddress 
{
	/**
	 * Nibble values used in the mask: 0xF marks a digit that must match and 0x0 marks a wildcard
	 * digit.
	 */
	private static final int DO_CARE = 0xF;
	private static final int DONT_CARE = 0x0;
	private static final String WILDCARDL_CHAR = "?";
	
    /**
     * These accept colon, hyphen, whitespace or dotted four-digit groups, and any hex digit may be
     * replaced by ?.
     */
    private static final String REGEX_RENVAZA_WILDCARD = "^([0-9A-Fa-f\\?]{2}[:]){5}([0-9A-Fa-f\\?]{2})";
    private static final String REGEX_HYPHEN_WILDCARD = "^([0-9A-Fa-f\\?]{2}[-]){5}([0-9A-Fa-f\\?]{2})";
    private static final String REGEX_BLANK_WILDCARD = "^([0-9A-Fa-f\\?]{2}[\\s]){5}([0-9A-Fa-f\\?]{2})";
    private static final String REGEX_CISCO_WILDCARD = "^([0-9A-Fa-f\\?]{4}[\\.]){2}([0-9A-Fa-f\\?]{4})";
    
    /**
     * The same four layouts as above without ?, used for each half of the "address/mask" form.
     */
    private static final String REGEX_RENVAZA = "^([0-9A-Fa-f]{2}[:]){5}([0-9A-Fa-f]{2})";
    private static final String REGEX_HYPHEN = "^([0-9A-Fa-f]{2}[-]){5}([0-9A-Fa-f]{2})";
    private static final String REGEX_BLANK = "^([0-9A-Fa-f]{2}[\\s]){5}([0-9A-Fa-f]{2})";
    private static final String REGEX_CISCO = "^([0-9A-Fa-f]{4}[\\.]){2}([0-9A-Fa-f]{4})";
    
    private MacAddress macAddress;
    private MacAddress mask;

    /**
     * Upper-cases before matching and throws IllegalArgumentException when none of the four strict
     * layouts matches the whole string.
     */
    private void checkAddress(String address)
    {
        address = address.toUpperCase();
        if (!Pattern.matches(REGEX_RENVAZA, address) &&
                !Pattern.matches(REGEX_HYPHEN, address) &&
                !Pattern.matches(REGEX_BLANK, address) &&
                !Pattern.matches(REGEX_CISCO, address))
            throw new IllegalArgumentException("Not a valid mac address format");
    }
    
	private void checkWildcardMacAddress(String address)
	{
		if (!Pattern.matches(REGEX_RENVAZA_WILDCARD, address) &&
			!Pattern.matches(REGEX_HYPHEN_WILDCARD, address) &&
			!Pattern.matches(REGEX_BLANK_WILDCARD, address) &&
			!Pattern.matches(REGEX_CISCO_WILDCARD, address))
		throw new IllegalArgumentException("Not a valid mac address format");
	}
	
	public WildCardMacAddress(String address)
	{
		// With a slash, the text before it is the address and the text after it is an explicit
		// mask, each trimmed.
		int sep = address.indexOf("/");
		if (sep >=0)
		{
			String macText = address.substring(0, sep).trim();
			String maskText = address.substring(sep + 1,address.length()).trim();
			checkAddress(macText);
			checkAddress(maskText);
			
			macAddress = new MacAddress(macText);
			
			mask = new MacAddress(maskText);
		}
		else
		{
			checkWildcardMacAddress(address);
		
			// The cleaned text feeds both the address and the mask, so each hex digit and each ?
			// keeps the same position in both.
			String cleanedAddress = address.replaceAll("[\\.\\s-:]", "");
			
			macAddress = new MacAddress(cleanedAddress.replaceAll("\\?", "0"));
			
			if (!cleanedAddress.contains(WILDCARDL_CHAR))
				mask = MacAddress.BROADCAST;
			else
			{
				// Each hex digit becomes "f" and each ? becomes "0", so "001A????0102" yields
				// address "001A00000102" and mask "ffff0000ffff".
				String maskText = cleanedAddress.replaceAll("[0-9A-Fa-f]", Integer.toString(DO_CARE, 16));
				maskText = maskText.replaceAll("\\?", Integer.toString(DONT_CARE, 16));
				mask = new MacAddress ( maskText);
			}
		}
	}
	
	/**
	 * Expects at least 12 bytes: 0 to 5 are the address and 6 to 11 the mask; a shorter array
	 * makes System.arraycopy throw.
	 */
	public WildCardMacAddress (byte[] addressAndFilter) {
		byte[] byteAddress = new byte[6];
		System.arraycopy(addressAndFilter, 0, byteAddress, 0, 6);
		macAddress = new MacAddress (byteAddress);
		byte[] byteMask = new byte[6];
		System.arraycopy(addressAndFilter, 6, byteMask, 0, 6);
		mask = new MacAddress(byteMask);
	}

	public WildCardMacAddress (byte[] macAddress, byte[] mask) {
		this(new MacAddress (macAddress), new MacAddress (mask));
	}

	
    public WildCardMacAddress(OctetString macAddress, OctetString mask)
    {
        this(macAddress.getBytes(),mask.getBytes());
    }
    
	public WildCardMacAddress(MacAddress macAddress, MacAddress mask)
	{
		this.macAddress = macAddress;
		this.mask = mask;
	}
	
	@Override
	public String toString()
	{
		// A mask text with no 0 character means every digit is significant, so the plain address
		// is shown.
		if (mask.toFormattedString().indexOf("0") == -1)
			return macAddress.toFormattedString();
		else
			return display();
	}
	
	/**
	 * Marks every position where the mask's formatted text has a 0 and prints ? there instead of
	 * the address character. A mask byte F0 puts ? on the second digit of that byte. This relies
	 * on both formatted strings having the same layout.
	 */
	private String display()
	{ 
        List<Integer> wildCards = new ArrayList<Integer>();
          
        int i = -1;
        
        while ( (i =  mask.toFormattedString().indexOf("0", i+1)) != -1)
        	wildCards.add(i);
    
        StringBuilder mac = new StringBuilder();
        
        for (i = 0; i < macAddress.toFormattedString().length(); i++)
        	if (wildCards.contains(i))
        		mac.append(WILDCARDL_CHAR);
        	else
        		mac.append(macAddress.toFormattedString().charAt(i));
        
        return mac.toString();
	}
	
	public MacAddress getMacAddress()
	{
		return macAddress;
	}
	
	public MacAddress getMask()
	{
		return mask;
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255.
	 */
	private int toUnsigned (byte b) {
		return (b < 0) ? b + 256 : b;
	}

	/**
	 * Delivers a compact form of the MAC address.
	 * Wildcards are displayed using ? and the important parts are visible as HEX.
	 */
	public String getCompactAddress()
	{
		byte[] maskBytes = mask.toOctetString().getBytes();
		byte[] addressBytes = macAddress.toOctetString().getBytes();
		
		StringBuilder sb = new StringBuilder();
		boolean displayableWithWildcard = true;
		// Emits two characters per byte, separated by colons. Any mask nibble other than 0 or F
		// clears displayableWithWildcard, because such a partial mask has no ? form.
		for (int i = 0; i < maskBytes.length; i++)
		{
			if (i > 0)
				sb.append(":");

			int maskByte = toUnsigned(maskBytes[i]);
			int addressByte = toUnsigned(addressBytes[i]);
			
			// divide available 8 bits into 4 bits pieces (nibbles)
			for (int j = 0; j <= 1; j++)
			{
				// j == 0 : the upper nibble (first Hex char), otherwise the lower nibble (second Hex char)
				int maskNibble = (j == 0) ? ((maskByte & 0xF0) >> 4) : (maskByte & 0x0F);
				int addressNibble = (j == 0) ? ((addressByte & 0xF0) >> 4) : (addressByte & 0x0F);
				
				
				// Example: mask byte F0 with address byte 1A gives "1?"; mask byte 80 gives nibble
				// 8, which forces the fallback.
				if (maskNibble == DONT_CARE)
					sb.append(WILDCARDL_CHAR);
				else if (maskNibble == DO_CARE)
				{
					// Convert to Hex!
					sb.append(Integer.toHexString(addressNibble).toUpperCase());
				}
				else
					displayableWithWildcard = false;
			}
		}
		
		// The fallback prints the address and mask in full, separated by "/".
		if (displayableWithWildcard)
			return sb.toString();
		else
			return macAddress.toFormattedString() + "/" + mask.toFormattedString();
	}

	/**
	 * Converts an integer value into its Hex representation
	 * 
	 * @param value Integer
	 * @param fill2Bytes pad with a leading 0 if Hex string size is 1 
	 * @return the Hex string
	 */
    public String convert2Hex(int value, boolean fill2Bytes) {
        StringBuilder sb = new StringBuilder();
        if (fill2Bytes) {
            // Pads one-digit values, so 10 becomes "0A" while 255 stays "FF".
            if (value < 16) {   // From 0 to F
                sb.append("0");
            }
        }
        sb.append(Integer.toHexString(value).toUpperCase().toUpperCase());
        
        return sb.toString();
    }
    public OctetString toOctetString() {
    	return macAddress.toOctetString().concat(mask.toOctetString());
    }
}
