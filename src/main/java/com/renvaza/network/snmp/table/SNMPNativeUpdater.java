package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;
import com.renvaza.common.utils.logging14.LogHelper;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.MibException;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.MessageV2c;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Table data model that reads and writes the rows of a MIB table with SNMP requests
 * sent via the SNMP agent of the table.
 */
public class SNMPNativeUpdater extends AbstractDataModel {

    private static final Logger LOGGER = LogHelper.getLogger(SNMPNativeUpdater.class.
            getPackage().getName());

    public SNMPNativeUpdater() {
    }

    /**
     * Reads the whole table in one synchronous walk; rows not found again are removed from the
     * table at the end.
     */
    @Override
    public void refresh(final DefaultMibTable mibTable, final Integer retries,
            final Integer timeout) throws InterruptedException, SnmpException {
        try {
            // Every agent that is not SNMPv3, v2c included, is walked with v1 GetNext requests.
            if (mibTable.getAgent().isSNMPv3Enabled()) {
                startSynchronV3(mibTable, retries, timeout);
            } else {
                startSynchronV1(mibTable, retries, timeout);
            }
        } catch (SnmpException sException) {
            // if the init in progress ends with an exception, we must set the state to
            // initialized (2); 3 is init in progress.
            if (mibTable.state == DefaultMibTable.INITIALIZING) {
                // Cleanup in performReload already sets IDLE and fires the failure, so this acts
                // only if the state is still INITIALIZING, and the event is not fired twice.
                this.fireInitFailed(mibTable, new InitEvent(mibTable, -1));
                mibTable.setState(DefaultMibTable.IDLE);
            }
            throw sException;
        }
    }

    /**
     * Retrieves from the SNMP agent a SNMP-Table (see RFC1213) via SNMP-Bulk-Request
     * (Version 3).
     */
    private void startSynchronV3(final DefaultMibTable mibTable, Integer retries, Integer timeout)
            throws SnmpException, InterruptedException {
        // Uses the table's maxRepetitions; see getBulkMessageV3 for the response layout.
        performReload(mibTable, getBulkMessageV3(mibTable.maxRepetitions), retries, timeout);
    }

    /**
     * Retrieves from the SNMP agent a SNMP-Table (see RFC1213) via SNMP-Bulk-Request
     * (Version 2c).
     */
    private void startSynchronV2(final DefaultMibTable mibTable, Integer retries, Integer timeout)
            throws SnmpException, InterruptedException {
        performReload(mibTable, getBulkMessageV2(mibTable.maxRepetitions), retries, timeout);
    }

    /**
     * Retrieves from the SNMP agent a SNMP-Table (see RFC1213) via SNMP-GetNext-Request
     * (Version 1).
     */
    private void startSynchronV1(final DefaultMibTable mibTable, Integer retries, Integer timeout)
            throws SnmpException, InterruptedException {
        performReload(mibTable, getNextRequestMessageV1(), retries, timeout);
    }

    /**
     * This method creates a SNMPv2c Bulk message to request maxRepetitions rows
     * from the agent.
     *
     * @param maxRepetitions the maximum number of rows to be requested from the agent
     *
     * @return returns the created message object.
     */
    private MessageV2c getBulkMessageV2(int maxRepetitions) {

        NonTrapPDU pdu = new NonTrapPDU(PDU.GETBULK_REQUEST);
        pdu.setMaxRepetitions(maxRepetitions);
        return new MessageV2c(pdu);
    }

    /**
     * This method creates a SNMPv1 NextRequest message that sets the pdu type to the correct
     * value (GETNEXTREQUEST).
     */
    private MessageV1 getNextRequestMessageV1() {

        return new MessageV1(new NonTrapPDU(PDU.GETNEXT_REQUEST));
    }

