/*
 * Wraps an SNMP response that came back with an error status into an exception and renders it as
 * text. The constructors copy the error status and index out of the PDU. They may also add an
 * extended error OID and a list of parameter strings read from the agent. The message methods
 * build the text on demand: the plain message uses built-in key words, while the localized one
 * first tries to load a resource bundle so those words can be translated, and both end in the same
 * formatting routine.
 */
package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;

import java.util.Enumeration;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class ErrorPduException extends SnmpException {

    private int errorCode;

    private int errorIndex;

    /**
     * Extra error identifier taken from the agent's return-code table; it stays null when only the
     * PDU is given, and the message then leaves it out.
     */
    private Oid extendErrorObjectIdentity;

    private NonTrapPDU pdu;

    private List<String> parameterList;

    /**
     * Status and index are copied once here, so later changes to the PDU do not alter getErrorCode
     * or getErrorIndex, while the variable list in the message is read from the PDU each time.
     */
    public ErrorPduException(NonTrapPDU pdu) {
        this.pdu = pdu;
        this.errorCode = pdu.getErrorStatus();
        this.errorIndex = pdu.getErrorIndex();
    }

    public ErrorPduException(NonTrapPDU pdu, Oid extendErrorObjectIdentity) {
        this(pdu);
        this.extendErrorObjectIdentity = extendErrorObjectIdentity;
    }

    public ErrorPduException(NonTrapPDU pdu,
                             Oid extendErrorObjectIdentity,
                             List<String> parameterList) {
        this(pdu, extendErrorObjectIdentity);
        this.parameterList = parameterList;
    }

    public List<String> getParameterList() {
        return this.parameterList;
    }

    /**
     * @return the extendErrorObjectIdentity
     */
    public Oid getExtendErrorObjectIdentity() {
        return this.extendErrorObjectIdentity;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * @return the errorIndex
     */
    public int getErrorIndex() {
        return this.errorIndex;
    }

    /**
     * @return the pdu
     */
    public NonTrapPDU getPDU() {
        return this.pdu;
    }

    @Override
    public String getMessage() {
        // Passing no bundle keeps the untranslated key words ERRORCODE, ERRORINDEX and VARIABLES
        // in the text.
        return getMessage(null);
    }
    
    @Override
    public String getLocalizedMessage() {
        
        String basename = "com.renvaza.network.snmp.Texte";
        
        ResourceBundle bundle;
        // Any failure to load the bundle, not only a missing one, falls back to a null bundle and
        // so to the untranslated words.
        try {
            bundle = ResourceBundle.getBundle(basename, 
                    JPanel.getDefaultLocale());
        } catch (Exception e) {
            bundle = null;
        }
        
        return getMessage(bundle);
    }

    /**
     * 
     * @return <code>String</code>
     */
    public String getMessage(ResourceBundle bundle) {

        String eroroCodeString = "ERRORCODE";
        
        String errorIndexString = "ERRORINDEX";
        
        String variables = "VARIABLES"; 
        
        
        if (bundle != null) {
            
            // The keys are looked up in order; if one is missing, those already found stay
            // translated and the rest keep their key text.
            try {
                eroroCodeString = bundle.getString(eroroCodeString);
                errorIndexString = bundle.getString(errorIndexString);
                variables = bundle.getString(variables); 
            } catch (MissingResourceException e) { 
            }
        }
        
        String ret = "Error-Pdu: ";

        // A non-empty message from the superclass replaces everything built below, including the
        // variable list.
        if ((super.getMessage() != null) && (super.getMessage().length() > 0)) {
            return super.getMessage();
        }

        // With no bundle and error index 2 this yields "Error-Pdu: ERRORCODE: " followed by the
        // status text, then " ERRORINDEX: 2".
        ret += eroroCodeString;
        ret += ": ";
        ret += NonTrapPDU.getErrorStatusText(getErrorCode());
        ret += " ";
        
        ret += errorIndexString;
        ret += ": ";
        ret += getErrorIndex();

        if (this.extendErrorObjectIdentity != null) {
            ret += ", Extended ErrorObjectIdentity: " + extendErrorObjectIdentity;
        }

        // Each variable binding adds one line "oid/value"; a null value leaves just "oid/".
        if (this.pdu != null) {
            ret += "\n";
            ret += variables + ": Oid/Value\n";

            Enumeration e = this.pdu.getVarBindList().elements();
            while (e.hasMoreElements()) {
                VarBind val = (VarBind) e.nextElement();

                ret += val.getOid() + "/";
                if (val.getValue() != null) {
                    ret += val.getValue().toString();
                }
                ret += "\n";
            }
        }

        return ret;
    }
}
