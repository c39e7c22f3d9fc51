/*
 * Abstract device view for slotted devices: it builds a tree of port blocks for the detected
 * product and refreshes them after each SNMP load. A LOAD action calls load(), which reads
 * hmSysProduct from the system table. When the product differs from the last one, the subclass's
 * addPorts builds the layout and buildUpdateList collects every UpdateInterface in the component
 * tree. Each load then calls update() on all collected items. The nested PortBlock classes place
 * Ports in grids, pair each with a PortModel by array index and set label positions; helper
 * methods read module status and admin state from the module table.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Abstract class for DeviceViews with one or more slots. This class
 * provides the assembly of a set of Ports with or without labels. The Ports
 * needs a PortModel that represents the data of the SNMP query.
 *
 */
public abstract class RackDevice extends DeviceView {

    /**
     * First component of each module table index, paired with the module number in
     * isModuleAvailable and isModuleEnabled.
     */
    protected static final int MAU_INDEX = 1;

    /**
     * Filled by buildUpdateList. It holds both PortBlocks and the Ports inside them, because both
     * implement UpdateInterface and the scan descends into every container.
     */
    private List<UpdateInterface> updateList = new ArrayList<UpdateInterface>();
    /**
     * Last product seen. A missing product is stored as -1, so with the initial 0 the first load
     * rebuilds the layout unless the product really is 0.
     */
    private int sysProduct = 0;

    /**
     * Only LOAD operations refresh the view; other operations are ignored here.
     */
    @Override
    protected void postAction1( SNMPContainer.Action action ) {
        if ( action.getOperation() == Operation.LOAD ) {
            load();
        }
    }

    /**
     * The layout is rebuilt only on a product change, but every load updates the collected items
     * so the icons and tooltips follow fresh data.
     */
    public void load() {
        Integer product = getSysProduct();
        int iSysProduct = product == null ? -1 : product.intValue();

        if ( sysProduct != iSysProduct ) {
            sysProduct = iSysProduct;
            addPorts();
            buildUpdateList( this.getComponent() );
        }
        // update all ports
        for ( UpdateInterface update : updateList ) {
            if ( update != null ) {
                update.update();
            }
        }
    }

    /**
     * Depth-first scan: each component is added before its children are visited, so a block comes
     * before its ports in the list.
     */
    private void buildUpdateList( Container container ) {
        Component[] components = container.getComponents();
        for ( Component c : components ) {
            if ( c instanceof UpdateInterface ) {
                updateList.add( (UpdateInterface) c );
            }

            if ( c instanceof Container ) {
                buildUpdateList( (Container) c );
            }
        }
    }

    /**
     * Subclasses build the port layout for the current product; load calls it only when the
     * product changes.
     */
    abstract protected void addPorts();

    /**
     * The system table holds a single row at index 0; a lookup exception yields null.
     */
    private MibTableEntry getHmSystemEntry() {
        try {
            return getTable( TableName.SYSTEM_TABLE ).getEntry( new Oid( 0 ) );
        } catch ( MibTableEntryException e ) {
            return null;
        }
    }

    /**
     * Null when the system row is missing; otherwise the hmSysProduct value cast to Integer.
     */
    protected Integer getSysProduct() {
        return this.getHmSystemEntry() == null ? null : (Integer) this.getHmSystemEntry().getValue( "hmSysProduct" );
    }

    /**
     * Returns the interface indexes that the agent's converter filter accepts as physical ports.
     */
    protected List<Integer> getIfIndexList() {
        MibTable ifTable = getTable( TableName.IF_TABLE );
        return BaseDialogUtilities.getIfIndexList( ifTable, ( (AgentModel) ifTable.getAgent() ).getIfIndexConverter().createPhysicalPortFilter() );
    }

    /**
     * Looks up the module row indexed (MAU_INDEX, moduleIndex). A missing row or status gives
     * false, and only a status of exactly 1 gives true.
     */
    protected boolean isModuleAvailable( int moduleIndex ) {
        MibTableEntry entry = getTableEntry( TableName.MODULE_TABLE,
                new Oid( new Oid( MAU_INDEX ), moduleIndex ) );
        if ( entry == null ) {
            return false;
        }
        Integer modStatus = (Integer) entry.getValue( "hmSysModStatus" );

        if ( modStatus == null ) {
            return false;
        }
        return modStatus.equals( 1 );
    }

