package com.renvaza.deviceMgmt.basedialog;

import java.util.BitSet;

/**
 * Die Enum-Klasse Operation dient dazu, die unterschiedlichen Operationen, die in einem
 * SNMP-Bearbeitungsdialog ausgefuehrt werden koennen, abzubilden.
 */
public enum Operation {
  /**
   * Each id is used directly as a BitSet bit index, so LOAD occupies bit 1 and DUPLICATE bit 256.
   * Membership must be tested with get(op.getId()), not by masking with the id.
   */
  LOAD(1), WRITE(2), CREATE(4), REMOVE(8), PREVIOUS(16), NEXT(32), MOVEUP(64), MOVEDOWN(128), DUPLICATE(256);

  private int id;

  Operation(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /** Buttons laden */
  public static final BitSet LOAD_BUTTON_SET;

  /** Buttons schreiben */
  public static final BitSet WRITE_BUTTON_SET;

  /** Buttons laden und schreiben */
  public static final BitSet LOAD_WRITE_BUTTON_SET;

  /** Buttons fuer die Beschreibung nur zum Laden und Schreiben und Loeschen aktiv */
  public static final BitSet LOAD_WRITE_REMOVE_BUTTON_SET;

  /** Buttons fuer die Beschreibung nur zum Laden und Loeschen aktiv */
  public static final BitSet LOAD_REMOVE_BUTTON_SET;

  /** Buttons fuer Eintragsbeschreibungen */
  public static final BitSet RECORD_BUTTON_SET;

  /** Buttons fuer Eintragsbeschreibungen - incl. Move */
  public static final BitSet RECORD_MOVE_BUTTON_SET;
  
  /** Buttons fuer Eintragsbeschreibungen - incl. Move und Duplizieren */
  public static final BitSet RECORD_MOVE_DUPLICATE_BUTTON_SET;

  /** Alle Buttons aktiv */
  public static final BitSet ALL_OPERATIONS;

  /** Keine Buttons aktiv */
  public static final BitSet NO_OPERATIONS;

  static {
    // These sets are single shared instances, so a set() or clear() on one is seen by every user.
    LOAD_BUTTON_SET = new BitSet();
    LOAD_BUTTON_SET.set(LOAD.getId());

    WRITE_BUTTON_SET = new BitSet();
    WRITE_BUTTON_SET.set(WRITE.getId());

    LOAD_WRITE_BUTTON_SET = new BitSet();
    LOAD_WRITE_BUTTON_SET.or(LOAD_BUTTON_SET);
    LOAD_WRITE_BUTTON_SET.set(WRITE.getId());

    RECORD_BUTTON_SET = new BitSet();
    RECORD_BUTTON_SET.or(LOAD_WRITE_BUTTON_SET);
    RECORD_BUTTON_SET.set(CREATE.getId());
    RECORD_BUTTON_SET.set(REMOVE.getId());

    RECORD_MOVE_BUTTON_SET = new BitSet();
    RECORD_MOVE_BUTTON_SET.or(RECORD_BUTTON_SET);
    RECORD_MOVE_BUTTON_SET.set(MOVEUP.getId());
    RECORD_MOVE_BUTTON_SET.set(MOVEDOWN.getId());

    RECORD_MOVE_DUPLICATE_BUTTON_SET = new BitSet();
    RECORD_MOVE_DUPLICATE_BUTTON_SET.or(RECORD_MOVE_BUTTON_SET);
    RECORD_MOVE_DUPLICATE_BUTTON_SET.set(DUPLICATE.getId());

    ALL_OPERATIONS = new BitSet();
    ALL_OPERATIONS.or(RECORD_MOVE_DUPLICATE_BUTTON_SET);
    ALL_OPERATIONS.set(PREVIOUS.getId());
    ALL_OPERATIONS.set(NEXT.getId());

    NO_OPERATIONS = new BitSet();
    // A new BitSet is empty, and andNot keeps it empty, so this set has no bits.
    NO_OPERATIONS.andNot(ALL_OPERATIONS);

    // This set and the next list their bits one by one. They are not built from the sets above, so
    // their order in this block is free.
    LOAD_WRITE_REMOVE_BUTTON_SET = new BitSet();
    LOAD_WRITE_REMOVE_BUTTON_SET.set(LOAD.getId());
    LOAD_WRITE_REMOVE_BUTTON_SET.set(WRITE.getId());
    LOAD_WRITE_REMOVE_BUTTON_SET.set(REMOVE.getId());

    LOAD_REMOVE_BUTTON_SET = new BitSet();
    LOAD_REMOVE_BUTTON_SET.set(LOAD.getId());
    LOAD_REMOVE_BUTTON_SET.set(REMOVE.getId());

  }

}
