/*
 * Maps the integer codes of five SNMP enumerated objects to Java enums, one enum per object. Each
 * enum keeps its code in a final field and returns it boxed through getValue. getName reports one
 * object name shared by all constants of that enum. fromValue turns a received code back into a
 * constant and throws IllegalArgumentException for any code that has no constant.
 */
package com.renvaza.network.mib.constants;

public
abstract class HM2_CAM_MGMT_MIB
{
	/**
	 * The private constructor stops code outside this class from creating an instance, so the
	 * class acts only as a namespace for the nested enums.
	 */
	private HM2_CAM_MGMT_MIB()
	{
	}

	public enum HM2_CAM_ACTION implements MIBEnumeration
	{
		OTHER(1),

		TEST_CONNECTION(2),

		DO_REPLICATION(3);

		/**
		 * getName returns this string for every constant of the enum, so it names the object, not
		 * the constant. Use the constant itself or name() to tell constants apart.
		 */
		public static final String NAME = "hm2CamAction";

		private final int value;

		@Override
        public Integer getValue()
		{
			return value;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose code matches.
		 * Codes are distinct, so at most one constant can match. For example, fromValue(3) returns
		 * DO_REPLICATION, while fromValue(0) or fromValue(4) throws IllegalArgumentException with
		 * no message. Callers passing values read from a device must catch it.
		 */
		public static HM2_CAM_ACTION fromValue(int value)
		{
			for (HM2_CAM_ACTION a : HM2_CAM_ACTION.values())
			{
				if (a.getValue().intValue() == value)
				{
					return a;
				}
			}
			throw new IllegalArgumentException();
		}

		HM2_CAM_ACTION(int value)
		{
			this.value = value;
		}

		@Override
        public String getName()
		{
			return HM2_CAM_ACTION.NAME;
		}
	}

	public enum HM2_CAM_PWD_CHANGE_ACTION implements MIBEnumeration
	{
		OTHER(1),

		CHANGE_PW(2);

		public static final String NAME = "hm2CamPwdChangeAction";

		private final int value;

		@Override
        public Integer getValue()
		{
			return value;
		}

		public static HM2_CAM_PWD_CHANGE_ACTION fromValue(int value)
		{
			for (HM2_CAM_PWD_CHANGE_ACTION a : HM2_CAM_PWD_CHANGE_ACTION.values())
			{
				if (a.getValue().intValue() == value)
				{
					return a;
				}
			}
			throw new IllegalArgumentException();
		}

		HM2_CAM_PWD_CHANGE_ACTION(int value)
		{
			this.value = value;
		}

		@Override
        public String getName()
		{
			return HM2_CAM_PWD_CHANGE_ACTION.NAME;
		}
	}

	/**
	 * Status codes follow a different layout from the action enums: OK is 1 and OTHER is 4. Code 1
	 * therefore means OK here, not OTHER.
	 */
	public enum HM2_CAM_PWD_CHANGE_ACTION_STATUS implements MIBEnumeration
	{
		OK(1),

		UNSUCCESSFUL(2),

		PENDING(3),

		OTHER(4);

		public static final String NAME = "hm2CamPwdChangeActionStatus";

		private final int value;

		@Override
        public Integer getValue()
		{
			return value;
		}

		public static HM2_CAM_PWD_CHANGE_ACTION_STATUS fromValue(int value)
		{
			for (HM2_CAM_PWD_CHANGE_ACTION_STATUS a : HM2_CAM_PWD_CHANGE_ACTION_STATUS.values())
			{
				if (a.getValue().intValue() == value)
				{
					return a;
				}
			}
			throw new IllegalArgumentException();
		}

		HM2_CAM_PWD_CHANGE_ACTION_STATUS(int value)
		{
			this.value = value;
		}

		@Override
        public String getName()
		{
			return HM2_CAM_PWD_CHANGE_ACTION_STATUS.NAME;
		}
	}

	public enum HM2_CAM_ACTION_CONNECTION_STATUS implements MIBEnumeration
	{
		OK(1),

		UNREACHABLE(2),

		PENDING(3),

		OTHER(4);

		public static final String NAME = "hm2CamActionConnectionStatus";

		private final int value;

		@Override
        public Integer getValue()
		{
			return value;
		}

		/**
		 * fromValue(2) returns UNREACHABLE. Code 0, or any code above 4, throws
		 * IllegalArgumentException.
		 */
		public static HM2_CAM_ACTION_CONNECTION_STATUS fromValue(int value)
		{
			for (HM2_CAM_ACTION_CONNECTION_STATUS a : HM2_CAM_ACTION_CONNECTION_STATUS.values())
			{
				if (a.getValue().intValue() == value)
				{
					return a;
				}
			}
			throw new IllegalArgumentException();
		}

		HM2_CAM_ACTION_CONNECTION_STATUS(int value)
		{
			this.value = value;
		}

		@Override
        public String getName()
		{
			return HM2_CAM_ACTION_CONNECTION_STATUS.NAME;
		}
	}

	public enum HM2_CAM_ACTION_REPLICATION_STATUS implements MIBEnumeration
	{
		OK(1),

		UNSUCCESSFUL(2),

		PENDING(3),

		OTHER(4);

		public static final String NAME = "hm2CamActionReplicationStatus";

		private final int value;

		@Override
        public Integer getValue()
		{
			return value;
		}

		public static HM2_CAM_ACTION_REPLICATION_STATUS fromValue(int value)
		{
			for (HM2_CAM_ACTION_REPLICATION_STATUS a : HM2_CAM_ACTION_REPLICATION_STATUS.values())
			{
				if (a.getValue().intValue() == value)
				{
					return a;
				}
			}
			throw new IllegalArgumentException();
		}

		HM2_CAM_ACTION_REPLICATION_STATUS(int value)
		{
			this.value = value;
		}

		@Override
        public String getName()
		{
			return HM2_CAM_ACTION_REPLICATION_STATUS.NAME;
		}
	}
}
