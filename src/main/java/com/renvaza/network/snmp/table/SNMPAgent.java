/*
 * Keeps the SNMP settings for one device (target address, port, retries, timeout, communities and
 * USM credentials) in a configuration entry, picks a transport, and sends requests through it. The
 * URL constructor derives version, transport and credentials from the scheme, path and query
 * parameters; the other constructors take a connection or address and keep defaults. Each request
 * passes through performRequest, which optionally serializes on an external lock object, then
 * performRequestIntern fills in the community or USM fields and hands the message to the
 * connection or to a lazily built V3Engine guarded by engineLock. The agent also keeps named
 * MibTables and fires property change events when its configChanged flag changes.
 */
package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.http.Query;
import com.renvaza.network.snmp.ConnectionType;
import com.renvaza.network.snmp.DeviceCredentialsEntry;
import com.renvaza.network.snmp.LoginException;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.MessageV2c;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SNMPSyncConnection;
import com.renvaza.network.snmp.SnmpConfigurationEntry;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.StreamPacketConnection;
import com.renvaza.network.snmp.TAddress;
import com.renvaza.network.snmp.V3Engine;
import com.renvaza.network.snmp.snmpOverHTTP.ConnectionInfo;
import com.renvaza.network.snmp.snmpOverHTTP.SNMPoverHTTPConnection;
import com.renvaza.network.snmp.snmpOverUDP.DatagramPacketConnection;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class SNMPAgent implements Agent
{
  /**
   * Created on first use by getPropertyChangeSupport, so read it through that method rather than
   * directly.
   */
  private PropertyChangeSupport changes = null;

  private SNMPSyncConnection connection;
  private V3Engine engine;
  /**
   * Three states: null means supported but no value stored, -1 marks it unsupported, and any value
   * of zero or more is the stored value.
   */
  private Integer spinLock;
  /**
   * Guards every read and write of engine, so resets, retry and timeout updates and SNMPv3
   * requests on one agent never overlap.
   */
  private final Object engineLock = new Object();
  private SnmpConfigurationEntry snmpConfig;
  protected Vector<MibTable> tableList = new Vector<MibTable>();

  private boolean configChanged = false;

  public final static String CONFIG_CHANGED_PROPERTY = "configChanged";

  /**
   * When set, both performRequest overloads hold this monitor for the whole request, so agents
   * that share one object send one request at a time.
   */
  private Object lockObject;
  private Boolean nativeSNMP;
  /**
   * Filled only from http or https URLs and passed on by login.
   */
  private String username;
  private String password;

  /**
   * Stays null except in the URL constructor; setConnectionListener reads its protocol, so it only
   * works on agents built from a URL.
   */
  private final URL url;

  public SNMPAgent()
  {
    super();
    init();
    this.nativeSNMP = true;
    this.url = null;
  }

  private boolean isASN1CodedPacket(URL url)
  {
    return url.getProtocol().startsWith("snmp") || (url.getProtocol().startsWith("http") && url.getPath().equals("/cgi-bin/snmp.cgi"));
  }

  private boolean isPacketBased(URL url)
  {
    return isNativeSNMP(url);
  }

  /**
   * Reads only retry and timeout; any other key is ignored here and may be picked up by the other
   * readers.
   */
  private void readPacketBasedParameter(Query query)
  {
    for (String parameter : query.stringPropertyNames())
      switch (parameter)
      {
        case "retry":
          setRetries(query.getIntegerValue(parameter));
          break;
        case "timeout":
          setTimeout(query.getIntegerValue(parameter));
          break;
      }
  }

  /**
   * If setCommunity is also present, community sets only the get community, so the result is the
   * same whatever order the keys come in: ?community=a&setCommunity=b gives get a and set b, while
   * ?community=a alone sets both to a.
   */
  private void readCommunity(Query query)
  {
    for (String parameter : query.stringPropertyNames())
      switch (parameter)
      {
        case "community":
          if (query.containsKey("setCommunity"))
            getSnmpConfig().setGetCommunity(query.getStringValue(parameter));
          else
            setCommunity(query.getStringValue(parameter));
          break;
        case "setCommunity":
          getSnmpConfig().setSetCommunity(query.getStringValue(parameter));
      }
  }

  /**
   * Values are URL-decoded as UTF-8; every Java platform must support UTF-8, so the wrapping
   * RuntimeException is not expected in practice.
   */
  private void readUserAndPassword(Query query)
  {
    try
    {
      for (String parameter : query.stringPropertyNames())
        switch (parameter)
        {
          case "username":
            username = URLDecoder.decode(query.getStringValue("username"), "UTF-8");
            break;
          case "password":
            password = URLDecoder.decode(query.getStringValue("password"), "UTF-8");
            break;
        }
    }
    catch (UnsupportedEncodingException ex)
    {
      throw new RuntimeException("UTF-8 charset is unsupported");
    }
  }

  /**
   * User name and both passwords are URL-decoded; auth and priv are stored as given.
   */
  private void readUSMparameter(Query query)
  {
    try
    {
      for (String parameter : query.stringPropertyNames())
        switch (parameter)
        {
          case "username":
            getSnmpConfig().setUsername(URLDecoder.decode(query.getStringValue(parameter), "UTF-8"));
            break;
          case "auth":
            getSnmpConfig().setAuthentication(query.getStringValue(parameter));
            break;
          case "authPassword":
            getSnmpConfig().setAuthenticationPassword(URLDecoder.decode(query.getStringValue(parameter), "UTF-8"));
            break;
          case "priv":
            getSnmpConfig().setPrivacy(query.getStringValue(parameter));
            break;
          case "privPassword":
            getSnmpConfig().setPrivacyPassword(URLDecoder.decode(query.getStringValue(parameter), "UTF-8"));
            break;
        }
    }
    catch (UnsupportedEncodingException ex)
    {
      throw new RuntimeException("UTF-8 charset is unsupported");
    }
  }

  private boolean isNativeSNMP(URL url)
  {
    return url.getProtocol().startsWith("snmp");
  }

  /**
   * Only SNMPv1, SNMPv2c and the http /x-mops path carry communities; snmpv3 gets its credentials
   * through readUSMparameter instead.
   */
  private boolean isCommunityBased(URL url)
  {
    return url.getProtocol().equals("snmpv1") || url.getProtocol().equals("snmpv2c") || (url.getProtocol().startsWith("http") && url.getPath().equals("/x-mops"));
  }

  private boolean isUSMBased(URL url)
  {
    return url.getProtocol().equals("snmpv3");
  }

  private boolean isUserPasswordBased(URL url)
  {
    return url.getProtocol().startsWith("http");
  }

  public SNMPAgent(URL url) throws UnknownHostException
  {
    super();
    init();
    this.url = url;

    // Parameters are then read by several readers chosen from the scheme, so one query can feed
    // more than one of them.
    Query query = Query.parse(url.getQuery());

    nativeSNMP = isASN1CodedPacket(url);
    String protocol = url.getProtocol();

    // isPacketBased equals isNativeSNMP, so retry and timeout from the query apply only to snmp
    // schemes.
    if (isPacketBased(url))
      readPacketBasedParameter(query);
    if (isNativeSNMP(url))
    {
      // For http schemes the connection stays null here; it is set by setConnectionListener or
      // falls back to the datagram instance in getConnection.
      connection = DatagramPacketConnection.getInstance();

      String version = null;
      // Any other snmp-prefixed scheme leaves version null in the configuration.
      switch (protocol)
      {
        case "snmpv1":
          version = "1";
          break;
        case "snmpv2c":
          version = "2c";
          break;
        case "snmpv3":
          version = "3";
          break;
      }

      getSnmpConfig().setVersion(version);
    }
    if (isCommunityBased(url))
      readCommunity(query);
    if (isUSMBased(url))
      readUSMparameter(query);
    // An http /x-mops URL passes both this test and isCommunityBased, so it reads community and
    // user name with password.
    if (isUserPasswordBased(url))
      readUserAndPassword(query);

    // Resolving the host may throw UnknownHostException from the constructor; setInetAddress also
    // discards any V3 engine.
    setInetAddress(InetAddress.getByName(url.getHost()));
    int port = url.getPort();
    setSnmpPortNo(port == -1 ? url.getDefaultPort() : port);
  }

  public SNMPAgent(SNMPSyncConnection connection)
  {
    this(connection, true);
  }

  /**
   * init does not touch connection, so assigning it first is harmless.
   */
  public SNMPAgent(SNMPSyncConnection connection, boolean useNativeSNMP)
  {
    super();
    this.connection = connection;
    init();
    this.nativeSNMP = useNativeSNMP;
    this.url = null;
  }

  public Boolean isNativeSNMP()
  {
    return nativeSNMP;
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener l)
  {
    getPropertyChangeSupport().addPropertyChangeListener(propertyName, l);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener l)
  {
    getPropertyChangeSupport().removePropertyChangeListener(propertyName, l);
  }

  public void firePropertyChange(String property, Object oldValue, Object newValue)
  {
    getPropertyChangeSupport().firePropertyChange(property, oldValue, newValue);
  }

  protected PropertyChangeSupport getPropertyChangeSupport()
  {
    if (changes == null)
      changes = new PropertyChangeSupport(this);
    return changes;
  }

  /**
   * Runs in every constructor and replaces the whole configuration with defaults: timeout 8,
   * retries 3, port 161, get community public; the set community is not set here.
   */
  private void init()
  {
    snmpConfig = new DeviceCredentialsEntry();
    snmpConfig.setTimeOut(8);
    snmpConfig.setRetries(3);
    snmpConfig.setPort(161);
    snmpConfig.setGetCommunity("public");
  }

  /**
   * Does not reset an existing V3 engine, which keeps the transport address it was built with
   * until resetV3Engine or setInetAddress runs.
   */
  public void setSnmpConfig(SnmpConfigurationEntry snmpConfig)
  {
    this.snmpConfig = snmpConfig;
  }

  public SnmpConfigurationEntry getSnmpConfig()
  {
    return snmpConfig;
  }

  public TAddress getTransportAddress()
  {
    return new TAddress(snmpConfig.getTarget(), snmpConfig.getPort());
  }

  public void setConnection(SNMPSyncConnection connection)
  {
    this.connection = connection;
  }

  /**
   * Falls back lazily to the shared datagram connection when none was set.
   */
  public SNMPSyncConnection getConnection()
  {
    if (connection == null)
      this.connection = DatagramPacketConnection.getInstance();
    return this.connection;
  }

  /**
   * No connection is set here, so the first request uses the datagram fallback in getConnection.
   */
  public SNMPAgent(InetAddress addr)
  {
    init();
    this.url = null;
    this.setInetAddress(addr);
    this.nativeSNMP = true;
  }

  public void deleteData()
  {
    tableList.clear();
  }

  public InetAddress getInetAddress()
  {
    return snmpConfig.getTarget();
  }

  public InetSocketAddress getInetSocketAddress()
  {
    return new InetSocketAddress(getInetAddress(), getSnmpPortNo());
  }

  public int getRetries()
  {
    return snmpConfig.getRetries();
  }

  public int getTimeout()
  {
    return snmpConfig.getTimeOut();
  }

  /**
   * Writes the configuration and also the live V3 engine, if one exists, under engineLock.
   */
  public void setRetries(int retries)
  {
    snmpConfig.setRetries(retries);
    synchronized (engineLock) 
    {
      if (engine != null)
        engine.setRetries(retries);
    }
  }

  public void setTimeout(int timeout)
  {
    snmpConfig.setTimeOut(timeout);
    synchronized (engineLock) 
    {
      if (engine != null)
        engine.setTimeout(timeout);
    }
  }

  public int getSnmpPortNo()
  {
    return snmpConfig.getPort();
  }

  /**
   * Linear scan returning the first table whose name matches, or null when none does.
   */
  public MibTable getTable(String tableName)
  {
    Enumeration e = tableList.elements();

    while (e.hasMoreElements())
    {
      MibTable tab = (MibTable) e.nextElement();

      if (tab.getName().equals(tableName))
        return tab;
    }

    return null;
  }

  /**
   * Rejects a name already in the list; addTable itself does no such check, so duplicates can
   * still be added through it.
   */
  public MibTable createTable(String tableName, String[] attributeNames) throws IllegalArgumentException
  {
    MibTable table;

    if ((table = getTable(tableName)) != null)
      throw new IllegalArgumentException("only one creation of this table is allowed: " + tableName);

    table = new DefaultMibTable(this, attributeNames);
    table.setName(tableName);

    addTable(table);
    return table;
  }

  public Vector<MibTable> getMibTableList()
  {
    return this.tableList;
  }

  /**
   * Replaces the list reference, so the caller's vector becomes the agent's live list.
   */
  public void setMibTableList(Vector<MibTable> table)
  {
    this.tableList = table;
  }

  public void addTable(MibTable mibTable)
  {
    this.tableList.add(mibTable);
  }

  /**
   * The next SNMPv3 request then builds a fresh engine from the current transport address, and
   * getContextEngineID returns null until then.
   */
  public void resetV3Engine()
  {
    synchronized (engineLock) 
    {
      engine = null;
    }
  }

  public OctetString getContextEngineID()
  {
    synchronized (engineLock)
    {
      if (engine == null)
        return null;
      return engine.getContextEngineID();
    }
  }

  /**
   * Null is rejected; the engine is dropped because it is bound to the previous address.
   */
  public void setInetAddress(InetAddress inetAddress)
  {
    if (inetAddress == null)
      throw new IllegalArgumentException();
    this.snmpConfig.setTarget(inetAddress);
    resetV3Engine();
  }

  public void setCommunity(String community) throws IllegalArgumentException
  {
    if (community == null)
      throw new IllegalArgumentException("Community is null");
    this.snmpConfig.setGetCommunity(community);
    this.snmpConfig.setSetCommunity(community);
  }

  /**
   * Compares against the string 3; the version is set by the URL constructor for snmp schemes or
   * through the configuration entry.
   */
  public boolean isSNMPv3Enabled()
  {
    return snmpConfig.getVersion().equals("3");
  }

  /**
   * PropertyChangeSupport fires nothing when old and new values are equal, so a second call while
   * already true sends no event.
   */
  public void setConfigChanged()
  {
    boolean oldValue = configChanged;
    configChanged = true;
    getPropertyChangeSupport().firePropertyChange(CONFIG_CHANGED_PROPERTY, oldValue, configChanged);
  }

  public boolean configChanged()
  {
    return configChanged;
  }

  public void resetSetPerformed()
  {
    boolean oldValue = configChanged;
    configChanged = false;
    getPropertyChangeSupport().firePropertyChange(CONFIG_CHANGED_PROPERTY, oldValue, configChanged);
  }

  /**
   * A null retries or timeout means the configured value is used for that request.
   */
  public Message performRequest(Message msg, Integer retries, Integer timeout) throws SnmpException, InterruptedException
  {
    Message rcvMsg;

    if (lockObject != null)
    {
      synchronized (lockObject)
      {
        rcvMsg = performRequestIntern(msg, retries, timeout);
      }
    }
    else
      rcvMsg = performRequestIntern(msg, retries, timeout);

    return rcvMsg;
  }

  MIBMessage performRequestIntern(MIBMessage msg) throws IOException
  {
    return getConnection().performRequest(msg);
  }

  Message performRequestIntern(Message msg, Integer retries, Integer timeout)
          throws SnmpException, InterruptedException
  {
    Message rcvMsg = null;

    // Both versions are handled as MessageV1; a SET_REQUEST gets the set community and every other
    // PDU type the get community.
    if ((msg instanceof MessageV1) || (msg instanceof MessageV2c))
    {
      MessageV1 msgV1 = (MessageV1) msg;

      if (msg.getNonTrapPDU().getType() == PDU.SET_REQUEST)
        msgV1.setCommunity(snmpConfig.getSetCommunity());
      else
        msgV1.setCommunity(snmpConfig.getGetCommunity());

      rcvMsg = getConnection().performRequest(msg, getTransportAddress(),
              retries == null ? getRetries() : retries,
              timeout == null ? getTimeout() : timeout);
    }
    else if (msg instanceof MessageV3)
    {
      // One engine per agent, created on the first SNMPv3 request and reused; the whole request
      // holds engineLock, so SNMPv3 requests from one agent run one at a time even without
      // lockObject.
      synchronized (engineLock)
      {
        if (engine == null)
          engine = new V3Engine(getConnection(), getTransportAddress(),
                  retries == null ? getRetries() : retries,
                  timeout == null ? getTimeout() : timeout);

        // Applied on every request because the engine keeps the values it was built with, and a
        // per-call override must not leak into later calls.
        engine.setRetries(retries == null ? getRetries() : retries);
        engine.setTimeout(timeout == null ? getTimeout() : timeout);
        MessageV3 msgV3 = (MessageV3) msg;

        // USM fields are overwritten from the configuration on every request, so values a caller
        // set on the message are replaced.
        msgV3.getUSM().setAuthentication(snmpConfig.getAuthentication());
        msgV3.getUSM().setPrivacy(snmpConfig.getPrivacy());
        msgV3.getUSM().setMsgUserName(OctetString.valueOf(snmpConfig.getUsername()));
        msgV3.getUSM().setAuthenticationPassword(snmpConfig.getAuthenticationPassword());
        msgV3.getUSM().setPrivacyPassword(snmpConfig.getPrivacyPassword());

        rcvMsg = engine.request(msgV3);
      }
    }

    // Messages of any other type return null without being sent.
    return rcvMsg;
  }

  public Message performRequest(Message msg) throws SnmpException, InterruptedException
  {
    return performRequest(msg, null, null);
  }

  /**
   * This path hands the message straight to the connection, without community, USM, retries or
   * timeout from the configuration.
   */
  public MIBMessage performRequest(MIBMessage msg) throws IOException
  {
    MIBMessage rcvMsg;

    if (lockObject != null)
    {
      synchronized (lockObject)
      {
        rcvMsg = performRequestIntern(msg);
      }
    }
    else
      rcvMsg = performRequestIntern(msg);

    return rcvMsg;
  }

  public void setSnmpPortNo(int snmpPortNo)
  {
    this.snmpConfig.setPort(snmpPortNo);
  }

  /**
   * Same effect as deleteData.
   */
  public void destroy()
  {
    tableList.clear();
  }

  public boolean isSpinLockSupported()
  {
    return spinLock == null || spinLock >= 0;
  }

  /**
   * Throws when marked unsupported and returns null when supported but no value has been stored.
   */
  public Integer getSpinLock() throws RuntimeException
  {
    if (spinLock != null && spinLock < 0)
      throw new RuntimeException("SpinLock is not supported");
    return spinLock;
  }

  public void setSpinLockSupported(boolean supported)
  {
    if (!supported)
      spinLock = -1;
    else
      spinLock = null;
  }

  /**
   * Rejects null and negatives, and any value once marked unsupported; setSpinLockSupported(true)
   * clears that mark.
   */
  public void setSpinLock(Integer spinLock) throws IllegalArgumentException
  {
    if (spinLock == null || spinLock < 0)
      throw new IllegalArgumentException("SpinLock Value must be >= 0");
    if (this.spinLock != null && this.spinLock == -1)
      throw new IllegalArgumentException("SpinLock is unsupported");
    this.spinLock = spinLock;
  }

  public void setLock(Object lockObject)
  {
    this.lockObject = lockObject;
  }

  /**
   * Only http and https build a new connection; other schemes leave the current one unchanged. The
   * anonymous subclass forwards close events to the listener.
   */
  public void setConnectionListener(final ConnectionListener cl) throws LoginException
  {
    String protocol = url.getProtocol();
    ConnectionType cType = null;

    if (protocol.equalsIgnoreCase("http"))
      cType = ConnectionType.SNMP_OVER_HTTP;
    else if (protocol.equalsIgnoreCase("https"))
      cType = ConnectionType.SNMP_OVER_HTTPS;

    if (cType != null)
      connection = new SNMPoverHTTPConnection(cType)
      {
        @Override
        protected void connectionClosed(StreamPacketConnection.CloseReason reason, Exception exception)
        {
          cl.connectionClosed(reason, exception);
        }
      };
  }

  /**
   * Logs in only over an SNMP-over-HTTP connection, using the user name and password read from the
   * URL; returns null for any other connection.
   */
  public ConnectionInfo login() throws LoginException
  {
    if (getConnection() instanceof SNMPoverHTTPConnection)
      return ((SNMPoverHTTPConnection) getConnection()).login(getTransportAddress(), username, password);
    return null;
  }

  /**
   * nativeSNMP is unboxed here, so it must be set before this is called; every constructor sets
   * it.
   */
  @Override
  public DataModel newDataModelInstance()
  {
    if (this.isNativeSNMP())
      return new SNMPNativeUpdater();
    else
      return new XMLUpdater();
  }

  /**
   * Receives the reason and any exception when an SNMP-over-HTTP connection closes.
   */
  public interface ConnectionListener
  {
    void connectionClosed(StreamPacketConnection.CloseReason reason, Exception exception);
  }
}
