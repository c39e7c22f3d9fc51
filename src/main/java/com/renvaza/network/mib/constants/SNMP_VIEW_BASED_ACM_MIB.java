/*
 * Integer codes for view-based access control: subtree included or excluded, and exact or prefix
 * context matching.
 */
package com.renvaza.network.mib.constants;

public class SNMP_VIEW_BASED_ACM_MIB
{
  public static abstract class FamilyType
  {
    public final static Integer INCLUDED = 1;
    public final static Integer EXCLUDED = 2;
  };
  
  public static abstract class AccessContextMatch
  {
    public final static Integer EXACT = 1;
    public final static Integer PREFIX = 2;
  };
}
