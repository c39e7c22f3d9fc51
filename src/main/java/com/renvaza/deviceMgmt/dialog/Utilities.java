package com.renvaza.deviceMgmt.dialog;

import java.util.MissingResourceException;

/**
 * Access to the localized texts of this package.
 */
public final class Utilities
{
    /**
     * Base name of the bundle: the package name plus ".Resources", so the texts sit beside this
     * package.
     */
    static final String myBundle = Utilities.class.getPackage().getName() + ".Resources";

    /**
     * Only static access.
     */
    private Utilities()
    {
    }

    /**
     * @param token the key of the text
     * @return the text of this package's resource bundle
     * @throws MissingResourceException if the bundle has no text of that key
     */
    public static String getString(String token) throws MissingResourceException
    {
        return com.renvaza.deviceMgmt.utils.Utilities.getString(token, myBundle);
    }
}