    /**
     * This method creates a SNMPv3 Bulk message to request maxRepetitions rows
     * from the agent.
     *
     * @param maxRepetitions the maximum number of rows to be requested from the agent
     *
     * @return returns the created message object.
     */
    private MessageV3 getBulkMessageV3(int maxRepetitions) {
        NonTrapPDU bulkPdu;
        // With nonRepeaters 0 every requested varbind repeats. For 3 columns and maxRepetitions
        // 10, a response holds up to 30 varbinds, row by row, 3 per row.
        MessageV3 bulkMsg = new MessageV3(bulkPdu = new NonTrapPDU(PDU.GETBULK_REQUEST));

        bulkPdu.setNonRepeaters(0);
        bulkPdu.setMaxRepetitions(maxRepetitions);
        return bulkMsg;
    }

    /**
     * This method checks some necessary preconditions to continue the requests with more table information.
     *
     * @param mibTable the MibTable of this model
     * @param inTable  if <i>true</i> the requested value was in the requested table, i.e. further requests on
     *                 the agent would give us more table rows, if <i>false</i> we have reached the end of the
     *                 requested table.
     * @param message  the received message, its version decides the kind of the next request.
     * @param entries  the list of MibTableEntries that will be removed at the end of the table.
     *
     * @return null, if inTable is equal to <i>false</i> or table state is not equal to TableInitInProgress.
     * Otherwise a new MessageObject that includes the next request.
     */
    private Message processResponse(DefaultMibTable mibTable, boolean inTable, Message message, HashSet<MibTableEntry> entries) {
        // A new request of the same version as the received message, still without varbinds; the
        // caller fills them in.
        Message nextRequestMessage = null;

        if (inTable) {
            if (mibTable.state == DefaultMibTable.INITIALIZING) {
                //get the next Request message.
                if (message instanceof MessageV3) {
                    nextRequestMessage = getBulkMessageV3(mibTable.maxRepetitions);
                } else if (message instanceof MessageV2c) {
                    nextRequestMessage = getBulkMessageV2(mibTable.maxRepetitions);
                } else {
                    nextRequestMessage = getNextRequestMessageV1();
                }
            }
        } else {
            // Rows are removed and InitOk is fired only when a reload was running; otherwise the
            // table just goes to IDLE.
            if (mibTable.state == DefaultMibTable.INITIALIZING) {
                // We have reached the end of the table
                // We must remove all deleted entries.
                removeEntries(mibTable, entries);
                mibTable.setState(DefaultMibTable.IDLE);
                this.fireInitOk(mibTable, new InitEvent(mibTable));
            } else {
                mibTable.setState(DefaultMibTable.IDLE);
            }
        }

        return nextRequestMessage;
    }

