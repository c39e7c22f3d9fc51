package com.renvaza.utils;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

/**
 * Sets up the vendor (OEM) version of the management program: Renvaza's client defaults.
 */
public final class CompanyHelper
{
  /**
   * This class only has static members and is never instantiated.
   */
  private CompanyHelper()
  {
  }

  /**
   * Sets the program up for a Renvaza device: installs the {@link RenvazaDefaults} as the client defaults
   * ({@link CompanyDefaults}) - the colours, logos and texts of the windows and the enterprise OID of the
   * vendor's MIB objects - unless they are installed already.
   *
   * @param agent the agent of the device; all Renvaza devices share the same defaults
   */
  public static void setupVersion(AgentModel agent)
  {
    // Defaults that are already Renvaza's are kept, so repeated calls do not replace the instance.
    // instanceof is false on null, so missing defaults get installed.
    if (!(CompanyDefaults.getCompanyDefaults() instanceof RenvazaDefaults))
    {
      CompanyDefaults.setCompanyDefaults(new RenvazaDefaults());
    }
  }
}
