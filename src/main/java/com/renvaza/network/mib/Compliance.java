/*
 * Holds one ComplianceGroup reference, exposing a setter but no getter.
 */
package com.renvaza.network.mib;

public class Compliance {
    private ComplianceGroup complianceGroup;

    public void setComplianceGroup(ComplianceGroup complianceGroup) {
        this.complianceGroup = complianceGroup;
    }
}
