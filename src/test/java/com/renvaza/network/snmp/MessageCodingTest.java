/*
 * Encodes SNMP messages to BER and compares them byte by byte with hand-worked hex strings. The
 * same bytes are then parsed back, as an agent receiving them would. A v2c get is built, read and
 * turned into its response in place, and a v1 trap makes the same round trip. Truncated or garbled
 * input must raise BERException. Separate tests parse and build HTTP messages, including several
 * requests read in turn from one kept-open stream.
 */
package com.renvaza.network.snmp;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.network.http.HTTPMessage;
import com.renvaza.network.http.HTTPMessage.StatusCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * BER coding of community based messages (RFC 1157, RFC 3416), checked
 * against encodings worked out by hand, and the HTTP messages that carry MIB messages over HTTP.
 */
class MessageCodingTest {

    private static final Oid SYS_DESCR = new Oid("1.3.6.1.2.1.1.1.0");
    private static final Oid SYS_OBJECT_ID = new Oid("1.3.6.1.2.1.1.2.0");
    private static final Oid SYS_UP_TIME = new Oid("1.3.6.1.2.1.1.3.0");
    /** a wrong instance of the scalar sysContact: the agent answers noSuchInstance */
    private static final Oid SYS_CONTACT_1 = new Oid("1.3.6.1.2.1.1.4.1");

    /**
     * 30 51 is the message SEQUENCE of 81 bytes, 02 01 01 the version 1 that means v2c, and 04 06
     * the community "public". After the a0 GetRequest tag, 02 02 ff 38 is request id -200 (0xff38
     * − 0x10000). Then come error status 0, error index 0, and four varbinds of OID plus NULL,
     * with 2b coding the leading 1.3 as 40 × 1 + 3.
     */
    private static final String GET_REQUEST = "30 51 02 01 01 04 06 70 75 62 6c 69 63"
            + " a0 44 02 02 ff 38 02 01 00 02 01 00 30 38"
            + " 30 0c 06 08 2b 06 01 02 01 01 01 00 05 00"
            + " 30 0c 06 08 2b 06 01 02 01 01 02 00 05 00"
            + " 30 0c 06 08 2b 06 01 02 01 01 03 00 05 00"
            + " 30 0c 06 08 2b 06 01 02 01 01 04 01 05 00";

    /**
     * a2 tags a GetResponse; the OID 248 is coded as 81 78 because 248 = 1 × 128 + 120; the last
     * varbind's 81 00 is the empty context tag for noSuchInstance.
     */
    private static final String GET_RESPONSE = "30 69 02 01 01 04 06 70 75 62 6c 69 63"
            + " a2 5c 02 02 ff 38 02 01 00 02 01 00 30 50"
            // OCTET STRING "m1000geL3P"
            + " 30 16 06 08 2b 06 01 02 01 01 01 00 04 0a 6d 31 30 30 30 67 65 4c 33 50"
            // OBJECT IDENTIFIER 1.3.6.1.4.1.248.14.1: 248 takes two octets
            + " 30 15 06 08 2b 06 01 02 01 01 02 00 06 09 2b 06 01 04 01 81 78 0e 01"
            // TimeTicks 3000000000 (0xb2d05e00): a leading zero keeps it unsigned
            + " 30 11 06 08 2b 06 01 02 01 01 03 00 43 05 00 b2 d0 5e 00"
            // noSuchInstance
            + " 30 0c 06 08 2b 06 01 02 01 01 04 01 81 00";

    /**
     * Gives lower-case hex octets separated by spaces, the form of the expected strings.
     */
    private static String hex(byte[] b) {
        return new OctetString(b).toHexString();
    }

    @Test
    void v2cGetRequestAndItsResponseAreCodedAsBer() throws SnmpException {
        NonTrapPDU get = new NonTrapPDU(PDU.GET_REQUEST);
        get.setRequestId(-200);
        for (Oid oid : new Oid[] { SYS_DESCR, SYS_OBJECT_ID, SYS_UP_TIME, SYS_CONTACT_1 }) {
            get.addVarBind(oid);
        }
        MessageV2c request = new MessageV2c(get);
        request.setCommunity("public");
        byte[] requestBytes = request.toCodedByteBuffer();
        assertEquals(GET_REQUEST, hex(requestBytes));

        // the agent reads the request and answers on it
        assertEquals(Message.VERSION2C, Message.getVersion(requestBytes, requestBytes.length));
        // The parser picks the class by version; the cast to MessageV1 succeeds on the MessageV2c
        // it returns.
        MessageV1 received = (MessageV1) Message.parseCodedData(requestBytes, requestBytes.length);
        assertSame(MessageV2c.class, received.getClass());
        assertEquals("public", received.getCommunity().toString());
        NonTrapPDU pdu = received.getNonTrapPDU();
        assertEquals(PDU.GET_REQUEST, pdu.getType());
        assertEquals(-200, pdu.getRequestId());
        List<VarBind> asked = pdu.getVarBindList();
        assertEquals(SYS_CONTACT_1, asked.get(3).getOid());
        // The received message is changed in place and re-encoded, so the response keeps its
        // community and request id -200.
        pdu.setType(PDU.GET_RESPONSE);
        asked.get(0).setValue(OctetString.valueOf("m1000geL3P"));
        asked.get(1).setValue(new Oid("1.3.6.1.4.1.248.14.1"));
        // 3000000000 exceeds the int range, hence the long; BER adds a 00 octet so the top bit of
        // b2 is not read as a sign.
        asked.get(2).setValue(new TimeTicks(3000000000L));
        asked.get(3).setValue(VarBind.NO_SUCH_INSTANCE);
        byte[] responseBytes = received.toCodedByteBuffer();
        assertEquals(GET_RESPONSE, hex(responseBytes));

        NonTrapPDU response = Message.parseCodedData(responseBytes, responseBytes.length).getNonTrapPDU();
        assertEquals(PDU.GET_RESPONSE, response.getType());
        assertEquals(-200, response.getRequestId());
        List<VarBind> values = response.getVarBindList();
        assertEquals(OctetString.valueOf("m1000geL3P"), values.get(0).getValue());
        assertEquals(new Oid("1.3.6.1.4.1.248.14.1"), values.get(1).getValue());
        assertEquals(new TimeTicks(3000000000L), values.get(2).getValue());
        assertEquals(SYS_CONTACT_1, values.get(3).getOid());
        assertTrue(values.get(3).isNoSuchInstance());
    }

