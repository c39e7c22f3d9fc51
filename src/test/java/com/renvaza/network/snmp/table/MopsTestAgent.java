package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlReply;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * An agent of MOPS (XML over HTTP) whose tables read and write through {@link XMLUpdater}, answered in-process
 * as the demo agent's <code>TableDaemon.performRequest</code> answers them over HTTP: the request is read by
 * {@link MibXmlRequest#unmarshall} and answered by {@link MibXmlReply#processAndMarshall} from the device data.
 */
public class MopsTestAgent extends SNMPAgent {

    /** The device data: the tables the replies are built from */
    public final List<DefaultMibTable> data = new ArrayList<>();

    /** The requests received, as text */
    public final List<String> requests = new ArrayList<>();

    public MopsTestAgent() {
        super(null, false);
        setInetAddress(InetAddress.getLoopbackAddress());
    }

    /**
     * Adds a table to the device data.
     *
     * @param rows each row: its index (text of an OID, "0" for the scalars), then the values of the attributes,
     *             null for a value the device does not have
     * @return the table
     */
    public DefaultMibTable addData(String[] attributes, Object[]... rows) {
        DefaultMibTable table = new DefaultMibTable(attributes);
        for (Object[] row : rows) {
            // The index text becomes the row's OID. "0" gives the scalar row.
            MibTableEntry entry = table.createEntry(new Oid((String) row[0]));
            table.addEntry(entry);
            // Values start at row[1], and row[i] belongs to attributes[i - 1]. For example, { "1",
            // descr, 1500 } with { "ifDescr", "ifMtu" } sets both.
            for (int i = 1; i < row.length; i++) {
                // A null leaves the attribute unset instead of set to null, so no value is
                // answered for it.
                if (row[i] != null) {
                    entry.setValue(attributes[i - 1], row[i]);
                }
            }
        }
        this.data.add(table);
        return table;
    }

    @Override
    public MIBMessage performRequest(MIBMessage msg) throws IOException {
        // The request is recorded before it is answered, so tests can read every request in order,
        // including ones whose answer failed.
        this.requests.add(new String(msg.getData(), StandardCharsets.UTF_8));
        return new MIBMessage(answer(msg.getData()), MIBMessage.Type.MOPS, false);
    }

    /** Answers a request from the device data */
    protected byte[] answer(byte[] request) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MibXmlReply.processAndMarshall(new PrintStream(out),
                    MibXmlRequest.unmarshall(new ByteArrayInputStream(request)), this.data);
            return out.toByteArray();
        } catch (JAXBException | SAXException ex) {
            // Parse and marshal failures become IOException, the only checked exception
            // performRequest declares.
            throw new IOException(ex);
        }
    }
}
