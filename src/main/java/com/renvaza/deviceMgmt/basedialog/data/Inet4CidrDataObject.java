/*
 * Pairs an address-type code with an Inet4CidrAddress, and its display text comes from the address
 * alone.
 */
package com.renvaza.deviceMgmt.basedialog.data;

import com.renvaza.network.ip.Inet4CidrAddress;

public class Inet4CidrDataObject {

    private Integer addressType;
    private Inet4CidrAddress address;

    public Inet4CidrDataObject(Integer addressType, Inet4CidrAddress address) {
        this.addressType = addressType;
        this.address = address;
    }

    public Integer getAddressType() {
        return this.addressType;
    }

    public Inet4CidrAddress getAddress() {
        return this.address;
    }

    /*
     * Must only be used for displaying the address properly.
     */
    @Override
    public String toString() {
        // Unlike InetAddressDataObject, this does no null check on the address.
        return address.toString();
    }
}
