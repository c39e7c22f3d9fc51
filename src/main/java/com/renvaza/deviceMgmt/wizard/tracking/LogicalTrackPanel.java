/*
 * Shows a form for one logical track: a combo box for the operator ("and" or "or") and eight
 * editable combo boxes, each holding one combined track. setTracks fills all eight boxes with the
 * same option list and puts a blank entry first, so it must run before setSelectedTracks, which
 * selects entries by matching the track IDs it is given. Going the other way, getComboBoxEntry
 * reads a box's selected text, takes the part before any "(" and returns a number from 0 to 256 or
 * a negative code. The custom editor also sends typed text to the wizard each time Swing reads the
 * editor's value.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel for editing a logical track of object-tracking: the logical
 * operator (and, or) and up to eight tracks it combines.
 */
class LogicalTrackPanel extends javax.swing.JPanel {

    /**
     * Editor installed on each of the eight track boxes; it wraps a plain text field. selectAll
     * and the listener methods do nothing, so this editor registers no action listeners on the
     * field.
     */
    class MyComboBoxEditor implements ComboBoxEditor {

        JTextField tf = new JTextField();
        int pos;

        MyComboBoxEditor(int pos) {
            // The constructor is given the box number 2 to 9, which becomes the zero-based slot 0
            // to 7 passed to the wizard. For example, jComboBox5 gets new MyComboBoxEditor(5), so
            // pos is 3.
            this.pos = pos - 2;
        }

        public Component getEditorComponent() {
            return tf;
        }

        public void setItem(Object anObject) {
            // Shows the item's full string form, for example "3 (uplink)", so the text field keeps
            // any description after the ID.
            tf.setText(anObject.toString());
        }

        public Object getItem() {
            String rtn = tf.getText();
            // Every read of the editor's value also reports the current text to the wizard under
            // this slot, so the wizard may get the same text more than once. That text can be
            // typed freely, since the boxes are editable.
            trackingWizard.update(pos, rtn);
            return rtn;
        }

        public void selectAll() {
        }

        public void addActionListener(ActionListener l) {
        }

        public void removeActionListener(ActionListener l) {
        }
    }
    private int trackId;
    private LogicalDescriptor logDescr;
    /**
     * Provides the starting operator in the constructor and receives the text typed into each
     * track box.
     */
    private TrackingWizard trackingWizard;
    /**
     * Option list shared by all eight boxes; after setTracks its first element is the blank entry.
     * Until setTracks runs it is empty, so getIndexOfTrack finds no match and returns 0.
     */
    LinkedList<String> tracks = new LinkedList<String>();

