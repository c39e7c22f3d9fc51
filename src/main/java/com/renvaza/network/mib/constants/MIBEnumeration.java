/*
 * Narrows getValue so an enumerated value returns its number as an Integer.
 */
package com.renvaza.network.mib.constants;

public interface MIBEnumeration extends MIBValue {

    public Integer getValue();

}
