/*
 * First wizard step: the user enters a VLAN id, and the panel lists VLAN ids and names from the
 * static VLAN table. Each time the panel is shown, it clears bit 0 of the shared initialised set,
 * refills the list under the table lock, and disables Back and Finish. Next is enabled while the
 * id text is not empty, and advancing is refused unless the id lies between 1 and 4042. Later
 * steps read the chosen id through the VLANSelector methods.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class VLANDescriptor extends WizardPanelDescriptor 
    implements VLANSelector, PropertyChangeListener
{
    public static final String IDENTIFIER = "VLAN";
    private VLANPanel vlanPanel;
    private MibTable vlanStaticTable;
    private BitSet initialised;
    
    private static final int SMALLEST_ID = 1;
    private static final int LARGEST_ID = 4042;

    public VLANDescriptor(AgentModel agent, MibTable vlanStaticTable, 
                          BitSet initialised)
    {
        this.vlanStaticTable = vlanStaticTable;
        this.initialised = initialised;
        setPanelDescriptorIdentifier(IDENTIFIER);
        vlanPanel = new VLANPanel(agent);
        // Each VLAN_ID_PROPERTY change fired by the panel calls propertyChange, which re-evaluates
        // the Next button.
        vlanPanel.addPropertyChangeListener("VLAN_ID_PROPERTY", this);
        setPanelComponent(vlanPanel);
    }
    
    public String getPanelHeader()
    {
        return Utilities.getString("vlanSelectorTitle");
    }

    public Object getNextPanelDescriptor()
    {
        int id = getVLANId();
        if((id < SMALLEST_ID) || (id > LARGEST_ID))
        {
            JOptionPane.showMessageDialog(vlanPanel, Utilities.getString("errorInvalidID"), 
                Utilities.getString("errorInvalidIDHeader"), JOptionPane.ERROR_MESSAGE); 
            // Returning this step's own identifier keeps the wizard here after the error dialog;
            // for example, 4043 is above LARGEST_ID and stays on this step.
            return IDENTIFIER;
        }         
        return "VLAN_PORT";
    }

    public Object getBackPanelDescriptor()
    {
        // No step comes before this one.
        return null;
    }

    public void aboutToDisplayPanel()
    {
        getWizard().setFinishButtonEnabled(false);
        adjustNextButtonEnabled();
        getWizard().setBackButtonEnabled(false);
        initialised.set(0, false);
        vlanPanel.clearVLANTable();
        // The lock is held for the whole iteration, so the entries are read while the table is
        // locked.
        synchronized(vlanStaticTable.getTableLock())
        {
            Iterator<MibTableEntry> it = vlanStaticTable.getIterator();
            while(it.hasNext())
            {
                MibTableEntry vlanEntry = it.next();
                vlanPanel.addEntry(vlanEntry.getIndex().toString(), vlanEntry.getValue("dot1qVlanStaticName").toString());
            }
        }
    }                                          

    public int getVLANId()
    {
        // Integer.parseInt throws NumberFormatException when the text is not a decimal integer.
        return Integer.parseInt(vlanPanel.getText());
    }

    public void setVLANId(int vlanId)
    {
        vlanPanel.setText(Integer.toString(vlanId));
    }

    private void adjustNextButtonEnabled()
    {
        // Checks only that some text is present; the range is checked in getNextPanelDescriptor.
        getWizard().setNextButtonEnabled(vlanPanel.getText().length() > 0);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        adjustNextButtonEnabled();
    }    
}
