package com.renvaza.apps.xmlconfig;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The stream handler of the device URLs <code>snmpv1://</code>,
 * <code>snmpv2c://</code> and <code>snmpv3://</code>: it lets
 * {@link URL} parse them for {@link com.renvaza.network.snmp.table.SNMPAgent},
 * which takes host, port and query from the URL and talks SNMP itself. A URL
 * without a port has the standard SNMP port 161.
 */
public class SNMPStreamHandler extends URLStreamHandler {

    /**
     * An SNMP URL opens no stream: the SNMPAgent does the talking.
     *
     * @param u
     *            the URL
     * @return never
     * @throws UnsupportedOperationException
     *             always
     */
    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        // Any attempt to open a stream on one of these URLs fails here. Only the URL's host, port
        // and query are ever used.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the standard SNMP port, 161
     */
    @Override
    protected int getDefaultPort() {
        // URL.getDefaultPort returns this value. URL.getPort still returns -1 when the string
        // gives no port.
        return 161;
    }
}
