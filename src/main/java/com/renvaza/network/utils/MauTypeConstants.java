/*
 * Maps small integer positions to MAU type descriptors (OID, speed, duplex mode, port type and
 * display alias) and looks them up by position or by OID. The map is filled once, in insertion
 * order, when the class is initialized, and the lookups only read it. Lookup by OID scans the
 * values in that order, and the port-type lookup builds on it, falling back to PortType.UNKNOWN
 * when nothing matches.
 */
package com.renvaza.network.utils;

import com.renvaza.common.utils.Oid;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Constants and objects for MAU-MibType representation
 *
 */
public final class MauTypeConstants {

    /**
     * Fields are assigned only in the constructor and no setter exists, so a descriptor keeps its
     * values once built.
     */
    public static class MauType {
        /**
         * Codes stored in duplexMode; UNKNOWN (-1) marks entries whose duplex is not fixed, such
         * as the one at key 1.
         */
        public static final int UNKNOWN = -1;
        public static final int HALF_DUPLEX = 0;
        public static final int FULL_DUPLEX = 1;

        /**
         * UNKNOWN here is also the value getPortType returns when no entry matches the OID.
         */
        public enum PortType {
            TX, FX, UNKNOWN
        }

        private Oid ifMauType;
        private int duplexMode;
        /**
         * Speed in Mbit/s, as the aliases show: 10 for the "10 Mbit/s" entries, 1000 for "1000
         * Mbit/s" and 2500 for "2,5 Gbit/s".
         */
        private int speed;
        private String alias;
        private PortType portType;

        /**
         * The argument order is speed then duplexMode, unlike the field order; both are int, so
         * swapping them at a call site compiles without error.
         */
        public MauType(Oid ifMauType, int speed, int duplexMode, PortType portType,
            String alias) {
            super();
            this.ifMauType = ifMauType;
            this.speed = speed;
            this.duplexMode = duplexMode;
            this.portType = portType;
            this.alias = alias;
        }

        /**
         * Returns the display alias, for example "100 Mbit/s FDX". Aliases repeat across keys (15
         * and 17 are both "100 Mbit/s HDX"), so the text alone does not identify an entry.
         */
        @Override
        public String toString() {
            return alias;
        }

        public int getSpeed() {
            return speed;
        }

        public int getDuplexMode() {
            return duplexMode;
        }

        public Oid getMauTypeOid() {
            return ifMauType;
        }
    }

