/*
 * Builds and parses BER-encoded SNMP data in a growable byte array. The build methods append a
 * tag, a definite-form length and the content bytes. Nested structures are made by building the
 * body in a separate BERBuffer and wrapping it with build or buildSequence. Reading goes through
 * the inner Iterator, which keeps its own index into the same array and length and checks each tag
 * against the one expected. It returns decoded values, or new BERBuffers holding a copy of the
 * content. Numbers are big-endian two's complement, and the 32-bit unsigned SNMP types are moved
 * back above the int range after decoding.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;
import com.renvaza.common.utils.TimeTicks;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class BERBuffer {

	/**
	 * Context-class tags that carry empty content and stand in a variable binding in place of a
	 * value; buildException accepts only these four.
	 */
	final static int
	NO_SUCH_OBJECT_EXCEPTION =  0x80,
	NO_SUCH_INSTANCE_EXCEPTION =  0x81,
	END_OF_MIB_VIEW_EXCEPTION =  0x82,
	BAD_VALUE_EXCEPTION = 0x83;
	
	/**
	 * LONG_LEN is both the long-form length flag and the limit of the short form; EXTENSION_ID
	 * masks the five low tag bits that mark a multi-byte tag number.
	 */
	private static final int LONG_LEN = 0x80, 
	EXTENSION_ID = 0x1f, 
	CONSTRUCTOR = 0x20, 
	CONTEXT = 0x80, 
	APPLICATION = 0x40;	

	final static int 
	BOOLEAN = 0x01, INTEGER = 0x02, BIT_STR = 0x03, OCTET_STR = 0x04,
	NULL = 0x05,
	OBJECT_ID = 0x06, SEQUENCE = 0x10, SET = 0x11;

	final static int 
	IP_ADDRESS = APPLICATION | 0,		// 64
	COUNTER = APPLICATION | 1,			// 65
	GAUGE = APPLICATION | 2,			// 66
	TIME_TICKS = APPLICATION | 3,		// 67
	OPAQUE = APPLICATION | 4,			// 68
	COUNTER64 = APPLICATION | 6;                  // 70

	final static int 
	GET_REQ = CONSTRUCTOR | CONTEXT | 0x00,			// 0xa0	(160)
	GET_NEXT_REQ = CONSTRUCTOR | CONTEXT | 0x01,	// 0xa1	(161)
	GET_RESP = CONSTRUCTOR | CONTEXT | 0x02,		// 0xa2	(162)
	SET_REQ = CONSTRUCTOR | CONTEXT | 0x03,			// 0xa3	(163)
	TRAP = CONSTRUCTOR | CONTEXT | 0x04,			// 0xa4	(164)
	BULK = CONSTRUCTOR | CONTEXT | 0x05,			// 0xa5	(165)
	INFORM = CONSTRUCTOR | CONTEXT | 0x06,			// 0xa6	(166)
	TRAPv2 = CONSTRUCTOR | CONTEXT | 0x07,			// 0xa7	(167)
	REPORT = CONSTRUCTOR | CONTEXT | 0x08;			// 0xa8	(168)

	/**
	 * buf may be larger than the data; only the first length bytes count, and every reader and
	 * writer goes by length, not buf.length.
	 */
	private byte[] buf;
	private int length;

	BERBuffer(byte[] buf) {
		// The clone keeps later changes to the caller's array out of this buffer.
		this.buf = (byte[])buf.clone();
		this.length = buf.length;
	}

	BERBuffer(byte[] buf, int length) {
		this.buf = new byte[length];
		System.arraycopy(buf, 0, this.buf, 0, length);
		this.length = length;
	}

	public BERBuffer() {
		// Starts empty with room for 32 bytes; length defaults to zero.
		buf = new byte[32];
	}

	void clear() {
		// The array is kept, so its capacity is reused by the next build.
		length = 0;
	}
	
	BERBuffer append(byte[] b) {
		// realloc(int) grows to exactly the size needed, so a run of such appends copies the array
		// each time.
		if (buf.length - length < b.length)
			realloc(length + b.length);
		System.arraycopy(b, 0, buf, length, b.length);
		length += b.length;
		return this;
	}
	
	BERBuffer append(BERBuffer data) {
		return this.append(data.buf, data.length);
	}

	BERBuffer append(byte[] b, int len) {
		if (buf.length - length < len)
			realloc(length + len);
		System.arraycopy(b, 0, buf, length, len);
		length += len;
		return this;
	}

	void insert(int insertPosition, byte b) {
		if (buf.length == length)
			realloc();
		// Shifts the tail one place right to open a slot; when insertPosition equals length
		// nothing moves and this acts as an append.
		System.arraycopy(buf, insertPosition, buf, insertPosition + 1,	length - insertPosition );
		length++;
		buf[insertPosition] = b;
	}

	void append(int i) {
		// Only the low 8 bits of i are kept.
		append((byte)i);
	}
	
	void append(byte b) {
		if (buf.length == length)
			realloc();
		buf[length] = b;		
		length++;
	}

	private void realloc() {
		byte[] newByte = new byte[buf.length + 32];
		System.arraycopy(buf, 0, newByte, 0, buf.length);
		buf = newByte;
	}

	private void realloc(int newSize) {
		byte[] newByte = new byte[newSize];
		System.arraycopy(buf, 0, newByte, 0, buf.length);
		buf = newByte;
	}

	public String toString() {
		return new OctetString(buf, length).toHexString();
	}

	OctetString toOctetString() {
		return new OctetString(buf, length);
	}

	/**
	 * Compares only the filled part, so two buffers with different capacities but the same bytes
	 * are equal.
	 */
	public boolean equals( Object comp) {
		if(comp instanceof BERBuffer) {
			BERBuffer ba = (BERBuffer) comp;
			if (ba.length != this.length)			
				return false;

			for(int i = 0; i < ba.length; i++)
				if (ba.buf[i] != this.buf[i])
					return false;
			return true;
		} else {
			return false;
		}
	}

	public byte[] getByte() {
		byte[] b = new byte[length];
		System.arraycopy(buf, 0, b, 0, length);
		return b;
	}

	public Iterator getIterator() {
		return new Iterator();
	}

	void buildIpAddress(InetAddress address) {
		build(IP_ADDRESS, address.getAddress());		
	}

	void buildCounter(Counter counter) throws BERException {
		// encode gives the minimal two's-complement bytes, so a counter of 255 becomes 00 FF, the
		// leading zero keeping it positive.
		build(COUNTER, encode(counter.longValue()));		
	}
	
	void buildCounter64( Counter64 counter) {
		// toByteArray likewise adds a leading zero byte when the top bit of the value is set.
		build(COUNTER64, counter.getValue().toByteArray());
	}

	void buildGauge(Gauge a_gauge) {
		build(GAUGE, encode(a_gauge.longValue()));		
	}

	void buildTimeTicks(TimeTicks a_ticks) {
		build(TIME_TICKS, encode(a_ticks.longValue()));		
	}

	void buildNull() {		
		buildHeader(NULL, 0);
	}

	void buildInt(int value) {
		build(INTEGER, encode(value));		
	}

	public void buildInteger(Integer i) {
		buildInt(i.intValue());
	}

	public void buildOctetString(OctetString content) {
		build(OCTET_STR, content.getBytes());
	}

	void buildException(int exTypeCode) {
		// Any other code is ignored and nothing is appended.
		if (exTypeCode == NO_SUCH_INSTANCE_EXCEPTION ||
				exTypeCode == NO_SUCH_OBJECT_EXCEPTION ||
				exTypeCode == BAD_VALUE_EXCEPTION ||
				exTypeCode == END_OF_MIB_VIEW_EXCEPTION ) {
			// Emits only the tag and a zero length, for example 81 00.
			build(exTypeCode, new byte[] {} );
		}
	}

	void build(int type, byte[] content) {
		this.build(type, content, content.length);
	}

	void build(int type, byte[] content, int length) {
		// The header takes its length from the argument, and exactly that many content bytes
		// follow it.
		buildHeader(type, length);	
		append(content, length);
	}

	void build(int type, BERBuffer content) {	
		// Uses content.length, not the array size, so spare capacity in content is not copied.
		this.build(type, content.buf, content.length);
	}
	
	public void buildSequence(BERBuffer content) {
		// Gives tag 0x30, the constructed universal SEQUENCE.
		build(CONSTRUCTOR | SEQUENCE, content);
	}

	void buildObjectID(Oid a_oid) throws BERException {
		int l = a_oid.getSize();
		BERBuffer body = new BERBuffer();

		// BER folds the first two arcs into a single subidentifier, so at least two are needed.
		if (l < 2) {
			throw (new BERException("Invalid ObjectId"));
		}

		long id0 = a_oid.getNodeAt(0);
		long id1 = a_oid.getNodeAt(1);

		// For example, an OID starting 1.3 gives the single subidentifier 43 (0x2B).
		body.encodeSubIdentifier(40 * id0 + id1);
		
		for (int i = 2; i < l; i++) {
			body.encodeSubIdentifier(a_oid.getNodeAt(i));
		}

		build(OBJECT_ID, body);
	}

	/**
	 * Encodes a_node in base 128 with the most significant group first, at the current end of the
	 * buffer. Each pass inserts at the same insertPoint, so groups inserted earlier (the lower
	 * ones) are pushed to the right. Every group after the first one inserted gets the
	 * continuation bit 0x80. Example: 200 first inserts 0x48, then 200>>7 = 1 is inserted ahead of
	 * it as 0x81, giving 81 48.
	 */
	private void encodeSubIdentifier(long a_node) {
		byte bt = 0;		
		int insertPoint = length;
		do {
			bt |= (byte) (a_node & 0x7F);
			insert( insertPoint, (byte) (bt & 0xff));
			a_node >>= 7;
			bt = (byte) 0x80;
		} while (a_node != 0);		
	}

	private void buildHeader(int type, int length) {
		append(type);
		buildLength(length);
	}

	/**
	 * Goes through the decimal string to get BigInteger's minimal two's-complement bytes: 128
	 * gives 00 80 and -1 gives FF.
	 */
	private static byte[] encode (long a_long) {		
		return new BigInteger(Long.toString(a_long), 10).toByteArray();
	}

	/**
	 * Uses the short form below 128 (one byte), 0x81 plus one byte below 256, and otherwise 0x82
	 * plus two big-endian bytes, so 300 becomes 82 01 2C.
	 */
	private void buildLength(int a_length) {
		if (a_length < LONG_LEN) {
			append((char) a_length);
		} else if (a_length < 0x100) {
			append(0x81);
			append((char) a_length);
		} else {
			append(0x82);
			append((char) ((a_length >> 8) & 0xFF));
			append((char) (a_length & 0xFF));
		}
	}

	/**
	 * Each iterator has its own index starting at 0 and reads the outer buf and length on every
	 * call. A successful parse consumes one complete element and leaves index on the next tag.
	 */
	public class Iterator {

		private int index;

		void parseNull() throws BERException {
			// The tag must be NULL and the length must be zero.
			int c = consumeChar();

			if (c != NULL) {
				throw (new BERException(
				"Wrong type (parseNull) c: " + c + ", BERBuffer: " + BERBuffer.this.toString()));
			}
			if (parseLength() != 0) {
				throw (new BERException("Invalid length"));
			}			
		}

		InetAddress parseIpAddress() throws BERException{
			int o0, o1, o2, o3;

			// The four content bytes are packed into an int; masking each shifted octet gives
			// 0..255 even when the value came out negative because the top bit was set.
			int raw = (int) decode(IP_ADDRESS);
			
			o0 = (raw >> 24) & 0xff;
			o1 = (raw >> 16) & 0xff;
			o2 = (raw >> 8) & 0xff;
			o3 = (raw) & 0xff;

			String ip = "" + o0 + "." + o1 + "." + o2 + "." + o3;

			try {
				// getByName on a dotted numeric literal parses it without a name lookup; the
				// checked exception is rethrown unchecked.
				InetAddress addr = InetAddress.getByName(ip);
				return addr;
			} catch (UnknownHostException e){
				throw new RuntimeException(e);
			}
		}

		int parseInt() throws BERException {
			return parseInteger().intValue();
		}

		public Integer parseInteger() throws BERException {
			return new Integer((int) decode(INTEGER));
		}

		public OctetString parseOctetString() throws BERException {
						
			// parse returns a buffer holding only the content bytes, which are copied out here.
			return new OctetString(parse(OCTET_STR).getByte());
		}

		public BERBuffer parseSequence() throws BERException {	
			// Returns the sequence body without its header; the caller walks it with its own
			// getIterator.
			return this.parse(CONSTRUCTOR | SEQUENCE);
		}

		OctetString parseOpaque() throws BERException {
			return new OctetString(parse(OPAQUE).getByte());
		}

		TimeTicks parseTimeTicks() throws BERException {
			TimeTicks c;
			long i = decode(TIME_TICKS);
			if (i < 0) {   
				// Adding 4294967294 + 2, i.e. 2^32, reads the value as unsigned: content FF FF FF
				// FF decodes to -1 and becomes 4294967295.
				c= new TimeTicks(4294967294l + i + 2); // adjust negative value
			}else {
				c =new TimeTicks(i);
			}		
			return c;
		}

		Gauge parseGauge() throws BERException {			
			Gauge c;
			long i = decode(GAUGE);
			if (i < 0) {   
				c= new Gauge(4294967294l + i + 2); // adjust negative value
			}else {
				c =new Gauge(i);
			}		
			return c;
		}

		Counter parseCounter() throws BERException {
			long l = decode(COUNTER);
			Counter c;
			if (l < 0) {                      /* adjust negative value */
				// Same 32-bit unsigned correction as in parseTimeTicks.
				c = new Counter(4294967294l + l + 2);
			}else {
				c =new Counter(l);
			}
		
			return c;
		}

		Counter64 parseCounter64() throws BERException {
			// No correction here: a 9-byte content with a leading zero comes back as a long
			// holding the same 64 bits, which is negative above Long.MAX_VALUE.
			return new Counter64(decode(COUNTER64));
		}

		/**
		 * Checks the tag exactly, copies the content bytes into a new BERBuffer and moves past
		 * them; parseLength has already checked that those bytes exist.
		 */
		BERBuffer parse(int a_type) throws BERException {
			int length;
			byte [] b;
			
			int c = consumeChar();			
			if (c != a_type) {
				throw (new BERException("Wrong type (parse), c: "+ c
						+ ", a_type: " + a_type
						+ ", BERBuffer: " + BERBuffer.this.toString() ));
			}
			length = parseLength();            
			b = new byte[length];
			System.arraycopy(buf, index , b, 0, length );
			moveIndexPos(length);
			
			return new BERBuffer(b);
		}

		private long decode(int a_type) throws BERException {
			int value_type = consumeChar();
			if (value_type != a_type) { 
				throw new BERException("Wrong type (decode), type: " + value_type + 
						", a_type: "+ a_type +", BERBuffer: " + BERBuffer.this.toString());
			}  

			int length=parseLength();
			int pos = 0, bytes=length;
			// More than 8 content bytes are accepted only when the first is zero, the sign byte
			// BER adds in front of a 64-bit unsigned value.
			if(length>=9) {
				int b=readChar();
				if(b!=0) {		
					throw (new BERException("Number too big"));
				}			
			}
			
			long value=0;
			// readChar only peeks, so when the first content byte has its top bit set the value
			// starts as all ones and the shifts sign-extend it. Content FF 7F gives
			// ((-1<<8)|255)<<8|127 = -129.
			if((readChar()&0x80)!=0) {
				value=-1;					
			}
			
			while(length--!=0) {
				value=(value<<8)|consumeChar();
			}			  
			return value;
		}
		

		/**
		 * Reads a definite length: either one byte below 0x80, or 0x81..0x84 followed by 1 to 4
		 * big-endian length bytes. 0x80 (indefinite length) and more than 4 length bytes are
		 * rejected.
		 */
		private int parseLength() throws  BERException {
			int length=0;int i;
			int lengthbyte = consumeChar();			
			if ((lengthbyte & LONG_LEN) != 0) {
				lengthbyte &= ~LONG_LEN;
				if (lengthbyte == 0) {
					throw (new BERException("Indefinite Length not supported"));
				}
				if (lengthbyte > 4){
					throw (new BERException("Length too long"));
				}
				for (i = 0; i < lengthbyte; i++) {
					length <<= 8;
					length|=(consumeChar() & 0x00FF);
				}
			} else {
				length =  lengthbyte;
			}    
			// The length must fit in the bytes left after the length field; this also catches a
			// 4-byte length that overflowed to a negative int.
			if (length < 0 || length > BERBuffer.this.length - index) {
				throw (new BERException("Length exceeds available data at: " + index));
			}
			return length;
		}

		private int readChar() throws BERException {
			try {
				// Maps the signed byte to 0..255 without moving the index; reading past the end of
				// the array becomes a BERException.
				if (buf[index] < 0){
					return 256 + buf[index];
				} else { 
					return buf[index];
				}
			} catch (java.lang.ArrayIndexOutOfBoundsException e) {
				throw new BERException("Run out of data at: "+index);				
			}
		}

		private boolean isExtensionId(int a_byte) {	        
			return (a_byte&EXTENSION_ID)==EXTENSION_ID;
		}

		/**
		 * Returns a copy of the whole next element, tag and length bytes included, and moves past
		 * it. The tag is not checked beyond rejecting multi-byte tag numbers, so an element can be
		 * passed on without being parsed.
		 */
		BERBuffer getAsn1Object() throws BERException {
			int length;
			int startPos = getIndexPosition();
						
			int type=consumeChar()&0xff;

			if (isExtensionId(type)) {
				throw (new BERException("Extension ID not supported"));
			}

			length =  parseLength();
			// index - startPos is the size of the tag and length header.
			byte[] b = new byte[length+(index-startPos)];
			System.arraycopy(buf, startPos, b, 0, length+(index-startPos));
			BERBuffer asn1Object = new BERBuffer(b);
			moveIndexPos(length);
			return asn1Object;
		}

		Oid parseObjectID() throws BERException{
		    int type= consumeChar();
			OidBuffer value=new OidBuffer();
						
			if (type != OBJECT_ID){				
				throw (new BERException(
				"Wrong type (parseObjectID), type: " + type
				+ ", OBJECT_ID: " + OBJECT_ID                
				+ ", BERBuffer: " + BERBuffer.this.toString() ));
			}

			int length = parseLength();
			// Empty content gives an empty Oid instead of reading into the next element.
			if (length == 0) {
				return new Oid();				
			}
			int endPos = length + getIndexPosition();
                                    
			long subid = decodeSubIdentifier();

			// Splits the combined first subidentifier: 43 gives 43 % 40 = 3 and (43 - 3) / 40 = 1,
			// i.e. arcs 1 and 3.
			long subid1 = subid % 40;
			long subid0 = (subid - subid1) / 40;            
			value=value.add(subid0).add(subid1);

			// Reads subidentifiers until the end of this element's content, as computed from its
			// length.
			while (getIndexPosition() < endPos) {
				subid = decodeSubIdentifier();
				value=value.add(subid);
			}
			
			return value. getOid();
		}

		private long decodeSubIdentifier() throws BERException{		
			long value=0;
			byte bt;

			int count = 0;
			do {
				bt = (byte) consumeChar();
				// At most 8 groups of 7 bits (56 bits) are accepted; a ninth byte throws.
				if(count >= 8){                
					throw (new BERException("ObjectId: Number too big"));
				}
				// Big-endian base 128: 81 48 gives (1<<7)|0x48 = 200, and the last byte is the one
				// with its top bit clear.
				value <<= 7;
				value |= (long) (bt&0x7F);
				count++;
			} while ((bt&LONG_LEN) != 0);
			
			return value;
		}

		int getAsn1ObjectType() throws BERException {
			// Peeks at the next tag without consuming it.
			return readChar();
		}

		public int getIndexPosition() { 
			return index;
		}

		private void moveIndexPos( int count) {
			index += count;            
		}

		private int consumeChar() throws BERException {
			int c = readChar();
			moveIndexPos(1);
			
			return c;
		}

		boolean hasNext() {
			// True while unread bytes remain in the filled part of the outer buffer.
			return length > index;
		}		
	}


}
