/*
 * A form holds a VLAN id text field above a single-selection table of VLAN id and name rows.
 * Selecting a row copies its id into the field. The field's document accepts an insert only if the
 * current text with the new string appended still parses as an int. Every document change fires
 * PROP_VLAN_ID, which VLANDescriptor listens to for enabling Next.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.utils.AgentModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VLANPanel extends JPanel implements ListSelectionListener {

  public static final String PROP_VLAN_ID = "VLAN_ID_PROPERTY";

  private AgentModel agent;

  /**
   * Creates new form VLANPanel
   */
  public VLANPanel(AgentModel agentModel) {
    initComponents();
    agent = agentModel;

    // Single selection, so valueChanged always copies the id of one row.
    jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable1.getSelectionModel().addListSelectionListener(this);
    // Example: with "12", typing "3" checks "123" and is kept, "a" checks "12a" and is dropped,
    // and digits that overflow an int are dropped too; a lone "-" is rejected because "-" does not
    // parse.
    jTextField1.setDocument(new PlainDocument() {
      public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        try {
          String text = this.getContent().getString(0, this.getLength());
          Integer.parseInt(text+str);
          super.insertString(offset, str, a);
        } catch (Exception e) {
          // input that would not form an integer is dropped
        }
      }
    });

    // Registered after setDocument so the listener sits on the replacing document, not the one the
    // editor created.
    jTextField1.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        fire();
      }

      public void removeUpdate(DocumentEvent e) {
        fire();
      }

      public void changedUpdate(DocumentEvent e) {
        fire();
      }

      private void fire() {
        // With a null old value the change event is always delivered, even when the text repeats.
        firePropertyChange(PROP_VLAN_ID, null, jTextField1.getText());
      }

    });
  }

  /**
   * Goes through the same document, so text that does not parse as an int leaves the field empty,
   * and the change fires PROP_VLAN_ID.
   */
  void setText(String txt){
    jTextField1.setText(txt);
  }
  
  String getText() {
    return jTextField1.getText();
  }

  /**
   * Column 0 holds the VLAN id that valueChanged copies into the field.
   */
  void addEntry(String vlanId, String portName) {
    ((VLANTableModel) jTable1.getModel()).addEntry(new String[]{vlanId, portName});
  }

  void clearVLANTable() {
    ((VLANTableModel) jTable1.getModel()).removeAllElements();
  }


  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jLabel1 = new JLabel();
    jTextField1 = new TextFieldEditor<Integer>(new TextFieldFormat.IntegerFormat(0));
    jScrollPane1 = new JScrollPane();
    jTable1 = new JTable();

    setLayout(new GridBagLayout());

    jLabel1.setText("VLAN ID:");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    add(jLabel1, gridBagConstraints1);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
    add(jTextField1, gridBagConstraints2);

    // The small preferred size keeps the table from setting the form's size; weighty 1.0 lets it
    // take the extra height.
    jScrollPane1.setPreferredSize(new Dimension(24, 24));
    jTable1.setModel(new VLANTableModel());
    // Columns keep their widths and the table scrolls sideways instead of squeezing them.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jScrollPane1.setViewportView(jTable1);

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
    add(jScrollPane1, gridBagConstraints3);

  }

  private javax.swing.JLabel jLabel1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTable jTable1;
  private javax.swing.JTextField jTextField1;

  /**
   * Fires on deselection too, when getSelectedRow is -1 and the field is left unchanged.
   */
  public void valueChanged(ListSelectionEvent e) {
    int selectedRow = jTable1.getSelectedRow();
    if (selectedRow >= 0) {
      jTextField1.setText(jTable1.getValueAt(selectedRow, 0).toString());
    }
  }
}
