/*
 * Value pair of TOS bits and a mask, with equality and hashing over both fields.
 */
package com.renvaza.deviceMgmt.basedialog.data;

import java.util.Objects;

public class TOSObject {

    private Integer bits;
    private Integer mask;

    public TOSObject(Integer bits, Integer mask) {
        this.bits = bits;
        this.mask = mask;
    }

    public Integer getBits() {
        return bits;
    }

    public Integer getMask() {
        return mask;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TOSObject) {
            TOSObject anotherObject = (TOSObject) obj;
            // Objects.equals treats two null fields as equal.
            return Objects.equals(bits, anotherObject.bits) && Objects.equals(mask, anotherObject.mask);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Combines the fields with multiplier 71, counting a null field as 0.
        hash = 71 * hash + (this.bits != null ? this.bits.hashCode() : 0);
        hash = 71 * hash + (this.mask != null ? this.mask.hashCode() : 0);
        return hash;
    }
}
