package com.renvaza.network.mib.constants;

public class HM2_VPN_MIB {

    /**
     * <b>hm2VpnIPSecPolicyIKEVersion </b>
     * <p>
     * Selects either ISAKMP Version 1 or ISAKMP Version 2 Used
     * </p>
     * 
     */
    public static abstract class IKEVersion {

        /**
         * The configured IKE version numbers start with AUTO at 1, so V1 is 2 here. In
         * UsedIKEVersion, V1 is 1.
         */
        public static final Integer AUTO = new Integer(1);
        public static final Integer V1 = new Integer(2);
        public static final Integer V2 = new Integer(3);

    };

    /**
     * <b>hm2VpnIPSecPolicyUsedIKEVersion </b>
     * <p>
     * Used ISAKMP Version
     * </p>
     * 
     */
    public static abstract class UsedIKEVersion {

        /**
         * The reported version has no AUTO, so the numbering is one lower than IKEVersion. Do not
         * pass a value of one class to the other.
         */
        public static final Integer V1 = new Integer(1);
        public static final Integer V2 = new Integer(2);

    };

    /**
     * <b>hm2VpnIPSecPhase1AuthType </b>
     * <p>
     * Authentication type on Phase 1 of IPSec
     * </p>
     * 
     */
    public static abstract class AuthType {

        /**
         * Phase 1 authentication codes run from 1 to 3. There is no 0 or "none" entry.
         */
        public static final Integer PSK = new Integer(1);
        public static final Integer X509RSA = new Integer(2);
        public static final Integer PKCS12 = new Integer(3);

    };

    /**
     * <b>hm2VpnCertificateUserAction </b>
     * <p>
     * An action which will be performed on the certificate or private key.
     * </p>
     * 
     */
    public static abstract class CertificateUserActions {
        /**
         * Only values 1 and 2 have names. Compare with equals(), because these are separate
         * Integer objects.
         */
        public static final Integer OTHER = new Integer(1);
        public static final Integer DELETE = new Integer(2);
    };

}
