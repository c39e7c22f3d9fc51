package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibEnum;

import java.awt.Component;
import java.awt.Point;

/**
 * The factory of the PTP (IEEE 1588) views. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 */
public class PTPDialogs {

	/**
	 * The global PTP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpGlobalDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// Each frame lists indexes into the attribute order given to setAttributeName: operation
		// holds 0, configuration 1 to 3, information 4 to 6. Moving or adding an attribute means
		// changing these indexes too.
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 1, 2, 3),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0, 2), GridBagConstraintsExt.Fill.horizontal), 4, 5, 6)});
		final RecordContainer rc = new RecordContainer(layout);
		// A scalar group, so its one instance is .0.
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPTPGlobal");
		// the offset is a PTPTimeInterval and the time an IEEE8021STPTPtimeValue: their converters show them
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmPTPOperation"),
							Dialog2Utilities.createElement("hmPTPVersionMode"),
							Dialog2Utilities.createElement("hmPTPSyncLowerBound"),
							Dialog2Utilities.createElement("hmPTPSyncUpperBound"),
							Dialog2Utilities.createElement("hmPTPIsSynchronized"),
							Dialog2Utilities.createElement("hmPTPOffsetFromMaster"),
							Dialog2Utilities.createElement("hmPTPCurrentTime"));
		// Editor 0 is hmPTPOperation, shown as radio buttons. Its label is hidden because the
		// frame title names it.
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The PTPv1 settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv1Dialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// Configuration holds attributes 0 to 2 (preferred master, subdomain, sync interval);
		// information holds 3 and 4.
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1, 2),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 3, 4)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPTPv1Global");
		rc.setAttributeName(Dialog2Utilities.createElement("hmPTPv1PreferredMaster"),
							Dialog2Utilities.createElement("hmPTPv1SubdomainName"),
							Dialog2Utilities.createElement("hmPTPv1SyncInterval"),
							Dialog2Utilities.createElement("hmPTPv1ClockStratum"),
							Dialog2Utilities.createElement("hmPTPv1ClockIdentifier"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The PTPv2 boundary clock settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv2Dialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// Configuration holds the priorities and the domain number (0 to 2); information holds
		// steps removed, mean path delay and grandmaster identity (3 to 5).
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1, 2),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 3, 4, 5)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPTPv2Global");
		rc.setAttributeName(Dialog2Utilities.createElement("hmPTPv2Priority1"),
							Dialog2Utilities.createElement("hmPTPv2Priority2"),
							Dialog2Utilities.createElement("hmPTPv2DomainNumber"),
							Dialog2Utilities.createElement("hmPTPv2StepsRemoved"),
							Dialog2Utilities.createElement("hmPTPv2MeanPathDelay"),
							Dialog2Utilities.createElement("hmPTPv2GrandmasterIdentity"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The PTPv2 transparent clock settings; {@code newDelayMechanisms} offers the newer delay mechanisms.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv2tcDialog(final String id, final boolean newDelayMechanisms) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// One frame holding all three attributes.
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1, 2));
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPTPv2TCGlobal");
		rc.setAttributeName(Dialog2Utilities.createElement("hmPTPv2TCDelayMechanism"),
							Dialog2Utilities.createElement("hmPTPv2TCPrimaryDomain"),
							Dialog2Utilities.createElement("hmPTPv2TCSyntonize"));
		// e2e(1) and p2p(2) are offered by every transparent clock, the others (e2eOptimized, disabled) only by the newer ones
		final MibEnum delayMechanisms = new MibEnum();
		// The order of the MIB list is kept. With newDelayMechanisms false, only values up to 2
		// remain.
		for (final MibEnum.Entry entry : Mib.getMib().getObjectType("hmPTPv2TCDelayMechanism").getSyntax().getEnum().getEnumList()) {
			if (newDelayMechanisms || entry.getIntValue() <= 2) {
				delayMechanisms.addEntry(entry);
			}
		}
		// Editor 0 is the delay mechanism, the first attribute above.
		rc.setEditor(0, EditorUtilities.createComboBoxEditor(EditorUtilities.convertMibEnumToEntryList(delayMechanisms)));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The PTPv1 settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv1PortDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmPTPv1PortEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmPTPv1PortEnable"),
						 Dialog2Utilities.createElement("hmPTPv1PortBurstEnable"),
						 Dialog2Utilities.createElement("hmPTPv1PortState"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = L2Dialogs.createFixedPortTableContainer(tm);
		// The indexes count in the column model of the container's main table, not in the
		// attribute order, so check them when columns move.
		L2Dialogs.setEnabledStatusColumns(tc.getTable().getColumnModel(), 0, 1);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The PTPv2 boundary clock settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv2PortDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmPTPv2PortEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmPTPv2PortEnable"),
						 Dialog2Utilities.createElement("hmPTPv2PortSyncInterval"),
						 Dialog2Utilities.createElement("hmPTPv2PortDelayMechanism"),
						 Dialog2Utilities.createElement("hmPTPv2PortState"),
						 Dialog2Utilities.createElement("hmPTPv2PortPeerMeanPathDelay"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = L2Dialogs.createFixedPortTableContainer(tm);
		// Same column-model indexing as in the PTPv1 port table.
		L2Dialogs.setEnabledStatusColumns(tc.getTable().getColumnModel(), 0);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The PTPv2 transparent clock settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPtpv2tcPortDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmPTPv2TCPortEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmPTPv2TCPortEnable"),
						 Dialog2Utilities.createElement("hmPTPv2TCPortAsymmetry"),
						 Dialog2Utilities.createElement("hmPTPv2TCPortPeerMeanPathDelay"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = L2Dialogs.createFixedPortTableContainer(tm);
		// Same column-model indexing as in the PTPv1 port table.
		L2Dialogs.setEnabledStatusColumns(tc.getTable().getColumnModel(), 0);
		dp.applyModel(tc);
		return dp;
	}
}