    /**
     * The defaults are the opposite of isModuleAvailable: a missing row or admin state counts as
     * enabled, and otherwise only value 1 does.
     */
    protected boolean isModuleEnabled( int moduleIndex ) {
        MibTableEntry entry = getTableEntry( TableName.MODULE_TABLE,
                new Oid( new Oid( MAU_INDEX ), moduleIndex ) );
        if ( entry == null ) {
            return true;
        }
        Integer modAdminState = (Integer) entry.getValue( "hmSysModAdminState" );
        if ( modAdminState == null ) {
            return true;
        }
        return modAdminState.equals( 1 );
    }


    //	 1 Port
    static class Port1Block extends PortBlock {
        public static final int PORTS = 1;

        /**
         * The 2x2 grid fills row by row, and the slot picks the one real cell: slot 8 is top-left
         * and slot 2 top-right, both labelled NORTH, while slot 6 is bottom-left and slot 4
         * bottom-right, both SOUTH. Any other slot leaves index -1, so all four cells are
         * DummyPorts. The single port uses model 0.
         */
        public Port1Block( int phySlot, PortModel[] pm ) {
            super( pm );
            this.setLayout( new GridLayout( 2, 2 ) );
            int index = -1;
            Port.LabelAppearance labelPosition = Port.LabelAppearance.HIDDEN;
            switch ( phySlot ) {
            case 2:
                index = 1;
                labelPosition = Port.LabelAppearance.NORTH;
                break;
            case 8:
                index = 0;
                labelPosition = Port.LabelAppearance.NORTH;
                break;
            case 4:
                index = 3;
                labelPosition = Port.LabelAppearance.SOUTH;
                break;
            case 6:
                index = 2;
                labelPosition = Port.LabelAppearance.SOUTH;
                break;
            }
            for ( int i = 0; i < 4; i++ ) {
                if ( i == index ) {
                    addPort( 0, labelPosition );
                } else {
                    this.add( new DummyPort() );
                }
            }
        }
    }

    // 2 Ports
    static class Port2Block extends PortBlock {
        public static final int PORTS = 2;

        /**
         * Slot 1 puts models 0 and 1 in the top row labelled NORTH, and slot 3 puts them in the
         * bottom row labelled SOUTH; any other slot adds nothing.
         */
        public Port2Block( int phySlot, PortModel[] pm ) {
            super( pm );
            this.setLayout( new GridLayout( 2, 2 ) );
            switch ( phySlot ) {
            case 1:
                this.addPorts( 2, Port.LabelAppearance.NORTH );
                this.add( new DummyPort() );
                this.add( new DummyPort() );
                break;
            case 3:
                this.add( new DummyPort() );
                this.add( new DummyPort() );
                this.addPorts( 2, Port.LabelAppearance.SOUTH );
                break;
            }
        }
    }

    // 4 Ports
    static class Port4Block extends PortBlock {
        public static final int PORTS = 4;

        /**
         * Models 0 and 1 fill the top row labelled NORTH, and models 2 and 3 the bottom row
         * labelled SOUTH.
         */
        public Port4Block( PortModel[] pm ) {
            super( pm );
            this.setLayout( new GridLayout( 2, 2 ) );
            this.addPorts( 2, Port.LabelAppearance.NORTH );
            this.addPorts( 2, 2, Port.LabelAppearance.SOUTH );
        }
    }

    // 4 Combo Ports
    static class Port4ComboBlock extends PortBlock {
        public static final int PORTS = 4;

        /**
         * Added in order 0, 2, 1, 3, so the row-major grid puts models 0 and 2 on top and 1 and 3
         * underneath.
         */
        public Port4ComboBlock( PortModel[] pm ) {
            super( pm );
            this.setLayout( new GridLayout( 2, 2 ) );
            this.addPort( 0, Port.LabelAppearance.NORTH );
            this.addPort( 2, Port.LabelAppearance.NORTH );
            this.addPort( 1, Port.LabelAppearance.SOUTH );
            this.addPort( 3, Port.LabelAppearance.SOUTH );
        }

