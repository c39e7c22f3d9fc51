/*
 * Names the http and https schemes and pairs each in the Protocol enum with its standard port, 80
 * and 443.
 */
package com.renvaza.network.http;

import java.net.URL;

public final class HTTPConstants {

    private HTTPConstants() {
    }

    /**
     * String constant for the http protocol
     */
    public static final String HTTP_PROTOCOL = "http";


    /**
     * String constant for the https protocol
     */
    public static final String HTTPS_PROTOCOL = "https";


    /**
     * Enum for http constants
     */
    public enum Protocol {
        HTTP(HTTP_PROTOCOL, 80), HTTPS(HTTPS_PROTOCOL, 443);

        private String protocol;
        private int standardPort;

        private Protocol(String protocol, int standardPort) {
            this.protocol = protocol;
            this.standardPort = standardPort;
        }

        public String getProtocol() {
            return protocol;
        }

        public int getStandardPort() {
            return standardPort;
        }

        /**
         * Compares the given port with this constant's standard port, e.g.
         * HTTPS.isStandardPort(443) is true.
         */
        boolean isStandardPort( int port ) {
            return this.standardPort == port;
        }

        /**
         * Case-insensitive, so "HTTP" and "http" both match HTTP.
         */
        public boolean isProtocol(String protocol) {
            return this.protocol.equalsIgnoreCase(protocol);
        }

        /**
         * Matches on the URL's scheme only, ignoring host and port.
         */
        public boolean isProtocol(URL url) {
            return this.protocol.equalsIgnoreCase( url.getProtocol() );
        }
    }

}
