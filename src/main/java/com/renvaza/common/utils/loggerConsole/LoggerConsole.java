/*
 * Provides a Swing panel with a logger table above a text area for log output, separated by a
 * vertical split. The caller supplies the table model, and column 1 is edited through a combo box
 * of java.util.logging level names plus DELETE_VALUE. The "Set Rows to" button writes the chosen
 * name into column 1 for either the selected rows or all rows, depending on the radio buttons.
 * Clear empties the text area, and addTextToLogArea appends text to it from any thread.
 */
package com.renvaza.common.utils.loggerConsole;

import java.awt.EventQueue;
import java.util.logging.Level;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

public class LoggerConsole extends javax.swing.JPanel {

    /**
     * The panel passes this through like any other level name, and only the table model decides
     * what it means.
     */
    public static final String DELETE_VALUE = "<use global level>";
    /**
     * Lists the levels from OFF to ALL with the delete entry last, ten items in all. This matches
     * the maximum row count of 10, so each combo box shows every choice without scrolling.
     */
    private static final String[] LEVEL_VALUES = new String[]{
        Level.OFF.getName(), Level.SEVERE.getName(), Level.WARNING.getName(), Level.INFO.getName(), Level.CONFIG.getName(),
        Level.FINE.getName(), Level.FINER.getName(), Level.FINEST.getName(), Level.ALL.getName(), DELETE_VALUE
    };

    /** Creates new form LoggerConsole */
    public LoggerConsole(TableModel logTableModel) {
        // Must run first, because jTable1 and the other fields are created there.
        initComponents();

        jTable1.setModel(logTableModel);

        //add combobox editor
        JComboBox box = new JComboBox(LEVEL_VALUES);  //add Delete value
        box.setMaximumRowCount(10);
        // Assumes the level sits in column 1, so the supplied model needs at least two columns.
        jTable1.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(box));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
   private void initComponents() {
      buttonGroup1 = new javax.swing.ButtonGroup();
      jPanel1 = new javax.swing.JPanel();
      buttonPanel = new javax.swing.JPanel();
      setButton = new javax.swing.JButton();
      // Despite its name this is a combo box. It holds the level that the set button applies.
      levelCheckBox = new javax.swing.JComboBox();
      selectedRowsCheckBox = new javax.swing.JRadioButton();
      allRowsCheckBox = new javax.swing.JRadioButton();
      clearButton = new javax.swing.JButton();
      jSplitPane1 = new javax.swing.JSplitPane();
      remoteLoggerConfigurationPanel = new javax.swing.JPanel();
      configurationScrollPane = new javax.swing.JScrollPane();
      jTable1 = new javax.swing.JTable();
      loggerScrollPane = new javax.swing.JScrollPane();
      remoteLogArea = new javax.swing.JTextArea();

      setLayout(new java.awt.BorderLayout());

      jPanel1.setLayout(new java.awt.BorderLayout());

      setButton.setText("Set Rows to");
      setButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            setButtonActionPerformed(evt);
         }
      });

      buttonPanel.add(setButton);

      levelCheckBox.setMaximumRowCount(10);
      levelCheckBox.setModel(new javax.swing.DefaultComboBoxModel(LEVEL_VALUES));
      buttonPanel.add(levelCheckBox);

      selectedRowsCheckBox.setSelected(true);
      selectedRowsCheckBox.setText("Selected Rows");
      // Both radio buttons share one group, so exactly one is selected, and "Selected Rows" is the
      // default.
      buttonGroup1.add(selectedRowsCheckBox);
      buttonPanel.add(selectedRowsCheckBox);

      allRowsCheckBox.setText("All Rows");
      buttonGroup1.add(allRowsCheckBox);
      buttonPanel.add(allRowsCheckBox);

      clearButton.setText("Clear");
      clearButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            clearButtonActionPerformed(evt);
         }
      });

      buttonPanel.add(clearButton);

      jPanel1.add(buttonPanel, java.awt.BorderLayout.SOUTH);

      jSplitPane1.setDividerLocation(200);
      // In a vertical split the left component is shown on top and the right one below. The
      // divider starts 200 pixels down.
      jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
      remoteLoggerConfigurationPanel.setLayout(new java.awt.BorderLayout());

      configurationScrollPane.setViewportView(jTable1);

      remoteLoggerConfigurationPanel.add(configurationScrollPane, java.awt.BorderLayout.CENTER);

      jSplitPane1.setLeftComponent(remoteLoggerConfigurationPanel);

      remoteLogArea.setRows(10);
      loggerScrollPane.setViewportView(remoteLogArea);

      jSplitPane1.setRightComponent(loggerScrollPane);

      jPanel1.add(jSplitPane1, java.awt.BorderLayout.CENTER);

      add(jPanel1, java.awt.BorderLayout.CENTER);

   }

   private void clearButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      try {
         // Removes the whole document from 0 to its length. That range is always valid, so the
         // BadLocationException branch becomes an InternalError.
         remoteLogArea.getDocument().remove(0, remoteLogArea.getDocument().getLength());
      } catch (BadLocationException ex) {
         throw new InternalError();
      }
   }

   private void exitForm(java.awt.event.WindowEvent evt)
   {
   }

   public void addTextToLogArea(char c) {
      // Appends on the caller's thread, with no hand-off to the event thread.
      remoteLogArea.append(new String(new char[]{c}));
   }

   public void addTextToLogArea(final String msg) {
      // On the event thread the text is appended directly, because invokeAndWait throws an Error
      // when it is called from that thread.
      if (EventQueue.isDispatchThread()) {
         remoteLogArea.append(msg);
      } else {
         try {
            // Blocks the caller until the text has been appended. If the wait is interrupted or
            // the task fails, the stack trace is printed and the text may not appear.
            EventQueue.invokeAndWait(new Runnable() {
               public void run() {
                  remoteLogArea.append(msg);
               }
            });
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }

   private void setButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
      if (allRowsCheckBox.isSelected()) {
         for (int i = 0; i < jTable1.getRowCount(); i++) {
            // Sends the level name, such as "FINE", as a String straight to the model's setValueAt
            // for column 1.
            jTable1.getModel().setValueAt(levelCheckBox.getSelectedItem().toString(), i, 1);
         }
      } else {
         // Does nothing when no rows are selected.
         int[] selectedRows = jTable1.getSelectedRows();
         for (int i = 0; i < selectedRows.length; i++) {
            jTable1.getModel().setValueAt(levelCheckBox.getSelectedItem().toString(), selectedRows[i], 1);
         }
      }

   }

   private javax.swing.JRadioButton allRowsCheckBox;
   private javax.swing.ButtonGroup buttonGroup1;
   private javax.swing.JPanel buttonPanel;
   private javax.swing.JButton clearButton;
   private javax.swing.JScrollPane configurationScrollPane;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JSplitPane jSplitPane1;
   private javax.swing.JTable jTable1;
   private javax.swing.JComboBox levelCheckBox;
   private javax.swing.JScrollPane loggerScrollPane;
   private javax.swing.JTextArea remoteLogArea;
   private javax.swing.JPanel remoteLoggerConfigurationPanel;
   private javax.swing.JRadioButton selectedRowsCheckBox;
   private javax.swing.JButton setButton;
}
