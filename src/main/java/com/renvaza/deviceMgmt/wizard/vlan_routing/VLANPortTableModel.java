/*
 * Holds one row per interface with its port ifIndex, member flag, untagged flag and port VLAN Id,
 * and turns the rows back into port lists and a port-to-PVID map for the wizard. Its setValueAt
 * keeps the rule that an untagged port is also a member.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.PortList;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

import java.util.HashMap;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class VLANPortTableModel extends DefTableModel
implements CellEditorListener
{
    /**
     * These indexes must match the order of the header names in the constructor and of the array
     * built in addEntry.
     */
    private static final int PORT_COL = 0;
    private static final int MEMBER_COL = 1;
    private static final int UNTAGGED_COL = 2;
    private static final int PORTVLANID_COL = 3;
    
    private IfIndexConverter ifIndexConverter;
        
    public VLANPortTableModel(IfIndexConverter ifIndexConverter)
    {
        super(new String[]{
            Utilities.getString("portColumnName"),
            Utilities.getString("memberColumnName"),
            Utilities.getString("untaggedColumnName"),
            Utilities.getString("portVLANIdColumnName")
        });

        this.ifIndexConverter = ifIndexConverter;
    }
    
    public void editingStopped(ChangeEvent e)
    {
        System.out.println("Editing stopped");
    }

    public void editingCanceled(ChangeEvent e)
    {
        System.out.println("Editing Canceled");
    }    
    
    /**
     * The port column is never editable; the other columns follow DefTableModel.
     */
    public boolean isCellEditable(int row, int column)
    {
        boolean editable = super.isCellEditable(row, column);
        if (column == PORT_COL)
            editable = false;
            
        return editable;
    }
    
    /**
     * Boolean.class makes JTable show and edit those columns as check boxes; any index outside 0
     * to 3 throws.
     */
    public Class<?> getColumnClass(int column)
    {
        switch (column)
        {
            case PORT_COL:
            case PORTVLANID_COL: return Integer.class;
            case MEMBER_COL:
            case UNTAGGED_COL: return Boolean.class;
        }
        
        throw new RuntimeException();
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Clearing member on a row sets untagged false first, and ticking untagged sets member
        // true first; the given value is then stored in its own column.
        switch (columnIndex)
        {    
        case MEMBER_COL:
            if (!((Boolean)aValue).booleanValue())
                super.setValueAt(Boolean.FALSE, rowIndex, UNTAGGED_COL);
            break;
        case UNTAGGED_COL:
            if (((Boolean)aValue).booleanValue())
                super.setValueAt(Boolean.TRUE, rowIndex, MEMBER_COL);
            break;
        }
        super.setValueAt(aValue, rowIndex, columnIndex);
    }

    void addEntry(Integer port, Integer portVlanId, boolean member, boolean untagged)
    {
        // The element order matches the column constants; portVlanId may be null when the device
        // had no PVID for the port.
        super.addEntry(new Object[] {
            port,
            new Boolean(member),
            new Boolean(untagged),
            portVlanId
        });
    }
    
    HashMap<Integer, Gauge> getPortVlanIdMap()
    {
        // Maps each row's port to a Gauge of its PVID; rows sharing a port keep the last row's
        // PVID.
        HashMap<Integer, Gauge> ret = new HashMap<Integer, Gauge>();
        Integer pVlanId;
        for (int i=0; i<getRowCount(); i++) {
            pVlanId = (Integer)getValueAt(i, PORTVLANID_COL);
            int port = (Integer) getValueAt(i, PORT_COL);
            
            // A single row with port 0 makes the whole result null, and VLANPortDescriptor then
            // keeps the wizard on this page.
            if (port == 0) {
                return null;
            }
            
            ret.put(new Integer(port), new Gauge(pVlanId));
        }
        
        return ret;
    }
    
    PortList getMemberList()
    {
        return getList(MEMBER_COL);
    }
    
    PortList getUntaggedList()
    {
        return getList(UNTAGGED_COL);
    }

    /**
     * Collects the port of each row whose Boolean in col is true, in row order; rows for ports 5
     * and 7 with only 7 ticked give a list holding just 7.
     */
    PortList getList(int col)
    {
        PortList memberIntList = new PortList();
        for (int i=0; i<getRowCount(); i++) 
        {
            if (((Boolean) getValueAt(i, col)).booleanValue()) 
            {
                Integer intName = (Integer) getValueAt(i, PORT_COL);
                memberIntList.add(intName);
            }            
        }
        return memberIntList;
    }    
}
