/*
 * Gathers SNMP client statistics in one ProtocolStatistics keyed by transport address and SNMP
 * version: requests, errors, timeouts, responses and response times. Before each timeout or
 * response, one retry count is recorded for each attempt number. SnmpTAddress keys hash and
 * compare by their string form, so separate instances for the same address and version share
 * counters.
 */
package com.renvaza.demoAgent.basic;

import com.renvaza.common.utils.TransportAddress;
import com.renvaza.common.utils.statistics.ProtocolStatistics;
import com.renvaza.network.snmp.LoggableConnection;
import com.renvaza.network.snmp.Message;

public class SnmpStatistics extends LoggableConnection.Control {
	
	private final ProtocolStatistics<SnmpTAddress> snmpStatistics = new ProtocolStatistics<SnmpTAddress>("SNMP");
	
	public ProtocolStatistics<SnmpTAddress> getStatistics() {
		return snmpStatistics;
	}

	@Override
	public void doPerformRequest(Message messageToSend, TransportAddress transport, int numberOfTrials, int timeout) {
		int version = messageToSend.getVersion();
		snmpStatistics.addRequest(new SnmpTAddress(transport, version));
	}

	@Override
	public void error(TransportAddress transport, int snmpVersion) {
		snmpStatistics.addError(new SnmpTAddress(transport, snmpVersion));
	}

	@Override
	public void timeout(TransportAddress transport, int snmpVersion, int attempts, long maxTimeout, long totalTimeElapsed) {
		SnmpTAddress address = new SnmpTAddress(transport, snmpVersion);
		// Records attempt numbers 0 through attempts-1; for example, attempts 3 records retries 0,
		// 1 and 2, then the timeout.
		for(int i = 0; i < attempts; ++i)
			snmpStatistics.addRetry(address, i);
		snmpStatistics.addTimeout(address);
	}

	@Override
	public void response(TransportAddress transport, int snmpVersion, int attempt, long responseTime, long totalResponseTime) {
		SnmpTAddress address = new SnmpTAddress(transport, snmpVersion);
		// Here attempt counts from 0, so attempt 2 records retries 0, 1 and 2 before the response.
		for(int i = 0; i < attempt + 1; ++i)
			snmpStatistics.addRetry(address, i);
		snmpStatistics.addResponse(address);
		snmpStatistics.addResponseTime(address, responseTime);
	}

	/**
	 * Key whose equality and hash both rest on toString, which is address plus readable version,
	 * so two keys are equal when those strings match.
	 */
	public static class SnmpTAddress {
		
		public final TransportAddress address;
		public final int version;
		
		public SnmpTAddress(TransportAddress address, int version) throws IllegalArgumentException {
			this.address = address;
			this.version = version;
		}
		
		@Override
		public String toString() {
			return address.toString() + ":" + Message.getReadableVersion(version);
		}

		@Override
		public int hashCode() {
			return toString().hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			final SnmpTAddress other = (SnmpTAddress) obj;
			return this.toString().equals(other.toString());
		}
	}
}
