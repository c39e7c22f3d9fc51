/*
 * Holds the option names shared by the converter's command-line parsing and its reported version
 * string.
 */
package com.renvaza.deviceMgmt.converter;

public class ConfigConverterConstants {

    static final String ARG_VERBOSE = "verbose";
    static final String ARG_HELP = "help";
    static final String ARG_VERSION = "version";

    /* The Version String */
    static final String VERSION_STRING = "1.0.00_B08";
}
