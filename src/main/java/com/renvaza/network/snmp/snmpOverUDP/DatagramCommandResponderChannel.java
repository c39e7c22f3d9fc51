package com.renvaza.network.snmp.snmpOverUDP;

import com.renvaza.network.snmp.CommandResponderChannel;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.SNMPCommandResponderModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The command responder channel of an agent for SNMP over UDP: receives the
 * request datagrams on a UDP socket and sends the responses, each to the
 * address its datagram packet names.
 */
public class DatagramCommandResponderChannel extends CommandResponderChannel {

    /** the largest payload of an UDP datagram */
    private static final int MAX_DATAGRAM_LENGTH = 65535;

    private final DatagramSocket socket;

    /**
     * Opens the UDP socket of the channel.
     *
     * @param responderModel the model that answers the requests
     * @param bindAddress the local address to listen on, null for all addresses
     * @param port the local port to listen on, 0 for any free port
     * @throws IOException the socket cannot be opened
     */
    public DatagramCommandResponderChannel(SNMPCommandResponderModel responderModel,
            InetAddress bindAddress, int port) throws IOException {
        super(responderModel);
        // The socket binds here. A port already in use makes the constructor throw, so no channel
        // is left without a socket.
        socket = new DatagramSocket(port, bindAddress);
    }

    /**
     * @return the local port the channel listens on
     */
    public int getSocketPortNo() {
        return socket.getLocalPort();
    }

    @Override
    public void send(MIBMessage messageToSend) throws IOException {
        socket.send(messageToSend.getDatagramPacket());
    }

    @Override
    protected MIBMessage receiveDatagramPacket() throws IOException {
        // A new buffer is used for each receive, so a message handed out earlier is never
        // overwritten by the next datagram.
        DatagramPacket packet = new DatagramPacket(new byte[MAX_DATAGRAM_LENGTH], MAX_DATAGRAM_LENGTH);
        socket.receive(packet);
        // Keeps only the received bytes. A 100-byte datagram yields a 100-byte array, not 65535
        // bytes.
        byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
        // Keeps the sender's socket address in the packet, so a response can be addressed back to
        // it.
        return new MIBMessage(new DatagramPacket(data, data.length, packet.getSocketAddress()),
                MIBMessage.Type.SNMP);
    }

    /**
     * Closes the socket; the thread running the channel ends.
     */
    @Override
    public void destroy() throws IOException {
        // Closing makes a receive blocked on this socket throw a SocketException, which is how the
        // running thread ends.
        socket.close();
    }
}
