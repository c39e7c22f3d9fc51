/*
 * Defines callbacks through which protocol code reports per-agent events: requests, responses,
 * errors, timeouts, response times in milliseconds and retry numbers, plus a reset.
 */
package com.renvaza.common.utils.statistics;

public interface ProtocolStatisticsCollector<AgentAddressType> {

	void reset();

	void addError(AgentAddressType agentAddress);

	void addRequest(AgentAddressType agentAddress);

	void addTimeout(AgentAddressType agentAddress);

	void addResponse(AgentAddressType agentAddress);

	void addResponseTime(AgentAddressType agentAddress, long responseMilliSeconds);

	void addRetry(AgentAddressType agentAddress, int retryNo);
}
