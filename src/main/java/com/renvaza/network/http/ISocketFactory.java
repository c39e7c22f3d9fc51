package com.renvaza.network.http;

import java.net.Socket;

/**
 * Creates the sockets of a HTTP connection.
 */
public interface ISocketFactory {

    /**
     * Creates a socket connected to the given host and port.
     *
     * @param host the host name or address
     * @param port the port
     * @return the connected socket
     * @throws SocketCreationFailedException the socket cannot be created or connected
     */
    Socket createSocket(String host, int port) throws SocketCreationFailedException;
}
