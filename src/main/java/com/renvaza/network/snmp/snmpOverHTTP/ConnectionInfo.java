/*
 * Holds the login details of a device connection for SNMP over HTTP. It is filled either directly
 * through the first constructor or by parsing a Login XML document through LoginParser. The two
 * build methods turn username and security level back into Login XML with JAXB, and the request
 * variant also adds a fixed role. Equality and hashing use only username, role and security level,
 * so the role list and the access and password flags do not affect them.
 */
package com.renvaza.network.snmp.snmpOverHTTP;

import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB.SnmpSecurityLevel;
import com.renvaza.network.snmp.snmpOverHTTP.connection.LoginParser;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Access;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Device;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Login;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.ObjectFactory;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.PwdChange;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Role;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Roles;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Security;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Type;
import com.renvaza.network.snmp.snmpOverHTTP.connection.generated.Username;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.xml.sax.SAXException;

public class ConnectionInfo {

    private String username;
    private static final String BODY_TAGNAME = "BODY";
    private Integer role;
    /**
     * Filled only by parse; getRoles hands out this same list, so callers that change it change
     * this object's roles.
     */
    private final List<String> roles = new ArrayList<String>();
    private SnmpSecurityLevel secLevel;
    /**
     * Stays true unless a parsed Access element contains a Denied element.
     */
    private boolean accessAllowed = true;
    private boolean passwordChange = false;
    private boolean passwordChangeSuccessful = false;

    /**
     * Inits Device-Connection-Info with username and role id.
     *
     * @param username Username used for connection
     * @param role SNMPFW Role ID
     * @param secLevel Security Level
     */
    public ConnectionInfo(String username, Integer role, SnmpSecurityLevel secLevel) {
        this.username = username;
        this.role = role;
        this.secLevel = secLevel;
    }

    /**
     * Parses connection info from device xml config
     *
     * @param content Device xml config, optionally wrapped in a BODY tag.
     * @throws java.io.IOException
     * @throws org.xml.sax.SAXException
     */
    public ConnectionInfo(String content) throws SAXException, IOException {
        Logger.getLogger("SNMP-CONNECTION").log(Level.FINE, "Content: {0}", content);
        Logger.getLogger("SNMP-CONNECTION").log(Level.FINE, "Content: {0}", content);
        // Any BODY wrapper is stripped first so that LoginParser receives only the Login document.
        parse(getContentInsideBodyTag(content));
    }

    /**
     * Without "<BODY>" the whole input is returned unchanged; otherwise the text between the first
     * "<BODY>" and the first "</BODY>" is returned, e.g. "<BODY><Login/></BODY>" gives "<Login/>".
     */
    private String getContentInsideBodyTag(String content) {
        int openBodyTagIndex = content.indexOf(getOpenTag(BODY_TAGNAME));
        return (openBodyTagIndex == -1) ? content : content.substring(content.indexOf(getOpenTag(BODY_TAGNAME)) + getOpenTag(BODY_TAGNAME).length(), content.indexOf(getCloseTag(BODY_TAGNAME)));
    }

    private static String getOpenTag(String tagName) {
        return "<" + tagName + ">";
    }

    private static String getCloseTag(String tagName) {
        return "</" + tagName + ">";
    }

