package com.renvaza.deviceMgmt.dialog;

import java.awt.Point;

/**
 * The vector image of the RS rail switches: the parts it shares with the other rail switch images.
 */
public class VectorImageRS {

	/**
	 * The number of a port, drawn beside the port at an unscaled position.
	 */
	public static class PortLabel {

		/** The port number. */
		final int portNo;

		/** The unscaled position of the text's base line. */
		final Point position;

		/**
		 * Instantiates a new port label.
		 *
		 * @param portNo the port number
		 * @param position the unscaled position of the text's base line
		 */
		public PortLabel(int portNo, Point position) {
			// Keeps the given Point itself, not a copy, so changing that Point later moves the
			// label.
			this.portNo = portNo;
			this.position = position;
		}
	}
}
