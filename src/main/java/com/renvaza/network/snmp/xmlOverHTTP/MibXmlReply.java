/*
 * Builds and prints the rpc-reply for an XML-over-HTTP MIB request. build walks the get-config and
 * edit-config parts of the request, reads from or writes to the matching DefaultMibTable rows, and
 * fills MibResponse elements. Each problem goes through addError, which keeps the offending object
 * in errorMap under a numeric key that is placed in the error path for now. marshallIntern then
 * marshals the reply through a JAXB Binder into a DOM, maps each key back to its DOM node, swaps
 * the key for an absolute XPath from getFullXPath, and marshals the amended reply with schema
 * validation. processAndMarshall uses a fresh instance for each reply, so the keys in errorMap and
 * counter begin again at 1.
 */
package com.renvaza.network.snmp.xmlOverHTTP;

import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.MibException;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.VarBindException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Attribute;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorSeverity;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorTag;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Filter;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Index;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibOperation;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibResponse;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibResponse.MIBData.MIB.Scalar;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibResponse.MIBData.MIB.Table;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibResponse.MIBData.MIB.Table.Entry;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ObjectFactory;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcErrorType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcReplyType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.SNMPErrorStatus;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds state for the reply being built: the error objects found so far and the next error key.
 * That state is not reset between calls, so one instance serves one reply.
 */
@SuppressWarnings("checkstyle:ImportControl")
public class MibXmlReply {

    /**
     * Maps the temporary error-path key, a decimal string, to the JAXB object the error is about;
     * marshallIntern reads it to find that object's DOM node.
     */
    private final Map<String, Object> errorMap = new HashMap<>();
    /**
     * Next error key, starting at 1; addError uses it both as the errorMap key and as the
     * provisional error-path text, then increments it, so the keys run "1", "2", "3".
     */
    private int counter = 1;
    /**
     * Selects every rpc-error child of an rpc-reply anywhere in the marshalled DOM; both prefixes
     * resolve through the NamespaceContext set in marshallIntern.
     */
    private final String XPATH_RPC_ERROR = "//netconf:rpc-reply/netconf:rpc-error";

    static {
        // The return value is discarded; touching an enum constant forces SNMPErrorStatus to be
        // loaded and initialized whenever this class is.
        SNMPErrorStatus.AUTHOIZATION_ERROR.value();
    }