    /**
     * Called if the table is not read with single var bulk requests.
     * This method sets the values from the response pdu to the tablerows, adds new ones if necessary
     * and prepares the next table request.
     *
     * @param mibTable        the MibTable of this model
     * @param sendMessage     the message with the sent request
     * @param receivedMessage the message grabbed from the agent
     * @param allTableFields  the list of fields sent in the first request
     * @param entriesToDelete the list of MibTableEntries that will be removed at the end of the table.
     *
     * @return returns local created messageobject with request if the mibTable state <i>TableInitInProgress</i>,
     * otherwise returns null.
     */
    private Message processMultipleVarResponseMsg(DefaultMibTable mibTable, Message sendMessage,
            Message receivedMessage,
            List<VarBind> allTableFields, HashSet<MibTableEntry> entriesToDelete) throws SnmpException {
        //the boolean inTable stays true as long as the received rows belong to the requested table.
        boolean inTable = true;
        NonTrapPDU receivedPDU = (NonTrapPDU) receivedMessage.getPDU();
        Message nextRequestMessage = null;

        List<VarBind> sendVbList = sendMessage.getPDU().getVarBindList();
        List<VarBind> receivedVbList = receivedPDU.getVarBindList();

        // the instance of the last processed row, used for the next request
        OidBuffer instance = null;
        try {

            // loop over the received rows
            for (int elements = 0; elements < mibTable.maxRepetitions; elements++) {
                // Row r starts at r times the number of non-index columns. With 4 columns and 10
                // received varbinds, rows 0 and 1 are full and row 2 starts at 8.
                if ((elements * mibTable.getAttributeNamesLengthWithoutIndexAttributes())
                        >= receivedVbList.size()) {
                    // no more rows in the received vb list
                    break;
                }

                // start position for next row elements
                int offset = elements * mibTable.getAttributeNamesLengthWithoutIndexAttributes();

                // Continuing the example, row 2 needs varbinds 8 to 11, so the exception reports 2
                // missing. Error code 3 is passed on unchanged by the catch below.
                if ((offset + sendVbList.size()) > receivedVbList.size()) {
                    throw new SnmpException(
                            "received PDU is missing "
                            + ((offset + sendVbList.size()) - receivedVbList.size()) + " elements",
                            3);
                }
                List<VarBind> recNonRepVbList = receivedVbList.subList(offset, offset + sendVbList.size());
                // Resolved against the first request (column plus startInstance), not the current
                // one, so the result is the part after startInstance. Request column.5 and
                // response column.5.7 give 7, and the insert below restores 5.7.
                instance = resolveInstance(allTableFields, recNonRepVbList);
                // A response OID at or below its request means the agent did not move forward,
                // which also ends the walk.
                if (instance == null || !isValidVarBindList(sendVbList, recNonRepVbList)) {
                    inTable = false;
                    break;
                }

                if (mibTable.startInstance != null) {
                    instance.insert(0, mibTable.startInstance);
                }
                DefaultMibTableEntry mibTableEntry = mibTable.getOrCreateEntry0(instance.getOid());


                // The current mibTableEntry Exists. We will remove this entry
                // from the removeList to prevent the deletion of this still
                // existing entry
                entriesToDelete.remove(mibTableEntry);

                try {
                    mibTableEntry.processVarBindList(recNonRepVbList);
                } catch (IllegalArgumentException iaEx) {
                    // values that do not fit the entry are ignored
                }


            }

            // an empty received list also ends the table
            nextRequestMessage = processResponse(mibTable, inTable && !receivedVbList.isEmpty(), receivedMessage,
                    entriesToDelete);

            // Update request if exists
            if (nextRequestMessage != null) {

                // the next request starts after the last processed row
                Vector<VarBind> newRequest = new Vector<VarBind>();
                // The full instance of the last row, startInstance included, is appended to each
                // column OID, so the next request continues right after that row.
                this.buildVarBindList(mibTable, newRequest, instance.getOid());
                nextRequestMessage.getPDU().setVarBindList(newRequest);
            }

            return nextRequestMessage;
        } catch (SnmpException t) {
            throw t;
        } catch (Exception t) {
            // the caller removes the entries not found again and fires the InitFailed-Event
            throw new SnmpException("Table response could not be processed", t); //NOI18N
        }
    }

    /**
     * Scans the columns in order and returns the part of the first response OID that is still
     * under its requested OID. A response at or below its request returns null at once.
     * endOfMibView, or an OID outside the request, moves on to the next column. If no column
     * matches, null ends the table. Example: request 1.2.3 and response 1.2.3.9.1 give 9.1.
     */
    private OidBuffer resolveInstance(
            List<VarBind> requestList, List<VarBind> responseList) {

        OidBuffer instance = null;
        VarBind requestVP;
        VarBind responseVP;
        for (int index = 0; index < requestList.size(); ++index) {
            requestVP = requestList.get(index);
            responseVP = responseList.get(index);
            if (responseVP.getOid().isLessOrEqualThen(requestVP.getOid())) {
                LOGGER.warning("Received VarBindList contains wrong Oids, maybe getNext-Error Problem of Agent?"); //NOI18N
                return null;
            } else if (!responseVP.isEndOfMibView() && responseVP.getOid().beginsWith(requestVP.getOid())) {
                int startIndex = requestVP.getOid().getSize();
                int endIndex = responseVP.getOid().getSize();
                instance = new OidBuffer(responseVP.getOid().subOid(startIndex, endIndex));
                break;
            }
        }
        return instance;
    }

