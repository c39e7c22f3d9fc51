/*
 * Table model whose two columns, address then netmask, carry the localized addressLabel and
 * netmaskLabel headers.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

public class SecondaryAddressTableModel extends DefTableModel
{
    public SecondaryAddressTableModel()
    {
        super(new String[] {Utilities.getString("addressLabel"), Utilities.getString("netmaskLabel")});
    }
}
