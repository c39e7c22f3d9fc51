/*
 * Runs an abstract SNMP agent that plays a device from a list of ClientTable objects instead of a
 * data-filled Mib. init loads MIB definitions and builds the table list from an OCF stream, the
 * subclass's initData and the engine scalar table. It then sets up access control, runs the setup
 * hook, drops tables without a base OID, sorts the rest by smallest base OID, registers listeners
 * and marks the agent running. startRunning opens UDP, HTTP or HTTPS channels that feed
 * performRequest. There, XML messages go to MibXmlReply, while SNMP datagrams are parsed per
 * version, answered by exact, next or bulk walks over the sorted tables, and for v3 re-encoded
 * with the user's keys. Property changes on tables and entries are recorded in a tracking map that
 * drives config-changed listeners.
 */
package com.renvaza.demoAgent.basic;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TransportAddress;
import com.renvaza.demoAgent.ConfigChangedListener;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFDataParser;
import com.renvaza.network.mib.MIBLoader;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.MibException;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;
import com.renvaza.network.mib.constants.SNMP_VIEW_BASED_ACM_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.radius.authentification.RadiusAuthentificationModel;
import com.renvaza.network.snmp.AuthenticationFailedException;
import com.renvaza.network.snmp.BERException;
import com.renvaza.network.snmp.CommandResponderChannel;
import com.renvaza.network.snmp.ConnectionType;
import com.renvaza.network.snmp.LoggableConnection;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.MessageV2c;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SNMPCommandResponderModel;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.TAddress;
import com.renvaza.network.snmp.V3Engine;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.VarBindException;
import com.renvaza.network.snmp.accessControlSubsystem.NoAccessControl;
import com.renvaza.network.snmp.accessControlSubsystem.SNMPAccessControl;
import com.renvaza.network.snmp.accessControlSubsystem.ViewBasedAccessControl;
import com.renvaza.network.snmp.messageProcessingModel.MessageProcessingModel;
import com.renvaza.network.snmp.messageProcessingModel.MessageProcessingModelFactory;
import com.renvaza.network.snmp.snmpOverHTTP.ConnectionInfo;
import com.renvaza.network.snmp.snmpOverHTTP.HTTPCommandResponderChannel;
import com.renvaza.network.snmp.snmpOverUDP.DatagramCommandResponderChannel;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.ClientMibTableEntry;
import com.renvaza.network.snmp.table.ClientTable;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.WrongCommunityException;
import com.renvaza.network.snmp.usm.USM;
import com.renvaza.network.snmp.usm.USMPassword;
import com.renvaza.network.snmp.usm.USMUtilities;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlReply;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlRequest;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class realise a demoAgent, which can be used as real Device. It holds a
 * list of {@link ClientTable} and handle incoming SNMP PDUs and realise the
 * demand of the device also through a list of {@link ClientTable}. A
 * <code>TableDaemon</code> uses an void {@link Mib}, meaning not a data filled
 * {@link Mib}. So the <code>TableDaemon</code> gets only his definition from
 * {@link Mib}.
 */
