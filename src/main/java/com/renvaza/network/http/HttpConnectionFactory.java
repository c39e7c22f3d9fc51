package com.renvaza.network.http;

/**
 * Creates the connections to upload files to the web server of a device.
 */
public final class HttpConnectionFactory {

    /**
     * Static factory only; not meant to be instantiated.
     */
    private HttpConnectionFactory() {
    }

    /**
     * @param https true for a HTTPS connection, false for a plain HTTP one
     * @return a new connection
     */
    public static IHttpConnection createHttpConnection(boolean https) {
        // Each call returns a new connection; nothing is cached or shared.
        return https ? new HttpsConnection() : new HttpConnection();
    }
}