    /**
     * Produces the reply object graph without marshalling it. Get-config and edit-config are
     * handled in that order and share one rpc-error list, so errors from the get part also keep
     * the edit part from reporting ok.
     */
    JAXBElement<RpcReplyType> build(JAXBElement<RpcType> rpc, List<DefaultMibTable> tableList)
            throws JAXBException {

        ObjectFactory objectFactory = new ObjectFactory();
        JAXBElement<RpcReplyType> rpcReply = objectFactory.createRpcReply(new RpcReplyType());

        // The cast assumes the request's operation element holds a MibOperation; any other payload
        // fails here with a ClassCastException.
        MibOperation mibOp = (MibOperation) rpc.getValue().getRpcOperation().getValue();
        MibOperation.GetConfig getConfig = mibOp.getGetConfig();
        MibOperation.EditConfig editConfig = mibOp.getEditConfig();

        if (getConfig != null) {
            JAXBElement<MibResponse> mibResponse = objectFactory.createMibResponse(new MibResponse());
            // The get response is attached before it is filled, so every MIB, table and scalar
            // added below is part of the marshalled tree and can be the target of an error path.
            rpcReply.getValue().getRpcResponse().add(mibResponse);

            MibResponse.MIBData responseMIBData = objectFactory.createMibResponseMIBData();
            mibResponse.getValue().setMIBData(responseMIBData);

            for (MibOperation.GetConfig.MIBData.MIB mib : getConfig.getMIBData().getMIB()) {
                String mibName = mib.getName();
                MibResponse.MIBData.MIB responseMIB = objectFactory.createMibResponseMIBDataMIB();
                responseMIB.setName(mibName);
                responseMIBData.getMIB().add(responseMIB);
                // A MIB with no definition still gets its named response element, which serves as
                // the object the UNKNOWN_NAMESPACE error points at; none of its nodes are
                // processed.
                if (Mib.getMib().getMIBDefinition(mibName) == null) {
                    addError(rpcReply, objectFactory, ErrorTag.UNKNOWN_NAMESPACE, responseMIB);
                    continue;
                }

                performGetRequestMIB(rpcReply, mib, responseMIB, objectFactory, tableList);
            }
        }

        // Unlike the get response, this response is attached to the reply only at the end, and
        // only when something failed, so a clean edit produces just an ok element.
        if (editConfig != null) {
            JAXBElement<MibResponse> mibResponse = objectFactory.createMibResponse(new MibResponse());
            MibResponse.MIBData responseMIBData = objectFactory.createMibResponseMIBData();
            mibResponse.getValue().setMIBData(responseMIBData);

            // Stays true when the edit list has no MIBs, which then yields "Success".
            boolean success = true;

            for (MibOperation.EditConfig.MIBData.MIB mib : editConfig.getMIBData().getMIB()) {
                String mibName = mib.getName();
                MibResponse.MIBData.MIB responseMIB = objectFactory.createMibResponseMIBDataMIB();
                responseMIB.setName(mibName);
                responseMIBData.getMIB().add(responseMIB);

                // The first MIB whose set reports failure stops the loop, so later MIBs are
                // neither applied nor listed in the response.
                success = performSetRequestMIB(rpcReply, mib, responseMIB, objectFactory, tableList);
                if (!success) {
                    break;
                }
            }

            // Both checks are needed: performSetRequestMIB returns true despite per-attribute
            // errors such as BAD_ATTRIBUTE, which show up only as entries in the rpc-error list.
            if (success && rpcReply.getValue().getRpcError().isEmpty()) {
                rpcReply.getValue().setOk("Success");
            } else {
                // Attaching the partial response lets the error paths resolve to the attribute
                // elements it contains.
                rpcReply.getValue().getRpcResponse().add(mibResponse);
            }
        }
        return rpcReply;
    }

    /**
     * Records one application-level error of severity ERROR with the given tag. The node must be
     * an object that ends up in the marshalled reply for its path to resolve; otherwise
     * marshallIntern finds no DOM node and the path becomes empty.
     */
    private void addError(JAXBElement<RpcReplyType> rpcReply, ObjectFactory objectFactory,
                                ErrorTag errorTag, Object node) {
        // The map entry and the provisional error path use the same counter value, which is the
        // only link between an rpc-error and its object until marshallIntern rewrites the path.
        errorMap.put(Integer.toString(counter), node);

        RpcErrorType rpcError = objectFactory.createRpcErrorType();
        rpcError.setErrorType(ErrorType.APPLICATION);
        rpcError.setErrorTag(errorTag);
        rpcError.setErrorSeverity(ErrorSeverity.ERROR);
        rpcError.setErrorPath(Integer.toString(counter));
        rpcReply.getValue().getRpcError().add(rpcError);
        counter++;
    }

