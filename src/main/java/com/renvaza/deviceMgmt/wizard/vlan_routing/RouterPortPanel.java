/*
 * A Swing form holds a router interface's primary address and netmask, plus a table of secondary
 * address/netmask pairs. RouterPortDescriptor fills it through the setters and addEntry and reads
 * it back through the getters and the secondary iterator. Those getters parse the text on each
 * call and report bad input as a RuntimeException, which callers treat as "invalid". The Add
 * button checks the primary fields, rejects a secondary address inside the primary subnet, and
 * then appends a row. Remove deletes the selected rows. Rows are kept as strings in a
 * SecondaryAddressTableModel and are parsed again when read.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.utils.InetAddressUtility;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

public class RouterPortPanel extends JPanel {


  private JButton addButton;
  private JPanel additionalAddressPanel;
  private JPanel buttonPanel;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JPanel multiNettingPanel;
  private JLabel primaryAddressLabel;
  private JPanel primaryAddressPanel;
  private JTextField primaryAddressTextField;
  private JLabel primaryNetmaskLabel;
  private JTextField primaryNetmaskTextField;
  private JButton removeButton;
  private JLabel seconadaryAddressLabel;
  private JLabel seconadaryNetmaskLabel;
  /**
   * Its model is set to a SecondaryAddressTableModel in initComponents; the casts in
   * clearSecondaryAddressTable, addEntry and the remove handler rely on that.
   */
  private JTable secondaryAddressTable;
  private JTextField secondaryAddressTextField;
  private JTextField secondaryNetmaskTextField;

  /**
   * Creates new form RouterPortPanel
   */
  public RouterPortPanel() {
    initComponents();
  }

  /**
   * The address must not be null; the field receives its literal text form.
   */
  void setPrimaryIpAddress(InetAddress address) {
    primaryAddressTextField.setText(address.getHostAddress());
  }

  void setPrimaryNetmask(InetAddress address) {
    primaryNetmaskTextField.setText(address.getHostAddress());
  }

  /**
   * Nothing is cached: the field text is parsed on every call, and an UnknownHostException becomes
   * a RuntimeException without a cause, which checkAddresses and the Add handler catch.
   */
  InetAddress getPrimaryAddress() {
    try {
      return InetAddressUtility.getFromHostAddress(primaryAddressTextField.getText());
    } catch (UnknownHostException e) {
      throw new RuntimeException();
    }
  }


  InetAddress getPrimaryNetmask() {
    try {
      return InetAddressUtility.getFromHostAddress(primaryNetmaskTextField.getText());
    } catch (UnknownHostException e) {
      throw new RuntimeException();
    }
  }

  /**
   * The iterator reads the live table model at each call, so rows added or removed while iterating
   * change what later calls return; count is the index of the next row.
   */
  Iterator<InetAddress[]> getSeconardyAddressIterator() {
    return new Iterator<InetAddress[]>() {
      int count = 0;

      public void remove() {
        // Removal through the iterator is not supported and always throws.
        throw new RuntimeException();
      }

      public InetAddress[] next() {
        // The lock is the iterator object itself, so it only orders concurrent next calls on this
        // one iterator, not changes to the table model.
        synchronized (this) {
          if (hasNext()) {
            InetAddress[] retAddr = new InetAddress[2];
            try {
              // Column 0 holds the address and column 1 the netmask; InetAddress.getByName parses
              // a literal directly but may try name resolution for other text, and failure is
              // rethrown as a RuntimeException.
              retAddr[0] = InetAddress.getByName(secondaryAddressTable.getModel().getValueAt(count, 0).toString());
              retAddr[1] = InetAddress.getByName(secondaryAddressTable.getModel().getValueAt(count, 1).toString());
            } catch (UnknownHostException e) {
              throw new RuntimeException();
            }
            // The cursor moves only after both columns parsed, so a failing row stays current.
            count++;
            return retAddr;
          }
        }
        // Reached only when no rows remain.
        throw new NoSuchElementException("Vector Enumeration");
      }

      public boolean hasNext() {
        return count < secondaryAddressTable.getModel().getRowCount();
      }


    };
  }

  /**
   * RouterPortDescriptor calls this before refilling the table on each display.
   */
  void clearSecondaryAddressTable() {
    ((SecondaryAddressTableModel) secondaryAddressTable.getModel()).removeAllElements();
  }

  /**
   * Stored as [address, netmask] host-address strings, the column order the iterator reads back.
   */
  void addEntry(InetAddress address, InetAddress netmask) {
    ((SecondaryAddressTableModel) secondaryAddressTable.getModel()).addEntry(new String[]{address.getHostAddress(), netmask.getHostAddress()});
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // Builds the layout: primary fields at the top, and below them the secondary table with the
    // entry fields and buttons to its right.
    primaryAddressPanel = new JPanel();
    primaryAddressLabel = new JLabel();
    primaryAddressTextField = new JTextField();
    primaryNetmaskLabel = new JLabel();
    primaryNetmaskTextField = new JTextField();
    multiNettingPanel = new JPanel();
    jScrollPane1 = new JScrollPane();
    secondaryAddressTable = new JTable();
    additionalAddressPanel = new JPanel();
    jPanel3 = new JPanel();
    seconadaryAddressLabel = new JLabel();
    secondaryAddressTextField = new JTextField();
    seconadaryNetmaskLabel = new JLabel();
    secondaryNetmaskTextField = new JTextField();
    buttonPanel = new JPanel();
    addButton = new JButton();
    removeButton = new JButton();

    setLayout(new BorderLayout());

    primaryAddressPanel.setLayout(new GridBagLayout());

    primaryAddressPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Utilities.getString("primaryAddressBorderTitle")), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    primaryAddressLabel.setText(Utilities.getString("addressLabel"));
    primaryAddressLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    primaryAddressPanel.add(primaryAddressLabel, gridBagConstraints1);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
    primaryAddressPanel.add(primaryAddressTextField, gridBagConstraints2);

    primaryNetmaskLabel.setText(Utilities.getString("netmaskLabel"));
    primaryNetmaskLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
    primaryAddressPanel.add(primaryNetmaskLabel, gridBagConstraints3);

    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
    primaryAddressPanel.add(primaryNetmaskTextField, gridBagConstraints4);

    add(primaryAddressPanel, BorderLayout.NORTH);

    multiNettingPanel.setLayout(new BorderLayout());

    multiNettingPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Utilities.getString("secondaryAddressesBorderTitle")), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    // Every later cast of this table's model depends on this assignment.
    secondaryAddressTable.setModel(new SecondaryAddressTableModel());
    jScrollPane1.setViewportView(secondaryAddressTable);

    multiNettingPanel.add(jScrollPane1, BorderLayout.CENTER);

    jPanel3.setLayout(new GridBagLayout());

    seconadaryAddressLabel.setText(Utilities.getString("addressLabel"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
    jPanel3.add(seconadaryAddressLabel, gridBagConstraints5);

    secondaryAddressTextField.setColumns(13);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = GridBagConstraints.BOTH;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
    jPanel3.add(secondaryAddressTextField, gridBagConstraints6);

    seconadaryNetmaskLabel.setText(Utilities.getString("netmaskLabel"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.fill = GridBagConstraints.BOTH;
    gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
    jPanel3.add(seconadaryNetmaskLabel, gridBagConstraints7);

    secondaryNetmaskTextField.setColumns(13);
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.fill = GridBagConstraints.BOTH;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
    jPanel3.add(secondaryNetmaskTextField, gridBagConstraints8);

    addButton.setText(Utilities.getString("addButton"));
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        addButtonActionPerformed(evt);
      }
    });

    buttonPanel.add(addButton);

    removeButton.setText(Utilities.getString("removeButton"));
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeButtonActionPerformed(evt);
      }
    });

    buttonPanel.add(removeButton);

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 2;
    // Spans both grid columns on the row below the netmask field, so the buttons sit under the
    // label and field pair.
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
    jPanel3.add(buttonPanel, gridBagConstraints9);

    additionalAddressPanel.add(jPanel3);

    multiNettingPanel.add(additionalAddressPanel, BorderLayout.EAST);

    add(multiNettingPanel, BorderLayout.CENTER);

  }

  /**
   * Deletes from the highest selected index down so earlier deletions do not shift rows still to
   * be removed; with rows 1 and 3 selected, 3 goes first, then 1, whereas ascending order would
   * remove 1 and then the row that was 4.
   */
  private void removeButtonActionPerformed(ActionEvent evt) {
    int[] selected = secondaryAddressTable.getSelectedRows();
    for (int i = selected.length - 1; i >= 0; i--) {
      ((SecondaryAddressTableModel) secondaryAddressTable.getModel()).deleteRow(selected[i]);
    }
  }

  private void addButtonActionPerformed(ActionEvent evt) {
    // The subnet check below needs a primary address and netmask, so both must be filled before
    // anything is added.
    if (primaryAddressTextField.getText().isEmpty() || primaryNetmaskTextField.getText().isEmpty()) {
      OptionPane.showMessageDialog(this, Utilities.getString("errorMissingPrimaryEntry"), Utilities.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    } else {
      InetAddressUtility.NetInfo ni;
      boolean sample;
      try {
        // A RuntimeException from either getter or from getNetworkInfo shows the invalid-address
        // dialog; sample is false when the primary equals InetAddressUtility.NULL_ADDRESS, and
        // then the subnet check never rejects.
        ni =  InetAddressUtility.getNetworkInfo(getPrimaryAddress(), getPrimaryNetmask());
      
        // a secondary address inside the subnet of a valid primary address is rejected
        sample = !getPrimaryAddress().equals(InetAddressUtility.NULL_ADDRESS) && !primaryAddressTextField.getText().equals("");
      } catch (RuntimeException e) {
        OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), Utilities.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
        return;
      }
      // The secondary fields are only checked for emptiness here; unparsable text is caught by the
      // UnknownHostException handler below.
      if (secondaryAddressTextField.getText().isEmpty() || secondaryNetmaskTextField.getText().isEmpty()) {
        OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), Utilities.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
        return;
      }
      try {
        // The netmask is parsed only when the row is added, so an address inside the subnet gets
        // the duplicate dialog even if its netmask text is unparsable.
        if (ni.isInSubnet(InetAddress.getByName(secondaryAddressTextField.getText())) && sample) {
          OptionPane.showMessageDialog(this, Utilities.getString("errorDuplicateAddress"), Utilities.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
        } else {
          addEntry(InetAddress.getByName(secondaryAddressTextField.getText()), InetAddress.getByName(secondaryNetmaskTextField.getText()));
        }
      } catch (UnknownHostException e) {
        OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), Utilities.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
      }
      
    }
  }


  /**
   * Exposed so RouterPortDescriptor can attach key listeners that re-check the Finish button.
   */
  JTextField getPrimaryAddressTextField() {
    return primaryAddressTextField;
  }

  JTextField getPrimaryNetmaskTextField() {
    return primaryNetmaskTextField;
  }
}
