package com.renvaza.deviceMgmt.basedialog;

/**
 * Basisklasse fuer Exceptions, die waehrend einer Operation im SNMPContainer auf dem
 * Agenten ausgefuehrt wird.
 * 
 */
public abstract class OperationException extends Exception {
  private Operation operation;

  /**
   * Stores the Operation that was running when this exception arose.
   */
  public OperationException(Operation operation) {
    this.operation = operation;
  }

  public Operation getOperation() {
    return operation;
  }

}
