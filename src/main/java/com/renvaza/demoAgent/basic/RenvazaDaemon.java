/*
 * Runs a simulated SNMP agent: command-line options are parsed into static fields, the device
 * tables are loaded from an OCF XML stream, and one or more daemons are started on UDP, HTTP and,
 * if a keystore resource is present, HTTPS. During setup each daemon rebuilds the USM user table
 * with fixed passwords and, when an hm2 user table is present, derives USM users from it. It then
 * swaps selected tables for subclasses that create or delete rows on SET, and installs routing
 * behaviour around SETs. Each daemon also registers a virtual device in the shared virtual network
 * and sends cold-start traps. The static option fields must be set by parseArguments before any
 * daemon is built.
 */
package com.renvaza.demoAgent.basic;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidException;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.demoAgent.dynamic.DynamicBehaviour;
import com.renvaza.demoAgent.dynamic.VirtualDevice;
import com.renvaza.demoAgent.dynamic.VirtualNetwork;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.HM2_USERMGMT_MIB;
import com.renvaza.network.mib.constants.SNMP_USM_AES_MIB;
import com.renvaza.network.snmp.CommandResponderChannel;
import com.renvaza.network.snmp.ConnectionType;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.TAddress;
import com.renvaza.network.snmp.TrapPDU;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.accessControlSubsystem.ViewBasedAccessControl;
import com.renvaza.network.snmp.snmpOverUDP.DatagramCommandResponderChannel;
import com.renvaza.network.snmp.table.ClientMibTableEntry;
import com.renvaza.network.snmp.table.ClientTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.WrongCommunityException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RenvazaDaemon extends TableDaemon {
	/**
	 * Each model names, in constructor order, a scalar group, the scalar whose SET creates a row,
	 * the status column, and the entry table that holds the rows, plus the values a new row starts
	 * with; isPlatform4Model and getPlatform4Model search this list in order.
	 */
	private final static List<Platform4Model> platform4ModelList = new ArrayList<Platform4Model>();
	static {
		// Community rows start with name "<new>", null IP address and mask, access mode 1 and
		// status 3.
		platform4ModelList.add(new Platform4Model(
				"hmAgentSnmpConfigGroup",
			    "hmAgentSnmpCommunityCreate", "hmAgentSnmpCommunityStatus", "hmAgentSnmpCommunityConfigEntry",
			    new Platform4Model.Default<OctetString>("hmAgentSnmpCommunityName", OctetString.valueOf("<new>")),
			    new Platform4Model.Default<InetAddress>("hmAgentSnmpCommunityIPAddress", InetAddressUtility.NULL_ADDRESS),
			    new Platform4Model.Default<InetAddress>("hmAgentSnmpCommunityIPMask", InetAddressUtility.NULL_ADDRESS),
			    new Platform4Model.Default<Integer>("hmAgentSnmpCommunityAccessMode", 1),
			    new Platform4Model.Default<Integer>("hmAgentSnmpCommunityStatus", 3)
			));
		platform4ModelList.add(new Platform4Model(
				"hmAgentSnmpConfigGroup",
			    "hmAgentSnmpTrapReceiverCreate", "hmAgentSnmpTrapReceiverStatus", "hmAgentSnmpTrapReceiverConfigEntry",
			    new Platform4Model.Default<OctetString>("hmAgentSnmpTrapReceiverCommunityName", OctetString.valueOf("public")),
			    new Platform4Model.Default<InetAddress>("hmAgentSnmpTrapReceiverIPAddress", InetAddressUtility.NULL_ADDRESS),
			    new Platform4Model.Default<Integer>("hmAgentSnmpTrapReceiverStatus", 3)
			));
	}
	/**
	 * Options from parseArguments; they are static, so every daemon built by one init call shares
	 * them.
	 */
	private static NetworkInterface bindInterface
		= null;
	private static Integer delay = 0;
	private static Boolean useThreads = false;
	private static TAddress trapReceiver = null;
	private static InetAddress bindAddress = InetAddress.getLoopbackAddress();
	private static int snmpPort = 10161, httpPort = 10080, httpsPort = 10443;
	private static String ocfFile = null;
	/**
	 * One instance per daemon; setup installs it, and performExactRequest calls it around each
	 * SET.
	 */
	private final RoutingBehaviour routingBehaviour = new RoutingBehaviour(this);

	/**
	 * Starts the demo agent: SNMP over UDP, HTTP and (with the keystore) HTTPS,
	 * with the device data of the OCF file given (default: the demo m1000geL3P).
	 */
	public static void main(String[] args) throws Exception {
		// The MIB is initialised before init, because loading the OCF data and the later name
		// lookups resolve attributes through the MIB.
		MIBUtils.initMib();
		init(args, null);
	}

	/**
	 * Returns the started daemons; when tables is null they are read from the -f file, or else
	 * from the bundled m1000geL3P.xml resource, and every daemon is given the same list.
	 */
	public static List<RenvazaDaemon> init(String[] args, List<ClientTable> tables)
	throws Exception {
		parseArguments(args);
		if (tables == null) {
			// The try-with-resources closes the stream once parsing is done, whether it came from
			// the file or the resource.
			try (InputStream ocf = (ocfFile == null) ? RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml") : new FileInputStream(ocfFile)) {
				tables = (List) parseOCFStream(ocf, null, null);
			}
		}
		
		// the IP addresses to listen on: those of the -i interface, else the -a address
		Enumeration<InetAddress> inetAddresses = Collections.enumeration(Collections.singletonList(bindAddress));
		if (bindInterface != null) {
			LOGGER.log(Level.INFO, "Binding on interface: {0}",
				bindInterface.getDisplayName());
			// get the list of IP addresses of the NetworkInterface
			inetAddresses = bindInterface.getInetAddresses();
		}
		
		List<RenvazaDaemon> daemons = new ArrayList<RenvazaDaemon>();
		int numDaemons = 0;
		// Without -XThreaded the loop body runs once; with it, one daemon is built for each
		// address of the interface, or just once for the single -a address.
		do {
			RenvazaDaemon d = new RenvazaDaemon();
			d.init((List)tables);
			d.setTrapReceiver(trapReceiver);
			// start daemon using address
			d.startRunning(
				(useThreads || bindInterface == null) ? inetAddresses.nextElement() : null,
				snmpPort,
				ConnectionType.SNMP_OVER_UDP
			);
			d.startRunning(d.getBindAddress(), httpPort, ConnectionType.SNMP_OVER_HTTP);
			// HTTPS starts only if the keystore resource is on the classpath next to this class.
			if (RenvazaDaemon.class.getResource("cert/SelfSignedKeystore") != null)
				d.startRunning(d.getBindAddress(), httpsPort, ConnectionType.SNMP_OVER_HTTPS);
			d.setDelay(delay);
			// The device name combines the bind address with the SNMP port; the same name is the
			// key in the virtual network.
			d.createVirtualDevice(d.getBindAddress() + ":" + snmpPort, httpPort, httpsPort, snmpPort);
			++numDaemons;
			daemons.add(d);
		} while (useThreads && inetAddresses.hasMoreElements());
		LOGGER.log(Level.INFO, "Daemons started: {0}", numDaemons);
		return daemons;
	}
	/**
	 * Builds one USM user per hm2 user row. The password is "private" for "admin" and "public" for
	 * everyone else, and the same password serves as both the auth and the privacy password. The
	 * whole list is built before the USM rows are deleted and re-added.
	 */
	private void fillUSMTableFromHm2UserTable() throws SnmpException, OidException, IllegalArgumentException {
		// Appends a fresh USM table and a VACM context table to the table list on each call.
		createStandardSecurityTables();
		List<TableDaemon.User> userList = new ArrayList<TableDaemon.User>();
		Iterator<MibTableEntry> it = getHm2UserconfigTable().getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			OctetString userName = entry.getOctetStringValue("hm2UserName");
			OctetString securityName = userName;
			OctetString password = (userName.toDisplayString().equals("admin"))?OctetString.valueOf("private"):OctetString.valueOf("public");
			Integer authType = entry.getIntegerValue("hm2UserSnmpAuthType");
			Integer encType = entry.getIntegerValue("hm2UserSnmpEncType");
			Oid privProtocol = null;
			Oid authProtocol = null;
			// An auth type that is neither HMACMD5 nor HMACSHA leaves authProtocol null; in the
			// same way, an encryption type outside NONE, DES and AESCFB128 leaves privProtocol
			// null.
			if (HM2_USERMGMT_MIB.HM2_USER_SNMP_AUTH_TYPE.fromValue(authType).equals(HM2_USERMGMT_MIB.HM2_USER_SNMP_AUTH_TYPE.HMACMD5)) {
				authProtocol = new Oid("1.3.6.1.6.3.10.1.1.2");
			} else if (HM2_USERMGMT_MIB.HM2_USER_SNMP_AUTH_TYPE.fromValue(authType).equals(HM2_USERMGMT_MIB.HM2_USER_SNMP_AUTH_TYPE.HMACSHA)) {
				authProtocol = new Oid("1.3.6.1.6.3.10.1.1.3");
			}
			if (HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.fromValue(encType).equals(HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.NONE)) {
				privProtocol = new Oid("1.3.6.1.6.3.10.1.2.1");
			} else if (HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.fromValue(encType).equals(HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.DES)) {
				privProtocol = new Oid("1.3.6.1.6.3.10.1.2.2");
			} else if (HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.fromValue(encType).equals(HM2_USERMGMT_MIB.HM2_USER_SNMP_ENC_TYPE.AESCFB128)) {
				privProtocol = new Oid(SNMP_USM_AES_MIB.OID_USM_AES_CFB128_PROTOCOL);
			}
			// Read on each pass from the snmpEngineID scalar, so every user is keyed to this
			// engine.
			OctetString engineID = (OctetString)getSnmpEngine().getScalarEntry0().getValue2("snmpEngineID"); 
			TableDaemon.User user = new TableDaemon.User(getUsmUserTable(),engineID,userName,securityName,authProtocol,password,privProtocol,password);
			userList.add(user);
		}
		getUsmUserTable().deleteData();
		for (TableDaemon.User user : userList) {
			getUsmUserTable().addTableEntry(user);
		}
	}
	private ClientTable getHm2UserconfigTable() {
		return getTable("hm2UserConfigEntry");
	}
	/**
	 * The VACM context table holds a single row whose context name is the empty string. It is
	 * handed to access control only when that is view-based.
	 */
	private void createStandardSecurityTables() {
		getTableList().add(new ClientTable(new String[] {
		 			"usmUserSecurityName", 
		 			"usmUserCloneFrom",
		 			"usmUserAuthProtocol",
		 			"usmUserAuthKeyChange",
		 			"usmUserOwnAuthKeyChange",
		 			"usmUserPrivProtocol",
		 			"usmUserPrivKeyChange",
		 			"usmUserOwnPrivKeyChange",
		 			"usmUserPublic",
		 			"usmUserStorageType",
		 			"usmUserStatus" }));
		ClientTable vacmContextTable = new ClientTable("vacmContextEntry");
		ClientMibTableEntry vacmContextEntry = new ClientMibTableEntry(vacmContextTable);
		vacmContextEntry.setValue("vacmContextName", OctetString.valueOf(""));
		vacmContextTable.addTableEntry(vacmContextEntry);
		getTableList().add(vacmContextTable);
		
		if (accessControl instanceof ViewBasedAccessControl) {
			((ViewBasedAccessControl)accessControl).setVacmContextTable(vacmContextTable);
		}
	}

	@Override
	protected void setup() throws Exception {
		// The base setup runs first so the loaded tables exist; the USM rewrites come next. The
		// table swap follows, and routing is installed last, after tableList has been replaced.
		super.setup();
		if (getUsmUserTable() != null) {
			setupUSMPasswords();
		}
		if (getHm2UserconfigTable() != null) {
			fillUSMTableFromHm2UserTable();
		}
		morphIntoTable();
		routingBehaviour.install();
	}

	/**
	 * Carries out a GET or SET of one varbind, with what the device does on its own around a SET
	 * (see {@link RoutingBehaviour}).
	 */
	@Override
	protected VarBind performExactRequest(VarBind val, boolean write) throws SnmpException, WrongCommunityException {
		// beforeSet sees the value as requested; afterSet runs only when the base request returned
		// a varbind that is not marked as a bad value.
		if (write)
			routingBehaviour.beforeSet(val);
		VarBind processed = super.performExactRequest(val, write);
		if (write && processed != null && !processed.isBadValue())
			routingBehaviour.afterSet(processed);
		return processed;
	}
	/**
	 * Keeps each USM row's name, security name and protocols, and replaces only the keys. The user
	 * named "user" gets "public" and every other user gets "private", which is the reverse of the
	 * hm2 mapping.
	 */
	private void setupUSMPasswords() throws SnmpException, IllegalArgumentException {
		List<TableDaemon.User> userList = new ArrayList<TableDaemon.User>();
		Iterator<MibTableEntry> it = getUsmUserTable().getIterator();
		while (it.hasNext()) {
			MibTableEntry entry = it.next();
			OctetString userName = entry.getOctetStringValue("usmUserName");
			OctetString password = (userName.equals(OctetString.valueOf("user")))?OctetString.valueOf("public"):OctetString.valueOf("private");
			OctetString engineID = (OctetString)getSnmpEngine().getScalarEntry0().getValue2("snmpEngineID"); 
			TableDaemon.User user = new TableDaemon.User(getUsmUserTable(),engineID,userName,entry.getOctetStringValue("usmUserSecurityName"),entry.getObjectIdentifierValue("usmUserAuthProtocol"),password,entry.getObjectIdentifierValue("usmUserPrivProtocol"),password);
			userList.add(user);
		}
		getUsmUserTable().deleteData();
		for (TableDaemon.User user : userList) {
			getUsmUserTable().addTableEntry(user);
		}
	}
	

	/**
	 * Rebuilds tableList in its original order. Tables whose name prefix matches a Platform4 model
	 * or hmRingRedEntry are copied, with the same name and entries, into the subclass that handles
	 * row creation; all others are kept as they are.
	 */
	private void morphIntoTable() {
		List<ClientTable> tempList = new ArrayList<ClientTable>();
		for (ClientTable clientTable : tableList) {
			
			String name = clientTable.getName();
			// The prefix is the name up to the first dot, or the whole name; for example
			// "hmRingRedEntry.x" gives "hmRingRedEntry".
			String pName = name.substring(0, name.indexOf(".") != -1 ? name.indexOf(".") : name.length());
			if (isPlatform4Model(pName) || isHmRingRedModel(pName)) {
				if (isPlatform4Model(pName)) {
					Platform4Table platform4Table = new Platform4Table(clientTable.getAttributeNames());
					platform4Table.setName(clientTable.getName());
					Iterator<MibTableEntry> it = clientTable.getIterator();
					while (it.hasNext()) {
						platform4Table.addTableEntry((ClientMibTableEntry) it.next());
					}
					tempList.add(platform4Table);
				} else if (isHmRingRedModel(pName)) {
					HmRingRedTable table = new HmRingRedTable(clientTable.getAttributeNames());
					table.setName(clientTable.getName());
					Iterator<MibTableEntry> it = clientTable.getIterator();
					while (it.hasNext()) {
						table.addTableEntry((ClientMibTableEntry) it.next());
					}
					tempList.add(table);
				}
			} else {
				tempList.add(clientTable);
			}
		}
		tableList.clear();
		// The field now points to the new list; the old list was cleared first.
		tableList = tempList;

	}
	private static boolean isHmRingRedModel(String attrName) {
		if (attrName.equals("hmRingRedEntry")) {
			return true;
		}
		return false;
	}
	/**
	 * True if the name equals any of the four names of any model; "hmAgentSnmpConfigGroup", for
	 * example, matches both models.
	 */
	private static boolean isPlatform4Model(String attrName) {
		for (Platform4Model model : platform4ModelList) {
			if (model.getEntryName().equals(attrName))
				return true;
			if (model.getCreateEntryName().equals(attrName))
				return true;
			if (model.getCreateName().equals(attrName))
				return true;
			if (model.getStatusName().equals(attrName))
				return true;
		}
		return false;
	}
	/**
	 * Returns the first model whose create scalar equals the name, or whose status name contains
	 * it as a substring; names that match neither, such as the group name, give null.
	 */
	private static Platform4Model getPlatform4Model(String attrName) {
		for (Platform4Model model : platform4ModelList) {
			if (model.getCreateName().equals(attrName))
				return model;
			
			if (model.getStatusName().contains(attrName))
				return model;
		}
		return null;
	}
	/**
	 * The device gets a unique MAC from the shared network, its ports, this agent and its system,
	 * interface and LLDP tables. Its timer is started before the device is put into the network
	 * under name.
	 */
	public void createVirtualDevice(String name, int httpPort, int httpsPort, int snmpPort) {
		VirtualDevice vd = new VirtualDevice();
		DynamicBehaviour dynamicBehaviour = new DynamicBehaviour(vd);
		VirtualNetwork vn = VirtualNetwork.getInstance();
		MacAddress macAddress = vn.generateUniqueNetworkMac();
		vd.setDeviceName(name);
		vd.setHttpPort(httpPort);
		vd.setHttpsPort(httpsPort);
		vd.setSnmpPort(snmpPort);
		vd.setMacAddress(macAddress);
		vd.setInstance(this);
		vd.setSystemTable(getTable("system"));
		vd.setIfTable(getTable("ifEntry"));
		vd.setLldpLocPortEntry(getTable("lldpLocPortEntry"));
		vd.setLldpLocalSystemData(getTable("lldpLocalSystemData"));
		vd.setLldpRemEntry(getTable("lldpRemEntry"));
		dynamicBehaviour.initializeTimerTask();
		dynamicBehaviour.createTimer();
		vn.putToNetwork(name, vd);
	}
	/**
	 * Note the constructor order: the first argument is stored as createEntryName and the fourth
	 * as entryName.
	 */
	static class Platform4Model {
		private String createName;
		private String createEntryName;
		private String statusName;
		private String entryName;

		private List<Default<?>> defaultValues = new ArrayList<Default<?>>();

		public Platform4Model(String createEntryName, String createName, String statusName, String entryName, Default<?>... defaultValues) {
			this.createEntryName = createEntryName;
			this.createName = createName;
			this.statusName = statusName;
			this.entryName = entryName;
			// The given defaults replace the empty list set at the field; Arrays.asList gives a
			// fixed-size list backed by the argument array.
			this.defaultValues = Arrays.asList(defaultValues);
		}

		public String getEntryName() {
			return entryName;
		}

		public String getStatusName() {
			return statusName;
		}

		public String getCreateName() {
			return createName;
		}

		public List<Default<?>> getDefaultValues() {
			return defaultValues;
		}

		public String getCreateEntryName() {
			return createEntryName;
		}

		/**
		 * One attribute name with the value a newly created row starts with.
		 */
		public static class Default<V> {
			private String attrName;
			private V attrValue;

			public Default(String attrName, V attrValue) {
				this.attrName = attrName;
				this.attrValue = attrValue;
			}

			public String getAttrName() {
				return attrName;
			}

			public V getAttrValue() {
				return attrValue;
			}
		}

	}

	/**
	 * Any SET under the fixed OID prefix builds a row from the MIB default values, indexed by
	 * getOidFromEnd(2) of the written OID. It reports success without passing the value on; every
	 * other request goes to the base table.
	 */
	class HmRingRedTable extends ClientTable {
		public HmRingRedTable(String[] attributes) {
			super(attributes);
		}

		@Override
		public boolean requestExact(VarBind val, boolean write) throws SnmpException {
			if (write && val.getOid().beginsWith(new Oid("1.3.6.1.4.1.248.14.5.1.1.8"))) {
				ClientMibTableEntry entry = new ClientMibTableEntry(this, val.getOid().getOidFromEnd(2));
				for (ObjectType objectType : getAttributes()) {
					Object defValue = objectType.getDefaultValue();
					if (defValue != null) {
						entry.setValue(Mib.getMib().getMibAttribute(objectType.getObjectId()).getName(), defValue);
					}
				}
				// The row is added only when the table is empty, so the table holds at most one
				// such row; on a later write the built row is dropped and true is still returned.
				if (getNoOfEntries() == 0) {
					addTableEntry(entry);
				}

				return true;
			} else {
				return super.requestExact(val, write);
			}
		}
	}

	/**
	 * A SET of a model's create scalar adds a row to the model's entry table, and a SET of its
	 * status column to 4 removes one. Any other model name, or a name with no model, is accepted
	 * as a no-op returning true.
	 */
	class Platform4Table extends ClientTable {
		public Platform4Table(String[] attributes) {
			super(attributes);
		}

		@Override
		public boolean requestExact(VarBind val, boolean write) throws SnmpException {
			String varName = Mib.getMib().getMibAttribute(val.getOid()).getName();
			if (write && isPlatform4Model(varName)) {
				Platform4Model model = getPlatform4Model(Mib.getMib().getMibAttribute(val.getOid()).getName());
				if (model != null) {
					ClientTable clientTable = RenvazaDaemon.this.getTable(model.getEntryName());

					if (varName.equals(model.getCreateName())) {
						// The index comes from the entry table named by the model, not from this
						// table, and is the lowest unused value.
						ClientMibTableEntry entry = new ClientMibTableEntry(clientTable, this.getNextFreeIndex(clientTable));
						for (Platform4Model.Default def : model.getDefaultValues()) {
							entry.setValue(def.getAttrName(), def.getAttrValue());
						}
						clientTable.addTableEntry(entry);
					} else if (varName.equals(model.getStatusName())) {
						// Only status 4 deletes; any other status value is written through the
						// base table.
						if (!val.getValue().equals(new Integer(4))) {
							return super.requestExact(val, write);
						}
						// The row to remove is keyed by getOidFromEnd(1) of the written OID.
						clientTable.removeEntry(val.getOid().getOidFromEnd(1));
					}
				}
				return true;

			} else {
				return super.requestExact(val, write);
			}
		}

		/**
		 * Counts up from 0 until new Oid(n) is not among the indexes in use. For example, used 0,
		 * 1 and 3 give 2, and an empty table gives 0.
		 */
		private Oid getNextFreeIndex(ClientTable table) {
			Oid nextFreeIndex = null;
			ArrayList<Oid> usedIndex = new ArrayList<Oid>();
			Iterator<MibTableEntry> it = table.getIterator();
			while (it.hasNext()) {
				ClientMibTableEntry entry = (ClientMibTableEntry) it.next();
				usedIndex.add(entry.getIndex());
			}
			int freeIndex = 0;
			while (usedIndex.contains(nextFreeIndex = new Oid(freeIndex))) {
				freeIndex++;
			}
			return nextFreeIndex;
		}
	}

	/**
	 * Both constants hold 11154; sendColdStartTrap uses the first as the local destination port.
	 */
	public static final int IHV_06000_TRAP_PORT = 11154;
	public static final int IHV_TRAP_PORT = 11154;
	
	@Override
	protected void sendColdStartTrap() {
		TrapPDU trapPDU = new TrapPDU();
		trapPDU.setGeneric(0);
		trapPDU.setEnterprise(new Oid("1.3.6.1.6.3.1.1.5"));
		if (getBindAddress() != null) {
			trapPDU.setSenderAddress(getBindAddress());
		} else {
			trapPDU.setSenderAddress(InetAddress.getLoopbackAddress());
		}

		MessageV1 msg = new MessageV1(trapPDU);
		msg.setCommunity("trap");
		if (getTrapReceiver() != null) {
			sendTrap(msg, getTrapReceiver(), 0);
		}
		sendTrap(msg, new TAddress("127.0.0.1:" + IHV_06000_TRAP_PORT), 1000);
	}

	protected void sendTrap(Message message, TAddress address, int portOffset) {
		if (isReachable()) {
			try {
				TrapPDU pdu = (TrapPDU) message.getPDU();
				pdu.setTimeStamp(new TimeTicks(0L));

				// now make the message
				byte[] b = message.toCodedByteBuffer();
				DatagramPacket packet = new DatagramPacket(b, b.length);

				packet.setPort(address.getTransportDomain());
				packet.setAddress(address.getTransportAddress());
				int portNo = -1;
				for (CommandResponderChannel c : getChannelList()) {
					LOGGER.log(Level.INFO, "Sending trap to {0}: {1}", new Object[] { address, pdu });
					if (c instanceof DatagramCommandResponderChannel) {
						portNo = ((DatagramCommandResponderChannel) c).getSocketPortNo();
						if (portOffset == 0)
							c.send(new MIBMessage(packet, MIBMessage.Type.SNMP));
					} else {
						c.send(new MIBMessage(packet, MIBMessage.Type.SNMP));
					}
				}
				// With no datagram channel, portNo stays -1 and no extra socket is opened.
				if (portNo > 0 && portOffset != 0) {
					DatagramSocket hivisionTrapSender = new DatagramSocket(portNo + portOffset, InetAddress.getByName("127.0.0.1"));
					hivisionTrapSender.send(packet);
					hivisionTrapSender.close();
				}
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Cannot send Trap!{0}", e);
			}
		}
	}
	/**
	 * Options that take a value consume the next argument through ++i. A missing value or a bad
	 * number throws, which is caught, printed, and followed by usage. Unknown options, -h and -?
	 * call usage, which exits, so the remaining arguments are ignored.
	 */
	private static void parseArguments(String[] args) {
		int i = -1;
		try {
			while (true) {
				++i;
				if (i == args.length) {
					return;
				} else if (args[i].equals("-i")) {
					// find nic
					bindInterface = NetworkInterface
						.getByName(args[++i]);
				} else if (args[i].equals("-delay")) {
					delay = Integer.valueOf(args[++i]);
				} else if (args[i].equals("-XThreaded")) {
					useThreads = true;
				} else if ( args[i].equals("-t") ) {
					trapReceiver = new TAddress(args[++i]);
				} else if (args[i].equals("-a")) {
					bindAddress = InetAddress.getByName(args[++i]);
				} else if (args[i].equals("-p")) {
					snmpPort = Integer.parseInt(args[++i]);
				} else if (args[i].equals("-http")) {
					httpPort = Integer.parseInt(args[++i]);
				} else if (args[i].equals("-https")) {
					httpsPort = Integer.parseInt(args[++i]);
				} else if (args[i].equals("-f")) {
					ocfFile = args[++i];
				} else if (args[i].equals("-radius")) {
					// The setter is static, so it applies to every daemon built afterwards.
					setAuthenticateOverRadius(true);
				} else if (args[i].equals("-?")) {
					usage();
				} else if (args[i].equals("-h")) {
					usage();
				} else {
					usage();
				}
			}
		} catch (Exception e) {
			System.err.println("Unknown or wrong arguments: " + e);
			usage();
		}
	}
	public static void usage() {
		System.err.println(
			"Program-Options: \n" +
			"-a <address to listen on, default 127.0.0.1>\n" +
			"-p <SNMP UDP port, default 10161>\n" +
			"-http <HTTP port, default 10080>\n" +
			"-https <HTTPS port, default 10443>\n" +
			"-f <device data file (OCF), default: the demo m1000geL3P>\n" +
			"-radius <check HTTP logins at the RADIUS server on 127.0.0.1>\n" +
			"-delay <response delay in ms>\n" +
			"-i <network interface to listen on, instead of -a>\n" +
			"-t <ip:port the trap receiver>\n" +
			"-XThreaded <use a separate thread for each listen IP>\n"+
			"-? -h\tshow this help\n" +
			"-X print help on non standard options\n"
		);
		// Exits with status 0 both for help and for bad arguments.
		System.exit(0);
	}
}
