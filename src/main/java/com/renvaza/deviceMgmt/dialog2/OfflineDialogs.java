package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Component;

/**
 * The factory of the views of an offline configuration (the <code>o_</code> ids of the main window). Each
 * static method creates the component of one view as {@code ResourceView.getView(id)} asks for it. The first
 * parameter is the identifier of the dialog (the view id without an {@code o_} prefix and without a
 * {@code .suffix}); it names the texts {@code dialog.<id>.*} in the resources of this package.
 * <p>
 * An offline view leaves out what only a running device has (states, counters, actions) and has no Load button:
 * it shows the values of the configuration when it opens, and Write writes a change into the configuration.
 */
public class OfflineDialogs {

	/**
	 * The system view of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSystemOfflineDialog(final String id) {
		// the system view without what only a running device has: its picture with the port states, its status
		// and its uptime
		return L2Dialogs.createSystemDialog(id, null, null, new SystemInfoPanel(WebInterfaceMode.offline), WebInterfaceMode.offline);
	}

	/**
	 * The system time settings of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineTimeGlobalDialog(final String id) {
		return L2Dialogs.createTimeGlobalPanel(id, false, WebInterfaceMode.offline);
	}

	/**
	 * The SNTP client settings of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineSNTPDialog(final String id) {
		return L2Dialogs.createSNTPPanel(id, true, WebInterfaceMode.offline);
	}

	/**
	 * The global spanning tree settings of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineStpGlobalDialog(final String id) {
		// The write-only set gives no Load button. The record shows the configuration's values
		// when it opens, and Write stores changes into the configuration.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createStpGlobalRecord(false, false));
		return dp;
	}

	/**
	 * The global VLAN settings of an offline configuration; {@code "withGVRP"} adds GVRP.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineVlanGlobalDialog(final String id, final String gvrpOption) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createVlanGlobalContainer(gvrpOption, null, WebInterfaceMode.offline));
		return dp;
	}

	/**
	 * The VLAN settings of each port of an offline configuration; {@code "withGVRP"} adds GVRP.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineVlanPortDialog(final String id, final String gvrpOption) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createVlanPortContainer(gvrpOption, null));
		return dp;
	}

	/**
	 * The ring redundancy of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineRingRedundanceDialog(final String id, final boolean option1, final boolean option2, final boolean option3, final boolean option4) {
		// the options as those of L2Dialogs.createRingRedundanceDialog
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		// false comes first; the four options follow unchanged, in the order received.
		dp.applyModel(L2Dialogs.createRingContainer(false, option1, option2, option3, option4));
		return dp;
	}

	/**
	 * The ring/network coupling of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineRingCouplingDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createRingCouplingContainer(false));
		return dp;
	}

	/**
	 * The IGMP snooping settings of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineIGMPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createIGMPContainer(WebInterfaceMode.offline));
		return dp;
	}

	/**
	 * The GMRP settings of an offline configuration.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createOfflineGMRPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.WRITE_BUTTON_SET);
		dp.applyModel(L2Dialogs.createGMRPContainer(WebInterfaceMode.offline));
		return dp;
	}
}