    /**
     * Called if the table is read with single var bulk requests.
     * Sets the values from the response pdu to the tablerows, add new ones if necessary
     * and prepares the next table request.
     *
     * @param mibTable        the MibTable of this model
     * @param receivedMessage the message grabbed from the agent
     * @param entriesToDelete the list of MibTableEntries that will be removed at the end of the table.
     *
     * @return returns local created messageobject with request if the mibTable state <i>TableInitInProgress</i>,
     * otherwise returns null.
     */
    private Message processSingleVarResponseMsg(DefaultMibTable mibTable, Message receivedMessage, HashSet<MibTableEntry> entriesToDelete) throws SnmpException {
        //the boolean inTable stays true as long as every received var belongs to the requested table.
        boolean inTable = true;

        Message nextRequestMessage = null;

        NonTrapPDU receivedPDU = (NonTrapPDU) receivedMessage.getPDU();

        List<VarBind> receivedVbList = receivedPDU.getVarBindList();

        // parentOid is the table entry OID after enterprise mapping; varbinds are its column OIDs
        // plus the row instance.
        Oid parentOid = DefaultMibTable.changeEnterpriseOid(mibTable.getParentAttribute());

        try {
            for (VarBind vb : receivedVbList) {
                // The instance is the OID minus parentOid and one column subidentifier: with
                // parent a.b.c, the varbind a.b.c.4.7.1 is column 4 with instance 7.1.
                OidBuffer instance = new OidBuffer(vb.getOid());

                Oid attributeOid = vb.getOid();
                // map the company enterprise oid to the one known by the MIB
                if (CompanyDefaults.getCompanyDefaults() != null) {
                    // This is a plain text replacement on the dotted form, so every occurrence of
                    // the configured enterprise OID text is replaced.
                    attributeOid = new Oid(vb.getOid().toString().replace(
                            CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID"),
                            MibTableEntry.RENVAZA_OID.toString()));
                }
                MibAttribute currentAttribute = Mib.getMib().getMibAttribute( attributeOid, false );

                // The walk stops at the first varbind of another table, at endOfMibView, or
                // outside parentOid. Varbinds after it in the same response are dropped.
                if (!DefaultMibTable.changeEnterpriseOid(currentAttribute.getParent()).equals(parentOid)) {
                    inTable = false;
                    // not any more
                    break;
                } else if (vb.isEndOfMibView()) {
                    inTable = false;

                    break;
                } else if (!vb.getOid().beginsWith(parentOid)) {
                    inTable = false;
                    break;
                }

                // the instance is the part behind the column oid
                instance.cutFromStart(parentOid.getSize() + 1);

                DefaultMibTableEntry mibTableEntry = mibTable.getOrCreateEntry0(instance.getOid());

                // The current mibTableEntry Exists. We will remove this entry
                // from the removeList to prevent the deletion of this still
                // existing entry
                entriesToDelete.remove(mibTableEntry);

                try {
                    mibTableEntry.processVar(vb);
                } catch (IllegalArgumentException iaEx) {
                    // values that do not fit the entry are ignored
                }

            }

            // an empty received list also ends the table
            nextRequestMessage = processResponse(mibTable,
                    inTable && !receivedVbList.isEmpty(), receivedMessage, entriesToDelete);

            // Update request if exists
            if (nextRequestMessage != null) {

                // for bulkpdu we need just last element
                nextRequestMessage.getPDU().addVarBind(receivedVbList.get(receivedVbList.size() - 1).getOid());
            }

            return nextRequestMessage;
        } catch (Exception t) {
            // the caller removes the entries not found again and fires the InitFailed-Event
            throw new SnmpException("Table response could not be processed", t); //NOI18N
        }
    }

