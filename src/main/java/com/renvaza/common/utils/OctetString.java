package com.renvaza.common.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.BitSet;
import java.util.regex.Pattern;

/**
 * An octet string is a string composed of eight-bit bytes which do not
 * represent character data.
 * <br>
 * This class extends the representation of an OCTET STRING
 * class conform to ASN.1 standard. It serves as a byte buffer with some
 * additional functionalities.
 */

public class OctetString {
	
	/**
	 * The pattern also matches the empty string, so create("") yields a zero-length octet string.
	 */
	private static final Pattern HEX_PATTERN = Pattern.compile("[0-9a-fA-F]*");
	public static final OctetString EMPTY = new OctetString();

	/** buffer of OCTET STRING */
	private final byte[] buffer;

	/**
	 * Creates an OCTET STRING by a given buffer.
	 *
	 * @param b The byte array to copy into the internal buffer.
	 */
	public OctetString(byte[] b) {
		buffer = new byte[b.length];
		System.arraycopy(b, 0, buffer, 0, b.length);
	}

	/**
	 * Creates an OCTET STRING with given bit set buffer.
	 *
	 * @param b The bit set buffer to copy into the internal byte buffer
	 */
	public OctetString(BitSet b) {
		// Bit count rounded up to whole bytes: length() 9 gives 2 bytes. Bit 0 of the set becomes
		// the most significant bit of byte 0, hence index 7 - j for shift j.
		int size = (int) (b.length() + 7) / 8;
		buffer = new byte[size];
		
		for (int i = 0; i < size; i++)  {
			for (int j = 0; j < 8; j++) {
				if (b.get((i * 8) + (7 - j))) {
					buffer[i] |= (1 << j);
				}
			}
		}
	}
	
	/**
	 * Creates an OCTET STRING with given bit set buffer.
	 *
	 * @param b The bit set buffer to copy into the internal byte buffer
	 */
	public OctetString(BitSet b, int length) {
		// The buffer has exactly length bytes and bytes past size stay zero; length must be at
		// least (b.length() + 7) / 8 for the loop to stay inside the buffer.
		int size = (int) (b.length() + 7) / 8;
		buffer = new byte[length];
		
		for (int i = 0; i < size; i++)  {
			for (int j = 0; j < 8; j++) {
				if (b.get((i * 8) + (7 - j))) {
					buffer[i] |= (1 << j);
				}
			}
		}
	}
	
	/**
	 * Creates an OCTET STRING from the given byte.
	 *
	 * @param b The byte value of the single element buffer
	 */
	public OctetString(byte b) {
		buffer = new byte[1];
		buffer[0] = b;
	}

	/**
	 * Creates an OCTET STRING with the given source and destination
	 * length. If given data is shorter, the rest of the buffer will
	 * be filled with zeros.
	 *
	 * @param b The byte array to copy into the internal buffer
	 * @param length toLength
	 */
	public OctetString(byte[] b, int length) {
		buffer = new byte[length];

		// Shorter input is zero-padded at the end; longer input is cut to the first length bytes.
		if (b.length < length) {
			int i;
			for (i = 0; i < b.length; i++) {
				buffer[i] = b[i];
			}
			for (; i < length; i++) {
				buffer[i] = 0;
			}
		} else {
			System.arraycopy(b, 0, buffer, 0, length);
		}
	}

	/**
	 * Creates an OCTET STRING out of a concatenated byte array.
	 *
	 * @param b the array of byte arrays
	 */
	public OctetString(byte[][] b) {
		// First pass sums the part lengths so the buffer is allocated once; parts are copied in
		// array order.
		int l = 0;
		int i;
		for (i = 0; i < b.length; i++) {
			l += b[i].length;
		}

		buffer = new byte[l];
		int pos = 0;
		for (i = 0; i < b.length; i++) {
			System.arraycopy(b[i], 0, buffer, pos, b[i].length);
			pos += b[i].length;
		}
	}

	/**
	 * Creates an empty OCTET STRING.
	 */
	public OctetString() {
		buffer = new byte[0];
	}

