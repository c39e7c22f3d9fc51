/*
 * Shows a numeric VLAN ID field above a single-selection table of VLAN index and name rows, and
 * tells listeners whenever the ID text changes. Picking a table row copies its first column into
 * the field. Each edit of the field's document then fires PROP_VLAN_ID with the current text.
 * Callers fill the table through addEntry and clearVLANTable, and read or set the ID through
 * getText and setText.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.utils.AgentModel;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Lets the user select the VLAN ID which should be edited in the following panels
 * and displays all created VLANS as a table
 */
public class VLANPanel extends JPanel implements ListSelectionListener
{
    /**
     * Identifies the VLAN ID property
     */
    public static final String PROP_VLAN_ID = "VLAN_ID_PROPERTY";

    private AgentModel agent;

    /** Creates new form VLANPanel */
    public VLANPanel(AgentModel agent)
    {
        initComponents();

        this.agent = agent;

        // With single selection, getSelectedRow in valueChanged names exactly the one row the user
        // picked.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getSelectionModel().addListSelectionListener(this);

        //workaround set integer document which skip illegal characters
        jTextField1.setDocument(new PlainDocument()
        {
            // Checks the text that would result by appending the input to the current content,
            // whatever the offset. With "12" in the field, typing "3" gives "123", which parses
            // and is inserted. Typing "a" gives "12a", whose NumberFormatException skips the
            // insert. A lone "-" or a value above Integer.MAX_VALUE is refused the same way.
            // Because every Exception is caught, a BadLocationException also drops the input
            // without a message.
            public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException
            {
                try
                {
                    AbstractDocument.Content content = getContent();
                    String contentString = content.getString(0, getLength());
                    contentString = contentString + s;

                    //when the number can't be parsed out of the string an exception will be thrown
                    //and so the string insertion is canceled
                    Integer.parseInt(contentString);

                    super.insertString(offset, s, attributeSet);
                } catch (Exception en)
                {
                }
            }
        });

        //add document listener to the vlan id field to distribute the property changed event
        //to get the VLAN ID property
        jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {
            // The listener is added after setDocument so that it sits on the replacement document;
            // added earlier, it would stay on the discarded one and never fire.
            @Override
            public void insertUpdate(DocumentEvent event)
            {
                fire();
            }

            @Override
            public void removeUpdate(DocumentEvent event)
            {
                fire();
            }

            @Override
            public void changedUpdate(DocumentEvent event)
            {
                fire();
            }

            //fire the PROP_VLAN_ID when VLAN ID changed
            private void fire()
            {
                // A null old value makes Component.firePropertyChange fire even when the text is
                // unchanged. setText on a non-empty field replaces in two steps, so listeners
                // first get an empty string and then the new text.
                firePropertyChange(PROP_VLAN_ID, null, jTextField1.getText());
            }
        });
    }

    void setText(String text)
    {
        jTextField1.setText(text);
    }

    String getText()
    {
        return jTextField1.getText();
    }

    /**
     * Rows hold two strings, and column 0 is what valueChanged copies into the ID field.
     */
    void addEntry(String index, String vlanName)
    {
        ((VLANTableModel) jTable1.getModel()).addEntry(new String[]
                {index, vlanName});
    }

    void clearVLANTable()
    {
        ((VLANTableModel) jTable1.getModel()).removeAllElements();
    }

    private void initComponents()
    { 
        jLabel1 = new javax.swing.JLabel();
        // The document this field is built with is replaced by the integer-only document in the
        // constructor.
        jTextField1 = new TextFieldEditor<Integer>(new TextFieldFormat.IntegerFormat(0));
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("VLAN ID:");
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jTextField1, gridBagConstraints);

        // The small preferred size keeps the table from inflating the panel; the weights below let
        // it grow into the free space.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(24, 24));

        jTable1.setModel(new VLANTableModel());
        // With auto-resize off, columns keep their widths and the scroll pane scrolls horizontally
        // instead.
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(jTable1);

        // The table goes on the second grid row and spans both the label and field columns.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jScrollPane1, gridBagConstraints);

    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;

    public void valueChanged(ListSelectionEvent e)
    {
        // Returns -1 when the selection is cleared, for example after clearVLANTable, hence the
        // guard.
        int selectedRow = jTable1.getSelectedRow();
        if (selectedRow >= 0)
        {
            // The text passes the integer filter and fires PROP_VLAN_ID. A non-numeric index would
            // be dropped, leaving the field empty.
            jTextField1.setText(jTable1.getValueAt(selectedRow, 0).toString());
        }
    }
}
