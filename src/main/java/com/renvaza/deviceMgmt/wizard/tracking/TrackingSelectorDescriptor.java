/*
 * Drives the first page of the tracking wizard: it reads the track id, type and trap flag from
 * TrackingSelectorPanel and picks the page that follows. Key presses in the id field call update,
 * which accepts ids from 1 to the wizard's maximum, stores the id in TrackingWizard and toggles
 * Next. Changing the type combo re-registers the follow-up panel and records the choice in
 * actTabNo. On Next, getNextPanelDescriptor builds a fresh descriptor for that type and checks the
 * agent's track table, destroying an undefined row or marking an existing one for deletion after
 * confirmation. For a logical track it passes the existing tracks and operands to
 * LogicalDescriptor.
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

/**
 * 
 * Descriptor for the selector panel.
 */

class TrackingSelectorDescriptor extends WizardPanelDescriptor {

	/**
	 * identifier of the panel
	 */
	final static String IDENTIFIER = "SELECTOR";
	
	/**
	 * Resource key resolved through Utilities.getString in getPanelHeader.
	 */
	private static final String HEADER = "selectorTitle";

	private TrackingSelectorPanel selectorPanel;
	private InterfaceDescriptor interfaceDescriptor;
	/**
	 * Registered under PingDescriptor.IDENTIFIER when Ping is picked in the combo. It is created
	 * as an InterfaceDescriptor in aboutToDisplayPanel, and getNextPanelDescriptor registers a new
	 * PingDescriptor in its place.
	 */
	private InterfaceDescriptor pingDescriptor;
	private AgentModel agent;
	/**
	 * Returned by getNextPanelDescriptor. Only the switch there changes it, so an actTabNo outside
	 * 0–2 returns the previous value.
	 */
	private Object nextPanel = "INTERFACE";
	private TrackingWizard trackWiz;
	
	/**
	 * Stays true until the first display, so the initial panels are created and registered only
	 * once.
	 */
	private boolean preview = true;
	/**
	 * Outcome of the last update call, reapplied to the Next button each time the page is
	 * displayed.
	 */
	private boolean next = false;
	private LogicalDescriptor logId;
	/**
	 * Chosen type as an index: 0 Interface, 1 Ping, 2 Logical, the same order as the combo
	 * entries. It is set from the constructor argument and from the item listener.
	 */
	private int actTabNo;
	// track id the wizard was opened with, empty for a new track
	private String selTrackID = "";
	
	// Keys for retrieving the information from MIB
	final static String ATTR_TRACK_ID = "hmTrackId";
	final static String ATTR_TRACK_ROW_STATUS = "hmTrackRowStatus";
	final static String ATTR_STATE = "hmTrackState";
	final static String ATTR_TRACK_TYPE = "hmTrackType";
	