        final int COMBO_PORT_GAP = 4;

        @Override
        protected Port getDefaultPort( int index ) {
            switch ( index ) {
            case 0:
                return new ComboPort( 1, 1 );
            case 2:
                return new ComboPort( 2, 1 );
            case 1:
                return new ComboPort( 1, 3 );
            case 3:
                return new ComboPort( 2, 3 );
            }
            throw new IllegalArgumentException();
        }
    }

    // 2 Giga-Ports
    static class PortGEBlock extends PortBlock {
        public static final int PORTS = 2;

        public PortGEBlock( PortModel[] pm ) {
            super( pm );
            // GridLayout(2, 0) fixes two rows and adds columns as needed, so the two ports stack
            // in one column.
            this.setLayout( new GridLayout( 2, 0 ) );
            this.addPort( 0, Port.LabelAppearance.NORTH );
            this.addPort( 1, Port.LabelAppearance.SOUTH );
        }
    }

    static class PortGEComboBlock extends PortBlock {
        public static final int PORTS = 2;

        public enum Type {
            STANDARD,
            CROSSED
        };
        private Type type;

        public PortGEComboBlock( PortModel[] pm, Type type ) {
            super( pm );
            // The type must be set before addPort, since addPort calls getDefaultPort, which reads
            // it.
            this.type = type;
            this.setLayout( new GridLayout( 2, 0 ) );
            this.addPort( 0, Port.LabelAppearance.NORTH );
            this.addPort( 1, Port.LabelAppearance.SOUTH );
        }

        /**
         * CROSSED swaps the first ComboPort argument between the two ports compared with STANDARD.
         */
        @Override
        protected Port getDefaultPort( int index ) {
            if ( index == 0 ) {
                return new ComboPort( type == Type.STANDARD ? 1 : 2, 1 );
            }
            return new ComboPort( type == Type.STANDARD ? 2 : 1, 3 );
        }
    }


    /**
     * Base for the port grids: each Port is created by getDefaultPort, bound to portModel[i] and
     * kept in ports so update() and setPortsVisible can reach it.
     */
    static abstract class PortBlock extends JPanel implements UpdateInterface {
        protected List<Port> ports = new ArrayList<Port>();
        protected PortModel[] portModel;

        private PortBlock() {
            // default constructor forbidden
        }

        public PortBlock( PortModel[] aPortModel ) {
            this.setBackground( CompanyDefaults.getColor( "DEVICE_COLOR" ) );
            this.portModel = aPortModel;
        }

        protected void addPort( int i ) {
            this.addPort( i, Port.LabelAppearance.HIDDEN );
        }

        /**
         * portModel must have an entry at i. The model is set before the label position because
         * setLabelPosition resizes through getMinimumSize, which measures the label from the
         * model.
         */
        protected void addPort( int i, Port.LabelAppearance labelled ) {
            Port port = getDefaultPort( i );
            port.setPortModel( portModel[ i ] );
            port.setLabelPosition( labelled );
            this.add( port );
            ports.add( port );
        }

        protected void addPorts( int nPorts ) {
            addPorts( nPorts, 0, Port.LabelAppearance.HIDDEN );
        }

        protected void addPorts( int nPorts, Port.LabelAppearance labeled ) {
            addPorts( nPorts, 0, labeled );
        }

        protected void addPorts( int nPorts, int offset ) {
            addPorts( nPorts, offset, Port.LabelAppearance.HIDDEN );
        }

        /**
         * Adds consecutive model indexes from offset; addPorts(2, 2, SOUTH) adds ports 2 and 3.
         */
        protected void addPorts( int nPorts, int offset, Port.LabelAppearance labeled ) {
            for ( int i = 0; i < nPorts; i++ ) {
                addPort( offset + i, labeled );
            }
        }

        protected void setPortsVisible( boolean visible ) {
            for ( Port port : ports ) {
                port.setVisible( visible );
            }
        }

        /**
         * Subclasses override this to supply combo ports; the default is a DefaultPort.
         */
        protected Port getDefaultPort( int i ) {
            return new DefaultPort();
        }

        /**
         * Forwards the refresh to every port this block added.
         */
        @Override
        public void update() {
            for ( Port port : ports ) {
                port.update();
            }
        }
    }
}
