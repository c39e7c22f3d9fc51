package com.renvaza.deviceMgmt.embeddedConfig;

/**
 * Maps the MIB object names of a device configuration (OCF) between the
 * naming of one device family and another. An {@code OCFConfig} can be
 * given a mapper; this program's configurations use no mapping.
 */
public interface UniversalNameMapper {
}