    /**
     * Performs initialisation of the mibTable. As long as the mibTable state is <i>TableInitInProgress</i>
     * the next request will be sent to the agent.
     *
     * @param mibTable the MibTable of this model
     * @param message  the first request message.
     * @param retries  number of retries of each request.
     * @param timeout  timeout value of each request.
     *
     * @throws com.renvaza.network.snmp.SnmpException
     */
    private synchronized void performReload(final DefaultMibTable mibTable, Message message, Integer retries, Integer timeout) throws SnmpException, InterruptedException {

        // Build up the actual VarBind-List
        Vector<VarBind> allTableFields = new Vector<VarBind>();

        // set mibTable initinprogress
        mibTable.setState(DefaultMibTable.INITIALIZING);

        // Build up the actual VarBind-List (where to start the OID)
        if (mibTable.singleVarBulkRequest) {
            // Single-var mode sends only the table entry OID and lets the agent walk through all
            // columns.
            allTableFields.add(
                    new VarBind(DefaultMibTable.
                    changeEnterpriseOid(mibTable.getParentAttribute())));
        } else {
            // startInstance may be null; the walk then starts at the bare column OIDs.
            this.buildVarBindList(mibTable, allTableFields, mibTable.startInstance);
        }
        message.getPDU().setVarBindList(allTableFields);

        // entries that are not found again in this refresh are removed from the table
        HashSet<MibTableEntry> newEntriesToRefresh;
        // A copy taken before the first request. Each row seen is removed from it, and what
        // remains at the end of the table is deleted. It holds only the old rows, so rows created
        // during the walk are never in it.
        newEntriesToRefresh = new HashSet<>(mibTable.tableEntries);

        try {
            Message responseMessage;

            // Each round sends the request built from the previous response; null ends the walk.
            while ((message != null)) {
                //send request to agent
                responseMessage = mibTable.getAgent().performRequest(message, retries, timeout);

                // null means no answer, or a message type the agent does not handle. The rows not
                // seen yet are removed before the timeout is thrown.
                if (responseMessage == null) {
                    cleanup(mibTable, newEntriesToRefresh);
                    throw new TimeoutPduException(message);
                }

                NonTrapPDU responsePDU = (NonTrapPDU) responseMessage.getPDU();
                int errorStatus = responsePDU.getErrorStatus();

                // Any non-zero error status ends the walk and removes every row not seen so far.
                if (errorStatus == 0) {

                    if (mibTable.singleVarBulkRequest) {
                        message = processSingleVarResponseMsg(mibTable, responseMessage, newEntriesToRefresh);
                    } else {
                        message = processMultipleVarResponseMsg(mibTable, message, responseMessage, allTableFields,
                                newEntriesToRefresh);
                    }
                } else {
                    // there is an error in the agents response
                    // we must remove all "maybe-to-delete" entries
                    removeEntries(mibTable, newEntriesToRefresh);

                    // noSuchName counts as an empty or unsupported table: the rows are removed and
                    // InitOk is fired.
                    if (errorStatus == NonTrapPDU.NO_SUCH_NAME) {
                        // special case noSuchName => maybe device does not support this table
                        // we dont have to fire an error..it is something like successful

                        mibTable.setState(DefaultMibTable.IDLE);
                        fireInitOk(mibTable, new InitEvent(mibTable));
                        message = null;
                    } else {

                        // The state is IDLE after this, so a later cleanup fires no second
                        // failure.
                        this.fireInitFailed(mibTable, new InitEvent(mibTable));
                        mibTable.setState(DefaultMibTable.IDLE);
                        // now we can forward the exception
                        throw new ErrorPduException(responseMessage.getNonTrapPDU());
                    }
                }
            }
        } catch (SnmpException snmpE) {

            // remove the entries not found again and fire the failure event
            cleanup(mibTable, newEntriesToRefresh);

            throw snmpE;
        }
    }

