/*
 * Pairs a MIB object name with its value, read through getName and getValue.
 */
package com.renvaza.network.mib.constants;

public interface MIBValue {

    public Object getValue();

    public String getName();

}
