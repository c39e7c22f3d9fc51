package com.renvaza.demoAgent.dynamic;

import com.renvaza.common.utils.MacAddress;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The network of the virtual devices a demo agent process runs: each device
 * is known by its name and has a MAC address no other device of the network has.
 */
public class VirtualNetwork {

	/** the first three bytes of the generated addresses: 02:80:63 (locally administered, unicast) */
	private static final long MAC_PREFIX = 0x028063L;

	/**
	 * Created eagerly, so every caller of getInstance shares one network for the whole process.
	 */
	private static final VirtualNetwork INSTANCE = new VirtualNetwork();

	private final Map<String, VirtualDevice> devices = new HashMap<String, VirtualDevice>();
	private final Random random = new Random();

	private VirtualNetwork() {
	}

	public static VirtualNetwork getInstance() {
		return INSTANCE;
	}

	/**
	 * @return a MAC address that no device of the network has
	 */
	public synchronized MacAddress generateUniqueNetworkMac() {
		MacAddress mac;
		do {
			// The prefix fills the upper three of the six bytes and the random value (0 to 2^24-1)
			// the lower three; 0x0000AB gives 02:80:63:00:00:AB.
			mac = new MacAddress((MAC_PREFIX << 24) | random.nextInt(1 << 24));
		} while (isUsed(mac));
		return mac;
	}

	/**
	 * Scans every device; callers hold the lock of the synchronized methods.
	 */
	private boolean isUsed(MacAddress mac) {
		for (VirtualDevice device : devices.values()) {
			if (mac.equals(device.getMacAddress())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a device to the network; a device of the same name leaves it.
	 *
	 * @param name the name of the device
	 * @param device the device
	 */
	public synchronized void putToNetwork(String name, VirtualDevice device) {
		devices.put(name, device);
	}
}
