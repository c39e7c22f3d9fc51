package com.renvaza.network.snmp.table;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlReply;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Data model which performs reads and writes with XML over HTTP requests.
 */
public class XMLUpdater extends AbstractDataModel {
    /**
     * The {@link Logger} for this class
     */
    protected static final Logger LOGGER = Logger.getLogger("snmp.xmlOverHTTP");

    private final static boolean USE_XML = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh(DefaultMibTable table, Integer retries, Integer timeout) throws InterruptedException,
            SnmpException {
        SNMPAgent agent = table.getAgent();

        try {
            final MIBMessage sendMessage = createRequestMessage(createRequest(table), table.getAgent().getInetSocketAddress());
            final MIBMessage received = agent.performRequest(sendMessage);
            LOGGER.log(Level.FINEST, "Receive message: {0}", new String(received.getData()));
            // The reply is parsed for this one table only. The list is copied into an ArrayList
            // because the list from Arrays.asList cannot grow or shrink.
            new MOPSTransfer(received.getData(), new ArrayList<DefaultMibTable>(Arrays.asList(table))).run();
        } catch (SnmpException ex) {
            // SnmpException is rethrown unchanged so callers still see the declared type. Every
            // other exception, checked or unchecked, leaves as a RuntimeException with the cause
            // attached.
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Creates the XML request
     * 
     * @param table
     *            The table to get all entries from
     * @return The XML request
     * @throws JAXBException
     *             If the XML cannot be created
     * @throws SAXException
     *             If the XML cannot be created
     */
    private byte[] createRequest(DefaultMibTable table) throws JAXBException, SAXException {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        MibXmlRequest.marshall(new PrintStream(outStream), table);
        
        LOGGER.log(Level.FINEST, "Send message: {0}", new String(outStream.toByteArray()));
        return outStream.toByteArray();
    }
    
    /**
     * Creates a {@link MIBMessage} from a given byte array and an
     * {@link InetSocketAddress}
     * @param sendData The byte array containing data for sending
     * @param address The address to send the message to
     * @return The {@link MIBMessage} to send (including both arguments)
     * @throws JAXBException If the message cannot be created
     * @throws SAXException If the message cannot be created
     * @throws JsonProcessingException If the message cannot be created
     * @throws SocketException If the message cannot be created
     */
    private MIBMessage createRequestMessage(byte[] sendData, 
            InetSocketAddress address) 
            throws JAXBException, SAXException, JsonProcessingException, SocketException {
        // Both requests of this class are sent as MOPS messages addressed to the agent's socket
        // address.
        return new MIBMessage(sendData, address, MIBMessage.Type.MOPS);
    }
    
    /**
     * Creates the XML request
     * 
     * @param propertyList
     *            The property list of entries to modify
     * @param valueList
     *            The value list of entries to write
     * @param table
     *            The affected table entry
     * @return The XML request
     * @throws JAXBException
     *             If the XML cannot be created
     * @throws SAXException
     *             If the XML cannot be created
     */
    private byte[] createRequest(List<String> propertyList, List<Object> valueList, DefaultMibTableEntry table)
            throws JAXBException, SAXException {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        MibXmlRequest.marshall(new PrintStream(outStream), propertyList, valueList, table);

        LOGGER.log(Level.FINEST, "Send message: {0}", new String(outStream.toByteArray()));
        return outStream.toByteArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeValue(DefaultMibTableEntry entry, List<String> propertyList, List<Object> valueList,
            Integer retries, Integer timeout) throws TimeoutPduException, ErrorPduException, SnmpException,
            InterruptedException {
        // A write goes to the agent of the table that owns the entry.
        SNMPAgent agent = entry.getMibTable().getAgent();

        try {
            final MIBMessage sendMessage = createRequestMessage(
                    createRequest(propertyList, valueList, entry), 
                    agent.getInetSocketAddress());
            final MIBMessage received = agent.performRequest(sendMessage);
            LOGGER.log(Level.FINEST, "Receive message: {0}", new String(received.getData()));

            // The parsed reply is discarded. Only a parse failure has an effect, and it surfaces
            // as the RuntimeException below.
            MibXmlReply.unmarshall(new ByteArrayInputStream(received.getData()));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
