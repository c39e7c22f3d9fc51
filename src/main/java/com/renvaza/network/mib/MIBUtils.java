package com.renvaza.network.mib;

import com.renvaza.common.utils.DataLoader;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.constants.INET_ADDRESS_MIB;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.DefaultMibTableEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class provides utility methods for modifying the MIB.
 *
 *
 */
public class MIBUtils {


    // THIS IS AN UTILITY CLASS
    private MIBUtils() {
	}

	/**
	 * Adds e under the path in oids, where the last element stands for e itself. That element is
	 * removed, so the caller's list changes.
	 */
	static void addOidTree(MIBDefinition mibdef, MibAttribute e, List<ObjectIdentifier> oids)
	{
        String parentName = getParentName(oids.get(0));
        // Unnamed inner nodes are named after their parent plus "x" plus their hex subId. Example:
        // subId 26 under "foo" becomes "foox1a".
        for (int i = 1; i < oids.size()-1 ; i++) {
            ObjectIdentifier o = oids.get(i);
            if (o.getName().isEmpty()) {
                o.setName(parentName + "x" + Integer.toHexString(o.getSubId()));
            }
            parentName = o.getName();
        }

        ObjectIdentifier listElement;

		// calculate the subId of the element
		listElement = oids.remove(oids.size() - 1);
		parentName = getParentName(oids.get(oids.size() - 1));
		e.setSubId(listElement.getSubId());
		e.setParentName(parentName);
		mibdef.addEntry(e);

        // Links each node to its parent, walking back toward the root. Index 0 serves only as a
        // parent and is never added, and names already present are not added again.
        for (int i = oids.size() - 1; i > 0; i--) {
			listElement = oids.get(i);
            parentName = getParentName(oids.get(i-1));
			listElement.setParentName(parentName);

			if (mibdef.getMibAttribute(listElement.getName()) == null)
			{
				mibdef.addEntry(listElement);
			}
		}
	}

	/**
	 * Convenience method for determining a parents name
	 */
	private static String getParentName(ObjectIdentifier get)
	{
		// An unnamed node is taken as a root node, named by looking up its subId in the MIB.
		String name = get.getName();
		if (name.isEmpty()) {
			int id = get.getSubId();
			name = Mib.getMib().getRootNode(id).getName();
		}
		return name;
	}

	/**
	 * Loads a set of MIBs from the resources below the given path
	 *
	 * @param mibNames	An array of names identifying MIBs as Strings
	 * @param path	The resource path the MIB names are appended to
	 * @exception Exception if a MIB resource cannot be found
	 */
	public static void loadMIBs(String[] mibNames, String path) throws Exception, MibException
	{
		// Names are appended to path as given, so path needs its trailing slash. Repeated
		// definitions are ignored, and nothing is loaded if any resource is missing.
		Properties properties = new Properties();
		properties.setProperty("ignoreMultipleDefinitions", Boolean.TRUE.toString());

		InputStreamReader[] readers = new InputStreamReader[mibNames.length];
		int i=0;
		for (String mibName: Arrays.asList(mibNames)) {
			InputStream stream = DataLoader.getResourceAsStream(path + mibName);
			if(stream != null){
				readers[i++] = new InputStreamReader(stream);
			} else {
				throw new Exception("MIB not found: " + path + mibName);
			}
		}
		MIBLoader.load(Mib.getMib(), readers, properties);
	}

	/**
	 * Loads the MIBs provided by the given readers
	 *
	 * @param readers	An array of readers identifying MIBs
	 */
	public static void loadMIBs(InputStreamReader[] readers) throws Exception, MibException
	{
		// Repeated definitions are ignored, as in the other overload.
		Properties properties = new Properties();
		properties.setProperty("ignoreMultipleDefinitions", Boolean.TRUE.toString());

		MIBLoader.load(Mib.getMib(), readers, properties);
	}


	/**
	 * A single enterprise OID takes precedence; the OEM enterprise map is used only when it is
	 * absent.
	 */
	public static void setEnterpriseOID() {
		String enterpriseOid = CompanyDefaults.getString ("GLOBAL_ENTERPRISE_OID");
		if (enterpriseOid != null) {
			DefaultMibTableEntry.ENTERPRISE_OID = new Oid (enterpriseOid);
		} else {
			Map map = (Map) CompanyDefaults.getOEMObject("GLOBAL_ENTERPRISE_MAP");
			DefaultMibTable.setEnterpriseMap(map);
		}

	}


	/**
	 * Writes one name per line with CRLF, indented by indendation tabs, then the children
	 * depth-first.
	 */
	public static void print(MibAttribute attribute, Writer out, int indendation) throws IOException
	{
		for (int x=indendation-1; x>0; x--)
			out.write("\t");
		if(indendation>0)
			out.write("\t");
		out.write(attribute.getName());
		out.write("\r\n");
		for (MibAttribute child: attribute.getChildList()) {
			print(child, out, indendation+1);
		}
	}