	public TrackingSelectorDescriptor(AgentModel agent,TrackingWizard trackWiz,int actTabNo) {
		this.agent = agent;
        this.trackWiz = trackWiz;
        this.actTabNo = actTabNo;
        // Read once at construction; an empty string marks a new track in getNextPanelDescriptor.
        selTrackID  = trackWiz.getTrackID();
		setPanelDescriptorIdentifier(IDENTIFIER);

		selectorPanel = new TrackingSelectorPanel(this,actTabNo,this.trackWiz);
		selectorPanel.getTypeComboBox().addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent e) {
			// On a selection change JComboBox fires DESELECTED for the old item before SELECTED
			// for the new one. The first event removes the current follow-up panel, and the second
			// registers the panel matching the new item.
			if (e.getStateChange() == ItemEvent.DESELECTED ) {
				getWizard().unregisterPanel(true);
			} else {
		        if (e.getItem().equals("Interface")) {
					getWizard().registerWizardPanel("INTERFACE", interfaceDescriptor);
					TrackingSelectorDescriptor.this.actTabNo= 0;
				} else if (e.getItem().equals("Ping")) {
					getWizard().registerWizardPanel(PingDescriptor.IDENTIFIER,pingDescriptor);
					TrackingSelectorDescriptor.this.actTabNo= 1;
				}  else if (e.getItem().equals("Logical")) {
					logId= new LogicalDescriptor(TrackingSelectorDescriptor.this.trackWiz);
					getWizard().registerWizardPanel("LOGICAL", logId);
					TrackingSelectorDescriptor.this.actTabNo = 2;
				} 
			}
			getWizard().validate();
			}
		});
		
		setPanelComponent(selectorPanel);
	}

	/**
	 * {@inheritDoc}
	 * @see com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor#getPanelHeader()
	 */
	public String getPanelHeader() {
		return Utilities.getString(HEADER);
	}

	/**
	 * returns tracking id
	 * @return
	 */
	Integer getTrackId() {
		// Parses the id field text, so empty or non-numeric text throws NumberFormatException.
		return selectorPanel.getTrackId();
	}
	
	/**
	 * returns if a trap should be send
	 * @return
	 */
	Integer getSendTrap() {
		// Returns 1 when the trap box is checked and 2 when it is not.
		return selectorPanel.getSendTrap() ? 1 : 2;
	}
	
	public Object getNextPanelDescriptor() {
		// Every Next press clears the stored operands, unregisters the previous follow-up panel
		// and registers a new descriptor. This lets the type page pick up the current
		// TrackingWizard values.
		trackWiz.clearOps();
		switch (actTabNo) {
		case 0:
		{
			getWizard().unregisterPanel(true);		
			InterfaceDescriptor descriptor = new InterfaceDescriptor(agent.getIfIndexConverter(),trackWiz);
		    getWizard().registerWizardPanel("INTERFACE", descriptor);
		    nextPanel  = "INTERFACE";
			break;
		}
		case 1:
		{
			getWizard().unregisterPanel(true);		
		    PingDescriptor descriptor = new PingDescriptor(agent.getIfIndexConverter(),this.trackWiz);
		    getWizard().registerWizardPanel(PingDescriptor.IDENTIFIER, descriptor);
		    nextPanel  = PingDescriptor.IDENTIFIER;
			break;
		}
		case 2:
			getWizard().unregisterPanel(true);
			
			logId= new LogicalDescriptor(trackWiz);
			getWizard().registerWizardPanel("LOGICAL", logId);
			nextPanel  = "LOGICAL";
			break;
		default:
			break;
		}
		
		if(nextPanel.equals("LOGICAL"))
		{
		   // The logical page receives the entered id before the track table is read.
		   logId.setTrackId(selectorPanel.getTrackId());
		}
		LinkedList tracks = new LinkedList();
		LinkedList trackIds = new LinkedList();
 		// refreshTable fetches the id, row-status and type columns of every track row from the
 		// agent.
 		DefaultMibTable table = new DefaultMibTable(agent, new String[] {
                ATTR_TRACK_ID, ATTR_TRACK_ROW_STATUS, ATTR_TRACK_TYPE});
		try {
 			table.refreshTable();  
 			
 			// An undefined track with the entered id is destroyed, any other existing
 			// track is only overwritten after confirmation
			int trackType =-1;
			MibTableEntry testEntry=null;
			MibTableEntry testEntry1=null;
			int trackID = getTrackId();
			Iterator it = table.getIterator();
				while (it.hasNext()) {
				testEntry = (MibTableEntry) it.next();
				if (testEntry.getIntegerValue(ATTR_TRACK_ID).intValue() == trackID) {
						 trackType = testEntry.getIntegerValue(ATTR_TRACK_TYPE);
						 break;
				}
			}
				
	
			// No row has the entered id. If the wizard was opened on an existing track (selTrackID
			// non-empty), the id was changed: the original row is looked up and the user is asked
			// to confirm. On Yes, that original row is queued with setEntryToDelete. A brand-new
			// track skips all of this.
			if( trackType ==-1)
			{
				int selTrackType =-1;
				if (!selTrackID.equals("")) {
					it = table.getIterator();
					while (it.hasNext()) {
						 testEntry1 = (MibTableEntry) it.next();
						if (testEntry1.getIntegerValue(ATTR_TRACK_ID).intValue() == Integer.valueOf(selTrackID).intValue()) {
							 selTrackType = testEntry1.getIntegerValue(ATTR_TRACK_TYPE);
							 break;
						}
					 }						
					 
	                 if (JOptionPane.showConfirmDialog(selectorPanel,Utilities.getString("Overwrite"),
	                		 Utilities.getString("Track_Already_Exits"),JOptionPane.YES_NO_OPTION,
	                		 JOptionPane.ERROR_MESSAGE)!=JOptionPane.YES_OPTION){	
	                	// Declining returns this page's own identifier, so the wizard stays here.
	                	// A LogicalDescriptor left from earlier gets the still-empty list as both
	                	// its available and selected tracks.
	                	if(logId!=null)
	                	{
	                	 logId.setTracks(tracks);
	                	 logId.setSelectedTracks(tracks);
	                	}
	                	return IDENTIFIER;
	                }						 
				   // testEntry1 is the original row only when its type was found; otherwise
				   // nothing is queued.
				   if (selTrackType != -1)
					   trackWiz.setEntryToDelete(testEntry1,Integer.valueOf(selTrackID));
				}
			}
			else if(trackType==HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.UNDEFINED.intValue())
			{
				 //Set the action on the track id to destroy
				 testEntry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.DESTROY);
			}
            else
            { 
                // A row of a defined type already uses this id. On Yes it is queued with
                // setEntryToDelete; on No the page stays.
                if (JOptionPane.showConfirmDialog(selectorPanel,Utilities.getString("Overwrite"),
               		 Utilities.getString("Track_Already_Exits"),JOptionPane.YES_NO_OPTION,
               		 JOptionPane.ERROR_MESSAGE)!=JOptionPane.YES_OPTION){			                
        					return IDENTIFIER;                       
                 }
                 //set the only for the rows that is requested other wise destroy will fail
               	 trackWiz.setEntryToDelete(testEntry,trackID);
            } 
 			// Reload the table and collect the existing tracks
		 	table.refreshTable();  
			// The second refresh drops a destroyed row. Each row is labelled by type, e.g. id 4 of
			// type PING gives "4 (Ping)", and other types get no suffix. trackIds keeps the bare
			// ids.
			it = table.getIterator();
			 while (it.hasNext()) {
                MibTableEntry updatedEntry = (MibTableEntry) it.next();
                Integer trackTypeupdated = updatedEntry.getIntegerValue(ATTR_TRACK_TYPE);
				String trackItem = "";
				if (trackTypeupdated.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL)) {
					trackItem = " (Logical Track)";
				} else if (trackTypeupdated.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
					trackItem = " (Ping)";
				} else if (trackTypeupdated.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
					trackItem = " (Interface)";
				}

				trackIds.add(updatedEntry.getIntegerValue(ATTR_TRACK_ID));
				tracks.add(updatedEntry.getIntegerValue(ATTR_TRACK_ID) + trackItem);
			}
		} catch (SnmpException ex) {
			// SNMP and interrupt failures are only logged. nextPanel is still returned with
			// whatever lists were collected.
			Logger.getLogger(TrackingSelectorDescriptor.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (InterruptedException ex) {
			Logger.getLogger(TrackingSelectorDescriptor.class.getName()).log(
					Level.SEVERE, null, ex);
		}		
		// operands of the edited track are added to the selected tracks
		if(nextPanel.equals("LOGICAL"))
		{
			// When ops is null, the logical page gets the available tracks and an empty selected
			// list.
			String[] ops = trackWiz.getOperands();
			LinkedList selectedtracks = new LinkedList();			
			if (ops!=null)
			{			 
			for(int i=0;i<ops.length;i++)
			{
				String selectedtrack =ops[i];
				selectedtracks.add(selectedtrack);
                // only operands whose track does not exist are added to the available tracks
				if(selectedtrack !=null && !trackIds.contains(getTrackIDFromString(selectedtrack)))
				{
				 tracks.add(selectedtrack);
				}
			}			  
			
			}
			logId.setTracks(tracks);
			logId.setSelectedTracks(selectedtracks);
		}
		
		return nextPanel;
	 }
	
	/**
	 * Removes all spaces and parses the digits before "(". "12 (Logical Track)" becomes
	 * "12(LogicalTrack)" and gives 12; a plain "7" gives 7. A non-numeric prefix throws
	 * NumberFormatException.
	 */
	private int getTrackIDFromString(String selectedTrack){
		   int selTrackId = -1;
		   selectedTrack = selectedTrack.replace(" ", "");
		   int index  = selectedTrack.indexOf("(");
		   if(index!=-1)
		   {
		  	selTrackId= Integer.parseInt(selectedTrack.substring(0, index));
		   }
		   else
		   {
		  	selTrackId= Integer.parseInt(selectedTrack);
		   }
		  
		   return selTrackId;
	  }
	
	/**
	 * Null means the first page has no Back target.
	 */
	public Object getBackPanelDescriptor() {
		return null;
	}

	public void aboutToDisplayPanel() {
		// The first display registers an INTERFACE panel, and pingDescriptor is prepared here too.
		// Every display then re-runs update and disables Finish and Back.
		if (preview) {
			interfaceDescriptor = new InterfaceDescriptor(agent.getIfIndexConverter(),this.trackWiz);
			pingDescriptor = new InterfaceDescriptor(agent.getIfIndexConverter(),this.trackWiz);
			getWizard().registerWizardPanel("INTERFACE", interfaceDescriptor);
			getWizard().repaint();
			preview = false;
		}
               
		update();
		getWizard().setFinishButtonEnabled(false);
		getWizard().setNextButtonEnabled(next);
		getWizard().setBackButtonEnabled(false);
	}

	protected void update() {
		try {
			// Empty or non-numeric text throws NumberFormatException from the panel's parse, which
			// is caught below and disables Next.
			int trackId = selectorPanel.getTrackId();
			// Validation of TrackID
		     if(trackId > 0 && trackId < this.trackWiz.getMaxNumberOfTracks()+1)
             {
			   // Accepts ids 1 through getMaxNumberOfTracks() inclusive; with a maximum of 16, ids
			   // 1–16 pass while 0 and 17 do not. The id is stored in the wizard only when valid.
			   this.trackWiz.setTrackID(trackId);		           
		       next = true;		   	
             }
			else
			{
		        	next=false;
			}
		} catch (NumberFormatException ex) {
			next=false;
		}
		getWizard().setNextButtonEnabled(next);
	}
}
