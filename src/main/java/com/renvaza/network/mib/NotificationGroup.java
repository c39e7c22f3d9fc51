/*
 * A MIB attribute holding a list of notifications. setNotificationList replaces the whole list
 * reference, dropping the initial empty Vector.
 */
package com.renvaza.network.mib;

import java.util.List;
import java.util.Vector;

public class NotificationGroup extends MibAttribute {
	private List notificationList = new Vector();

	public NotificationGroup(MIBDefinition mibModul, String a_name) {
		super(mibModul, a_name);
	}

	public void setNotificationList(List notificationList) {
		this.notificationList = notificationList;
	}

	public List getNotificationList() {
		return notificationList;
	}
}
