/*
 * Pairs an address-type code with raw address octets. The text form is produced by the converter
 * that EditorUtilities selects for that type.
 */
package com.renvaza.deviceMgmt.basedialog.data;

import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;

public class InetAddressDataObject {

    private Integer addressType;
    private OctetString address;

    public InetAddressDataObject(Integer addressType, OctetString address) {
        this.addressType = addressType;
        this.address = address;
    }

    public Integer getAddressType() {
        return this.addressType;
    }

    public OctetString getAddress() {
        return this.address;
    }

    /*
     * Must only be used for displaying the address properly.
     */
    @Override
    public String toString() {
        // If either part is null the result is an empty string, so an incomplete object displays
        // as blank.
        if (addressType != null && address != null) {
            return EditorUtilities.getInetAddressConverter(addressType).convert2String(address);
        }
        return "";
    }
}
