/*
 * Immutable pair of a port and an operator, with equality and hashing over both fields so
 * instances can be compared or used as keys.
 */
package com.renvaza.deviceMgmt.basedialog.data;

import java.util.Objects;

public class ACLPortObject {

    private final Integer port;
    private final Integer operator;

    public ACLPortObject(Integer port, Integer operator) {
        this.port = port;
        this.operator = operator;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getOperator() {
        return operator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ACLPortObject) {
            ACLPortObject anotherObject = (ACLPortObject) obj;
            // Either field may be null, and two nulls count as equal.
            return Objects.equals(port, anotherObject.port) && Objects.equals(operator, anotherObject.operator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Folds both fields in with multiplier 17, and a null field contributes 0.
        hash = 17 * hash + Objects.hashCode(this.port);
        hash = 17 * hash + Objects.hashCode(this.operator);
        return hash;
    }
}
