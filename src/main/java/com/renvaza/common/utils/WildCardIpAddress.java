package com.renvaza.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Represents an IP address together with a filter mask. Bits set to "1"
 * in the filter mark the matching bits of the address as wildcards.<br>
 * Undefined octets can be represented by a "?" by creating the
 * object from a string.
 *
 */
public class WildCardIpAddress {

  private InetAddress address;

  /** Mask */
  private InetAddress filter;

  /**
   * Expects at least 8 bytes, address in 0-3 and mask in 4-7, the layout toOctetString writes.
   * Shorter arrays throw ArrayIndexOutOfBoundsException.
   */
  public WildCardIpAddress(byte[] addressAndFilter) {
    byte[] byteAddress = new byte[4];
    System.arraycopy(addressAndFilter, 0, byteAddress, 0, 4);
    this.address = InetAddressUtility.getAddressFromByte(byteAddress);

    byte[] byteMask = new byte[4];
    System.arraycopy(addressAndFilter, 4, byteMask, 0, 4);
    this.filter = InetAddressUtility.getAddressFromByte(byteMask);
  }


  /**
   * Creates a WildCardIp from a string. One of two formats can be used.
   * <ul>
   * <li><code>a.b.c.d/e.f.g.h</code></li>
   * <li><code>a.?.c.?</code></li>
   * </ul>
   */
  public WildCardIpAddress(String ipAddress) {
    int sep = ipAddress.indexOf("/");

    if(sep>=0){
    	try{
    		// getByName also accepts host names, which may trigger a name lookup.
    		this.address =InetAddress.getByName(ipAddress.substring(0, sep).trim());
    		this.filter = InetAddressUtility.getFromHostAddress(ipAddress.substring(sep+1, ipAddress.length()).trim());
    	}catch(UnknownHostException err){
    		throw new java.lang.IllegalArgumentException(err);
    	}
    }else{
    	
       // The "." delimiter is passed to nextToken. Runs of dots count as one separator, and tokens
       // after the fourth are ignored, so "1.2.3.4.5" parses.
       StringTokenizer st = new StringTokenizer(ipAddress);
       byte[] addr = new byte[4];
       byte[] filterBytes = new byte[4];

       try {
           for (int i=0;i<4;i++) {
             String part1 = st.nextToken(".");	
           	if(part1.equals("?")){
           		addr[i] = 0;
           	}else{
           		// A non-numeric octet throws NumberFormatException, itself an
           		// IllegalArgumentException, so callers see one exception type.
           		if(Integer.parseInt(part1)>255){
           			throw new java.lang.IllegalArgumentException("Value greater 255 is not allowed");
           		}
           		addr[i] =(byte)Integer.parseInt(part1);
           	}
           	// A "?" octet stores 0 in the address and 0xFF in the mask, marking every bit as
           	// wildcard.
           	filterBytes[i] = part1.equals("?") ? (byte)0xFF : 0x0;
           }
       } catch (NoSuchElementException e) {
     	 throw new java.lang.IllegalArgumentException("Invalid address, expected <a.b.c.d>");
       }
     
       this.address =InetAddressUtility.getAddressFromByte(addr);
       this.filter = InetAddressUtility.getAddressFromByte(filterBytes);
     }
  }


  public WildCardIpAddress(InetAddress address, InetAddress mask) {
    this.address = address;
    this.filter = mask;
  }

  /**
   * Erzeugt eine Darstellung der IP als String.<br>
   * NICHT geeignet fuer SNMP.
   * @return String Die Darstellung als: "a.?.c.d" oder "a.b.c.d/e.f.g.h"
   */
  public String getCompactAddress(){
	  
	byte[] mask = this.filter.getAddress();
	StringBuilder sb = new StringBuilder();
	boolean displayableWithWildcard = true;
	
	for (int i=0; i<4; i++) {
		if(i>0)
			sb.append(".");
		// The compact form needs each mask byte to be exactly 0x00 or 0xFF. Any partial byte falls
		// back to "address/mask".
		if (toUnsigned( mask[i])== 0xFF){
	       sb.append("?");
		}else if (toUnsigned( mask[i]) == 0){
			sb.append(toUnsigned(this.address.getAddress()[i]));
		}else{
			displayableWithWildcard = false;
		}
	}
	
	if(displayableWithWildcard)
		return sb.toString();
	else
	   return this.address.getHostAddress() + "/" + this.filter.getHostAddress();	
  }

  /**
   * Maps a signed byte to 0..255: -1 gives 255.
   */
  private int toUnsigned(byte octet){
	  int result;

	    if (octet < 0) {
	        result =  octet + 256;
	    }else {
	        result = octet;
	    }
	    return result;
  }

  /**
   * Returns the address.
   * @return InetAddress
   */
  public InetAddress getAddress() {
    return address;
  }

  /**
   * Returns the mask.
   * @return InetAddress
   */
  public InetAddress getMask() {
    return this.filter;
  }

  public OctetString toOctetString(){
	  byte[] data=new byte[8];
	  // Copies only the first 4 bytes of each address.
	  System.arraycopy(this.address.getAddress(), 0, data, 0, 4);
	  System.arraycopy(this.filter.getAddress(), 0, data, 4, 4);
	  return new OctetString(data);
  }
  
  public boolean equals(Object obj){
	  if (obj instanceof WildCardIpAddress){
		  WildCardIpAddress anotherObject = (WildCardIpAddress)obj;
		  return this.address.equals(anotherObject.address) && this.filter.equals(anotherObject.filter);
	  }else{
		  return false;
	  }
  }

  public int hashCode() {
    int hash = 5;
    // Combines the same two fields that equals compares, so equal objects hash alike.
    hash = 47 * hash + (this.address != null ? this.address.hashCode() : 0);
    hash = 47 * hash + (this.filter != null ? this.filter.hashCode() : 0);
    return hash;
}


}
