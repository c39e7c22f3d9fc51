package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.VarBindException;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class MibTableUtilities {

    /**
     * read a scalar variable and returns the value as Gauge
     *
     * @param agent   AgentModel
     * @param varName String
     * @return Gauge
     * @throws SnmpException SnmpError
     */
    public static Gauge readGaugeScalarVariable(AgentModel agent, String varName)
            throws SnmpException, InterruptedException, VarBindException {

        // Throws ClassCastException if the variable's value is not a Gauge.
        return (Gauge) readScalarVariable(agent, varName);
    }

    /**
     * read a scalar variable and returns the value as Object or throws a VarBindException
     *
     * @param agent   SNMPAgent
     * @param varName String
     * @return Object
     * @throws SnmpException SnmpError
     * @throws VarBindException VarBinderror
     */
    public static Object readScalarVariable(SNMPAgent agent, String varName)
            throws SnmpException, InterruptedException, VarBindException {
        // Each call builds a new table holding only this variable.
        return new DefaultMibTable(agent, new String[]{varName}).createScalarEntry().reloadValue2(varName);
    }

    /**
     * Pairs an entry with the varbinds for its values. writeValues sends them in array order and
     * hands each entry its own part of the response.
     */
    public static class Data {
        Vector<VarBind> varBindList;
        DefaultMibTableEntry entry;

        public Data(DefaultMibTableEntry entry, String[] attributeNames, Object[] values)
                throws AttributeNotDefinedException {
            this.entry = entry;
            // The varbinds are built here, so an unknown attribute fails at construction, before
            // anything is sent.
            varBindList = entry.getVarBindList(Arrays.asList(attributeNames), Arrays.asList(values));
        }

        public Data(DefaultMibTableEntry entry, String attributeName, Object value)
                throws AttributeNotDefinedException {
            this(entry, new String[]{attributeName}, new Object[]{value});
        }
    }

    private MibTableUtilities() {
        // util class
    }

    /**
     * writes multiple values in one request, simpler and better use of the bandwidth than
     * multiple performRequests probably resulting in multiple packages being sent
     *
     * @param data array of data objects, each containing one table entry and its values
     * @throws SnmpException SnmpError
     */
    public static void writeValues(MibTableUtilities.Data[] data)
            throws SnmpException, InterruptedException {
        // variable bindings of all entries
        Vector<VarBind> varbindList;
        varbindList = new Vector<>();

        // 163 (0xA3) is the SetRequest PDU type
        PDU pdu = new NonTrapPDU(PDU.SET_REQUEST);
        // Taken from the first entry only, and the whole request goes to that table's agent. All
        // entries must therefore belong to that agent, and data must not be empty.
        MibTable mibTable = null;

        for (int i = 0; i < data.length; i++) {
            Data d = data[i];
            if (i == 0) {
                mibTable = d.entry.getMibTable();
            }
            // The varbinds are concatenated in array order; the split of the response below relies
            // on this order.
            varbindList.addAll(d.varBindList);
        }

        // Add VarBind_list to PDU
        pdu.setVarBindList(varbindList);
        NonTrapPDU responsePDU = performRequest(mibTable, pdu);

        // Assumes the response returns the varbinds in the same count and order as sent. For sizes
        // 2 and 3, the first entry gets [0,2) and the second [2,5).
        int startPos = 0; // First VarBind
        for (int i = 0; i < data.length; i++) {
            Data d = data[i];
            List<VarBind> l = responsePDU.getVarBindList().subList(startPos,
                    startPos + d.varBindList.size());
            startPos = startPos + d.varBindList.size();
            //process the received (updated) variable bindings of the response PDU
            d.entry.processVarBindList(l);
        }
    }

    /**
     * Perform the request with the precondition the that pdu already is populated with varbinds.
     *
     * @param pdu snmp pdu
     * @return NonTrapPDU Response PDU
     * @throws SnmpException
     * @throws InterruptedException
     */
    private static NonTrapPDU performRequest(MibTable mibTable, PDU pdu) throws SnmpException, InterruptedException {

        Message msg;
        // SNMPv3 is used when the agent has it enabled, otherwise v1.
        if (mibTable.getAgent().isSNMPv3Enabled()) {
            msg = new MessageV3(pdu);
        } else {
            msg = new MessageV1(pdu);
        }

        Message responseMsg;
        responseMsg = mibTable.getAgent().performRequest(msg);
        // A null response is treated as a timeout.
        if (responseMsg == null) {
            throw new TimeoutPduException(msg);
        }

        NonTrapPDU responsePDU = (NonTrapPDU) responseMsg.getPDU();
        // Any error status fails the whole request, so no entry processes a response.
        if (responsePDU.getErrorStatus() != NonTrapPDU.NO_ERROR) {
            throw new ErrorPduException(responsePDU);
        }
        return responsePDU;

    }

    /**
     * simple function which adds attributname and value together in the same list possition (add first)
     *
     * @param attrNameList
     * @param valuelist
     * @param attrName
     * @param value
     */
    public static void addAtStart(List<String> attrNameList, List<Object> valuelist, String attrName, Object value) {
        // Each helper changes both lists at the same position, which keeps names and values
        // paired. Both lists must start with the same length.
        attrNameList.add(0, attrName);
        valuelist.add(0, value);
    }

    /**
     * simple function which adds attributname and value together in the same list possition (add last)
     *
     * @param attrNameList
     * @param valuelist
     * @param attrName
     * @param value
     */
    public static void addAtEnd(List<String> attrNameList, List<Object> valuelist, String attrName, Object value) {
        attrNameList.add(attrName);
        valuelist.add(value);
    }

    /**
     * simple function which remove attributname and value together (pair)
     *
     * @param attrNameList
     * @param valuelist
     * @param attributeName
     */
    public static void remove(List<String> attrNameList, List<Object> valuelist, String attributeName) {
        // The attribute must be in the name list. The position of its first occurrence is used for
        // both lists.
        int index = attrNameList.indexOf(attributeName);

        attrNameList.remove(index);
        valuelist.remove(index);
    }

    /**
     * simple function which move attributname and value together (pair)
     *
     * @param attrNameList
     * @param valuelist
     * @param attributeName
     */
    public static void moveToStart(List<String> attrNameList, List<Object> valuelist, String attributeName) {
        int index = attrNameList.indexOf(attributeName);

        // Removing and re-inserting at 0 moves the pair together. Only the first occurrence moves.
        attrNameList.add(0, attrNameList.remove(index));
        valuelist.add(0, valuelist.remove(index));
    }

    /**
     * simple function which move attributname and value together at end (pair)
     *
     * @param attrNameList
     * @param valuelist
     * @param attributeName
     */
    public static void moveToEnd(List<String> attrNameList, List<Object> valuelist, String attributeName) {
        int index = attrNameList.indexOf(attributeName);

        // Same as moveToStart, but the pair goes to the end.
        attrNameList.add(attrNameList.remove(index));
        valuelist.add(valuelist.remove(index));
    }

    /**
     * Sets the value of a scalar variable
     *
     * @param agent     the managed agent
     * @param name      the working label (MIB variable name)
     * @param value     the new value for this variable
     * @throws SnmpException
     */
    public static void setScalarVariable(SNMPAgent agent, String name, Object value)
            throws SnmpException, InterruptedException {
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{name});
        MibTableEntry entry = table.createScalarEntry();
        entry.writeValue(name, value);
    }

    /**
     * Sets the value of one or more scalar variables
     *
     * @param agent      the managed agent
     * @param names      the working labels (MIB variable names)
     * @param values     the new values for these variables
     * @throws SnmpException
     */
    public static void setScalarVariables(SNMPAgent agent, String[] names, Object[] values)
            throws SnmpException, InterruptedException {
        // Names and values are paired by position.
        DefaultMibTable table = new DefaultMibTable(agent, names);
        MibTableEntry entry = table.createScalarEntry();
        entry.writeValue(names, values);
    }

    /**
     * Return the value of a simple scalar variable
     *
     * @param agent     the managed agent
     * @param name      the working label (MIB variable name)
     * @throws SnmpException
     */
    public static Object getScalarVariable(SNMPAgent agent, String name)
            throws SnmpException, InterruptedException {

        DefaultMibTable table = new DefaultMibTable(agent, new String[]{name});
        MibTableEntry entry = table.createScalarEntry();
        return entry.reloadValue(name);
    }

    /**
     * Sets the value of one instance variable referenced to by a MibTable
     *
     * @param agent     the managed agent
     * @param name      the working label
     * @param index     the index of the variable being written
     * @param value     the new value for this variable
     * @throws SnmpException
     */
    public static void setInstanceVariable(SNMPAgent agent, String name, Oid index,
                                           Object value)
            throws SnmpException, InterruptedException {
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{name});
        MibTableEntry entry = table.createEntry(index);
        entry.writeValue(name, value);
    }

    /**
     * Sets the value of one or more instances variable referenced to by a MibTable
     *
     * @param agent      the managed agent
     * @param names      the working label
     * @param index      the index of the variable being written
     * @param values     the new value for these variables
     * @throws SnmpException
     */
    public static void setInstanceVariables(SNMPAgent agent, String[] names, Oid index,
                                            Object[] values)
            throws SnmpException, InterruptedException {
        DefaultMibTable table = new DefaultMibTable(agent, names);
        MibTableEntry entry = table.createEntry(index);
        entry.writeValue(names, values);
    }

    /**
     * Return the value of a instance variable references to by a MibTable
     *
     * @param   agent   the managed agent
     * @param   index   the index of this variable instance
     * @param   name    the working label
     * @throws  SnmpException
     */
    public static Object getInstanceVariable(SNMPAgent agent, Oid index, String name)
            throws SnmpException, InterruptedException {
        DefaultMibTable nvStateTable = new DefaultMibTable(agent, new String[]{name});
        MibTableEntry entry = nvStateTable.createEntry(index);
        return entry.reloadValue(name);
    }

    /**
     * Returns a list of indexes for the columns of the given variable of interest.
     *
     * @param  agent          the managed agent
     * @param  tableAttribute the working label
     * @return a list of indexes of the table
     */
    public static List<Oid> getIndexList(SNMPAgent agent, String tableAttribute)
            throws SnmpException, InterruptedException {
        List<Oid> indexList = new Vector<>();
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{tableAttribute});
        // Reads the whole table from the agent before iterating, so this blocks on the network.
        table.refreshTable();
        Iterator<MibTableEntry> iterator = table.getIterator();
        while (iterator.hasNext()) {
            MibTableEntry entry = iterator.next();
            indexList.add(entry.getIndex());
        }
        return indexList;
    }

    /**
     * Returns a list of the values of the given variable of interest for all table rows.
     *
     * @param agent          the managed agent
     * @param tableAttribute the working label
     * @return a list of values of the table column
     */
    public static List<Object> getList(SNMPAgent agent, String tableAttribute)
            throws SnmpException, InterruptedException {
        List<Object> valueList = new ArrayList<>();
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{tableAttribute});
        table.refreshTable();
        Iterator<MibTableEntry> iterator = table.getIterator();
        while (iterator.hasNext()) {
            MibTableEntry entry = iterator.next();
            // The values come in the table's iteration order, the same order getIndexList returns
            // the indexes in.
            valueList.add(entry.getValue2(tableAttribute));
        }
        return valueList;
    }


    /**
     * Finds and returns the index of the next free table instance using the given MIB attribute
     * The attribute MUST have a single-node index. The function starts with the given start index
     * and returns the first one not yet found in the index set of all table instances.
     *
     * @param  agent    SNMP agent
     * @param  varName  variable name
     * @param  startIndex  start index to search
     * @return Oid of table entry
     * @throws SnmpException Snmp message and errors
     */
    public static Oid getNextFreeIndex(SNMPAgent agent, String varName, int startIndex) throws SnmpException, InterruptedException {
        // Blocks on network requests, so it must not run on the event dispatch thread. This is
        // only checked when assertions are enabled.
        assert !EventQueue.isDispatchThread();
        assert varName != null;
        DefaultMibTable table = new DefaultMibTable(agent, new String[]{
                varName
        });
        table.setName(varName+"_refreshGetNextFreeIndex");
        // get all used table indexes
        table.refreshTable();

        List<Long> usedIndex = new ArrayList<>();
        Iterator<MibTableEntry> iterator = table.getIterator();
        while (iterator.hasNext()) {
            MibTableEntry entry = iterator.next();
            Oid index = entry.getIndex();
            // Only single-node indexes can be counted; any longer index aborts the search.
            if (index.getSize() != 1) {
                throw new RuntimeException("Cannot evaluate a new index with an Oid length > 1"); // logical runtime exception
            } else {
                // Stored as Long so that contains with the long freeIndex matches; an Integer
                // would never equal a Long.
                usedIndex.add(Long.valueOf(index.getNodeAt(0)));
            }
        }

        // find the first free index
        long freeIndex = startIndex;

        // if startIndex is already in use find the next free index
        while (usedIndex.contains(freeIndex)) {
            // A linear scan of the list for each candidate. With used indexes {1,2,4}, start 1
            // gives 3 and start 5 gives 5.
            ++freeIndex;
        }

        // return the unused index
        Oid nextFreeIndex = new Oid(freeIndex);
        return nextFreeIndex;
    }


}
