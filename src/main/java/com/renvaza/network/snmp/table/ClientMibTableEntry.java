/*
 * Table entry filled from plain Java values and able to answer single SNMP requests for one of its
 * attribute instances. Constructors store values by attribute position after converting
 * MacAddress, String and Oid.NumberValue inputs. requestExact handles get and set on an exact
 * instance OID, and requestNext handles get-next. Both build that OID from the attribute's object
 * id and this row's index.
 */
package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.snmp.VarBind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientMibTableEntry extends DefaultMibTableEntry {

	public ClientMibTableEntry(DefaultMibTable mibTable) throws IllegalArgumentException {
		super(mibTable, null);
	}

	public ClientMibTableEntry(DefaultMibTable mibTable, Oid index, Object[] values) throws IllegalArgumentException {
		super(mibTable, index);
		// Values map by position: element i goes to attribute position i, through the converting
		// setAttributeValue below.
		for (int i = 0; i < values.length; i++) {
			setAttributeValue(i, values[i]);
		}
	}

	public ClientMibTableEntry(DefaultMibTable mibTable, Object[] values) throws IllegalArgumentException {
		// The index must exist before super runs, so it is computed statically from the table's
		// index elements and these same values.
		super(mibTable, getIndex(mibTable, values));
		for (int i = 0; i < values.length; i++) {
			setAttributeValue(i, values[i]);
		}
	}

	public ClientMibTableEntry(ClientTable mibTable, Oid index) {
		super(mibTable, index);
	}
	
	public static ClientMibTableEntry createScalarEntry(DefaultMibTable table, Object ... values) {
		// Scalars use index 0, the same index that AbstractMibTable uses for scalar lookups.
		return new ClientMibTableEntry(table, new Oid(0),values);
	}

	static private Oid getIndex(DefaultMibTable table, Object[] values) {
		List<ObjectType.IndexElement> indexList = new ArrayList<ObjectType.IndexElement>(Arrays.asList(
				table.getIndexAttributesArray()));
		
		return initIndexFromIndexValues(indexList, values);
	}

	void setAttributeValue(int pos, Object value) throws IllegalArgumentException {
		// MacAddress and String become OctetString; the String bytes use the platform default
		// charset. Oid.NumberValue is unwrapped to its value, and any other object is stored
		// unchanged.
		if (value instanceof MacAddress) {
			value = ((MacAddress) value).toOctetString();
		} else if (value instanceof String) {
			value = new OctetString(((String) value).getBytes());
		} else if (value instanceof Oid.NumberValue) {
			value = ((Oid.NumberValue) value).getValue();
		}
		super.setAttributeValue(pos, value);
	}

	public boolean requestExact(boolean write, VarBind val, MibAttribute attr) {
		if (attr == null)
			throw new IllegalArgumentException("");
		Oid o = new Oid(new Oid[] { attr.getObjectId(), this.getIndex() });
		try {
			if (!val.getOid().equals(o)) {
				return false;
			}

			// A rejected value is not thrown. The varbind is marked BAD_VALUE and true is still
			// returned, because the request was addressed to this instance.
			if (write) {
				try {
					setAttributeValue(attr.getObjectId(), val.getValue());
					return true;
				} catch (IllegalArgumentException e) {
					val.setValue(VarBind.BAD_VALUE);
					return true;
				}
			} else if (attr.getAccess() != MibAttribute.Access.WRITE_ONLY) {
				val.setValue(getAttributeValue(attr.getName()));
				return true;
			}

			return false;
		} catch (AttributeNotDefinedException e) {
			throw new IllegalArgumentException("Attribute not defined in this Entry: " + attr.getName());
		}
	}

	public boolean requestNext(VarBind val, MibAttribute attr) {
		if (attr == null)
			throw new IllegalArgumentException("");
		Oid o = new Oid(new Oid[] { attr.getObjectId(), this.getIndex() });
		try {
			// Unreadable attributes are skipped. Otherwise this instance answers only if the
			// requested OID is before it; the varbind is then rewritten to this instance's OID and
			// value.
			if (!attr.isReadable()) {
				return false;
			} else if (!val.getOid().isLessThen(o)) {
				return false;
			}
			val.setOid(o);
			val.setValue(getAttributeValue(attr.getName()));
			return true;
		} catch (AttributeNotDefinedException e) {
			throw new IllegalArgumentException("Attribute not defined in this Entry: " + attr.getName());
		}
	}
    /**
     * Converts a {@link DefaultMibTableEntry} into a ClientMibTableEntry of the given table,
     * copying its non-null values and its index.
     * @param table
     * @param entry
     * @return the new ClientMibTableEntry
     */
    static ClientMibTableEntry morphInto(ClientTable table, MibTableEntry entry) {
        // Only DefaultMibTableEntry exposes getValue2, so any other entry type is refused.
        if(!(entry instanceof DefaultMibTableEntry)) {
            throw new RuntimeException();
        }
        DefaultMibTableEntry mibTableEntry = (DefaultMibTableEntry)entry;
        ClientMibTableEntry me = new ClientMibTableEntry(table);
        // Only attributes named by the target table are copied; null values are skipped, and a
        // null index leaves the new entry without one.
        for (String name : table.getAttributeNames()) {
            Object value = mibTableEntry.getValue2(name);
            if(value != null) {
                me.setValue(name, value);
            }
        }
        Oid index = mibTableEntry.getIndex();
        if (index != null) {
            me.setIndex(index);
        }
        return me;
    }

    /**
     * Sets every attribute of the table to the given value.
     */
	public void initVariablesToDefault(Object value) {
		// A table without an attribute list leaves the entry unchanged. Otherwise every attribute
		// receives the same value object.
		if( this.getMibTable().getAttributes() != null) {
			for (ObjectType objectType : this.getMibTable().getAttributes()) {
				this.setValue(objectType.getName(), value);
			}
		}
		
	}
}
