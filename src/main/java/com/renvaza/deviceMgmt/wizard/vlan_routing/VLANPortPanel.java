/*
 * Shows the VLAN Id read-only, an editable VLAN name and a four-column port table whose
 * VLANPortTableModel holds the row logic; the panel mostly forwards calls to that model and to the
 * text fields. VLANPortDescriptor fills it through clearTable, setVLANID, setVLANName and
 * addEntry, and later reads it back through the getters. Cell editing is tracked through the
 * table's tableCellEditor property, and aboutToHidePanel commits an active edit before the page is
 * left.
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
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * VLANPortPanel is the visualization class that displays the VLAN Id, the VLAN name
 * and a table of the ports with their membership, untagged flag and port VLAN Id.
 */
public class VLANPortPanel extends JPanel 
implements PropertyChangeListener
{
    /**
     * Needed by both the port renderer and the table model.
     */
    private IfIndexConverter ifIndexConverter;
    /**
     * True from the moment a DefaultCellEditor is installed until it is removed or another editor
     * change occurs.
     */
    private boolean cellEditingStarted = false;
    /**
     * Set when a DefaultCellEditor is removed, or by aboutToHidePanel to whether stopping the edit
     * succeeded.
     */
    private boolean cellEditingStopped = false;
    
    /** Creates new form VLANPortPanel */
    public VLANPortPanel(IfIndexConverter ifIndexConverter) 
    {
        // Assigned before initComponents because that method passes this field to the new
        // VLANPortTableModel; assigned later, the model would receive null.
        this.ifIndexConverter = ifIndexConverter;
        initComponents();
        // The port column shows each ifIndex through the converter, and the PVID column is edited
        // as an integer.
        portTable.getColumnModel().getColumn(0).setCellRenderer(new VLANTablePortCellRenderer(ifIndexConverter));
        portTable.getColumnModel().getColumn(3).setCellEditor(new TextCellEditor<Integer>(new TextFieldFormat.IntegerFormat(0)));
        // JTable fires tableCellEditor when an editor is installed (old value null) and when it is
        // removed (new value null) around each edit.
        portTable.addPropertyChangeListener("tableCellEditor", this);
    }
    
    public void propertyChange(PropertyChangeEvent evt) 
    {
        // Editor installed: an edit begins.
        if (evt.getOldValue() == null && (evt.getNewValue() instanceof DefaultCellEditor)) {
            cellEditingStarted = true;
            cellEditingStopped = false;
        } else if (evt.getNewValue() == null && (evt.getOldValue() instanceof DefaultCellEditor)) {
            if (cellEditingStarted) {
                cellEditingStarted = false;
                ((DefaultCellEditor)evt.getOldValue()).stopCellEditing();
            }
            cellEditingStopped = true;
        } else {
            // Any other change, such as one editor replacing another, resets both flags.
            cellEditingStarted = false;
            cellEditingStopped = false;
        }
    }
    
    void aboutToHidePanel()
    {
        // getCellEditor is null when nothing is being edited; otherwise stopCellEditing commits
        // the value and returns false if the editor rejects it, and that result is stored.
        TableCellEditor tce = portTable.getCellEditor();
        if (tce != null)
            cellEditingStopped = tce.stopCellEditing();
    }
    
    void setVLANName(String vlanName)
    {
        vlanNameTextField.setText(vlanName);
    }

    String getVLANName()
    {
        return vlanNameTextField.getText();
    }

    HashMap<Integer, Gauge> getPortVlanIdMap()
    {        
        // Null when any row has port 0, which VLANPortDescriptor treats as invalid.
        return ((VLANPortTableModel)portTable.getModel()).getPortVlanIdMap();
    }
    
    PortList getMemberList()
    {
        return ((VLANPortTableModel)portTable.getModel()).getMemberList();
    }

    PortList getUntaggedList()
    {
        return ((VLANPortTableModel)portTable.getModel()).getUntaggedList();
    }

    void setVLANID(String vlanID)
    {
        vlanIdTextField.setText(vlanID);
    }

    void addEntry(Integer port, Integer portVlanId, boolean member, boolean untagged)
    {
        ((VLANPortTableModel)portTable.getModel()).addEntry(port, portVlanId, member, untagged);
    }

    /**
     * Lets the descriptor start from an empty table on a first visit.
     */
    void clearTable()
    {
        ((VLANPortTableModel)portTable.getModel()).removeAllElements();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
        globalPanel = new javax.swing.JPanel();
        vlanIdLabel = new javax.swing.JLabel();
        vlanIdTextField = new javax.swing.JTextField();
        vlanNameLabel = new javax.swing.JLabel();
        vlanNameTextField = new FixedLengthTextField(32);
        portPanel = new javax.swing.JPanel();
        portScrollBar = new javax.swing.JScrollPane();
        portTable = new javax.swing.JTable();

        // Header fields go NORTH and the table CENTER, so any extra height goes to the table.
        setLayout(new java.awt.BorderLayout());

        // Two grid rows: the Id label and field on row 0, the name label and field on row 1;
        // weightx 1.0 on the fields gives them all extra width.
        globalPanel.setLayout(new java.awt.GridBagLayout());

        vlanIdLabel.setText("VLAN Id");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        globalPanel.add(vlanIdLabel, gridBagConstraints);

        // The Id is set from the selector through setVLANID and cannot be typed here.
        vlanIdTextField.setEditable(false);
        vlanIdTextField.setMinimumSize(new java.awt.Dimension(20, 20));
        vlanIdTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        vlanIdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vlanIdTextFieldActionPerformed(evt);
            }
        });
        vlanIdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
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

        add(globalPanel, java.awt.BorderLayout.NORTH);

        portPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        portPanel.setLayout(new java.awt.BorderLayout());

        portScrollBar.setPreferredSize(new java.awt.Dimension(454, 100));
        // The model is created here, so ifIndexConverter must already hold the constructor's
        // value.
        portTable.setModel(new VLANPortTableModel(ifIndexConverter));
        portScrollBar.setViewportView(portTable);

        portPanel.add(portScrollBar, java.awt.BorderLayout.CENTER);

        add(portPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void vlanIdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vlanIdTextFieldFocusLost
    }//GEN-LAST:event_vlanIdTextFieldFocusLost

    private void vlanIdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vlanIdTextFieldActionPerformed
    }//GEN-LAST:event_vlanIdTextFieldActionPerformed
    
    /**
     * VLANPortDescriptor uses this to stop an edit in progress.
     */
    protected JTable getTable()
    {
        return portTable;
    }
    
    /**
     * Returns the converter given to the panel instead of one obtained from the table, so port
     * cells are labelled through the agent's converter.
     */
    class VLANTablePortCellRenderer extends TextCellRenderer.PortCellRenderer
    {
        private IfIndexConverter ifIndexConverter;
        
        public VLANTablePortCellRenderer(IfIndexConverter ifIndexConverter)
        {
            this.ifIndexConverter = ifIndexConverter;
        }
        
        protected IfIndexConverter getIfIndexConverter(JTable table)
        {
            return ifIndexConverter;
        }        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel globalPanel;
    private javax.swing.JPanel portPanel;
    private javax.swing.JScrollPane portScrollBar;
    private javax.swing.JTable portTable;
    private javax.swing.JLabel vlanIdLabel;
    private javax.swing.JTextField vlanIdTextField;
    private javax.swing.JLabel vlanNameLabel;
    private javax.swing.JTextField vlanNameTextField;
    // End of variables declaration//GEN-END:variables
    
}
