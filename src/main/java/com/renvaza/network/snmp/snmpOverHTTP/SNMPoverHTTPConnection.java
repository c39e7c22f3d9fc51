/*
 * Defines the client-side connection for SNMP over HTTP or HTTPS. The constructor rejects any
 * other connection type with IllegalArgumentException and installs a command generator channel
 * whose close callback is forwarded to this connection. The two URI constants are the request
 * paths the responder channel serves.
 */
package com.renvaza.network.snmp.snmpOverHTTP;

import com.renvaza.network.snmp.ConnectionType;
import com.renvaza.network.snmp.StreamPacketConnection;

public class SNMPoverHTTPConnection extends StreamPacketConnection {
    
    public static final String MIB_XML_REQUEST_URI = "/x-mops";
    public static final String SNMP_REQUEST_URI = "/cgi-bin/snmp.cgi";

    public SNMPoverHTTPConnection(ConnectionType connectionType) {
        if (!connectionType.equals(ConnectionType.SNMP_OVER_HTTP) && !connectionType.equals(ConnectionType.SNMP_OVER_HTTPS))
            throw new IllegalArgumentException();

        setStreamChannel(new HTTPCommandGeneratorChannel2(connectionType) {
            @Override
            protected void connectionClosed(CloseReason reason, Exception exception) {
                SNMPoverHTTPConnection.this.connectionClosed(reason, exception);
            }
        });
    }

    public ConnectionType getConnectionType() {
        // Reads the type back from the generator channel installed by the constructor.
        return ((HTTPCommandGeneratorChannel2)getStreamChannel()).getConnectionType();
    }
}
