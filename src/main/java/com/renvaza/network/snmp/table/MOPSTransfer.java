package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlReply;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Attribute;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorSeverity;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorTag;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibResponse;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcErrorType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcReplyType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcResponseType;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Reads a MOPS reply to a get-config request (an <code>rpc-reply</code> as {@link MibXmlReply} builds it) into the
 * entries of tables: the reverse of {@link MibXmlReply}.
 * <p>
 * A <code>Table</code> of the reply fills the table of that name (the name of the table or of its entry node):
 * each <code>Entry</code> is the row whose index is built from the values of the index attributes of the table,
 * its other attributes are set into the row. A <code>Scalar</code> fills the scalar entry (index 0) of the table of
 * its name. The values are read in the format the attribute names (<code>useDisplayHint</code>), as MibXmlReply
 * writes them. As with a read by SNMP, rows of a table that the reply does not contain are removed, and values that
 * cannot be converted or do not fit the attribute are ignored. When done, the tables are ready and their
 * {@link InitListener}s are notified.
 * <p>
 * An <code>rpc-error</code> of severity error fails the transfer with an {@link SnmpException}, unless it concerns a
 * single value (the error tags <code>data-missing</code>, <code>unknown-attribute</code> and
 * <code>bad-attribute</code>, with which the agent reports a value it does not have): such a value stays unset, as
 * an SNMP read skips a value the agent does not have.
 */
public class MOPSTransfer {

    private static final Logger LOGGER = Logger.getLogger(MOPSTransfer.class.getName());

    /** The index of the entry of a scalar table */
    private static final Oid SCALAR_INDEX = new Oid(0);

    private final byte[] reply;

    private final List<DefaultMibTable> tables;

    /**
     * @param reply  the MOPS reply (XML)
     * @param tables the tables to fill
     */
    public MOPSTransfer(byte[] reply, List<DefaultMibTable> tables) {
        this.reply = reply;
        this.tables = tables;
    }

    /**
     * Reads the reply into the tables.
     *
     * @throws JAXBException if the reply cannot be read
     * @throws SAXException  if the reply is not valid against the MOPS schema
     * @throws SnmpException if the reply reports an error (see the class description)
     */
    public void run() throws JAXBException, SAXException, SnmpException {
        // Set only after every table is filled. The finally block uses it so each table returns to
        // IDLE and its listeners get exactly one of ok or failed, even when unmarshalling or
        // checkErrors throws.
        boolean ok = false;
        try {
            RpcReplyType rpcReply = MibXmlReply.unmarshall(new ByteArrayInputStream(this.reply)).getValue();
            // Errors are checked before any table is touched, so a reply with a fatal error leaves
            // the rows of all tables unchanged.
            checkErrors(rpcReply);
            for (DefaultMibTable table : this.tables) {
                transfer(rpcReply, table);
            }
            ok = true;
        } finally {
            for (DefaultMibTable table : this.tables) {
                table.setState(DefaultMibTable.IDLE);
                if (ok) {
                    table.fireInitOk(new InitEvent(table));
                } else {
                    table.fireInitFailed(new InitEvent(table));
                }
            }
        }
    }

    /**
     * Joins every fatal error into one exception and only logs warnings and value errors at FINE.
     * For example, two fatal errors give "MOPS error: <text1>; <text2>".
     */
    private static void checkErrors(RpcReplyType rpcReply) throws SnmpException {
        StringBuilder text = new StringBuilder();
        for (RpcErrorType error : rpcReply.getRpcError()) {
            if (error.getErrorSeverity() != ErrorSeverity.ERROR || isValueError(error.getErrorTag())) {
                LOGGER.log(Level.FINE, "MOPS reply: {0}", getText(error));
                continue;
            }
            // The separator goes only between texts, never before the first.
            text.append(text.length() == 0 ? "" : "; ").append(getText(error));
        }
        if (text.length() > 0) {
            throw new SnmpException("MOPS error: " + text);
        }
    }

    private static boolean isValueError(ErrorTag tag) {
        return tag == ErrorTag.DATA_MISSING || tag == ErrorTag.UNKNOWN_ATTRIBUTE || tag == ErrorTag.BAD_ATTRIBUTE;
    }

    private static String getText(RpcErrorType error) {
        StringBuilder sb = new StringBuilder();
        // A missing tag or type is written as "null" instead of failing, so an incomplete error
        // still yields a message.
        sb.append(error.getErrorTag() == null ? null : error.getErrorTag().value());
        sb.append(" (").append(error.getErrorType() == null ? null : error.getErrorType().value()).append(")");
        if (error.getErrorPath() != null && !error.getErrorPath().isEmpty()) {
            sb.append(" at ").append(error.getErrorPath());
        }
        if (error.getErrorMessage() != null) {
            sb.append(": ").append(error.getErrorMessage());
        }
        return sb.toString();
    }

