/*
 * Simulates a running device by changing a VirtualDevice's SNMP tables once per second. Each timer
 * run advances sysUpTime, adds traffic to the counters of interfaces whose ifOperStatus is 1, and
 * copies the local host's hardware address into ifPhysAddress of rows with ifType 1.
 * initializeTimerTask must run before createTimer, because schedule is given the action field and
 * Timer.schedule throws on a null task. The tick count PACKAGE_NUMBER is shared state that picks
 * which counters move.
 */
package com.renvaza.demoAgent.dynamic;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicBehaviour extends RenvazaDaemon {

	private TimerTask action;
	private byte[] localMacAddress;
	private InetAddress ip;
	// package boundaries
	private final int MIN_BOUNDRY = 150;
	/**
	 * Tick counter for ifPckgGenerator. It grows once per run, not once per interface, so every
	 * interface in one run takes the same branch of ifPktsGenerate.
	 */
	private long PACKAGE_NUMBER = 0;

	private final VirtualDevice virtualDevice;

	public DynamicBehaviour(VirtualDevice virtualDevice) {
		this.virtualDevice = virtualDevice;
	}

	public void initializeTimerTask() {

		action = new TimerTask() {
			// This method is called directly by the timer
			// when it's time to take the action

			public void run() {
				sysUpTimeModifier();
				ifPckgGenerator();
				replaceMacAddress();

			}
		};
	}

	/**
	 * Each call starts a new Timer thread whose first run comes after one second and then repeats
	 * every second. Scheduling the same TimerTask a second time makes Timer throw
	 * IllegalStateException.
	 */
	public void createTimer() {
		// Create a Timer
		Timer caretaker = new Timer();

		// Create/Configure recurring task
		caretaker.schedule(action, 1000, 1000); // 1000 ms = 1 sec

	}

	private long generateRandomPckg(int max_boundry) {
		Random rnd = new Random();
		// Gives a value from MIN_BOUNDRY to max_boundry inclusive. With ifMtu 1500, nextInt(1351)
		// yields 0..1350, which is shifted to 150..1500. A max_boundry below 150 makes the bound
		// zero or negative, and nextInt then throws IllegalArgumentException.
		long randomPckg = rnd.nextInt(max_boundry - MIN_BOUNDRY + 1) + MIN_BOUNDRY;
		return randomPckg;
	}

	private void readLocalIpAddress() throws UnknownHostException {
		ip = InetAddress.getLocalHost();
	}

	private void readLocalMacAddress() throws SocketException, UnknownHostException {
		readLocalIpAddress();
		// getByInetAddress returns null when no interface holds the address, and
		// getHardwareAddress can also return null, so localMacAddress may end up null.
		NetworkInterface network = NetworkInterface.getByInetAddress(ip);
		localMacAddress = network == null ? null : network.getHardwareAddress();
	}

	// -------------------------- event generators ------------------------------------//
	/*
	 * sysUpTime - advanced by 100 timeticks (one second) on every timer run
	 *
	 */
	public void sysUpTimeModifier() {

		Iterator<MibTableEntry> it = virtualDevice.getSystemTable().getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			int sysUpTime = ((TimeTicks) (entry.getValue("sysUpTime"))).intValue();
			// One second is 100 ticks, since TimeTicks count hundredths of a second.
			sysUpTime = sysUpTime + 100;
			entry.setValue("sysUpTime", new TimeTicks(sysUpTime));

		}
	}

	// -------------------------- traffic modifier ------------------------------------//

	private long getLongCounterValue(MibTableEntry entry, String valueName) {
		long value = ((Counter) entry.getValue2(valueName)).longValue();
		return value;
	}

	private void setLongCounterValue(MibTableEntry entry, String valueName, long sum) {
		entry.setValue(valueName, new Counter(sum));
	}

	/**
	 * Branches are tested in order, so a tick that is a multiple of both 8 and 100 takes the first
	 * branch. Ticks 200 and 400 add non-unicast traffic, and only ticks such as 100, 300 and 500
	 * raise the error counters. Other ticks add unicast traffic. Each traffic branch adds one
	 * packet and a random octet count bounded by the MTU to both directions.
	 */
	private void ifPktsGenerate(MibTableEntry entry, int max_boundry) {
		// counter without wrap-around = regular traffic
		if ((PACKAGE_NUMBER % 8) == 0) {
			long inNUcastPkts = getLongCounterValue(entry, "ifInNUcastPkts");
			long inOctets = getLongCounterValue(entry, "ifInOctets");
			long outNUcastPkts = getLongCounterValue(entry, "ifOutNUcastPkts");
			long outOctets = getLongCounterValue(entry, "ifOutOctets");
			setLongCounterValue(entry, "ifInNUcastPkts", ++inNUcastPkts);
			setLongCounterValue(entry, "ifInOctets", inOctets + generateRandomPckg(max_boundry));
			setLongCounterValue(entry, "ifOutNUcastPkts", ++outNUcastPkts);
			setLongCounterValue(entry, "ifOutOctets", outOctets + generateRandomPckg(max_boundry));

		} else if ((PACKAGE_NUMBER % 100) == 0) {
			long inErrors = getLongCounterValue(entry, "ifInErrors");
			long outErrors = getLongCounterValue(entry, "ifOutErrors");
			setLongCounterValue(entry, "ifInErrors", ++inErrors);
			setLongCounterValue(entry, "ifOutErrors", ++outErrors);

		} else {
			long inUcastPckts = getLongCounterValue(entry, "ifInUcastPkts");
			long inOctets = getLongCounterValue(entry, "ifInOctets");
			long outUcastPckts = getLongCounterValue(entry, "ifOutUcastPkts");
			long outOctets = getLongCounterValue(entry, "ifOutOctets");
			setLongCounterValue(entry, "ifInUcastPkts", ++inUcastPckts);
			setLongCounterValue(entry, "ifInOctets", inOctets + generateRandomPckg(max_boundry));
			setLongCounterValue(entry, "ifOutUcastPkts", ++outUcastPckts);
			setLongCounterValue(entry, "ifOutOctets", outOctets + generateRandomPckg(max_boundry));

		}
	}

	public void ifPckgGenerator() {
		int max_boundry;
		// read max_boundery from ifMTU
		Iterator<MibTableEntry> it = virtualDevice.getifEntry().getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			// ifMtu becomes the upper bound for octets added per packet. It is read even for
			// interfaces that are not up.
			max_boundry = entry.getIntegerValue("ifMtu");

			// only generate pckg if interface is up
			if (entry.getIntegerValue("ifOperStatus") == 1) {
				ifPktsGenerate(entry, max_boundry);

			}
		}
		PACKAGE_NUMBER++;
	}

	private void replaceMacAddress() {
		try {
			// The local address and interface are looked up again on every tick. Any lookup
			// failure skips this tick's update.
			readLocalMacAddress();
		} catch (SocketException | UnknownHostException ex) {
			return;
		}
		// no interface or hardware address found for the local host
		if (localMacAddress == null) {
			return;
		}
		Iterator<MibTableEntry> it = virtualDevice.getifEntry().getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			Integer ifType = (Integer) entry.getValue2("ifType");
			// Only rows whose ifType is 1 receive the host MAC; other interface types keep their
			// address.
			if (ifType.equals(1)) {
				entry.setValue("ifPhysAddress", new OctetString(localMacAddress));
			}

		}

	}
}
