package com.renvaza.deviceMgmt.basedialog;

/**
 * The cell enabled model of tables over SNMP data ({@link MtTableModel}): a cell is editable if its
 * attribute is writeable in the MIB, unless set otherwise per attribute. Dialogs subclass it to add
 * their own rules for single columns or rows.
 *
 * @see MtCellEnabledModel
 */
public class SNMPCellEnabledModel extends MtCellEnabledModel {

    /**
     * Creates a model in which the writeable attributes of the MIB are editable.
     */
    public SNMPCellEnabledModel() {
        super();
    }

    /**
     * Creates a model in which the writeable attributes of the MIB are editable, and the given
     * attribute as given.
     *
     * @param attrName the element id of the attribute
     * @param writeable whether the cells of the attribute are editable
     */
    public SNMPCellEnabledModel(String attrName, boolean writeable) {
        // The given setting holds for the cells of attrName only; every other attribute follows
        // its MIB access.
        super(attrName, writeable);
    }
}