    /**
     * Creates the panel and preselects the operator of the wizard.
     */
    public LogicalTrackPanel(TrackingWizard tw, LogicalDescriptor desc) {
        // Must come first, because the combo boxes used below are created in initComponents and
        // are null until then.
        this.initComponents();
        logDescr = desc;
        trackingWizard = tw;

        int ind = 0;
        String operator = tw.getOperator();
        // A case-insensitive "or" or "+" selects index 1 ("or"). Any other operator, such as "AND"
        // or "*", leaves index 0 ("and").
        if (operator.equalsIgnoreCase("or") || operator.equalsIgnoreCase("+")) {
            ind = 1;
        }
        jComboBox1.setSelectedIndex(ind);

        // Each box gets an editor with its own box number, so typed text reaches the wizard in the
        // matching slot.
        jComboBox2.setEditor(new MyComboBoxEditor(2));
        jComboBox3.setEditor(new MyComboBoxEditor(3));
        jComboBox4.setEditor(new MyComboBoxEditor(4));
        jComboBox5.setEditor(new MyComboBoxEditor(5));
        jComboBox6.setEditor(new MyComboBoxEditor(6));
        jComboBox7.setEditor(new MyComboBoxEditor(7));
        jComboBox8.setEditor(new MyComboBoxEditor(8));
        jComboBox9.setEditor(new MyComboBoxEditor(9));


        // Deferred to the event queue, so the request runs after the constructor has returned and
        // the panel can be shown. requestFocusInWindow does nothing for a component that is not
        // yet displayable.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jComboBox2.requestFocusInWindow();
            }
        });
    }

    protected void setTrackId(int tId) {
        trackId = tId;
    }

    protected void setTracks(LinkedList<String> list) {
        // Keeps the caller's list itself rather than a copy, so addFirst also adds the blank entry
        // to the caller's list. Calling this twice with the same list adds a second blank entry.
        tracks = list;
        // the empty first entry stands for "no track selected"
        tracks.addFirst("");
        // Rebuilds all eight models from the new list; any earlier selections are replaced.
        this.setModelForComboBoxes();
    }

    /**
     * Position k of the list selects a value in box k+2, that is, track k+1. Null entries and
     * positions past the end leave that box untouched, and a key with no matching ID selects index
     * 0, the blank entry. For example, ["3", null] selects the entry with ID "3" in jComboBox2 and
     * leaves jComboBox3 as it was. This needs setTracks to have run first.
     */
    protected void setSelectedTracks(LinkedList<String> list) {
        int ind = 0;
        int i;
        // The size check keeps a short list from indexing past its end. For example, a list of two
        // entries sets only jComboBox2 and jComboBox3.
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox2.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox3.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox4.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox5.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox6.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox7.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox8.setSelectedIndex(i);
        }
        ind++;
        if (list.size() >= ind + 1 && list.get(ind) != null) {
            i = getIndexOfTrack((list.get(ind)));
            jComboBox9.setSelectedIndex(i);
        }
    }

    /**
     * Each box gets its own model built from a fresh array, so choosing an entry in one box does
     * not change the others. Making the boxes editable lets the user type an ID that is not in the
     * list; the editor reports that text.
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
     * @return the index of the entry whose track ID matches key, or 0 if none does
     */
    private int getIndexOfTrack(String key) {
        // Linear scan that compares only the ID part of each entry. The first match wins when IDs
        // repeat, and an empty key matches the blank entry at 0. The key is compared as given, so
        // "3" matches "3 (uplink)" but "3 (uplink)" does not.
        for (int i = 0; i < tracks.size(); i++) {
            if (getTrackIDFromComboBox(tracks.get(i)).equalsIgnoreCase(key)) {
                return i;
            }
        }
        return 0;
    }

    Integer getLogicalOperator() {
        int res;
        // Only "and" maps to AND; every other selection, which in practice is "or", maps to OR.
        if (jComboBox1.getSelectedItem().toString().equalsIgnoreCase("and")) {
            res = HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.AND;
        } else {
            res = HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.OR;
        }
        return res;
    }

    /**
     * 
     * @param track number of the track combobox, 1 to 8
     * @return the track-index of the mib or -1 if track is not set, or -2 if 
     * the entry is not a number or -3 if value is out of range
     */
    protected Integer getComboBoxEntry(int track) {
        JComboBox box;
        // Track numbers 1 to 8 map to jComboBox2 to jComboBox9; any other number throws
        // IllegalArgumentException.
        switch (track) {
            case 1:
                box = jComboBox2;
                break;
            case 2:
                box = jComboBox3;
                break;
            case 3:
                box = jComboBox4;
                break;
            case 4:
                box = jComboBox5;
                break;
            case 5:
                box = jComboBox6;
                break;
            case 6:
                box = jComboBox7;
                break;
            case 7:
                box = jComboBox8;
                break;
            case 8:
                box = jComboBox9;
                break;
            default:
                throw new IllegalArgumentException();
        }
        try {
            // If nothing is selected, getSelectedItem returns null and the call on it throws; the
            // general catch below turns that into -1.
            String ind = getTrackIDFromComboBox(box.getSelectedItem().toString());
            if (ind.equals("")) {
                return -1;
            } else {
                int i = Integer.parseInt(ind);
                // Accepts 0 to 256 inclusive. For example, "12 (core)" gives 12, "300" gives -3,
                // "abc" gives -2 through NumberFormatException, and the blank entry gives -1.
                if (i < 0 || i > 256) {
                    return -3;
                }
                return i;
            }
        } catch (NumberFormatException e) {
            return -2;
        } catch (Exception e) {
            // This catch must follow the NumberFormatException catch, because that exception is a
            // subclass of Exception and the more specific handler could not be reached otherwise.
            return -1;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Builds a two-column GridBagLayout: labels in column 0 and combo boxes in column 1. The
        // operator sits in row 0 and tracks 1 to 8 sit in rows 1 to 8.
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jComboBox3 = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        jComboBox4 = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        jComboBox5 = new javax.swing.JComboBox();
        jLabel6 = new javax.swing.JLabel();
        jComboBox6 = new javax.swing.JComboBox();
        jLabel7 = new javax.swing.JLabel();
        jComboBox7 = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        jComboBox8 = new javax.swing.JComboBox();
        jLabel9 = new javax.swing.JLabel();
        jComboBox9 = new javax.swing.JComboBox();

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Label texts are fetched by key through Utilities.getString rather than written in the
        // code.
        jLabel1.setText(Utilities.getString("operatorLabel"));
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        // No gridx or gridy is set here, so relative placement puts this label at column 0 and the
        // operator box next to it in row 0.
        jPanel1.add(jLabel1, gridBagConstraints1);

        // The order "and", "or" must stay in step with the constructor, which selects index 1 for
        // an "or" operator.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"and", "or"}));
        jComboBox1.setMinimumSize(new java.awt.Dimension(80, 18));
        jComboBox1.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox1, gridBagConstraints2);

        jLabel2.setText(Utilities.getString("track1Label"));
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel2, gridBagConstraints3);

        jComboBox2.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox2, gridBagConstraints4);

        jLabel3.setText(Utilities.getString("track2Label"));
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel3, gridBagConstraints5);

        jComboBox3.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox3, gridBagConstraints6);

        jLabel4.setText(Utilities.getString("track3Label"));
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel4, gridBagConstraints7);

        jComboBox4.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox4, gridBagConstraints8);

        jLabel5.setText(Utilities.getString("track4Label"));
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel5, gridBagConstraints9);

        jComboBox5.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox5, gridBagConstraints10);

        jLabel6.setText(Utilities.getString("track5Label"));
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel6, gridBagConstraints11);

        jComboBox6.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox6, gridBagConstraints12);

        jLabel7.setText(Utilities.getString("track6Label"));
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel7, gridBagConstraints13);

        jComboBox7.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 6;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints14.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox7, gridBagConstraints14);

        jLabel8.setText(Utilities.getString("track7Label"));
        jLabel8.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 7;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints15.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel8, gridBagConstraints15);

        jComboBox8.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 7;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints16.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox8, gridBagConstraints16);

        jLabel9.setText(Utilities.getString("track8Label"));
        jLabel9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 8;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints17.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jLabel9, gridBagConstraints17);

        jComboBox9.setPreferredSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 8;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints18.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel1.add(jComboBox9, gridBagConstraints18);

        // Centers jPanel1 at a fixed 398 by 298 size; the gaps on each side may shrink to 0 or
        // grow without limit.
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
    }

    /**
     * Removes every space, then cuts at the first "(". For example, "12 (Uplink)" becomes
     * "12(Uplink)" and then "12". Text without "(" is returned whole without spaces, so "1 2"
     * becomes "12" and "" stays "".
     */
    private String getTrackIDFromComboBox(String combo) {
        String s = combo.replace(" ", "");
        int ind = s.indexOf("(");
        if (ind != -1) {
            return s.substring(0, ind);
        }
        return s;
    }

    /**
     * Created in initComponents: jComboBox1 holds the operator, and jComboBox2 to jComboBox9 hold
     * tracks 1 to 8, next to jLabel2 to jLabel9.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JComboBox jComboBox9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
}
