package com.renvaza.network.mib;

public class ObjectName {

	 public static final String NAMESPACE_SEPARATOR = "::";

	private String name;
	private String namespace;

	/**
	 * <b>Create</b> einem Objekt.
	 * Erzeugt einen Namensbereich namespace für den Namen name
	 * 
	 * 
	 * @param name
	 * @param namespace
	 * @throws IllegalArgumentException
	 */
	public ObjectName(String name, String namespace) throws IllegalArgumentException {
		if (name == null)
			throw new IllegalArgumentException("Name is NULL");
		this.name = name;
		this.namespace = namespace;
	}
				
	/**
	 * <b>Create</b> einem Objekt.
	 * Erzeugt einen Namensbereich für ein gegebes fullyQualifiedName.
	 * fullyQualifiedName kann in der Form: <namespace>::<name> vorliegen
	 * 
	 * @param fullyQualifiedName Muss bereits ein Nameconvention erfuellen, ansonsten wird nicht aufgetrennt.
	 * @throws IllegalArgumentException
	 */
	public ObjectName(String fullyQualifiedName)
	 	throws IllegalArgumentException
	{	if (fullyQualifiedName == null)
			throw new IllegalArgumentException("Name is NULL");
	 	
		//Namespace?
		int separator = fullyQualifiedName.indexOf(NAMESPACE_SEPARATOR);
		// The split is at the first separator only: "A::B::C" gives namespace "A" and name "B::C".
		// "::x" gives namespace "", which still counts as set.
		if (separator == -1)
		{	// Kein Namespace vorhanden
			this.name = fullyQualifiedName;
		}
		else
		{	namespace = fullyQualifiedName.substring(0, separator);
			name = fullyQualifiedName
				.substring(namespace.length()+NAMESPACE_SEPARATOR.length(), fullyQualifiedName.length());
		}
	}
	
	public boolean isNamespaceSet()
	{	return namespace != null;
	}
	
	public String getNamespace()
	{	return namespace;
	}
	
	public String getName()
	{	return name;
	}
	
	public String getFullyQualifiedName()
	{	StringBuilder sb = new StringBuilder();
		if (namespace != null)
		{	// Mib-Name uebernehmen
			sb.append(namespace);
			sb.append(NAMESPACE_SEPARATOR);
		}
		sb.append(name);
		return sb.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Kept consistent with equals, so both forms of the same name hash alike.
		return getFullyQualifiedName().hashCode();
	}
	
	@Override
	public boolean equals(Object compareObject)
	{
		// new ObjectName("A::b") equals new ObjectName("b", "A"), because both compare through the
		// fully qualified name.
		if (compareObject == null || !(compareObject instanceof ObjectName))
			return false;
		// else: Vergleich ueber den FullyQualifiedName durchführen, da der FullyQualifiedName bereits
		//       einen gültigen Namespace enthält
		return getFullyQualifiedName().equals(((ObjectName)compareObject).getFullyQualifiedName());
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return getFullyQualifiedName();
	}
}
