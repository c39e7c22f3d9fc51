/*
 * Callback interface for receiving an OperationEvent that wraps the occurred action.
 */
package com.renvaza.deviceMgmt.basedialog;

import java.util.EventListener;

public interface OperationListener extends EventListener {
  public void operationOccured(OperationEvent evt);
}
