package com.renvaza.network.snmp.xmlOverHTTP;

import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.DefaultMibTableEntry;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Attribute;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Index;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibOperation;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ObjectFactory;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcType;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.xml.sax.SAXException;

/**
 * Builds and marshals rpc requests for the MIB interface: either a get-config reading every
 * attribute of a table, or an edit-config setting given properties of one entry.
 */
public class MibXmlRequest {

    /**
     * creates a partial MibOperation request instance: edit-config with a list of values
     * @param propertyList
     * @param valueList
     * @param mibTableEntry
     * @return
     * @throws JAXBException
     */
    static JAXBElement<RpcType> build(List<String> propertyList, List<Object> valueList, DefaultMibTableEntry mibTableEntry) throws JAXBException {
        // propertyList and valueList are read pairwise by position. valueList needs at least as
        // many elements; extra values are ignored.
        ObjectFactory of = new ObjectFactory();

        //create main request object: rpc
        RpcType rpcType = new RpcType();
        rpcType.setMessageId("toDo"); // set messageID
        JAXBElement<RpcType> element = of.createRpc(rpcType);

        //add operation instance
        JAXBElement<MibOperation> mibOp = of.createMibOperation(new MibOperation());
        element.getValue().setRpcOperation(mibOp);

        //create edit-config instance
        MibOperation.EditConfig editConfig = of.createMibOperationEditConfig();
        mibOp.getValue().setEditConfig(editConfig);

        //add mibdata element to edit-config
        MibOperation.EditConfig.MIBData mibdata = of.createMibOperationEditConfigMIBData();
        editConfig.setMIBData(mibdata);

        //add mib with mib table to mibdata
        addMIB(mibdata,of,propertyList,valueList,mibTableEntry);

        return element;
    }

    /**
     * partial method to build MibOperation instance: get-config of a Mib data table
     * @param mibTable
     * @return
     * @throws JAXBException
     */
    static JAXBElement<RpcType> build(DefaultMibTable mibTable) throws JAXBException {
        // The request carries no filter, so the reply covers every row of the table.
        ObjectFactory of = new ObjectFactory();

        //create main request object: rpc
        RpcType rpcType = new RpcType();
        rpcType.setMessageId("toDo"); // set messageID
        JAXBElement<RpcType> element = of.createRpc(rpcType);

        //add operation instance
        JAXBElement<MibOperation> mibOp = of.createMibOperation(new MibOperation());
        element.getValue().setRpcOperation(mibOp);

        //create get-config instance
        MibOperation.GetConfig getConfig = of.createMibOperationGetConfig();
        mibOp.getValue().setGetConfig(getConfig);

        //add source to get-config
        addSource(of,getConfig);

        //add mibdata element to get-config
        MibOperation.GetConfig.MIBData mibdata = of.createMibOperationGetConfigMIBData();
        getConfig.setMIBData(mibdata);

        //add mib with mib table to mibdata
        addMIB(mibdata,of,mibTable);

        return element;
    }


    /**
     * generates xml text based on MibOperation with get-config for all attributes of the mib table.
     * @param out output of marshaller
     * @param mibTable mib table instance for get-config
     * @throws JAXBException
     * @throws SAXException
     */
    public static void marshall(PrintStream out, DefaultMibTable mibTable) throws JAXBException, SAXException {
        Marshaller marshaller= MibXmlSchema.getMarshaller();

        marshaller.marshal(build(mibTable), out);
    }


    /**
     * generates xml text based on MibOperation with edit-config using the list of values (propertyList, valueList).
     * @param out output of marshaller
     * @param propertyList list of properties to set
     * @param valueList list of values: type of values in this list is generic.
     * @param table mib table object related to the values of property list
     * @throws JAXBException
     * @throws SAXException
     */
    public static void marshall(PrintStream out, List<String> propertyList, List<Object> valueList, DefaultMibTableEntry table) throws JAXBException, SAXException {
        Marshaller marshaller= MibXmlSchema.getMarshaller();

        marshaller.marshal(build(propertyList,valueList,table), out);
    }

    /**
     * convert an xml file into java unmarshalled file:
     * the unmarshalled object can be any object: MibOperation, error or hello.
     * @param is input interface: text to convert
     * @return unmarshalled object
     * @throws JAXBException
     * @throws SAXException
     */
    public static JAXBElement<RpcType> unmarshall(InputStream is) throws JAXBException, SAXException {
        // The cast is unchecked, so a different root type is not detected here but where the value
        // is used.
        return (JAXBElement<RpcType>) MibXmlSchema.getUnmarshaller().unmarshal(is);
    }

    /**
     * add mib: the node element can be a mib table (in case of entry object type) or a node (scalar, table).
     * @param mibdata upon this element we add "mib" elements
     * @param of java object factory to edit element
     * @param propertyList list of properties to edit
     * @param valueList list of related values to edit
     * @param mibEntry object to edit: it contains the path to find node in mib
     * @throws ClassCastException
     */
    private static void addMIB(MibOperation.EditConfig.MIBData mibdata, ObjectFactory of, List<String> propertyList, List<Object> valueList,DefaultMibTableEntry mibEntry) {
        //create mib instance
        MibOperation.EditConfig.MIBData.MIB mib = of.createMibOperationEditConfigMIBDataMIB();
        //set mib name
        mib.setName(mibEntry.getMibTable().getParentAttribute().getNamespace());
        //add mib to mibdata element
        mibdata.getMIB().add(mib);

        //get parent object in mib
        MibAttribute parentNode = Mib.getMib().getMibAttribute(mibEntry.getMibTable().getParentAttribute().getName());

        //set mib as an entry of table?
        if (parentNode.isEntry()) { // create an entry under a parent
            // An entry-type parent also gets an Index element locating the row. Both branches
            // write values in ASN.1 format, never with display hints.
            addTable(of, mibEntry, propertyList, valueList, mib);
        }
        //or set mib as scalar?
        else { //create the node of the property list
            addScalar(of,mibEntry,propertyList,valueList, mib);
        }
    }

