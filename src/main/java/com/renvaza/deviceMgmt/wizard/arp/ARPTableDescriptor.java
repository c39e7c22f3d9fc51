/*
 * Wraps an ARPTablePanel built on the given MIB table as the wizard step registered under "ARP".
 * It supplies the step's localized header and passes on the panel's row iterator, so the wizard
 * can read back the edited entries when writing.
 */
package com.renvaza.deviceMgmt.wizard.arp;

import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.DefaultMibTable;

import java.util.Iterator;

public class ARPTableDescriptor extends WizardPanelDescriptor
{
	public static final String IDENTIFIER = "ARP";

	private ARPTablePanel arpPanel;

	public ARPTableDescriptor(DefaultMibTable table)
	{
		setPanelDescriptorIdentifier(IDENTIFIER);

		arpPanel = new ARPTablePanel(table);
		setPanelComponent(arpPanel);
	}

	public String getPanelHeader()
	{
		return Utilities.getString("arpStepTitle");
	}

	public Iterator<Object[]> getSeconardyAddressIterator()
	{
		return arpPanel.getSeconardyAddressIterator();
	}
	
	public void aboutToDisplayPanel()
	{
		// Passes false, false, true to the wizard's three button flags each time this step is
		// shown.
		getWizard().setButtonsEnabled(false, false, true);
	}
}
