/*
 * Single-column table model for the associated addresses, headed by the localized address label.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

public class VRRPAssoIPAddressTableModel extends DefTableModel
{
    public VRRPAssoIPAddressTableModel()
    {
        super(new String[]{Utilities.getString("addressLabel")});
    }
}