    /**
     * Creates a vector of VarBinds for the readable columns of the table. Index columns are only
     * requested if no other column is readable; if none is readable at all, the first readable or
     * accessible-for-notify child of the parent attribute is used.
     *
     * @param mibTable    the MibTable of this model
     * @param varBindList the VarBind list with the required VarBind entries.
     * @param instance    starting instance, may be null.
     */
    private void buildVarBindList(DefaultMibTable mibTable, Vector<VarBind> varBindList, Oid instance) {
        // Precondition: varBindList is empty on entry, otherwise the first pass returns at once.
        // The first pass takes readable non-index columns and the second pass all readable
        // columns. If both are empty, the fallback below adds one varbind and the loop ends on the
        // next pass.
        boolean includeIndexAttributes = false;

        while (true) {
            for (int i = 0; i < mibTable.getAttributeNames().length; i++) {
                OidBuffer oid = new OidBuffer(mibTable.getAttributes()[i].getObjectId());
                if (includeIndexAttributes ? mibTable.getAttributes()[i].isReadable() : isRequestable(mibTable, i)) {
                    if (instance != null) {
                        oid.add(instance);
                    }
                    varBindList.add(new VarBind(oid.getOid()));
                }
            }
            if (!varBindList.isEmpty()) {
                return;
            }
            if (includeIndexAttributes) {
                // Starts from the first child of the parent attribute and moves on through its
                // following siblings. Running out of siblings throws a RuntimeException naming the
                // table.
                MibAttribute mibAttr = (MibAttribute) mibTable.getParentAttribute().getChildList().get(0);
                while (!mibAttr.isReadable() && !mibAttr.getAccess().equals(MibAttribute.Access.ACCESSIBLE_FOR_NOTIFY)) {
                    try {
                        mibAttr = mibAttr.getFollowingSibling();
                    } catch (MibException ex) {
                        throw new RuntimeException("TableName <" + mibTable.getName() + ">");
                    }
                }
                OidBuffer buffer = new OidBuffer(mibAttr.getObjectId());
                if (instance != null) {
                    buffer.add(instance);
                }
                varBindList.add(new VarBind(buffer.getOid()));
                continue;
            }
            includeIndexAttributes = true;
        }
    }

    private boolean isRequestable(DefaultMibTable mibTable, int attributeIndex) {

        return mibTable.getAttributes()[attributeIndex].isReadable() && !mibTable.isIndexAttribute(mibTable.getAttributes()[attributeIndex].getName());
    }

    /**
     * False when a response OID is at or below its request OID (unless it is endOfMibView), or
     * when the response is shorter than the request. Extra received varbinds are not checked.
     */
    private boolean isValidVarBindList(
            List<VarBind> sendVarBindList, List<VarBind> receivedVarBindList) {
        Iterator<VarBind> sendIt = sendVarBindList.iterator();
        Iterator<VarBind> recIt = receivedVarBindList.iterator();

        VarBind sendVb;
        VarBind recVb;

        while (sendIt.hasNext()) {
            sendVb = sendIt.next();

            if (recIt.hasNext()) {
                recVb = recIt.next();

                if (recVb.getOid().isLessOrEqualThen(sendVb.getOid()) && !recVb.isEndOfMibView()) {
                    LOGGER.warning(
                            "Received VarBindList contains wrong Oids, maybe getNext-Error Problem of Agent?"); //NOI18N
                    return false;
                }
            } else {
                //else if received vb-list is not so long as requested
                LOGGER.warning(
                        "Received VarBindList does not contain enough elements"); //NOI18N
                return false;
            }
        }

        return true;
    }

