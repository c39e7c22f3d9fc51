/*
 * A checked exception that carries a Type category plus optional details, chosen by how it is
 * created. singleValueException sets value, importNotFound sets a map keyed by ImportNotFound, and
 * the list constructor sets semanticMIBExceptionsList. Fields not set by that route stay null, and
 * constructors without a Type use UNDEFINED.
 */
package com.renvaza.network.mib;

import java.util.List;
import java.util.Map;

public class MibException extends java.lang.Exception
{
	private final Type type;
	protected String value;
	private Map<ImportNotFound, String> importNotFoundMap;
	List<SemanticMIBException> semanticMIBExceptionsList;
	
	public enum Type
	{	UNDEFINED,
		IO_ERROR,
		PARSE_ERROR,
		LEXICAL_ERROR,
		PARENT_NOT_FOUND,
		IMPORT_NOT_FOUND,
		MIB_ALREADY_LOADED,
		PARENT_MIB_ATTRIBUTE_NOT_FOUND,
		NO_PRECEDING_SLIBING,
		NO_FOLLOWING_SLIBING, 
		MIB_ENUM_NOT_FOUND_VALUE,
		MIB_ENUM_NOT_FOUND_INDEX, NOT_LOADED_DUE_TO;
	}
	
	public static enum ImportNotFound
	{	MIB_NAME, IMPORT_NAME, FROM_MIB
	}
	
	/**
	 * A factory for errors about one item, such as an enum label or an attribute name, which
	 * getValue then returns.
	 */
	public static MibException singleValueException(Type type, String value, String message)
	{
		MibException ex = new MibException(type, message);
		ex.value = value;
		return ex;
	}
	/**
	 * The map is stored as given, not copied, and is read back through getImportNotFoundMap.
	 */
	public static MibException importNotFound(Type type, Map<ImportNotFound, String> importNotFoundMap, String message)
	{
		MibException ex = new MibException(type, message);
		ex.importNotFoundMap = importNotFoundMap;
		return ex;
	}
	
	public MibException(Type type, String msg) {
		super(msg);
		this.type = type;
	}

	public MibException() {
		this.type = Type.UNDEFINED;
	}

	public MibException(String msg, Throwable cause) {
		super(msg, cause);
		this.type = Type.UNDEFINED;
	}

	public MibException(Type type, String msg, Throwable cause) {
		super(msg, cause);
		this.type = type;
	}

	public MibException(Type type, String msg, List<SemanticMIBException> semanticMIBExceptionsList) {
		this(type,  msg);
		this.semanticMIBExceptionsList= semanticMIBExceptionsList;
	}

	public MibException(Throwable cause) {
		super(cause);
		this.type = Type.UNDEFINED;
	}

	public MibException(String s) {
		super(s);
		this.type = Type.UNDEFINED;
	}
	
	public Map<ImportNotFound, String> getImportNotFoundMap() {
		return importNotFoundMap;
	}

	public String getValue()
	{
		return this.value;
	}
	
	public Type getType()
	{
		return this.type;
	}

	/**
	 * @return semanticMIBExceptionsList
	 */
	public List<SemanticMIBException> getSemanticMIBExceptionsList() {
		return semanticMIBExceptionsList;
	}

}
