package com.renvaza.common.utils;

public interface KeyComparable {

    /**
     * This method checks, if the both objects' keys are equal. A key is the
     * information, that is needed to identify an object as preonfigured or
     * not; it can be the most part of the whole information, that is needed
     * for describing the object.
     *
     * @param other Second KeyComparable for comparision
     */
    boolean keyEquals(KeyComparable other);

    /**
     * Redeclared public so callers can clone through this interface, since Object.clone is
     * protected.
     */
    Object clone();

}
