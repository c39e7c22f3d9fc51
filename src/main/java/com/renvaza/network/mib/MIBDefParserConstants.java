package com.renvaza.network.mib;

/**
 * Token literal values and constants.
 */
public interface MIBDefParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int TOKEN_MAX_ACCESS = 18;
  /** RegularExpression Id. */
  int TOKEN_SUPPORTS = 19;
  /** RegularExpression Id. */
  int TOKEN_VARIATION = 20;
  /** RegularExpression Id. */
  int TOKEN_INCLUDES = 21;
  /** RegularExpression Id. */
  int TOKEN_CREATION_REQUIRES = 22;
  /** RegularExpression Id. */
  int TOKEN_NOT_IMPLEMENTED = 23;
  /** RegularExpression Id. */
  int TOKEN_PRODUCT_RELEASE = 24;
  /** RegularExpression Id. */
  int TOKEN_AGENT_CAPABILIES = 25;
  /** RegularExpression Id. */
  int TOKEN_WRITE_SYNTAX = 26;
  /** RegularExpression Id. */
  int TOKEN_BITS = 27;
  /** RegularExpression Id. */
  int TOKEN_MODULE_IDENTITIY = 28;
  /** RegularExpression Id. */
  int TOKEN_OBJECT_IDENTITIY = 29;
  /** RegularExpression Id. */
  int TOKEN_TEXTUAL_CONVENTION = 30;
  /** RegularExpression Id. */
  int TOKEN_DISPLAY_HINT = 31;
  /** RegularExpression Id. */
  int TOKEN_LAST_UPDATED = 32;
  /** RegularExpression Id. */
  int TOKEN_ORGANIZATION = 33;
  /** RegularExpression Id. */
  int TOKEN_CONTACT_INFO = 34;
  /** RegularExpression Id. */
  int TOKEN_REVISION = 35;
  /** RegularExpression Id. */
  int TOKEN_GROUP = 36;
  /** RegularExpression Id. */
  int TOKEN_SEQUENCE = 37;
  /** RegularExpression Id. */
  int TOKEN_OF = 38;
  /** RegularExpression Id. */
  int TOKEN_STATUS = 39;
  /** RegularExpression Id. */
  int TOKEN_MANDATORY = 40;
  /** RegularExpression Id. */
  int TOKEN_CURRENT = 41;
  /** RegularExpression Id. */
  int TOKEN_OPTIONAL = 42;
  /** RegularExpression Id. */
  int TOKEN_OBSOLETE = 43;
  /** RegularExpression Id. */
  int TOKEN_DEPRECATED = 44;
  /** RegularExpression Id. */
  int TOKEN_WRITEONLY = 45;
  /** RegularExpression Id. */
  int TOKEN_READONLY = 46;
  /** RegularExpression Id. */
  int TOKEN_READWRITE = 47;
  /** RegularExpression Id. */
  int TOKEN_READCREATE = 48;
  /** RegularExpression Id. */
  int TOKEN_ACCESSIBLE_FOR_NOTIFY = 49;
  /** RegularExpression Id. */
  int TOKEN_NOTACCESSIBLE = 50;
  /** RegularExpression Id. */
  int TOKEN_ACCESS = 51;
  /** RegularExpression Id. */
  int TOKEN_INDEX = 52;
  /** RegularExpression Id. */
  int TOKEN_UNITS = 53;
  /** RegularExpression Id. */
  int TOKEN_SIZE = 54;
  /** RegularExpression Id. */
  int TOKEN_OCTET = 55;
  /** RegularExpression Id. */
  int TOKEN_SYNTAX = 56;
  /** RegularExpression Id. */
  int TOKEN_STRING = 57;
  /** RegularExpression Id. */
  int TOKEN_FROM = 58;
  /** RegularExpression Id. */
  int TOKEN_EXPORTS = 59;
  /** RegularExpression Id. */
  int TOKEN_IMPORTS = 60;
  /** RegularExpression Id. */
  int TOKEN_OBJECTTYPE = 61;
  /** RegularExpression Id. */
  int TOKEN_OBJECTGROUP = 62;
  /** RegularExpression Id. */
  int TOKEN_OBJECT = 63;
  /** RegularExpression Id. */
  int TOKEN_DESCRIPTION = 64;
  /** RegularExpression Id. */
  int TOKEN_REFERENCE = 65;
  /** RegularExpression Id. */
  int TOKEN_ENTERPRISE = 66;
  /** RegularExpression Id. */
  int TOKEN_IDENTIFIER = 67;
  /** RegularExpression Id. */
  int TOKEN_INTEGER32 = 68;
  /** RegularExpression Id. */
  int TOKEN_INTEGER = 69;
  /** RegularExpression Id. */
  int TOKEN_DEFVALUE = 70;
  /** RegularExpression Id. */
  int TOKEN_TIMEOUT = 71;
  /** RegularExpression Id. */
  int TOKEN_BEGIN = 72;
  /** RegularExpression Id. */
  int TOKEN_END = 73;
  /** RegularExpression Id. */
  int TOKEN_NOTIFICATION_GROUP = 74;
  /** RegularExpression Id. */
  int TOKEN_NOTIFICATIONS = 75;
  /** RegularExpression Id. */
  int TOKEN_NOTIFICATION_TYPE = 76;
  /** RegularExpression Id. */
  int TOKEN_MODULE_COMPLIANCE = 77;
  /** RegularExpression Id. */
  int TOKEN_MANDATORY_GROUPS = 78;
  /** RegularExpression Id. */
  int TOKEN_OBJECTS = 79;
  /** RegularExpression Id. */
  int TOKEN_DEFINITIONS = 80;
  /** RegularExpression Id. */
  int TOKEN_TRAPTYPE = 81;
  /** RegularExpression Id. */
  int TOKEN_VARIABLES = 82;
  /** RegularExpression Id. */
  int H_UPPERCASE_LETTER = 83;
  /** RegularExpression Id. */
  int H_LOWERCASE_LETTER = 84;
  /** RegularExpression Id. */
  int B_UPPERCASE_LETTER = 85;
  /** RegularExpression Id. */
  int B_LOWERCASE_LETTER = 86;
  /** RegularExpression Id. */
  int TOKEN_MINUS = 87;
  /** RegularExpression Id. */
  int OPEN_CURLY_BRACE = 88;
  /** RegularExpression Id. */
  int CLOSE_CURLY_BRACE = 89;
  /** RegularExpression Id. */
  int COMMA = 90;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 91;
  /** RegularExpression Id. */
  int X_LITERAL = 92;
  /** RegularExpression Id. */
  int HEX_LITERAL = 93;
  /** RegularExpression Id. */
  int IDENTIFIER = 94;
  /** RegularExpression Id. */
  int STRING_LITERAL = 95;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "\"::=\"",
    "\";\"",
    "\"IMPLIED\"",
    "\"MODULE\"",
    "\"MIN-ACCESS\"",
    "\"AUGMENTS\"",
    "\".\"",
    "\"\\\'\"",
    "\"(\"",
    "\")\"",
    "\"..\"",
    "\"|\"",
    "\"MAX-ACCESS\"",
    "\"SUPPORTS\"",
    "\"VARIATION\"",
    "\"INCLUDES\"",
    "\"CREATION-REQUIRES\"",
    "\"not-implemented\"",
    "\"PRODUCT-RELEASE\"",
    "\"AGENT-CAPABILITIES\"",
    "\"WRITE-SYNTAX\"",
    "\"BITS\"",
    "\"MODULE-IDENTITY\"",
    "\"OBJECT-IDENTITY\"",
    "\"TEXTUAL-CONVENTION\"",
    "\"DISPLAY-HINT\"",
    "\"LAST-UPDATED\"",
    "\"ORGANIZATION\"",
    "\"CONTACT-INFO\"",
    "\"REVISION\"",
    "\"GROUP\"",
    "\"SEQUENCE\"",
    "\"OF\"",
    "\"STATUS\"",
    "\"mandatory\"",
    "\"current\"",
    "\"optional\"",
    "\"obsolete\"",
    "\"deprecated\"",
    "\"write-only\"",
    "\"read-only\"",
    "\"read-write\"",
    "\"read-create\"",
    "\"accessible-for-notify\"",
    "\"not-accessible\"",
    "\"ACCESS\"",
    "\"INDEX\"",
    "\"UNITS\"",
    "\"SIZE\"",
    "\"OCTET\"",
    "\"SYNTAX\"",
    "\"STRING\"",
    "\"FROM\"",
    "\"EXPORTS\"",
    "\"IMPORTS\"",
    "\"OBJECT-TYPE\"",
    "\"OBJECT-GROUP\"",
    "\"OBJECT\"",
    "\"DESCRIPTION\"",
    "\"REFERENCE\"",
    "\"ENTERPRISE\"",
    "\"IDENTIFIER\"",
    "\"Integer32\"",
    "\"INTEGER\"",
    "\"DEFVAL\"",
    "\"TIMEOUT\"",
    "\"BEGIN\"",
    "\"END\"",
    "\"NOTIFICATION-GROUP\"",
    "\"NOTIFICATIONS\"",
    "\"NOTIFICATION-TYPE\"",
    "\"MODULE-COMPLIANCE\"",
    "\"MANDATORY-GROUPS\"",
    "\"OBJECTS\"",
    "\"DEFINITIONS\"",
    "\"TRAP-TYPE\"",
    "\"VARIABLES\"",
    "\"H\"",
    "\"h\"",
    "\"B\"",
    "\"b\"",
    "\"-\"",
    "\"{\"",
    "\"}\"",
    "\",\"",
    "<INTEGER_LITERAL>",
    "<X_LITERAL>",
    "<HEX_LITERAL>",
    "<IDENTIFIER>",
    "<STRING_LITERAL>",
  };

}
