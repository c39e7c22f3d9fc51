/*
 * Turns an OCFConfig and a reference structure into one XML document under the "Config" root, in
 * the "urn:xml:ns:mibconf:base:1.0" namespace, and streams it out. The static write sets up a
 * fresh instance, builds the Header, MibData and Footer elements in that order, and only then runs
 * the transformer. MibData walks the reference MIBs and nodes. Nodes named "…Entry" become tables
 * with one Entry per client row; others become scalars read from scalar entry 0. A CRC32 collects
 * MIB names, node names, attribute names and ASN.1 value text in write order, and the footer
 * stores it in hex.
 */
package com.renvaza.deviceMgmt.embeddedConfig.ocf;

import com.renvaza.deviceMgmt.embeddedConfig.IfNameConverter;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.ReferenceStructureUtilities;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.network.mib.Attribute;
import com.renvaza.network.mib.Converter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OCFConfigWriter {

    /**
     * Picks the attributes written per node. NONE takes only the reference node's included
     * attributes. WRITEABLES takes writable, non-obsolete MIB children that are not excluded, plus
     * any other child that is explicitly included.
     */
    public static enum MODE {

        WRITEABLES, NONE
    }
    private Root referenceStructure;
    private MODE type;
    /**
     * Static and shared by every writer; passed to the transformer as OutputKeys.INDENT.
     */
    protected static String indent = "yes";
    /**
     * Each static write call makes a new writer, so every document's checksum starts from an empty
     * CRC.
     */
    private Checksum crc32Checksum = new CRC32();
    /**
     * Built on first use from the config's "ifXEntry" table and reused for all later attributes of
     * the same write.
     */
    private Converter ifNameConverter;
	private OCFConfig ocfConfig;

    {
        type = MODE.WRITEABLES;
    }

    /**
     * Instances exist only inside the static write, so each one serves exactly one document.
     */
    private OCFConfigWriter() {
    }

    public static void write(MODE type, Root rs,
            OCFConfig config,
            OutputStream stream)
            throws
            ParserConfigurationException,
            TransformerConfigurationException,
            TransformerException,
            IOException {
        OCFConfigWriter writer = new OCFConfigWriter();
        writer.type = type;
		writer.ocfConfig = config;
        writer.referenceStructure = rs;
        writer.write(stream);
    }

    private static Element createElementNS(final Document doc, final String qualifiedName) {
        return doc.createElementNS("urn:xml:ns:mibconf:base:1.0", qualifiedName);
    }

    private void write(OutputStream stream)
            throws
            ParserConfigurationException,
            TransformerConfigurationException,
            TransformerException,
            IOException {

        final DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();

        final DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
        Document doc = docBuilder.newDocument();
        final Element root = createElementNS(doc, OCFConfig.ROOT);
        // The footer must be built after the data, because it reads the CRC that writeConfigData
        // accumulates; the header adds nothing to the checksum.
        root.appendChild(writeConfigHeader(doc, ocfConfig));
        root.appendChild(writeConfigData(doc));
        root.appendChild(writeConfigFooter(doc));
        doc.appendChild(root);

        final TransformerFactory transfac = TransformerFactory.newInstance();
        final Transformer trans = transfac.newTransformer();
        trans.setOutputProperty(OutputKeys.STANDALONE, "yes");
        trans.setOutputProperty(OutputKeys.INDENT, indent);
        final StreamResult result = new StreamResult(stream);

        final DOMSource source = new DOMSource(doc);
        // Nothing reaches the stream until this point, so an exception while building the DOM
        // leaves the stream untouched.
        trans.transform(source, result);
    }

    private void updateChecksum(String value) {
        // getBytes() uses the platform default charset, so for non-ASCII names the checksum
        // depends on that charset.
        crc32Checksum.update(value.getBytes(), 0, value.getBytes().length);
    }

    private Element writeConfigHeader(Document doc, OCFConfig ocfConfig) {
        final Element configHeader = doc.createElementNS("urn:xml:ns:mibconf:base:1.0", OCFConfig.HEADER);
        // Variable: ProductId
        Element variable = createNamedElement(doc, OCFConfig.VARIABLE, OCFConfig.PRODUCTID);
        // Under DOM rules, a null getter result leaves the element with no text.
        variable.setTextContent(ocfConfig.getProductId());
        configHeader.appendChild(variable);
        // Variable: Variant
        variable = createNamedElement(doc, OCFConfig.VARIABLE, OCFConfig.VARIANT);
        variable.setTextContent(ocfConfig.getVeriant());
        configHeader.appendChild(variable);
        // Variable: Major software release number
        variable = createNamedElement(doc, OCFConfig.VARIABLE, OCFConfig.SW_MAJOR_REL_NUM);
        variable.setTextContent(ocfConfig.getSwMajorRelNum());
        configHeader.appendChild(variable);
        // Variable: Minor software release number
        variable = createNamedElement(doc, OCFConfig.VARIABLE, OCFConfig.SW_MINOR_REL_NUM);
        variable.setTextContent(ocfConfig.getSwMinorRelNum());
        configHeader.appendChild(variable);
        // Variable: Bugfix software release number
        variable = createNamedElement(doc, OCFConfig.VARIABLE, OCFConfig.SW_BUGFIX_REL_NUM);
        variable.setTextContent(ocfConfig.getSwBugfixRelNum());
        configHeader.appendChild(variable);
        // Element: Access
        Element access = createElementNS(doc, OCFConfig.ACCESS);
        configHeader.appendChild(access);
        // Username
        variable = createElementNS(doc, OCFConfig.USERNAME);
        variable.setTextContent(ocfConfig.getUsername());
        access.appendChild(variable);
        // SecurityLevel
        variable = createElementNS(doc, OCFConfig.SECURITY_LEVEL);
        variable.setTextContent(ocfConfig.getSecurityLevel());
        access.appendChild(variable);
        return configHeader;
    }

    private Element writeConfigData(Document doc) {
        final Element configData = createElementNS(doc, OCFConfig.MIB_DATA);
        // Reference-structure MIB order sets both the element order and the order of checksum
        // input.
        for (Root.CONFIGDATA.MIB mib : referenceStructure.getCONFIGDATA().getMIB()) {
            writeMIB(doc, mib, configData);
        }
        return configData;
    }

    private Element writeConfigFooter(Document doc) {
        final Element configFooter = createElementNS(doc, OCFConfig.FOOTER);
        // The CRC is cast to int and printed as unsigned hex without leading zeros, then
        // uppercased; e.g. 0x00A1B2C3 becomes "A1B2C3".
        configFooter.appendChild(createElementWithAttribute(doc, OCFConfig.CHECKSUM, OCFConfig.VALUE,
                Integer.toHexString((int) crc32Checksum.getValue()).toUpperCase()));
        return configFooter;
    }

    /**
     * Matches a client table by the fully qualified name of its parent attribute; returns the
     * first match, or null.
     */
    private DefaultMibTable getTable(ObjectName name) {
        for (DefaultMibTable t : ocfConfig.getTables()) {
            if (t.getParentAttribute().getFullyQualifiedName2().equals(name)) {
                return t;
            }
        }
        return null;
    }

    void addIndexElements(ObjectType entryAttribute, Root.CONFIGDATA.MIB.Node node, List<String> returnList) {
        // An entry that augments another takes its index columns from the augmented entry, since
        // it has none of its own.
        String augmented = entryAttribute.getAugments();
        if (augmented != null && !augmented.isEmpty()) {
            entryAttribute = Mib.getMib().getObjectType(augmented);
        }
        List<String> list = entryAttribute.getIndexList();
        if (list != null) {
            // Indexes are added before addAttributeList runs, so they come first in every Entry
            // and WRITEABLES will not add them a second time.
            returnList.addAll(list);
        }
    }

    private void writeMIB(final Document doc, final Root.CONFIGDATA.MIB mib, final Element configData) {
        final Element mibElement = createNamedElement(doc, OCFConfig.MIB, mib.getName());
        configData.appendChild(mibElement);
        // The MIB name enters the checksum even if the MIB is unknown.
        updateChecksum(mib.getName());

        if (Mib.getMib().getMIBDefinition(mib.getName()) == null) {
            mibElement.setAttribute(OCFConfig.EXCEPTION, "notFound");
        } else {
            for (Root.CONFIGDATA.MIB.Node node : mib.getNode()) {
                final Element nodeElement = writeNodes(doc, mib, node);
                // The node name is hashed after writeNodes has already hashed the node's attribute
                // names and values.
                updateChecksum(node.getName());
                mibElement.appendChild(nodeElement);
            }
        }

    }

    private Element writeNodes(final Document doc, final Root.CONFIGDATA.MIB mib, final Root.CONFIGDATA.MIB.Node node) {
        final ObjectName oName = new ObjectName(node.getName(), mib.getName());
        // Only the name suffix decides the kind: "ifXEntry" is written as a table and "ifNumber"
        // as a scalar.
        if (node.getName().endsWith("Entry")) {
            return writeTable(doc, oName, node);
        }
        return writeScalar(doc, oName, node);
    }

    private static Element createNamedElement(Document doc, String tagName, String name) {
        return createElementWithAttribute(doc, tagName, OCFConfig.NAME, name);
    }

    private static Element createElementWithAttribute(Document doc, String tagName, String attributeName, String attributeValue) {
        Element element = createElementNS(doc, tagName);
        element.setAttribute(attributeName, attributeValue);
        return element;
    }

    private Element writeScalar(final Document doc, final ObjectName oName, final Root.CONFIGDATA.MIB.Node node) {
        final Element scalar = createNamedElement(doc, OCFConfig.SCALAR, node.getName());

        // An unknown scalar gets only the notFound marker, with no attributes.
        if (Mib.getMib().getMibAttribute(oName) == null) {
            scalar.setAttribute(OCFConfig.EXCEPTION, "notFound");
            return scalar;
        }

        // With no matching client table, entry stays null and every known attribute is written as
        // noSuchObject.
        MibTableEntry entry = null;
		DefaultMibTable clientTable = getTable(oName);
		if (clientTable != null) {
			entry = clientTable.getScalarEntry0();
		}

        List<String> variables = new ArrayList<String>();
        addAttributeList(Mib.getMib().getMibAttribute(oName), node, variables);

        for (String varName : variables) {

            Element attribute = createNamedElement(doc, OCFConfig.ATTRIBUTE, varName);
            // The notFound element is not appended here, so that attribute does not appear in the
            // output.
            if (Mib.getMib().getMibAttribute(varName) == null) {
                attribute.setAttribute(OCFConfig.EXCEPTION, OCFConfig.NOT_FOUND);
                continue;
            }
            Syntax syntax = Mib.getMib().getObjectType(varName).getSyntax();
            // The name is hashed once the MIB lookup succeeds, even when its value is then
            // reported as noSuchObject or noChild.
            updateChecksum(varName);
            
			if (entry == null){
				attribute.setAttribute(OCFConfig.EXCEPTION,OCFConfig.NO_SUCH_OBJECT);
				scalar.appendChild(attribute);
				continue;
			}else{
				Object value;
				try {
					// A null value is reported as noSuchObject, and an undefined attribute as
					// noChild; in both cases no value text is hashed.
					value = entry.getValue2(varName);
				if (value == null){
					attribute.setAttribute(OCFConfig.EXCEPTION,OCFConfig.NO_SUCH_OBJECT);
					scalar.appendChild(attribute);
					continue;	
				}
			} catch (AttributeNotDefinedException e) {
				attribute.setAttribute(OCFConfig.EXCEPTION, OCFConfig.NO_CHILD);
				scalar.appendChild(attribute);
				continue;
			}
			
				// The checksum uses the ASN.1 text, while the element text goes through the
				// configured converter, so converted output does not change the checksum.
				// setupConvert also adds the convert attribute.
				String asn1String = syntax.convertAsn1Object2String(value,
						Syntax.Format.asn1Format, null);
				updateChecksum(asn1String);
				attribute.setTextContent(syntax.convertAsn1Object2String(value,
						Syntax.Format.converter, setupConvert(attribute, node,
								varName)));
			}
			scalar.appendChild(attribute);
		}
		return scalar;
    }

    private Element writeTable(final Document doc, final ObjectName oName, final Root.CONFIGDATA.MIB.Node node) {
        Element table = createNamedElement(doc, OCFConfig.TABLE, node.getName());
        Mib mib = Mib.getMib();
        if (mib.getMibAttribute(oName) == null) {
            table.setAttribute(OCFConfig.EXCEPTION, OCFConfig.NOT_FOUND);
            return table;
        }

        // A table known to the MIB but missing from the config gets noSuchObject and no Entry
        // elements.
        DefaultMibTable clientTable = getTable(oName);
        if (clientTable == null) {
            table.setAttribute(OCFConfig.EXCEPTION, OCFConfig.NO_SUCH_OBJECT);
            return table;
        }

        List<String> variables = new ArrayList<String>();
        // The column list is built once, so every Entry uses the same order: indexes first, then
        // attributes.
        final ObjectType entryAttribute = Mib.getMib().getObjectType(oName.toString());
        addIndexElements(entryAttribute, node, variables);
        addAttributeList(entryAttribute, node, variables);

        Element entry;
        Element attribute;
        String varName;
        Object value;
        Iterator<MibTableEntry> it = clientTable.getIterator();
        while (it.hasNext()) {
            MibTableEntry tableEntry = it.next();
            try {
                entry = createElementNS(doc, OCFConfig.ENTRY);
                for (String str : variables) {
                    varName = str;
                    attribute = createNamedElement(doc, OCFConfig.ATTRIBUTE, varName);
                    value = tableEntry.getValue2(varName);
                    // A null cell is marked noSuchInstance but skipped before appendChild, so it
                    // is left out of the Entry and adds nothing to the checksum.
                    if (value == null) {
                        attribute.setAttribute(OCFConfig.EXCEPTION, OCFConfig.NO_SUCH_INSTANCE);
                        continue;
                    }
                    // Syntax is looked up in the MIB definition of the node's own namespace and
                    // cast to ObjectType.
                    Syntax syntax = ((ObjectType) mib.getMIBDefinition(oName.getNamespace()).getMibAttribute(mib, varName)).getSyntax();
                    updateChecksum(varName);
                    updateChecksum(syntax.convertAsn1Object2String(value, Syntax.Format.asn1Format, null));
                    attribute.appendChild(doc.createTextNode(syntax.convertAsn1Object2String(value, Syntax.Format.converter, setupConvert(attribute, node, varName))));
                    entry.appendChild(attribute);
                }

                table.appendChild(entry);
            } catch (Exception e) {
                System.err.println("Error processing in writeTable, Name: " + oName);
                throw new IllegalStateException("Error processing in writeTable, Name: " + oName, e);
            }
        }

        return table;
    }

    private Converter setupConvert(final Element attribute, final Root.CONFIGDATA.MIB.Node node, final String varName) {
        // Defaults to NoneConverter. A convert attribute is set only when the reference attribute
        // names a converter other than "none"; it is written in lower case, but the lookup uses
        // the original spelling.
        Converter converter = Converter.NoneConverter;
        final Root.CONFIGDATA.MIB.Node.Attribute refAttribute = ReferenceStructureUtilities.getAttributeByName(node, varName);
        if (refAttribute != null) {
            String convertName = refAttribute.getConvert();
            if (convertName != null && !convertName.equals("none")) {
                attribute.setAttribute(OCFConfig.CONVERT, convertName.toLowerCase());
                converter = getConvert(convertName);
            }
        }
        return converter;
    }

    /**
     * Compares the name with each known converter's getName. A temporary IfNameConverter with a
     * null table only supplies its name. An unrecognised name throws IllegalArgumentException.
     */
    private Converter getConvert(String converterName) {
        if (converterName == null) {
            return Converter.NoneConverter;
        } else if (converterName.equals(Converter.ASCIIConverter.getName())) {
            return Converter.ASCIIConverter;
        } else if (converterName.equals(Converter.SCRAMBLED_CONVERTER.getName())) {
            return Converter.SCRAMBLED_CONVERTER;
        } else if (converterName.equals(new IfNameConverter(null).getName())) {
            if (ifNameConverter == null) {
                ifNameConverter = new IfNameConverter(ocfConfig.getTable("ifXEntry"));
            }
            return ifNameConverter;
        } else if (converterName.equals(Converter.NoneConverter.getName())) {
            return Converter.NoneConverter;
        }
        throw new IllegalArgumentException("Convert method " + converterName + " unknown");
    }

    private void addAttributeList(MibAttribute attr, Root.CONFIGDATA.MIB.Node node, List<String> returnList) {
        // In NONE mode the MIB children are ignored and duplicate names are not checked; the
        // reference node's order is kept.
        if (type == MODE.NONE) {
            String attributeName;
            for (Root.CONFIGDATA.MIB.Node.Attribute attribute : node.getAttribute()) {
                if (ReferenceStructureUtilities.isIncluded(node, attribute.getName())) {
                    attributeName = attribute.getName();
                    returnList.add(attributeName);
                }
            }
        } else if (type == MODE.WRITEABLES) {
            String attributeName;
            for (MibAttribute child : attr.getChildList()) {
                attributeName = child.getName();
                // In WRITEABLES mode, a writable, non-obsolete child is taken unless it is
                // excluded. Any other child is taken only if explicitly included. A name already
                // in the list, such as an index added earlier, is never repeated.
                if (child.isWriteable() && !child.getStatusType().equals(Attribute.StatusType.OBSOLETE)) {
                    if (!ReferenceStructureUtilities.isExcluded(node, attributeName) && !returnList.contains(attributeName)) {
                        returnList.add(attributeName);
                    }
                } else if (ReferenceStructureUtilities.isIncluded(node, attributeName) && !returnList.contains(attributeName)) {
                    returnList.add(attributeName);
                }
            }
        }

    }

}
