/*
 * Models a 48-bit MAC address as one long, with the first octet in bits 40 to 47 and the last
 * octet in bits 0 to 7. Every input form (long, Oid, text, stream, bytes, OctetString, short
 * array) is reduced to that long. The byte-array and OctetString constructors route through the
 * short-array constructor. Every output form (Oid, OctetString, both string forms) reads the long
 * back one octet at a time through getValueAt. Equality, hashing, ordering and the range checks
 * all work on the long alone.
 */
package com.renvaza.common.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * this is a wrapper class for MAC address objects
 * 
 */
public class MacAddress implements Comparable, Asn1Class {
	/**
	 * Number of octets in an address; the parsers and converters below all assume this size.
	 */
	private static final int LENGTH = 6;
	/**
	 * Packed address; only the low 48 bits are ever set.
	 */
	private long value = 0;
	
	// predefined address values
	public static final MacAddress NULL_ADDRESS = new MacAddress(new byte[] { 0, 0, 0, 0, 0, 0 });
	/**
	 * Built from a short array because byte cannot hold 255 without a cast; the value becomes
	 * 0xFFFFFFFFFFFF.
	 */
	public static final MacAddress BROADCAST = new MacAddress(new short[] { 255, 255, 255, 255, 255, 255 });

	public MacAddress(long value) {
		// The upper bound is 2^48 - 1, the largest value six octets can hold.
		if ((value > 281474976710655L) || (value < 0))
			throw new IllegalArgumentException("not a valid MAAddress: 0x" + Long.toHexString(value));
		
		this.value = value;
	}
	
	public MacAddress(Oid macAddress) {
		if ((macAddress.getSize() != LENGTH)
				|| (macAddress.getNodeAt(5) > 255) || (macAddress.getNodeAt(4) > 255)
				|| (macAddress.getNodeAt(3) > 255) || (macAddress.getNodeAt(2) > 255)
				|| (macAddress.getNodeAt(1) > 255) || (macAddress.getNodeAt(0) > 255))
			throw new IllegalArgumentException("not convertable to a MAC value");
		// Node 0 is the first octet and goes into the highest byte, matching the order toOid
		// produces.
		value = macAddress.getNodeAt(5) + (macAddress.getNodeAt(4) << 8) + (macAddress.getNodeAt(3) << 16) + (macAddress.getNodeAt(2) << 24)  
				+ (macAddress.getNodeAt(1) << 32) + (macAddress.getNodeAt(0) << 40);
	}
	public static MacAddress create(InputStream source) throws IOException {
		byte[] dAddr = new byte[LENGTH];
		// Reuses the caller's DataInputStream rather than wrapping it a second time.
		DataInputStream dis = ((source instanceof DataInputStream) ? ((DataInputStream)source) : new DataInputStream(source));
		// Blocks until exactly six bytes are read; a stream that ends sooner raises EOFException.
		dis.readFully(dAddr);
		return new MacAddress(dAddr);
	}
	
	public static MacAddress create(String source) throws IllegalArgumentException {
		// Expects exactly six colon-separated hex tokens, e.g. "0:1a:2b:3c:4d:5e"; with fewer
		// tokens nextToken throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(source, ":");
		byte[] data = new byte[6];
		for (int i = 0; i < 6; i++) {
			String v = st.nextToken();
			if (v.length() > 2)
				throw new IllegalArgumentException();
			if (v.startsWith("-"))
				throw new IllegalArgumentException();
			// Two hex digits fit in 0..255; the byte cast keeps the bit pattern, so "ff" is stored
			// as -1.
			data[i] = (byte)Integer.parseInt(v, 16);
		}
		// A seventh token is rejected so the input cannot be silently cut off.
		if (st.hasMoreElements())
			throw new IllegalArgumentException();
		return new MacAddress(data);
	}

	public MacAddress(String macAddress) throws IllegalArgumentException {
		try {
			StringBuilder sb = new StringBuilder(macAddress);
			// remove separator characters
			int i = 0;
			while (i < sb.length()) {
				char cchar = sb.charAt(i);
				// Dashes, dots, spaces and colons are all dropped, so "00-1A-2B-3C-4D-5E",
				// "001A.2B3C.4D5E" and "001a2b3c4d5e" give the same value.
				if ((cchar == '-') || (cchar == '.') || (cchar == ' ') || (cchar == ':'))
					sb.deleteCharAt(i);
				else
					i++;
			}
			if (sb.length() != (LENGTH * 2))
				throw new IllegalArgumentException("not a valid MAC value, length:" + sb.length());
			
			int index    = 0;
			int shift    = 5;
			while (index < (LENGTH * 2)) {
				String s = sb.toString().substring(index, index + 2);
				// The first pair goes to bits 40..47 (shift 5) and the last to bits 0..7 (shift
				// 0); for example "1A" at index 2 adds 0x1A << 32.
				value += (Long.valueOf(s, 16) << (shift * 8));
				index += 2; 
				shift--;
			}
		} catch(NumberFormatException e) {
			throw new IllegalArgumentException("not a valid MAC value: " + e.toString());
		}
	}

	public MacAddress(OctetString source) throws IllegalArgumentException {
		this(source.getShorts());
	}
	
