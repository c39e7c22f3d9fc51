package com.renvaza.common.utils.applicationproperties;

/**
 * A null from getPossibleValues means free input. Otherwise the array lists every accepted value.
 */
public interface ApplicationPropertyValidator
{

	/**
	 * Checks if the property value is valid
	 */
	public boolean isValid(String newValue);
	
	/**
	 * Returns the type name
	 */
	public String getTypeName();
        
        /**
         * Returns a String[] if validator supports a value lookup or null if not.
         */
        public String[] getPossibleValues();

}
