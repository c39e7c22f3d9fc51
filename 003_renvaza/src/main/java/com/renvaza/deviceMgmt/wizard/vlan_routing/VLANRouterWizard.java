/*
 * Creates or edits a static VLAN and its IP routing interface on an SNMP agent.
 * performPreInitialization runs off the Swing event thread and loads six agent tables.
 * performPreView then builds the three page descriptors, which share those tables and the
 * initialised BitSet. writeSynchron writes the changes in a fixed order: the VLAN row, its name
 * and port lists, the port VLAN IDs, the routing row, and then the primary and secondary
 * addresses. The addresses are keyed by the ifIndex that the routing row returns. actVlanID is set
 * at the start of the write so that port clean-up in other VLANs skips the VLAN being saved.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.PortList;
import com.renvaza.common.utils.SwingUtilities3;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLAGFilter;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.MibTableUtilities;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.IOException;
import java.net.InetAddress;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class VLANRouterWizard extends AbstractWizard {

  public static final int VLANPORTPANELINITIALISED = 0;
  private VLANDescriptor vlanDescriptor;
  private VLANPortDescriptor vlanPortDescriptor;
  private RouterPortDescriptor routerDescriptor;
  static final String ATTR_IF_TYPE = "ifType";
  static final String ATTR_VLAN_STATIC_ROW_STATUS = "dot1qVlanStaticRowStatus";
  static final String ATTR_VLAN_STATIC_NAME = "dot1qVlanStaticName";
  static final String ATTR_VLAN_STATIC_UNTAGGED_PORTS = "dot1qVlanStaticUntaggedPorts";
  static final String ATTR_VLAN_STATIC_EGRESS_PORTS = "dot1qVlanStaticEgressPorts";
  static final String ATTR_VLAN_FORBIDDEN_EGRESS_PORTS = "dot1qVlanForbiddenEgressPorts";
  static final String ATTR_SECONDARY_NET_MASK = "hmAgentSwitchSecondaryNetMask";
  static final String ATTR_SECONDARY_STATUS = "hmAgentSwitchSecondaryStatus";
  static final String ATTR_PVID = "dot1qPvid";
  static final String ATTR_IP_VLAN_STATUS = "hmAgentSwitchIpVlanRoutingStatus";
  static final String ATTR_IP_VLAN_IF_INDEX = "hmAgentSwitchIpVlanIfIndex";
  static final String ATTR_IP_VLAN_ID = "hmAgentSwitchIpVlanId";
  static final String ATTR_IP_INTERFACE_IP_ADDRESS = "hmAgentSwitchIpInterfaceIpAddress";
  static final String ATTR_IP_INTERFACE_NET_MASK = "hmAgentSwitchIpInterfaceNetMask";
  static final String ATTR_IP_INTERFACE_IF_INDEX = "hmAgentSwitchIpInterfaceIfIndex";
  /** Tabelle mit statischen VLANs */
  private MibTable vlanStaticTable;
  /** Tabelle aller Port VLAN Ids */
  private MibTable portVlanTable;
  /** Tabelle der Interfaces */
  private MibTable ifTable;
  /** Tabelle der logischen IP VLAN-Interfaces */
  private MibTable ipVlanTable;
  /** Tabelle der IP Interfaces */
  private MibTable ipInterfaceTable;
  /** Tabelle, in der die Secondary Adressen refs. werden */
  private MibTable secondaryAddressTable;
  /** Liste mit den ifIndizes der Interfaces, die lediglich gefiltert verwendet werden sollen */
  private List<Integer> filteredInterfaces;

  /**
   * Passed by reference to both VLANDescriptor and VLANPortDescriptor, so both read and change the
   * same flags.
   */
  private BitSet initialised = new BitSet( 1 );

  /**
   * Holds the VLAN ID being written and stays 0 until writeSynchron runs; deletePortFromVLAN
   * compares each VLAN index against it.
   */
  private int actVlanID = 0;

  public VLANRouterWizard( Component parent ) {
    super( parent );
  }

  @Override
  protected void performPreInitialization() throws Exception {
    // The refreshTable calls below query the agent, so this method must not run on the Swing event
    // thread.
    assert (!EventQueue.isDispatchThread());

    // init Table
    vlanStaticTable = new DefaultMibTable( agent, new String[]{
        ATTR_VLAN_STATIC_ROW_STATUS, ATTR_VLAN_STATIC_NAME, ATTR_VLAN_STATIC_UNTAGGED_PORTS,
        ATTR_VLAN_STATIC_EGRESS_PORTS, ATTR_VLAN_FORBIDDEN_EGRESS_PORTS} );
    portVlanTable = new DefaultMibTable( agent, new String[]{ATTR_PVID} );
    ifTable = new DefaultMibTable( agent, new String[]{ATTR_IF_TYPE} );
    ipVlanTable = new DefaultMibTable( agent, new String[]{ATTR_IP_VLAN_STATUS, ATTR_IP_VLAN_IF_INDEX,
        ATTR_IP_VLAN_ID} );
    ipInterfaceTable = new DefaultMibTable( agent, new String[]{ATTR_IP_INTERFACE_IP_ADDRESS,
        ATTR_IP_INTERFACE_NET_MASK, ATTR_IP_INTERFACE_IF_INDEX} );
    secondaryAddressTable = new DefaultMibTable( agent, new String[]{ATTR_SECONDARY_NET_MASK,
        ATTR_SECONDARY_STATUS} );

    // The tables are filled here because performPreView hands them to the descriptors, which read
    // them.
    this.vlanStaticTable.refreshTable();
    this.portVlanTable.refreshTable();
    this.ifTable.refreshTable();
    this.ipVlanTable.refreshTable();
    this.ipInterfaceTable.refreshTable();
    this.secondaryAddressTable.refreshTable();

    // LAGs sollen nicht angezeigt werden
    this.filteredInterfaces = BaseDialogUtilities.getIfIndexList( this.agent, new BaseLAGFilter() );
  }

  @Override
  protected boolean performPreView() {
    setTitle( agent.getInetAddress().getHostAddress() + " " + Utilities.getString( "wizardTitle" ) );

    // vlanPortDescriptor and routerDescriptor both receive vlanDescriptor and share the tables
    // loaded in performPreInitialization.
    vlanDescriptor = new VLANDescriptor( agent, vlanStaticTable, initialised );
    vlanPortDescriptor = new VLANPortDescriptor( agent, filteredInterfaces, vlanDescriptor, vlanStaticTable,
        portVlanTable, ifTable, initialised );
    routerDescriptor = new RouterPortDescriptor( vlanDescriptor, ipVlanTable, ipInterfaceTable, secondaryAddressTable );
    // WizardPanels anmelden
    registerWizardPanel( "VLAN", vlanDescriptor );
    registerWizardPanel( "VLAN_PORT", vlanPortDescriptor );
    registerWizardPanel( "ROUTER", routerDescriptor );

    // Uses the first JTable in the owner panel. If it has a selected row, that row's column 3 is
    // parsed as the VLAN ID and the wizard starts on the port page. For example, "10" in that
    // column sets VLAN 10 and opens VLAN_PORT.
    JTable table = (JTable) SwingUtilities3.getComponentOfClass( JTable.class, ownerPanel );
    try {
      int selectedRow = table.getSelectedRow();
      if (selectedRow != -1) {
        int vlanId = Integer.parseInt( table.getValueAt( selectedRow, 3 ).toString() );
        vlanDescriptor.setVLANId( vlanId );
        setCurrentPanel( "VLAN_PORT" ); // preview Seite
      }
      else {
        setCurrentPanel( "VLAN" );
      }
    }
    catch (Exception e) {
      setCurrentPanel( "VLAN" );
    }
    return true;
  }

  @Override
  protected boolean writeSynchron() throws Exception {
    // vlan anlegen / refsen
    int vlanId = vlanDescriptor.getVLANId();
    // Set before writeVLANPortInfo because that method may call deletePortFromVLAN, which reads
    // this field.
    actVlanID = vlanId;

    MibTableEntry vlanEntry = getOrCreateVLANEntry( vlanId );
    writeVLANName( vlanEntry, vlanPortDescriptor.getVLANName() );
    writeVLANPortInfo( vlanEntry, vlanPortDescriptor.getMemberList(), vlanPortDescriptor.getUntaggedList() );
    writePortVlanId( vlanPortDescriptor.getPortVlanId() );
    // router anlegen / refsen
    int ipVlanIfIndex = writeVLANRouting( vlanId );
    writePrimaryAddresses( ipVlanIfIndex, routerDescriptor.getPrimaryAddress(), routerDescriptor.getPrimaryNetmask() );
    writeSecondaryAddresses( ipVlanIfIndex, routerDescriptor );
    return true;
  }

  /**
   * Loescht die uebergebenen Ports aus allen anderen Vlans als dem aktuellen
   * 
   * @param PortList ifIndexEgress
   * @param PortList ifIndexUntagged
   */
  private void deletePortFromVLAN( PortList ifIndexEgress, PortList ifIndexUntagged )
      throws InterruptedException, AttributeNotDefinedException, SnmpException {

    // Vlans auslesen
    MibTableEntry vlan;
    int vlanPos;
    // A snapshot copied under the table lock, so the writes below do not iterate the live table.
    LinkedList<MibTableEntry> vlans = getStaticVLANs();

    Integer[] ifIndexEgressArray = ifIndexEgress.toIntegerArray();
    Integer[] ifIndexUntaggedArray = ifIndexUntagged.toIntegerArray();

    OctetString octUntagged;
    PortList ports;

    // Each VLAN whose index differs from actVlanID loses the given egress ports from its egress
    // list and the given untagged ports from its untagged list. Ports not present are left alone.
    for (vlanPos = 0; vlanPos < vlans.size(); vlanPos++ ) {
      vlan = (MibTableEntry) vlans.get( vlanPos );
      // A static VLAN's index is a single sub-identifier, the VLAN ID, so its string form parses
      // as an int.
      if (Integer.parseInt( vlan.getIndex().toString() ) != actVlanID) {
        // The length of the untagged octet string, fresh from the agent, is the encoding length
        // for both list writes below. Written lists therefore match the size the agent uses.
        octUntagged = (OctetString) vlan.reloadValue( ATTR_VLAN_STATIC_UNTAGGED_PORTS );
        // remove Egress Ports
        ports = new PortList( (OctetString) vlan.getValue( ATTR_VLAN_STATIC_EGRESS_PORTS ) );

        for (int portPos = 0; portPos < ifIndexEgressArray.length; portPos++ ) {
          if (ports.contains( ifIndexEgressArray[ portPos ] )) {
            ports.remove( ifIndexEgressArray[ portPos ] );
          }
        }

        vlan.reloadValue( ATTR_VLAN_STATIC_EGRESS_PORTS );
        vlan.writeValue( ATTR_VLAN_STATIC_EGRESS_PORTS, ports.getAsn1Type( octUntagged.getLength() ) );
        // Remove from untagged ports
        ports = new PortList( (OctetString) vlan.getValue( ATTR_VLAN_STATIC_UNTAGGED_PORTS ) );

        for (int portPos = 0; portPos < ifIndexUntaggedArray.length; portPos++ ) {
          if (ports.contains( ifIndexUntaggedArray[ portPos ] )) {
            ports.remove( ifIndexUntaggedArray[ portPos ] );
          }
        }

        vlan.writeValue( ATTR_VLAN_STATIC_UNTAGGED_PORTS, ports.getAsn1Type( octUntagged.getLength() ) );
      }
    }
  }

  private LinkedList<MibTableEntry> getStaticVLANs() {
    LinkedList<MibTableEntry> vlans = new LinkedList<MibTableEntry>();
    synchronized (vlanStaticTable.getTableLock()) {
      Iterator<MibTableEntry> it = vlanStaticTable.getIterator();
      while (it.hasNext()) {
        vlans.add( (MibTableEntry) it.next() );
      }
    }
    return vlans;
  }

  private String getString( String token ) {
    return ResourceBundle.getBundle( "com.renvaza.deviceMgmt.products.WebIf.Texte", JPanel.getDefaultLocale() )
        .getString( token );
  }

  /**
   * Schreibt die PortVlanIDs der uebergebenen HashMap
   * <p>
   * Der Key der HashMap ist die ifIndex (Port) und der Wert die PortVlanID
   * 
   * @param HashMap<Integer, Gauge> portVlanIdMap
   */
  private void writePortVlanId( HashMap<Integer, Gauge> portVlanIdMap ) throws InterruptedException,
      AttributeNotDefinedException, IOException, SnmpException, MibTableEntryException {
    MibTable dot1qPortVlanEntry = this.portVlanTable;
    // Refreshed so that getEntry sees the current port rows.
    dot1qPortVlanEntry.refreshTable();

    Iterator<Integer> keyIterator = portVlanIdMap.keySet().iterator();
    Integer port;
    Gauge portVlanId;
    // Each map key is a port ifIndex and each value is its new PVID. For example, {3 -> 10} writes
    // dot1qPvid 10 at index 3. A missing port row makes getEntry throw, which stops the remaining
    // writes.
    while (keyIterator.hasNext()) {
      port = (Integer) keyIterator.next();
      portVlanId = (Gauge) portVlanIdMap.get( port );
      dot1qPortVlanEntry.getEntry( new Oid( port.intValue() ) ).writeValue( ATTR_PVID, portVlanId );
    }
  }

  /**
   * Schreibt die Secondary Adressen
   * 
   * Zuerst werden die aktuell gesetzten ermittelt und entfernen.
   * Zum Schluss werden die neuen Adressen gesetzt
   * 
   * @param ifIndex ifIndex des Routing Interfaces
   * @param routerDescriptor liefert die neuen Secondary Adressen
   */
  private void writeSecondaryAddresses( int ifIndex, RouterPortDescriptor routerDescriptor )
      throws InterruptedException, AttributeNotDefinedException, IOException, SnmpException {

    // vorhande Eintraege loeschen
    Iterator<MibTableEntry> mit = this.secondaryAddressTable.getIterator();
    // Secondary rows are indexed by the interface ifIndex followed by the address. Every row whose
    // index starts with this ifIndex is set to DESTROY; with ifIndex 5, row 5.10.0.0.1 is removed.
    while (mit.hasNext()) {
      MibTableEntry e = (MibTableEntry) mit.next();
      if (e.getIndex().beginsWith( new Oid( ifIndex ) )) {
        e.writeValue( ATTR_SECONDARY_STATUS, SNMPv2_TC.RowStatus.DESTROY );
      }
    }
    // Refreshed so the destroyed rows are gone before the new ones are looked up and created.
    this.secondaryAddressTable.refreshTable();

    // neuen Eintrage speichern
    Iterator<InetAddress[]> it = routerDescriptor.getSeconardyAddressIterator();
    while (it.hasNext()) {
      // Element 0 is the secondary address and element 1 is its netmask.
      InetAddress[] address = (InetAddress[]) it.next();
      Oid index = new Oid( new Oid[]{new Oid( ifIndex ), new Oid( address[ 0 ].getHostAddress() )} );
      MibTableEntry entry = null;
      // If a row already exists it is left unchanged. Only when getEntry throws is a row created,
      // with the mask and CREATE_AND_GO written in one call.
      try {
        entry = this.secondaryAddressTable.getEntry( index );
      }
      catch (MibTableEntryException e) {
        entry = this.secondaryAddressTable.getOrCreateEntry( index );
        entry.writeValue( new String[]{ATTR_SECONDARY_NET_MASK, ATTR_SECONDARY_STATUS}, new Object[]{address[ 1 ],
            SNMPv2_TC.RowStatus.CREATE_AND_GO} );
      }
    }
  }

  /**
   * Fragt einen Eintrag in der VLAN Tabelle ab oder erzeugt einen neuen
   * 
   * @param int vlanId
   * @return VLAN entry
   */
  private MibTableEntry getOrCreateVLANEntry( int vlanId ) throws InterruptedException,
      AttributeNotDefinedException, IOException, SnmpException {
    MibTableEntry entry = null;
    try {
      // getEntry throws MibTableEntryException when no row exists for this VLAN ID. The row is
      // then created and activated with CREATE_AND_GO.
      entry = this.vlanStaticTable.getEntry( new Oid( vlanId ) );
    }
    catch (MibTableEntryException e1) {
      entry = this.vlanStaticTable.getOrCreateEntry( new Oid( vlanId ) );
      entry.writeValue( ATTR_VLAN_STATIC_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO );
    }
    return entry;
  }

  /**
   * Schreibt den Namen des Vlans in die vorgegebene VLAN Entry
   * 
   * @param MibTableEntry vlanEntry
   * @param String vlanName
   */
  private void writeVLANName( MibTableEntry vlanEntry, String vlanName ) throws InterruptedException,
      AttributeNotDefinedException, IOException, SnmpException {
    // Written only when the stored value differs, which avoids an SNMP set for an unchanged name.
    if (!vlanName.equals( vlanEntry.getValue( ATTR_VLAN_STATIC_NAME ) )) {
      vlanEntry.writeValue( ATTR_VLAN_STATIC_NAME, vlanName );
    }
  }

  /**
   * Umfangreiche Methode zum speichern der PortList und der untaggedList VLAN
   * 
   * Es werden moegliche Eliminationen in anderen Vlans beachtet
   * 
   * @param MibTableEntry vlanEntry
   * @param PortList memberList
   * @param PortList untaggedList
   */
  private void writeVLANPortInfo( MibTableEntry vlanEntry, PortList memberList, PortList untaggedList )
      throws InterruptedException, AttributeNotDefinedException, IOException, SnmpException {

    // More than one name index means the agent has several static VLANs. The user is then asked
    // whether the chosen ports should be removed from the others; answer 0 is YES_OPTION.
    if (MibTableUtilities.getIndexList( this.agent, ATTR_VLAN_STATIC_NAME ).size() > 1) {
      int selected = JOptionPane.showConfirmDialog( ownerPanel, Utilities.getString( "deletePorts" ),
          Utilities.getString( "portsAreInmultiVlans" ), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE );
      if (selected == 0) {
        deletePortFromVLAN( memberList, untaggedList );
      }
    }

    // forbidden list memberList abziehen
    PortList forbiddenlist = new PortList(
        (OctetString) vlanEntry.reloadValue( ATTR_VLAN_FORBIDDEN_EGRESS_PORTS ) );
    IfIndexConverter ifIndexConverter = ((AgentModel) vlanEntry.getMibTable().getAgent()).getIfIndexConverter();
    // Walks port numbers from 1 upward and stops at the first one that is not a physical port. Any
    // member port is dropped from the forbidden list: members {2,4} with forbidden {4,7} leaves
    // forbidden {7}.
    for (int port = 1; ifIndexConverter.isPhysicalPort( port ); port++ ) {
      if (memberList.contains( port ) && forbiddenlist.contains( port )) {
        forbiddenlist.remove( port );
      }
    }

    // schreibe die Portlisten
    OctetString untagged = (OctetString) vlanEntry.reloadValue( ATTR_VLAN_STATIC_UNTAGGED_PORTS );
    vlanEntry.reloadValue( ATTR_VLAN_STATIC_EGRESS_PORTS );
    // The forbidden list is written first, so the conflicting ports are cleared there before the
    // member lists are set.
    vlanEntry.writeValue( ATTR_VLAN_FORBIDDEN_EGRESS_PORTS, forbiddenlist.getAsn1Type() );
    vlanEntry.writeValue( ATTR_VLAN_STATIC_UNTAGGED_PORTS, untaggedList.getAsn1Type( untagged.getLength() ) );
    vlanEntry.writeValue( ATTR_VLAN_STATIC_EGRESS_PORTS, memberList.getAsn1Type( untagged.getLength() ) );
  }

  /**
   * Methode, die eine IP VLAN Routing Interface anlegt, sofern dieses nicht existiert, und den ifIndex zurueckliefert
   * 
   * @return int ifIndex des IP Vlan
   */
  private int writeVLANRouting( int vlanId ) throws InterruptedException, AttributeNotDefinedException, IOException,
      SnmpException {
    MibTableEntry entry;
    try {
      // An existing routing row is reused. Otherwise a row is created with CREATE_AND_GO and
      // reloaded to read the ifIndex the agent assigned.
      entry = this.ipVlanTable.getEntry( new Oid( vlanId ) );
    }
    catch (MibTableEntryException e) {
      entry = this.ipVlanTable.getOrCreateEntry( new Oid( vlanId ) );
      entry.writeValue( ATTR_IP_VLAN_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO );

      entry.reload();
    }
    // The ifIndex attribute is expected to be an Integer; another type would throw
    // ClassCastException.
    return ((Integer) entry.getValue( ATTR_IP_VLAN_IF_INDEX )).intValue();
  }

  private void writePrimaryAddresses( int ifIndex, InetAddress primaryAddress, InetAddress primaryNetmask )
      throws InterruptedException, AttributeNotDefinedException, IOException, SnmpException,
      MibTableEntryException {
    // Tabelle auffrischen und Adresse + Netzmaske des Interfaces schreiben
    this.ipInterfaceTable.refreshTable();
    MibTableEntry entry = this.ipInterfaceTable.getEntry( new Oid( ifIndex ) );
    // The address and netmask are written together in one call.
    entry.writeValue( new String[]{ATTR_IP_INTERFACE_IP_ADDRESS, ATTR_IP_INTERFACE_NET_MASK},
        new Object[]{primaryAddress, primaryNetmask} );
  }
}
