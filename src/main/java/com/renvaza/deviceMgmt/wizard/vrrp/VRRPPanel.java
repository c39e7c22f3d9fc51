package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.components.treetable.AbstractTreeTableModel;
import com.renvaza.common.components.treetable.JTreeTable;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.deviceMgmt.basedialog.editor.ComboBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.mib.MibEnum;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Gui for vrrp selection. This panel is the gui element within
 * {@link VRRPSelectionDescriptor}.
 */
public class VRRPPanel extends JPanel
{
  private TreeTableModel model;
  private JTreeTable treeTable;
  private List<Integer> ifIndexList;
  private AgentModel agent;

  /**
   * Returns null when nothing is selected in the tree.
   */
  private DefaultMutableTreeNode getSelectedNode()
  {
    TreePath path;

    if ((path = treeTable.getTree().getSelectionPath()) != null)
      return (DefaultMutableTreeNode) path.getLastPathComponent();
    return null;
  }

  private Address getAddressFromSelectedNode()
  {
    DefaultMutableTreeNode node = getSelectedNode();

    return node == null ? null : getAddress(node);
  }

  private Address getAddress(DefaultMutableTreeNode node)
  {
    return (Address) node.getUserObject();
  }

  /**
   * Creates a new VRRPPanel object.
   */
  public VRRPPanel(List<Integer> ifIndexList, AgentModel agent)
  {
    // Both fields must be set before initComponents, which builds the port combo box from
    // ifIndexList and the agent's converter.
    this.ifIndexList = ifIndexList;
    this.agent = agent;
    initComponents();

    // Fires on every insert, remove or attribute change. Passing null as the old value means
    // equal-text checks never suppress the event.
    vridTextField.getDocument().addDocumentListener(new MyDocumentListener()
    {
      protected void fire()
      {
        firePropertyChange(VRRPPanel.PROP_VRRP_ID, null, vridTextField
          .getText());
      }
    });

    // The tree table can only be added here, after initComponents has created treeTablePanel.
    treeTablePanel.add(new JScrollPane(treeTable = new JTreeTable(
      model = new TreeTableModel())));

    treeTable.getSelectionModel().addListSelectionListener(
      new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          int row = treeTable.getSelectedRow();

          if (row == -1)
            return;
          // Rows for a virtual router show an empty port cell, so the port is taken from the
          // selected node's Address instead.
          String port = treeTable.getValueAt(row, COL_PORT).toString();
          if (port.equals(""))
          {
            Address address = getAddressFromSelectedNode();

            if (address != null)
              port = address.getPortId();
          }
          // Interface rows have no VRID. Selecting one leaves the VRID text field unchanged, and
          // only the port combo follows the selection.
          if (!port.equals(""))
          {
            String vrrpID = treeTable.getValueAt(row, COL_VRID).toString();

            if (vrrpID.length() != 0)
              vridTextField.setText(vrrpID);
          }

          // the port of a virtual router's row is the one of its interface row
          int ifIndex = agent.getIfIndexConverter().getIfIndex(port, '.');
          ((ComboBoxEditor) portComboBox).setValue(ifIndex);
        }
      });
  }

  /**
   * Sets the port button selected, which port is selected in the list table
   * from VRRP entries.
   */
  public void setPort(int portId)
  {
    ((ComboBoxEditor) portComboBox).setValue(portId);
  }

  /**
   * Sets the VRRP selected, which VRRP group is selected in the list table from
   * VRRP entries.
   */
  void setVRID(int vrid)
  {
    vridTextField.setText(Integer.toString(vrid));
  }

  /**
   * Gets the port selected
   */
  public int getPort() throws NumberFormatException
  {
    return (Integer) ((ComboBoxEditor) portComboBox).getValue();
  }

  /**
   * Gets the vrid selected
   */
  public int getVRID() throws NumberFormatException
  {
    // Throws NumberFormatException if the field is empty or not an integer.
    return Integer.parseInt(vridTextField.getText());
  }

  /**
   * Returns the top-level interface node whose module and port match, or null if no interface row
   * has been added for them.
   */
  public DefaultMutableTreeNode getParent(int modul, int port)
  {
    Enumeration enumeration = ((MutableTreeNode) model.getRoot()).children();

    for (; enumeration.hasMoreElements();)
    {
      final DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumeration
        .nextElement();
      Address address = getAddress(child);

      if (address.hasPortId(modul, port))
        return child;
    }
    return null;
  }

  /**
   * The interface row for this module and port must already exist. Otherwise getParent returns
   * null and the call below dereferences it through getChildCount.
   */
  public void addEntry(int modul, int port, Integer vrrpID)
  {
    Address address = new Address(modul, port, vrrpID);

    addEntry(address, getParent(modul, port));
  }

  /**
   * Interface rows always go directly under the root, and their VRRP groups later attach beneath
   * them.
   */
  public void addEntry(int modul, int port, InetAddress ipAddress,
    InetAddress netMask)

  {
    Address address = new Address(modul, port, ipAddress, netMask);

    addEntry(address, (MutableTreeNode) model.getRoot());
  }

  private void addEntry(Address address, MutableTreeNode parent)
  {
    // Appending at getChildCount keeps rows in insertion order.
    model.insertNodeInto(new DefaultMutableTreeNode(address), parent, parent
      .getChildCount());
    treeTable.expandAllRows(false);
  }

  /**
   * Removing the first child until none remain also drops each interface's VRRP children, because
   * they hang below it.
   */
  public void clearTable()
  {
    MutableTreeNode node = (MutableTreeNode) model.getRoot();

    while (node.getChildCount() > 0)
    {
      model.removeNodeFromParent((MutableTreeNode) node.getChildAt(0));
    }
  }

  /**
   * The combo values are ifIndex numbers and the labels are port ids. setPort and the selection
   * listener must therefore pass an ifIndex.
   */
  private List<Entry<Integer, String>> createPortList(List<Integer> ifIndexList,
    IfIndexConverter ifIndexConverter)
  {
    MibEnum entries = new MibEnum();

    for (Integer ifIndex : ifIndexList)
    {
      entries.addEntry(new com.renvaza.network.mib.MibEnum.Entry(ifIndex, ifIndexConverter.getPortID(ifIndex)));
    }

    return EditorUtilities.convertMibEnumToEntryList(entries);
  }

  private void initComponents()//GEN-BEGIN:initComponents
  {
    jPanel1 = new JPanel();
    idPanel = new JPanel();
    portLabel = new JLabel();
    portComboBox = EditorUtilities.createComboBoxEditor(createPortList(
      ifIndexList, agent.getIfIndexConverter()));
    vridLabel = new JLabel();
    vridTextField = new JTextField();
    treeTablePanel = new JPanel();

    setLayout(new BorderLayout());

    jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    jPanel1.setLayout(new BorderLayout());

    // Zero rows means any number of rows in two columns. Components are added as label, editor
    // pairs, so the order of the add calls sets the pairing.
    idPanel.setLayout(new GridLayout(0, 2));

    portLabel.setText(Utilities.getString("portLabel"));
    idPanel.add(portLabel);

    idPanel.add(portComboBox);

    vridLabel.setText(Utilities.getString("vrrpLabel"));
    idPanel.add(vridLabel);

    idPanel.add(vridTextField);

    jPanel1.add(idPanel, BorderLayout.NORTH);

    treeTablePanel.setLayout(new BorderLayout());

    jPanel1.add(treeTablePanel, BorderLayout.CENTER);

    add(jPanel1, BorderLayout.CENTER);
  }

  //GEN-END:initComponents

  class TreeTableModel extends AbstractTreeTableModel
  {
    public TreeTableModel()
    {
      super(new DefaultMutableTreeNode("Root"));
    }

    public Object getValueAt(Object object, int column)
    {
      // The hidden root has no Address as its user object, so it must not reach getAddress.
      if (object == getRoot())
        return null;

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) object;
      Address address = getAddress(node);

      switch (column)
      {
        case COL_PORT:
          // The port is shown only on interface rows, so VRRP rows under an interface don't repeat
          // it.
          return address.getVRID().equals("") ? address.getPortId() : "";

        case COL_ADDRESS:
          return address.getPrimaryIpAddress();

        case COL_CIDR:
          return address.getPrimaryCIDRAddress();

        case COL_VRID:
          return address.getVRID();
      }
      return null;
    }

    public String getColumnName(int column)
    {
      switch (column)
      {
        case COL_PORT:
          return Utilities.getString("moduleAndPort");

        case COL_ADDRESS:
          return Utilities.getString("primaryIPAddress");

        case COL_CIDR:
          return Utilities.getString("CIDR");

        case COL_VRID:
          return "VRID";
      }
      return "";
    }

    public int getColumnCount()
    {
      // Must match the COL_ constants 0 to 3.
      return 4;
    }

    public int getChildCount(Object obj)
    {
      return ((TreeNode) obj).getChildCount();
    }

    public Object getChild(Object obj, int i)
    {
      return ((TreeNode) obj).getChildAt(i);
    }
  }

  /**
   * Holds one tree row: either an interface, with IP address and mask and no vrid, or a VRRP
   * group, with vrid and no addresses.
   */
  static class Address
  {
    int moduleNo;
    int portNo;
    Integer vrid;
    InetAddress primaryIpAddress;
    InetAddress primaryNetMask;

    /**
     * Creates a new Address object for a VRRP group of the given interface.
     * 
     * @param moduleNo number of module
     * @param portNo number of port
     * @param vrid virtual router id
     */
    public Address(int moduleNo, int portNo, Integer vrid)
    {
      this.moduleNo = moduleNo;
      this.portNo = portNo;
      this.vrid = vrid;
    }

   /**
    * Constructor to create an instance with primary Ip address and net mask
    * of the given interface.
    * 
    * @param moduleNo number of module
    * @param portNo number of port
    * @param primaryIpAddress primary ip address of interface
    * @param primaryNetMask primary net mask of interface
    */
    public Address(int moduleNo, int portNo, InetAddress primaryIpAddress,
      InetAddress primaryNetMask)
    {
      this.moduleNo = moduleNo;
      this.portNo = portNo;
      this.primaryIpAddress = primaryIpAddress;
      this.primaryNetMask = primaryNetMask;
    }

   /**
    * Help for getting parent of the tree.
    * 
    * @param modul modul value of current state
    * @param portNo number of port
    * 
    * @return true if modul and port are equal.
    */
    public boolean hasPortId(int modul, int portNo)
    {
      return moduleNo == modul && this.portNo == portNo;
    }

   /**
    * Returns a combination of the modul and port number, separated by a dot.
    * 
    * @return String modul.portNo
    */
    public String getPortId()
    {
      // For example, module 2 and port 5 give "2.5". The '.' matches the separator the selection
      // listener passes to getIfIndex.
      return "" + moduleNo + "." + portNo;
    }

   /**
    * Returns VRRP ID
    * 
    * @return String represantation of the vrrp id which is set.
    */
    public String getVRID()
    {
      // An empty string marks an interface row, and getValueAt uses it to decide whether to show
      // the port.
      return vrid == null ? "" : vrid.toString();
    }

   /**
    * Returns primary Ip address of the interface
    * 
    * @return String represantation of the primary ip address
    */
    public String getPrimaryIpAddress()
    {
      return primaryIpAddress == null ? ""
        : primaryIpAddress.getHostAddress();
    }

   /**
    * Gets the address in CIDR format, like
    * <fontcolor="red">3.3.3.3 / 24</font><b>3.3.3.3</b> &nbsp;&nbsp;IPv4
    * address of the interface<b>24</b> &nbsp;&nbsp; Number of bit set in net
    * mask.<p> If no primary ip address is set, the method returns nothing.
    * 
    * @return String represantation of the address in CIDR format
    */
    public String getPrimaryCIDRAddress()
    {
      // Gives "" for VRRP rows, which carry no address.
      return primaryIpAddress == null ? "" : primaryIpAddress.getHostAddress()
        + " / " + InetAddressUtility.getSuffixFromNetmask(primaryNetMask);
    }
  }

  abstract class MyDocumentListener implements DocumentListener
  {
    protected abstract void fire();

    public void insertUpdate(DocumentEvent e)
    {
      fire();
    }

    public void removeUpdate(DocumentEvent e)
    {
      fire();
    }

    public void changedUpdate(DocumentEvent e)
    {
      fire();
    }
  }
  public static final String PROP_MODULE_ID = "MODULE_ID_PROPERTY";
  public static final String PROP_PORT_ID = "PORT_ID_PROPERTY";
  public static final String PROP_VRRP_ID = "VRRP_ID_PROPERTY";
  private static final int COL_PORT = 0;
  private static final int COL_ADDRESS = 1;
  private static final int COL_CIDR = 2;
  private static final int COL_VRID = 3;
  //GEN-BEGIN:variables
  private JPanel idPanel;
  private JPanel jPanel1;
  private JComboBox portComboBox;
  private JLabel portLabel;
  private JPanel treeTablePanel;
  private JLabel vridLabel;
  private JTextField vridTextField;
  //GEN-END:variables
}
