/*
 * Token kind numbers shared by the display-hint lexer and parser; tokenImage is indexed by kind
 * and gives each kind's printable form for messages.
 */
package com.renvaza.network.mib.displayHint;

public interface DisplayHintParserConstants {
  int EOF = 0;
  int INTEGER_LITERAL = 1;
  int TOKEN_DELEMENITER = 2;
  int TOKEN_ASCII = 3;
  int TOKEN_TEXT = 4;
  int TOKEN_DECIMAL = 5;
  int TOKEN_BINARY = 6;
  int TOKEN_OCTAL = 7;
  int TOKEN_HEX = 8;
  int SEP_CHAR = 9;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "<INTEGER_LITERAL>",
    "\"-\"",
    "\"a\"",
    "\"t\"",
    "\"d\"",
    "\"b\"",
    "\"o\"",
    "\"x\"",
    "<SEP_CHAR>",
  };

}
