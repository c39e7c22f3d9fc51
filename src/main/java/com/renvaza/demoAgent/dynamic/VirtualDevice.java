/*
 * Holds one simulated device's settings (name, HTTP, HTTPS and SNMP ports, MAC address), a
 * reference to its daemon, and the SNMP tables that DynamicBehaviour reads and changes. plugPorts
 * records links to peer devices, mapping each peer to the local port number it is plugged into.
 * connectPlugPort and removePlugPort keep each port used by at most one peer.
 */
package com.renvaza.demoAgent.dynamic;

import com.renvaza.common.utils.MacAddress;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.network.snmp.table.ClientTable;

import java.util.HashMap;

public class VirtualDevice {

	private String deviceName;
	private int httpPort;
	private int httpsPort;
	private int snmpPort;
	private MacAddress macAddress;
	/**
	 * Keys are compared by Object identity, because this class does not override equals or
	 * hashCode, so two devices with equal settings count as different peers. The field is public
	 * and setPlugPorts replaces the whole map; both bypass the port check.
	 */
	public HashMap<VirtualDevice, Integer> plugPorts = new HashMap<>();
	private RenvazaDaemon daemonInstance;
	private ClientTable systemTable;
	private ClientTable ifEntry;
	private ClientTable lldpLocPortEntry;
	private ClientTable lldpLocalSystemData;
	private ClientTable lldpRemEntry;

	public VirtualDevice() {
	}

	public VirtualDevice(String deviceName, int httpPort, int httpsPort, int snmpPort) {
		this.deviceName = deviceName;
		this.httpPort = httpPort;
		this.httpsPort = httpsPort;
		this.snmpPort = snmpPort;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public void setHttpsPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}

	public void setSnmpPort(int snmpPort) {
		this.snmpPort = snmpPort;
	}

	public void setMacAddress(MacAddress macAddress) {
		this.macAddress = macAddress;
	}

	public void setPlugPorts(HashMap<VirtualDevice, Integer> plugPorts) {
		this.plugPorts = plugPorts;
	}

	public void setInstance(RenvazaDaemon daemonInstance) {
		this.daemonInstance = daemonInstance;
	}

	public void setSystemTable(ClientTable systemTable) {
		this.systemTable = systemTable;
	}

	public void setIfTable(ClientTable ifEntry) {
		this.ifEntry = ifEntry;
	}

	public void setLldpLocPortEntry(ClientTable lldpLocPortEntry) {
		this.lldpLocPortEntry = lldpLocPortEntry;
	}

	public void setLldpLocalSystemData(ClientTable lldpLocalSystemData) {
		this.lldpLocalSystemData = lldpLocalSystemData;
	}

	public void setLldpRemEntry(ClientTable lldpRemEntry) {
		this.lldpRemEntry = lldpRemEntry;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public int getHttpPort() {
		return this.httpPort;
	}

	public int getHttpsPort() {
		return this.httpsPort;
	}

	public int getSnmpPort() {
		return this.snmpPort;
	}

	public MacAddress getMacAddress() {
		return this.macAddress;
	}

	public HashMap<VirtualDevice, Integer> getPlugPorts() {
		return this.plugPorts;
	}

	public RenvazaDaemon getInstance() {
		return this.daemonInstance;
	}

	public ClientTable getSystemTable() {
		return this.systemTable;
	}

	public ClientTable getifEntry() {
		return this.ifEntry;
	}

	/**
	 * Returns the same field as getLldpLocPortEntry.
	 */
	public ClientTable getLocPortEntry() {
		return this.lldpLocPortEntry;
	}

	public ClientTable getLldpLocPortEntry() {
		return this.lldpLocPortEntry;
	}

	public ClientTable getLldpLocalSystemData() {
		return this.lldpLocalSystemData;
	}

	public ClientTable getLldpRemEntry() {
		return this.lldpRemEntry;
	}

	/**
	 * Refuses a port already held by any peer, so it fails even when vd itself holds that port. If
	 * vd is linked on another port, put moves it to the new one. containsValue scans all entries.
	 */
	public boolean connectPlugPort(VirtualDevice vd, int plugPort) {
		if (!this.plugPorts.containsValue(plugPort)) {
			this.plugPorts.put(vd, plugPort);
			return true;
		}
		return false;
	}

	/**
	 * Returns false when vd has no link, leaving the map unchanged.
	 */
	public boolean removePlugPort(VirtualDevice vd) {
		if (this.plugPorts.containsKey(vd)) {
			this.plugPorts.remove(vd) ;
			return true;
		}
		return false;
	}
}
