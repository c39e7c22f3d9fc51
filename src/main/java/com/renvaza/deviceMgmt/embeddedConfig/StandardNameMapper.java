package com.renvaza.deviceMgmt.embeddedConfig;

/**
 * The vendor's standard naming: the platform name mapper of the client defaults (entry
 * <code>company.platformNameMapper</code>) for devices that use the names of the vendor's MIBs unchanged,
 * so that nothing is mapped.
 */
public class StandardNameMapper implements UniversalNameMapper {
}