    /**
     * Filters a mixed JAXB choice list down to one kind of element, keeping order. It is used to
     * pick Filter and Index items out of index-or-filter-and-get/set lists.
     */
    private List<?> sublist(List<Object> indexAndFilterAndGet, Class<?> aClass) {
        ArrayList result = new ArrayList();
        for (Object item : indexAndFilterAndGet) {
            // Keeps an item whose runtime class is aClass itself or a superclass of it, so an
            // exact Filter or Index instance passes.
            if (item.getClass().isAssignableFrom(aClass)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Entry point for one reply: a new instance per call keeps errorMap and counter from carrying
     * over between requests.
     */
    public static void processAndMarshall(PrintStream ps, JAXBElement<RpcType> rpc,
                                           List<DefaultMibTable> tableList)
            throws JAXBException, SAXException {
        new MibXmlReply().marshallIntern(ps, rpc, tableList);
    }

    /**
     * Marshals twice: first into a DOM through a Binder so JAXB objects and XML nodes stay linked
     * for error-path resolution, then again to the stream. XPath and parser setup failures are
     * rethrown as SAXException.
     */
    public void marshallIntern(PrintStream ps, JAXBElement<RpcType> rpc,
                                List<DefaultMibTable> tableList)
            throws JAXBException, SAXException {
        try {
            JAXBElement<RpcReplyType> rpcReply = build(rpc, tableList);

            //Prepare for adding the xPath on errors
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().newDocument();

            // A Binder, unlike a plain Marshaller, remembers which DOM node each JAXB object
            // became, and getXMLNode and getJAXBNode below depend on that.
            Binder binder = MibXmlSchema.getContext().createBinder();
            binder.marshal(rpcReply, document);

            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();

            // Returns the reply element's namespace for every prefix, so both "netconf" prefixes
            // in XPATH_RPC_ERROR resolve to it; reverse lookups are not needed by evaluate.
            xpath.setNamespaceContext(new NamespaceContext() {
                @Override
                public String getNamespaceURI(String prefix) {
                    return rpcReply.getName().getNamespaceURI();
                }

                @Override
                public String getPrefix(String namespaceURI) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public Iterator getPrefixes(String namespaceURI) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            });

            // Finds the rpc-error elements in document order, which is the order they were added
            // by addError.
            NodeList errorNodeList =
                    (NodeList)xpath.evaluate(XPATH_RPC_ERROR, document, XPathConstants.NODESET);
            for (int j = 0; j < errorNodeList.getLength(); j++) {
                Node errorNode = errorNodeList.item(j);
                // The Binder gives back the live RpcErrorType from the reply, so setting its path
                // below changes the object that the second marshal writes.
                RpcErrorType rpcErrorType = (RpcErrorType)binder.getJAXBNode(errorNode);
                String errorPath = rpcErrorType.getErrorPath();
                // The provisional path is the counter key, for example "2", which fetches the
                // second object passed to addError.
                Object errorObject = errorMap.get(errorPath);
                // Yields null when the object was not marshalled into this DOM, such as a request
                // node, and getFullXPath turns null into an empty path.
                Node xmlNode = (Node)binder.getXMLNode(errorObject);
                String fullXPath = getFullXPath(xmlNode);
                rpcErrorType.setErrorPath(fullXPath);
            }

            // The second marshal works from the JAXB tree, not the DOM, so only changes made
            // through JAXB objects like the rewritten error paths show up; the schema makes it
            // fail on output that does not validate.
            Marshaller marshaller = MibXmlSchema.CONTEXT.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.setSchema(MibXmlSchema.getSchema());
            marshaller.marshal(rpcReply, ps);
        } catch (XPathExpressionException ex) {
            throw new SAXException("internal error", ex);
        } catch (ParserConfigurationException ex) {
            throw new SAXException("ParserConfig exception", ex);
        }
    }

    /**
     * Reads a reply back from a stream; the unchecked cast assumes the root element is an
     * rpc-reply.
     */
    public static JAXBElement<RpcReplyType> unmarshall(InputStream inputStream) throws JAXBException, SAXException {
        return (JAXBElement<RpcReplyType>)MibXmlSchema.getUnmarshaller().unmarshal(inputStream);
    }

    /**
     * Handles each requested node of one MIB in turn; errors are collected in the reply and never
     * stop the loop.
     */
    private void performGetRequestMIB(JAXBElement<RpcReplyType> rpcReply,
                                      MibOperation.GetConfig.MIBData.MIB requestMIB,
                                      MibResponse.MIBData.MIB responseMIB,
                                      ObjectFactory objectFactory,
                                      List<DefaultMibTable> tableList)
    {
        for (MibOperation.GetConfig.MIBData.MIB.Node requestNode : requestMIB.getNode()) {
            performGetRequestNode(rpcReply, objectFactory, requestNode, responseMIB, requestMIB, tableList);
        }

    }

    /**
     * Applies each node of one MIB in order and returns false at the first node that fails as a
     * whole, leaving later nodes unapplied.
     */
    private boolean performSetRequestMIB(JAXBElement<RpcReplyType> rpcReply,
                                         MibOperation.EditConfig.MIBData.MIB requestMIB,
                                         MibResponse.MIBData.MIB responseMIB,
                                         ObjectFactory objectFactory,
                                         List<DefaultMibTable> tableList) {
        for (MibOperation.EditConfig.MIBData.MIB.Node requestNode : requestMIB.getNode()) {
            boolean success = performSetRequestNode(rpcReply, objectFactory, requestNode, responseMIB, requestMIB,
                    tableList);
            if (!success) {
                return false;
            }
        }

        return true;
    }

    /**
     * Linear search by exact name; the first match wins if names repeat, and null means no table
     * is bound to that MIB object.
     */
    private DefaultMibTable getTable(List<DefaultMibTable> tableList, String name) {
        for (DefaultMibTable table : tableList) {
            if (table.getName().equals(name)) {
                return table;
            }
        }

        return null;
    }

    /**
     * Adds one attribute element to responseAttributeList, holding the row's value as text or, on
     * any lookup problem, no value plus an error that points at that element.
     */
    private void addAttribute(JAXBElement<RpcReplyType> rpcReply, String varName, Boolean useDisplayHint,
                              ObjectFactory objectFactory, MibTableEntry entry,
                              List<Attribute> responseAttributeList)
        throws ClassCastException, VarBindException {
        Attribute responseAttr = objectFactory.createAttribute();
        responseAttr.setName(varName);
        // A null hint leaves the attribute unset in the output, while the format choice below
        // treats null like false.
        if (useDisplayHint != null) {
            responseAttr.setUseDisplayHint(useDisplayHint);
        }

        ObjectName name = new ObjectName(varName);
        MibAttribute mibAttribute = Mib.getMib().getMibAttribute(name);


        // An unknown name gets UNKNOWN_ATTRIBUTE; a known one is cast to ObjectType to reach its
        // Syntax, which throws ClassCastException for any other MibAttribute kind.
        if (mibAttribute == null) {
            addError(rpcReply, objectFactory, ErrorTag.UNKNOWN_ATTRIBUTE, responseAttr);
        } else {
            Syntax syntax = ((ObjectType) mibAttribute).getSyntax();

            if (entry == null) {
                addError(rpcReply, objectFactory, ErrorTag.DATA_MISSING, responseAttr);
            } else {
                try {
                    // A null value, a missing row and both NoSuch exceptions all map to
                    // DATA_MISSING, so the client cannot tell them apart.
                    Object value = entry.getValue2(varName);
                    if (value == null) {
                        addError(rpcReply, objectFactory, ErrorTag.DATA_MISSING, responseAttr);
                    } else {
                        // With useDisplayHint true the value is rendered with display hint and
                        // enum names; with false or null it is rendered in plain ASN.1 form.
                        responseAttr.setContent(
                                syntax.convertAsn1Object2String(value,
                                        (useDisplayHint != null && useDisplayHint) ?
                                        Syntax.Format.displayHintAndEnumFormat : Syntax.Format.asn1Format, null));
                    }
                } catch (VarBindException.NoSuchObjectException no) {
                    addError(rpcReply, objectFactory, ErrorTag.DATA_MISSING, responseAttr);
                } catch (VarBindException.NoSuchInstanceException no) {
                    addError(rpcReply, objectFactory, ErrorTag.DATA_MISSING, responseAttr);
                } catch (AttributeNotDefinedException e) {
                    // An attribute unknown to the row's table is not a per-attribute error; it
                    // aborts the whole reply with a RuntimeException naming the attribute and
                    // table.
                    throw new RuntimeException("\"" + varName + "\" not found in \"" +
                            entry.getMibTable().getName() + "\"");
                }
            }
        }
        // The element is added even on error, because the error path can be found only for an
        // object that is in the marshalled reply.
        responseAttributeList.add(responseAttr);
    }


    /**
     * Writes one requested value into the row and echoes the attribute name and hint in the
     * response without a value; failures become errors that point at this echoed element.
     */
    private void setAttributeValue(JAXBElement<RpcReplyType> rpcReply,
                                   MibOperation.EditConfig.MIBData.MIB.Node.Set set,
                                   ObjectFactory objectFactory,
                                   MibTableEntry entry, List<Attribute> responseAttributeList)
            throws ClassCastException, VarBindException {
        Attribute responseAttr = objectFactory.createAttribute();
        responseAttr.setName(set.getName());
        if (set.isUseDisplayHint() != null) {
            responseAttr.setUseDisplayHint(set.isUseDisplayHint());
        }

        ObjectName name = new ObjectName(set.getName());
        MibAttribute mibAttribute = Mib.getMib().getMibAttribute(name);


        if (mibAttribute == null) {
            addError(rpcReply, objectFactory, ErrorTag.UNKNOWN_ATTRIBUTE, responseAttr);
        } else {
            Syntax syntax = ((ObjectType) mibAttribute).getSyntax();

            if (entry == null) {
                addError(rpcReply, objectFactory, ErrorTag.DATA_MISSING, responseAttr);
            } else {
                try {
                    // Parses the request text with the same format rule as addAttribute: display
                    // hint and enum form only when useDisplayHint is true.
                    Object asn1Value = syntax.convertString2ASN1Object(set.getContent(),
                            (set.isUseDisplayHint() != null && set.isUseDisplayHint()) ?
                                    Syntax.Format.displayHintAndEnumFormat : Syntax.Format.asn1Format, null);

                    // Only a value that converted without error is stored; a
                    // NotConvertableException skips the write and adds BAD_ATTRIBUTE.
                    entry.setValue(set.getName(), asn1Value);

                } catch (NotConvertableException ex) {
                    ex.printStackTrace();
                    addError(rpcReply, objectFactory, ErrorTag.BAD_ATTRIBUTE, responseAttr);
                }
            }
        }
        // Added in every case so that any error recorded above has a DOM node to point at.
        responseAttributeList.add(responseAttr);
    }

    /**
     * Answers one get node. If its name matches no table in tableList, nothing is added and no
     * error is raised. Otherwise the rows are chosen by at most one filter, and a Table with one
     * Entry per row or a single Scalar is added to responseMIB.
     */
    private void performGetRequestNode(JAXBElement<RpcReplyType> rpcReply, ObjectFactory objectFactory,
                                       MibOperation.GetConfig.MIBData.MIB.Node requestNode,
                                       MibResponse.MIBData.MIB responseMIB,
                                       MibOperation.GetConfig.MIBData.MIB requestMIB,
                                       List<DefaultMibTable> tableList) {
        MibAttribute mibAttribute = Mib.getMib().getMibAttribute(requestNode.getName());
        if (mibAttribute == null) {
            addError(rpcReply, objectFactory, ErrorTag.UNKNOWN_ATTRIBUTE, requestNode);
            return;
        }

        // Tables are looked up by the MIB object's own name, so the node name must resolve to the
        // object a DefaultMibTable was registered under.
        DefaultMibTable mibTable = getTable(tableList, mibAttribute.getName());
        if (mibTable != null) {
            final List<Filter> filterList = (List<Filter>)sublist(requestNode.getIndexOrFilterAndGet(),
                    Filter.class);
            Iterator<MibTableEntry> it;
            // Only exactly one filter narrows the rows; zero filters, or two or more, fall through
            // to iterating every row.
            if (filterList.size() == 1) {
                Filter filter = filterList.get(0);
                List<Attribute> attributes = filter.getAttribute();
                String[] names = new String[attributes.size()];
                Object[] values = new Object[attributes.size()];
                try {
                    for (int i = 0; i < attributes.size(); i++) {
                        names[i] = attributes.get(i).getName();
                        // Filter values are always parsed in plain ASN.1 form, whatever the
                        // display-hint setting, and must match how values are stored for
                        // getEntry(names, values) to match.
                        values[i] = Mib.getMib().getObjectType(names[i]).getSyntax()
                                .convertString2ASN1Object(attributes.get(i).getContent(), Syntax.Format.asn1Format, null);
                    }
                } catch (NotConvertableException ex) {
                    // A bad filter value ends this node before any Table or Scalar is added, so
                    // the error points at the request's filter.
                    addError(rpcReply, objectFactory, ErrorTag.BAD_ATTRIBUTE, filter);
                    return;
                }

                it = mibTable.getEntry(names, values).iterator();
            } else {
                it = mibTable.getIterator();
            }

            // An entry node gives one response Entry per row, listing the table's index attributes
            // first and without display hint, then the requested attributes in request order.
            if (mibAttribute.isEntry()) {
                Table table = objectFactory.createMibResponseMIBDataMIBTable();
                table.setName(mibAttribute.getName());
                responseMIB.getScalarOrTableOrNode().add(table);
                while (it.hasNext()) {
                    MibTableEntry mibEntry = it.next();
                    Entry entry = objectFactory.createMibResponseMIBDataMIBTableEntry();
                    table.getEntry().add(entry);

                    for (String indexAttribute : mibTable.getIndexAttributes()) {
                        addAttribute(rpcReply, indexAttribute, null, objectFactory, mibEntry, entry.getAttribute());
                    }

                    for (Object requestOrFilter : requestNode.getIndexOrFilterAndGet()) {
                        if (requestOrFilter instanceof MibOperation.GetConfig.MIBData.MIB.Node.Get) {
                            MibOperation.GetConfig.MIBData.MIB.Node.Get request =
                                    (MibOperation.GetConfig.MIBData.MIB.Node.Get)requestOrFilter;

                            MibTableEntry attrEntry = mibEntry;
                            // An attribute outside this table can still be read if its parent row
                            // augments this node; the matching row is then fetched from the
                            // augmenting table by the same index.
                            if (!mibTable.containsAttributeName(request.getName())) {
                                try {
                                    ObjectName name = new ObjectName(request.getName());
                                    MibAttribute anotherAttr = Mib.getMib().getMibAttribute(name);
                                    ObjectType anotherParent = (ObjectType)anotherAttr.getParent();
                                    // Any other outside attribute is reported as BAD_ATTRIBUTE on
                                    // the request item, and the rest of the entry is still filled.
                                    if (!anotherParent.isAugmented(requestNode.getName())) {
                                        addError(rpcReply, objectFactory, ErrorTag.BAD_ATTRIBUTE, requestOrFilter);
                                        continue;
                                    }

                                    MibTable augmentedTable = getTable(tableList, anotherParent.getName());
                                    // Rows of the two tables are paired only by the index value,
                                    // so both tables must index the same way.
                                    attrEntry = augmentedTable.getEntry(mibEntry.getIndex(), 1);

                                } catch (MibException | MibTableEntryException ex) {
                                    addError(rpcReply, objectFactory, ErrorTag.BAD_ATTRIBUTE, requestOrFilter);
                                    continue;
                                }
                            }
                            addAttribute(rpcReply, request.getName(), request.isUseDisplayHint(),
                                    objectFactory, attrEntry, entry.getAttribute());
                        }
                    }
                }
            } else {
                // A non-entry node gets a single Scalar; attributes from every row go into that
                // one attribute list, so several rows produce repeated names side by side.
                Scalar scalar = objectFactory.createMibResponseMIBDataMIBScalar();
                scalar.setName(mibAttribute.getName());
                responseMIB.getScalarOrTableOrNode().add(scalar);
                while (it.hasNext()) {
                    MibTableEntry mibEntry = it.next();
                    for (Object requestOrFilter : requestNode.getIndexOrFilterAndGet()) {
                        if (requestOrFilter instanceof MibOperation.GetConfig.MIBData.MIB.Node.Get) {
                            MibOperation.GetConfig.MIBData.MIB.Node.Get request =
                                    (MibOperation.GetConfig.MIBData.MIB.Node.Get)requestOrFilter;
                            addAttribute(rpcReply, request.getName(), request.isUseDisplayHint(),
                                    objectFactory, mibEntry, scalar.getAttribute());
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one edit node and returns false only when the node name is unknown or its row
     * selection cannot be parsed. Per-attribute problems are recorded as errors while true is
     * still returned, and a name with no bound table does nothing and returns true.
     */
    private boolean performSetRequestNode(JAXBElement<RpcReplyType> rpcReply, ObjectFactory objectFactory,
                                          MibOperation.EditConfig.MIBData.MIB.Node requestNode,
                                          MibResponse.MIBData.MIB responseMIB,
                                          MibOperation.EditConfig.MIBData.MIB requestMIB,
                                          List<DefaultMibTable> tableList) {
        MibAttribute mibAttribute = Mib.getMib().getMibAttribute(requestNode.getName());
        if (mibAttribute == null) {
            addError(rpcReply, objectFactory, ErrorTag.UNKNOWN_ATTRIBUTE, requestNode);
            return false;
        }

        DefaultMibTable mibTable = getTable(tableList, mibAttribute.getName());
        // Rows are selected as for get, but an Index item can also pick the row here (see
        // getTableIterator).
        if (mibTable != null) {
            Iterator<MibTableEntry> it;
            try {
                it = getTableIterator(requestNode, mibTable);
            } catch (NotConvertableException ex) {
                addError(rpcReply, objectFactory, ErrorTag.BAD_ATTRIBUTE, requestNode);
                return false;
            }

            // The response mirrors the get layout so the echoed attributes sit at stable paths;
            // index attributes are read back from the row, and each Set is then written in request
            // order.
            if (mibAttribute.isEntry()) {
                Table table = objectFactory.createMibResponseMIBDataMIBTable();
                table.setName(mibAttribute.getName());
                responseMIB.getScalarOrTableOrNode().add(table);
                while (it.hasNext()) {
                    MibTableEntry mibEntry = it.next();
                    Entry entry = objectFactory.createMibResponseMIBDataMIBTableEntry();
                    table.getEntry().add(entry);

                    for (String indexAttribute : mibTable.getIndexAttributes()) {
                        addAttribute(rpcReply, indexAttribute, null, objectFactory, mibEntry, entry.getAttribute());
                    }

                    for (Object requestOrFilter : requestNode.getIndexOrFilterAndSet()) {
                        if (requestOrFilter instanceof MibOperation.EditConfig.MIBData.MIB.Node.Set) {
                            MibOperation.EditConfig.MIBData.MIB.Node.Set set =
                                    (MibOperation.EditConfig.MIBData.MIB.Node.Set)requestOrFilter;
                            setAttributeValue(rpcReply, set, objectFactory, mibEntry, entry.getAttribute());
                        }
                    }
                }
            } else {
                Scalar scalar = objectFactory.createMibResponseMIBDataMIBScalar();
                scalar.setName(mibAttribute.getName());
                responseMIB.getScalarOrTableOrNode().add(scalar);
                while (it.hasNext()) {
                    MibTableEntry mibEntry = it.next();
                    // Every row the iterator yields receives each Set, so without a filter or
                    // index an edit writes to all rows of the table.
                    for (Object requestOrFilter : requestNode.getIndexOrFilterAndSet()) {
                        if (requestOrFilter instanceof MibOperation.EditConfig.MIBData.MIB.Node.Set) {
                            MibOperation.EditConfig.MIBData.MIB.Node.Set request =
                                    (MibOperation.EditConfig.MIBData.MIB.Node.Set)requestOrFilter;
                            setAttributeValue(rpcReply, request, objectFactory, mibEntry, scalar.getAttribute());
                        }
                    }
                }
            }
        }

        // True here does not mean every value was written; build checks the rpc-error list for
        // that.
        return true;
    }

    /**
     * Chooses the rows an edit applies to. If one Filter is present it is used even when one Index
     * is too; with neither, or with two or more of each, every row is returned.
     */
    private Iterator<MibTableEntry> getTableIterator(MibOperation.EditConfig.MIBData.MIB.Node requestNode,
                                                     DefaultMibTable mibTable)
            throws NotConvertableException, AttributeNotDefinedException {
        Iterator<MibTableEntry> it;
        List<Filter> filterList = (List<Filter>)sublist(requestNode.getIndexOrFilterAndSet(),
                Filter.class);
        List<Index> indexList = (List<Index>)sublist(requestNode.getIndexOrFilterAndSet(), Index.class);
        if (filterList.size() == 1 || indexList.size() == 1) {
            // the row a request names by its index is found as by a filter on the index attributes
            List<Attribute> attributes = filterList.size() == 1 ? filterList.get(0).getAttribute()
                    : indexList.get(0).getAttribute();
            String[] names = new String[attributes.size()];
            Object[] values = new Object[attributes.size()];
            // Builds parallel name and value arrays; for example, one attribute with content "3"
            // yields names of length 1 and the value "3" parsed by that attribute's Syntax in
            // ASN.1 form.
            for (int i = 0; i < attributes.size(); i++) {
                names[i] = attributes.get(i).getName();
                values[i] = Mib.getMib().getObjectType(names[i]).getSyntax()
                        .convertString2ASN1Object(attributes.get(i).getContent(), Syntax.Format.asn1Format, null);
            }

            it = mibTable.getEntry(names, values).iterator();
        } else {
            it = mibTable.getIterator();
        }

        return it;
    }

    /**
     * Builds an absolute XPath from the root element down to startNode. The root is written as
     * "/name" and each deeper element as "/name[n]", where n counts earlier siblings of the same
     * name. For example, the second same-named child of the root's first child gives
     * "/root/child[1]/item[2]".
     */
    private String getFullXPath(Node startNode) {
        if (startNode == null) {
            return "";
        }

        // Stack to hold the hierarchy
        Stack<Node> hierarchy = new Stack<>();

        StringBuilder buffer = new StringBuilder();
        Node parentNode = null;
        hierarchy.push(startNode);

        // An attribute's parent is its owner element, not getParentNode; other node types are
        // rejected with IllegalStateException.
        switch (startNode.getNodeType()) {
            case Node.ATTRIBUTE_NODE:
                parentNode = ((Attr)startNode).getOwnerElement();
                break;
            case Node.ELEMENT_NODE:
            case Node.DOCUMENT_NODE:
                parentNode = startNode.getParentNode();
                break;
            default:
                throw new IllegalStateException("Unexpected Node type" + startNode.getNodeType());
        }

        // Climbs until the document node, which is not pushed, so the stack top ends up as the
        // root element.
        while (null != parentNode
                && parentNode.getNodeType() != Node.DOCUMENT_NODE) {

            //push the parent
            hierarchy.push(parentNode);
            parentNode = parentNode.getParentNode();
        }

        Object obj;
        // The stack holds no nulls, since pushes happen only for startNode and for non-null
        // parents; the pop order runs from the root down.
        while (!hierarchy.isEmpty()
                && null != (obj = hierarchy.pop())) {
            Node node = (Node)obj;

            // only element nodes contribute to the path
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // An empty buffer means this is the root element, which has no siblings, so no
                // position is added.
                if (buffer.length() == 0) {
                    buffer.append("/").append(node.getNodeName());
                } else {
                    buffer.append("/").append(node.getNodeName());
                    // Positions are 1-based: an element with no earlier same-named sibling gets
                    // [1]. Names are compared case-insensitively and use the node name as written,
                    // prefix included.
                    int prev_siblings = 1;
                    Node siblingNode = node.getPreviousSibling();
                    while (null != siblingNode) {
                        if (siblingNode.getNodeType() == node.getNodeType()) {
                            if (siblingNode.getNodeName().equalsIgnoreCase(node.getNodeName())) {
                                prev_siblings++;
                            }
                        }
                        siblingNode = siblingNode.getPreviousSibling();
                    }
                    buffer.append("[").append(prev_siblings).append("]");
                }
            }
        }

        // Gives an empty string when no element was pushed, such as a document node, and ignores
        // an attribute start node itself, yielding its element's path.
        return buffer.toString();
    }
}
