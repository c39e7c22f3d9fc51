/*
 * Draws a combo port as one component holding a TX and an SFP sub-port side by side, 5 pixels
 * apart, at absolute positions. Both sub-ports show the combo port's own tooltip. The overall size
 * is derived from both children, and the port icon is centred over whichever half the port model
 * marks as active.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class ComboPort extends Port {
	public static final int SFPTX = 1;
	public static final int TXSFP = 2;

	private static final int COMBOGAP = 5;
	private TXPort txPort;
	private SFPPort sfpPort;
	private Point txPortLocation;
	private Point sfpPortLocation;

	/**
	 * layout sets the left-to-right order: TXSFP puts TX first and any other value puts SFP first.
	 * status swaps the constructor value 1 or 3 between the two sub-ports, with SFPTX giving TX 1
	 * and SFP 3.
	 */
	public ComboPort(int layout, int status) {
		super();
		// A null layout keeps the setBounds positions below instead of letting a layout manager
		// recompute them.
		setLayout(null);
		txPort = new TXPort((status == SFPTX) ? 1 : 3) {
			@Override
			protected void setToolTipText() {
				this.setToolTipText(ComboPort.this.buildToolTipText());
			}
		};
		sfpPort = new SFPPort((status == SFPTX) ? 3 : 1) {
			@Override
			protected void setToolTipText() {
				this.setToolTipText(ComboPort.this.buildToolTipText());
			}
		};
		this.add(txPort);
		this.add(sfpPort);

		switch (layout) {
		case TXSFP:
			txPortLocation = new Point(0, 0);
			// The right half starts after the left width plus the gap; for example, a TX width of
			// 20 puts the SFP port at x = 25.
			sfpPortLocation = new Point(txPort.getPortSize().width + COMBOGAP, 0);

			txPort.setBounds(txPortLocation.x, txPortLocation.y, txPort.getPortSize().width, txPort.getPortSize().height);
			sfpPort.setBounds(sfpPortLocation.x, sfpPortLocation.y, sfpPort.getPortSize().width, sfpPort.getPortSize().height);
			break;

		// default is SFPTX
		default:
			sfpPortLocation = new Point(0, 0);
			txPortLocation = new Point(sfpPort.getPortSize().width + COMBOGAP, 0);

			sfpPort.setBounds(sfpPortLocation.x, sfpPortLocation.y, sfpPort.getPortSize().width, sfpPort.getPortSize().height);
			txPort.setBounds(txPortLocation.x, txPortLocation.y, txPort.getPortSize().width, txPort.getPortSize().height);
			break;
		}
	}

	/**
	 * Centres the icon horizontally over the SFP half when the model reports a combo port running
	 * as SFP, otherwise over the TX half. Vertically it is centred over the whole combo height.
	 */
	protected Point getIconLocation() {
		Dimension size = getPortSize();
		if (getPortModel().isComboPort() && getPortModel().isSFPPort()) {
			return new Point(sfpPortLocation.x + (sfpPort.getPortSize().width - Port.ICONSIZE.width) / 2, (size.height - Port.ICONSIZE.height) / 2);
		}
		return new Point(txPortLocation.x + (txPort.getPortSize().width - Port.ICONSIZE.width) / 2, (size.height - Port.ICONSIZE.height) / 2);
	}

	@Override
	protected Dimension getPortSize() {
		// Width is both widths plus the gap, and height is the taller child; for example, widths
		// 20 and 24 with heights 25 and 21 give 49 by 25.
		return new Dimension(txPort.getPortSize().width + sfpPort.getPortSize().width + COMBOGAP,

		((txPort.getPortSize().height > sfpPort.getPortSize().height) ? txPort.getPortSize().height : sfpPort.getPortSize().height));
	}

	@Override
	protected void paintPort(Graphics g) {
		// Clears the whole area in the background colour before drawing the two sub-ports on top.
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		this.paintChildren(g);
	}
}
