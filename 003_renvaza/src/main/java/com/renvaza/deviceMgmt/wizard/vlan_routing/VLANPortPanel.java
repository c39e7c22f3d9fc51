/*
 * Shows a read-only VLAN ID, an editable VLAN name and a table of ports backed by
 * VLANPortTableModel, where the user marks each port as member or untagged and sets its port VLAN
 * ID. The port column is drawn through the given IfIndexConverter, and the port VLAN ID column
 * uses an integer text editor. The panel watches the table's cell-editor property to follow edits.
 * aboutToHidePanel commits an edit left open before the wizard moves on. The getters delegate to
 * the model, which turns the rows into a port VLAN ID map and member and untagged PortLists.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.components.textEditor.FixedLengthTextField;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.PortList;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * This panel displays the given ports in a separate table.
 * The user can configure each ports VLAN id and set a member or untagged port
 */
public class VLANPortPanel extends javax.swing.JPanel implements PropertyChangeListener
{
    private IfIndexConverter ifIndexConverter;

    public VLANPortPanel(IfIndexConverter ifIndexConverter)
    {
        // Must be assigned before initComponents, which passes the converter to the new table
        // model; reversed, the model would receive null.
        this.ifIndexConverter = ifIndexConverter;
        initComponents();

        // Column indexes 0 and 3 match the model's port and port VLAN ID columns. The model exists
        // only after initComponents has run.
        portTable.getColumnModel().getColumn(0).setCellRenderer(new VLANTablePortCellRenderer(ifIndexConverter));

        portTable.getColumnModel().getColumn(3).setCellEditor(
                new TextCellEditor<Integer>(new TextFieldFormat.IntegerFormat(0)));

        // JTable fires "tableCellEditor" when it installs an editor (old value null) and again
        // when it removes it (new value null).
        portTable.addPropertyChangeListener("tableCellEditor", this);
    }

    /**
     * True from the install of a DefaultCellEditor until its removal.
     */
    private boolean cellEditingStarted = false;
    /**
     * Set when an edit ends through propertyChange, or to the result of stopCellEditing in
     * aboutToHidePanel.
     */
    private boolean cellEditingStopped = false;

    /**
     * Only DefaultCellEditor instances are tracked. On install, the started flag is set. On
     * removal after a tracked start, stopCellEditing is called once more on the outgoing editor
     * and the stopped flag is set. Any other transition, such as a direct swap between two
     * editors, clears both flags.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getOldValue() == null && e.getNewValue() instanceof DefaultCellEditor)
        {
            cellEditingStarted = true;
            cellEditingStopped = false;
        } else if (e.getNewValue() == null && e.getOldValue() instanceof DefaultCellEditor)
        {
            if (cellEditingStarted)
            {
                cellEditingStarted = false;
                ((DefaultCellEditor) e.getOldValue()).stopCellEditing();
            }
            cellEditingStopped = true;
        } else
        {
            cellEditingStarted = false;
            cellEditingStopped = false;
        }
    }

    void aboutToHidePanel()
    {
        // Non-null only while a cell is being edited.
        TableCellEditor currentCellEditor = portTable.getCellEditor();
        if (currentCellEditor != null)
        {
            // stopCellEditing commits the typed value; it returns false when the editor rejects
            // the value, and that result is kept in the flag.
            cellEditingStopped = currentCellEditor.stopCellEditing();
        }
    }

    void setVLANName(String text)
    {
        vlanNameTextField.setText(text);
    }

    String getVLANName()
    {
        return vlanNameTextField.getText();
    }

    /**
     * Can return null: the model gives up on the first row whose ifIndex is 0.
     */
    HashMap<Integer, Gauge> getPortVlanIdMap()
    {
        return ((VLANPortTableModel) portTable.getModel()).getPortVlanIdMap();
    }

    PortList getMemberList()
    {
        return ((VLANPortTableModel) portTable.getModel()).getMemberList();
    }

    PortList getUntaggedList()
    {
        return ((VLANPortTableModel) portTable.getModel()).getUntaggedList();
    }

