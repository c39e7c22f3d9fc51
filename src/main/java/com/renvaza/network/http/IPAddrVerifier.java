package com.renvaza.network.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * A host name verifier that accepts a connection when its host name is the
 * one the verifier was made for, whatever the certificate names.
 */
public class IPAddrVerifier implements HostnameVerifier {
    private String hostName;

    public IPAddrVerifier( String hostName )
    {
        if( hostName != null && hostName.length() > 1 && hostName.charAt( 0 ) == '/' )
            this.hostName = hostName.substring( 1 );
        else
            this.hostName = hostName;
    }

    public boolean verify( String hostName, SSLSession session ) {
        // The match is exact and case-sensitive. The session is not consulted.
        return this.hostName.equals( hostName );
    }
}
