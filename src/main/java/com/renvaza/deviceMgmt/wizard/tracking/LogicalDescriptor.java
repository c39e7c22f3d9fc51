package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;

import java.util.LinkedList;

/**
 * This class controls the Logical Panel.
 */
@SuppressWarnings({ "serial", "boxing" })
class LogicalDescriptor extends WizardPanelDescriptor {
		
	/** The identifier for this descriptor. */
	public static final String IDENTIFIER = "LOGICAL";
	
	/** The panel header. */
	private static final String HEADER = "logicalTitle";
	
	/** The panel for logical specification. */
	private LogicalTrackPanel panel;
	
	/** The Tracking Wizard. */
	private TrackingWizard trackWiz;
	
	/** The id of the track being created or modified. */
	private int trackId;
	
	/**
	 * LogicalDescriptor receives the trackWiz controller and setup the logical panel.
	 * 
	 * @param trackWiz
	 *            the tracking wizard passed on to the logical panel.
	 */
	public LogicalDescriptor(TrackingWizard trackWiz) {
		this.trackWiz = trackWiz;
		setPanelDescriptorIdentifier(IDENTIFIER);
		// The panel receives this descriptor so it can switch the Finish button through
		// setFinishButtonEnabled.
		panel = new LogicalTrackPanel(trackWiz, this);
	
		setPanelComponent(panel);
	}

	/**
	 * Get logical operator.
	 * 
	 * @return int representing the logical operator for every condition selected.
	 */
	Integer getLogicalOperator() {
		return panel.getLogicalOperator();
	}

	/**
	 * Fetches the combo box values.
	 * 
	 * @param lineNo
	 *            the number of the line from which we want to fetch the value.
	 * @return the parameter combo box value.
	 */
	public Integer getComboBoxEntry(int lineNo) {
		int param = panel.getComboBoxEntry(lineNo);
		
		// -1 and -2 are placeholder entries, not real parameters
		if (param == -1 || param == -2) {
			return null;
		}
				
		// The value is autoboxed here, which is why the "boxing" warning is suppressed.
		return param;
	}
	
	@Override
	public String getPanelHeader() {
		return Utilities.getString(HEADER);
	}
	
	@Override
	public Object getBackPanelDescriptor() {
		// Back always returns to the selector step.
		return "SELECTOR";
	}
	
	@Override
	public void aboutToDisplayPanel() {
		// The track id reaches the panel only here, so setTrackId must be called before the panel
		// is displayed. Without it the id stays 0.
		panel.setTrackId(trackId);
		// Finish starts enabled, and the panel can disable it later through
		// setFinishButtonEnabled.
		getWizard().setFinishButtonEnabled(true);
		getWizard().setBackButtonEnabled(true);
		getWizard().setNextButtonEnabled(false);
	}
	
	/**
	 * Set the id that is being created or modified, so that when figure out which track it is not on logical combo box.
	 * 
	 * @param id track id that is beeing created or modified.
	 */
	protected void setTrackId(int id) {
		// The id is only stored here; it is passed to the panel in aboutToDisplayPanel.
		trackId = id;
	}
	
	/**
	 * List of enabled tracks so that they only can be combo box selected.
	 * 
	 * @param tracks the list of currently enabled tracks.
	 */
	protected void setTracks(LinkedList<String> tracks) {
		panel.setTracks(tracks);
	}
	
	/**
	 * Set selected tracks to be set on table.
	 * 
	 * @param tracks list of tracks of the current track parameters.
	 */
	protected void setSelectedTracks(LinkedList<String> tracks) {
		panel.setSelectedTracks(tracks);
	}
	
	/**
	 * Enable or disable the finish button in the wizard.
	 * 
	 * @param enabled
	 *            true if the button has to be enabled or false otherwise.
	 */
	protected void setFinishButtonEnabled(boolean enabled) {
		getWizard().setFinishButtonEnabled(enabled);
	}
}