	/**
	 * Creates an OCTET STRING with the given character array. Each
	 * character is truncated to one byte.
	 *
	 * @param c The character array to copy into the internal buffer
	 */
	public OctetString(char[] c) {
		buffer = new byte[c.length];

		for (int i = 0; i < c.length; i++) {
			// The cast keeps only the low eight bits of each char; 'A' stays 0x41, chars above
			// 0xFF lose their high byte.
			buffer[i] = (byte) c[i];
		}
	}

	/**
	 * Creates an OCTET STRING with the given string.
	 *
	 * @param source toByte
	 */
	public OctetString(String source) {
		// Uses the platform default charset, whereas valueOf always encodes UTF-8.
		this(source.getBytes());
	}

	/**
	 * Creates an Octet String from a binary or hex string.
	 * If the length of the given string is not a multiple of the characters
	 * needed per byte, it is filled with leading zeros.
	 * The string "1101" with base 2 (binary) will be converted to 0x0D
	 *
	 * @param source The binary or hex string
	 * @param radix for 2->Binary 16->Hex 
	 */
	public OctetString(String source, int radix) {
		
		int charPerNibble = 0;
	
		// Only radix 2 and 16 are accepted; any other radix throws IllegalArgumentException.
		switch (radix) {
			case 16: charPerNibble = 1; break;
				case 2: charPerNibble = 4; break;
			default: throw new IllegalArgumentException();
		}
		
		int charPerByte = charPerNibble * 2;
		int destBytes = source.length() / charPerByte;
		// Leading zeros pad to whole bytes: hex "ABC" becomes "0ABC", giving 0x0A 0xBC. An empty
		// source gives an empty buffer.
		if ((source.length() % charPerByte) > 0) {
			destBytes++;
				for (int fillBytes = charPerByte - (source.length() % charPerByte); fillBytes > 0; fillBytes--) {
					source = "0" + source;
				}
		}
		buffer = new byte[destBytes];
		
		for (int i = 0; i < destBytes; i++) {
			int startPos = i * charPerByte;
			// A single nibble is at most 15 in either radix, so parseByte cannot overflow; a
			// non-digit throws NumberFormatException.
			byte hiNibble = Byte.parseByte(source.substring(startPos, startPos + charPerNibble), radix);
			startPos += charPerNibble;
			byte lowNibble = Byte.parseByte(source.substring(startPos, startPos + charPerNibble), radix);
			buffer[i] = (byte) ((hiNibble << 4) | lowNibble);
		}
	}
	
	/**
	 * Concatenates this octet string with the other one.
	 * @param os the octet string to concatenate
	 * @return A new octet string with concatenated content
	 */
	public OctetString concat(OctetString os) {
		byte[] b = new byte[buffer.length + os.buffer.length];
		System.arraycopy(buffer, 0, b, 0, buffer.length);
		System.arraycopy(os.buffer, 0, b, buffer.length, os.buffer.length);

		return new OctetString(b);
	}

	/**
	 * Creates a new octet string with the given number string.
	 *
	 * @param val The number string
	 * @param radix The radix type (2, 10, 16, ...)
	 * @return New octet string
	 */
	public static OctetString decode(String val, int radix) {
		// check if we have to decode a hex values or a normal string
		if ((radix == 16) && (!Pattern.compile("-??[0-9a-fA-F]*").matcher(val.replaceAll(" ", "")).matches()))
			return valueOf(val);
		
		// toByteArray is two's complement and adds a 0x00 byte when the top bit of the magnitude
		// is set. When bitLength is a multiple of 8 that byte is present and is dropped below:
		// "FF" gives {0x00, 0xFF} and returns {0xFF}; "7F" has bitLength 7 and is kept as {0x7F}.
		BigInteger bi = new BigInteger(val, radix);
		
		boolean containsLeadingSign = (bi.bitLength() % 8) != 0;

		byte[] org = bi.toByteArray();
		
		// Zero has bitLength 0 and toByteArray {0x00}; stripping would leave nothing, so it is
		// answered as one zero byte.
		if (bi.equals(new BigInteger("0"))) {
			return new OctetString(new byte[] { 0 });
		}
		
		if (containsLeadingSign) {
			return new OctetString( org );
		}
		
		byte[] dst = new byte[org.length - 1];
		System.arraycopy(org, 1, dst, 0, dst.length);
		return new OctetString( dst );
	}