    /**
     * An anonymous LinkedHashMap subclass filled by its instance initializer. The warning is
     * suppressed because this subclass of a Serializable class declares no serialVersionUID.
     * Insertion order is kept, which fixes the order in which getMauType(Oid) scans entries.
     */
    @SuppressWarnings("serial")
    public final static Map<Integer, MauType> mauTypeMapping = new LinkedHashMap<Integer, MauType>() {
        {
            // 2,5 Gbit/s, mapped to a placeholder OID
            put(0,  new MauType(new Oid("0.0"), 2500, MauType.FULL_DUPLEX, MauType.PortType.FX, "2,5 Gbit/s FDX"));

            // Ethernet
            put(1,  new MauType(new Oid("1.3.6.1.2.1.26.4.1"), 10, MauType.UNKNOWN, MauType.PortType.FX, "AUI"));
            put(2,  new MauType(new Oid("1.3.6.1.2.1.26.4.2"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10Base5"));
            put(3,  new MauType(new Oid("1.3.6.1.2.1.26.4.3"), 10, MauType.UNKNOWN, MauType.PortType.FX, "FOIRL"));
            put(4,  new MauType(new Oid("1.3.6.1.2.1.26.4.4"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10Base_2"));
            put(5,  new MauType(new Oid("1.3.6.1.2.1.26.4.5"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10BASE_T"));
            put(6,  new MauType(new Oid("1.3.6.1.2.1.26.4.6"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10BASE_FP"));
            put(7,  new MauType(new Oid("1.3.6.1.2.1.26.4.7"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10BASE_FB"));
            put(8,  new MauType(new Oid("1.3.6.1.2.1.26.4.8"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10BASE_FL"));
            put(9,  new MauType(new Oid("1.3.6.1.2.1.26.4.9"), 10, MauType.UNKNOWN, MauType.PortType.FX, "10BROAD_36"));

            // 10 / 100 Mbit/s TX & FX entries
            put(10, new MauType(new Oid("1.3.6.1.2.1.26.4.10"), 10, MauType.HALF_DUPLEX, MauType.PortType.TX, "10 Mbit/s HDX"));
            put(11, new MauType(new Oid("1.3.6.1.2.1.26.4.11"), 10, MauType.FULL_DUPLEX, MauType.PortType.TX, "10 Mbit/s FDX"));
            put(12, new MauType(new Oid("1.3.6.1.2.1.26.4.12"), 10, MauType.HALF_DUPLEX, MauType.PortType.FX, "10 Mbit/s HDX"));
            put(13, new MauType(new Oid("1.3.6.1.2.1.26.4.13"), 10, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Mbit/s FDX"));
            put(14, new MauType(new Oid("1.3.6.1.2.1.26.4.14"), 100, MauType.UNKNOWN, MauType.PortType.FX, "100BASE_T4"));
            put(15, new MauType(new Oid("1.3.6.1.2.1.26.4.15"), 100, MauType.HALF_DUPLEX, MauType.PortType.TX, "100 Mbit/s HDX"));
            put(16, new MauType(new Oid("1.3.6.1.2.1.26.4.16"), 100, MauType.FULL_DUPLEX, MauType.PortType.TX, "100 Mbit/s FDX"));
            put(17, new MauType(new Oid("1.3.6.1.2.1.26.4.17"), 100, MauType.HALF_DUPLEX, MauType.PortType.FX, "100 Mbit/s HDX"));
            put(18, new MauType(new Oid("1.3.6.1.2.1.26.4.18"), 100, MauType.FULL_DUPLEX, MauType.PortType.FX, "100 Mbit/s FDX"));
            put(19, new MauType(new Oid("1.3.6.1.2.1.26.4.19"), 100, MauType.HALF_DUPLEX, MauType.PortType.FX, "100BASE_T2HD"));
            put(20, new MauType(new Oid("1.3.6.1.2.1.26.4.20"), 100, MauType.FULL_DUPLEX, MauType.PortType.FX, "100BASE_T2FD"));

            // 1000 Mbit/s entries
            put(21, new MauType(new Oid("1.3.6.1.2.1.26.4.21"), 1000, MauType.HALF_DUPLEX, MauType.PortType.FX, "1000 Mbit/s HDX"));
            put(22, new MauType(new Oid("1.3.6.1.2.1.26.4.22"), 1000, MauType.FULL_DUPLEX, MauType.PortType.FX, "1000 Mbit/s FDX"));

            put(23, new MauType(new Oid("1.3.6.1.2.1.26.4.23"), 1000, MauType.HALF_DUPLEX, MauType.PortType.FX, "1000 Mbit/s HDX"));
            put(24, new MauType(new Oid("1.3.6.1.2.1.26.4.24"), 1000, MauType.FULL_DUPLEX, MauType.PortType.FX, "1000 Mbit/s FDX"));

            put(25, new MauType(new Oid("1.3.6.1.2.1.26.4.25"), 1000, MauType.HALF_DUPLEX, MauType.PortType.FX, "1000 Mbit/s HDX"));
            put(26, new MauType(new Oid("1.3.6.1.2.1.26.4.26"), 1000, MauType.FULL_DUPLEX, MauType.PortType.FX, "1000 Mbit/s FDX"));

            put(27, new MauType(new Oid("1.3.6.1.2.1.26.4.27"), 1000, MauType.HALF_DUPLEX, MauType.PortType.FX, "1000 Mbit/s HDX"));
            put(28, new MauType(new Oid("1.3.6.1.2.1.26.4.28"), 1000, MauType.FULL_DUPLEX, MauType.PortType.FX, "1000 Mbit/s FDX"));

            put(29, new MauType(new Oid("1.3.6.1.2.1.26.4.29"), 1000, MauType.HALF_DUPLEX, MauType.PortType.TX, "1000 Mbit/s HDX"));
            put(30, new MauType(new Oid("1.3.6.1.2.1.26.4.30"), 1000, MauType.FULL_DUPLEX, MauType.PortType.TX, "1000 Mbit/s FDX"));

            // 10 Gbit/s entries
            put(31, new MauType(new Oid("1.3.6.1.2.1.26.4.31"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));

            put(32, new MauType(new Oid("1.3.6.1.2.1.26.4.32"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(33, new MauType(new Oid("1.3.6.1.2.1.26.4.33"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(34, new MauType(new Oid("1.3.6.1.2.1.26.4.34"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(35, new MauType(new Oid("1.3.6.1.2.1.26.4.35"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(36, new MauType(new Oid("1.3.6.1.2.1.26.4.36"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(37, new MauType(new Oid("1.3.6.1.2.1.26.4.37"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(38, new MauType(new Oid("1.3.6.1.2.1.26.4.38"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(39, new MauType(new Oid("1.3.6.1.2.1.26.4.39"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));
            put(40, new MauType(new Oid("1.3.6.1.2.1.26.4.40"), 10000, MauType.FULL_DUPLEX, MauType.PortType.FX, "10 Gbit/s"));

            // This entry has UNKNOWN for both duplex mode and port type, so getPortType gives
            // UNKNOWN for its OID just as it does for an OID that matches nothing.
            put(42, new MauType(new Oid("1.3.6.1.2.1.26.4.42"), 10000, MauType.UNKNOWN, MauType.PortType.UNKNOWN, "UTP copper"));
        }
    };

    /**
     * Plain map lookup by key. For example, 16 yields the 100 Mbit/s, FULL_DUPLEX, TX entry; a key
     * not in the map, such as 43 or -1, yields null.
     */
    public static MauType getMauType(int ifMauTypeListBitsPosition) {
        return mauTypeMapping.get(ifMauTypeListBitsPosition);
    }

    /**
     * Linear scan over the values in insertion order. It returns the first entry whose OID equals
     * the argument, or null if none does, so the cost grows with the size of the map.
     */
    public static MauType getMauType(Oid ifMauType) {
        for (MauType m : mauTypeMapping.values()) {
            if (m.getMauTypeOid().equals(ifMauType)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Reads the portType field directly, since MauType has no getter for it. For example, the OID
     * 1.3.6.1.2.1.26.4.16 finds the entry at key 16 and gives TX. The result is never null,
     * because a failed lookup maps to UNKNOWN.
     */
    public static MauType.PortType getPortType(Oid ifMauType) {
        MauType mauType = getMauType(ifMauType);
        return mauType != null ? mauType.portType : MauType.PortType.UNKNOWN;
    }
}
