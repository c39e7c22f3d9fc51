package com.renvaza.common.utils;

/**
 * Helper methods for reading system properties.
 */
public class SystemPropertyHelper {
	
   /**
    * Helper method for integer system properties
    * @param name system property name
    * @param defaultValue defaultvalue
    * @return the system property as int, or defaultValue if unset or not a number
    */		
	public static int getSystemPropertyIntValue(String name, int defaultValue) {			
		
		String value = System.getProperty(name);
		if (value != null) {
			try {				
				// Surrounding whitespace or a value outside the int range also yields
				// defaultValue.
				return Integer.parseInt(value);				
			} catch (NumberFormatException e) {
				return defaultValue;				
			}
		} else {
			return defaultValue;
		}
	}
	
	/**
  	 * isSystemPropertySet() returns the predefined trueValue object if the
	 * system property is set, otherwise falseValue.
	 * 
	 * @param name name of the system property
	 * @param trueValue the object to return if the property is set
	 * @param falseValue the object to return if the property is not set
	 * @return either trueValue or falseValue
	 */	
	public static Object isSystemPropertySet(String name, Object trueValue, Object falseValue) {
    	
		// With equals false and a null trueValueString, any set value differs, so trueValue comes
		// back even for an empty value.
		return getSystemProperty(name, null, false, trueValue, falseValue);
    }
    
    /**
     * getSystemProperty() returns the predefined trueValue object if the system 
     * property exists and has the value trueValueString, otherwise falseValue.
     * 
     * @param name name of the system property
     * @param trueValueString system property value for trueValue
     * @param trueValue the object to return if the system property has the predefined value
     * @param falseValue the object to return if the property value differs
     * @return either trueValue or falseValue
     */
    public static Object getSystemProperty(String name, String trueValueString, Object trueValue, Object falseValue) {
        return getSystemProperty(name, trueValueString, true, trueValue, falseValue);
    }

    /**
     * getSystemProperty() returns the predefined trueValue object if the system 
     * property exists and equals (or differs from) trueValueString depending on the
     * 'equals' flag, otherwise falseValue.
     * 
     * @param name name of the system property
     * @param trueValueString system property value for trueValue
     * @param equals if true, return trueValue if property equals trueValueString, otherwise return trueValue if property differs
     * @param trueValue the object to return if the test succeeds
     * @param falseValue the object to return if the test fails
     * @return either trueValue or falseValue
     */
    public static Object getSystemProperty(String name, String trueValueString, boolean equals, Object trueValue, Object falseValue) {
        String s = System.getProperty(name);
        // An unset property always gives falseValue, whatever the equals flag says.
        if (s == null) return falseValue;
        
        if (equals) {
            // Case-sensitive comparison: "True" does not match "true".
            if (s.equals(trueValueString)) return trueValue;
        } else {
            if (!s.equals(trueValueString)) return trueValue;
        }
        
        return falseValue;
    }
}
