/*
 * Gives AbstractConnection what it needs for HTTPS: a socket factory that opens TLS sockets, and
 * an opener for URL connections made through HTTPSUtilities.
 */
package com.renvaza.network.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * A connection over HTTPS. It trusts every certificate, since the devices use
 * self-signed ones.
 */
class HttpsConnection extends AbstractConnection {

    HttpsConnection() {
        super(new ISocketFactory() {
            @Override
            public Socket createSocket(String host, int port) throws SocketCreationFailedException {
                try {
                    // A new SSLContext is built for each socket, so sockets share no TLS context
                    // state.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[] { new TrustfulManager() }, new SecureRandom());
                    // The socket is connected to host and port before it is returned.
                    return sslContext.getSocketFactory().createSocket(host, port);
                } catch (IOException | GeneralSecurityException e) {
                    // Errors from building the TLS context and from connecting are wrapped alike,
                    // so the caller gets one exception type for both.
                    throw new SocketCreationFailedException(e);
                }
            }
        });
    }

    @Override
    protected HttpURLConnection openUrlConnection(String url) throws IOException {
        return (HttpURLConnection) HTTPSUtilities.openConnection(new URL(url));
    }
}
