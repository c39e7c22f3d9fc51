/*
 * Swing panel split into two halves. The upper half is a read-only table of interface secondary
 * addresses and netmasks, bound to a MIB table and filtered by interface index. The lower half
 * holds the editable list of associated addresses, kept as text in a VRRPAssoIPAddressTableModel.
 * The descriptor fills the lower list through clearTable and addEntry and reads it back through
 * getSeconardyAddressIterator. The Add button accepts an address only if it lies in one of the
 * listed secondary subnets and that subnet has no associated address yet; the Remove button
 * deletes the selected rows.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.deviceMgmt.basedialog.JTableExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.SNMPCellEnabledModel;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.network.snmp.table.MibTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class VRRPAssoIPAddressPanel extends JPanel
{
  private JPanel assoAddresses;
  private JScrollPane assoIpAddressScrollPane;
  private JPanel buttonPanel1;
  private JButton removeButton1;
  private JButton addButton1;
  private JLabel seconadaryAddressLabel1;
  private JPanel secondaryAddressPanel;
  private JTable secondaryAddressTable;
  private JScrollPane jScrollPane2;
  private JLabel jLabel2;
  private JTextField secondaryAddressTextField;

  /**
   * Model for the upper table: the secondary addresses (column 0) and netmasks (column 1), which
   * the Add check reads.
   */
  private MtTableModel secondaryAddressTableModel = new MtTableModel();
  private JTableExt table = new JTableExt();

  public VRRPAssoIPAddressPanel()
  {
    // Must run first, because it creates the scroll pane that the following lines configure.
    initComponents();
    table.setModel(secondaryAddressTableModel);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    assoIpAddressScrollPane.setPreferredSize(new Dimension(50, 100));
    assoIpAddressScrollPane.setViewportView(table);
  }

  /**
   * Returns the associated addresses in row order from the lower table; removal is not supported.
   */
  public Iterator<InetAddress> getSeconardyAddressIterator()
  {
    return new Iterator<InetAddress>()
    {
      // Row position within the lower table's model, advanced after each successful next.
      int count = 0;

      public void remove()
      {
        throw new RuntimeException();
      }

      public InetAddress next()
      {
          // The lock is the iterator object itself, so it only orders calls made on this one
          // iterator.
          synchronized(this)
          {
            if (hasNext())
            {
              InetAddress addr = null;
              try
              {
                // Each stored text value is parsed back into an address; a value that cannot be
                // parsed becomes an unchecked exception.
                addr = InetAddress.getByName(secondaryAddressTable.getModel().getValueAt(count, 0).toString());
              }
              catch (UnknownHostException e)
              {
                throw new RuntimeException();
              }
              count++;
              return addr;
            }
            throw new NoSuchElementException("Vector Enumeration");
          }
      }

      public boolean hasNext()
      {
        // Reads the live row count, so rows added or removed during iteration change what remains.
        return count < secondaryAddressTable.getModel().getRowCount();
      }
    };
  }

  /**
   * Called on every display: it switches the model to update on callbacks, makes all cells
   * read-only and installs a new row sorter. The sorter uses a postfix filter expression that
   * compares each row's hmAgentSwitchIpInterfaceIfIndex with the selected interface index.
   */
  void setIpSecondaryTable(VRRPSelector vrrpSelector, MibTable ipSecondaryTable)
  {
    getSecondaryAddressTableModel().setUpdateOnCallback(true);
    TableRowSorter tr = Dialog2Utilities.createUPNFilter(secondaryAddressTableModel, "\"hmAgentSwitchIpInterfaceIfIndex\" getValue " + vrrpSelector.getIfIndex() + " !=");
    secondaryAddressTableModel.setCellEnabledModel(new SNMPCellEnabledModel()
    {
      public Boolean isCellEditable(TableModel model, int row, int column)
      {
        return false;
      }
    });
    table.setRowSorter(tr);
    // The MIB table is bound only the first time; later calls keep the table already set.
    if (getSecondaryAddressTableModel().getTable() == null) getSecondaryAddressTableModel().setTable(ipSecondaryTable);
    // Column order matters: Add reads column 0 as the address and column 1 as the netmask.
    getSecondaryAddressTableModel().setAttributes(
        Dialog2Utilities.createElement("hmAgentSwitchSecondaryIpAddress"),
        Dialog2Utilities.createElement("hmAgentSwitchSecondaryNetMask"));
  }

  MtTableModel getSecondaryAddressTableModel()
  {
    return secondaryAddressTableModel;
  }

  /**
   * The cast relies on the VRRPAssoIPAddressTableModel installed in initComponents.
   */
  public void clearTable()
  {
    ((VRRPAssoIPAddressTableModel)secondaryAddressTable.getModel()).removeAllElements();
  }

  /**
   * Stores the address as its numeric text form, which the iterator parses back.
   */
  public void addEntry(InetAddress address)
  {
    ((VRRPAssoIPAddressTableModel)secondaryAddressTable.getModel()).addEntry(new String[]{address.getHostAddress()});
  }

  private void initComponents()
  {
    assoAddresses = new JPanel();
    assoIpAddressScrollPane = new JScrollPane();
    secondaryAddressPanel = new JPanel();
    jLabel2 = new JLabel();
    secondaryAddressTextField = new JTextField();
    jScrollPane2 = new JScrollPane();
    secondaryAddressTable = new JTable();
    buttonPanel1 = new JPanel();
    addButton1 = new JButton();
    removeButton1 = new JButton();
    seconadaryAddressLabel1 = new JLabel();
    GridBagConstraints gridBagConstraints;
    // Two equal rows: the secondary address view on top, the associated address editor below.
    setLayout(new GridLayout(2, 0));
    assoAddresses.setLayout(new GridBagLayout());
    assoAddresses.setBorder(BorderFactory.createTitledBorder(Utilities.getString("secondaryAddressBorderTitle")));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    assoAddresses.add(assoIpAddressScrollPane, gridBagConstraints);
    add(assoAddresses);
    secondaryAddressPanel.setLayout(new GridBagLayout());
    secondaryAddressPanel.setBorder(BorderFactory.createTitledBorder(Utilities.getString("assoAddressesBorderTitle")));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0;
    // The unlabeled filler takes the extra vertical space below the buttons in columns 1 and 2.
    secondaryAddressPanel.add(jLabel2, gridBagConstraints);
    secondaryAddressTextField.setColumns(13);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    secondaryAddressPanel.add(secondaryAddressTextField, gridBagConstraints);
    jScrollPane2.setPreferredSize(new Dimension(50, 100));
    // The lower table gets its own model here; clearTable, addEntry, the iterator and Remove all
    // depend on this model type.
    secondaryAddressTable.setModel(new VRRPAssoIPAddressTableModel());
    jScrollPane2.setViewportView(secondaryAddressTable);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // The list spans three rows in column 0 and absorbs all extra width and height.
    secondaryAddressPanel.add(jScrollPane2, gridBagConstraints);
    addButton1.setText(Utilities.getString("addButton"));
    addButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        addButton1ActionPerformed(evt);
      }
    });
    buttonPanel1.add(addButton1);
    removeButton1.setText(Utilities.getString("removeButton"));
    removeButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        removeButton1ActionPerformed(evt);
      }
    });
    buttonPanel1.add(removeButton1);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    secondaryAddressPanel.add(buttonPanel1, gridBagConstraints);
    seconadaryAddressLabel1.setText(Utilities.getString("addressLabel"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    secondaryAddressPanel.add(seconadaryAddressLabel1, gridBagConstraints);
    add(secondaryAddressPanel);
  }

  /**
   * Deletes the selected rows from the last one back to the first, so earlier deletions cannot
   * shift later indices. For example, with rows 1 and 3 selected, row 3 goes first; deleting row 1
   * first would move the old row 3 to 2.
   */
  private void removeButton1ActionPerformed(ActionEvent evt)
  {
    int[] _rows = secondaryAddressTable.getSelectedRows();
    for (int _ii=_rows.length-1;
          _ii >= 0;
          _ii--)
    {
      ((VRRPAssoIPAddressTableModel)secondaryAddressTable.getModel()).deleteRow(_rows[_ii]);
    }
  }

  /**
   * Validates the typed address, then either adds it to the lower list or shows one of three
   * errors.
   */
  private void addButton1ActionPerformed(ActionEvent evt)
  {
    InetAddress iP = null;
    try
    {
      // getByName also accepts host names and resolves them, so non-numeric input can trigger a
      // name lookup.
      iP = InetAddress.getByName(secondaryAddressTextField.getText());
    }
    catch (UnknownHostException e)
    {
      showError("errorInvalidAddress");
      return;
    }
    boolean subnetFound = false;
    boolean addressFound = false;
    // the address must lie in a secondary subnet that has no associated address yet
    for (int i = 0; i < getSecondaryAddressTableModel().getRowCount(); i++)
    {
      InetAddressUtility.NetInfo info = InetAddressUtility.getNetworkInfo((InetAddress) getSecondaryAddressTableModel().getOriginalValueAt(i, 0),
                                                                           (InetAddress) getSecondaryAddressTableModel().getOriginalValueAt(i, 1));
      if (info.isInSubnet(iP))
      {
        subnetFound = true;
        for (Iterator it = getSeconardyAddressIterator(); it.hasNext();)
        {
          InetAddress _address = (InetAddress) it.next();
          if (info.isInSubnet(_address))
          {
            addressFound = true;
          }
        }
        break;
      }
    }
    if (!subnetFound)
    {
      showError("errorAddressInNotInSecondaryAddress");
    }
    else if (addressFound)
    {
      showError("errorAssoAddressAlreadyExists");
    }
    else
    {
      addEntry(iP);
    }
  }

  /**
   * Shows a modal error dialog with a localized message and title.
   */
  private void showError(String msgKey)
  {
    JOptionPane.showMessageDialog(this,Utilities.getString(msgKey),Utilities.getString("errorTitle"),JOptionPane.ERROR_MESSAGE);
  }
}
