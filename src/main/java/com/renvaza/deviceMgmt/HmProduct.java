package com.renvaza.deviceMgmt;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;

/**
 * Only static checks on product identifiers; the private constructor keeps instances out.
 */
public abstract class HmProduct implements HmProductId
{

	private HmProduct()
	{
	}

	/**
	 * Tells you if the testing productOid is from a RSP Family
	 */
	public static boolean isRSP(Oid hm2DevMgmtProductId)
	{
		// A family is matched by the OID prefix, so every product below the family's OID counts.
		return hm2DevMgmtProductId.beginsWith(RSP_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a RSPS Family
	 */
	public static boolean isRSPS(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(RSPS_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a RSPL Family
	 */
	public static boolean isRSPL(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(RSPL_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a EES Family
	 */
	public static boolean isEES(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(EES_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a EagleR Family
	 *
	 */
	public static boolean isEagleR(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(EAGLER_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a MSS/MSP Family
	 */
	public static boolean isMSP(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(MSP_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a RSPE Family
	 */
	public static boolean isRSPE(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(RSPE_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a GRS Family
	 */
	public static boolean isGRS(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(GRS_FAMILY);
	}

	/**
	 * Tells you if the testing productOid is from a OS2 Family
	 */
	public static boolean isOS2(Oid hm2DevMgmtProductId)
	{
		return hm2DevMgmtProductId.beginsWith(OS2_FAMILY);
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS 8M
	 */
	public static boolean isOctopus8M(int hmSysProduct)
	{
		// Compares against the hmSysProduct numbers of HmProductConstants, not against an OID.
		return hmSysProduct == HmProductConstants.OCTOPUS_8M;
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS 16M
	 */
	public static boolean isOctopus16M(int hmSysProduct)
	{
		return hmSysProduct == HmProductConstants.OCTOPUS_16M;
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS 24M
	 */
	public static boolean isOctopus24M(int hmSysProduct)
	{
		return hmSysProduct == HmProductConstants.OCTOPUS_24M;
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS OS-B (9 ports)
	 */
	public static boolean isOSB(int hmSysProduct)
	{
		// Both OS-B variants (with one or two LED columns) count as OS-B.
		return hmSysProduct == HmProductConstants.OCTOPUS_OS_B_9M || hmSysProduct == HmProductConstants.OCTOPUS_OS_B_9M_2LED;
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS OS32 with 18 ports
	 */
	public static boolean isOS32_18(int hmSysProduct)
	{
		return hmSysProduct == HmProductConstants.OCTOPUS_OS32_18;
	}

	/**
	 * Tells you if the testing hmSysProduct is an OCTOPUS OS32 with 10 ports
	 */
	public static boolean isOS32_10(int hmSysProduct)
	{
		return hmSysProduct == HmProductConstants.OCTOPUS_OS32_10;
	}

	/**
	 * Tells if the testing product is among the Platform 5 Family This has to work with the MACH, RSP, RSPL, RSPS,
	 * GRS,...
	 */
	public static boolean isPlatform5Device(Oid hm2DevMgmtProductId)
	{
		// Any OID outside the EagleR family counts as platform 5, unknown products included.
		return !(isEagleR(hm2DevMgmtProductId));
	}

	public static class RSP
	{

		public static boolean isRSP20(Oid hm2DevMgmtProductId)
		{
			return ((hm2DevMgmtProductId.equals(HmProductId.RSP_20_1100_3Z6_TT)) || (hm2DevMgmtProductId
					.equals(HmProductId.RSP_20_1100_3Z6_ZT)));
		}

		public static boolean isRSP25(Oid hm2DevMgmtProductId)
		{
			return ((hm2DevMgmtProductId.equals(HmProductId.RSP25_1100_3Z6_TT)) || (hm2DevMgmtProductId
					.equals(HmProductId.RSP25_1100_3Z6_ZT)));

		}

		public static boolean isRSP30(Oid hm2DevMgmtProductId)
		{
			return ((hm2DevMgmtProductId.equals(HmProductId.RSP_30_0803_3O6_TT)) || (hm2DevMgmtProductId
					.equals(HmProductId.RSP30_0803_3O6_ZT)));
		}

		public static boolean isRSP35(Oid hm2DevMgmtProductId)
		{
			return ((hm2DevMgmtProductId.equals(HmProductId.RSP35_0803_3O6_TT)) || (hm2DevMgmtProductId
					.equals(HmProductId.RSP35_0803_3O6_ZT)));
		}

		public static boolean hasAdditonalSFPPorts(Oid hm2DevMgmtProductId)
		{
			// Only the ZT variants of RSP 20, 25, 30 and 35 have the additional SFP ports; the TT
			// variants do not.
			return ((hm2DevMgmtProductId.equals(HmProductId.RSP_20_1100_3Z6_ZT))
					|| (hm2DevMgmtProductId.equals(HmProductId.RSP25_1100_3Z6_ZT))
					|| (hm2DevMgmtProductId.equals(HmProductId.RSP30_0803_3O6_ZT)) || (hm2DevMgmtProductId
						.equals(HmProductId.RSP35_0803_3O6_ZT)));
		}
	}

	public static class EES
	{
		public static boolean isEES20(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(HmProductId.EES_20_0600);
		}

		public static boolean isEES25(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(HmProductId.EES_25_0600);

		}
	}

	public static class EagleR
	{

		/**
		 * Returns true if device has SHDSL ports
		 */
		public static boolean hasSHDSLPorts(Oid hm2DevMgmtProductId)
		{
			boolean result;

			// Only the H2 variants of EAGLE 20 and EAGLE 30 have SHDSL ports.
			result = (hm2DevMgmtProductId.equals(HmProductId.EAGLE_20_04_00_999_TT_C_H2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_20_04_00_999_TT_9_H2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_H2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_H2));

			return result;
		}

		public static boolean hasAdditonalSFPPorts(Oid hm2DevMgmtProductId)
		{
			return (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_99))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_AA))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_AB))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_H2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_P2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_VA))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_9_VB))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_99))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_AA))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_AB))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_H2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_P2))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_VA))
					|| (hm2DevMgmtProductId.equals(HmProductId.EAGLE_30_04_02_999_TT_C_VB));
		}
	}