    /**
     * First remove entries that should not belong to the table.
     * Then set the table state to initialized and
     * fire the failure event if the table init was in progress.
     *
     * @param mibTable        the MibTable of this model
     * @param entriesToDelete list of all obsolete table entries.
     */
    private void cleanup(DefaultMibTable mibTable, HashSet entriesToDelete) {
        // we must clean-up the table-data
        removeEntries(mibTable, entriesToDelete);
        // only fire failure event if in init in progress mode
        int actualState = mibTable.state;

        // The state is read before it is set to IDLE, so the failure event fires only for a reload
        // that was in progress. Rows are removed before listeners are told.
        mibTable.setState(DefaultMibTable.IDLE);
        // fire failure event
        if (actualState == DefaultMibTable.INITIALIZING) {
            this.fireInitFailed(mibTable, new InitEvent(mibTable, -1));
        }
    }

    /**
     * Remove all entries in <code> entriesToDelete </code> from the <code> mibTable </code>.
     *
     * @param mibTable        the MibTable of this model
     * @param entriesToDelete entries to be removed.
     */
    private void removeEntries(
            DefaultMibTable mibTable, final HashSet entriesToDelete) {
        // Held during the whole removal, so other holders of the table lock see all of it or none
        // of it.
        synchronized (mibTable.getTableLock()) {
            MibTableEntry currentEntry;
            for (Iterator it = entriesToDelete.iterator(); it.hasNext();) {
                currentEntry = (MibTableEntry) it.next();
                mibTable.removeEntry(currentEntry);
            }
        }
    }

    private void fireInitFailed(DefaultMibTable mibTable, InitEvent initEvent) {
        mibTable.fireInitFailed(initEvent);
    }

    private void fireInitOk(DefaultMibTable mibTable, InitEvent initEvent) {
        mibTable.fireInitOk(initEvent);
    }

