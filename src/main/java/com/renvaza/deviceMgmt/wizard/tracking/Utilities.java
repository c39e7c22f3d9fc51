package com.renvaza.deviceMgmt.wizard.tracking;

/**
 * Collection of utility methods.
 * 
 */

abstract class Utilities {

    /**
     * Location of localized properties.
     */
    static final String myBundle = Utilities.class.getPackage().getName() + ".tracking";

    
    /**
     * Returns a localized string
     * 
     * @param key
     * @return a localized string
     */
    public static String getString(String key) {
        // The key is looked up in the bundle named after this package plus ".tracking".
        return com.renvaza.deviceMgmt.utils.Utilities.getString(key, myBundle);
    }

    /**
     * Returns whether a string can be parsed as integer
     * 
     * @param stringToParse
     * @return true or false
     */
    public static boolean isInteger(String stringToParse) {
        // Any parse failure, including null or a value beyond int range, gives false.
        try {
            Integer.parseInt(stringToParse);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
