package com.renvaza.network.mib.constants;

public class MAU_MIB {

	/**
	 * The private constructor stops instances of this holder class.
	 */
	private MAU_MIB() {
	}

	/**
	 * Values describing the media availability of the connected Lanport
	 */

	public static abstract class IF_MAU_MEDIA_AVAILABLE {

		/**
		 * Only 1 and 3 are named, so any other reported value has no constant here and is not the
		 * same as OTHER.
		 */
		public static final Integer OTHER = new Integer(1);
		public static final Integer AVAILABLE = new Integer(3);

	};

	/**
	 * Media Autonegotiation admin status
	 * */

	public static abstract class IF_MAU_AUTONEG_ADMIN_STATUS {
		/**
		 * Primitive ints, unlike the Integer objects in IF_MAU_MEDIA_AVAILABLE, so == compares
		 * values here.
		 */
		public static final int ENABLED = 1;
		public static final int DISABLED = 2;
	};

	/**
	 * Configuration-Status of the AutoNeg-Configuration
	 * */

	public static abstract class IF_MAU_AUTO_NEG_CONFIG {
		/*
		 * The current state of Auto-Negotiation is unknown.
		 */
		public static final int OTHER = 1;
		/*
		 * Auto-Negotiation is still running.
		 */
		public static final int CONFIGURING = 2;
		/*
		 * Auto-Negotiation has completed.
		 */
		public static final int COMPLETE = 3;
		/*
		 * Auto-Negotiation is disabled.
		 */
		public static final int DISABLED = 4;
		/*
		 * The requested technology has not been detected by Parallel Detection.
		 */
		public static final int PARALLEL_DECT_FAILED = 5;
	};
}
