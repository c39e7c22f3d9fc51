package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.DataLoader;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.mib.constants.MAU_MIB;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.utils.MauTypeConstants;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows the state of one port over the port of a device image: the speed icon of the port
 * while it has a link, nothing while it has none. It reads the port's row of the MAU table that
 * {@link AbstractImagePanel#load()} has loaded into the agent.
 */
public class IfMauViewPanel extends JLabel {

	/** The speed icons by speed in Mbit/s. */
	private static final int[] SPEEDS = { 10, 100, 1000, 10000 };

	/** The speed icons. */
	private static final String[] SPEED_ICONS = { "/data/image/10M.png", "/data/image/100M.png",
			"/data/image/1000M.png", "/data/image/10G.png" };

	/** The ifIndex of the port. */
	private int ifIndex;

	/** The MAU index of the port. */
	private int mauIndex = 1;

	/**
	 * Instantiates a new view of a port.
	 */
	public IfMauViewPanel() {
		// The icon sits centred over the port in the image.
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Sets the port.
	 *
	 * @param ifIndex the ifIndex of the port
	 * @param mauIndex the MAU index of the port
	 */
	public void setIndex(int ifIndex, int mauIndex) {
		this.ifIndex = ifIndex;
		// The MAU index defaults to 1 until it is set.
		this.mauIndex = mauIndex;
	}

	/**
	 * Shows the state of the port from the MAU table the agent holds.
	 *
	 * @param agent the agent
	 */
	public void setAgent(AgentModel agent) {
		MibTableEntry entry = null;
		MibTable table = agent == null ? null : agent.getTable(AbstractImagePanel.MAU_TABLE);
		if (table != null) {
			try {
				// The MAU table is indexed by ifIndex, then MAU index.
				entry = table.getEntry(new Oid(new int[] { ifIndex, mauIndex }));
			} catch (MibTableEntryException e) {
				// A row that cannot be read is shown as a port without link.
				entry = null;
			}
		}

		Icon icon = null;
		String state = "-";
		// Only a port whose media is available shows a type and a speed; any other gives no icon
		// and the state "-".
		if (entry != null && MAU_MIB.IF_MAU_MEDIA_AVAILABLE.AVAILABLE.equals(entry.getValue("ifMauMediaAvailable"))) {
			Oid type = (Oid) entry.getValue("ifMauType");
			MauTypeConstants.MauType mauType = type == null ? null : MauTypeConstants.getMauType(type);
			if (mauType != null) {
				state = mauType.toString();
				// A speed not in SPEEDS shows no icon, but the tooltip still names the MAU type.
				for (int i = 0; i < SPEEDS.length; i++) {
					if (SPEEDS[i] == mauType.getSpeed()) {
						icon = DataLoader.getImage(SPEED_ICONS[i]);
					}
				}
			}
		}
		setIcon(icon);

		IfIndexConverter converter = agent == null ? null : agent.getIfIndexConverter();
		// Without a converter the raw ifIndex is used, e.g. "3: -" for port 3 without link.
		setToolTipText((converter == null ? Integer.toString(ifIndex) : converter.getPortID(ifIndex)) + ": " + state);
	}
}
