package com.renvaza.common.utils.applicationproperties;

/**
 * A named setting with three layers of value. A command-line value wins over a property value,
 * which wins over the default.
 */
public class ApplicationProperty {
	private final String name;
	private final String label;
	private final String defaultValue;
	private final boolean restartRequired;
	private final ApplicationPropertyValidator validator;
        private String propertyValue;
	private String commandLineValue;
        private final boolean changeable;
        private final boolean secretValue;
        
        /**
        * Creates a ApplicationProperty
        * 
        * @param name A unique name for this property
        * @param label td-title, tooltip 
        * @param defaultValue Default value 
        * @param restartRequired User has to restart the application, if the value is changed
        * @param changeable User changeable
        */
        public ApplicationProperty(String name, ApplicationPropertyValidator validator, String label, String defaultValue, boolean restartRequired, boolean changeable) {
           // A new property starts with no property or command-line value, so getValue returns the
           // default until a setter is called.
           this(name, validator, label, defaultValue, restartRequired, null, null, changeable, false);
        }
	
        /**
        * Creates a ApplicationProperty
        * 
        * @param name A unique name for this property
        * @param label td-title, tooltip 
        * @param defaultValue Default value 
        * @param restartRequired User has to restart the application, if the value is changed
        * @param changeable User changeable
        * @param secretValue Don't write value into notifier! 
        */
        public ApplicationProperty(String name, ApplicationPropertyValidator validator, String label, String defaultValue, boolean restartRequired, boolean changeable, boolean secretValue) {
           this(name, validator, label, defaultValue, restartRequired, null, null, changeable, secretValue);
        }
	
        /**
        * Creates a ApplicationProperty
        * 
        * @param name A unique name for this property
        * @param label td-title, tooltip 
        * @param defaultValue Default value 
        * @param restartRequired User has to restart the application, if the value is changed
        * @param changeable User changeable
        */
	private ApplicationProperty(String name, ApplicationPropertyValidator validator, String label, String defaultValue, boolean restartRequired, String propertyValue, String cmdLineValue, boolean changeable, boolean secretValue) {
		super();
		this.name = name;
		this.label = label;
		this.defaultValue = defaultValue;
		this.propertyValue = propertyValue;
		this.commandLineValue = cmdLineValue;
		this.restartRequired = restartRequired;
                this.validator = validator;
                this.changeable = changeable;
                this.secretValue = secretValue;
	}
	
        /**
         * Any failure, such as an unknown class name or no usable no-arg constructor, is printed
         * and gives null. The validator comes from the factory's shared cache.
         */
        public static ApplicationPropertyValidator createValidator(String className)
        {
            try
            {
                Class javaClass = Class.forName(className);
                return ApplicationPropertyValidatorFactory.getValidator(javaClass);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
        
        public static boolean checkParameter(String validatorClassName, String newValue)
        {
            ApplicationPropertyValidator validator = createValidator(validatorClassName);
            return validator.isValid(newValue);
        }
        
	public boolean checkParameter(String newValue)
	{
		return validator.isValid(newValue);
	}
	
	public boolean requiresRestart()
	{
		return this.restartRequired;
	}
	
        public ApplicationPropertyValidator getValidator()
        {
            return validator;
        }
        
        public String getName()
	{
		return name;
	}
	
	public String getLabel()
	{
		return label;
	}
        
        /**
	 * 
	 * @return User changeable
	 */
	public boolean isChangeable()
	{
		return changeable;
	}
	
        /**
	 * Don't write value into notifier! 
	 * User can't check the notifier if this flag is true
	 */
	public boolean isSecretValue()
	{
		return secretValue;
	}
        
	public boolean hasCommandLineValue(){
		return commandLineValue != null;
	}

	public synchronized void  setPropertyValue(String newValue) throws ApplicationPropertyFormatError
	{
		// An invalid value throws and leaves the previous value unchanged.
		if (checkParameter(newValue))
			propertyValue = newValue;
		else
			throw new ApplicationPropertyFormatError("Invalid parameter value '" + newValue + "' (required type: " + validator.getTypeName() + ")");
	}
	
	public synchronized void  setCommandLineValue(String newValue) throws ApplicationPropertyFormatError
	{
		if (checkParameter(newValue))
			this.commandLineValue = newValue;
		else
			throw new ApplicationPropertyFormatError("Invalid parameter value '" + newValue + "' (required type: " + validator.getTypeName() + ")");
	}
	
	public synchronized String getDefaultValue()
	{
		return defaultValue;
	}
	
	public synchronized String getPropertyValue()
	{
		return propertyValue;
	}
	
	public synchronized String getCommandLineValue()
	{
		return commandLineValue;
	}
	
	/**
	 * A null layer falls through to the next one. Null comes back only when all three are null.
	 */
	public  synchronized String getValue()
	{
		if (commandLineValue != null)
			return commandLineValue;
		if (propertyValue != null)
			return propertyValue;
		return defaultValue;
	}

	@Override
	public synchronized ApplicationProperty clone()
	{
                // The clone shares the same validator instance and strings. Later setters on
                // either object do not affect the other.
                return new ApplicationProperty(this.name, this.validator, this.label, this.defaultValue, this.restartRequired, this.propertyValue, this.commandLineValue, this.changeable, this.secretValue);
	}

	@Override
	public synchronized String toString()
	{
		return name + "=" + getValue() + " " + validator.getClass() + " (def=" + defaultValue + ", prop=" + propertyValue + ", cmdln=" + commandLineValue + ")";
	}
	
}
