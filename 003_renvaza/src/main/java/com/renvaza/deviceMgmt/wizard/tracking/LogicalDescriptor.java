/*
 * Wizard page for a logical track that combines other tracks under a logical operator. The
 * descriptor wraps a LogicalTrackPanel and passes the panel a reference to itself, so the panel
 * can switch Finish through setFinishButtonEnabled. It also forwards the available and selected
 * track lists to the panel. The track id stored by setTrackId reaches the panel only when the page
 * is about to be shown.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;

import java.util.LinkedList;

/**
 * This class is responsible for entering logical specific values for a new
 * track.
 */
class LogicalDescriptor extends WizardPanelDescriptor
{

    public static final String IDENTIFIER = "LOGICAL";
    private static final String HEADER = "logicalTitle";
    private LogicalTrackPanel panel;
    private TrackingWizard trackWiz;
    /**
     * Kept here until aboutToDisplayPanel hands it to the panel.
     */
    private int trackId;

    public LogicalDescriptor(TrackingWizard trackWiz)
    {
        this.trackWiz = trackWiz;

        setPanelDescriptorIdentifier(IDENTIFIER);
        panel = new LogicalTrackPanel(trackWiz, this);

        setPanelComponent(panel);

    }

    Integer getLogicalOperator()
    {
        return panel.getLogicalOperator();
    }

    public Integer getComboBoxEntry(int pos)
    {
        // The panel's entry at pos is read as an int before the marker check below.
        int id = panel.getComboBoxEntry(pos);

        // -1 and -2 mark entries that hold no usable track
        if ((id == -1) || (id == -2))
        {
            return null;
        }
        else
        {

            return id;
        }
    }

    public String getPanelHeader()
    {
        return Utilities.getString(HEADER);
    }

    public Object getBackPanelDescriptor()
    {
        return "SELECTOR";
    }

    /**
     * The panel receives the track id first; then Finish and Back are enabled and Next is
     * disabled.
     */
    public void aboutToDisplayPanel()
    {
        panel.setTrackId(trackId);
        getWizard().setFinishButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        getWizard().setNextButtonEnabled(false);
    }

    protected void setTrackId(int trackId)
    {
        this.trackId = trackId;
    }

    protected void setTracks(LinkedList<String> tracks)
    {
        panel.setTracks(tracks);
    }

    protected void setSelectedTracks(LinkedList<String> tracks)
    {
        panel.setSelectedTracks(tracks);
    }

    /**
     * Lets the panel reach the wizard's Finish button through this descriptor.
     */
    protected void setFinishButtonEnabled(boolean enable)
    {
        getWizard().setFinishButtonEnabled(enable);
    }

}
