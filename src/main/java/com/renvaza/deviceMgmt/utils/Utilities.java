package com.renvaza.deviceMgmt.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Access to the localized texts of the program.
 */
public final class Utilities
{
    private Utilities()
    {
    }

    /**
     * Returns a text of a resource bundle in the language of the user interface
     * ({@link JPanel#getDefaultLocale()}).
     *
     * @param token the key of the text
     * @param bundleName the base name of the resource bundle, e.g.
     *            <code>com.renvaza.deviceMgmt.dialog2.Resources</code>
     * @return the text
     * @throws MissingResourceException if there is no such bundle or the bundle
     *             has no text of that key
     */
    public static String getString(String token, String bundleName) throws MissingResourceException
    {
        // The locale is read on every call, so changing JPanel's default locale changes the
        // language of later texts. ResourceBundle caches loaded bundles, so repeated lookups do
        // not reload them.
        return ResourceBundle.getBundle(bundleName, JPanel.getDefaultLocale()).getString(token);
    }
}
