package com.renvaza.network.snmp.snmpOverUDP;

import com.renvaza.common.utils.TransportAddress;
import com.renvaza.network.snmp.PacketBasedConnection;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.TAddress;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * SNMP over UDP: sends each request as a datagram from one local socket and
 * waits for the response datagram. A request that is not answered within the
 * timeout is repeated, with the timeout doubled, until the number of trials is
 * used up.
 * <p>
 * The timeout of a request is given in tenths of a second.
 */
public class DatagramPacketConnection extends PacketBasedConnection {

    /**
     * One connection for the whole program, created on first use under the class lock.
     */
    private static DatagramPacketConnection instance;

    private DatagramSocket socket;

    /**
     * @return the connection all SNMP over UDP requests of this program share
     */
    public static synchronized DatagramPacketConnection getInstance() {
        if (instance == null) {
            instance = new DatagramPacketConnection();
        }
        return instance;
    }

    private DatagramPacketConnection() {
        repeater = new Repeatable();
    }

    @Override
    protected void initConnection(TransportAddress connector) throws SnmpException {
        // The socket is opened once, on the first request, and reused for every target afterwards.
        if (socket == null) {
            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                throw new SnmpException(e, 3);
            }
        }
    }

    @Override
    protected void setTimeout(int timeout, TransportAddress target, int expectedVersion)
            throws SnmpException {
        try {
            // The timeout is in tenths of a second and the socket wants milliseconds: 30 becomes
            // 3000 ms. A timeout of 0 makes receive wait without limit.
            socket.setSoTimeout(timeout * 100);
        } catch (SocketException e) {
            throw new SnmpException(e, 3);
        }
    }

    @Override
    protected DatagramPacket initPacket(byte[] messageBuffer, TransportAddress target) {
        // The target must be a TAddress; any other TransportAddress fails with a
        // ClassCastException.
        return new DatagramPacket(messageBuffer, messageBuffer.length,
                ((TAddress) target).getSocketAddress());
    }

    @Override
    protected void sendIntern(DatagramPacket packet) throws SnmpException {
        try {
            socket.send(packet);
        } catch (IOException e) {
            throw new SnmpException(e, 3);
        }
    }

    @Override
    protected DatagramPacket receiveIntern() throws IOException, RepeatableException {
        // The socket cuts a datagram longer than DATAGRAM_LENGTH to that length.
        DatagramPacket packet = new DatagramPacket(new byte[DATAGRAM_LENGTH], DATAGRAM_LENGTH);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            // A timeout is turned into a RepeatableException so the request is sent again. Any
            // other IOException ends the request.
            throw new RepeatableException();
        }
        // Records the address that actually answered, which can differ from the target.
        lastReceiverAddress = new TAddress(packet.getAddress(), packet.getPort());
        return packet;
    }
}