    private static void transfer(RpcReplyType rpcReply, DefaultMibTable table) {
        // The whole pass holds the table lock, so code that syncs on the same lock sees either the
        // old rows or the new ones, never a mix.
        synchronized (table.getTableLock()) {
            // Every current row starts as a candidate for removal. Each row the reply contains is
            // taken out, and the rows left over are removed at the end, as an SNMP read does.
            Set<MibTableEntry> entriesToDelete = new HashSet<MibTableEntry>(table.tableEntries);
            for (JAXBElement<? extends RpcResponseType> response : rpcReply.getRpcResponse()) {
                // Responses of other types, or without MIB data, add nothing and keep no row
                // alive.
                if (!(response.getValue() instanceof MibResponse)
                        || ((MibResponse) response.getValue()).getMIBData() == null) {
                    continue;
                }
                for (MibResponse.MIBData.MIB mib : ((MibResponse) response.getValue()).getMIBData().getMIB()) {
                    for (Object node : mib.getScalarOrTableOrNode()) {
                        if (node instanceof MibResponse.MIBData.MIB.Table
                                && isNodeOf(table, ((MibResponse.MIBData.MIB.Table) node).getName())) {
                            for (MibResponse.MIBData.MIB.Table.Entry entry
                                    : ((MibResponse.MIBData.MIB.Table) node).getEntry()) {
                                Oid index = getIndex(table, entry.getAttribute());
                                // An entry whose index cannot be built marks no row as present, so
                                // an existing row with that index is removed.
                                if (index != null) {
                                    entriesToDelete.remove(transfer(table, index, entry.getAttribute()));
                                }
                            }
                        } else if (node instanceof MibResponse.MIBData.MIB.Scalar
                                && isNodeOf(table, ((MibResponse.MIBData.MIB.Scalar) node).getName())
                                && !((MibResponse.MIBData.MIB.Scalar) node).getAttribute().isEmpty()) {
                            // Reached only for a scalar with at least one attribute. An empty
                            // scalar leaves the scalar row marked for removal.
                            entriesToDelete.remove(transfer(table, SCALAR_INDEX,
                                    ((MibResponse.MIBData.MIB.Scalar) node).getAttribute()));
                        }
                    }
                }
            }
            for (MibTableEntry entry : entriesToDelete) {
                table.removeEntry(entry);
            }
        }
    }

    /**
     * Matches either the table's own name or the name of its entry node. A null name never
     * matches.
     */
    private static boolean isNodeOf(DefaultMibTable table, String name) {
        return name != null && (name.equals(table.getName())
                || (table.getParentAttribute() != null && name.equals(table.getParentAttribute().getName())));
    }

    /**
     * Builds the index of a row from the values of the index attributes of the table.
     *
     * @return the index, null if the row lacks an index value
     */
    private static Oid getIndex(DefaultMibTable table, List<Attribute> attributes) {
        // The values are kept in the order of the index attributes, as the index is built from
        // them in that order. Two index attributes give a two-element indexValues.
        DefaultMibTable.IndexAttribute[] indexAttributes = table.getIndexAttributesArray();
        Object[] indexValues = new Object[indexAttributes.length];
        for (int i = 0; i < indexAttributes.length; i++) {
            Attribute attribute = getAttribute(attributes, indexAttributes[i].getName());
            if (attribute == null || attribute.getContent() == null) {
                LOGGER.log(Level.FINE, "MOPS reply: entry of {0} without value of index {1}",
                        new Object[]{table.getName(), indexAttributes[i].getName()});
                return null;
            }
            try {
                indexValues[i] = convert(indexAttributes[i].getAttribute(), attribute);
            } catch (NotConvertableException ex) {
                LOGGER.log(Level.FINE, "MOPS reply: invalid value of index " + indexAttributes[i].getName(), ex);
                return null;
            }
        }
        return DefaultMibTableEntry.initIndexFromIndexValues(
                Arrays.<ObjectType.IndexElement>asList(indexAttributes), indexValues);
    }

    /**
     * The first attribute with the name wins; later duplicates are ignored.
     */
    private static Attribute getAttribute(List<Attribute> attributes, String name) {
        for (Attribute attribute : attributes) {
            if (name.equals(attribute.getName())) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Sets the values of the attributes into the row of the table with the given index, a new row if the table has
     * none with that index.
     *
     * @return the row
     */
    private static MibTableEntry transfer(DefaultMibTable table, Oid index, List<Attribute> attributes) {
        // The row is created if missing, so an entry holding only index values still creates the
        // row and keeps it.
        DefaultMibTableEntry entry = table.getOrCreateEntry0(index);
        for (Attribute attribute : attributes) {
            // Index attributes are already part of the row's index. An attribute without content
            // leaves the previous value in place.
            if (attribute.getContent() == null || table.isIndexAttribute(attribute.getName())) {
                continue;
            }
            int pos;
            try {
                pos = table.getIndexForAttributeName(attribute.getName());
            } catch (AttributeNotDefinedException ex) {
                continue; // not an attribute of this table
            }
            // values that cannot be converted or do not fit the entry are ignored
            try {
                entry.setAttributeValue(pos, convert(table.getAttributes()[pos], attribute));
            } catch (NotConvertableException ex) {
                LOGGER.log(Level.FINE, "MOPS reply: value of " + attribute.getName() + " ignored", ex);
            } catch (IllegalArgumentException ex) {
                LOGGER.log(Level.FINE, "MOPS reply: value of " + attribute.getName() + " ignored", ex);
            }
        }
        return entry;
    }

    private static Object convert(ObjectType objectType, Attribute attribute) throws NotConvertableException {
        // Only an explicit true selects the display-hint format. A false or absent useDisplayHint
        // reads the value as ASN.1.
        return objectType.getSyntax().convertString2ASN1Object(attribute.getContent(),
                Boolean.TRUE.equals(attribute.isUseDisplayHint())
                        ? Syntax.Format.displayHintAndEnumFormat : Syntax.Format.asn1Format, null);
    }
}
