package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;


/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.renvaza.network.snmp.xmlOverHTTP.generated package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
    private final static QName _Rpc_QNAME = new QName("urn:ietf:params:xml:ns:netconf:base:1.0", "rpc");
    private final static QName _RpcReply_QNAME = new QName("urn:ietf:params:xml:ns:netconf:base:1.0", "rpc-reply");
    /**
     * rpcOperation and rpcResponse are the substitution heads named by the mibOperation and
     * mibResponse declarations below. Renaming them breaks those substitutions.
     */
    private final static QName _RpcOperation_QNAME = new QName("urn:ietf:params:xml:ns:netconf:base:1.0", "rpcOperation");
    private final static QName _RpcResponse_QNAME = new QName("urn:ietf:params:xml:ns:netconf:base:1.0", "rpcResponse");
    /**
     * This is the same namespace used by the Attribute, Filter and Index root elements.
     */
    private final static QName _MibOperation_QNAME = new QName("urn:x-mops:1.0", "mibOperation");
    private final static QName _MibResponse_QNAME = new QName("urn:x-mops:1.0", "mibResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.renvaza.network.snmp.xmlOverHTTP.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig }
     * 
     */
    public MibOperation.GetConfig createMibOperationGetConfig() {
        // Each create method only calls a constructor, and the factory holds nothing but static
        // constants, so any instance serves equally.
        return new MibOperation.GetConfig();
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig.Source }
     * 
     */
    public MibOperation.GetConfig.Source createMibOperationGetConfigSource() {
        return new MibOperation.GetConfig.Source();
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig.MIBData }
     * 
     */
    public MibOperation.GetConfig.MIBData createMibOperationGetConfigMIBData() {
        return new MibOperation.GetConfig.MIBData();
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig.MIBData.MIB }
     * 
     */
    public MibOperation.GetConfig.MIBData.MIB createMibOperationGetConfigMIBDataMIB() {
        return new MibOperation.GetConfig.MIBData.MIB();
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig.MIBData.MIB.Node }
     * 
     */
    public MibOperation.GetConfig.MIBData.MIB.Node createMibOperationGetConfigMIBDataMIBNode() {
        return new MibOperation.GetConfig.MIBData.MIB.Node();
    }

    /**
     * Create an instance of {@link MibOperation.GetConfig.MIBData.MIB.Node.Get }
     * 
     */
    public MibOperation.GetConfig.MIBData.MIB.Node.Get createMibOperationGetConfigMIBDataMIBNodeGet() {
        return new MibOperation.GetConfig.MIBData.MIB.Node.Get();
    }

    /**
     * Create an instance of {@link MibOperation.EditConfig }
     * 
     */
    public MibOperation.EditConfig createMibOperationEditConfig() {
        return new MibOperation.EditConfig();
    }

    /**
     * Create an instance of {@link MibOperation.EditConfig.MIBData }
     * 
     */
    public MibOperation.EditConfig.MIBData createMibOperationEditConfigMIBData() {
        return new MibOperation.EditConfig.MIBData();
    }

    /**
     * Create an instance of {@link MibOperation.EditConfig.MIBData.MIB }
     * 
     */
    public MibOperation.EditConfig.MIBData.MIB createMibOperationEditConfigMIBDataMIB() {
        return new MibOperation.EditConfig.MIBData.MIB();
    }

    /**
     * Create an instance of {@link MibOperation.EditConfig.MIBData.MIB.Node }
     * 
     */
    public MibOperation.EditConfig.MIBData.MIB.Node createMibOperationEditConfigMIBDataMIBNode() {
        return new MibOperation.EditConfig.MIBData.MIB.Node();
    }

    /**
     * Create an instance of {@link MibOperation.EditConfig.MIBData.MIB.Node.Set }
     * 
     */
    public MibOperation.EditConfig.MIBData.MIB.Node.Set createMibOperationEditConfigMIBDataMIBNodeSet() {
        return new MibOperation.EditConfig.MIBData.MIB.Node.Set();
    }

    /**
     * Create an instance of {@link MibResponse.MIBData }
     * 
     */
    public MibResponse.MIBData createMibResponseMIBData() {
        return new MibResponse.MIBData();
    }

    /**
     * Create an instance of {@link MibResponse.MIBData.MIB }
     * 
     */
    public MibResponse.MIBData.MIB createMibResponseMIBDataMIB() {
        return new MibResponse.MIBData.MIB();
    }

    /**
     * Create an instance of {@link MibResponse.MIBData.MIB.Scalar }
     * 
     */
    public MibResponse.MIBData.MIB.Scalar createMibResponseMIBDataMIBScalar() {
        return new MibResponse.MIBData.MIB.Scalar();
    }

    /**
     * Create an instance of {@link MibResponse.MIBData.MIB.Table }
     * 
     */
    public MibResponse.MIBData.MIB.Table createMibResponseMIBDataMIBTable() {
        return new MibResponse.MIBData.MIB.Table();
    }

    /**
     * Create an instance of {@link MibResponse.MIBData.MIB.Table.Entry }
     * 
     */
    public MibResponse.MIBData.MIB.Table.Entry createMibResponseMIBDataMIBTableEntry() {
        return new MibResponse.MIBData.MIB.Table.Entry();
    }

    /**
     * Create an instance of {@link Attribute }
     * 
     */
    public Attribute createAttribute() {
        // Attribute carries @XmlRootElement, so it marshals on its own without a JAXBElement
        // wrapper.
        return new Attribute();
    }

    /**
     * Create an instance of {@link Index }
     * 
     */
    public Index createIndex() {
        return new Index();
    }

    /**
     * Create an instance of {@link RpcErrorType }
     * 
     */
    public RpcErrorType createRpcErrorType() {
        return new RpcErrorType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RpcType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", name = "rpc")
    public JAXBElement<RpcType> createRpc(RpcType value) {
        // The null scope makes this a global element declaration rather than one local to a single
        // type.
        return new JAXBElement<RpcType>(_Rpc_QNAME, RpcType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RpcReplyType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", name = "rpc-reply")
    public JAXBElement<RpcReplyType> createRpcReply(RpcReplyType value) {
        // The XML name is "rpc-reply" with a hyphen, unlike the method name. The QName must keep
        // the hyphen.
        return new JAXBElement<RpcReplyType>(_RpcReply_QNAME, RpcReplyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RpcOperationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", name = "rpcOperation")
    public JAXBElement<RpcOperationType> createRpcOperation(RpcOperationType value) {
        return new JAXBElement<RpcOperationType>(_RpcOperation_QNAME, RpcOperationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RpcResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", name = "rpcResponse")
    public JAXBElement<RpcResponseType> createRpcResponse(RpcResponseType value) {
        return new JAXBElement<RpcResponseType>(_RpcResponse_QNAME, RpcResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MibOperation }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:x-mops:1.0", name = "mibOperation", substitutionHeadNamespace = "urn:ietf:params:xml:ns:netconf:base:1.0", substitutionHeadName = "rpcOperation")
    public JAXBElement<MibOperation> createMibOperation(MibOperation value) {
        // The substitution head lets a mibOperation element stand wherever rpcOperation is
        // allowed. This wrapper is what gives the value the mibOperation name when marshalled.
        return new JAXBElement<MibOperation>(_MibOperation_QNAME, MibOperation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MibResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:x-mops:1.0", name = "mibResponse", substitutionHeadNamespace = "urn:ietf:params:xml:ns:netconf:base:1.0", substitutionHeadName = "rpcResponse")
    public JAXBElement<MibResponse> createMibResponse(MibResponse value) {
        // Likewise, mibResponse substitutes for rpcResponse, and this wrapper supplies the
        // mibResponse element name.
        return new JAXBElement<MibResponse>(_MibResponse_QNAME, MibResponse.class, null, value);
    }

}
