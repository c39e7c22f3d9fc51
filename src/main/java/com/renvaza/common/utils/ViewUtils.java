package com.renvaza.common.utils;

import javax.swing.ImageIcon;

/**
 * Helpers for the views of the dialogs.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * @param path resource path of an icon, as the resource bundles name it
     * @return the icon, or null if there is none
     */
    public static ImageIcon getImage(String path) {
        // All lookup is left to DataLoader.
        return DataLoader.getImage(path);
    }
}
