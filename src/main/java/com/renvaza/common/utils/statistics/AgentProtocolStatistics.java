package com.renvaza.common.utils.statistics;

import com.renvaza.common.utils.applicationproperties.ApplicationProperty;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides information about the packets sent to a particular
 * Agent.
 */
public class AgentProtocolStatistics {
	public enum Property {
		MinResponseTime,	// Minimum response time
		MaxResponseTime,	// Maximum response time
		AverageResponseTime,	// Average response time
		MovingAverageResponseTime,  // Moving average response time
		StandardDeviation,		// Standard deviation of response time
		PacketLoss			// Packet loss in % of the requests so far
	};
	
	private long numRequests;
	private long numResponses;
	private long numTimeouts;
	private long numErrors;
	private long totalResponseTime;
	private long totalResponseTimeSquared;
    /**
     * -1 means no response time has been recorded yet. getProperty then returns -1.0 as well.
     */
    private long minResponseTime = -1;
	private long maxResponseTime = -1;
	private double avgResponseTime;
	private double stdDeviation;
	/**
	 * Maps a retry number to how often that retry occurred.
	 */
	private final Map<Integer, Integer> numRetries = new HashMap<Integer, Integer>();
	private double movingAverageResponseTime = 0;
	private ApplicationProperty movingAverageSamplesNumber;
	/**
	 * Last response times for the moving average, oldest first once the buffer is full.
	 */
	private long[] lastResponseTimesSamples = new long[0];
	/**
	 * Below the sample count while the buffer is filling. It becomes the count plus one after the
	 * first average, which sends later samples to the FIFO branch.
	 */
	private int lastResponseIndex = 0;
	
	/**
	 * Called when an error response has been received.
	 */
	synchronized void addError() {
		++numErrors;
	}
	
	/**
	 * Called when a request has been sent.
	 */
	synchronized void addRequest() {
		++numRequests;
	}
	
	/**
	 * Called when a request ran into a timeout.
	 */
	synchronized void addTimeout() {
		++numTimeouts;
	}
	
	/**
	 * Called when a response has been received.
	 */
	synchronized void addResponse() {
		++numResponses;
	}
	
	/**
	 * Add response time.
	 * @param duration Response time.
	 */
	synchronized void addResponseTime(long duration){
		int samplesNumber = 0;
		//new number of samples for moving average
		if (movingAverageSamplesNumber != null){
			// The count is read from the property on every call, so a changed value takes effect
			// with the next sample. A non-numeric value throws NumberFormatException.
			samplesNumber = Integer.valueOf(movingAverageSamplesNumber.getValue());
		}
		//if number of samples increase, we must add place for value in samples buffer
		if (samplesNumber > lastResponseTimesSamples.length){
			//now moving average will be again calculated only if we have calculated samplesNumber last response times
			lastResponseIndex = lastResponseTimesSamples.length;
			// Filling resumes after the old samples, and the moving average stays 0 until the
			// larger buffer is full.
			movingAverageResponseTime = 0;
			//copy old last response times to added place
			long[] copyLastResponseTimes = Arrays.copyOf(lastResponseTimesSamples, samplesNumber);
			lastResponseTimesSamples = copyLastResponseTimes;
		}
		//if number of samples is less, we must resize buffer
		else if (samplesNumber < lastResponseTimesSamples.length){
			//shrink buffer to new samples number
			long[] copyLastResponseTimes = Arrays.copyOfRange(lastResponseTimesSamples, lastResponseTimesSamples.length - samplesNumber, lastResponseTimesSamples.length);
			lastResponseTimesSamples = copyLastResponseTimes;
			// Keeps the newest values. Because the index now equals the count, this sample goes
			// straight to the FIFO branch.
			lastResponseIndex = samplesNumber;
			//moving average is 0 when number of samples is 0
			if (samplesNumber == 0){
				movingAverageResponseTime = 0;
			}
		}
		//if we haven't completed buffer, only add next value
		if (lastResponseIndex < samplesNumber){
			lastResponseTimesSamples[lastResponseIndex] = duration;
			lastResponseIndex++;
			//complete calculation of first moving average
			if (lastResponseIndex == samplesNumber){				
				long sumLastResponsTimes = 0;
				for (int i = 0; i < samplesNumber; i++){
					sumLastResponsTimes += lastResponseTimesSamples[i];
				}
				movingAverageResponseTime = ((double) sumLastResponsTimes) / samplesNumber;
				//set index out of range for normal calculation of moving average
				lastResponseIndex++;
			}
		}
		//if buffer is complete, we operate it like FIFO
		else if (samplesNumber > 0) {
			// Drops the oldest value, e.g. with 3 samples [10, 20, 30] plus 40 gives [20, 30, 40]
			// and an average of 30.
			long sumLastResponsTimes = 0;
			for (int i = 0; i < samplesNumber - 1; i++){
				lastResponseTimesSamples[i] = lastResponseTimesSamples[i+1];
				sumLastResponsTimes += lastResponseTimesSamples[i+1];
			}
			lastResponseTimesSamples[samplesNumber - 1] = duration;
			sumLastResponsTimes += duration;
			movingAverageResponseTime = ((double) sumLastResponsTimes) / samplesNumber;
		}
		
		totalResponseTime += duration;
		totalResponseTimeSquared += duration*duration;
		// Divides by the count kept by addResponse, so a response must be counted there before its
		// time is added here.
		avgResponseTime = ((double) getTotalResponseTime())/getNumResponses();
		double totalResp2 = totalResponseTime * totalResponseTime;
		// Sample variance from running sums: (Σx² − (Σx)²/n) / (n − 1). For 10 and 20 that is (500
		// − 450) / 1 = 50, a deviation of about 7.07.
		double term = (totalResponseTimeSquared - totalResp2 / numResponses) / (numResponses - 1.0);

		// rounding errors can make the term slightly negative
		if (term < 0) term = 0;
		
		stdDeviation = Math.sqrt(term);
		// e.g. 0/0 with a single response
		if (Double.isNaN(stdDeviation))
			stdDeviation = 0;
		
		if (getMinResponseTime() < 0 || duration < getMinResponseTime())
			minResponseTime = duration;
		if (getMaxResponseTime() < 0 || duration > getMaxResponseTime())
			maxResponseTime = duration;
	}
	
