package com.renvaza.network.snmp.snmpOverHTTP.connection;

import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Login;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

/**
 * Reads the login reply of an agent.
 */
public class LoginParser {

    /**
     * Not instantiable; use the static parse method.
     */
    private LoginParser() {
    }

    /**
     * Parses a login reply.
     *
     * @param in the XML document of the reply, its root element is <code>login</code>
     * @return the parsed reply
     * @throws JAXBException the document cannot be read or is not a login reply;
     *          its cause is the IOException or SAXException that stopped the parser
     */
    public static Login parse(InputStream in) throws JAXBException {
        Object reply = JAXBContext.newInstance(Login.class).createUnmarshaller().unmarshal(in);
        // Turns any root other than login into an UnmarshalException, so callers see only
        // JAXBException and never a ClassCastException.
        if (!(reply instanceof Login)) {
            throw new UnmarshalException("Not a login reply: " + reply.getClass().getSimpleName());
        }
        return (Login) reply;
    }
}
