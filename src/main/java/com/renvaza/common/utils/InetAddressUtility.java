package com.renvaza.common.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class InetAddressUtility {

	public static final String DNS_PATTERN =
			"^((?!-)[A-Za-z0-9-_]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$";

	public static final String IPV4_PATTERN =
		"^(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[0-9]{1,2})" +
		"(\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[0-9]{1,2})){3}$";

	  public static final String IPV4_CIDR_PATTERN =
			"^(([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d?\\d|2[0-4]\\d|25[0-5])" +
			"\\/(\\d{1}|[0-2]{1}\\d{1}|3[0-2])$";

	public static final String IPV6_PATTERN =
			"(?i)^(((?=(?>.*?::)(?!.*::)))(::)?([0-9A-F]{1,4}::?){0,5}|([0-9A-F]{1,4}:){6})" +
			"(\\2([0-9A-F]{1,4}(::?|$)){0,2}|(((2[0-4]|1\\d|[1-9])?\\d|25[0-5])(\\.|$)){4}|[0-9A-F]{1,4}" +
			":[0-9A-F]{1,4})(?<![^:]:|\\.)\\z";

	public static final String HEX_PATTERN =
			"^([0-9a-fA-F\\s])*$";

	private static final int IPV4_LENGTH = 4;

	/**
	 * Response for address 0.0.0.0
	 */
	public static final InetAddress NULL_ADDRESS = getAddressFromByte(new byte[] { 0, 0, 0, 0 });

	/**
	 * Response for address 255.255.255.255
	 */
	public static final InetAddress BROADCAST_ADDRESS = getAddressFromByte(new byte[] { -1,
			-1, -1, -1 });

	/**
	 * Address for Netmask for PTP-Mode
	 */
	public static final InetAddress PTPNETMASK_ADDRESS = getAddressFromByte(new byte[] { (byte)0xFF,
			(byte)0xFF, (byte)0xFF, (byte)0xFE });

	/**
	 * Information about network
	 */
	public static class NetInfo {

		private final String netClass;

		private final InetAddress network;

		private final InetAddress broadcast;

		public final InetAddress hostMin;

		public final InetAddress hostMax;

		private final int hostsPerNet;

		/**
		 * Informationen bezueglich einer Adresse
		 * 
		 * @param network Address of Network
		 * @param broadcast Address used for broadcasting packages within subnet
		 * @param hostMin Minimal Address
		 * @param hostMax Maximal Address
		 * @param hostsPerNet Count of Hosts within a network
		 */
		private NetInfo(final String netClass, final InetAddress network, final InetAddress broadcast,
				final InetAddress hostMin, final InetAddress hostMax,
				final int hostsPerNet) {
			this.netClass = netClass;
			this.network = network;
			this.broadcast = broadcast;
			this.hostMin = hostMin;
			this.hostMax = hostMax;
			this.hostsPerNet = hostsPerNet;
		}

		public final InetAddress getBroadcast() {
			return broadcast;
		}

		public final int getHostsPerNet() {
			return hostsPerNet;
		}

		public final InetAddress getNetwork() {
			return network;
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "NetClass: " + netClass + ", Network: "
					+ network.getHostAddress() + ", Broadcast: "
					+ (broadcast == null ? null : broadcast.getHostAddress()) + ", HostMin: "
					+ hostMin.getHostAddress() + ", HostMax: "
					+ hostMax.getHostAddress() + ", Hosts/Net: " + hostsPerNet;
		}

		public boolean isInSubnet(InetAddress address) {
			final long a = getLong(address);

			return (a >= getLong(hostMin) &&  a <= getLong(hostMax)); 
		}
	}

	/**
	 * Diese Klasse kann nicht instatiiert werden
	 */
	private InetAddressUtility() {
	}

	/**
	 * Liefert aus dem uebergebenen byte-Array die InetAddress-Klasse zurueck
	 * 
	 * @param b byte-Array, welches die Adresse beinhaltet
	 * @return die erzeugte InetAddress
	 */
	public static final InetAddress getAddressFromByte(final byte[] b) {
		return getAddressFromByte(b, 0);
	}

	/**
	 * Liefert aus dem uebergebenen byte-Array die InetAddress-Klasse zurueck
	 * 
	 * @param b byte-Array, welches die Adresse beinhaltet
	 * @param startPos Anfang der Adresse innerhalb des Arrays
	 * @return die erzeugte InetAddress
	 * @throws IllegalArgumentException Umwandlung nicht moeglich
	 */
	public static final InetAddress getAddressFromByte(final byte[] b, final int startPos)
			throws IllegalArgumentException {
		if ((b.length - startPos) != IPV4_LENGTH)
			throw new IllegalArgumentException("invalid length: " + b.length);
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < IPV4_LENGTH; i++) {
			int v = b[i + startPos];
			if (v < 0)
				v = 256 + v;
			sb.append(v);
			if (i < (IPV4_LENGTH - 1))
				sb.append(".");
		}
		try {
			return InetAddress.getByName(sb.toString());
		} catch (final UnknownHostException e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Liefert aus dem uebergebenen Long die InetAddress-Klasse zurueck
	 * 
	 * @param l long der Adresse
	 * @return die erzeugte InetAddress
	 */
	public static final InetAddress getAddressFromLong(final long l) {
		final byte[] b = new byte[IPV4_LENGTH];
		b[0] = (byte) (l >>> 24);
		b[1] = (byte) (l >>> 16);
		b[2] = (byte) (l >>> 8);
		b[3] = (byte) l;
		return getAddressFromByte(b);
	}

	/**
	 * Liefert die Subnetmaske zurueck zu einer uebergebenen CIDR-Addresse
	 * 
	 * @param suffix CIDR-Adresse
	 * @return Subnetmask konfiguriert bei CIDR
	 * @throws IllegalArgumentException CIDR is out of Range
	 */
	public static InetAddress getNetmaskFromSuffix(final int suffix) throws IllegalArgumentException {
		long address = 0;
		if ((suffix >= 0) && (suffix <= 32)) {
			for (int i = 1; i <= suffix; ++i) {
				address |= (0x100000000L >> i);
			}
			return getAddressFromLong(address);
		}
		throw new IllegalArgumentException("CIDR is out of Range");
	}

	private static boolean isBitSet(final long value, final int pos) {
		return (((value >> pos) & 1) == 1);
	}

	/**
	 * get CIDR-Address of Subnetmask
	 * 
	 * @param netMask the netmask to be used
	 * @return cidr
	 * @throws IllegalArgumentException if the mask is not contiguous
	 */
	public static int getSuffixFromNetmask(final InetAddress netMask) {
		final long lAddress = getLong(netMask);
		boolean end = false;
		int cidr = 0;
		for (int i = 31; i >= 0; --i) {
			if (isBitSet(lAddress, i)) {
				if (end) {
					throw new IllegalArgumentException("invalid CIDR-Address");
				}
				++cidr;
			} else {
				end = true;
			}
		}

		return cidr;
	}

	/**
	 * Liefert den long-Wert der uebergebenen InetAddress zurueck
	 * 
	 * @param address die zu konvertierende InetAddress
	 * @return long-Wert der uebergebenen InetAddress
	 */
	public static long getLong(final InetAddress address) {
		final byte[] addrByte = address.getAddress();
		long l = ((addrByte[0] & 0xFF) << 24) | ((addrByte[1] & 0xFF) << 16)
				| ((addrByte[2] & 0xFF) << 8) | (addrByte[3] & 0xFF);
		if (l < 0)
			l = l + 0x100000000L;
		return l;
	}

	/**
	 * Liefert eine Inetadresse, erzeugt aus der uebergebenenen Zeichenkette
	 * 
	 * @param hostAddress zu konvertierende Adresse
	 * @return InetAddress-Objekt
	 * @throws UnknownHostException ungueltige Adresse
	 */
	public static InetAddress getFromHostAddress(String hostAddress) throws UnknownHostException {
		if (!isValidHostAddress(hostAddress)) {
			throw new UnknownHostException();
		}
		final byte data[] = new byte[IPV4_LENGTH];
		StringTokenizer parser;
		//
		// separate string into 4 pieces:
		//
		hostAddress = hostAddress.trim();
		parser = new StringTokenizer(hostAddress, ".");
		try {
			for (int i = 0; i < IPV4_LENGTH; i++) {
				data[i] = (byte) Integer.parseInt(parser.nextToken());
			}
		} catch (final NumberFormatException e) {
			throw new UnknownHostException(hostAddress);
		}
		return InetAddress.getByAddress(data);
	}

	/**
	 * gives information whether a host address is valid for our standard:
	 * four dot-separated octets within 0...255. one permissible wildcard
	 * character per octet is '*'.
	 * 
	 * @param hostAddress address to be checked
	 * @return true, if valid
	 */
	public static boolean isValidHostAddress(final String hostAddress) {
		if (hostAddress == null) {
			return false;
		}
		final StringTokenizer parser = new StringTokenizer(hostAddress.trim(), ".");
		try {
			if (IPV4_LENGTH == parser.countTokens()) {
				while (parser.hasMoreTokens()) {
					final String tokenStr = parser.nextToken();
					// wildcard
					if (tokenStr.equals("*")) {
						continue;
					}
					final int token = Integer.parseInt(tokenStr);
					if ((token > 255) || (token < 0)) {
						return false;
					}
				}
				return true;
			}
		} catch (final NumberFormatException e) {
		}
		return false;
	}

	/**
	 * Liefert die Netzdaten Class einer InetAddress
	 * 
	 * @param address uebergebene InetAddress
	 * @return Netzklasse "A" bis "E" anhand des ersten Oktetts
	 */
	public static String getNetClass(final InetAddress address) {
		int i = address.getAddress()[0];
		if (i < 0) {
			i = 256 + i;
		}
		if (i < 128) {
			return "A";
		}
		if (i < 192) {
			return "B";
		}
		if (i < 224) {
			return "C";
		}
		if (i < 240) {
			return "D";
		}
		return "E";
	}

	/**
	 * Resolve NetClass from a netaddress
	 * 
	 * @param address The address to get NetClass from
	 * @return The netmask associated with the NetClass of the address
	 */
	public static String getNetMask(final InetAddress address) {
		final String netClass = getNetClass(address);

		switch (netClass) {
			case "A": {
				return "255.0.0.0";
			}

			case "B": {
				return "255.255.0.0";
			}

			case "C": {
				return "255.255.255.0";
			}
		}

		return "";
	}

	/**
	 * Returns an Iterator, that iterates the addresses by numbers, using the netmask as a step-mask. 
	 * Broadcast-addresses are skipped. Walks from the starting address to the limit address (both
	 * included). So the iteration stops when the current address exceeds the limit.
	 * 
	 * @param startAddress Starting address
	 * @param lastAddress LAst address
	 * @param netmask Netmask
	 * @return Iterator that walks over the addresses from start to last
	 */
	public static Iterator<InetAddress> getAddresses(final InetAddress startAddress, final InetAddress lastAddress,
			final InetAddress netmask) {
		return new Iterator<InetAddress>() {
			InetAddress currentAddress = startAddress;

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean hasNext() {
				return (lessOrEqual(currentAddress, lastAddress));
			}

			@Override
			public InetAddress next() {
				if (lessOrEqual(currentAddress, lastAddress)) {
					final InetAddress ret = currentAddress;
					currentAddress = nextAddress(currentAddress, netmask);
					return ret;
				} else {
					throw new NoSuchElementException();
				}
			}
		};
	}

	public static boolean lessOrEqual(final InetAddress a, final InetAddress b) {
		return (getLong(a) <= getLong(b));
	}

	public static InetAddress nextAddress(final InetAddress address, final InetAddress netmask) {
		long addrLong = getLong(address);
		final NetInfo netInfo = getNetworkInfo(address, netmask);

		addrLong++;
		InetAddress nextAddress = getAddressFromLong(addrLong);
		if (nextAddress.equals(netInfo.broadcast)) {
			// skip broadcast-address
			addrLong = addrLong + 2;
			nextAddress = getAddressFromLong(addrLong);
		}

		return nextAddress;
	}

	/**
	 * Liefert die Informationen des Addressobjektes und der Subnetmask zurueck
	 * 
	 * @param address Adresse des Hosts
	 * @param netmask Subnetz-Maske
	 * @return Informationen bezueglich der Subnetadresse
	 */
	public static NetInfo getNetworkInfo(final InetAddress address, final InetAddress netmask) {
		final byte[] mask = netmask.getAddress();
		final byte[] addr = address.getAddress();
		final byte[] network = new byte[4];
		byte[] broadcast = new byte[4];
		final byte[] hostMin = new byte[4];
		final byte[] hostMax = new byte[4];
		int hostsPerNet = 0;

		for (int i = 0; i < 4; i++) {
			for (int j = 7; j >= 0; j--) {
				final int addrBit = addr[i] >> j;
				final int netmaskBit = mask[i] >> j;

				// network
				int bitSet = (addrBit & netmaskBit) << j;
				network[i] |= bitSet;
				broadcast[i] |= bitSet;

				if ((netmaskBit & 1) == 0) {
					// broadcast
					broadcast[i] |= (1 << j);
					// 32 - CIDR = exponent
					final int shiftLeft = j + (8 * (3 - i));
					hostsPerNet |= 1 << shiftLeft;
				}
			}
		}

		System.arraycopy(network, 0, hostMin, 0, 4);
		// -2 to not include the network and the broadcast address
		hostsPerNet--;

		// Significant different treatment with netmask = 255.255.255.255#
		if (netmask.equals(BROADCAST_ADDRESS)) {
			hostsPerNet = 1;
			System.arraycopy(broadcast, 0, hostMax, 0, 4);
			broadcast = null;
		} else
		// Significant different treatment with netmask = 255.255.255.254#
		if (netmask.equals(PTPNETMASK_ADDRESS)) {
			System.arraycopy(broadcast, 0, hostMax, 0, 4);
			broadcast = null;
			hostsPerNet = 2;
		} else {
			System.arraycopy(broadcast, 0, hostMax, 0, 4);
			hostMax[3]--;

			hostMin[3]++;
		}

		return new NetInfo(getNetClass(address), getAddressFromByte(network),
				broadcast == null ? null : getAddressFromByte(broadcast),
				getAddressFromByte(hostMin), getAddressFromByte(hostMax),
				hostsPerNet);
	}

	/**
	 * Utility to decide whether the given inetAddress ist a null address, a
	 * multicast address, or the limited broadcast-address 255.255.255.255,
	 * from which no device interface can send broadcasts.
	 * The only acceptable sending-broadcast-address from an interface is the
	 * directed broadcast-address for the interface's subnet.
	 * Could be used also as a <code>shouldNotResolve()</code>,
	 * <code>disableNameResolution()</code> or
	 * <code>hasNoReverseMapping</code> strategy.
	 * 
	 * @param inetAddress
	 *            the InetAddress to test
	 * @return true, if the address is a null address, a multicast address, or
	 *         any kind of special broadcast-address
	 */
	public static boolean isNullOrMulticastOrSpecialBroadcastAddress(final InetAddress inetAddress) {
		if (!(inetAddress instanceof Inet4Address)) {
			return false;
		}
		final long inetAddressNumeric = getLong(inetAddress);
		final boolean retVal = ((inetAddressNumeric == 0L)
				|| (inetAddressNumeric == 0XFFFFFFFFL) || ((inetAddressNumeric
						& 0xF0000000L) == 0XE0000000L));
		return retVal;
	}

	/**
	 * Test, if the passed address points to the local host.
	 * 
	 * @param ip address of test
	 * @return true if address is the address of the local host
	 */
	public static boolean isLocalAddress(final InetAddress ip) {
		InetAddress localhost = null;
		try {
			localhost = InetAddress.getByName("127.0.0.1");
		} catch (final UnknownHostException e) {
		}
		if (ip.equals(localhost)) {
			return true;
		} else {
			try {
				final NetworkInterface nif = NetworkInterface.getByInetAddress(ip);
				if (nif == null) {
					return false;
				} else {
					return true;
				}
			} catch (final SocketException e) {
				return false;
			}
		}
	}
}