    /**
     * The ID field is not editable, so this method is the only way its text changes.
     */
    void setVLANID(String text)
    {
        vlanIdTextField.setText(text);
    }

    /**
     * pvid may be null; the descriptor passes null when it finds no port VLAN entry for the
     * interface.
     */
    void addEntry(Integer ifIndex, Integer pvid, boolean member, boolean untagged)
    {
        ((VLANPortTableModel) portTable.getModel()).addEntry(ifIndex, pvid, member, untagged);
    }

    void clearTable()
    {
        ((VLANPortTableModel) portTable.getModel()).removeAllElements();
    }

    private void initComponents()
    {
        buttonGroup1 = new javax.swing.ButtonGroup();
        globalPanel = new javax.swing.JPanel();
        vlanIdLabel = new javax.swing.JLabel();
        vlanIdTextField = new javax.swing.JTextField();
        vlanNameLabel = new javax.swing.JLabel();
        // The name field is built with a fixed length of 32.
        vlanNameTextField = new FixedLengthTextField(32);
        portPanel = new javax.swing.JPanel();
        portScrollBar = new javax.swing.JScrollPane();
        portTable = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout());

        globalPanel.setLayout(new java.awt.GridBagLayout());

        vlanIdLabel.setText("VLAN Id");
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        globalPanel.add(vlanIdLabel, gridBagConstraints);

        // Read-only because the VLAN ID is chosen on the previous wizard panel and only shown
        // here.
        vlanIdTextField.setEditable(false);
        vlanIdTextField.setMinimumSize(new java.awt.Dimension(20, 20));
        vlanIdTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        vlanIdTextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                vlanIdTextFieldActionPerformed(evt);
            }
        });

        vlanIdTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                vlanIdTextFieldFocusLost(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        globalPanel.add(vlanIdTextField, gridBagConstraints);

        vlanNameLabel.setText("VLAN Name");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        globalPanel.add(vlanNameLabel, gridBagConstraints);

        vlanNameTextField.setMinimumSize(new java.awt.Dimension(20, 20));
        vlanNameTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        globalPanel.add(vlanNameTextField, gridBagConstraints);

        // The ID and name fields sit at the top, and the port table takes the remaining centre
        // space.
        add(globalPanel, java.awt.BorderLayout.NORTH);

        portPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        portPanel.setLayout(new java.awt.BorderLayout());

        portScrollBar.setPreferredSize(new java.awt.Dimension(454, 100));
        // The model gets the converter stored in the constructor, which is why the constructor
        // assigns it first.
        portTable.setModel(new VLANPortTableModel(ifIndexConverter));
        portScrollBar.setViewportView(portTable);

        portPanel.add(portScrollBar, java.awt.BorderLayout.CENTER);

        add(portPanel, java.awt.BorderLayout.CENTER);

    }

    private void vlanIdTextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    private void vlanIdTextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    /**
     * VLANPortDescriptor reads the active cell editor through this table so that it can stop
     * editing before it leaves the panel.
     */
    protected JTable getTable()
    {
        return portTable;
    }

    /**
     * Gives the port renderer a fixed converter in place of one looked up from the table.
     */
    class VLANTablePortCellRenderer extends TextCellRenderer.PortCellRenderer
    {
        private IfIndexConverter ifIndexConverter;

        public VLANTablePortCellRenderer(IfIndexConverter ifIndexConverter)
        {
            this.ifIndexConverter = ifIndexConverter;
        }

        /**
         * The table argument is ignored; the converter passed at construction is returned every
         * time.
         */
        protected IfIndexConverter getIfIndexConverter(JTable table)
        {
            return ifIndexConverter;
        }
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel globalPanel;
    private javax.swing.JPanel portPanel;
    private javax.swing.JScrollPane portScrollBar;
    private javax.swing.JTable portTable;
    private javax.swing.JLabel vlanIdLabel;
    private javax.swing.JTextField vlanIdTextField;
    private javax.swing.JLabel vlanNameLabel;
    private javax.swing.JTextField vlanNameTextField;
}
