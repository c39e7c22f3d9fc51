/*
 * Drives the first wizard page, where the user enters a track ID, picks a track type and sets the
 * trap flag. Choosing a type registers the matching follow-on page; on Next a fresh descriptor for
 * the current type replaces it, the device's track table is read over SNMP to find an existing
 * track with that ID, and the user is asked whether to overwrite it. For logical tracks it also
 * gathers every known track as an "id (Type)" label for the logical page. update stores the
 * entered ID in the wizard and gates Next on its range.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

class TrackingSelectorDescriptor extends WizardPanelDescriptor {

    static final String IDENTIFIER = "SELECTOR";
    private static final String HEADER = "selectorTitle";
    private TrackingSelectorPanel selectorPanel;
    private InterfaceDescriptor interfaceDescriptor;
    private InterfaceDescriptor pingDescriptor;
    /**
     * Identifier of the page that getNextPanelDescriptor returns; starts as the interface page.
     */
    private Object nextPanel = "INTERFACE";
    private AgentModel agent;
    private TrackingWizard trackWiz;
    /**
     * True until the first display, so the initial descriptors are created and registered only
     * once.
     */
    private boolean preview = true;
    private boolean next = false;
    private LogicalDescriptor logId;
    /**
     * Current type index, following the combo order 0 Interface, 1 Ping, 2 Logical;
     * getNextPanelDescriptor switches on it.
     */
    private int actTabNo;
    /**
     * Track ID the wizard held when this page was built, looked up as a fallback when the entered
     * ID has no row in the table.
     */
    private String selTrackID = "";
    static final String ATTR_TRACK_ID = "hmTrackId";
    static final String ATTR_TRACK_ROW_STATUS = "hmTrackRowStatus";
    static final String ATTR_STATE = "hmTrackState";
    static final String ATTR_TRACK_TYPE = "hmTrackType";

    public TrackingSelectorDescriptor(AgentModel agent, TrackingWizard trackWizard, int tabNo) {
        this.agent = agent;
        this.trackWiz = trackWizard;
        this.actTabNo = tabNo;
        selTrackID = trackWizard.getTrackID();
        setPanelDescriptorIdentifier(IDENTIFIER);
        selectorPanel = new TrackingSelectorPanel(this, tabNo, trackWiz);
        selectorPanel.getTypeComboBox().addItemListener(new ItemListener() {
            //0 interface/ 1 ping/ 2 logical


            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change of selection fires DESELECTED for the old item, which unregisters its
                // page, then SELECTED for the new one, which registers its page and records its
                // index.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    getWizard().unregisterPanel(true);
                } else if (e.getItem().equals("Interface")) {
                    getWizard().registerWizardPanel("INTERFACE", interfaceDescriptor);
                    actTabNo = 0;
                } else if (e.getItem().equals("Ping")) {
                    getWizard().registerWizardPanel(PingDescriptor.IDENTIFIER, pingDescriptor);
                    actTabNo = 1;
                } else if (e.getItem().equals("Logical")) {
                    logId = new LogicalDescriptor(trackWiz);
                    getWizard().registerWizardPanel("LOGICAL", logId);
                    actTabNo = 2;
                }
                getWizard().validate();
            }
        });
        setPanelComponent(selectorPanel);
    }

    @Override
    public String getPanelHeader() {
        return Utilities.getString(HEADER);
    }

    Integer getTrackId() {
        return selectorPanel.getTrackId();
    }

    Integer getSendTrap() {
        // Checked maps to 1, unchecked to 2.
        return selectorPanel.getSendTrap() ? 1 : 2;
    }

    @Override
    public Object getNextPanelDescriptor() {
        // Each Next rebuilds the follow-on descriptor from scratch so it reads the wizard's
        // current values, replacing the page registered for the previous type.
        trackWiz.clearOps();
        switch (actTabNo) {
            case 0:
                getWizard().unregisterPanel(true);
                InterfaceDescriptor intfId = new InterfaceDescriptor(agent.getIfIndexConverter(), trackWiz);
                getWizard().registerWizardPanel("INTERFACE", intfId);
                this.nextPanel = "INTERFACE";
                break;
            case 1:
                getWizard().unregisterPanel(true);
                PingDescriptor pingId = new PingDescriptor(agent.getIfIndexConverter(), trackWiz);
                getWizard().registerWizardPanel(PingDescriptor.IDENTIFIER, pingId);
                this.nextPanel = PingDescriptor.IDENTIFIER;
                break;
            case 2:
                getWizard().unregisterPanel(true);
                logId = new LogicalDescriptor(trackWiz);
                getWizard().registerWizardPanel("LOGICAL", logId);
                this.nextPanel = "LOGICAL";
                break;
            default:
                break;
        }
        if (nextPanel.equals("LOGICAL")) {
            logId.setTrackId(selectorPanel.getTrackId());
        }
        LinkedList<String> tracks = new LinkedList<String>();
        LinkedList<Integer> tracksId = new LinkedList<Integer>();
        // Reads the ID, row status and type columns; an SnmpException or interruption is only
        // logged, and the method still goes on to fill the logical lists and return nextPanel.
        DefaultMibTable trackTable = new DefaultMibTable(agent, new String[]{ATTR_TRACK_ID, ATTR_TRACK_ROW_STATUS, ATTR_TRACK_TYPE});
        try {
            trackTable.refreshTable();
            // type stays -1 when no row carries the entered ID; entry then holds the last row
            // scanned, so it is used below only after a match has set type.
            int trackID = getTrackId();
            int type = -1;
            MibTableEntry entry = null;
            Iterator<MibTableEntry> iter = trackTable.getIterator();
            while (iter.hasNext()) {
                entry = iter.next();
                int newID = ((Integer) entry.getIntegerValue(ATTR_TRACK_ID));
                if (newID == trackID) {
                    type = entry.getIntegerValue(ATTR_TRACK_TYPE);
                    break;
                }
            }
            if (type == -1) {
                // The entered ID has no row; if the wizard began with an ID, that row is looked up
                // and the overwrite question is still asked. No keeps the user on this page and
                // clears any logical page's lists; Yes marks the original row for deletion when it
                // was found.
                if (!selTrackID.equals("")) {
                    Iterator<MibTableEntry> iter1 = trackTable.getIterator();
                    while (iter1.hasNext()) {
                        entry = iter1.next();
                        int newID = (entry.getIntegerValue(ATTR_TRACK_ID));
                        if (newID == Integer.valueOf(selTrackID)) {
                            type = entry.getIntegerValue(ATTR_TRACK_TYPE);
                            break;
                        }
                    }
                    //ask user if overwrite
                    int selected = JOptionPane.showConfirmDialog(selectorPanel, Utilities.getString("Overwrite"), Utilities.getString("Track_Already_Exits"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                    if (selected != JOptionPane.YES_OPTION) {
                        if (logId != null) {
                            logId.setTracks(tracks);
                            logId.setSelectedTracks(tracks);
                        }
                        return IDENTIFIER;
                    } else if (type != -1) {
                        trackWiz.setEntryToDelete(entry, Integer.valueOf(selTrackID));
                    }
                }
            } else {
                // A matching row of undefined type is destroyed at once without asking; a defined
                // one needs confirmation, and Yes only hands it to the wizard for deletion.
                if (type == HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.UNDEFINED) {
                    entry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.DESTROY);
                } else {
                    int selected = JOptionPane.showConfirmDialog(selectorPanel, Utilities.getString("Overwrite"), Utilities.getString("Track_Already_Exits"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                    if (selected != JOptionPane.YES_OPTION) {
                        return IDENTIFIER;
                    } else {
                        trackWiz.setEntryToDelete(entry, trackID);
                    }
                }
            }
            // Reread after a possible destroy so the list matches the device; each row becomes a
            // label such as "5 (Ping)", with no suffix for other types.
            trackTable.refreshTable();
            Iterator<MibTableEntry> iter1 = trackTable.getIterator();
            while (iter1.hasNext()) {
                entry = iter1.next();
                Integer trackType = (Integer) entry.getIntegerValue(ATTR_TRACK_TYPE);
                String typeStr = "";
                if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL)) {
                    typeStr = " (Logical Track)";
                } else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
                    typeStr = " (Ping)";
                } else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
                    typeStr = " (Interface)";
                }
                tracksId.add((Integer) entry.getIntegerValue(ATTR_TRACK_ID));
                tracks.add(String.valueOf((Integer) entry.getIntegerValue(ATTR_TRACK_ID) + typeStr));
            }
        } catch (SnmpException ex) {
            Logger.getLogger(TrackingSelectorDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(TrackingSelectorDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Operands stored in the wizard become the logical page's selection; any whose ID is
        // absent from the table is added to the available list as well. Null operands are selected
        // but never listed.
        if (nextPanel.equals("LOGICAL")) {
            String[] operands = trackWiz.getOperands();
            LinkedList<String> tracksAct = new LinkedList<String>();
            if (operands != null) {
                for (int i = 0; i < operands.length; i++) {
                    String op = operands[i];
                    tracksAct.add(op);
                    if (op != null) {
                        if (!tracksId.contains(this.getTrackIDFromString(op))) {
                            tracks.add(op);
                        }
                    }
                }
            }
            logId.setTracks(tracks);
            logId.setSelectedTracks(tracksAct);
        }
        return this.nextPanel;
    }

    /**
     * Strips spaces and keeps what precedes the first "(": "12 (Ping)" gives 12 and "7" gives 7;
     * other text throws NumberFormatException.
     */
    private int getTrackIDFromString(String extractFrom) {
        String retStr = extractFrom.replace(" ", "");
        int pos = retStr.indexOf("(");
        if (pos != -1) {
            return Integer.parseInt(retStr.substring(0, pos));
        }
        return Integer.parseInt(retStr);
    }

    @Override
    public Object getBackPanelDescriptor() {
        // No Back target; Back is also disabled whenever this page is displayed.
        return null;
    }

    @Override
    public void aboutToDisplayPanel() {
        // Only the interface page is registered on first display; other types get registered later
        // through the combo listener.
        if (preview) {
            interfaceDescriptor = new InterfaceDescriptor(agent.getIfIndexConverter(), trackWiz);
            pingDescriptor = new InterfaceDescriptor(agent.getIfIndexConverter(), trackWiz);
            getWizard().registerWizardPanel("INTERFACE", interfaceDescriptor);
            getWizard().repaint();
            preview = false;
        }
        // update runs first so the Next flag reflects the ID currently in the field.
        update();
        getWizard().setFinishButtonEnabled(false);
        getWizard().setNextButtonEnabled(next);
        getWizard().setBackButtonEnabled(false);
    }

    protected void update() {
        try {
            int id = selectorPanel.getTrackId();
            // Valid IDs run from 1 to getMaxNumberOfTracks inclusive: with a maximum of 16, 16
            // passes and 17 fails. Only a valid ID is written to the wizard, and non-numeric text
            // fails through NumberFormatException.
            if (id > 0 && id < trackWiz.getMaxNumberOfTracks() + 1) {
                trackWiz.setTrackID(id);
                next = true;
            } else {
                next = false;
            }
        } catch (NumberFormatException e) {
            next = false;
        }
        getWizard().setNextButtonEnabled(next);
    }
}
