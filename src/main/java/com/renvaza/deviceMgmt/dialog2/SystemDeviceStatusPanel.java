package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The device status part of the system view ("system", {@link L2Dialogs#createNewSystemDialog}): the state of
 * the device's sensors and power supplies. It shows the device status (ok or error) and the causes present now
 * (power supply, link failure, temperature ...), each named by {@link Dialog2Utilities#getTrapCauseText}; with
 * the security status also the security status of the device and its causes. It only loads.
 */
public class SystemDeviceStatusPanel extends AbstractContainer {

	/**
	 * The device status uses grid rows 0 and 1. The security status, when present, uses rows 2 and
	 * 3.
	 */
	private final JPanel panel = new JPanel(new GridBagLayout());
	private final StatusPart deviceStatus = new StatusPart("hm2DevMonCommonStatus", "hm2DevMonStatusCause", "hm2DevMonStatusCauseIndex");
	private final StatusPart securityStatus;

	/**
	 * @param withSecurityStatus true to show the security status of the device, too
	 */
	public SystemDeviceStatusPanel(final boolean withSecurityStatus) {
		setButtonSet(Operation.LOAD_BUTTON_SET);
		panel.setBorder(BorderFactory.createTitledBorder(Dialog2Utilities.getString("dialog.system.frame.deviceStatus")));
		deviceStatus.addTo(panel, 0, Dialog2Utilities.getMibString("hm2DevMonCommonStatus"));
		if (withSecurityStatus) {
			securityStatus = new StatusPart("hm2DevSecCommonStatus", "hm2DevSecStatusCause", "hm2DevSecStatusCauseIndex");
			// This is row 2 because the device status uses rows 0 (status) and 1 (causes).
			securityStatus.addTo(panel, 2, Dialog2Utilities.getMibString("hm2DevSecCommonStatus"));
		} else {
			securityStatus = null;
		}
	}

	@Override
	protected void preAction1(final SNMPContainer.Action action) {
		// nothing to prepare: the panel only reads
	}

	@Override
	protected void doAction1(final SNMPContainer.Action action) throws Exception {
		// Only Load is handled. The panel has no Write, since its button set is LOAD_BUTTON_SET.
		if (action.getOperation().equals(Operation.LOAD)) {
			deviceStatus.load();
			if (securityStatus != null) {
				securityStatus.load();
			}
		}
	}

	@Override
	protected void postAction1(final SNMPContainer.Action action) {
		if (action.getOperation().equals(Operation.LOAD)) {
			deviceStatus.show();
			if (securityStatus != null) {
				securityStatus.show();
			}
		}
	}

	@Override
	public Container getComponent() {
		return panel;
	}

	/**
	 * One status of the device: its value (ok or error) and the texts of its causes present now.
	 */
	private class StatusPart {

		private final String statusName;
		private final String causeName;
		private final String causeIndexName;
		private final JLabel statusLabel = new JLabel();
		private final JLabel causesLabel = new JLabel();
		/**
		 * These are volatile because load() fills them on a background thread and show() reads
		 * them on the event dispatch thread.
		 */
		private volatile Integer status;
		private volatile List<String> causes = new ArrayList<String>();

		StatusPart(final String statusName, final String causeName, final String causeIndexName) {
			this.statusName = statusName;
			this.causeName = causeName;
			this.causeIndexName = causeIndexName;
		}

		/**
		 * Column 0 holds the label and column 1 the status on the given row. The causes go in
		 * column 1 of the next row, so each part takes two rows.
		 */
		void addTo(final JPanel target, final int row, final String label) {
			final GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = row;
			c.anchor = GridBagConstraints.LINE_START;
			c.insets = new Insets(2, 4, 2, 8);
			target.add(new JLabel(label), c);
			c.gridx = 1;
			c.weightx = 1.0;
			target.add(statusLabel, c);
			// The constraints object is reused, so gridx stays 1 and weightx stays 1.0 for the
			// causes label.
			c.gridy = row + 1;
			target.add(causesLabel, c);
		}

		/** reads the status and its causes (background) */
		void load() throws Exception {
			status = (Integer) MibTableUtilities.readScalarVariable(getAgent(), statusName);
			final DefaultMibTable table = new DefaultMibTable(getAgent(), new String[]{causeName, causeIndexName});
			table.refreshTable();
			final List<String> texts = new ArrayList<String>();
			for (final Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
				final MibTableEntry entry = it.next();
				// Causes that have no text (null) are left out.
				final String text = Dialog2Utilities.getTrapCauseText(getAgent(), entry.getIntegerValue(causeName), entry.getIntegerValue(causeIndexName));
				if (text != null) {
					texts.add(text);
				}
			}
			// The list is built locally and then swapped in whole. This way show() never sees a
			// list that is only half filled.
			causes = texts;
		}

		/** shows what was read (event dispatch thread) */
		void show() {
			// Only the value 2 shows as error. Any other value, including null before the first
			// load, shows as ok.
			final boolean error = Integer.valueOf(2).equals(status);
			statusLabel.setText(Dialog2Utilities.getString(error ? "dialog.system.status.error" : "dialog.system.status.ok"));
			statusLabel.setForeground(error ? Color.RED : new Color(0, 128, 0));
			// The HTML wrapper lets "<br>" put each cause on its own line. With no causes the
			// label gets "<html></html>" and shows nothing.
			final StringBuilder text = new StringBuilder("<html>");
			for (final String cause : causes) {
				text.append(cause).append("<br>");
			}
			causesLabel.setText(text.append("</html>").toString());
		}
	}
}
