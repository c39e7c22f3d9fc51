/*
 * Builds one wizard step in Swing: an and/or operator choice plus eight editable combo boxes, each
 * holding one track id. The wizard first calls setTracks, which puts an empty entry at the front
 * of the list and gives every box its own model. It may then call setSelectedTracks, which maps
 * stored ids back to list indices. Both of these depend on the list that setTracks installs, so
 * setTracks must come first. Results are read back through getLogicalOperator and
 * getComboBoxEntry. Each box's custom editor also forwards its text to the wizard's update every
 * time the editor's item is read.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel for one logical track; the eight track slots are jComboBox2 to jComboBox9, in that order.
 */
class LogicalTrackPanel extends JPanel {

	private int trackId;
	private LogicalDescriptor logDescr;
	private TrackingWizard trackingWizard;
	/**
	 * Entries shown in every track box; after setTracks, index 0 is the empty string and means "no
	 * track".
	 */
	LinkedList<String> tracks = new LinkedList<String>();
	
	/**
	 * 
	 * @param trackingWizard the TrackingWizard the panel belongs to
	 * @param logDescr the logical descriptor of this panel
	 */
    public LogicalTrackPanel(TrackingWizard trackingWizard, LogicalDescriptor logDescr) {
        initComponents();
        this.logDescr = logDescr;
        this.trackingWizard = trackingWizard;
        // Index 0 selects "and" and 1 selects "or", matching the model order set in
        // initComponents.
        int op = 0;
        
        String operator = trackingWizard.getOperator();
        // Matching ignores case and also accepts "+"; any other text, such as "*", leaves the
        // choice at "and".
        if (operator.equalsIgnoreCase("or") || operator.equalsIgnoreCase("+")) op = 1;
        jComboBox1.setSelectedIndex(op);
        
        // Each editor gets the number of its box; the editor subtracts 2, so jComboBox2 reports
        // slot 0 to the wizard and jComboBox9 reports slot 7.
        jComboBox2.setEditor(new MyComboBoxEditor(2));
        jComboBox3.setEditor(new MyComboBoxEditor(3));
        jComboBox4.setEditor(new MyComboBoxEditor(4));
        jComboBox5.setEditor(new MyComboBoxEditor(5));
        jComboBox6.setEditor(new MyComboBoxEditor(6));
        jComboBox7.setEditor(new MyComboBoxEditor(7));
        jComboBox8.setEditor(new MyComboBoxEditor(8));
        jComboBox9.setEditor(new MyComboBoxEditor(9));

        // Focus is requested later on the event queue so that it runs after the constructor
        // returns, once the panel can be in a window; requestFocusInWindow does nothing on a
        // component that is not yet displayable.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
            	jComboBox2.requestFocusInWindow();
            }
        });
    }
    
    protected void setTrackId(int trackId) {
    	this.trackId = trackId;
    }
    
    /**
     * Keeps the caller's list itself, not a copy, so the caller's list also gains the leading
     * empty entry; each further call adds one more empty entry at the front.
     */
    protected void setTracks(LinkedList<String> tracks) {
    	this.tracks = tracks;
    	this.tracks.addFirst("");
    	setModelForComboBoxes();
    }
    
    /**
     * Element i of selTracks goes to track box i+2. A null element, or a list shorter than eight,
     * leaves that box unchanged. An id that is not found selects index 0, the empty entry. For
     * example, ["3", null] selects the entry whose id is "3" in jComboBox2 and leaves every other
     * box alone. setTracks must run first: with an empty model, setSelectedIndex(0) throws
     * IllegalArgumentException.
     */
    protected void setSelectedTracks(LinkedList<String> selTracks) {
    	int actIndex = 0;
    	int index;
    	
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox2.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox3.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox4.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox5.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox6.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox7.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox8.setSelectedIndex(index);
    	}
    	actIndex++;
    	if (selTracks.size() >= actIndex+1 && selTracks.get(actIndex) != null) {
    		index = getIndexOfTrack(selTracks.get(actIndex));
    		jComboBox9.setSelectedIndex(index);
    	}
    }
    
    /**
     * Each box gets a model built from its own array, so a selection in one box does not move the
     * others. DefaultComboBoxModel selects its first item, the empty entry, so every box starts
     * blank. Making the boxes editable lets the user type an id that is not in the list.
     */
    private void setModelForComboBoxes() {
    	jComboBox2.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox2.setEditable(true);
    	jComboBox3.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox3.setEditable(true);
    	jComboBox4.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox4.setEditable(true);
    	jComboBox5.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox5.setEditable(true);
    	jComboBox6.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox6.setEditable(true);
    	jComboBox7.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox7.setEditable(true);
    	jComboBox8.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox8.setEditable(true);
    	jComboBox9.setModel(new DefaultComboBoxModel(tracks.toArray()));
    	jComboBox9.setEditable(true);
    }
    
    /**
     * Compares only the id part of each entry, ignoring case, and returns the first match; for
     * example, entry "5 (uplink)" reduces to "5" and matches id "5". The id argument itself is not
     * stripped of spaces. Returns 0, the empty entry, when nothing matches.
     */
    private int getIndexOfTrack(String id) {
    	for (int i=0; i<tracks.size(); i++) {
    		if (getTrackIDFromComboBox(tracks.get(i)).equalsIgnoreCase(id)) return i;
    	}
    	return 0;
    }

    Integer getLogicalOperator() {

        int operator;
        // Only "and" maps to AND; any other selected text maps to OR.
        String logicalOperator = jComboBox1.getSelectedItem().toString();
        if (logicalOperator.equalsIgnoreCase("and")) {
            operator = HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.AND;
        }
        else {
            operator = HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.OR;
        }

        return operator;
    }    
    
    /** returns the track id of the given combo box, -1 if empty, -2 if not a number, -3 if out of range */
    protected Integer getComboBoxEntry(int pos) {
    	JComboBox txtBox;
        switch (pos) {
        case 1: txtBox = jComboBox2; break;
        case 2: txtBox = jComboBox3; break;
        case 3: txtBox = jComboBox4; break;
        case 4: txtBox = jComboBox5; break;
        case 5: txtBox = jComboBox6; break;
        case 6: txtBox = jComboBox7; break;
        case 7: txtBox = jComboBox8; break;
        case 8: txtBox = jComboBox9; break;
        default: throw new IllegalArgumentException();
        }

        try {
        	// The id is cut out of the selected text, so "12 (x)" gives 12, "abc" gives -2, "300"
        	// gives -3 and a blank entry gives -1. Values from 0 to 256 inclusive are accepted.
        	String idStr = getTrackIDFromComboBox(txtBox.getSelectedItem().toString());
        	if (idStr.equals("")) return -1;

            int id = Integer.parseInt(idStr);
            if (id < 0 || id > 256) return -3;
            return id;
        }
        catch (NumberFormatException nfe) {
            return -2;
        }
        catch (Exception e) {
        	return -1;
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out a two-column grid: row 0 holds the operator label and box, and rows 1 to 8 hold
        // a track label in column 0 with its combo box in column 1. All cells use 3-pixel insets.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel2 = new JLabel();
        jComboBox2 = new JComboBox();
        jLabel3 = new JLabel();
        jComboBox3 = new JComboBox();
        jLabel4 = new JLabel();
        jComboBox4 = new JComboBox();
        jLabel5 = new JLabel();
        jComboBox5 = new JComboBox();
        jLabel6 = new JLabel();
        jComboBox6 = new JComboBox();
        jLabel7 = new JLabel();
        jComboBox7 = new JComboBox();
        jLabel8 = new JLabel();
        jComboBox8 = new JComboBox();
        jLabel9 = new JLabel();
        jComboBox9 = new JComboBox();

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText(Utilities.getString("operatorLabel")); // NOI18N
        jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The order of these two items fixes the indices used by the constructor: 0 is "and" and 1
        // is "or".
        jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "and", "or" })); // NOI18N
        jComboBox1.setMinimumSize(new Dimension(80, 18));
        jComboBox1.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox1, gridBagConstraints);

        jLabel2.setText(Utilities.getString("track1Label")); // NOI18N
        jLabel2.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel2, gridBagConstraints);

        jComboBox2.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox2, gridBagConstraints);

        jLabel3.setText(Utilities.getString("track2Label")); // NOI18N
        jLabel3.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel3, gridBagConstraints);

        jComboBox3.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox3, gridBagConstraints);

        jLabel4.setText(Utilities.getString("track3Label")); // NOI18N
        jLabel4.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel4, gridBagConstraints);

        jComboBox4.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox4, gridBagConstraints);

        jLabel5.setText(Utilities.getString("track4Label")); // NOI18N
        jLabel5.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel5, gridBagConstraints);

        jComboBox5.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox5, gridBagConstraints);

        jLabel6.setText(Utilities.getString("track5Label")); // NOI18N
        jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel6, gridBagConstraints);

        jComboBox6.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox6, gridBagConstraints);

        jLabel7.setText(Utilities.getString("track6Label")); // NOI18N
        jLabel7.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel7, gridBagConstraints);

        jComboBox7.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox7, gridBagConstraints);

        jLabel8.setText(Utilities.getString("track7Label")); // NOI18N
        jLabel8.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel8, gridBagConstraints);

        jComboBox8.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox8, gridBagConstraints);

        jLabel9.setText(Utilities.getString("track8Label")); // NOI18N
        jLabel9.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jLabel9, gridBagConstraints);

        jComboBox9.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox9, gridBagConstraints);

        // The outer layout keeps the inner grid at its preferred size, about 398 by 298, with
        // stretchable gaps on both sides that centre it in this panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 1, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 1, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 1, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 1, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
    
    /**
     * Removes every space, then keeps the text before the first "(". For example, "12 (Ping)"
     * becomes "12(Ping)" and then "12". Text with no "(" is returned whole without spaces, and ""
     * stays "".
     */
    private String getTrackIDFromComboBox(String extractFrom) {
    	String retStr = extractFrom.replace(" ", "");
    	int pos = retStr.indexOf("(");
    	if (pos != -1) return retStr.substring(0, pos);
    	else return retStr;
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private JComboBox jComboBox1;
    /**
     * jComboBox2 to jComboBox9 are the eight track slots; jComboBox1 holds the operator.
     */
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JComboBox jComboBox9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
 
        
    class MyComboBoxEditor implements ComboBoxEditor {
    	/**
    	 * The single text field this editor shows inside its combo box.
    	 */
    	JTextField tf = new JTextField();
    	int pos;
    	
    	MyComboBoxEditor(int pos) {
    		// Stored as a 0-based slot, so box number 2 becomes slot 0.
    		this.pos = pos - 2;
		}
    	
		@Override
		public Component getEditorComponent() {
			return tf;
		}

		@Override
		public void setItem(Object anObject) {
			// Shows the item's toString text, for example the full "12 (Ping)" entry chosen from
			// the list.
			tf.setText(anObject.toString());
		}

		@Override
		public Object getItem() {
			// Every time the combo box reads the editor's item, the raw text goes to
			// trackingWizard.update with this slot. The wizard is therefore updated as often as
			// Swing queries the editor, not only when the user finishes editing.
			String ret = tf.getText();
			trackingWizard.update(pos, ret);
			return ret;
		}

		@Override
		public void selectAll() {
		}

		/**
		 * Listeners passed in are not kept, so an action on the text field does not reach the
		 * combo box through this editor.
		 */
		@Override
		public void addActionListener(ActionListener l) {
		}

		@Override
		public void removeActionListener(ActionListener l) {
		}   	
    }
}