public abstract class TableDaemon extends LoggableConnection implements
		SNMPCommandResponderModel, PropertyChangeListener {

	/**
	 * Table names, in the same form getTable looks up; they equal the literals used by
	 * getVacmAccessTable and getVacmViewTreeFamilyTable.
	 */
	protected static final String VACMACCESSENTRY = "vacmAccessEntry";
	protected static final String VACMVIEWTREEFAMILYENTRY = "vacmViewTreeFamilyEntry";

	/**
	 * Access is allowed to user
	 */
	public static final int ACCESS_ALLOWED = 1;
	
	/**
	 * Access is denied and the community is known but access by community is impossible 
	 */
	public static final int ACCESS_FORBIDDEN_COMMUNITY_KNOWN = 2;

	/**
	 * Access is denied and the community is unknown by the agent 
	 */
	public static final int ACCESS_FORBIDDEN_COMMUNITY_UNKNOWN = 3;
	
	/**
	 * if true, the login is checked over a radius server.
	 */
	private static boolean AUTHENTICATE_OVER_RADIUS = false;

	/**
	 * Sets a static flag, so it affects every daemon in the JVM; checkLogin reads it on each HTTP
	 * login, so it may be changed at any time.
	 */
	public static void setAuthenticateOverRadius(boolean authenticateOverRadius) {
		AUTHENTICATE_OVER_RADIUS = authenticateOverRadius;
	}
	
	/**
	 * if true, a temporary user is created for every login.
	 */
	private static boolean CREATE_TEMP_USER = false;

	/**
	 * Assigned by initAccessControl during init and consulted by isAccessAllowed for every varbind
	 * of every request.
	 */
	protected SNMPAccessControl accessControl;

	/**
	 * Created on first call to getSnmpEngine; init appends this same instance to the table list,
	 * and performV3Request reads the engine ID from it.
	 */
	protected ClientTable snmpEngine;

	/**
	 * After init this list is sorted by smallest base OID; findSuccessorNodeForOid depends on that
	 * order to pick the next OID across tables.
	 */
	protected List<ClientTable> tableList = new ArrayList<ClientTable>();

	/**
	 * When non-null, initMibs resolves MIB names as files below this directory rather than as
	 * classpath resources.
	 */
	protected String mibPath;
	/**
	 * snmp and snmpEntry are rebuilt by initSnmpTable on each init; fillSNMPStatisticTable updates
	 * their counters for every request.
	 */
	protected ClientMibTableEntry snmpEntry;
	protected ClientTable snmp;

	/**
	 * When false, parseMessage returns null for version 1 on the wire, so such datagrams get no
	 * answer.
	 */
	protected boolean v2Enabled = true;

	/**
	 * When false, parseMessage returns null for version 3 datagrams before any user lookup.
	 */
	protected boolean v3Enabled = true;

	/**
	 * Read only in initAccessControl, so it must be set before init to take effect; false installs
	 * NoAccessControl.
	 */
	private boolean accessControlEnabled = true;

	/**
	 * When false, performRequestIntern returns null, which performRequest treats like a failed
	 * authentication and answers with nothing.
	 */
	private boolean reachable = true;

	/**
	 * Milliseconds performRequest sleeps before handling each SNMP datagram; zero or negative
	 * means no pause.
	 */
	private int delay = 0;

	/**
	 * Every UDP and HTTP channel started by startRunning is added here, and stopRunning destroys
	 * each one.
	 */
	private List<CommandResponderChannel> channels = new ArrayList<CommandResponderChannel>();
	/**
	 * Listening sockets for HTTP and HTTPS only; UDP channels have none. stopRunning closes them,
	 * which ends their accept threads.
	 */
	private List<ServerSocket> serverSockets = new ArrayList<ServerSocket>();

	/**
	 * Set by startRunning; null means the sockets are bound without a specific local address.
	 */
	private InetAddress bindAddress = null;
	/**
	 * Only stored and returned here, for subclasses that send traps.
	 */
	private TAddress trapReceiver = null;

	/**
	 * One task is submitted per accepted HTTP connection; stopRunning shuts the pool down, after
	 * which it accepts no new tasks.
	 */
	private ExecutorService httpChannelExecutors = Executors
			.newCachedThreadPool();

	/**
	 * Static and created lazily by checkLogin on the first RADIUS login, then shared by all
	 * daemons.
	 */
	private static RadiusAuthentificationModel radiusAuthentificationModel;

	/**
	 * Keys have the form attributeName.index, for example ifAdminStatus.3; propertyChange
	 * maintains it, and a non-empty map means the configuration changed.
	 */
	private Map<String, TrackingMapValue> trackingMap = new HashMap<String, TrackingMapValue>();

	/**
	 * Each listener is called after every change recorded by propertyChange.
	 */
	private List<ConfigChangedListener> listenerList = new ArrayList<ConfigChangedListener>();

	/**
	 * Module name to classpath resource; initPrivateMIBs removes modules already present in the
	 * global Mib, so this shared map only shrinks.
	 */
	private static final Map<String, String> USED_MIBS = new HashMap<String, String>();

	/**
	 * Registered once per class load through setControl in the static initializer below.
	 */
	public static final SnmpStatistics SNMP_STATISTICS = new SnmpStatistics();

	private static final Logger STATISTIC_LOGGER = Logger
			.getLogger("statistic_logger");

	/**
	 * When true, init disables the USMPassword cache before tables are added.
	 */
	private static boolean PASSWORD_CACHE_DISABLED = false;

	/**
	 * Parse OCF and return a list of {@link DefaultMibTable}
	 * 
	 * @param ocfStream
	 *            {@link InputStream} to parse from.
	 * @param password
	 *            the password to read encrypted files contained in the OCF.
	 * @param properties
	 *            properties passed to the OCF parser (may be null).
	 * @return List of {@link DefaultMibTable}
	 * @throws IOException
	 *             an I/O error occurred.
	 * @throws ParserConfigurationException
	 *             a parsing error occurred.
	 * @throws SAXException
	 *             an SAX parsing error occurred.
	 * @throws NotConvertableException
	 *             a value could not be converted.
	 */
	public static List<DefaultMibTable> parseOCFStream(InputStream ocfStream,
			char[] password, Properties properties) throws IOException,
			ParserConfigurationException, SAXException,
			NotConvertableException {
		// Only the tables of the parse result are returned; being static, it can be used without
		// an agent instance.
		return OCFDataParser.parse(ocfStream, password, properties).getTables();
	}

	public InetAddress getBindAddress() {
		return bindAddress;
	}

	public void setBindAddress(InetAddress aBindAddress) {
		bindAddress = aBindAddress;
	}

	public TAddress getTrapReceiver() {
		return trapReceiver;
	}

	public void setTrapReceiver(TAddress trapReceiver) {
		this.trapReceiver = trapReceiver;
	}

	/**
	 * Returns the live list, not a copy: tables added here take part in request dispatch, and
	 * getTable notices the change by comparing with its snapshot.
	 */
	public List<ClientTable> getTableList() {
		return tableList;
	}

	/**
	 * init until init(List) has finished; init refuses to run again once running, and
	 * performRequestIntern refuses to answer while still init.
	 */
	private enum STATE {
		init, running
	};

	/**
	 * Stays init if any step of init throws, so requests keep being refused.
	 */
	private STATE state = STATE.init;

	/**
	 * Name-to-table map rebuilt by getTable whenever the table list no longer equals the snapshot
	 * kept in nameCacheTables.
	 */
	private Map<String, ClientTable> nameCache;
	private List<ClientTable> nameCacheTables;

	static {
		// Standard SNMP modules the agent itself needs; initPrivateMIBs loads only those the
		// global Mib does not yet list.
		USED_MIBS.put("SNMPv2-TC", "/data/mibdata/rfc1903.mib");
		USED_MIBS.put("SNMPv2-SMI", "/data/mibdata/rfc2578.mib");
		USED_MIBS.put("SNMP-FRAMEWORK-MIB", "/data/mibdata/rfc3411.mib");
		USED_MIBS.put("SNMP-TARGET-MIB", "/data/mibdata/rfc3413t.mib");
		USED_MIBS.put("SNMP-USER-BASED-SM-MIB", "/data/mibdata/rfc3414.mib");
		USED_MIBS.put("SNMP-VIEW-BASED-ACM-MIB", "/data/mibdata/rfc3415.mib");
		USED_MIBS.put("SNMPv2-MIB", "/data/mibdata/rfc3418.mib");
		USED_MIBS.put("SNMP-COMMUNITY-MIB", "/data/mibdata/rfc3584.mib");

		// Runs once when the class is loaded, before any daemon exists.
		setControl(SNMP_STATISTICS);
	}

	/**
	 * USM user row that also carries the localized authentication and privacy keys; parseMessage
	 * and performV3Request read those two fields directly when decoding and encoding v3 messages.
	 */
	protected static class User extends ClientMibTableEntry {
		/**
		 * Stays null when the authentication protocol equals the fixed no-key OID tested in the
		 * constructors; localizedPrivacyKey is also null then, or when the privacy protocol equals
		 * its fixed OID.
		 */
		private OctetString localizedAuthenticationKey;

		private OctetString localizedPrivacyKey;

		/**
		 * Copies every non-null attribute of an existing entry under the same index, then derives
		 * both keys from one built-in password and the row's engine ID.
		 */
		public User(DefaultMibTable table, MibTableEntry mibTableEntry) {
			super(table, mibTableEntry.getIndex(), new Object[0]);
			for (String name : table.getAttributeNames()) {
				Object value = mibTableEntry.getValue2(name);
				if (value != null)
					setValue(name, value);
			}

			// Values are read by module-qualified names here, while the byte[] constructor writes
			// them by short names.
			Oid authProtocol = (Oid) getValue("SNMP-USER-BASED-SM-MIB::usmUserAuthProtocol");
			Oid privProtocol = (Oid) getValue("SNMP-USER-BASED-SM-MIB::usmUserPrivProtocol");
			OctetString engineID = (OctetString) getValue("SNMP-USER-BASED-SM-MIB::usmUserEngineID");

			String authProtocolName = getAuthProtocol(authProtocol);
			try {
				// Keys are derived only when the auth protocol differs from the fixed OID; the
				// privacy check is nested, so a privacy key exists only alongside an
				// authentication key.
				if (!authProtocol.equals(new Oid("1.3.6.1.6.3.10.1.1.1"))) {
					localizedAuthenticationKey = new OctetString(
							USMPassword.getLocalizedKeyFromPassword(
									authProtocolName,
									"privateprivate".getBytes(),
									engineID.getBytes()));
					if (!privProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.1"))) {
						// Both keys are localized with the authentication protocol's algorithm
						// name, as getAuthProtocol returns it.
						localizedPrivacyKey = new OctetString(
								USMPassword.getLocalizedKeyFromPassword(
										authProtocolName,
										"privateprivate".getBytes(),
										engineID.getBytes()));
					}
				}
			} catch (Exception e) {
				// Any failure in key derivation is only printed; the row is still built, with the
				// keys left null.
				e.printStackTrace();
			}
		}

		/**
		 * Takes protocols as dotted strings and only derives keys: no attribute values are set, so
		 * the row has whatever super(table) gives. checkLogin passes both fixed OIDs, so no key is
		 * derived at all.
		 */
		public User(DefaultMibTable table, OctetString engineID,
				OctetString userName, OctetString securityName,
				String authProtocol, OctetString authPassword,
				String privProtocol, OctetString privacyPassword)
				throws SnmpException {
			super(table);

			String authProtocolName = getAuthProtocol(new Oid(authProtocol));
			// Compared as strings, so the OID must be written exactly as in the literal for the
			// no-key case to match.
			if (!authProtocol.equals("1.3.6.1.6.3.10.1.1.1")) {
				localizedAuthenticationKey = new OctetString(
						USMPassword.getLocalizedKeyFromPassword(
								authProtocolName, authPassword.getBytes(),
								engineID.getBytes()));

				if (!privProtocol.equals("1.3.6.1.6.3.10.1.2.1")) {
					localizedPrivacyKey = new OctetString(USMPassword
							.getLocalizedKeyFromPassword(authProtocolName,
									privacyPassword.getBytes(),
									engineID.getBytes()));
				}
			}
		}

		/**
		 * Turns each password into a non-localized key with getKeyFromPassword, or null for the
		 * fixed OIDs, and hands over to the byte[] constructor, which sets the row values and
		 * localizes the keys.
		 */
		public User(DefaultMibTable table, OctetString engineID,
				OctetString userName, OctetString securityName,
				Oid authProtocol, OctetString authPassword, Oid privProtocol,
				OctetString privacyPassword) throws SnmpException {
			this(table, engineID, userName, securityName,
					authProtocol,
					authProtocol.equals(new Oid("1.3.6.1.6.3.10.1.1.1")) ? null : USMPassword
							.getKeyFromPassword(getAuthProtocol(authProtocol),
									authPassword.getBytes()),
					privProtocol,
							privProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.1")) ? null : USMPassword.getKeyFromPassword(getAuthProtocol(authProtocol), privacyPassword.getBytes()));
		}

		/**
		 * Fills every USM column: clone-from is 0.0, the key-change and public columns are empty,
		 * storage is non-volatile and status active. Keys are then localized from the given
		 * pre-hashed keys and the engine ID.
		 */
		public User(DefaultMibTable table, OctetString engineID,
				OctetString userName, OctetString securityName,
				Oid authProtocol, byte[] authPasswordKey, Oid privProtocol,
				byte[] privacyPasswordKey) throws SnmpException {
			super(table);

			setValue("usmUserEngineID", engineID);
			setValue("usmUserName", userName);
			setValue("usmUserSecurityName", securityName);
			setValue("usmUserCloneFrom", new Oid("0.0"));
			setValue("usmUserAuthProtocol", authProtocol);
			setValue("usmUserAuthKeyChange", OctetString.EMPTY);
			setValue("usmUserOwnAuthKeyChange", OctetString.EMPTY);
			setValue("usmUserPrivProtocol", privProtocol);
			setValue("usmUserPrivKeyChange", OctetString.EMPTY);
			setValue("usmUserOwnPrivKeyChange", OctetString.EMPTY);
			setValue("usmUserPublic", OctetString.EMPTY);
			setValue("usmUserStorageType", SNMPv2_TC.StorageType.NON_VOLATILE);
			setValue("usmUserStatus", SNMPv2_TC.RowStatus.ACTIVE);

			String authProtocolName = getAuthProtocol(authProtocol);

			if (!authProtocol.equals(new Oid("1.3.6.1.6.3.10.1.1.1"))) {
				localizedAuthenticationKey = new OctetString(USMPassword
						.getLocalizedKeyFromPasswordKey(authProtocolName,
								authPasswordKey, engineID.getBytes()));
				if (!privProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.1"))) {
					localizedPrivacyKey = new OctetString(USMPassword
							.getLocalizedKeyFromPasswordKey(authProtocolName,
									privacyPasswordKey, engineID.getBytes()));
				}
			}
		}

		/**
		 * Reads of usmUserCloneFrom always answer 0.0 whatever is stored; all other reads and
		 * every write go to the superclass.
		 */
		@Override
		public boolean requestExact(boolean write, VarBind val, MibAttribute attr) {
			if (!write && attr.getName().equals("usmUserCloneFrom")) {
				val.setValue(new Oid("0.0"));
				return true;
			}
			return super.requestExact(write, val, attr);
		}
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * Looks up the four VACM tables by name, so it must run after every table is in the list; a
	 * missing table comes back as null from getTable and is passed on as is.
	 */
	protected void initAccessControl() {
		if (accessControlEnabled) {
			ViewBasedAccessControl viewBasedAccessControl = new ViewBasedAccessControl();

			viewBasedAccessControl.setVacmAccessTable(getVacmAccessTable());
			viewBasedAccessControl.setVacmContextTable(getVacmContextTable());
			viewBasedAccessControl
					.setVacmMIBViewTreeFamilyTable(getVacmViewTreeFamilyTable());
			viewBasedAccessControl
					.setVacmSecurityToGroupTable(getVacmSecurityToGroupTable());

			accessControl = viewBasedAccessControl;
		} else {
			accessControl = new NoAccessControl();
		}
	}

	/**
	 * Only read by initAccessControl, so a change after init has no effect.
	 */
	public void setAccessControlEnabled(boolean accessControlEnabled) {
		this.accessControlEnabled = accessControlEnabled;
	}

	/**
	 * Load additional MIB's, when needed
	 * @throws FileNotFoundException {@link FileNotFoundException} if a MIB File can not be found
	 * @throws MibException {@link MibException} if the {@link MIBLoader} fails
	 */
	protected void initMIBs() throws FileNotFoundException, MibException {
	}

	/**
	 * if the setup of this DemoAgent requires the dynamic generation of new
	 * tables, the implementation of this method should create the
	 * {@link ClientTable}s, fill them with respective data (either dynamically
	 * or from external configuration) and return them as list. The returned
	 * tables will then directly be added to the DemoAgent.
	 * 
	 * @return List of {@link ClientTable}, or null.
	 * @throws Exception
	 *             thrown with meaningful error message, if DemoAgent setup
	 *             fails
	 */
	protected List<ClientTable> initData() throws Exception {
		// The default adds no tables; init treats null as nothing to add.
		return null;
	}

	/**
	 * Hook run by init after access control is built and before tables are pruned and sorted, so
	 * tables added here are still sorted and get listeners.
	 */
	protected void setup() throws Exception {
	}

	/**
	 * initializes Agent by filling the List of Tables with the given
	 * {@link DefaultMibTable}s. After this, initialize access control and call
	 * for the DemoAgent specific setup ({@link TableDaemon#setup()}).
	 * 
	 * @param tables
	 *            List of {@link DefaultMibTable}, which is read also out of a
	 *            OCF (could be null)
	 * @throws MibException
	 * @throws Exception
	 * @throws IllegalStateException
	 *             if the DemoAgent is already running
	 * @see TableDaemon#setup()
	 */
	public final void init(List<DefaultMibTable> tables) throws MibException,
			Exception {
		// A second call after a successful init throws, so the table list is never filled twice.
		if (state == STATE.running)
			throw new IllegalStateException();

		// Counters are recreated here, so each init starts them at zero.
		initSnmpTable();

		if (PASSWORD_CACHE_DISABLED) {
			USMPassword.disablePasswordCache();
		}

		// Tables that are not already ClientTable are converted with morphInto before they are
		// added.
		if (tables != null)
			for (MibTable table : tables)
				if (table instanceof ClientTable)
					getTableList().add((ClientTable) table);
				else
					getTableList().add(ClientTable.morphInto(table));

		// Subclass tables come after the OCF tables; order does not matter since the list is
		// sorted below.
		List<ClientTable> clientTables = initData();
		if (clientTables != null)
			getTableList().addAll(clientTables);

		// The engine table is added last, so it can be found by name during setup.
		getTableList().add(getSnmpEngine());

		// Must come after all tables are present, because initAccessControl fetches the VACM
		// tables by name; setup runs after it and may rely on it.
		initAccessControl();

		setup();

		// Tables without a smallest base OID are removed because the comparator in sortTableList
		// calls methods on that OID and would fail on null.
		Iterator<ClientTable> it = getTableList().iterator();
		while (it.hasNext()) {
			ClientTable table = it.next();
			if (table.getSmallestBaseOid() == null)
				it.remove();
		}

		sortTableList();

		// Run after sorting so that every remaining table and each of its current entries reports
		// changes to propertyChange.
		initListeners();

		// Only now does performRequestIntern start answering.
		state = STATE.running;
	}

	/**
	 * initializes Agent by filling the List of Tables with {@link MibTable}s
	 * from the given OCF. After this, initialize access control
	 * and call for the DemoAgent specific setup (
	 * {@link TableDaemon#setup()}).
	 * 
	 * @param ocfStream
	 *            {@link InputStream} to parse from.
	 * @param password
	 *            the password to read encrypted files contained in the OCF.
	 * @throws ParserConfigurationException
	 *             a parsing error occurred.
	 * @throws SAXException
	 *             an SAX parsing error occurred.
	 * @throws IOException
	 *             an I/O error occurred.
	 * @throws MibException
	 * @throws FileNotFoundException
	 * @throws Exception
	 * @throws IllegalStateException
	 *             if the DemoAgent is already running
	 * @see TableDaemon#setup()
	 */
	public final void init(InputStream ocfStream, char[] password)
			throws ParserConfigurationException, SAXException, IOException,
			FileNotFoundException, MibException, Exception {
		// Same as the three-argument form with no parser properties.
		init(ocfStream, password, null);
	}

	/**
	 * initializes Agent by filling the List of Tables with {@link MibTable}s
	 * from the given OCF. After this, initialize access control
	 * and call for the DemoAgent specific setup ({@link TableDaemon#setup()} ).
	 * 
	 * @param ocfStream
	 *            {@link InputStream} to parse from.
	 * @param password
	 *            the password to read encrypted files contained in the OCF.
	 * @param properties
	 *            properties passed to the OCF parser (may be null).
	 * @throws ParserConfigurationException
	 *             a parsing error occurred.
	 * @throws SAXException
	 *             an SAX parsing error occurred.
	 * @throws IOException
	 *             an I/O error occurred.
	 * @throws MibException
	 * @throws FileNotFoundException
	 * @throws Exception
	 *             thrown with meaningful error message, if DemoAgent setup
	 *             fails
	 * @see TableDaemon#setup()
	 */
	public final void init(InputStream ocfStream, char[] password,
			Properties properties) throws ParserConfigurationException,
			SAXException, IOException, FileNotFoundException, MibException,
			Exception {
		// The subclass's MIBs are loaded first, then the standard ones; the checked exceptions of
		// initPrivateMIBs are rethrown wrapped in RuntimeException.
		initMIBs();

		try {
			initPrivateMIBs();
		} catch (FileNotFoundException fne) {
			throw new RuntimeException(fne);
		} catch (MibException mbe) {
			throw new RuntimeException(mbe);
		}

		// With no stream the agent holds only the initData tables and the engine table; the cast
		// picks the List overload of init.
		if (ocfStream != null)
			init(parseOCFStream(ocfStream, password, properties));
		else
			init((List<DefaultMibTable>) null);
	}

	/**
	 * Turns an authentication protocol OID into the algorithm name USMUtilities uses for key
	 * derivation.
	 */
	private static String getAuthProtocol(Oid authProtocol) {
		return USMUtilities.convertAuthProtocol(authProtocol);
	}

	/**
	 * Checks the varbind's OID against the chosen view with an empty context name. On denial the
	 * PDU becomes an error reply: NO_ACCESS, a one-based index (the third varbind gives 3) and the
	 * original request varbinds; false tells the caller to stop.
	 */
	protected boolean isAccessAllowed(MessageProcessingModel model, OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel, SNMPAccessControl.ViewType viewType, VarBind val, NonTrapPDU pdu, int i, Vector<VarBind> varBindList) {
		try {
			accessControl.checkAccess(model.getSecurityModel(),
					securityName, securityLevel, viewType, OctetString.EMPTY, val.getOid());
			return true;
		} catch (SNMPAccessControl.AccessControlException ex) {
			pdu.setErrorStatus(NonTrapPDU.NO_ACCESS);
			pdu.setErrorIndex(i + 1);
			pdu.clearVarBindList();
			pdu.setVarBindList(varBindList);
			return false;
		}
	}

	/**
	 * Adds one to snmpInPkts and the request's varbind count to snmpInTotalReqVars; four varbinds
	 * raise the latter by 4. Values are read through intValue, so counts are handled as int.
	 */
	private void fillSNMPStatisticTable(Vector<VarBind> varBindList) {
		// snmp table
		if (snmp != null) {
			int pkts = ((Number) snmpEntry.getValue("snmpInPkts")).intValue();
			pkts++;
			snmpEntry.setValue("snmpInPkts", new Counter(pkts));
			int totalReqVars = ((Number) snmpEntry
					.getAttributeValue("snmpInTotalReqVars")).intValue();
			totalReqVars += varBindList.size();
			snmpEntry.setValue("snmpInTotalReqVars", new Counter(totalReqVars));
		}
	}

	/**
	 * Listens on each table and each entry present at this moment; propertyChange then tracks
	 * additions, removals and value changes.
	 */
	private void initListeners() {
		for (ClientTable table : getTableList()) {
			table.addPropertyChangeListener(this);
			Iterator<MibTableEntry> it = table.getIterator();
			while (it.hasNext()) {
				MibTableEntry entry = it.next();
				entry.addPropertyChangeListener(this);
			}
		}
	}

	protected List<CommandResponderChannel> getChannelList() {
		return channels;
	}

	/**
	 * Sorts in place, so the order holds until someone changes the list.
	 */
	private void sortTableList() {
		// order the tables by their smallest base OID
		Collections.sort(getTableList(), new Comparator<ClientTable>() {
			public int compare(ClientTable o1, ClientTable o2) {
				Oid one = o1.getSmallestBaseOid();
				Oid two = o2.getSmallestBaseOid();

				// compare oids
				for (int i = 0; i < one.getSize(); i++) {
					if (i >= two.getSize())
						return -1;
					if (one.getNodeAt(i) < two.getNodeAt(i))
						return -1;
					if (one.getNodeAt(i) > two.getNodeAt(i))
						return 1;
				}
				if (two.getSize() > one.getSize())
					return 1;
				else
					return 0;
			}
		});
	}

	/**
	 * Uses the first table in sorted order whose checkOid accepts the OID. null means no table
	 * holds it, which callers hand to processVarBindNullValue; a table refusing the request raises
	 * a RuntimeException naming the table and OID.
	 */
	protected VarBind performExactRequest(VarBind val, boolean write)
			throws SnmpException, WrongCommunityException {
		ClientTable clientTable = null;
		for (ClientTable ct : getTableList())
			if (ct.checkOid(val.getOid())) {
				clientTable = ct;
				break;
			}

		if (clientTable == null) {
			return null;
		}

		if (!clientTable.requestExact(val, write)) {
			throw new RuntimeException("requestExact failed for table: "
					+ clientTable.getParentAttribute().getName() + ", Oid: "
					+ val.getOid());
		}

		// The table has updated val in place; a clone of it is what goes into the response.
		return (VarBind) val.clone();
	}

	/**
	 * Rewrites val in place with the successor's OID and value, so the requested OID is gone
	 * afterwards; bulk repetitions rely on this to advance.
	 */
	protected boolean matchVarBind(VarBind val) throws SnmpException,
			WrongCommunityException {
		ClientTable.Node node = findSuccessorNodeForOid(val.getOid());
		if (node != null) {
			val.setOid(node.getOid());
			val.setValue(node.getValue());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks the sorted tables and skips those with no successor. The first hit becomes the
	 * candidate and wins at once if it came from the last table. A later table's hit replaces it
	 * only if that table isBetween the candidate's table and its OID is smaller; the first later
	 * table that is not in between ends the search with the current candidate.
	 */
	private ClientTable.Node findSuccessorNodeForOid(Oid requestedOID) {
		ClientTable.Node potentialResult = null;
		ClientTable potentialTable = null;
		Iterator<ClientTable> it = getTableList().iterator();
		while (it.hasNext()) {
			ClientTable ct = it.next();
			ClientTable.Node node = ct.findSuccessorForOid(requestedOID);
			if (node == null)
				continue;
			if (potentialResult == null) {
				potentialResult = node;
				potentialTable = ct;
				if (it.hasNext())
					continue;
				else
					return potentialResult;
			}
			if (ct.isBetween(potentialTable)) {
				// a table inside the range of another (a table between scalars of a group): the smaller successor wins
				if (node.getOid().isLessThen(potentialResult.getOid())) {
					potentialResult = node;
					potentialTable = ct;
				}
			} else {
				return potentialResult;
			}
		}
		return potentialResult;
	}

	private void performExactRequest(MessageProcessingModel model,
			NonTrapPDU pdu, OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel)
			throws SnmpException, WrongCommunityException {

		// Writes are told apart from reads by comparing the PDU type with 163; reads and writes
		// otherwise share this path.
		boolean write = (pdu.getType() == 163);
		// The request varbinds are kept in this local list while the PDU's own list is emptied and
		// then refilled with results.
		Vector<VarBind> varBindList = pdu.getVarBindList();

		// Keep the original varbind list and clear the one in the pdu.
		pdu.clearVarBindList();

		// modifies snmp table
		fillSNMPStatisticTable(varBindList);

		SNMPAccessControl.ViewType viewType;
		if (write) {
			viewType = SNMPAccessControl.ViewType.WRITE_VIEW;
		} else {
			viewType = SNMPAccessControl.ViewType.READ_VIEW;
		}

		// a SET is taken as a whole (RFC 2579): its varbinds that create rows are carried out first
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < varBindList.size(); i++)
			if (write && isRowCreation(varBindList.elementAt(i)))
				order.add(i);
		for (int i = 0; i < varBindList.size(); i++)
			if (!order.contains(i))
				order.add(i);

		// Each varbind is handled in processing order but keeps its request index i for error
		// indexes.
		for (int i : order) {
			VarBind val = (VarBind) varBindList.elementAt(i);
			// A copy taken before the table touches the value, so the request value can be put
			// back if it is bad.
			VarBind orgVal = (VarBind) val.clone();

			// security check
			if (!isAccessAllowed(model, securityName, securityLevel, viewType,
					val, pdu, i, varBindList)) {
				return;
			}

			VarBind processedVarBind = performExactRequest(val, write);
			// A bad value puts the original varbind back into the request list, which is what the
			// model sees when it builds the error reply.
			if (processedVarBind != null && processedVarBind.isBadValue()) {
				varBindList.set(i, orgVal);
			}

			if (processedVarBind != null) {

				// The model may turn the PDU into an error reply for this varbind and return true;
				// processing stops there and the reply is sent as built.
				if (model.processVarBindValue(pdu, i + 1, val, varBindList)) {
					return;
				}

				pdu.addVarBind(processedVarBind);
			} else {
				// For an OID no table holds, the model decides between an error reply, which ends
				// processing, and going on.
				if (model.processVarBindNullValue(pdu, i + 1, val, varBindList)) {
					return;
				}
			}
		}
		// the response lists the varbinds in the order of the request
		Vector<VarBind> processed = pdu.getVarBindList();
		pdu.clearVarBindList();
		for (int i = 0; i < order.size(); i++)
			pdu.addVarBind(processed.get(order.indexOf(i)));
	}

	/**
	 * @return whether the varbind creates a row: a RowStatus set to createAndGo or createAndWait
	 */
	private static boolean isRowCreation(VarBind val) {
		// Looks the OID up in the global Mib; OIDs with no ObjectType definition or without a
		// syntax never count as row creations.
		MibAttribute attribute = Mib.getMib().getMibAttribute(val.getOid());
		return attribute instanceof ObjectType && ((ObjectType) attribute).getSyntax() != null
				&& ((ObjectType) attribute).getSyntax().isRowStatus()
				&& (SNMPv2_TC.RowStatus.CREATE_AND_GO.equals(val.getValue())
						|| SNMPv2_TC.RowStatus.CREATE_AND_WAIT.equals(val.getValue()));
	}

	/**
	 * One scalar row at index 0 with twelve zero counters, given in the same order as the twelve
	 * names.
	 */
	private void initSnmpTable() {
		String[] s = { "snmpInPkts", "snmpOutPkts", "snmpInBadVersions",
				"snmpInBadCommunityNames", "snmpInBadCommunityUses",
				"snmpInASNParseErrs", "snmpInTooBigs", "snmpInNoSuchNames",
				"snmpInBadValues", "snmpInReadOnlys", "snmpInGenErrs",
				"snmpInTotalReqVars" };

		snmp = new ClientTable(s);
		snmpEntry = new ClientMibTableEntry(snmp, new Oid("0"), 
				new Object[] { new Counter(0L),
				new Counter(0L), new Counter(0L), new Counter(0L), new Counter(0L),
				new Counter(0L), new Counter(0L), new Counter(0L), new Counter(0L),
				new Counter(0L), new Counter(0L), new Counter(0L) });

		snmp.addTableEntry(snmpEntry);
	}

	public final boolean isReachable() {
		return reachable;
	}

	public final void setReachable(boolean v) {
		reachable = v;
	}

	/**
	 * Non-repeaters, clamped to at least 0, are answered once each like a get-next. Then
	 * maxRepetitions rounds walk the remaining varbinds, each round starting from the OID the last
	 * match wrote back. With nonRepeaters 1, maxRepetitions 3 and varbinds [a, b, c], the reply
	 * has a once and b and c three times each, seven in all.
	 */
	private void performBulkRequest(MessageProcessingModel model, NonTrapPDU pdu, OctetString securityName,
			SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel) throws WrongCommunityException, BERException,
		SnmpException, AttributeNotDefinedException {
		Vector<VarBind> varBindList = pdu.getVarBindList();

		pdu.clearVarBindList();
		// modifies snmp table
		fillSNMPStatisticTable(varBindList);

		// a get-bulk carries non-repeaters and max-repetitions where the response has its error status and index
		int nonRepeaters = Math.max(pdu.getNonRepeaters(), 0), maxRepetitions = pdu.getMaxRepetitions();
		// Cleared because in a get-bulk these fields hold non-repeaters and max-repetitions, not
		// an error.
		pdu.setErrorStatus(NonTrapPDU.NO_ERROR);
		pdu.setErrorIndex(0);
		int i;
		for (i = 0; i < varBindList.size() && i < nonRepeaters; i++) {
			VarBind val = (VarBind) varBindList.elementAt(i);
			if (matchVarBind(val)) {
				if (!isAccessAllowed(model, securityName, securityLevel, SNMPAccessControl.ViewType.READ_VIEW,
						val, pdu, i, varBindList)) {
					return;
				}
				pdu.addVarBind((VarBind) val.clone());
			} else {
				// When the model does not end the reply, a non-repeater without a successor just
				// adds nothing.
				if (model.processVarBindNullValue(pdu, i + 1, val, varBindList))
					break;
			}
		}

		// Zero or negative max-repetitions gives no repeated varbinds; a break only leaves the
		// current round, so the next round starts again from the first repeater.
		for (int j = 0; j < maxRepetitions; j++) {
			for (i = nonRepeaters; i < varBindList.size(); i++) {
				VarBind val = (VarBind) varBindList.elementAt(i);
				if (matchVarBind(val)) {
					if (!isAccessAllowed(model, securityName, securityLevel, SNMPAccessControl.ViewType.READ_VIEW,
							val, pdu, i, varBindList)) {
						return;
					}
					pdu.addVarBind((VarBind) val.clone());
				} else {
					if (model.processVarBindNullValue(pdu, i + 1, val, varBindList))
						break;
				}
			}
		}
	}

	/**
	 * v2c and v1 models check communities against snmpCommunityEntry, the v3 model users against
	 * the USM user table; any other message type gives null.
	 */
	protected MessageProcessingModel getMessageProcessingModel(Message msg) {
		MessageProcessingModel model = null;
		if (msg instanceof MessageV2c) {
			model = MessageProcessingModelFactory
					.getV2cModel(getSnmpCommunityTable());
		} else if (msg instanceof MessageV1) {
			model = MessageProcessingModelFactory
					.getV1Model(getSnmpCommunityTable());
		} else if (msg instanceof MessageV3) {
			model = MessageProcessingModelFactory
					.getV3Model(getUsmUserTable());
		}
		return model;
	}

	@Override
	public final Message performRequestIntern(Message requestMessage,
			TransportAddress transport, int retries, int timeout)
			throws SnmpException {
		// Requests are refused until init has finished.
		if (state == STATE.init)
			throw new IllegalStateException();

		// Flags are set before encoding, so the logged bytes match what is processed.
		if (requestMessage instanceof MessageV3)
			((MessageV3) requestMessage).setMsgFlags();

		byte[] data = requestMessage.toCodedByteBuffer();
		logSNMPPacket(data, data.length);
		
		try {
			MessageProcessingModel model = getMessageProcessingModel(requestMessage);
			
			// the response is built on a copy of the request
			Message responseMessage = (Message) requestMessage.clone();

			NonTrapPDU pdu = (NonTrapPDU) responseMessage.getPDU();

			// Checked after the clone but before any processing, so an unreachable agent changes
			// no counters or tables.
			if (!isReachable())
				return null;

			// When the model rejects the incoming message, the copy of the request still goes
			// through processOutgoingMessage and is returned unchanged otherwise.
			if (model.processIncomingMessage(responseMessage)) {

				OctetString securityName;
				try {
					// A name unknown to the user subsystem becomes null and is passed as such to
					// the access check.
					securityName = model.getSecurityName(requestMessage);
				} catch (MessageProcessingModel.UserSubSystemException ex) {
					securityName = null;
				}
				SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel = model
						.getSecurityLevel(requestMessage);

				// A request type the model does not support keeps its original PDU type and
				// content; so do types not listed here.
				switch (pdu.getType()) {
				case PDU.GET_REQUEST:
				case PDU.SET_REQUEST:
					// get and set request make the same thing for us
					if (model.supportsRequest(pdu.getType())) {
						performExactRequest(model, pdu, securityName,
								securityLevel);

						pdu.setType(PDU.GET_RESPONSE);
					}
					break;

				case PDU.GETNEXT_REQUEST:
					if (model.supportsRequest(pdu.getType())) {
						performGetNextRequest(model, pdu, securityName,
								securityLevel);

						pdu.setType(PDU.GET_RESPONSE);
					}
					break;

				case PDU.GETBULK_REQUEST:
					if (model.supportsRequest(pdu.getType())) {
						performBulkRequest(model, pdu, securityName, securityLevel);

						pdu.setType(PDU.GET_RESPONSE);
					}
					break;

				default:
					break;
				}
			}

			model.processOutgoingMessage(responseMessage);
			byte[] respData = responseMessage.toCodedByteBuffer();
			logSNMPPacket(respData, respData.length);
			
			return responseMessage;
		} catch (WrongCommunityException e) {
			return null;
		}
	}

	/**
	 * Each varbind is replaced by the next OID after it across all tables; access is checked on
	 * the OID found, not the one asked for.
	 */
	private void performGetNextRequest(MessageProcessingModel model, NonTrapPDU pdu,
			OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel)
			throws SnmpException, WrongCommunityException {
		Vector<VarBind> varBindList = pdu.getVarBindList();
		pdu.clearVarBindList();

		// modifies snmp table
		fillSNMPStatisticTable(varBindList);

		for (int i = 0; i < varBindList.size(); i++) {
			VarBind val = (VarBind) varBindList.elementAt(i);

			if (matchVarBind(val)) {
				if (!isAccessAllowed(model, securityName, securityLevel,
						SNMPAccessControl.ViewType.READ_VIEW, val, pdu, i, varBindList)) {
					return;
				}
				pdu.addVarBind((VarBind) val.clone());
			} else {
				// With no successor, the model either ends the reply with an error or lets the
				// varbind be skipped.
				if (model.processVarBindNullValue(pdu, i + 1, val, varBindList)) {
					return;
				}
			}
		}
	}

	/**
	 * Override this method to be notified on an incoming SNMP PDU.
	 * 
	 * @param receiveData the received packet
	 * @param message the parsed message
	 */
	protected void pduReceived(DatagramPacket receiveData, Message message) {
	}

	/**
	 * Hook called by performRequest whenever a request produced no reply; does nothing here.
	 */
	protected void sendAuthenticationFailureTrap() {
	}

	/**
	 * Hook called once each time a UDP channel is started; does nothing here.
	 */
	protected void sendColdStartTrap() {
	}

	/**
	 * Channels added here are destroyed by stopRunning.
	 */
	protected void add(CommandResponderChannel channel) {
		channels.add(channel);
	}

	/**
	 * Returns null for disabled or unknown versions, and performRequest then drops the datagram.
	 * For v3 the user name is read from the raw bytes first: a known user's protocols and
	 * localized keys are used to decode, while an unknown user's message is decoded without keys
	 * and later answered with a report.
	 */
	private Message parseMessage(DatagramPacket receivedData)
			throws SnmpException {
		Message message = null;
		// 0 = SNMPv1, 1 = SNMPv2c, 3 = SNMPv3
		switch (Message.getVersion(receivedData.getData(),
				receivedData.getLength())) {
		case 0:
			message = Message.parseCodedData(receivedData.getData(),
					receivedData.getLength());
			break;
		case 1:
			if (v2Enabled)
				message = Message.parseCodedData(receivedData.getData(),
						receivedData.getLength());
			break;
		case 3:
			if (v3Enabled) {
				User user = getUser(MessageV3.getUserName(
						receivedData.getData(), receivedData.getLength()));
				if (user != null) {
					message = new MessageV3(receivedData.getData(),
							receivedData.getLength(), new USM(
									(Oid) user
											.getValue("SNMP-USER-BASED-SM-MIB::usmUserAuthProtocol"),
									(Oid) user
											.getValue("SNMP-USER-BASED-SM-MIB::usmUserPrivProtocol"),
									user.localizedAuthenticationKey,
									user.localizedPrivacyKey));
				} else {
					message = new MessageV3(receivedData.getData(),
							receivedData.getLength());
				}
			}
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * null when there is no USM user table or the lookup fails; the cast holds because
	 * getUsmUserTable turns the rows into User instances first.
	 */
	private User getUser(OctetString userName) {
		try {
			MibTable usmUserTable = getUsmUserTable();
			if (usmUserTable == null)
				return null;
			else
				return (User) usmUserTable.getEntry("usmUserName", userName);
		} catch (MibTableEntryException e) {
			return null;
		}
	}

	/**
	 * Built once, as a scalar row with a fixed engine ID, boots 0, time 0 and maximum message size
	 * 2048; later calls return the same table.
	 */
	public ClientTable getSnmpEngine() {
		if (snmpEngine == null) {
			String[] s = { "snmpEngineID", "snmpEngineBoots", "snmpEngineTime",
					"snmpEngineMaxMessageSize" };
			snmpEngine = new ClientTable(s);
			snmpEngine.addTableEntry(ClientMibTableEntry.createScalarEntry(
					snmpEngine, OctetString.valueOf("demoEngineID"),
					new Integer(0), new Integer(0), new Integer(2048)));
		}
		return snmpEngine;
	}
	
	/**
	 * Suffix added to names of the temporary users and groups created in checkLogin.
	 */
	private String getUserPrefix() {
		return "_httpUser";
	}

	/**
	 * With RADIUS on, the server's answer becomes the security name. With temporary users on, it
	 * adds a USM user without keys, a security-to-group row mapping it to the group name plus
	 * suffix, and a noAuthNoPriv access row for that group that copies the views of the original
	 * group's authPriv row. Any failure prints and returns null; otherwise the reply is built from
	 * fixed values and does not depend on the user.
	 */
	private String checkLogin(String user, String password) {
		try {
			String securityName = user;
			if (AUTHENTICATE_OVER_RADIUS) {
				if (radiusAuthentificationModel == null)
					radiusAuthentificationModel = new RadiusAuthentificationModel();
				securityName = radiusAuthentificationModel.authenticate(
						"127.0.0.1", "test", user, password);
			}
			if (CREATE_TEMP_USER) {
				String usmUserName = securityName + getUserPrefix();
				getUsmUserTable().addTableEntry(new User(getUsmUserTable(), 
						OctetString.valueOf("tempDemoEngineID"), 
						OctetString.valueOf(user + getUserPrefix()), 
						OctetString.valueOf(usmUserName), "1.3.6.1.6.3.10.1.1.1",
						OctetString.EMPTY, 
						"1.3.6.1.6.3.10.1.2.1", 
						OctetString.EMPTY));
				
				// create vacmSecurityToGroup entry
				MibTableEntry entry = getVacmSecurityToGroupTable().getEntry("vacmSecurityName", 
						OctetString.valueOf(securityName));
				OctetString groupName = entry.getOctetStringValue("vacmGroupName");
				OctetString tempGroupName = groupName.concat(OctetString.valueOf(getUserPrefix()));
				// Column order: security model USM, user name, temporary group name, storage type,
				// row status.
				MibTableEntry cloneEntry = new ClientMibTableEntry(
						getVacmSecurityToGroupTable(), new Object[] {
							SNMP_FRAMEWORK_MIB.SnmpSecurityModel.USM, 
							OctetString.valueOf(usmUserName),
							tempGroupName,
							SNMPv2_TC.StorageType.NON_VOLATILE, 
							SNMPv2_TC.RowStatus.ACTIVE });
				getVacmSecurityToGroupTable().addEntry(cloneEntry);
				
				//create vacmAccess entry
				MibTableEntry accessEntry = getVacmAccessTable().getEntry(
						new String[] { 
							"vacmGroupName",
							"vacmAccessSecurityModel",
							"vacmAccessSecurityLevel" }, 
						new Object[] {
							groupName,
							SNMP_FRAMEWORK_MIB.SnmpSecurityModel.USM, 
							SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.AUTH_PRIV }).firstElement();
				// Index parts: the temporary group name as a length-prefixed instance, a 0, then
				// the numeric security model and level values.
				getVacmAccessTable().addTableEntry(
						new ClientMibTableEntry(
								getVacmAccessTable(), new Oid(new Oid[] {
										Oid.createV2Instance(tempGroupName),
										new Oid(0),
										new Oid(SNMP_FRAMEWORK_MIB.SnmpSecurityModel.USM.getValue()),
										new Oid(SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV.getValue()) }),
								new Object[] { 
									groupName,
									SNMP_FRAMEWORK_MIB.SnmpSecurityModel.USM,
									SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV,
									SNMP_VIEW_BASED_ACM_MIB.AccessContextMatch.EXACT,
									accessEntry.getOctetStringValue("vacmAccessReadViewName"),
									accessEntry.getOctetStringValue("vacmAccessWriteViewName"),
									accessEntry.getOctetStringValue("vacmAccessNotifyViewName"),
									SNMPv2_TC.StorageType.NON_VOLATILE,
									SNMPv2_TC.RowStatus.ACTIVE }));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
			return null;
		}
		ConnectionInfo info = new ConnectionInfo("", Integer.valueOf(15), SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV);

		return info.buildConnectInfo();
	}

	/**
	 * The result of checkLogin is ignored, so the login's side effects happen but the reply is
	 * always the same fixed request info.
	 */
	private String returnRequestedRoles(String user, String password) {
		checkLogin(user, password);
		
		ConnectionInfo info = new ConnectionInfo("", Integer.valueOf(15), SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV);

		return info.buildConnectInfoRequest();
	}

	/**
	 * Binds without a specific local address.
	 */
	public final void startRunning(final int portNo,
			ConnectionType connectionType) throws IOException {
		startRunning(null, portNo, connectionType);
	}

	/**
	 * HTTPS and HTTP get a listening socket with backlog 50 and an accept thread. UDP starts a
	 * channel thread, calls the cold-start hook and returns without a socket; any other type
	 * throws IllegalArgumentException.
	 */
	public final void startRunning(InetAddress bindAddr, final int portNo,
			ConnectionType connectionType) throws IOException {

		setBindAddress(bindAddr);

		final ServerSocket serverSocket;
		if (connectionType.equals(ConnectionType.SNMP_OVER_HTTPS)) {
			// The key material comes from a keystore bundled on the classpath; any failure here is
			// rethrown unchecked.
			try {
				char[] password = "test123".toCharArray();
				String keystoreFile = "/com/renvaza/demoAgent/basic/cert/SelfSignedKeystore";
				KeyStore ks = KeyStore.getInstance("JKS");

				ks.load(getClass().getResourceAsStream(keystoreFile), password);
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");

				kmf.init(ks, password);
				SSLContext sslcontext = SSLContext.getInstance("SSL");

				sslcontext.init(kmf.getKeyManagers(), null, null);

				SSLServerSocketFactory sslServerSocketFactory = sslcontext
						.getServerSocketFactory();

				serverSocket = sslServerSocketFactory
						.createServerSocket(portNo, 50, bindAddr);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		} else if (connectionType.equals(ConnectionType.SNMP_OVER_HTTP)) {
			serverSocket = new ServerSocket(portNo, 50, bindAddr);
		} else if (connectionType.equals(ConnectionType.SNMP_OVER_UDP)) {
			DatagramCommandResponderChannel datagramChannel;

			add(datagramChannel = new DatagramCommandResponderChannel(this,
					bindAddr, portNo));
			new Thread(datagramChannel, "UDP channel, bind address: "
					+ bindAddr + " + port: " + portNo).start();

			sendColdStartTrap();
			return;
		} else {
			throw new IllegalArgumentException();
		}

		// Registered so stopRunning can close it; closing makes accept throw and ends this thread.
		serverSockets.add(serverSocket);
		new Thread(new Runnable() {

			public void run() {
				try {
					while (true) {
						// Each connection gets no read timeout and keep-alive, becomes one HTTP
						// channel and runs on the shared pool.
						Socket socket = serverSocket.accept();
						LOGGER.log(Level.INFO, "START new Channel, Port: {0}", socket.getPort());
						socket.setSoTimeout(0);
						socket.setKeepAlive(true);

						HTTPCommandResponderChannel sChannel = new HTTPCommandResponderChannel(
								TableDaemon.this, socket.getInputStream(),
								socket.getOutputStream()) {
							protected String checkLogin(String user,
									String password) {
								return TableDaemon.this.checkLogin(user,
										password);
							}

							protected String returnRequestedRoles(String user,
									String password) {
								return TableDaemon.this.returnRequestedRoles(
										user, password);
							}

							// A community is accepted when the v2c model can map it to a security
							// name.
							protected boolean checkAccess(String community) {
								try {
									MessageProcessingModelFactory.getV2cModel(getSnmpCommunityTable())
											.getSecurityName(OctetString.valueOf(community));
									return true;
								} catch (MessageProcessingModel.UserSubSystemException ex) {
									return false;
								}
							}
						};
						add(sChannel);
						httpChannelExecutors.submit(sChannel);
					}
				} catch (IOException ex) {
					// An IOException after the socket was closed ends the thread quietly; any
					// other IOException is rethrown and ends it with an error.
					if (!serverSocket.isClosed())
						throw new RuntimeException(ex);
				}
			}
		}, "ServerSocket-accepter: " + connectionType + ", Port: " + portNo)
				.start();
	}

	/**
	 * Stops what {@link #startRunning(InetAddress, int, ConnectionType)} started:
	 * closes the listening sockets and the open channels.
	 * 
	 * @throws IOException
	 *             a socket cannot be closed
	 */
	public final void stopRunning() throws IOException {
		// Sockets are closed first so no new channels appear while existing ones are destroyed.
		for (ServerSocket serverSocket : serverSockets)
			serverSocket.close();
		for (CommandResponderChannel channel : getChannelList())
			channel.destroy();
		httpChannelExecutors.shutdown();
	}
	
	@Override
	public MIBMessage performRequest(MIBMessage received) {
		final byte[] content = received.getData();
		// The XML is unmarshalled, processed against the tables and marshalled into a MOPS reply
		// whose error flag is false.
		if (received.getType() == MIBMessage.Type.MOPS) {
			LOGGER.log(Level.FINE, "perform X-MOPS message: {0}", new String(content));
			try {
				try (ByteArrayOutputStream out = new ByteArrayOutputStream();) {
					try (final InputStream referenceStream = new ByteArrayInputStream(content)) {

						JAXBElement<RpcType> request = MibXmlRequest
								.unmarshall(referenceStream);
                                          
						MibXmlReply.processAndMarshall(new PrintStream(out),
								request, (List) tableList);
						return new MIBMessage(out.toByteArray(), MIBMessage.Type.MOPS, false, received.getEnvelopeMsg());
					}
				}
			} catch (JAXBException ex) {
				// Parse errors are sent back with line and column when the cause is a
				// SAXParseException, and flagged as errors.
				String msg;
				final SAXParseException saxEx = (SAXParseException) ex.getLinkedException();
				if (saxEx != null) {
					msg = "Validation error in line: "
							+ saxEx.getLineNumber() + ", column: "
							+ saxEx.getColumnNumber() + "\n"
							+ saxEx.getLocalizedMessage();
				} else {
					msg = ex.getMessage();
				}
				LOGGER.log(Level.FINE, "jaxb exception on X-MOPS message: {0}", msg);
				return new MIBMessage(msg.getBytes(), MIBMessage.Type.MOPS, true, received.getEnvelopeMsg());
			} catch (Exception ex) {
				// Any other failure is answered with the full stack trace as text, flagged as an
				// error.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(out);
				ex.printStackTrace(ps);
				return new MIBMessage(("TableDaemon.performRequest, stacktrace: " + out.toString()).getBytes(), MIBMessage.Type.MOPS, true, received.getEnvelopeMsg());
			}
		} else if (received.getType() == MIBMessage.Type.JSON_MOPS) {
			System.err.println("Todo: interprete JSON format");
			// The content is handled exactly like an XML request, and the reply is typed MOPS, not
			// JSON.
			try {
				try (ByteArrayOutputStream out = new ByteArrayOutputStream();) {
					try (final InputStream referenceStream = new ByteArrayInputStream(content)) {
						MibXmlReply.processAndMarshall(new PrintStream(out),
								MibXmlRequest.unmarshall(referenceStream),
								(List) tableList);
						return new MIBMessage(out.toByteArray(), MIBMessage.Type.MOPS, false, received.getEnvelopeMsg());
					}
				}
			} catch (JAXBException ex) {
				final SAXParseException saxEx = (SAXParseException) ex
						.getLinkedException();
				final String msg = saxEx != null ? "Validation error in line: "
						+ saxEx.getLineNumber() + ", column: "
						+ saxEx.getColumnNumber() + "\n"
						+ saxEx.getLocalizedMessage() : ex.getMessage();
				return new MIBMessage(msg.getBytes(), MIBMessage.Type.MOPS, true, received.getEnvelopeMsg());
			} catch (Exception ex) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(out);
				ex.printStackTrace(ps);
				return new MIBMessage(("TableDaemon.performRequest, stacktrace: " + out.toString()).getBytes(), MIBMessage.Type.MOPS, true, received.getEnvelopeMsg());
			}
		} else if (received.getType() == MIBMessage.Type.SNMP) {
			
			DatagramPacket receivedData = received.getDatagramPacket();
			try {
			
				// The pause happens even when the packet later turns out to be null or
				// unparseable.
				if (getDelay() > 0) {
					Thread.sleep(getDelay());
				}
	
				if (receivedData == null) {
					return null;
				}
	
				logSNMPPacket(receivedData.getData(), receivedData.getLength());
	
				// null for disabled or unknown versions, in which case no reply is sent.
				Message incomingMessage = parseMessage(receivedData);
	
				if (incomingMessage == null) {
					return null;
				}
	
				Message outgoingMessage;
	
				// Passes 0 retries and a timeout of 20 to the inherited performRequest, with the
				// sender as transport.
				outgoingMessage = performRequest(incomingMessage,
						new TAddress(receivedData.getAddress(), receivedData
								.getPort()), 0, 20);
	
				// The hook sees the parsed request after the reply was built, even when there is
				// none.
				pduReceived(receivedData, incomingMessage);
	
				if (outgoingMessage == null) {
					// A missing reply covers a wrong community, an unreachable agent or a rejected
					// message; all call the same hook and return null.
					sendAuthenticationFailureTrap();
				} else {
					if (incomingMessage instanceof MessageV3) {
						// v3 replies need re-encoding with the user's keys, so they go through
						// performV3Request rather than a plain encode.
						return new MIBMessage(performV3Request((MessageV3)incomingMessage, 
								(MessageV3)outgoingMessage, receivedData), MIBMessage.Type.SNMP);
					} else {
						byte[] sendData = outgoingMessage.toCodedByteBuffer();
	
						logSNMPPacket(sendData, sendData.length);
	
						return new MIBMessage(new DatagramPacket(sendData,
								sendData.length, receivedData.getAddress(), receivedData
										.getPort()), MIBMessage.Type.SNMP);
					}
				}
			} catch (AttributeNotDefinedException e) {
				e.printStackTrace();
				System.err.println("Configuration-Error of Agent: " + e);
			} catch (BERException se) {
				System.err.println("BERException occured: " + se);
				se.printStackTrace();
			} catch (AuthenticationFailedException se) {
				// Failed authentication is only printed; like every exception here, it yields no
				// reply.
				se.printStackTrace();
			} catch (SnmpException se) {
				System.err.println("SnmpException occured: " + se);
				se.printStackTrace();
			} catch (Exception ex) {
				System.err.println("Exception: " + ex);
				ex.printStackTrace();
			}
		} else {
			throw new UnsupportedOperationException();
		}
		return null;
	}

	/**
	 * An empty context engine ID is a discovery request: the reply becomes an unauthenticated
	 * report carrying this agent's engine ID. For a known user, authentication is applied if the
	 * request was authenticated and privacy if it was encrypted, using the user's localized keys;
	 * an unknown user gets an unauthenticated report with a single unknown-user-names varbind of
	 * value 1.
	 */
	private DatagramPacket performV3Request(MessageV3 incomingMessage, MessageV3 outgoingMessage, DatagramPacket receivedData) throws SnmpException {
		if (incomingMessage.getContextEngineID().getLength() == 0) {
			OctetString engineID = (OctetString) getSnmpEngine()
					.getScalarEntry0().getValue2("snmpEngineID");

			outgoingMessage.getUSM().setAuthentication("");
			outgoingMessage.getUSM().setPrivacy("");
			outgoingMessage.setContextEngineID(engineID);
			outgoingMessage.getUSM().setMsgAuthoritativeEngineID(engineID);
			outgoingMessage.getNonTrapPDU().setType(PDU.REPORT_PDU);

			byte[] sendData = outgoingMessage.toCodedByteBuffer();

			return new DatagramPacket(sendData,
					sendData.length, receivedData.getAddress(),
					receivedData.getPort());
		} else {
			User user = getUser(incomingMessage.getUSM().getMsgUserName());
			if (user != null) {
				if (incomingMessage.isAuthenticatedFlagSet()) {
					outgoingMessage.getUSM().setAuthentication(
							getAuthProtocol(
									(Oid) user
											.getValue("SNMP-USER-BASED-SM-MIB::usmUserAuthProtocol")));
				}
				if (incomingMessage.isPrivacyFlagSet()) {
					outgoingMessage.getUSM()
							.setPrivacyProtocol(
									(Oid) user
											.getValue("SNMP-USER-BASED-SM-MIB::usmUserPrivProtocol"));
				}
				outgoingMessage
						.getUSM()
						.setLocalizedAuthKey(user.localizedAuthenticationKey);
				outgoingMessage.getUSM().setLocalizedPrivKey(
						user.localizedPrivacyKey);

				byte[] sendData = outgoingMessage.toCodedByteBuffer();

				return new DatagramPacket(sendData,
						sendData.length, receivedData.getAddress(),
						receivedData.getPort());
			} else {
				OctetString engineID = (OctetString) getSnmpEngine()
						.getScalarEntry0()
						.getValue2("snmpEngineID");

				outgoingMessage.getUSM().setAuthentication("");
				outgoingMessage.getUSM().setPrivacy("");
				outgoingMessage.setContextEngineID(engineID);
				outgoingMessage.getUSM().setMsgAuthoritativeEngineID(
						engineID);
				outgoingMessage.getNonTrapPDU().setType(PDU.REPORT_PDU);
				outgoingMessage.getNonTrapPDU().clearVarBindList();
				outgoingMessage.getNonTrapPDU().addVarBind(
						new VarBind(V3Engine.OID_UNKNOWN_USER_NAMES,
								Integer.valueOf(1)));

				byte[] sendData = outgoingMessage
						.toCodedByteBuffer();

				return new DatagramPacket(sendData,
						sendData.length, receivedData.getAddress(),
						receivedData.getPort());
			}
		}
	}

	/**
	 * The cache is rebuilt whenever the list differs from its snapshot; if two tables share a name
	 * the later one in the list wins, and an unknown name gives null.
	 */
	public ClientTable getTable(String tableName) {

		if (nameCache == null || !nameCacheTables.equals(getTableList())) {
			nameCache = new HashMap<String, ClientTable>();
			nameCacheTables = new ArrayList<ClientTable>(getTableList());
			for (ClientTable table : getTableList())
				nameCache.put(table.getName(), table);
		}
		return nameCache.get(tableName);
	}

	public ClientTable getSnmpCommunityTable() {
		return getTable("snmpCommunityEntry");
	}

	/**
	 * Replaces every row with a User built from the same name, security name and protocols. The
	 * password is chosen by user name, one fixed value for the row named user and another for the
	 * rest, and localized with this agent's engine ID. All rows are built first and only then
	 * swapped in, so a failure leaves the table unchanged.
	 */
	private void setupV3UserPassword(ClientTable usmUserTable)
			throws IllegalArgumentException, VarBindException, SnmpException {
		List<User> userList = new ArrayList<User>();
		Iterator<MibTableEntry> it = usmUserTable.getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			OctetString userName = entry.getOctetStringValue("usmUserName");
			OctetString password;
			if (userName.equals(OctetString.valueOf("user")))
				password = OctetString.valueOf("public");
			else
				password = OctetString.valueOf("private");

			OctetString engineID = (OctetString) getSnmpEngine()
					.getScalarEntry0().getValue2("snmpEngineID");

			User user = new User(usmUserTable, engineID, userName,entry.getOctetStringValue("usmUserSecurityName"),
					entry.getObjectIdentifierValue("usmUserAuthProtocol"),
					password, entry.getObjectIdentifierValue("usmUserPrivProtocol"), password);
			userList.add(user);
		}

		usmUserTable.deleteData();
		for (User user : userList)
			usmUserTable.addTableEntry(user);
	}

	/**
	 * Only the first row is checked: a missing table or an empty one is returned as is, while a
	 * first row that is not a User triggers a one-time rebuild of the whole table. Errors in the
	 * rebuild are printed and the table is returned anyway.
	 */
	public ClientTable getUsmUserTable() {
		ClientTable t = getTable("usmUserEntry");
		// entries that are not yet User instances get replaced once
		try {
			User entryAt = (User) t.getEntryAt(0);
		} catch (MibTableEntryException | NullPointerException e) {
		}
		catch(ClassCastException ex){
			try {
				setupV3UserPassword(t);
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		
		return t;
	}

	public ClientTable getUsmTable() {
		return getTable("usmUser");
	}

	public ClientTable getVacmContextTable() {
		return getTable("vacmContextEntry");
	}

	public ClientTable getVacmSecurityToGroupTable() {
		return getTable("vacmSecurityToGroupEntry");
	}

	public ClientTable getVacmAccessTable() {
		return getTable("vacmAccessEntry");
	}

	public ClientTable getVacmViewTreeFamilyTable() {
		return getTable("vacmViewTreeFamilyEntry");
	}
	
	/**
	 * Modules the global Mib already holds are removed from the shared map, and the rest are
	 * loaded by their leading-slash classpath paths; once all are present this loads nothing.
	 */
	private void initPrivateMIBs() throws FileNotFoundException, MibException {
        USED_MIBS.keySet().removeAll(Mib.getMib().getMibList());
        if (!USED_MIBS.isEmpty()) {
            String[] mibsToLoad = USED_MIBS.values().toArray(new String[0]);
            initMibs(mibsToLoad);
        }
    }

    /**
     * Initialize (=Load) the given MIBs
     * @param mibs Array of the MIB-file-names, resolved against the mib path if set, otherwise against the classpath.
     * @throws FileNotFoundException 
     * @throws MibException thrown if an error occurs during mib loading
     */
	protected final void initMibs(String[] mibs) throws FileNotFoundException,
			MibException {
		// With mibPath set, each name becomes a file below it. Otherwise a name starting with a
		// slash is a classpath resource, and any other name is looked for below /data/mibdata/:
		// a.mib becomes /data/mibdata/a.mib. Any resource not found stops before anything is
		// loaded; multiple definitions are ignored by the loader.
		URL[] mibURLs = new URL[mibs.length];
		Properties p = new Properties();
		p.setProperty("ignoreMultipleDefinitions", Boolean.toString(true));
		try {
			for (int i = 0; i < mibs.length; i++) {
				if (mibPath != null) {
					mibURLs[i] = new File(mibPath + "/" + mibs[i]).toURI()
							.toURL();
				} else {
					if (mibs[i].startsWith("/")) {
						mibURLs[i] = getClass().getResource(mibs[i]);
					} else {
						mibURLs[i] = getClass().getResource(
								"/data/mibdata/" + mibs[i]);
					}
				}
				if (mibURLs[i] == null) {
					throw new MibException("MIB not found: " + mibs[i]);
				}
			}
			MIBLoader.load(Mib.getMib(), mibURLs, p);
		} catch (MalformedURLException e) {
			throw new MibException(e);
		}
	}

	/**
	 * The path is joined to each name without a separator, so pathToMibs must end with one: /mibs/
	 * plus a.mib gives /mibs/a.mib.
	 */
	protected final void initMibs(String[] mibs, String pathToMibs)
			throws FileNotFoundException, MibException {
		URL[] mibURLs = new URL[mibs.length];
		Properties p = new Properties();
		p.setProperty("ignoreMultipleDefinitions", Boolean.toString(true));
		for (int i = 0; i < mibs.length; i++) {
			mibURLs[i] = getClass().getResource(pathToMibs + mibs[i]);
			if (mibURLs[i] == null) {
				throw new MibException("MIB not found: " + mibs[i]);
			}
		}
		MIBLoader.load(Mib.getMib(), mibURLs, p);
	}
	
	/**
	 * True while any added row or changed value is still recorded in the tracking map.
	 */
	public boolean isConfigChanged() {
		return !getTrackingMap().isEmpty();
	}

	private void notifyConfigChangedListeners() {
		for (ConfigChangedListener l : listenerList)
			l.configChanged();
	}

	/**
	 * Listeners are held in a plain list, so adding the same one twice makes it be called twice.
	 */
	public void addConfigChangedListener(ConfigChangedListener l) {
		listenerList.add(l);
	}

	public void removeConfigChangedListener(ConfigChangedListener l) {
		listenerList.remove(l);
	}

	public Map<String, TrackingMapValue> getTrackingMap() {
		return trackingMap;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Added")) {
			MibTableEntry entry = (MibTableEntry) evt.getNewValue();
			for (String attr : entry.getMibTable().getAttributeNames())
				getTrackingMap().put(
						attr + "." + entry.getIndex(),
						new TrackingMapValue(TrackingMapValue.TrackingReason.ADDED, entry
								.getValue2(attr), null));
			notifyConfigChangedListeners();
		} else if (evt.getPropertyName().equals("Removed")) {
			MibTableEntry entry = (MibTableEntry) evt.getOldValue();
			for (String attr : entry.getMibTable().getAttributeNames())
				getTrackingMap().remove(attr + "." + entry.getIndex());

			notifyConfigChangedListeners();
		}
		if (evt.getSource().getClass().equals(ClientMibTableEntry.class)) {
			ClientMibTableEntry entry = (ClientMibTableEntry) evt.getSource();
			String name = evt.getPropertyName() + "." + entry.getIndex();
			if (getTrackingMap().containsKey(name)) {
				TrackingMapValue value = getTrackingMap().get(name);
				// The original value stored first is the reference, so a change back to it removes
				// the record rather than storing a new one.
				if (value.getOrgValue().equals(evt.getNewValue()))
					getTrackingMap().remove(name);
				else
					value.setChangedValue(evt.getNewValue());
			} else {
				getTrackingMap().put(
						name,
						new TrackingMapValue(TrackingMapValue.TrackingReason.MODIFIED, evt
								.getOldValue(), evt.getNewValue()));
			}
			notifyConfigChangedListeners();
		}
	}

	/**
	 * Holds the original and changed values of a
	 * {@link MibTableEntry}.
	 */
	public static class TrackingMapValue {

		/**
		 * Typesave enum to mark, if a {@link MibTableEntry} was removed,
		 * changed or added
		 */
		public enum TrackingReason {
			MODIFIED, ADDED, REMOVED
		};

		/**
		 * For ADDED records, orgValue holds the value at insertion and changedValue stays null
		 * until the first later change.
		 */
		private TrackingReason trackingReason;
		private Object orgValue, changedValue;

		public TrackingMapValue(TrackingReason reason, Object orgValue,
				Object changedValue) {
			trackingReason = reason;
			this.orgValue = orgValue;
			this.changedValue = changedValue;
		}

		public TrackingReason getTrackingReason() {
			return trackingReason;
		}

		public Object getOrgValue() {
			return orgValue;
		}

		public Object getChangedValue() {
			return changedValue;
		}

		public void setTrackingReason(TrackingReason trackingReason) {
			this.trackingReason = trackingReason;
		}

		public void setOrgValue(Object orgValue) {
			this.orgValue = orgValue;
		}

		public void setChangedValue(Object changedValue) {
			this.changedValue = changedValue;
		}

		@Override
		public String toString() {
			// Shows the reason and both values, for logs and debugging.
			return "Reason: " + trackingReason + " OrgValue: " + orgValue
					+ " ChangedValue: " + changedValue;
		}
	}

}
