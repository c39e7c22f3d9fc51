/*
 * Form that edits a router interface's primary address and netmask plus a list of secondary
 * address and netmask pairs. Addresses are kept as text: the setters write InetAddress values as
 * literal strings, and the getters parse the text back and signal bad input with a
 * RuntimeException. The Add button checks the fields against the primary subnet before it appends
 * a row to the table model. Remove deletes the selected rows, and getSeconardyAddressIterator
 * reads the rows back as address pairs.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class RouterPortPanel extends JPanel
{

    /** Creates new form RouterPortPanel */
    public RouterPortPanel()
    {
        // Builds and lays out every child component; the fields used by the other methods stay
        // null until this runs.
        initComponents();
    }

    
    void setPrimaryIpAddress(InetAddress primaryIpAddress)
    {
        // getHostAddress writes the literal address text, which getPrimaryAddress can parse back.
        primaryAddressTextField.setText(primaryIpAddress.getHostAddress());
    }

    void setPrimaryNetmask(InetAddress primaryNetmask)
    {
        primaryNetmaskTextField.setText(primaryNetmask.getHostAddress());
    }
    
    InetAddress getPrimaryAddress()
    {
        try
        {
            // Text that InetAddressUtility cannot convert becomes an unchecked RuntimeException
            // with no message, and callers such as RouterPortDescriptor.checkAddresses catch it as
            // "invalid".
            return InetAddressUtility.getFromHostAddress(primaryAddressTextField.getText());
        }

        catch(UnknownHostException e)
        {
            throw new RuntimeException();
        }
    }
    
    InetAddress getPrimaryNetmask()
    {
        try
        {
            // Converts and fails the same way as getPrimaryAddress, applied to the netmask field.
            return InetAddressUtility.getFromHostAddress(primaryNetmaskTextField.getText());
        }

        catch(UnknownHostException e)
        {
            throw new RuntimeException();
        }
    }

    Iterator<InetAddress[]> getSeconardyAddressIterator()
    {
        // Anonymous iterator that walks the table model by row position instead of taking a
        // snapshot.
        return new Iterator<InetAddress[]>()
        {
            // Index of the next row to return.
            int count = 0;

            public void remove()
            {
                // Removal through the iterator is not supported.
                throw new RuntimeException();
            }

            public InetAddress[] next()
            {
                // Locks on the iterator itself, so concurrent next calls on one iterator each take
                // a different row.
                synchronized(this)
                {
                    if(hasNext())
                    {
                        InetAddress[] address = new InetAddress[2];
                        try
                        {
                            // Column 0 holds the address text and column 1 the netmask text, as
                            // addEntry wrote them; InetAddress.getByName parses literals and would
                            // resolve a hostname.
                            address[0] = InetAddress.
                                getByName(secondaryAddressTable.getModel().getValueAt(count, 0).toString());
                            address[1] = InetAddress.
                                getByName(secondaryAddressTable.getModel().getValueAt(count, 1).toString());
                        }                      

                        catch(UnknownHostException e)
                        {
                            // An unparsable cell ends iteration with an unchecked exception, and
                            // count is not advanced.
                            throw new RuntimeException();
                        }                      
                        count++;
                        return address;
                    }
                }
                throw new NoSuchElementException("Vector Enumeration");
            }

            public boolean hasNext()
            {
                // The row count is read again on every call, so rows added or removed during
                // iteration change where it stops.
                return count < secondaryAddressTable.getModel().getRowCount();
            }
        };
    }

    /**
     * The cast depends on initComponents having installed a SecondaryAddressTableModel.
     */
    void clearSecondaryAddressTable()
    {
        ((SecondaryAddressTableModel)secondaryAddressTable.getModel()).removeAllElements();
    }    
    
    /**
     * Stores both values as literal address strings, address first and then netmask, matching the
     * column headers.
     */
    void addEntry(InetAddress ipAddress, InetAddress netmask)
    {        
        ((SecondaryAddressTableModel)secondaryAddressTable.getModel()).
            addEntry(new String[]{ipAddress.getHostAddress(), netmask.getHostAddress()});
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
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

        // The primary fields go in the NORTH region; the secondary table and its entry controls go
        // in CENTER.
        setLayout(new BorderLayout());

        primaryAddressPanel.setLayout(new GridBagLayout());

        primaryAddressPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Utilities.getString("primaryAddressBorderTitle")), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        primaryAddressLabel.setText(Utilities.getString("addressLabel"));
        primaryAddressLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // In each grid, labels sit in column 0 and fields in column 1; weightx 1.0 on the fields
        // gives them all the spare width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        primaryAddressPanel.add(primaryAddressLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        primaryAddressPanel.add(primaryAddressTextField, gridBagConstraints);

        primaryNetmaskLabel.setText(Utilities.getString("netmaskLabel"));
        primaryNetmaskLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        primaryAddressPanel.add(primaryNetmaskLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        primaryAddressPanel.add(primaryNetmaskTextField, gridBagConstraints);

        add(primaryAddressPanel, BorderLayout.NORTH);

        multiNettingPanel.setLayout(new BorderLayout());

        multiNettingPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Utilities.getString("secondaryAddressesBorderTitle")), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        // Every cast to SecondaryAddressTableModel in this class depends on this model instance.
        secondaryAddressTable.setModel(new SecondaryAddressTableModel());
        jScrollPane1.setViewportView(secondaryAddressTable);

        multiNettingPanel.add(jScrollPane1, BorderLayout.CENTER);

        jPanel3.setLayout(new GridBagLayout());

        seconadaryAddressLabel.setText(Utilities.getString("addressLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel3.add(seconadaryAddressLabel, gridBagConstraints);

        secondaryAddressTextField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel3.add(secondaryAddressTextField, gridBagConstraints);

        seconadaryNetmaskLabel.setText(Utilities.getString("netmaskLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel3.add(seconadaryNetmaskLabel, gridBagConstraints);

        secondaryNetmaskTextField.setColumns(13);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel3.add(secondaryNetmaskTextField, gridBagConstraints);

        addButton.setText(Utilities.getString("addButton"));
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(addButton);

        removeButton.setText(Utilities.getString("removeButton"));
        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(removeButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The button row spans both grid columns below the secondary fields.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel3.add(buttonPanel, gridBagConstraints);

        additionalAddressPanel.add(jPanel3);

        // EAST keeps the entry form to the right of the table, and the table takes the remaining
        // space.
        multiNettingPanel.add(additionalAddressPanel, BorderLayout.EAST);

        add(multiNettingPanel, BorderLayout.CENTER);

    }

    private void removeButtonActionPerformed(ActionEvent evt)
    {
        //removes the selected table entry
        int[] selectedRows = secondaryAddressTable.getSelectedRows();
        // Deletes from the highest index down, since getSelectedRows lists indices in ascending
        // order. With rows 1 and 3 selected, row 3 goes first; deleting row 1 first would shift
        // the old row 3 to index 2, and the wrong row would be removed.
        for(int i = selectedRows.length - 1; i >= 0; i--)
            ((SecondaryAddressTableModel)secondaryAddressTable.getModel()).deleteRow(selectedRows[i]);
    }

    private void addButtonActionPerformed(ActionEvent evt)
    {
        // A secondary address is checked only against the primary subnet, so both primary fields
        // must be filled first.
        if(primaryAddressTextField.getText().isEmpty() || primaryNetmaskTextField.getText().isEmpty())
        {
            OptionPane.showMessageDialog(this, Utilities.getString("errorMissingPrimaryEntry"), 
                Utilities.getString("errorTitle"), 0);
            return;
        }
        
        InetAddressUtility.NetInfo info;
        boolean isNullAddress;
        try
        {
            // Gets the parsed primary address and netmask; a parse failure in either getter goes
            // to the catch below.
            info = InetAddressUtility.getNetworkInfo(getPrimaryAddress(), getPrimaryNetmask());
            // When the primary address equals InetAddressUtility.NULL_ADDRESS, isNullAddress is
            // true and the subnet test below is skipped.
            isNullAddress =  getPrimaryAddress().equals(InetAddressUtility.NULL_ADDRESS) ||
                primaryAddressTextField.getText().equals("");
        } catch (RuntimeException e)
        {
            OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), 
                    Utilities.getString("errorTitle"), 0);
            return;
        }
        
        // Both secondary fields are required; an empty one shows the invalid-address error.
        if(secondaryAddressTextField.getText().isEmpty() || secondaryNetmaskTextField.getText().isEmpty())
        {
            OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), 
                    Utilities.getString("errorTitle"), 0);
            return;
        }
        
        try
        {
            InetAddress secondaryAddress = InetAddress.getByName(secondaryAddressTextField.getText());
            // A secondary address inside the primary subnet is refused as a duplicate unless the
            // primary is the null address; otherwise the pair is appended.
            if(info.isInSubnet(secondaryAddress) && !isNullAddress)
                OptionPane.showMessageDialog(this, Utilities.getString("errorDuplicateAddress"), 
                        Utilities.getString("errorTitle"), 0);
            else
                addEntry(InetAddress.getByName(secondaryAddressTextField.getText()), InetAddress.getByName(secondaryNetmaskTextField.getText()));
        } catch (UnknownHostException e)
        {
            // If either secondary text fails to parse, the address or the netmask, the
            // invalid-address error is shown and nothing is added.
            OptionPane.showMessageDialog(this, Utilities.getString("errorInvalidAddress"), 
                    Utilities.getString("errorTitle"), 0);
        }
    }

    /**
     * Exposed so RouterPortDescriptor can attach its key listeners.
     */
    JTextField getPrimaryAddressTextField()
    {
        return primaryAddressTextField;
    }

    JTextField getPrimaryNetmaskTextField()
    {
        return primaryNetmaskTextField;
    }
    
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
     * Always backed by the model that initComponents sets.
     */
    private JTable secondaryAddressTable;
    private JTextField secondaryAddressTextField;
    private JTextField secondaryNetmaskTextField;

}