	// keeps the last named part of a dotted path together with the numeric parts following it
	static String getFormattedPath(String dottedName)
	{
		// Example: "iso.org.foo.1.2" gives "foo.1.2", "a.b" gives "b", and an empty string gives
		// null.
		StringTokenizer st = new StringTokenizer(dottedName, ".");
		String sub;
		String path = null;

		while (st.hasMoreElements())
		{
			sub = st.nextToken();
			if (Character.isDigit(sub.charAt(0)))
			{
				if (path == null)
				{
					path = sub;
				} else
				{
					path = path + "." + sub;
				}
			} else
			{
				path = sub;
			}
		}

		return path;
	}


	/**
	 * This method returns the name of the attribute for the oid AND the index part of the oid.
	 * The result will be the attribute name followed by the index, e.g. "attributeName.0"
	 */
	public static String getPathNameFromOid(Mib mib, Oid oid)
	{
		return getFormattedPath(getMibPathNameFromOid(mib, oid, true));
	}



	/**
	 * This method returns the name of the attribute for the oid WITHOUT the index part of the oid.
	 * The result will just contain the name of the attribute e.g. "attributeName"
	 */
	public static String getAttributeName(Mib mib, Oid oid)
	{
		return getFormattedPath(getMibPathNameFromOid(mib, oid, false));
	}


	public static String getMibPathNameFromOid(Mib mib, Oid oid)
	{
		return getMibPathNameFromOid(mib, oid, true);
	}

	/**
	 * This method returns the full path name of the attribute for the oid, followed by the
	 * index part of the oid if withIndex is true, e.g. "iso.org.dod.attributeName.0"
	 */
	public static String getMibPathNameFromOid(Mib mib, Oid oid, boolean withIndex)
	{
		String ret;
		if (oid.getSize() > 0)
		{
			// The first sub-identifier picks the root. Each attribute on the deepest path consumes
			// one sub-identifier, and what is left is the index.
			MibAttribute attribute = mib.getRootNode(oid.subOid(0, 1));

			// copy the oid
			OidBuffer rest = new OidBuffer(oid);
			MibAttribute attr;
			StringBuffer buff = new StringBuffer();
			List<MibAttribute> attributes = attribute.getDeepestPath(oid);
			Iterator<MibAttribute> it = attributes.iterator();
			while ( it.hasNext() )
			{
				attr = it.next();
				if (buff.length() > 0)
					buff.append(".");
				buff.append(attr.getName());

				// remove that part of the Oid
				rest.removeAt(0);
			}

			if (rest.getSize() > 0 && withIndex)
			{
				buff.append(".");
				buff.append(rest.toString());
			}
			ret = buff.toString();
		} else
		{
			ret = "";
		}
		return ret;
	}

	public static void initMib () throws Exception {
		String mibNames[] = new String[] {
				"rfc1724.mib","rfc1903.mib","rfc2578.mib","rfc1850.mib","rfc2819.mib","rfc2863.mib","rfc4502.mib","rfc3418.mib",
				"ianaiftype.mib","ianaaddressfamilynumbers.mib","HmPrivate.mib","hmRingRed.mib","vrrp.mib",
				"rfc3411.mib","rfc4188.mib","rfc2674p.mib","rfc2674q.mib","hmPlatform4.mib",
				"hmPlatform4Routing.mib","hmdhcps.mib", "rfc3413t.mib", "rfc3636.mib",
				"lldp.mib", "hmLLDP.mib", "lldp_dot3.mib", "lldp_dot1.mib", "hmARC.mib",
				"hmdualrstp.mib",
				"rfc4001.mib", "HmUserGroup.mib", "hmsecurity2.mib", "rfc4293.mib", "8021x.mib",
				"rfc4293.mib",
				"rfc3414.mib", "rfc3415.mib","rfc3584.mib",
				"hmTracking.mib", "ianartproto.mib", "rfc4292.mib"
		};
		loadMIBs (mibNames, "/data/mibdata/");

		mibNames = new String[] {
				"HM2-TC-MIB.mib", "HM2-QOS-MIB.mib", "HM2-PLATFORM-QOS-MIB.mib",
				"HM2-PLATFORM-QOS-ACL-MIB.mib", "HM2-PLATFORM-SWITCHING-MIB.mib",
				"HM2-PRODUCTS-MIB.mib", "RENVAZA-SNMP-RETURN-SET-MIB.mib", "HM2-FILEMGMT-MIB.mib",
				"HM2-DIAGNOSTIC-MIB.mib", "HM2-DEVMGMT-MIB.mib", "HM2-PWRMGMT-MIB.mib",
				"HM2-USERMGMT-MIB.mib", "HM2-LICENSE-MGMT-MIB.mib", "HM2-MGMTACCESS-MIB.mib",
				"HM2-DNS-MIB.mib", "HM2-FW-MIB.mib", "HM2-CAM-MGMT-MIB.mib", "HM2-L2REDUNDANCY-MIB.mib",
				"HM2-LOGGING-MIB.mib", "HM2-LRE-MIB.mib", "HM2-NAT-MIB.mib", "HM2-PLATFORM-DOT1X-ADVANCED-MIB.mib",
				"HM2-PLATFORM-QOS-DIFFSERV-PRIVATE-MIB.mib", "HM2-PLATFORM-ROUTING-MIB.mib", "HM2-TRAFFIC-MIB.mib",
				"HM2-VPN-MIB.mib"
		};
		loadMIBs(mibNames, "/renvaza/");
	}