	/**
	 * Leading zero bytes are lost because BigInteger drops them: "00 01" decodes to {0x01}.
	 */
	public static OctetString decode(String hexString) {
		return decode(hexString.replaceAll(" ", ""), 16);
	}

	/**
	 * returns the octet string representation of the given string
	 * @param source
	 * @return octet string
	 * @throws IllegalArgumentException
	 */
	public static OctetString valueOf(String source) throws IllegalArgumentException {
		try {
			return new OctetString(source.getBytes("UTF-8"));
		} catch( UnsupportedEncodingException ex ) {
			throw new IllegalArgumentException( ex );
		}
	}

	/**
	 * Creates an octet string by hex string. The hex string has to be in
	 * the format 12 45 AB; spaces are ignored.
	 *
	 * @param hexString The hex string.
	 * @return the octet string representation of the given hex string
	 * @throws IllegalArgumentException If the hex string has an odd length
	 * or contains non hex characters.
	 */
	public static OctetString create(String hexString) {
		// Unlike decode, leading zeros are kept and an even digit count is required: "00 01" gives
		// {0x00, 0x01}.
		String s = hexString.replaceAll(" ", "");

		if ((s.length() % 2) != 0) {
			throw new IllegalArgumentException("illegal length");
		}
		
		if (!HEX_PATTERN.matcher(s).matches()) {
			throw new IllegalArgumentException("illegal characters: <" + s + ">");
		}
		
		byte[] b = new byte[s.length() / 2];

		for (int i = 0; i < (s.length() / 2); i++) {
			int stringStartPos = i * 2;
			// parseInt is used because "FF" is 255, beyond byte range; the cast then wraps it to
			// -1.
			b[i] = (byte) Integer.parseInt(s.substring(stringStartPos, stringStartPos + 2), 16);
		}

		return new OctetString(b);
	}
	
	/**
	 * Returns the toString() representation of this.
	 * 
	 * @return The string representation of this octet string.
	 */
	public String toString() {
		return toString(0);
	}

