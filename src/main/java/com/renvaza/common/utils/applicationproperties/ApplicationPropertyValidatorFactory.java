package com.renvaza.common.utils.applicationproperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one validator per class, created on first request through its no-arg constructor.
 */
public abstract class ApplicationPropertyValidatorFactory {
    
    private static final Map<Class, ApplicationPropertyValidator> instances = new HashMap<Class, ApplicationPropertyValidator>();
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.String getStringValidator() {
        // The cast holds because the map only ever stores an instance of the class used as its
        // key.
        return (ApplicationPropertyValidators.String)getValidator(ApplicationPropertyValidators.String.class);
    }

    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.Integer getIntegerValidator() {
        return (ApplicationPropertyValidators.Integer)getValidator(ApplicationPropertyValidators.Integer.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.Cardinal getCardinalValidator() {
        return (ApplicationPropertyValidators.Cardinal)getValidator(ApplicationPropertyValidators.Cardinal.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.CardinalPositive getCardinalPositiveValidator() {
        return (ApplicationPropertyValidators.CardinalPositive)getValidator(ApplicationPropertyValidators.CardinalPositive.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.NaturalMax1000 getNaturalMax1000Validator() {
        return (ApplicationPropertyValidators.NaturalMax1000)getValidator(ApplicationPropertyValidators.NaturalMax1000.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.CardinalPositiveMax50 getCardinalPositiveMax50Validator() {
        return (ApplicationPropertyValidators.CardinalPositiveMax50)getValidator(ApplicationPropertyValidators.CardinalPositiveMax50.class);
    }
  
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.PortNumber getPortNumberValidator() {
        return (ApplicationPropertyValidators.PortNumber)getValidator(ApplicationPropertyValidators.PortNumber.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.Boolean getBooleanValidator() {
        return (ApplicationPropertyValidators.Boolean)getValidator(ApplicationPropertyValidators.Boolean.class);
    }
    
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidators.Password getPasswordValidator() {
        return (ApplicationPropertyValidators.Password)getValidator(ApplicationPropertyValidators.Password.class);
    }
        
    /**
     * Can be used to reuse instance
     */
    public static ApplicationPropertyValidator getValidator(Class validatorClass) {
        // A failed creation is printed, returns null and is not cached, so the next call tries
        // again. Classes without a no-arg constructor, such as Enum, always yield null here.
        ApplicationPropertyValidator validator = instances.get(validatorClass);
        
        if (validator == null) {
            try {
                // The validators' constructors are package-private, so this factory (same package)
                // can create them while outside code cannot.
                validator = (ApplicationPropertyValidator)validatorClass.newInstance();
                instances.put(validatorClass, validator);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return validator;
    }
    
}
