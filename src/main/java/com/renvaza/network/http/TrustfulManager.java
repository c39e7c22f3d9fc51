package com.renvaza.network.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that trusts every certificate: the devices use self-signed ones.
 */
public class TrustfulManager implements X509TrustManager {
    public X509Certificate[] getAcceptedIssuers(){
        // An empty array: no issuer is advertised as accepted.
        return new X509Certificate[0];
    }
    public void checkClientTrusted( X509Certificate[] certs, String authType ){
        // Everything is trusted.
    }
    /**
     * Returns without throwing, so every server certificate chain is accepted.
     */
    public void checkServerTrusted( X509Certificate[] certs, String authType ){
        // Everything is trusted.
    }
}
