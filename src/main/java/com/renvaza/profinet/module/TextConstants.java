/*
 * Holds category and ID prefix strings for Profinet module handling, only for code inside this
 * package.
 */
package com.renvaza.profinet.module;

/**
 * Class containing internal used string constants for the Profinet-Modulemanagement.
 */
public class TextConstants
{
  /**
   * The private constructor stops anyone from creating an instance of this constants class.
   */
  private TextConstants()
  {
  }
  
  /**
   * These fields have no access modifier, so code outside this package cannot read them.
   */
  static final String CAT_GIGABITINTERFACE = "C_Giga";
  static final String CAT_CUINTERFACE = "C_Cu";
  static final String CAT_CUFOINTERFACE = "C_CuFo";
  static final String CAT_FOINTERFACE = "C_Fo";
  static final String CAT_FEINTERFACE = "cat_FEInterface";
  static final String CAT_INTERFACE_OPENVARIANT = "C_Open";
  static final String ID_MOD = "ID_Mod_";
  static final String ID_10 = "ID_10_";
  static final String ID_22 = "ID_";
  static final String ID_PORT = "ID_Port_";
}
