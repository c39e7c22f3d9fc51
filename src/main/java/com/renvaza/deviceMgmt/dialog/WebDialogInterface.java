package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.OperationListener;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HTMLPanel;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.table.MibTable;

import java.util.List;

/**
 * Contract for a dialog bound to an embedded web target name: it shows settings for one agent,
 * compares them to the default configuration, and loads or writes them synchronously.
 */
public interface WebDialogInterface {

    /**
     * Sets an agent for this dialog.
     * @param model The model of the agent the dialog is related to.
     */
    public void setDefaultAgent(AgentModel model);

    /**
     * Indicates whether this dialog is identical to the subsequent created dialog using the same embedded web target name.
     */
    public boolean isEqualToDefaultConfig();

    /**
     * Collect the difference between the shown settings of this dialog, with it's information saved in SNMPContainer, and the default configuration.
     * @param list List of differences to the default configuration is appended to this list.
     */
    public void getDifference(List<MibTable.Delta> list);

    public void enabledSnapshotMode();

    public void selectAttribute(ObjectName objectName, Oid oid, boolean doSelection);

    /**
     * Performs a synchronous write the changed values to the related device.
     */
    public void writeSynchron();

    /**
     * Performs a synchronous load of the current values of the related device.
     */
    public void loadSynchron();

    /**
     * Causes the embedded http server to show a specified page.
     */
    public void makeVisible(String embeddedWebTargetName);

    /**
     * Sets a HyperlinkResolver.
     */
    public void setHyperlinkResolver(HTMLPanel.HyperlinkResolver hyperlinkResolver);

    /**
     * Adds a OperationListener which listens:<BR>
     * - Successful write operations for the PROPERTY_LOAD_TABLE_DATA_DONE property.<BR>
     * - Successful load operations for the PROPERTY_LOAD_TABLE_DATA_DONE property.<BR>
     */
    public void addOperationListener(OperationListener operationListener);
}
