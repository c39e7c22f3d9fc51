package com.renvaza.network.snmp;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.TransportAddress;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Objects;

/**
 * The address of a SNMP entity for the UDP transport: an IP address and a port.
 * <p>
 * Its text form is <code>ip:port</code>, its form as value of the textual
 * convention TAddress (SNMPv2-TC, snmpUDPDomain of RFC 3417) the octets of the
 * IP address followed by the two octets of the port in network byte order.
 */
public class TAddress implements TransportAddress {

    private final InetAddress address;
    private final int port;

    /**
     * @param address the IP address, null if it is not known (a request
     *          that came over a HTTP stream carries no address)
     * @param port the UDP port
     */
    public TAddress(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * Creates the address from its text form.
     *
     * @param address IPv4 address and port as <code>ip:port</code>, for example
     *          <code>127.0.0.1:162</code>
     * @throws IllegalArgumentException the text is not of the form <code>ip:port</code>
     */
    public TAddress(String address) throws IllegalArgumentException {
        final int sep = address.lastIndexOf(':');
        if (sep == -1) {
            throw new IllegalArgumentException("Not an address of the form ip:port: <" + address + ">");
        }
        try {
            this.address = InetAddressUtility.getFromHostAddress(address.substring(0, sep));
            this.port = Integer.parseInt(address.substring(sep + 1).trim());
        } catch (UnknownHostException | NumberFormatException e) {
            throw new IllegalArgumentException("Not an address of the form ip:port: <" + address + ">", e);
        }
        checkPort(port);
    }

    /**
     * Creates the address from its value of the textual convention TAddress.
     *
     * @param address the octets of the IP address (4 for IPv4, 16 for IPv6)
     *          followed by the two octets of the port
     * @throws IllegalArgumentException the octet string has not this format
     */
    public TAddress(OctetString address) throws IllegalArgumentException {
        final byte[] b = address.getBytes();
        if (b.length != 6 && b.length != 18) {
            throw new IllegalArgumentException("Wrong length of a TAddress: " + b.length);
        }
        try {
            this.address = InetAddress.getByAddress(Arrays.copyOf(b, b.length - 2));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
        this.port = ((b[b.length - 2] & 0xff) << 8) | (b[b.length - 1] & 0xff);
    }

    private static void checkPort(int port) {
        if (port < 0 || port > 0xffff) {
            throw new IllegalArgumentException("Port out of range: " + port);
        }
    }

    /**
     * @return the value of the textual convention TAddress: the octets of the
     *          IP address followed by the two octets of the port, 0.0.0.0 if
     *          the address is not known
     */
    public OctetString toOctetString() {
        final byte[] a = (address == null ? InetAddressUtility.NULL_ADDRESS : address).getAddress();
        final byte[] b = Arrays.copyOf(a, a.length + 2);
        b[a.length] = (byte) (port >> 8);
        b[a.length + 1] = (byte) port;
        return new OctetString(b);
    }

    /**
     * @return the IP address
     */
    public InetAddress getTransportAddress() {
        return address;
    }

    /**
     * @return the UDP port
     */
    public int getTransportDomain() {
        return port;
    }

    /**
     * @return the IP address and the port as socket address
     */
    public InetSocketAddress getSocketAddress() {
        return new InetSocketAddress(address, port);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TAddress)) {
            return false;
        }
        final TAddress other = (TAddress) obj;
        return port == other.port && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(address) + port;
    }

    /**
     * @return the text form <code>ip:port</code>, just <code>:port</code> if
     *          the address is not known
     */
    @Override
    public String toString() {
        return (address == null ? "" : address.getHostAddress()) + ":" + port;
    }
}