    @Test
    void v1TrapIsCodedInTheTrapPduFormat() throws Exception {
        // a linkDown trap as the demo agent sends its traps: SNMPv1, community "trap"
        TrapPDU trap = new TrapPDU();
        // Generic trap 2 is linkDown in SNMPv1.
        trap.setGeneric(2);
        trap.setEnterprise(new Oid("1.3.6.1.6.3.1.1.5"));
        trap.setSenderAddress(InetAddress.getByName("127.0.0.1"));
        trap.setTimeStamp(new TimeTicks(4711));
        byte[] bytes = new MessageV1(trap, "trap").toCodedByteBuffer();
        assertEquals("30 27 02 01 00 04 04 74 72 61 70 a4 1c"
                + " 06 08 2b 06 01 06 03 01 01 05 40 04 7f 00 00 01"
                + " 02 01 02 02 01 00 43 02 12 67 30 00", hex(bytes));

        Message received = Message.parseCodedData(bytes, bytes.length);
        assertSame(MessageV1.class, received.getClass());
        TrapPDU back = received.getTrapPDU();
        assertEquals(new Oid("1.3.6.1.6.3.1.1.5"), back.getEnterprise());
        assertEquals("127.0.0.1", back.getSenderAddress().getHostAddress());
        assertEquals(2, back.getGeneric());
        assertEquals(new TimeTicks(4711), back.getTimeStamp());
    }

    @Test
    void truncatedOrGarbledMessagesAreRejectedWithBerException() {
        byte[] bytes = OctetString.create(GET_REQUEST).getBytes();
        // Passing one byte less than the message makes the outer length claim more than is there.
        assertThrows(BERException.class, () -> Message.parseCodedData(bytes, bytes.length - 1));

        bytes[0] = 0x31; // SET instead of SEQUENCE
        assertThrows(BERException.class, () -> Message.parseCodedData(bytes, bytes.length));
    }

    @Test
    void httpResponseIsParsedByItsStatusCodeAndBuiltWithItsReasonPhrase() throws IOException {
        // Parses a response from a stream; only the code 303 decides the status.
        HTTPMessage seeOther = new HTTPMessage(
                new ByteArrayInputStream("HTTP/1.1 303 See Other\r\nContent-Length: 6\r\n\r\nsee /x".getBytes(US_ASCII)));
        assertEquals(StatusCode.ST_REDIRECT_SEE_OTHER, seeOther.getStatusCode());

        // a status without a phrase of its own has an empty phrase, a phrase given replaces that of the status
        assertEquals("HTTP/1.1 503 \r\nContent-Length: 0\r\n\r\n", new String(
                HTTPMessage.buildResponseMessage(StatusCode.ST_SERV_ERR_SERVICE_UNAVAILABLE).getCompleteMsg(), US_ASCII));
        assertEquals("HTTP/1.1 200 Done\r\nContent-Length: 0\r\n\r\n", new String(
                HTTPMessage.buildResponseMessage(StatusCode.ST_SUCCESS_OK, "Done").getCompleteMsg(), US_ASCII));
    }

    @Test
    void requestsOnAKeptOpenConnectionAreReadOneByOneByTheirContentLength() throws IOException {
        // the header names are not case-sensitive; a request without Content-Length has no content
        InputStream connection = new ByteArrayInputStream(("POST /x HTTP/1.1\r\ncontent-length: 3\r\n\r\nabc"
                + "POST /y HTTP/1.1\r\nHost: a\r\n\r\n"
                + "GET /z HTTP/1.1\r\n\r\n").getBytes(US_ASCII));
        // Each constructor consumes exactly one message from the shared stream; the first reads 3
        // content bytes because of the lower-case content-length.
        HTTPMessage first = new HTTPMessage(connection);
        assertEquals("abc", new String(first.getContent(), US_ASCII));
        // Reading starts right after "abc", so the second request begins at its request line.
        HTTPMessage second = new HTTPMessage(connection);
        assertEquals("/y", second.getRequestURI());
        assertEquals(0, second.getContent().length);
        HTTPMessage third = new HTTPMessage(connection);
        assertEquals(HTTPMessage.Method.GET, third.getMethod());
        assertEquals("/z", third.getRequestURI());
    }
}
