/*
 * Holds public constants shared across the Profinet code: two DAP labels with their text and
 * info-text IDs, a subslot number, ident names, ID prefixes and hex ident numbers. The class has
 * no methods, so code reads these values directly by name.
 */
package com.renvaza.profinet;

public class ProfinetConstants
{
  public static final String DAP_1 = "DAP 1";
  public static final String DAP_2 = "DAP 2";
  public static final String TextId_DAP1 = "T_ModInfo_TextId_DAP1";
  public static final String TextId_DAP2 = "T_ModInfo_TextId_DAP2";
  public static final String InfoTextId_DAP1 = "T_ModInfo_InfoTextId_DAP1";
  public static final String InfoTextId_DAP2 = "T_ModInfo_InfoTextId_DAP2";
  public static final int SUBSLOTNUMBER_AGENT = 32768;
  public static final String TOK_DAP_InterfaceModule = "PN-IO";
  public static final String MainSubslotName = "ID_Mod_0";
  public static final String SubmoduleIdentName = "X1";
  public static final String PortTypeIdentName = "X1 P";
  public static final String TEXTID = "T_TextId_";
  public static final String INFOTEXTID = "T_";
  /**
   * Built from a prefix and SubmoduleIdentName, so it evaluates to "T_Subslot_X1" and changes if
   * that name changes.
   */
  public static final String SUBMODULE_IDENT_NAME_ID = "T_Subslot_" + SubmoduleIdentName;
  /**
   * Ident numbers are kept as hexadecimal strings with a "0x" prefix, not as int values; code that
   * needs the number has to parse the string.
   */
  public static final String SUBMODULE_IDENT_NUMBER = "0x80000002";
  public static final String PORTSUBMODULE_IDENT_NUMBER = "0x0080";
  public static final String MODULE_IDENT_NUMBER_DEVICE_DATA = "0x80000101";
  public static final String MODULE_IDENT_NUMBER_PORT_DATA = "0x80000102";
}
