/*
 * Reports a semantic MIB error with a category, which defaults to UNDEFINED when only a message is
 * given, plus optional details: a key-to-text map, a single value kept in the inherited value
 * field, and the name of the owning MIB, which stays null until setOwnerMibName is called.
 */
package com.renvaza.network.mib;

import java.util.Map;

public class SemanticMIBException extends MibException
{
    public enum SemanticType
    {
        UNDEFINED,
        ENTERPRISE_IS_NULL_FOR_TRAP_TYPE,
        COULD_NOT_FIND_ENTERPRISE,
        PARENT_IS_NULL_FOR_ATTRIBUTE,
        COULD_NOT_FIND_PARENT,
        COULD_NOT_FIND_INDEX,
        TEXTUAL_CONVENSION_NOT_DEFINED
    }

    public enum SemanticMapKeysType
    {
        ATTRIBUTE,
        ERROR_DETAIL,
    }

    private final SemanticType semanticType;
    private Map<SemanticMapKeysType, String> exceptionDataMap;
    private String ownerMibName;

    public SemanticMIBException(String msg)
    {
        super(msg);

        this.semanticType = SemanticType.UNDEFINED;
    }

    public SemanticMIBException(SemanticType type, String msg)
    {
        super(msg);

        this.semanticType = type;
    }

    /**
     * Stores the value after construction; the data map stays null for exceptions built this way.
     */
    public static SemanticMIBException singleValueException(SemanticType type, String value, String message)
    {
        SemanticMIBException ex = new SemanticMIBException(type, message);
        ex.value = value;
        return ex;
    }

    /**
     * Package-private factory that keeps the given map as is; getExceptionDataMap returns it, and
     * returns null for exceptions built any other way.
     */
    static SemanticMIBException notFoundException(SemanticType semanticType, Map<SemanticMapKeysType, String> exceptionDataMap, String message)
    {
        SemanticMIBException ex = new SemanticMIBException(semanticType, message);
        ex.exceptionDataMap = exceptionDataMap;
        return ex;
    }

    public SemanticType getSemanticType()
    {
        return semanticType;
    }

    public Map<SemanticMapKeysType,String> getExceptionDataMap()
    {
        return exceptionDataMap;
    }

    public String getOwnerMibName()
    {
        return ownerMibName;
    }

    public void setOwnerMibName(String ownerMibName)
    {
        this.ownerMibName = ownerMibName;
    }
}
