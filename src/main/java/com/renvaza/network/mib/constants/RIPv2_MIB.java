package com.renvaza.network.mib.constants;

public abstract class RIPv2_MIB {

	/**
	 * <b> RIP_IF_CONF_SEND </b>
	 * <p>
	 * Action to be taken when an route update is sent out of this interface.
	 * </p>
	 * <p>
	 * Values: Do not send (1), RIP Version 1 (2), RIP1-Compatible (3), RIP
	 * Version 2 (4), RIP1-DEMAND (5), RIP2-DEMAND (6)
	 * 
	 */
	public static enum RIP_IF_CONF_SEND implements MIBEnumeration {
		/**
		 * Send modes are 1 to 6. There is no 0, so fromValue(0) throws.
		 */
		DO_NOT_SEND(1), RIP_VERSION1(2), RIP1_COMPATIBLE(3), RIP_VERSION2(4), RIPV1_DEMAND(5), RIPV2_DEMAND(6);
		
		public final static String NAME = "rip2IfConfSend";

		/** The underlying MIB value. */
		private final int value;

		public String getName() {
			return NAME;
		}

		/**
		 * Boxed with Integer.valueOf, so small values come from the shared cache. fromValue still
		 * compares with intValue().
		 */
		public Integer getValue() {
			return Integer.valueOf(value);
		}

		/**
		 * A linear scan that throws IllegalArgumentException for any unlisted value. It never
		 * returns null.
		 */
		public static RIP_IF_CONF_SEND fromValue(int value) {
			for (RIP_IF_CONF_SEND constant : RIP_IF_CONF_SEND.values()) {
				if (constant.getValue().intValue() == value) {
					return constant;
				}
			}
			throw new IllegalArgumentException();
		}

		RIP_IF_CONF_SEND(int value) {
			this.value = value;
		}

	};

	/**
	 * <b> RIP_IF_CONF_AUTH_TYPE </b>
	 * <p>
	 * The type of RIP authentication, if any, being used on this interface.
	 * </p>
	 * <p>
	 * Values: No authentication (1), simple password (2), key based MD5 (3)
	 * 
	 */
	public static enum RIP_IF_CONF_AUTH_TYPE implements MIBEnumeration {
		/**
		 * Authentication types are 1 to 3, where 1 means none. No constant maps to 0.
		 */
		NO_AUTHENTICATION(1), SIMPLE_PASSWORD(2), MD5(3);

		public final static String NAME = "rip2IfConfAuthType";

		/** The underlying MIB value. */
		private final int value;

		public String getName() {
			return NAME;
		}

		public Integer getValue() {
			return Integer.valueOf(value);
		}

		/**
		 * Same lookup rule as RIP_IF_CONF_SEND.fromValue: unknown values throw.
		 */
		public static RIP_IF_CONF_AUTH_TYPE fromValue(int value) {
			for (RIP_IF_CONF_AUTH_TYPE constant : RIP_IF_CONF_AUTH_TYPE.values()) {
				if (constant.getValue().intValue() == value) {
					return constant;
				}
			}
			throw new IllegalArgumentException();
		}

		RIP_IF_CONF_AUTH_TYPE(int value) {
			this.value = value;
		}

	};
	
	
	/**
	 * Only the nested enums are meant for use, so the constructor is private.
	 */
	private RIPv2_MIB() {
	}
}
