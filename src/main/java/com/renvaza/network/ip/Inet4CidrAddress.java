package com.renvaza.network.ip;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A CIDR IPv4 address that contains an address and a network mask length.
 * Represents a pair IPv4 address/network mask.
 * Gives access to the value of the address and its CIDR suffix and gives some network-relevant information
 *
 * @see java.net.InetAddress
 */
public class Inet4CidrAddress {

    private final int suffix;
    private final InetAddress ipAddress;
    private final InetAddress netAddress;
    /**
     * Used when no '/' suffix is given, so the address stands for a single host.
     */
    private static final int DEFAULT_SUFFIX = 32;

    /**
     * constructs an Inet4CidrAdress from an InetAddress and a suffix.
     * As InetAddress can be IPv6 address also this constructor must check, that only IPv4 addresses are supported.
     *
     * @param ipAddress  InetAddress
     * @param suffix The suffix of the network mask
     * @throws IllegalArgumentException if the ipAddress ist no IPv4 address
     */
    public Inet4CidrAddress(InetAddress ipAddress, int suffix) throws IllegalArgumentException {
        this.ipAddress = ipAddress;
        if (!(ipAddress instanceof Inet4Address)) {
            throw new IllegalArgumentException("\"" + ipAddress + "\" does not contain an IPV4-address");
        }

        this.suffix = suffix;
        this.netAddress = InetAddressUtility.getAddressFromLong(
                InetAddressUtility.getLong(ipAddress) & InetAddressUtility.getLong(
                InetAddressUtility.getNetmaskFromSuffix(suffix)));
    }

    /**
     * constructs an Inet4CidrAddress from a String. The String must be in the format x.x.x.x/y,
     * where x.x.x.x is a valid name or ip address (as accepted by {@link InetAddress#getByName(java.lang.String)} and
     * y the length of the network mask (number 0...32).
     *
     * @param source The String containing the address and mask. This string can also be an IPv6 address! But in this case, an Exception is thrown
     * @throws IllegalArgumentException if the address of source is no IPv4 address or the syntax of source was wrong
     */
    public Inet4CidrAddress(String source) throws IllegalArgumentException {
        if (source == null || source.isEmpty()){
            this.ipAddress = InetAddressUtility.NULL_ADDRESS;
            this.suffix = DEFAULT_SUFFIX;
        } else {
            String address;
            int ipSuffixSep = source.indexOf("/");
            if (ipSuffixSep == -1) {
                address = source;
                this.suffix = DEFAULT_SUFFIX;
            } else {
                address = source.substring(0, ipSuffixSep);
                // A non-numeric suffix throws NumberFormatException, which is an
                // IllegalArgumentException, so the declared contract still holds.
                this.suffix = Integer.parseInt(source.substring(ipSuffixSep + 1, source.length()));
            }
            try {
                // getByName also accepts host names and may resolve them through DNS. An IPv6
                // literal resolves to a non-Inet4Address and is rejected.
                this.ipAddress = InetAddress.getByName(address);          /* the given address should be valid */
                if (!(ipAddress instanceof Inet4Address)) {
                    throw new IllegalArgumentException("\"" + source + "\" does not contain an IPV4-address");
                }
            } catch (UnknownHostException ex) {
                throw new IllegalArgumentException("\"" + source + "\" does not contain an IPV4-address");
            }
        }
        this.netAddress = InetAddressUtility.getAddressFromLong(
                InetAddressUtility.getLong(this.ipAddress) & InetAddressUtility.getLong(
                InetAddressUtility.getNetmaskFromSuffix(this.suffix)));
    }

    /**
     * returns the IP address.
     * @return the IP address
     */
    public InetAddress getIPAddress() {
        return ipAddress;
    }

    /**
     * returns the IP address of the local network this address belongs to.
     * It is calculated from the address and the CIDR suffix of this instance
     * @return the IP address of the local network
     */
    public InetAddress getNetAddress() {
        return netAddress;
    }

    /**
     * returns the CIDR suffix (network prefix length)
     * @return the CIDR suffix
     */
    public int getCIDRSuffix() {
        return suffix;
    }

    /**
     * returns a String Representation like "nnn.nnn.nnn.nnn/sss"
     * @return the formatted address and network mask suffix
     */
    @Override
    public String toString() {
        // Prints the numeric host address, so a host name given to the constructor does not
        // appear.
        return ipAddress.getHostAddress() + '/' + getCIDRSuffix();
    }

    /**
     * Encodes the same text that toString() returns.
     */
    public OctetString toOctetString() {
        return OctetString.valueOf(toString());
    }
}
