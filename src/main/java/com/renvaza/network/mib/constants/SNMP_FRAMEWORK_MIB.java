package com.renvaza.network.mib.constants;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.ObjectName;

public abstract class SNMP_FRAMEWORK_MIB {

    /**
     * The MIB Module Name which define this Object
     */
    private final static String MIBNAME = "SNMP-FRAMEWORK-MIB";

    /**
     * The private constructor keeps the class as a pure constant holder.
     */
    private SNMP_FRAMEWORK_MIB() {
    }

    public final static ObjectName SNMPADMINSTRING = new ObjectName("SnmpAdminString", MIBNAME);

    /**
     * <b> SnmpMessageProcessingModel </b>
     * <p>
     * The snmpMPModel value defines the used message processing model. In order to be processed the SNMPv1 and SNMPv2c
     * message processing model must claim this snmpMPModel value
     * </p>
     */

    public static enum SnmpMessageProcessingModel implements Oid.NumberValue {
        /**
         * The message processing models start at 0, so SNMPv1 is 0 here but 1 in
         * SnmpSecurityModel. Do not mix the two numberings.
         */
        SNMPv1(0), SNMPv2c(1), SNMPv2u_SNMPv2Star(2), SNMPv3(3);

        /** The underlying MIB value. */
        private int value;

        public int getValue() {
            return value;
        }

        /**
         * The switch hard-codes the numbers. A new constant also needs a case here, or its value
         * will throw.
         */
        public static SnmpMessageProcessingModel fromValue(int value) {
            switch (value) {
                case 0:
                    return SNMPv1;
                case 1:
                    return SNMPv2c;
                case 2:
                    return SNMPv2u_SNMPv2Star;
                case 3:
                    return SNMPv3;

                default:
                    throw new IllegalArgumentException();
            }
        }

        SnmpMessageProcessingModel(int value) {
            this.value = value;
        }

    }

    /**
     * <b> SnmpSecurityModel </b>
     * <p>
     * The snmpSecurityModel value defines the used security model(5.2).
     * </p>
     */

    public static enum SnmpSecurityModel implements Oid.NumberValue {
        /**
         * ANY is 0. The numbering differs from SnmpMessageProcessingModel, so SNMPv2c is 2 here
         * and 1 there.
         */
        ANY(0), SNMPv1(1), SNMPv2c(2), USM(3);

        /** The underlying MIB value. */
        private int value;

        /**
         * Builds an Oid from the numeric value alone, for example USM gives new Oid(3).
         */
        public Oid toOid() {
            return new Oid(getValue());
        }

        public int getValue() {
            return value;
        }

        SnmpSecurityModel(int value) {
            this.value = value;
        }
    };

    /**
     * <b> SecurityLevel </b>
     * <p>
     * The snmpSecurityLevel value defines the used security level(5.3).
     * </p>
     */
    public static enum SnmpSecurityLevel implements Oid.NumberValue {
        /**
         * Security levels run from 1 to 3, and the order follows increasing protection.
         */
        NO_AUTH_NO_PRIV(1), AUTH_NO_PRIV(2), AUTH_PRIV(3);

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * Values outside 1 to 3, including 0, throw IllegalArgumentException.
         */
        public static SnmpSecurityLevel fromValue(int value) {
            switch (value) {
                case 1:
                    return NO_AUTH_NO_PRIV;
                case 2:
                    return AUTH_NO_PRIV;
                case 3:
                    return AUTH_PRIV;
                default:
                    throw new IllegalArgumentException();
            }
        }

        SnmpSecurityLevel(int value) {
            this.value = value;
        }
    };

}
