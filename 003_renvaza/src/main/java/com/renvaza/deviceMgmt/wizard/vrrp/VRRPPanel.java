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
 * Panel for selecting a port and a VRRP ID, with a table of the ports and their VRRP instances.
 * 
 * 
 */
public class VRRPPanel
    extends JPanel
{   
    /**
     * Column indexes of the tree table. getValueAt and getColumnName switch on these,
     * getColumnCount returns 4 to match, and the selection listener reads COL_PORT and COL_VRID by
     * these indexes.
     */
    private static final int COL_PORT = 0;
    private static final int COL_ADDRESS = 1;
    private static final int COL_CIDR = 2;
    private static final int COL_VRID = 3;

    /** Constant for state change on module ID of additional VRRP trackings. */
    public static final String PROP_MODULE_ID = "MODULE_ID_PROPERTY";
    /** Constant for state change on port ID of additional VRRP trackings. */
    public static final String PROP_PORT_ID = "PORT_ID_PROPERTY";
    /** Constant for state change on VRRP ID of additional VRRP trackings. */
    public static final String PROP_VRRP_ID = "VRRP_ID_PROPERTY";

    private TreeTableModel model;
    private JTreeTable treeTable;
    private List<Integer> ifIndexList;
    private AgentModel agent;

    /**
     * Sends all three kinds of document change to fire(), so every edit of the text field,
     * including clearing it, produces one call per document event.
     */
    abstract class MyDocumentListener
        implements DocumentListener
    {
        public void insertUpdate(DocumentEvent event)
        {
            fire();
        }

        public void removeUpdate(DocumentEvent event)
        {
            fire();
        }

        public void changedUpdate(DocumentEvent event)
        {
            fire();
        }

        protected abstract void fire();
    }

    /**
     * Row data of the tree table. The first constructor makes a VRRP instance row with a VRID and
     * no address. The second makes a port row with an address and mask but no VRID. Which fields
     * are null decides how the row is shown.
     */
    static class Address
    {
        int moduleNo;
        int portNo;
        Integer vrid;
        InetAddress primaryIpAddress;
        InetAddress primaryNetMask;

        public Address(int moduleNo, int portNo, Integer vrid)
        {
            this.moduleNo = moduleNo;
            this.portNo = portNo;
            this.vrid = vrid;
        }

        public Address(int moduleNo, int portNo, InetAddress primaryIpAddress, InetAddress primaryNetMask)
        {
            this.moduleNo = moduleNo;
            this.portNo = portNo;
            this.primaryIpAddress = primaryIpAddress;
            this.primaryNetMask = primaryNetMask;
        }

        public boolean hasPortId(int moduleNo, int portNo)
        {
            return this.moduleNo == moduleNo && this.portNo == portNo;
        }

        public String getPortId()
        {
            // For example, module 2 and port 5 give "2.5", the form that the ifIndex converter is
            // given back in the selection listener.
            return "" + moduleNo + "." + portNo;
        }

        public String getVRID()
        {
            return vrid == null ? "" : vrid.toString();
        }

        public String getPrimaryIpAddress()
        {
            return primaryIpAddress == null ? "" : primaryIpAddress.getHostAddress();
        }

        public String getPrimaryCIDRAddress()
        {
            // A port row without an address shows an empty cell. Otherwise the address and the
            // suffix of the mask are joined by " / ".
            return primaryIpAddress == null 
                ? "" 
                    : primaryIpAddress.getHostAddress() + " / " + InetAddressUtility.getSuffixFromNetmask(
                        primaryNetMask);
        }
    }

    class TreeTableModel
        extends AbstractTreeTableModel
    {
        public TreeTableModel()
        {
            super(new DefaultMutableTreeNode("Root"));
        }

        /**
         * The root holds only the string "Root", not an Address, so it must be handled before
         * getAddress casts the node.
         */
        public Object getValueAt(Object node, int column)
        {
            // if the root node is used (it holds no data) return null:
            if (node == getRoot())
            {
                return null;
            }

            Address address = getAddress((DefaultMutableTreeNode) node);
            switch (column)
            {
                case COL_PORT:
                    // Only rows without a VRID, which are port rows, show the port id. VRRP rows
                    // leave this cell blank, so the port appears once, on its parent row.
                    return address.getVRID().equals("") ? address.getPortId() : "";
                case COL_ADDRESS:
                    return address.getPrimaryIpAddress();
                case COL_CIDR:
                    return address.getPrimaryCIDRAddress();
                case COL_VRID:
                    return address.getVRID();
                default:
                    return null;
            }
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
                default:
                    return "";
            }
        }

        public int getColumnCount()
        {
            return 4;
        }

        public int getChildCount(Object parent)
        {
            return ((TreeNode) parent).getChildCount();
        }

        public Object getChild(Object parent, int index)
        {
            return ((TreeNode) parent).getChildAt(index);
        }
    }

    /**
     * The cast holds only because every node below the root is created by addEntry with an
     * Address.
     */
    private Address getAddress(DefaultMutableTreeNode node)
    {
        return (Address) node.getUserObject();
    }

    /** Creates new form VRRPPanel */
    public VRRPPanel(List<Integer> ifIndexList, AgentModel agent)
    {
        super();
        this.ifIndexList = ifIndexList;
        this.agent = agent;
        initComponents();

        vridTextField.getDocument().addDocumentListener(new MyDocumentListener()
        {
            @Override
            protected void fire()
            {
                // The old value is null, so the event is delivered on every text change, even when
                // the new text is equal to the previous text.
                firePropertyChange(PROP_VRRP_ID, null, vridTextField.getText());
            }
        });

        // add the table to the panel:
        treeTablePanel.add(new JScrollPane(treeTable = new JTreeTable(model = new TreeTableModel())));
        treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                int selectedRow = treeTable.getSelectedRow();
                // -1 means that no row is selected, for example after clearTable.
                if (selectedRow != -1)
                {
                    String modulePort = treeTable.getValueAt(selectedRow, COL_PORT).toString();
                    // VRRP rows show an empty port cell, so the port id is taken from the Address
                    // of the selected tree node instead.
                    if (modulePort.equals(""))
                    {
                        Address address = getAddressFromSelectedNode();
                        if (address != null)
                        {
                            modulePort = address.getPortId();
                        }
                    }
                    // Turns a port id such as "2.5" back into the ifIndex that the combo box
                    // entries use as values.
                    int port = agent.getIfIndexConverter().getIfIndex(modulePort);
                    // A non-empty VRID is copied into the text field. Selecting a port row leaves
                    // the field as it is.
                    if (!modulePort.equals(""))
                    {
                        String vrid = treeTable.getValueAt(selectedRow, COL_VRID).toString();
                        if (vrid.length() != 0)
                        {
                            vridTextField.setText(vrid);
                        }
                    }

                    ((ComboBoxEditor)portComboBox).setValue(port);
                }
            }
        });
    }

    /**
     * Returns the selected node or "null"
     * 
     * 
     * @return DefaultMutableTreeNode
     */
    private DefaultMutableTreeNode getSelectedNode()
    {
        // not interested in the selected objects of the table:

        // get the selection of the tree, instead:
        TreePath treePath;
        // The tree selection gives the node itself, and the node carries the Address. A table row
        // index does not.
        if ((treePath = treeTable.getTree().getSelectionPath()) != null)
        {
            return (DefaultMutableTreeNode) treePath.getLastPathComponent();
        }
        return null;
    }

    /**
     * Returns the Address of the selected node or "null"
     * 
     * 
     * @return Address of the selected node
     */
    private Address getAddressFromSelectedNode()
    {
        DefaultMutableTreeNode node = getSelectedNode();
        return node == null ? null : getAddress(node);
    }

    /***
     * Set the port ID
     * @param port The port
     */
    public void setPort(int port)
    {
        ((ComboBoxEditor)portComboBox).setValue(port);
    }

    /***
     * Set the VRID
     * @param vrid The VRRP ID
     */
    void setVRID(int vrid)
    {
        vridTextField.setText(Integer.toString(vrid));
    }

    /**
     * Returns the port ID
     * 
     * 
     * @return int - the port
     */
    public int getPort()
        throws NumberFormatException
    {
    	// Unboxing throws NullPointerException if the editor holds null. adjustNextButtonEnabled
    	// catches any exception.
    	return (Integer)((ComboBoxEditor)portComboBox).getValue();
    }

    /**
     * Gets the VRRP ID
     * 
     * 
     * @return int - the VRRP ID
     * @throws NumberFormatException If the entered VRRP ID is not a number
     */
    public int getVRID()
        throws NumberFormatException
    {
        // Throws NumberFormatException on empty or non-numeric text. No range is checked here.
        return Integer.parseInt(vridTextField.getText());
    }

    /**
     * Returns the node of the given port, or null if there is none
     * 
     * 
     */
    public DefaultMutableTreeNode getParent(int moduleNo, int portNo)
    {
        // Searches only the direct children of the root, which are port rows. The first matching
        // port wins.
        MutableTreeNode root = (MutableTreeNode) model.getRoot();

        // search for the matching port:
        Address address;
        Enumeration e = root.children();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            address = getAddress(node);
            if (address.hasPortId(moduleNo, portNo))
            {
                return node;
            }
        }

        // no match found:
        return null;
    }

    /**
     * Adds an Entry the table.
     */
    public void addEntry(int moduleNo, int portNo, Integer vrid)
    {
        // The port row must already exist. With no matching port, the parent is null and the
        // insert cannot take place.
        addEntry(new Address(moduleNo, portNo, vrid), getParent(moduleNo, portNo));
    }

    /**
     * Adds an Entry the table.
     */
    public void addEntry(int moduleNo, int portNo, InetAddress primaryIpAddress, InetAddress primaryNetMask)
    {
        addEntry(
            new Address(moduleNo, portNo, primaryIpAddress, primaryNetMask),
            (MutableTreeNode) model.getRoot());
    }

    /**
     * Adds an Entry the table.
     * 
     * 
     * @param address Address to add in the node
     * @param parent MutableTreeNode
     */
    private void addEntry(Address address, MutableTreeNode parent)
    {
        // The new node is appended as the last child, so rows keep the order in which they were
        // added. The rows are expanded again after every insert.
        model.insertNodeInto(new DefaultMutableTreeNode(address), parent, parent.getChildCount());
        treeTable.expandAllRows(false);
    }

    /**
     * clear the table
     */
    public void clearTable()
    {
        MutableTreeNode root = (MutableTreeNode) model.getRoot();

        // Always removes index 0 until none are left, because each removal shifts the remaining
        // children down.
        while (root.getChildCount() > 0)
        {
            model.removeNodeFromParent((MutableTreeNode) root.getChildAt(0));
        }

    }

    /**
     * Builds combo entries with the ifIndex as the value and the converter's port id as the label,
     * in the order of ifIndexList.
     */
    private List<Entry<Integer, String>> createPortList(List<Integer> ifIndexList, IfIndexConverter converter)
    {
        MibEnum mibEnum = new MibEnum();
        for (Integer i : ifIndexList)
        {        
            mibEnum.addEntry(new MibEnum.Entry(i, converter.getPortID(i)));
        }
        return EditorUtilities.convertMibEnumToEntryList(mibEnum);
	}

	/** 
     * This method is called from within the constructor to initialize the
     * form.
     * WARNING: Do NOT modify this code. The content of this method is 
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jPanel1 = new JPanel();
        idPanel = new JPanel();
        portLabel = new JLabel();
        // Needs ifIndexList and agent, so the constructor must set both before it calls
        // initComponents.
        List<Entry<Integer, String>> portList = createPortList(ifIndexList, agent.getIfIndexConverter());
        portComboBox = EditorUtilities.createComboBoxEditor(portList);
        vridLabel = new JLabel();
        vridTextField = new JTextField();
        treeTablePanel = new JPanel();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.setLayout(new java.awt.BorderLayout());

        idPanel.setLayout(new java.awt.GridLayout(0, 2));

        portLabel.setText(Utilities.getString("portLabel"));
        idPanel.add(portLabel);

        idPanel.add(portComboBox);

        vridLabel.setText(Utilities.getString("vrrpLabel"));
        idPanel.add(vridLabel);

        idPanel.add(vridTextField);

        jPanel1.add(idPanel, java.awt.BorderLayout.NORTH);

        treeTablePanel.setLayout(new java.awt.BorderLayout());

        jPanel1.add(treeTablePanel, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel idPanel;
    private JPanel jPanel1;
    private JComboBox portComboBox;
    private JLabel portLabel;
    private JPanel treeTablePanel;
    private JLabel vridLabel;
    private JTextField vridTextField;
    // End of variables declaration//GEN-END:variables

}