	public static class MSS
	{

		public static boolean has3Slots(Oid hm2DevMgmtProductId)
		{
			// The MSP 30 and MSP 32 models with the same port suffix have the same number of
			// slots.
			return hm2DevMgmtProductId.equals(MSP_30_08) || hm2DevMgmtProductId.equals(MSP_32_08);
		}

		public static boolean has5Slots(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(MSP_30_16) || hm2DevMgmtProductId.equals(MSP_32_16);
		}

		public static boolean has7Slots(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(MSP_30_24) || hm2DevMgmtProductId.equals(MSP_32_24);
		}

		/**
		 * Returns 3 or 5 for the matching products, 7 for all others
		 */
		public static Integer getNumberOfSlots(Oid hm2DevMgmtProductId)
		{
			// Any product not matched by has3Slots or has5Slots, including one outside the MSP
			// family, gets 7.
			if (has3Slots(hm2DevMgmtProductId))
			{
				return 3;
			}
			else if (has5Slots(hm2DevMgmtProductId))
			{
				return 5;
			}
			else
			{
				return 7;
			}
		}

	}

	public static class GRS
	{
		public static boolean isGRS_1020_1030(Oid hm2DevMgmtProductId)
		{
			// Decided by order, not by a list: every OID that Oid.isLessThen puts before
			// GRS_1042_AT_2Z counts, including OIDs of other families.
			return hm2DevMgmtProductId.isLessThen(HmProductId.GRS_1042_AT_2Z);
		}

		/**
		 * returns true if the product has only two fx ports.
		 */
		public static boolean hasOnly2FXPorts(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(HmProductId.GRS_1042_AT_2Z)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1142_AT_2Z);
		}

		/**
		 * returns true if the products port can be configured for 1 gb
		 */

		public static boolean hasGEPorts(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(HmProductId.GRS_1030_16_T9)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1030_8T_8Z)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1130_16_T9)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1130_8T_8Z);
		}

		/**
		 * returns true if the product support FX ports, not covering 1000baseFX
		 */

		public static boolean hasFXPorts(Oid hm2DevMgmtProductId)
		{
			return hm2DevMgmtProductId.equals(HmProductId.GRS_1020_8T_8Z)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1030_8T_8Z)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1120_8T_8Z)
					|| hm2DevMgmtProductId.equals(HmProductId.GRS_1130_8T_8Z);
		}

	}

	/**
	 * Returns a human readable form of a given ProductOid
	 */
	public static String getProductName(Oid hm2DevMgmtProductId)
	{
		// Puts 248 in place of the configured enterprise OID so the MIB, which registers the
		// products under 248, finds the entry.
		String id = hm2DevMgmtProductId.toString().replace(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID"), "248");
		MibAttribute attr = Mib.getMib().getMibAttribute(new Oid(id), true);
		// Null when the MIB has no entry for the OID.
		return attr == null ? null : attr.getName();
	}

	/**
	 * Returns the Oid of a given ProductName
	 */
	public static Oid getProductOid(String hm2DevMgmtProductId)
	{
		MibAttribute attr = Mib.getMib().getMibAttribute(hm2DevMgmtProductId);
		// Null when the MIB knows no attribute of that name.
		return (attr == null ? null : attr.getObjectId());
	}
}