	public MacAddress(byte[] source) {
		// Pads a shorter array with zeros and truncates a longer one to six bytes, so the length
		// check that follows always passes.
		this(new OctetString(source, LENGTH));
	}
	
	public MacAddress(short[] b) {
		this(b, 0);
	}

	public MacAddress(short[] source, int startPos) throws IllegalArgumentException {
		// Exactly six elements must follow startPos; trailing extra elements are rejected, not
		// ignored.
		if ((source.length - startPos) != LENGTH)
			throw new IllegalArgumentException("invalid length: " + (source.length - startPos));
		
		// Widening to long before shifting keeps octets 0 and 1 from being lost in int shifts.
		value = source[startPos + 5] + ((long)source[startPos + 4] << 8) + ((long)source[startPos + 3] << 16) + ((long)source[startPos + 2] << 24)
				+ ((long)source[startPos + 1] << 32) + ((long)source[startPos + 0] << 40);
	}

	/**
	 * check if this is an multicast mac address
	 */
	public boolean isMulticastAddress() {
		// Bit 40 is the lowest bit of the first octet; for example 01:00:5E:... is multicast and
		// 00:1A:... is not.
		return (value & 0x10000000000L) > 0;
	}
	
	public Oid toOid() {
		// Lists the octets from first to last, the same order the Oid constructor reads them back.
		return new Oid(new long[] { getValueAt(5), getValueAt(4), getValueAt(3), getValueAt(2), getValueAt(1), getValueAt(0) });
	}
	
	/**
	 * check if this is the NULL_ADDRESS (00:00:00:00:00:00)
	 */
	public boolean isNullAddress() {
		return equals(MacAddress.NULL_ADDRESS);
	}
	
	/**
	 * check if given mac address is the NULL_ADDRESS (00:00:00:00:00:00)
	 */
	public static boolean isNullAddress(MacAddress mac) {
		return NULL_ADDRESS.equals(mac);
	}
	
	/**
	 * check if this is a reserved IGMP address
	 * (address range 0100.5E00.0000-0100.5E00.00FF)
	 */
	public boolean isReservedIGMPAddress() {
		return (value >= 0x01005E000000L) && (value <= 0x01005E0000FFL);
	}
	
	/**
	 * check if this is a reserved bridge address 
	 * (address range 0180.C200.0000-0180.C200.000F)
	 */
	public boolean isReservedBridgeAddress() {
		return (value >= 0x0180C2000000L) && (value <= 0x0180C200000FL);
	}
	
	/**
	 * check if this is a reserved GARP address 
	 * (address range 0180.C200.0020-0180.C200.002F)
	 */
	public boolean isReservedGARPAddress() {
		return (value >= 0x0180C2000020L) && (value <= 0x0180C200002FL);
	}
	
	public OctetString toOctetString() {
		byte[] b = new byte[LENGTH];
		// Walks i from 5 down to 0, so b[0] gets the first octet.
		for( int i = 5, j = 0; i >= 0; i--, j++)
			b[j] = (byte)getValueAt(i);
		return new OctetString(b);
	}

	public OctetString getRawData() {
		return toOctetString();
	}

	public long toLong() {
		return value;
	}

	private short getValueAt(int pos) {
		// Unsigned shift then mask isolates one octet; pos 0 is the last octet and pos 5 the
		// first.
		long s = (long)(value >>> (pos * 8));
		s = s & 0xff;
		return (short)s;
	}

	/**
	 * returns mac address space separated
	 */
	public String toString() {
		// For example 0x001A2B3C4D5E is rendered as "00 1a 2b 3c 4d 5e", in lowercase with a zero
		// pad.
		StringBuffer sb = new StringBuffer();
		for (int i = 0, j = 5; i < LENGTH; i++, j--) {
			String st = Integer.toHexString(getValueAt(j));
			if (st.length() == 1)
				sb.append("0");
			sb.append(st);
			if (i < (LENGTH - 1))
				sb.append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * returns formatted mac address (00:11:22:33:44:55)
	 */
	public String toFormattedString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0, j = 5; i < LENGTH; i++, j--) {
			String st = Integer.toHexString(getValueAt(j));
			if (st.length() == 1)
				sb.append("0");
			// Same walk as toString, but in uppercase with colons: "00:1A:2B:3C:4D:5E".
			sb.append(st.toUpperCase());
			
			if (i < (LENGTH - 1))
				sb.append(":");
			}
		return sb.toString();
	}

	public boolean equals(Object obj) {
		if (obj instanceof MacAddress) {
			MacAddress m = ((MacAddress) obj);
			return value == m.value;
		}
		else return false;
	}

	public int compareTo(Object obj) {
		long la = 0;
		long lb = toLong();
		// Orders by the numeric value, ascending; a non-MacAddress argument fails the cast.
		la = ((MacAddress)obj).toLong();
		if (la > lb)
			return -1;
		else if (la < lb)
			return 1;
		else 
			return 0;
	}

	public int hashCode() {
		// Keeps only the low 32 bits; equal addresses still hash equally, since equals compares
		// the full value.
		return (int) value;
	}

	/**
	 * returns the MacAddress as asn1 compatible object
	 */
	@Override
	public Object toAsn1() {
		return toOctetString();
	}
}
