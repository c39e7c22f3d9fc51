/*
 * Event object carrying the SNMPContainer.Action that occurred, alongside the source object that
 * fired it.
 */
package com.renvaza.deviceMgmt.basedialog;

import java.util.EventObject;

public class OperationEvent extends EventObject {
  private final SNMPContainer.Action action;
  
  public OperationEvent(Object source, SNMPContainer.Action action) {
    super(source);
    this.action = action;
  }

  public SNMPContainer.Action getAction() {
    return action;
  }

}
