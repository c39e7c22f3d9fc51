package com.renvaza.deviceMgmt.basedialog;

/**
 * An element of a dialog: a column of a table or a field of a record, described by its (localized)
 * text.
 *
 * @see BaseElement
 * @see MtTableModel.MtElement
 */
public interface BaseElementInterface {

    /**
     * @return the localized text describing the element (column header or field label), may be
     *         <code>null</code> if the element shows no label
     */
    String getText();
}
