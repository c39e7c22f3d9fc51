/*
 * Pairs an Oid with a value that checkClass restricts to a fixed set of SNMP value types, null, or
 * one of four marker singletons for exception results. The markers are private nested classes
 * whose readResolve returns the shared instance, so identity checks in isExceptionValue still hold
 * after deserialization. Static helpers render values as strings and as ASN.1 type names.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Comparator;

public class VarBind implements Cloneable, Serializable {

    /**
     * These markers have no equals override, so the isXxx checks below compare them by identity.
     */
    public static final Object END_OF_MIB_VIEW = new EndOfMibView();
    public static final Object NO_SUCH_INSTANCE = new NoSuchInstance();
    public static final Object NO_SUCH_OBJECT = new NoSuchObject();
    public static final Object BAD_VALUE = new BadValue();
    /**
     * Returns -1 whenever isLessOrEqualThen holds and 1 otherwise, so it never returns 0.
     */
    public static final Comparator OID_COMPARATOR = new Comparator<VarBind>() {
        @Override
        public int compare(VarBind o1,
                           VarBind o2) {
            Oid oid1 = o1.getOid();
            Oid oid2 = o2.getOid();
            return ((oid1.isLessOrEqualThen(oid2)) ? -1 : 1);
        }
    };

    private Oid oid;
    private Object payLoad;

    /**
     * Identity comparison, so only the shared marker instances count.
     */
    public static boolean isExceptionValue(Object value) {
        return ((value == NO_SUCH_INSTANCE) || (value == NO_SUCH_OBJECT) ||
                (value == END_OF_MIB_VIEW) || (value == BAD_VALUE));
    }

    /**
     * The value stays null.
     */
    public VarBind(Oid oid) {
        setOid(oid);
    }

    public VarBind(Oid oid, Object payLoad)
            throws IllegalArgumentException {
        setOid(oid);
        // setValue throws IllegalArgumentException for a disallowed value type.
        setValue(payLoad);
    }

    public boolean isEndOfMibView() {
        return END_OF_MIB_VIEW.equals(this.payLoad);
    }

    public boolean isNoSuchInstance() {
        return NO_SUCH_INSTANCE.equals(this.payLoad);
    }

    public boolean isNoSuchObject() {
        return NO_SUCH_OBJECT.equals(this.payLoad);
    }

    public boolean isBadValue() {
        return BAD_VALUE.equals(this.payLoad);
    }

    public final void setValue(Object payLoad)
            throws IllegalArgumentException {
        // A null value bypasses checkClass and clears the current value.
        if (payLoad != null) {
            checkClass(payLoad);
            this.payLoad = payLoad;
        }
        else {
            this.payLoad = null;
        }
    }

    /**
     * Always false, so String values are rejected by checkClass.
     */
    private static boolean isStringAllowed() {
        return false;
    }

    public static void checkClass(Object toCheckableObject)
            throws IllegalArgumentException {
        // A null value passes this check, so the exception below is never built from a null value.
        if (!((toCheckableObject instanceof Integer) ||
                (toCheckableObject instanceof OctetString) ||
                (toCheckableObject instanceof Counter) ||
                (toCheckableObject instanceof Counter64) ||
                (toCheckableObject instanceof Gauge) ||
                (toCheckableObject instanceof TimeTicks) ||
                (toCheckableObject instanceof Oid) ||
                (toCheckableObject instanceof InetAddress) ||
                (toCheckableObject instanceof EndOfMibView) ||
                (toCheckableObject instanceof NoSuchInstance) ||
                (toCheckableObject instanceof NoSuchObject) ||
                (toCheckableObject instanceof BadValue) ||
                (toCheckableObject == null) ||
                (isStringAllowed() && (toCheckableObject instanceof String)))) {
            throw new IllegalArgumentException("Invalid classtype for VarBind: " +
                                                       toCheckableObject.getClass().getName());
        }
    }

    public Object getValue() {
        return this.payLoad;
    }

    /**
     * These typed getters cast without checking, so a value of another type throws
     * ClassCastException, and null is returned as null.
     */
    public Oid getOidValue() {
        return (Oid) this.payLoad;
    }

    public InetAddress getInetAddressValue() {
        return (InetAddress) this.payLoad;
    }

    public OctetString getOctetStringValue() {
        return (OctetString) this.payLoad;
    }

    public Integer getIntegerValue() {
        return (Integer) this.payLoad;
    }

    public TimeTicks getTimeTicksValue() {
        return (TimeTicks) this.payLoad;
    }

    public Gauge getGaugeValue() {
        return (Gauge) this.payLoad;
    }

    public Counter getCounterValue() {
        return (Counter) this.payLoad;
    }

    public Oid getOid() {
        return this.oid;
    }

    public final void setOid(Oid oid) {
        this.oid = oid;
    }

    @Override
    public Object clone() {
        // The OID is cloned but the value object is shared between the two copies.
        VarBind nObj = new VarBind((Oid) this.oid.clone());
        nObj.payLoad = this.payLoad;
        return nObj;
    }

    public String getValueAsString()
            throws VarBindException {
        return VarBind.getValueAsString(this.payLoad);
    }

    /**
     * Null returns null. The three listed markers throw VarBindException, an OctetString is
     * rendered as hex, and every other allowed value, including BadValue, goes through toString.
     */
    public static String getValueAsString(Object payLoad)
            throws IllegalArgumentException, VarBindException {
        String ret = null;
        if (payLoad != null) {
            // throws IllegalArgumentException
            VarBind.checkClass(payLoad);
            if (payLoad instanceof EndOfMibView) {
                throw new VarBindException("EndOfMibView");
            }
            else if (payLoad instanceof NoSuchInstance) {
                throw new VarBindException("NoSuchInstance");
            }
            else if (payLoad instanceof NoSuchObject) {
                throw new VarBindException("NoSuchObject");
            }
            else if (payLoad instanceof InetAddress) {
                ret = ((InetAddress) payLoad).getHostAddress();
            }
            else if (payLoad instanceof OctetString) {
                ret = ((OctetString) payLoad).toHexString();
            }
            else {
                ret = payLoad.toString();
            }
        }
        return ret;
    }

    public static String getASN1Name(Object value)
            throws IllegalArgumentException {
        // checkClass runs first, so a disallowed type fails with IllegalArgumentException before
        // any branch; null then returns "NULL".
        VarBind.checkClass(value);
        if (value == null) {
            return "NULL";
        }
        else if (value instanceof Integer) {
            return "INTEGER";
        }
        else if (value instanceof OctetString) {
            return "OCTET STRING";
        }
        else if (value instanceof Oid) {
            return "OBJECT IDENTIFIER";
        }
        else if (value instanceof TimeTicks) {
            return "TimeTicks";
        }
        else if (value instanceof Counter) {
            return "Counter";
        }
        else if (value instanceof InetAddress) {
            return "IpAddress";
        }
        else if (value instanceof Gauge) {
            return "Gauge";
        }
        else if (value instanceof Counter64) {
            return "Counter64";
        }
        else if (value.equals(END_OF_MIB_VIEW)) {
            return "EndOfMibView";
        }
        else if (value.equals(NO_SUCH_INSTANCE)) {
            return "NoSuchInstance";
        }
        else if (value.equals(NO_SUCH_OBJECT)) {
            return "NoSuchObject";
        }
        throw new RuntimeException(
                "Check source, because exception should be thrown at checkClass-method");
    }

    @Override
    public String toString() {
        // For a marker value, getValueAsString throws and only the exception message is appended
        // after the OID.
        StringBuffer s = new StringBuffer("Oid: ").append(this.oid);
        if (this.payLoad != null) {
            try {
                Object stringValue = getValueAsString();
                s.append(", Value: ").append(stringValue).
                        append(", ").append(this.payLoad.getClass());
            }
            catch (VarBindException e) {
                s.append(" ").append(e.getMessage());
            }
        }
        return s.toString();
    }

    private static class EndOfMibView implements Serializable {

        /**
         * Returns the shared instance after deserialization, so identity checks against
         * END_OF_MIB_VIEW keep working.
         */
        private Object readResolve() {
            return END_OF_MIB_VIEW;
        }

        @Override
        public String toString() {
            // The text keeps everything from the '$', so "...VarBind$EndOfMibView" becomes
            // "$EndOfMibView".
            String name = getClass().getName();
            return name.substring(name.indexOf("$"));
        }
    }

    private static class NoSuchInstance implements Serializable {

        private Object readResolve() {
            return NO_SUCH_INSTANCE;
        }

        @Override
        public String toString() {
            String name = getClass().getName();
            return name.substring(name.indexOf("$"));
        }
    }

    private static class NoSuchObject implements Serializable {

        private Object readResolve() {
            return NO_SUCH_OBJECT;
        }

        @Override
        public String toString() {
            String name = getClass().getName();
            return name.substring(name.indexOf("$"));
        }
    }

    private static class BadValue implements Serializable {

        private Object readResolve() {
            return BAD_VALUE;
        }

        @Override
        public String toString() {
            String name = getClass().getName();
            return name.substring(name.indexOf("$"));
        }
    }
}
