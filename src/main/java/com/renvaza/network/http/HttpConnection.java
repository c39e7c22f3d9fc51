/*
 * Gives AbstractConnection what it needs for plain HTTP: a socket factory that opens an
 * unencrypted TCP socket, and an opener for URL connections to the given URL.
 */
package com.renvaza.network.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

/**
 * A connection over plain HTTP.
 */
class HttpConnection extends AbstractConnection {

    HttpConnection() {
        super(new ISocketFactory() {
            @Override
            public Socket createSocket(String host, int port) throws SocketCreationFailedException {
                try {
                    return new Socket(host, port);
                } catch (IOException e) {
                    // Wraps the IOException from the host lookup or connect, so callers deal only
                    // with the factory's one checked exception.
                    throw new SocketCreationFailedException(e);
                }
            }
        });
    }

    @Override
    protected HttpURLConnection openUrlConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