	/**
	 * True only for an address or address-type attribute whose partner sibling exists.
	 */
	public static boolean hasInetAddressDependency(MibAttribute attr) {
		if (isInetAddress(attr) || isInetAddressType(attr)) {
			return getInetAddressTypeDependency(attr) != null ||
					getInetAddressDependency(attr) != null;
        } else {
            return false;
		}
}
	private final static String ADDRTYPE_SUFFIX = "Type";
	/**
	 * Pairing rule: "fooAddr" pairs with "fooAddrType".
	 */
	private static String getInetAddressTypeName(String addrAttrName) {
        return addrAttrName + ADDRTYPE_SUFFIX;
	}

	/**
	 * Returns the address attribute paired with this type attribute, trying the following sibling
	 * first and then the preceding one. A missing sibling counts as no match, and null means no
	 * sibling matched by syntax and name.
	 */
	public static MibAttribute getInetAddressTypeDependency(MibAttribute addrTypeAttr) {
		// if addrAttr.name + "Type"-Syntax == INET_ADDRESS_TYPE then return addrTypeAttr, e.g.:
		// get inetAddresstypeAttr = getFollowingSibling(inetAddress)
		// assert inetAddressTypeAttr.syntax == "INET_ADDRESS_TYPE"
		if (!isInetAddressType(addrTypeAttr)) {
			return null;
		}

		// In ONE MIB
		MibAttribute addrAttr;
		// addrAttr is following sibling
		try {
			addrAttr = addrTypeAttr.getFollowingSibling();
			if (isInetAddress(addrAttr) &&
					// both are bound by name...
					getInetAddressTypeName(addrAttr.getName()).equals(addrTypeAttr.getName())) {
				return addrAttr;
			}
		} catch (MibException e1) {}

		// addrAttr is preceding sibling
		try {
			addrAttr = addrTypeAttr.getPrecedingSibling();
			if (isInetAddress(addrAttr) &&
					getInetAddressTypeName(addrAttr.getName()).equals(addrTypeAttr.getName())) {
				return addrAttr;
			}
		} catch (MibException e) {}
		return null;

	}
	/**
	 * Mirror of getInetAddressTypeDependency, but it tries the preceding sibling first.
	 */
	public static MibAttribute getInetAddressDependency(MibAttribute addrAttr) {
		// if addrAttr.name + "Type"-Syntax == INET_ADDRESS_TYPE then return addrTypeAttr, e.g.:
		// get inetAddresstypeAttr = getFollowingSibling(inetAddress)
		// assert inetAddressTypeAttr.syntax == "INET_ADDRESS_TYPE"
		if (!isInetAddress(addrAttr)) {
			return null;
		}

		// In ONE MIB
		MibAttribute typeAttr = null;
		// typeAttr is preceding sibling
		try {
			typeAttr = addrAttr.getPrecedingSibling();
			if (isInetAddressType(typeAttr) &&
					// both are bound by name...
					typeAttr.getName().equals(getInetAddressTypeName(addrAttr.getName()))) {
				return typeAttr;
			}
		} catch (MibException e1) {}

		// typeAttr is following sibling
		try {
			typeAttr = addrAttr.getFollowingSibling();
			if (isInetAddressType(typeAttr) &&
					typeAttr.getName().equals(getInetAddressTypeName(addrAttr.getName()))) {
				return typeAttr;
			}
		} catch (MibException e) {}
		return null;

	}


	public static boolean isInetAddress(MibAttribute attr) {
		if (attr instanceof ObjectType) {
			return ((ObjectType)attr).getSyntax().hasName(INET_ADDRESS_MIB.INET_ADDRESS);
		} else {
			return false;
		}
	}

	public static boolean isInetAddressType(MibAttribute attr) {
		if (attr instanceof ObjectType) {
			return ((ObjectType)attr).getSyntax().hasName(INET_ADDRESS_MIB.INET_ADDRESS_TYPE);
		} else {
			return false;
		}
	}

	public static boolean isInetAddressPrefix(MibAttribute attr) {
		if (attr instanceof ObjectType) {
			return ((ObjectType)attr).getSyntax().hasName(INET_ADDRESS_MIB.INET_ADDRESS_PEFIX_LENGTH);
		} else {
			return false;
		}
	}

	/**
	 * Only IPv4 is checked, and it must be exactly 4 octets; other address types pass.
	 */
	public static void checkInetAddressDependencies(OctetString addrValue, Integer addrTypeValue) throws ValueOutOfRangeException {
		if (addrTypeValue.equals(INET_ADDRESS_MIB.InetAddressType.IPv4)) {
            if (addrValue.getLength() != 4) {
                throw new ValueOutOfRangeException(null);
            }
		}
	}

}
