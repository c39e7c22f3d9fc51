/*
 * Collects protocol statistics per agent address, each in its own AgentProtocolStatistics. Only
 * addRequest creates an entry; the other event methods update an existing entry and drop the event
 * for an unknown agent. New entries receive the moving-average sample property held at the time
 * they are created. The event methods synchronize on this object, while the map itself is a
 * synchronized wrapper that getStatistics returns directly.
 */
package com.renvaza.common.utils.statistics;

import com.renvaza.common.utils.applicationproperties.ApplicationProperty;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProtocolStatistics<AgentAddressType> implements ProtocolStatisticsCollector<AgentAddressType> {
	/** Returns a Map holding per AgentAddress some statistics data */
	public Map<AgentAddressType, AgentProtocolStatistics> getStatistics() {
		return statistics;
	}

	private final String protocolName;
	/**
	 * Readers of the returned map get single calls synchronized by the wrapper, but iterating over
	 * it needs a synchronized block on the map.
	 */
	private final Map<AgentAddressType, AgentProtocolStatistics> statistics = Collections.synchronizedMap(new HashMap<AgentAddressType, AgentProtocolStatistics>());
	private ApplicationProperty movingAverageSamplesNumber;
	
	public ProtocolStatistics(String protocolName) {
		this.protocolName = protocolName;
	}

	/**
	 * Returns a short name of the protocol for which this object collects
	 * statistics.
	 */
	public String getProtocolName() {
		return protocolName;
	}

	/**
	 * Removes all collected statistics.
	 */
	public synchronized void reset() {
		// Drops every agent; the next addRequest for an agent starts a fresh entry.
		statistics.clear();
	}

	public synchronized void addRequest(AgentAddressType agentAddress) {
		getStatistics(agentAddress).addRequest();
	}

	public synchronized void addError(AgentAddressType agentAddress) {
		// Creates no entry here, so an error reported before any request for this agent is
		// ignored.
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats != null)
			stats.addError();
	}
	
	public synchronized void addTimeout(AgentAddressType agentAddress) {
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats != null)
			stats.addTimeout();
	}
	
	public synchronized void addResponse(AgentAddressType agentAddress) {
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats != null)
			stats.addResponse();
	}
	
	public synchronized void addResponseTime(AgentAddressType agentAddress, long duration) {
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats != null)
			stats.addResponseTime(duration);
	}
	
	public synchronized void addRetry(AgentAddressType agentAddress, int retryNo) {
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats != null)
			stats.addRetry(retryNo);
	}
	
	private synchronized AgentProtocolStatistics getStatistics(AgentAddressType agentAddress) {
		AgentProtocolStatistics stats = statistics.get(agentAddress);
		if (stats == null) {
			stats = new AgentProtocolStatistics();
			// The property is given before the entry is added, so no caller sees an entry without
			// its sample buffer set up.
			stats.setMovingAverageSamplesNumber(movingAverageSamplesNumber);
			statistics.put(agentAddress, stats);
		}
		return stats;
	}

	public void setMovingAverageSamplesNumber(
			ApplicationProperty movingAverageSamplesNumber) {
		// Affects only entries created after this call. Agents that already have an entry keep the
		// property they were given earlier.
		this.movingAverageSamplesNumber = movingAverageSamplesNumber;
	}

}