    /**
     * Only the synchronous refresh is implemented.
     */
    @Override
    public void refresh(final DefaultMibTable mibTable, final TableCallback listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeValue(final DefaultMibTableEntry entry, final List<String> propertyList,
            final List<Object> valueList, final Integer retries, final Integer timeout) throws TimeoutPduException,
            ErrorPduException, SnmpException, InterruptedException {
        // One SET PDU carrying all listed properties of the row.
        PDU pduReq = new NonTrapPDU(PDU.SET_REQUEST);
        pduReq.setVarBindList(entry.getVarBindList(entry.getIndex(), propertyList, valueList));
        performRequest(entry, pduReq, retries, timeout);

    }

    /**
     * Uses the agent's configured retries and timeout.
     */
    private void performRequest(DefaultMibTableEntry entry, PDU pdu) throws TimeoutPduException, ErrorPduException,
            SnmpException, InterruptedException {
        performRequest(entry, pdu, (Integer) null, (Integer) null);
    }

    /**
     * Sends the PDU to the agent of the entry's table and processes the response in the entry.
     *
     * @param pdu     the PDU to send to the agent
     * @param retries number of retries, may be null
     * @param timeout timeout of the request, may be null
     */
    private void performRequest(final MibTableEntry entry, PDU pdu, Integer retries,
            Integer timeout) throws TimeoutPduException, ErrorPduException, SnmpException, InterruptedException {
        Integer spinLockValue = null;

        SNMPAgent agent = entry.getMibTable().getAgent();
        // An empty varbind list sends nothing, throws nothing and leaves the entry as it is.
        if (pdu.getVarBindList().isEmpty()) {
            return;
        }

        Message msg;
        // Agents that are not SNMPv3 always get a MessageV1, v2c included.
        if (agent.isSNMPv3Enabled()) {
            msg = new MessageV3(pdu);
        } else {
            msg = new MessageV1(pdu);
        }

        // set requests with extension error handling are protected by the spin lock
        if (msg.getNonTrapPDU().getType() == 163 && entry.isExtensionErrorHandling()) {
            spinLockValue = HmSNMPExtUtility.fillSpinLock(agent, msg);
        }

        NonTrapPDU responsePDU;

        // The same message is resent while the agent rejects the spin lock; before each resend the
        // agent is marked supported and a new value is filled in.
        while (true) {

            // The dump is built only when FINE is logged.
            if (LOGGER.isLoggable(Level.FINE)) {
                StringBuilder sb = new StringBuilder("[");
                for (VarBind vb : msg.getNonTrapPDU().getVarBindList()) {
                    sb.append("<").append(vb.getOid()).append("=").append(vb.getValueAsString()).append("> ");
                }
                sb.append("]");
                LOGGER.log(Level.FINE, "VarBind(s): {0}", sb.toString());
            }

            Message responseMsg = agent.performRequest(msg, retries, timeout);

            if (responseMsg == null) {
                throw new TimeoutPduException(msg);
            }

            responsePDU = (NonTrapPDU) responseMsg.getPDU();

            if (HmSNMPExtUtility.containsSpinLock(pdu, spinLockValue) && HmSNMPExtUtility.isSpinLockError(responsePDU)) {
                // set spinlock supported now
                agent.setSpinLockSupported(true);
                spinLockValue = HmSNMPExtUtility.fillSpinLock(agent, msg);
                continue; // request is sent again with the new spin lock value
            }
            break;
        }

        // With a spin lock, the response goes to pollAfterSetPDU instead of the error-status check
        // here; without one, a non-zero status throws. If nothing throws, the response varbinds
        // are written into the entry either way.
        if (HmSNMPExtUtility.containsSpinLock(pdu, spinLockValue)) {
            HmSNMPExtUtility.pollAfterSetPDU(responsePDU, agent, spinLockValue);
        } else if (responsePDU.getErrorStatus() != 0) {
            LOGGER.fine(responsePDU.toString());
            throw new ErrorPduException(responsePDU);
        }

        ((DefaultMibTableEntry) entry).processVarBindList(responsePDU.getVarBindList());
    }

    @Override
    public void reload(DefaultMibTableEntry entry) throws TimeoutPduException, ErrorPduException, SnmpException,
            InterruptedException {
        // One GET for every readable column of the row, index columns included. A row with no
        // readable column sends nothing.
        DefaultMibTable table = entry.getMibTable();
        LOGGER.log(Level.FINE, "TableName {0}, Index: {1}, IP: {2}", new Object[]{table.getName(), entry.getIndex().
                    toString(), table.getAgent().getInetAddress().getHostAddress()});
        PDU pdu = new NonTrapPDU(PDU.GET_REQUEST);
        buildPdu(table, entry.getIndex(), pdu);
        performRequest(entry, pdu);
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest(entry.dumpEntry());
        }
    }

    private void buildPdu(DefaultMibTable mibTable, Oid index, PDU pdu) {

        MibAttribute mibAttr;
        OidBuffer instance;

        // add all readable columns of the row
        for (int counter = 0; counter < mibTable.getAttributeNames().length; counter++) {
            mibAttr = mibTable.getAttributes()[counter];
            if (mibAttr.isReadable()) {
                instance = new OidBuffer(mibAttr.getObjectId());
                instance.add(index);
                pdu.addVarBind(new VarBind(instance.getOid()));
            }
        }
    }

    @Override
    public void reloadValue2(DefaultMibTableEntry entry, String attributeName) throws TimeoutPduException,
            ErrorPduException, SnmpException, InterruptedException {
        // One GET for a single column of the row: the column OID followed by the index.
        PDU pdu = new NonTrapPDU(PDU.GET_REQUEST);
        pdu.addVarBind(new Oid(new Oid[]{entry.getMibTable().getAttribute(
                attributeName).getObjectId(), entry.getIndex()}));
        performRequest(entry, pdu);
        if (LOGGER.isLoggable(Level.FINEST)) {

            LOGGER.finest(entry.dumpEntry());
        }
    }
}