	/**
	 * @param startPos 
	 * @return string buffer
	 */
	public String toString(int startPos) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = startPos; i < buffer.length; i++) {
			// Each byte maps to the char of the same value 0 to 255, with no charset decoding.
			sb.append((char)(buffer[i] & 0xFF));
		}
		
		return sb.toString();
	}

	/**
	 * Converts a big endian octet string to another big endian octet string
	 * with a fixed length. If the src array is bigger then the required
	 * array, only the fixLength bytes are returned. If the src is smaller
	 * than required, zeros are at the beginning of the final array. If
	 * the size are equal, the src itself is returned. So no new object
	 * has been created.
	 *
	 * @param src Source big endian octet string
	 * @param fixLength New length
	 * @return With fixed length big endian octet string
	 */
	public static OctetString toBigEndianFixedLength(OctetString src, int fixLength) {
		// Shrinking keeps the rightmost bytes and growing pads zeros on the left: {1,2,3} to
		// length 2 gives {2,3}, to length 5 gives {0,0,1,2,3}.
		if (src.getLength() == fixLength) {
			return src;
		}

		byte[] dest = new byte[fixLength];
		if (src.getLength() < fixLength) {
			System.arraycopy(src.getBytes(), 0, dest, fixLength - src.getLength(), src.getLength());
		} else {
			System.arraycopy(src.getBytes(), src.getLength() - fixLength,  dest, 0, fixLength);
		}
			
		return new OctetString(dest);
	}

	/**
	 * @return bit string
	 */
	public String toBitString() {
		// Most significant bit first, bytes joined by ':', so {0xA5, 0x01} gives
		// "10100101:00000001"; an empty buffer gives "".
		StringBuilder sb = new StringBuilder(buffer.length * 3 * 8);
		int i = 0;
		short[] buf = getShorts();
		if (buf.length == 0) {
			return sb.toString();
		}
		
		for (;;) {
			for (int j = 7; j >= 0; j--) {
				int x = buf[i] >> j;
				
				if ((x & 1) > 0) {
					sb.append("1");
				} else {
					sb.append("0");
				}
			}
			
			i++;
			
			if (i == buf.length) {
				return sb.toString();
			} else {
				sb.append(":");
			}
		}
	}
	
	/**
	 * @return bit set
	 */
	public BitSet toBitSet() {
		BitSet bs = new BitSet();
		short[] s = getShorts();
		
		for (int i = 0; i < s.length; i++)  {
			for (int j = 0; j < 8; j++) {
				int k = (s[i] >>> j);
				if ((k & 1) > 0) {
					// Inverse of the BitSet constructor: the top bit of byte 0 becomes bit 0. The
					// values from getShorts are unsigned, so no sign bits are shifted in.
					bs.set((i * 8) + (7 - j));
				}
			}	
		}
		
		return bs;
	}
	
	/**
	 * @return decimal string
	 */
	public String toDecimalString() {
		StringBuilder sb = new StringBuilder(buffer.length * 4);
		int i = 0;
		short[] buf = getShorts();
		int length = getLength();
		if (length > 0) {
			for (;;) {
				// Unsigned values separated by spaces: {0xFF, 0x01} gives "255 1".
				String s = Short.toString(buf[i]);
				sb.append(s);
				i++;
				if (i == buf.length) {
					return sb.toString();
				} else {
					sb.append(" ");
				}
			}
		}	
		
		return sb.toString();
	}
	
	/**
	 * @param startPos 
	 * @return hex string
	 */
	public String toHexString(int startPos) {
		StringBuilder sb = new StringBuilder((buffer.length - startPos) * 3);
		int i = startPos;
		short[] buf = getShorts();
		while (i != buf.length) {
			// Values are 0 to 255, so toHexString yields one or two lowercase digits; {0x0A, 0xFF}
			// gives "0a ff". A startPos equal to the length gives "".
			String s = Integer.toHexString(buf[i]);
			if (s.length() == 1)
				sb.append("0");
			
			sb.append(s);
			i++;
			if (i == buf.length) {
				return sb.toString();
			} else {
				sb.append(" "); 
			}
		}
		return sb.toString();
	}

	
	/** 
	 * @param arrayPos
	 * @return hex value with a leading zero in front of the hex
	 * representation of the character at the given position.
	 */
	public String toHexValue(int arrayPos) {
		StringBuilder sb = new StringBuilder(2);
		// Negative bytes are lifted by 256, and the output is uppercase, unlike toHexString: -1
		// gives "FF".
		short unsigned = (short)((buffer[arrayPos] < 0) ? (short)((int)256 + buffer[arrayPos]) : (short)buffer[arrayPos]);
        String s = Integer.toHexString(unsigned).toUpperCase();
        if (s.length() == 1) {
        	sb.append("0");
        }
        sb.append(s);
		return sb.toString();
	}
	
	/**
	 * @return hex string
	 */
	public String toHexString() {
		return toHexString(0);
	}

	/**
	 * @return Readable the string representation of this byte buffer
	 */
	public String toDisplayString() {
		byte[] b = buffer;
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < b.length; i++) {
			// Output stops at the first zero byte; bytes 0x80 to 0xFF become chars 128 to 255.
			if (b[i] > 0)
				sb.append((char)b[i]);
			else if (b[i] >= 0) /* termination */ break;
			else
				sb.append((char)(b[i] + 256));
		}
		return sb.toString();
	}

	/**
	 * Returns the length of this buffer.
	 *
	 * @return The length.
	 */
	public int getLength() {
		return buffer.length;
	}

	/**
	 * Returns an short array for each byte representation of this
	 * byte buffer.
	 * @return An short array with the bytes of the buffer.
	 */
	public short[] getShorts() {
		short[] s = new short[buffer.length];
		
		for (int i = 0; i < buffer.length; i++) {
			// Adding 256 maps a signed byte to its unsigned value: -1 becomes 255.
			short unsigned = (short)((buffer[i] < 0) ? (short)((int)256 + buffer[i]) : (short)buffer[i]);
			s[i] = unsigned;
		}
		return s;
	}
	
	/**
	 * Returns an int array for each byte representation of this
	 * byte buffer.
	 * @return An int array with the bytes of the buffer.
	 */
	public int[] getInts() {
		short[] s = getShorts();
		
		int[] ret = new int[s.length];
		
		for (int i = 0; i < s.length; i++) {
			ret[i] = s[i];
		}
		return ret;
	}


	/**
	 * Returns the byte array representation of this octet string.
	 * 
	 * @return The byte array.
	 */
	public byte[] getBytes() {
		byte[] ret = new byte[buffer.length];
		System.arraycopy(buffer, 0, ret, 0, buffer.length);
		return ret;
	}

	/**
	 * Returns a part of byte array representation of this octet string.
	 *
	 * @param src_begin Source begin position.
	 * @param length to Length
	 * @return The new byte array.
	 * @throws IndexOutOfBoundsException If the parameters are too big.
	 */
	public byte[] getBytes(int src_begin, int length)
	            throws IndexOutOfBoundsException {
		byte[] b = new byte[length];
		// When length exceeds the whole buffer the missing tail is zero-filled; otherwise
		// src_begin + length must fit the buffer or arraycopy throws IndexOutOfBoundsException.
		if (buffer.length < length) {
			int i;
			for (i = 0; i < buffer.length - src_begin; i++) {
				b[i] = buffer[src_begin + i];
			}
			for (; i < length; i++) {
				b[i] = 0;
			}
		} else {
			 System.arraycopy(buffer, src_begin, b, 0, length);
		}
		return b;
	}

	/**
	 * @return true if this buffer is empty (length = 0), otherwise false;
	 */
	public boolean isEmpty() {
		return (buffer.length == 0);
	}
	
	/**
	 * computes the hashcode of this class
	 */
	@Override
	public int hashCode() {
		// Only the length is hashed, which stays consistent with equals because equal contents
		// imply equal lengths.
		return buffer.length;
	}
	
	/**
	 * checks if this class is equal with other 
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof OctetString) {
			OctetString m = ((OctetString)obj);
			
			// check equal length 
			if( m.buffer.length != buffer.length ) {
				return false; 
			}
			
			// check equal content 
			for (int i = 0; i < buffer.length; i++) {
				if (buffer[i] != m.buffer[i]) return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates a byte iterator for easy get any position of the byte buffer.
	 * @return the iterator;
	 */
	public Iterator getIterator() {
		return new Iterator();
	}

	/**
	 * Iterator for easiest way around this byte buffer.
	 */
	public class Iterator {
		/** Actual read position. */
		private int index;

		/**
		 * Moves the iterator on x character.
		 *
		 * @param length to move.
		 * @return the skipped string buffer.
		 */
		public byte[] move(int length) {
			// If fewer than length bytes remain, arraycopy throws before index moves, so the
			// position is unchanged.
			byte[] b = new byte[length];
			System.arraycopy(buffer, index, b, 0, length);
			index += length;
			return b;
		}

		/**
		 * Find ch and return string before ch and ends the iteration there.
		 *
		 * @param ch
		 * @return found string buffer.
		 */
		public byte[] find(int ch) {
			int findpos = 0;
            // Signed bytes are compared with the int ch, so byte 0xFF matches ch -1, not 255.
            for (int i = index; i < buffer.length && buffer[i] != ch; i++) {
            	findpos++;
            }
			byte[] b = new byte[findpos];
			System.arraycopy(buffer, index, b, 0, findpos);
			// The delimiter is consumed; when none is found the index stops at the end and later
			// reads return empty arrays.
			index = Math.min(index + findpos + 1, buffer.length);
			return b;
		}

		/**
		 * Returns the rest of the buffer from the actual position and finish
		 * the iteration.
		 *
		 * @return The tail.
		 */
		public byte[] tail() {
			byte[] b = new byte[buffer.length - index];
			System.arraycopy(buffer, index, b, 0, buffer.length - index);
			index = buffer.length;
			return b;
		}
	}
}
