/*
 * Guards SNMP set requests with an agent-side spin lock and then reads an extended return-code
 * table to learn the outcome of the set. Before sending, fillSpinLock puts the next lock value
 * into the request as its first binding and caches it on the agent. After the response,
 * pollAfterSetPDU uses that same value as the row index into the return-code table. It waits while
 * the code reads as pending and throws ErrorPduException, carrying the code and the row's
 * parameter values, when the outcome is not OK. isSpinLockError recognises an error reported on
 * that first binding. The lock, OK and pending OIDs are computed on first use and kept in static
 * fields.
 */
package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.RENVAZA_SNMP_RETURN_SET_MIB;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class HmSNMPExtUtility {
    private static final String ATTR_RETCODE = "hmMgmtSeReturnCode";

    private static final String ATTR_PARAMETERVALUE = "hmMgmtSEParameterValue";

    private static final String ATTR_SPINLOCK = "hmMgmtSESpinLock";
    /**
     * These three are filled lazily by the getters below and never reset, so each is computed on
     * first use and then reused.
     */
    private static Oid OID_ERROR_MESSAGE_TYPE_OK;
    private static Oid OID_ERROR_MESSAGE_TYPE_PENDING;
    private static Oid OID_SPINLOCK;

    /**
     * Fixed delay between polls while the return code reads as pending; the number of polls has no
     * upper bound.
     */
    private static final int SLEEPTIME_FOR_PENDING_OPERATIONS_MSEC = 2000;

    private static Oid getSpinlockOid() {
        if (OID_SPINLOCK == null) {
            OID_SPINLOCK = DefaultMibTableEntry
                    .changeEnterpriseOid(RENVAZA_SNMP_RETURN_SET_MIB.OID_HMMGMT_SES_SPINLOCK);
        }
        return OID_SPINLOCK;
    }

    private static Oid getMessageTypeOkOid() {
        if (OID_ERROR_MESSAGE_TYPE_OK == null) {
            OID_ERROR_MESSAGE_TYPE_OK = DefaultMibTableEntry
                    .changeEnterpriseOid(RENVAZA_SNMP_RETURN_SET_MIB.OID_HMMGMT_SES_OK_RETURN);
        }
        return OID_ERROR_MESSAGE_TYPE_OK;
    }

    private static Oid getMessageTypePendingOid() {
        if (OID_ERROR_MESSAGE_TYPE_PENDING == null) {
            OID_ERROR_MESSAGE_TYPE_PENDING = DefaultMibTableEntry
                    .changeEnterpriseOid(RENVAZA_SNMP_RETURN_SET_MIB.OID_HMMGMT_SES_PENDING_RETURN);
        }
        return OID_ERROR_MESSAGE_TYPE_PENDING;
    }

    /**
     * Returns the lock value placed in the request, or null when the agent does not support spin
     * locks, in which case the request is left unchanged.
     */
    static Integer fillSpinLock(SNMPAgent agent, Message msg)
            throws RuntimeException {

        // Compute SpinLock (163 = SetRequest PDU type)
        assert (msg.getNonTrapPDU().getType() == PDU.SET_REQUEST);

        Integer spinLockValue = null;

        if (agent.isSpinLockSupported()) {
            spinLockValue = agent.getSpinLock();
            // With no cached value the current lock is read from the agent; a failed read marks
            // the agent as not supporting locks, so later calls skip this whole block.
            if (spinLockValue == null) {
                try {
                    spinLockValue = (Integer) MibTableUtilities
                            .readScalarVariable(agent, ATTR_SPINLOCK);
                    agent.setSpinLock(spinLockValue);
                } catch (Exception e) {
                    // spinlock not supported
                    agent.setSpinLockSupported(false);
                    spinLockValue = null;
                }
            } else {
                // A cached value is advanced by one without asking the agent: a cached 41 sends 42
                // and caches 42.
                Integer spinLockByteTemp = spinLockValue;
                spinLockValue = new Integer(spinLockByteTemp.intValue() + 1);
                agent.setSpinLock(spinLockValue);
            }

            if (spinLockValue != null) {
                // Compute SpinLockVarBind
                Oid spinLockOid = Oid.createScalarInstance(getSpinlockOid());

                // Check, if SpinLock ist the first VarBind, Erzeugen und
                // Hinzufuegen, sonst aktualisieren
                Vector<VarBind> v = msg.getNonTrapPDU().getVarBindList();

                // Keeping the lock at position 0 is what makes error index 1 point at it; an
                // existing lock binding is overwritten, so resending the same message does not add
                // a second one.
                if (v.get(0).getOid().equals(spinLockOid)) {
                    v.get(0).setValue(spinLockValue);
                } else {
                    v.add(0, new VarBind(spinLockOid, spinLockValue));
                    msg.getNonTrapPDU().setVarBindList(v);
                }
            }

        } // if (Spinlock supported)

        return spinLockValue;
    }

    static boolean containsSpinLock(PDU pdu, Integer spinLockValue) {
        // 163 = SetRequest PDU type
        return (pdu.getType() == PDU.SET_REQUEST) && (spinLockValue != null);
    }

    /**
     * Index 1 is the first binding, where fillSpinLock places the lock.
     */
    static boolean isSpinLockError(NonTrapPDU pdu) {
        // error status 12 on the first varbind, which holds the spinlock
        return ((pdu.getErrorStatus() == NonTrapPDU.INCONSISTENT_VALUE) && (pdu.getErrorIndex() == 1));
    }

    /**
     * The response is judged in two ways: by the error status in the PDU, and by the agent's
     * return-code row indexed by the spin-lock value. spinLockValue must not be null, since it is
     * unboxed at once.
     */
    static void pollAfterSetPDU(NonTrapPDU responsePDU,
                                SNMPAgent agent,
                                Integer spinLockValue)
            throws ErrorPduException, SnmpException, InterruptedException {
        // Build Instanz-OID
        Oid instance = buildSpinLockOid(spinLockValue.intValue());

        Oid operationCode = null;

        // On an error status the return code is read without catching ErrorPduException, so a
        // failed read propagates in place of the response's own error.
        if (responsePDU.getErrorStatus() != NonTrapPDU.NO_ERROR) {

            // Poll operation result code
            operationCode = (Oid) MibTableUtilities.getInstanceVariable(agent,
                                                                        instance,
                                                                        ATTR_RETCODE);

            if (operationCode != null) {
                throw new ErrorPduException(responsePDU,
                        DefaultMibTableEntry.changeEnterpriseOid(operationCode),
                        HmSNMPExtUtility.getParameterList(instance,
                                                           agent));
            } else {
                throw new ErrorPduException(responsePDU);
            }
        } else {
            // On success, a missing return code or an ErrorPduException while reading it counts as
            // no registered operation and ends quietly.
            try {
                // Poll operation result code
                operationCode = (Oid) MibTableUtilities.getInstanceVariable(agent,
                                                                            instance,
                                                                            ATTR_RETCODE);
                if (operationCode == null) {
                    return;
                } else {
                    // Pending is re-polled every two seconds until another code appears; an
                    // InterruptedException from the sleep leaves the method.
                    if (operationCode.equals(getMessageTypePendingOid())) {
                        do {
                            Thread.sleep(SLEEPTIME_FOR_PENDING_OPERATIONS_MSEC);
                            operationCode = (Oid) MibTableUtilities
                                    .getInstanceVariable(agent,
                                                         instance,
                                                         ATTR_RETCODE);
                        } while (operationCode
                                .equals(getMessageTypePendingOid()));
                    }
                }
            } catch (ErrorPduException e) {
                // If no Pending operation is registered, do nothing!
                return;
            }
            // Wenn der Retcode okay ist, tue nichts!

            if (!operationCode.equals(getMessageTypeOkOid())) {
                // Any final code other than OK, including one reached after a pending phase,
                // becomes an exception with the enterprise-adjusted code and the row's parameters.
                throw new ErrorPduException(responsePDU,
                        DefaultMibTableEntry.changeEnterpriseOid(operationCode),
                        HmSNMPExtUtility.getParameterList(instance,
                                                           agent));
            }
        }
    }

    /**
     * Collects the parameter strings stored under the operation's row: a one-column table is
     * walked from the instance, and only entries whose index starts with it are kept, in table
     * order.
     */
    private static List<String> getParameterList(Oid instance, SNMPAgent agent) {

        DefaultMibTable table = new DefaultMibTable(new String[] { ATTR_PARAMETERVALUE });
        table.setAgent(agent);
        table.setStartInstance(instance);
        // A failed refresh is only printed; the list is then built from whatever entries the table
        // holds.
        try {
            table.refreshTable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> parameterList = new ArrayList<String>();

        for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
            MibTableEntry entry = it.next();

            if (entry.getIndex().beginsWith(instance)) {
                parameterList.add(entry.getValue(ATTR_PARAMETERVALUE)
                        .toString());
            }
        }
        return parameterList;
    }

    /**
     * The lock value becomes the index of the return-code row, so each set's result is looked up
     * under the lock it carried.
     */
    private static Oid buildSpinLockOid(int spinLock) {
        return new Oid(spinLock);
    }

}
