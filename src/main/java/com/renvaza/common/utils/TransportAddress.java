package com.renvaza.common.utils;

/**
 * Marker interface for the addresses used in the communication with devices.
 */
public interface TransportAddress {
}