	/**
	 * Called when an Agent request had to be retried a certain amount of times.
	 * @param retryNo number of the retry
	 */
	synchronized void addRetry(int retryNo) {
		Integer retries = getNumRetries().get(retryNo);
		if (retries == null) retries = 0;
		getNumRetries().put(retryNo, retries+1);
	}

	public long getNumRequests() {
		return numRequests;
	}

	public long getNumResponses() {
		return numResponses;
	}

	public long getNumTimeouts() {
		return numTimeouts;
	}

	public long getNumErrors() {
		return numErrors;
	}

	public long getTotalResponseTime() {
		return totalResponseTime;
	}
	
	public long getMinResponseTime() {
		return minResponseTime;
	}

	public long getMaxResponseTime() {
		return maxResponseTime;
	}

	public double getAvgResponseTime() {
		return avgResponseTime;
	}

	public double getStdDeviation() {
		return stdDeviation;
	}
	
	public double getMovingAverageResponseTime(){
		return movingAverageResponseTime;
	}

	public Map<Integer, Integer> getNumRetries() {
		return numRetries;
	}
	
	/**
	 * Returns a packet loss in %, based on successful responses and total
	 * number of requests.
	 */
	public long getPacketLoss() {
		if (numRequests == 0) return 0;
		// Truncated toward zero, e.g. 3 requests and 2 responses give 33.
		return (long)(100.0 - (((double)100.0)*numResponses)/numRequests);
	}
	
	/**
	 * Returns the requested property as double. For an unknown property
	 * 0.0 is returned instead.
	 */
	public double getProperty(Property property) {
		switch (property) {
		case AverageResponseTime:
			return getAvgResponseTime();
		case PacketLoss:
			return getPacketLoss();
		case StandardDeviation:
			return getStdDeviation();
		case MinResponseTime:
			return getMinResponseTime();
		case MaxResponseTime:
			return getMaxResponseTime();
		case MovingAverageResponseTime:
			return getMovingAverageResponseTime();
		}
		return 0.0;
	}

	public void setMovingAverageSamplesNumber(
			ApplicationProperty movingAverageSamplesNumber) {
		this.movingAverageSamplesNumber = movingAverageSamplesNumber;

		if (movingAverageSamplesNumber != null){
			// Replaces the buffer with an empty one of the configured size.
			lastResponseTimesSamples = new long[Integer.valueOf(movingAverageSamplesNumber.getValue())];
		}
	}
}
