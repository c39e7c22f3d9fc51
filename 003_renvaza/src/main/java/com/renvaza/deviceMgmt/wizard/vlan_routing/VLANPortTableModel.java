/*
 * Holds one row per port with four columns: ifIndex, member flag, untagged flag and port VLAN ID.
 * setValueAt keeps the rule that an untagged port is always a member. Rows come in through
 * addEntry. The three reader methods walk every row to build the port VLAN ID map and the member
 * and untagged PortLists.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.PortList;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.panel.DefTableModel;

import java.util.HashMap;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Displays the filtered and assigned port information
 * and let the user configures member, untagged and the port VLAN ID for each port
 */
public class VLANPortTableModel extends DefTableModel implements CellEditorListener
{
    /**
     * These indexes must match the order of the column names in the constructor and of the values
     * in addEntry.
     */
    private static final int PORT_COL = 0;

    private static final int MEMBER_COL = 1;

    private static final int UNTAGGED_COL = 2;

    private static final int PORTVLANID_COL = 3;

    private IfIndexConverter ifIndexConverter;

    public VLANPortTableModel(IfIndexConverter ifIndexConverter)
    {
        super(new String[]
                {
                    Utilities.getString("portColumnName"),
                    Utilities.getString("memberColumnName"),
                    Utilities.getString("untaggedColumnName"),
                    Utilities.getString("portVLANIdColumnName")
                });

        this.ifIndexConverter = ifIndexConverter;
    }

    public void editingStopped(ChangeEvent e)
    {
        // Prints a line to standard output and changes no state.
        System.out.println("Editing stopped");
    }

    public void editingCanceled(ChangeEvent e)
    {
        System.out.println("Editing Canceled");
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Starts from DefTableModel's answer, then forces the port column read-only.
        boolean editable = super.isCellEditable(rowIndex, columnIndex);

        switch (columnIndex)
        {
            case PORT_COL:
                editable = false;
                break;
        }
        return editable;
    }

    /**
     * Integer and Boolean classes let JTable pick number and checkbox renderers. Any index above 3
     * throws, so the model must stay at four columns.
     */
    public Class<?> getColumnClass(int columnIndex)
    {
        switch (columnIndex)
        {
            case PORTVLANID_COL:
            case PORT_COL:
                return Integer.class;

            case MEMBER_COL:
            case UNTAGGED_COL:
                return Boolean.class;
            default:
                throw new RuntimeException();
        }
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // Unchecking member first clears untagged, and checking untagged first sets member; the
        // requested cell is then written. A null value fails on unboxing.
        switch (columnIndex)
        {
            case MEMBER_COL:
                if (!(Boolean) value)
                {
                    super.setValueAt(Boolean.FALSE, rowIndex, UNTAGGED_COL);
                }
                break;

            case UNTAGGED_COL:
                if ((Boolean) value)
                {
                    super.setValueAt(Boolean.TRUE, rowIndex, MEMBER_COL);
                }
                break;
        }
        super.setValueAt(value, rowIndex, columnIndex);
    }

    void addEntry(Integer ifIndex, Integer pvid, boolean member, boolean untagged)
    {
        super.addEntry(new Object[]
                {
                    ifIndex,
                    new Boolean(member),
                    new Boolean(untagged),
                    pvid
                });
    }

    HashMap<Integer, Gauge> getPortVlanIdMap()
    {
        HashMap<Integer, Gauge> map = new HashMap<Integer, Gauge>();
        for (int i = 0; i < getRowCount(); i++)
        {
            Integer portVlanId = (Integer) getValueAt(i, this.PORTVLANID_COL);
            // A null ifIndex would throw here on unboxing.
            int ifIndex = (Integer) getValueAt(i, this.PORT_COL);

            // A zero ifIndex makes the whole map null, even if earlier rows were already added.
            // Rows (5, 10) then (0, 20) return null at the second row. The descriptor treats null
            // as an invalid port.
            if (ifIndex == 0)
            {
                return null;
            }
            // A repeated ifIndex overwrites the earlier row's entry.
            map.put(new Integer(ifIndex), new Gauge(portVlanId));
        }
        return map;
    }

    PortList getMemberList()
    {
        return getList(this.MEMBER_COL);
    }

    PortList getUntaggedList()
    {
        return getList(this.UNTAGGED_COL);
    }

    /**
     * Collects the ifIndex of every row whose flag in the given column is true; an empty table
     * gives an empty list.
     */
    PortList getList(int col)
    {
        PortList list = new PortList();
        for (int i = 0; i < getRowCount(); i++)
        {
            Boolean member = (Boolean) getValueAt(i, col);
            if (member)
            {
                int ifIndex = (Integer) getValueAt(i, this.PORT_COL);
                list.add(ifIndex);
            }
        }

        return list;
    }
}
