package com.renvaza.network.mib.constants;

public class RFC1850_MIB {

	// MIB types

	/**
	 * <b> HM2AgentOspfAreaAuthType </b>
	 * <p>
	 * The OSPF authentication type that is required by the router/s when
	 * exchanging packets that are in this area.
	 * </p>
	 * 
	 */
	public static abstract class OSPFAuthType {
		/**
		 * The authentication type starts at NONE = 0, while most other code sets here start at 1.
		 */
		public static final Integer NONE = new Integer(0);
		public static final Integer SIMPLE = new Integer(1);
		public static final Integer MD5 = new Integer(2);
	};

	/**
	 * <b> HM2AgentOspfAreaExternRoutingMode </b>
	 * <p>
	 * Used to enable/disable import of AS extern LSAs into this area. If the
	 * import method is set to NSSA, the type-7 LSAs are originated inside this NSSA.
	 * </p>
	 * 
	 */
	public static abstract class OSPFImportAsExtern {
		/**
		 * With IMPORT_NSSA, the area originates type-7 LSAs instead of importing AS-external ones.
		 */
		public static final Integer IMPORT_EXTERNAL = new Integer(1);
		public static final Integer IMPORT_NO_EXTERNAL = new Integer(2);
		public static final Integer IMPORT_NSSA = new Integer(3);
	};

	/**
	 * <b> HM2AgentOspfAreaNSSAImportSummaries </b>
	 * <p>
	 * Used to indicate whether Type-3 LSAs are imported into this NSSA.
	 * </p>
	 * 
	 */
	public static abstract class OSPFAreaSummary {
		/**
		 * Value 1 means no type-3 summaries are imported into the NSSA, and 2 means they are sent.
		 */
		public static final Integer NO_AREA_SUMMARY = new Integer(1);
		public static final Integer SEND_AREA_SUMMARY = new Integer(2);
	};

	/**
	 * Metric type of the stub area default route.
	 */

	public static abstract class OSPFStubMetricType {
		/**
		 * The stub default-route metric type uses the same numbers 1 to 3 as the NSSA class below,
		 * but belongs to a different object.
		 */
		public static final Integer OSPF_METRIC = new Integer(1);
		public static final Integer COMPARABLE_COST = new Integer(2);
		public static final Integer NON_COMPARABLE = new Integer(3);
	};

	/**
	 * These numbers match OSPFStubMetricType, so values compare equal across the two classes even
	 * though they are different settings.
	 */
	public static abstract class HM2AgentOspfAreaNSSADefaultMetricType {
		public static final Integer OSPF_METRIC = new Integer(1);
		public static final Integer COMPARABLE_COST = new Integer(2);
		public static final Integer NON_COMPARABLE = new Integer(3);
	};
}
