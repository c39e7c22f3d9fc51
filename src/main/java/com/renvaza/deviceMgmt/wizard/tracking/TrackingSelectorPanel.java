package com.renvaza.deviceMgmt.wizard.tracking;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel for entering the track id, the track type and the send trap option.
 */
class TrackingSelectorPanel extends JPanel {
	
	TrackingSelectorDescriptor trackDescr;
	/**
	 * Creates a new instance of TrackingSelectorPanel
	 * 
	 * @param trackDescr descriptor notified on track id changes
	 * @param selectedTab index of the preselected track type
	 * @param wizard tracking wizard supplying the initial values
	 */
	public TrackingSelectorPanel(TrackingSelectorDescriptor trackDescr, int selectedTab,TrackingWizard wizard) {
		// Components must exist before the fields below are set.
		initComponents();
		this.trackDescr = trackDescr;
		// The index follows the item order "Interface", "Ping", "Logical"; a value outside -1..2
		// makes setSelectedIndex throw IllegalArgumentException.
		jComboBox1.setSelectedIndex(selectedTab);
		
		jTextField1.setText(String.valueOf(wizard.getTrackID()));
		     boolean sentTrap=false; 
			 // Both "1" and "true" count as enabled; any other value leaves the box unchecked.
			 if(wizard.sendTrap().equals("1") || wizard.sendTrap().equals("true"))
			 {
				sentTrap =true;
			 }
             jCheckBox1.setSelected(sentTrap);			
		// Focus is deferred until the panel is displayable.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				jTextField1.requestFocusInWindow();
			}
		});
	}
	

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jLabel2 = new JLabel();
		jComboBox1 = new JComboBox<>();
		jLabel3 = new JLabel();
		jCheckBox1 = new JCheckBox();

		setLayout(new BorderLayout());

		jPanel1.setLayout(new GridLayout(0, 2));

		jLabel1.setText(Utilities.getString("trackId"));
		jPanel1.add(jLabel1);

		jTextField1.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				jTextField1KeyReleased(evt);
			}
		});
		jPanel1.add(jTextField1);

		jLabel2.setText(Utilities.getString("trackType"));
		jPanel1.add(jLabel2);

		// This order defines the indices that selectedTab refers to.
		jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] {"Interface", "Ping", "Logical"}));
		jPanel1.add(jComboBox1);

		jLabel3.setText(Utilities.getString("sendTrapTitle"));
		jPanel1.add(jLabel3);
		jPanel1.add(jCheckBox1);

		add(jPanel1, BorderLayout.NORTH);
	}

	private void jTextField1KeyReleased(KeyEvent evt) {
		trackDescr.update();
	}

	/**
	 * returns tracking id
	 * @return
	 */
	Integer getTrackId() {
		// Throws NumberFormatException when the text is empty or not an integer.
		return Integer.parseInt(jTextField1.getText());
	}

	/**
	 * returns if a trap should be send
	 * @return
	 */
	boolean getSendTrap() {
		return jCheckBox1.isSelected();
	}
	
	/**
	 * returns the tracktype combo box
	 * @return
	 */
	JComboBox getTypeComboBox() {
		return jComboBox1;
	}

	private JCheckBox jCheckBox1;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JTextField jTextField1;

}
