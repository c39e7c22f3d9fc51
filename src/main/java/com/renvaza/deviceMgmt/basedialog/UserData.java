package com.renvaza.deviceMgmt.basedialog;

/**
 * Data a container attaches to an {@link SNMPContainer.Action} while it handles an operation, to hand
 * knowledge from one phase of the operation (pre, do, post) to the next, e.g. the rows selected for a
 * remove or the values collected for a write.
 *
 * @see SNMPContainer.Action#setUserData(UserData)
 */
public interface UserData {
}
