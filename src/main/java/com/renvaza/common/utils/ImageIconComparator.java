package com.renvaza.common.utils;

import java.util.Comparator;

import javax.swing.ImageIcon;

/**
 * Compares icons by their description (the text a status icon stands for); null sorts first.
 */
public class ImageIconComparator implements Comparator<ImageIcon> {

    private final StringComparator descriptionComparator = new StringComparator();

    @Override
    public int compare(ImageIcon i1, ImageIcon i2) {
        if (i1 == null || i2 == null) {
            return i1 == i2 ? 0 : (i1 == null ? -1 : 1);
        }
        return descriptionComparator.compare(i1.getDescription(), i2.getDescription());
    }
}
