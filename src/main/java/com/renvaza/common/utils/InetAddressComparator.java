package com.renvaza.common.utils;

import java.net.InetAddress;
import java.util.Comparator;

/**
 * Compares IP addresses numerically, byte by byte; shorter (IPv4) addresses sort before IPv6; null sorts first.
 */
public class InetAddressComparator implements Comparator<InetAddress> {

    @Override
    public int compare(InetAddress a1, InetAddress a2) {
        if (a1 == null || a2 == null) {
            return a1 == a2 ? 0 : (a1 == null ? -1 : 1);
        }
        byte[] b1 = a1.getAddress();
        byte[] b2 = a2.getAddress();
        if (b1.length != b2.length) {
            return b1.length - b2.length;
        }
        for (int i = 0; i < b1.length; i++) {
            int diff = (b1[i] & 0xff) - (b2[i] & 0xff);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
