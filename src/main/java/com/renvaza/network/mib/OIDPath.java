package com.renvaza.network.mib;

import com.renvaza.common.utils.Oid;

/***************************************************************************************************
 * Bildet den Oid eines Attribut vollsteandig darzustellen. 
 * 
 * Diese Klasse stellt den Namen einer Mib-Variablen laenderunabhaengig dar 
 * und ermoeglicht gleichzeitig, die SNMP-Instanz einer Mib-Variablen zu speichern,
 * um diese gegenueber einem Device auswerten zu koennen
 * 
 * 
 * @see com.renvaza.network.mib.OIDPath.create()
 * 
 **************************************************************************************************/
public class OIDPath {
	
	private ObjectName name;
	private Oid instance;
	
	public OIDPath(ObjectName name, Oid instance)
	{	this.name = name;
		this.instance = instance;
	}
	
	/**
	 * <b>Create</b> einem OIDPath.
	 * Erzeugt einen OIDPath 
	 * @param mibPathString Kann mit einem Mib-Namespace versehen sein (NAMESPACE::MIB_PATH),
	 *        ansonsten wird der Namespace ueber die Mib ermittelt
	 * @param instance SNMP-Instanz des mibPathString
	 * @return OIDPath
	 */
	public static OIDPath create(String mibPathString, Oid instance)
	{
		ObjectName objectName = new ObjectName(mibPathString);
		return objectName.isNamespaceSet()
			? new OIDPath(objectName, instance)
			: new OIDPath(Mib.getMib().getAttribute(objectName).getFullyQualifiedName2(), instance);
	}	
		
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// For example, "MYMIB::sysName" with instance 0 gives "MYMIB::sysName.0".
		return name.getFullyQualifiedName()+"."+instance;
	}
}
