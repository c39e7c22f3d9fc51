package com.renvaza.deviceMgmt.products.WebIf;

import java.awt.Component;

/**
 * The views of a product: each product has a class <code>ResourceView</code> in the package of its main
 * class (see {@link Main}) that builds the view of each view id of its navigation tree.
 */
public interface ViewResource {

    /**
     * Builds the view of a view id: ids beginning with <code>o_</code> are the views of the offline mode, a
     * suffix after a dot names the variant of the view that fits the product.
     *
     * @param id the view id
     * @return a new view, or <code>null</code> if the product has no view of that id
     */
    Component getView(String id);
}
