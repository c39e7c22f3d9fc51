package com.renvaza.network.snmp.accessControlSubsystem;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;

/**
 * Interface for the access control classes
 */
public interface SNMPAccessControl {

    /**
     * Checks if access to variableName is allowed for the current context, security model and groupName
     *
     * @param securityModel       The current security model is used, to find the corresponding groupName
     *                            (VacmSecurityToGroupTable is indexed by 'security model' and 'security name')
     * @param securityName        The current security name is used, to find the corresponding groupName
     *                            (VacmSecurityToGroupTable is indexed by 'security model' and 'security name')
     * @param securityLevel       The current security level is checked against the
     *                            VacmAccessTable field "vacmAccessSecurityLevel"
     * @param viewType            The corresponding view type is used, to look up the corresponding view name
     * @param accessMatchContext  The current context is used to look up a corresponding entry in the VacmAccessTable.
     *                            The context must exist in the VacmContextTable.
     * @param variableName        The variable name is used to check if it matches against the
     *                            found VacmViewTreeFamilyTable entries.
     *                            The entry with the longest subtree is decisive
     * @throws AccessControlException There are different AccessControlException types:
     *                                NOT_IN_VIEW (MIB view does not match), NO_SUCH_VIEW (No view found),
     *                                NO_SUCH_CONTEXT (Context not found),
     *                                NO_GROUP_NAME (Group name not found in VacmSecurityToGroupTable),
     *                                NO_ACCESS_ENTRY (No matching 'access' entry found),
     *                                OTHER_ERROR (Other errors)
     */
    public void checkAccess(SNMP_FRAMEWORK_MIB.SnmpSecurityModel securityModel, OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel, ViewType viewType, OctetString accessMatchContext, Oid variableName) throws AccessControlException;

    /**
     * All available MIB types
     */
    public static enum ViewType {
        /**
         * Chooses which view name of the matched access entry the variable is checked against.
         */
        READ_VIEW, WRITE_VIEW, NOTIFY_VIEW
    }

    /**
     * Exception class with error types
     */
    public static class AccessControlException extends Exception {

        public static enum Error {

            /**
             * A single exception type carries every kind of failure, and callers tell them apart
             * through getError().
             */
            NOT_IN_VIEW, NO_SUCH_VIEW, NO_SUCH_CONTEXT, NO_GROUP_NAME, NO_ACCESS_ENTRY, OTHER_ERROR

        }

        private Error error;

        /**
         * No message or cause is given, so getMessage() returns null and the failure kind is only
         * available through getError().
         */
        public AccessControlException(Error error) {
            this.error = error;
        }

        public AccessControlException(Error error, Throwable cause) {
            // Passing the cause also makes getMessage() return the cause's toString().
            super(cause);
            this.error = error;
        }

        public Error getError() {
            return error;
        }

    }

}