    /**
     * create a mib table in mib
     * @param mibdata upon this element we add "mib" element
     * @param of java object factory to edit element
     * @param mibTable object to edit: it contains the path and table name to find node in mib
     * @throws ClassCastException
     */
    private static void addMIB(MibOperation.GetConfig.MIBData mibdata, ObjectFactory of, DefaultMibTable mibTable) {
        //create mib instance
        MibOperation.GetConfig.MIBData.MIB mib = of.createMibOperationGetConfigMIBDataMIB();
        //set mib name
        mib.setName(mibTable.getParentAttribute().getNamespace());
        //add mib to mibdata element
        mibdata.getMIB().add(mib);

        //create node element
        MibOperation.GetConfig.MIBData.MIB.Node node = of.createMibOperationGetConfigMIBDataMIBNode();
        // The reply side resolves this name through the MIB and then looks up the table by the
        // same name.
        node.setName(mibTable.getName());
        //add node to mib element
        mib.getNode().add(node);

        //add get elements to the node
        for (String name: mibTable.getAttributeNames()) {
            // One Get is created per attribute name, in the table's own order; the reply returns
            // columns in this order.
            MibOperation.GetConfig.MIBData.MIB.Node.Get get = of.createMibOperationGetConfigMIBDataMIBNodeGet();
            get.setName(name);
            //add get to node
            node.getIndexOrFilterAndGet().add(get);
        }
    }

    private static void addSource(ObjectFactory of, MibOperation.GetConfig getConfig) {
        //create source instance
        MibOperation.GetConfig.Source source = of.createMibOperationGetConfigSource();
        getConfig.setSource(source);
        // The element's presence selects the running configuration; the empty string carries no
        // value.
        source.setRunningConfig(""); //set to running-config
    }

    /**
     * add table element into mib element
     * @param of object factory to edit element
     * @param mibEntry object to edit
     * @param propertyList list of properties to edit
     * @param valueList list of values to edit
     * @param mib parent element
     * @throws ClassCastException
     */
    private static void addTable(ObjectFactory of, DefaultMibTableEntry mibEntry, List<String> propertyList, List<Object> valueList, MibOperation.EditConfig.MIBData.MIB mib) throws ClassCastException {
        // create node element
        MibOperation.EditConfig.MIBData.MIB.Node node = of.createMibOperationEditConfigMIBDataMIBNode();
        node.setName(mibEntry.getMibTable().getName());

        // add index attributes
        Index index = of.createIndex();
        // The Index is added before any Set. Index values come from the entry itself, not from
        // valueList.
        for (String property: mibEntry.getMibTable().getIndexAttributes()) {
            // create attribute
            ObjectType ot = Mib.getMib().getObjectType(property);
            Attribute attribute = of.createAttribute();
            attribute.setName(property);
            // getObjectType must know every index attribute for its syntax to be used here.
            attribute.setContent(ot.getSyntax().convertAsn1Object2String(mibEntry.getValue2(property),Syntax.Format.asn1Format,null));

            //add it to the index
            index.getAttribute().add(attribute);
        }
        node.getIndexOrFilterAndSet().add(index);

        // add other attributes
        for (int i=0; i<propertyList.size();i++) {
            // valueList.get(i) belongs to propertyList.get(i); a shorter valueList throws
            // IndexOutOfBoundsException.
            String attributeName = propertyList.get(i);
            Object value = valueList.get(i);

            // create attribute
            ObjectType ot = Mib.getMib().getObjectType(attributeName);
            MibOperation.EditConfig.MIBData.MIB.Node.Set attribute = of.createMibOperationEditConfigMIBDataMIBNodeSet();
            attribute.setName(attributeName);
            attribute.setContent(ot.getSyntax().convertAsn1Object2String(value,Syntax.Format.asn1Format,null));

            //add it to node
            node.getIndexOrFilterAndSet().add(attribute);
        }

        //add node to mib
        mib.getNode().add(node);
    }

    /**
     *  add attributes to a mib node
     * @param of object factory to edit element
     * @param mibEntry object to edit
     * @param propertyList list of properties to edit
     * @param valueList list of values to edit
     * @param mib parent element
     * @throws ClassCastException
     */
    private static void addScalar(ObjectFactory of, DefaultMibTableEntry mibEntry, List<String> propertyList, List<Object> valueList, MibOperation.EditConfig.MIBData.MIB mib) throws ClassCastException {
        // create node element
        MibOperation.EditConfig.MIBData.MIB.Node node = of.createMibOperationEditConfigMIBDataMIBNode();
        // Scalars get no Index element; only Set elements are added, in list order.
        node.setName(mibEntry.getMibTable().getName());

        // add attributes
        for (int i=0; i<propertyList.size();i++) {
            String attributeName = propertyList.get(i);
            Object value = valueList.get(i);

            // create attribute
            ObjectType ot = Mib.getMib().getObjectType(attributeName);
            MibOperation.EditConfig.MIBData.MIB.Node.Set attribute = of.createMibOperationEditConfigMIBDataMIBNodeSet();
            attribute.setName(attributeName);
            attribute.setContent(ot.getSyntax().convertAsn1Object2String(value,Syntax.Format.asn1Format,null));

            //add it to node
            node.getIndexOrFilterAndSet().add(attribute);
        }

        //add node to mib
        mib.getNode().add(node);
    }

}