    /**
     * Marshals a Login with a fixed device type, the stored username and the security level's
     * value; a null secLevel fails in getValue and, like any other error here, surfaces as a
     * RuntimeException.
     */
    public String buildConnectInfo() {

        try {
            ObjectFactory o = new ObjectFactory();
            Login login = o.createLogin();

            Device device = o.createDevice();
            Type type = o.createType();
            type.setValue("testDevice");
            device.setType(type);
            login.setDevice(device);

            Access access = o.createAccess();
            Username userName = o.createUsername();
            userName.setValue(this.username);
            access.setUsername(userName);

            Security security = o.createSecurity();
            security.setValue(this.secLevel.getValue());
            access.setSecurity(security);

            login.setAccess(access);

            // A new JAXBContext is created on every call, bound only to the Login class.
            JAXBContext jc = JAXBContext.newInstance(Login.class);
            Marshaller marshaller = jc.createMarshaller();
            StringWriter stringWriter = new StringWriter();
            marshaller.marshal(login, stringWriter);
            return stringWriter.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Produces the same Login XML as buildConnectInfo, plus a Roles element holding the single
     * role "Administrator".
     */
    public String buildConnectInfoRequest() {

        try {
            ObjectFactory o = new ObjectFactory();
            Login login = o.createLogin();

            Device device = o.createDevice();
            Type type = o.createType();
            type.setValue("testDevice");
            device.setType(type);
            login.setDevice(device);

            Access access = o.createAccess();
            Username userName = o.createUsername();
            userName.setValue(this.username);
            access.setUsername(userName);

            Security security = o.createSecurity();
            security.setValue(this.secLevel.getValue());
            access.setSecurity(security);

            login.setAccess(access);

            Roles tempRoles = o.createRoles();
            Role tempRole = o.createRole();
            tempRole.setValue("Administrator");
            tempRoles.getRole().add(tempRole);

            access.setRoles(tempRoles);

            JAXBContext jc = JAXBContext.newInstance(Login.class);
            Marshaller marshaller = jc.createMarshaller();
            StringWriter stringWriter = new StringWriter();
            marshaller.marshal(login, stringWriter);
            return stringWriter.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * An Access element marks a login answer whose fields overwrite this object's state; without
     * one, the document is read as a password change answer and only the success flag is set.
     */
    private void parse(String content) throws IOException, SAXException {
        try {
            Login l = LoginParser.parse(new ByteArrayInputStream(content.getBytes()));
            Access a = l.getAccess();
            if (a != null) {
                // Access is allowed exactly when no Denied element is present.
                this.accessAllowed = a.getDenied() == null;
                this.username = (a.getUsername() != null) ? a.getUsername().getValue() : null;
                this.secLevel = (a.getSecurity() != null) ? SnmpSecurityLevel.fromValue(a.getSecurity().getValue()) : null;
                // Role names are appended in document order; since parse runs only from the
                // constructor, the list starts empty.
                if (a.getRoles() != null) {
                    for (Role r : a.getRoles().getRole()) {
                        this.roles.add(r.getValue());
                    }
                }
                // The role text must be a decimal integer, e.g. "3" gives 3; non-numeric text
                // throws NumberFormatException, which ends in the RuntimeException branch below.
                this.role = (a.getRole() != null) ? Integer.parseInt(a.getRole().getValue()) : null;
                // The Boolean is checked for null before unboxing, so an absent flag leaves
                // passwordChange false.
                if (a.isPasswordChange() != null) {
                    this.passwordChange = a.isPasswordChange();
                }
            } else {
                PwdChange pwdChange = l.getPwdChange();
                // Success is signalled only by the presence of a Success element, not by its
                // content.
                this.passwordChangeSuccessful = (pwdChange.getSuccess() != null);
            }

        } catch (JAXBException | NumberFormatException ex) {
            if (ex.getCause() instanceof IOException) {
                throw new IOException(ex.getCause());
            } else if (ex.getCause() instanceof SAXException) {
                throw new SAXException(ex);
            } else {
                throw new RuntimeException(ex);
            }
        }
    }

    public String getUsername() {
        return username;
    }

    public Integer getRole() {
        return role;
    }

    public List<String> getRoles() {
        return roles;
    }

    public SnmpSecurityLevel getSecLevel() {
        return secLevel;
    }

    public boolean isAccessAllowed() {
        return accessAllowed;
    }

    public boolean passwordChangeNeeded() {
        return passwordChange;
    }

    public boolean isPasswordChangeSuccessful() {
        return passwordChangeSuccessful;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, each null counted as 0, so objects that compare
        // equal also hash equal.
        int hash = 7;
        hash = 13 * hash + (this.username != null ? this.username.hashCode() : 0);
        hash = 13 * hash + (this.role != null ? this.role.hashCode() : 0);
        hash = 13 * hash + (this.secLevel != null ? this.secLevel.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object compareObject) {
        // The instanceof test also returns false for null.
        if (!(compareObject instanceof ConnectionInfo)) {
            return false;
        } else {
            ConnectionInfo compare = (ConnectionInfo) compareObject;
            return Objects.equals(this.username, compare.username) && Objects.equals(this.role, compare.role) && Objects.equals(this.secLevel, compare.secLevel);
        }
    }
}
