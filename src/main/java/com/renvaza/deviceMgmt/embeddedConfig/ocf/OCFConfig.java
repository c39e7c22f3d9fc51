/*
 * Holds one configuration to be written: the MIB tables that supply values, plus header data
 * (product id, variant, version, username, security level) and a checksum field. The string
 * constants name the XML elements, attributes and exception values that the writer in this package
 * emits. The three release-number getters read from the shared Version object, so replacing it
 * through setVersion changes all three at once.
 */
package com.renvaza.deviceMgmt.embeddedConfig.ocf;

import com.renvaza.deviceMgmt.embeddedConfig.UniversalNameMapper;
import com.renvaza.deviceMgmt.products.Version;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;

import java.util.ArrayList;
import java.util.List;

public class OCFConfig {
	/**
	 * ROOT and CONFIG both hold "Config"; the writer uses ROOT for the document element.
	 */
	static final String ROOT = "Config";
	static final String HEADER = "Header";
	static final String FOOTER = "Footer";
	static final String MIB = "MIB";
	static final String SCALAR = "Scalar";
	static final String TABLE = "Table";
	static final String NAME = "name";
	static final String VARIABLE = "Variable";
	static final String ENTRY = "Entry";
	static final String CONFIG = "Config";
	static final String PRODUCTID = "productId";
	static final String VARIANT = "variant";
	static final String SW_MAJOR_REL_NUM = "swMajorRelNum";
	static final String SW_MINOR_REL_NUM = "swMinorRelNum";
	static final String USERNAME = "Username";
	static final String SECURITY_LEVEL = "SecurityLevel";
    static final String SW_BUGFIX_REL_NUM = "swBugfixRelNum";
	static final String MIB_DATA = "MibData";
    static final String CIPHERDATA = "CipherData";
    static final String CIPHERVALUE = "CipherValue";
	static final String CHECKSUM = "Checksum";
	static final String VALUE = "value";
	static final String CONVERT = "convert";
	static final String EXCEPTION = "exception";
	static final String ATTRIBUTE = "Attribute";
	static final String ENCRYPTEDDATA = "EncryptedData";
	static final String ENCRYPTIONMAGIC = "encryptionMagic";
	static final String ACCESS = "Access";
    /**
     * Values written into an element's "exception" attribute when a MIB object, row value or child
     * attribute cannot be read.
     */
    static final String NO_SUCH_OBJECT = "noSuchObject";
    static final String NO_SUCH_INSTANCE = "noSuchInstance";
    static final String NOT_FOUND = "notFound";
    static final String NO_CHILD = "noChild";
    static final String COMPRESSED_DATA = "CompressedData";

	/**
	 * Every constructor gives this its own ArrayList, but getTables hands out that same list, so
	 * callers adding to it change what the writer sees.
	 */
	private List<DefaultMibTable> list;
	String productId;
	String checksum;
	private Version version;
	private String username;
	private String securityLevel;
	private String variant;

        public OCFConfig() {
            this.version = new Version();
            this.list = new ArrayList<DefaultMibTable>();
        }

        /**
         * The given tables are copied into a new list, so later changes to the caller's list are
         * not seen here; a null argument makes ArrayList.addAll throw NullPointerException.
         */
        public OCFConfig(List<DefaultMibTable> tables) {
            this.list = new ArrayList<DefaultMibTable>();
            this.version = new Version();
            this.list.addAll(tables);
        }
        
        public void setUniversalNameMapper(UniversalNameMapper mapper){
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void add(DefaultMibTable table) {
		this.list.add(table);
	}

	public List<DefaultMibTable> getTables() {
		return this.list;
	}

	void addAll(List<DefaultMibTable> clientTables) {
		list.addAll(clientTables);
	}

	public String getProductId() {
            return this.productId;
	}
	
	public void setProductId(String productId) {
            this.productId = productId;
	}

	public String getSwMajorRelNum() {
            // Concatenation with "" turns the returned number into its decimal text; a null
            // version set through setVersion makes this throw NullPointerException.
            return  "" + this.version.getMajorNo();
	}
	
	public String getSwMinorRelNum() {
            return "" + this.version.getMinorNo();
	}
	
    public String getSwBugfixRelNum() {
        return "" + this.version.getBugfixNo();
    }
	
	public String getChecksum() {
		return checksum;
	}
	
	public Version getVersion() {
		return this.version;
	}

	/**
	 * Accepts null, after which all three release-number getters throw.
	 */
	public void setVersion(Version version) {
		this.version = version;
	}
	
	/**
	 * Linear scan that returns the first table whose getName equals tableName exactly, or null if
	 * none matches.
	 */
	MibTable getTable(String tableName) {
		for (MibTable table : this.getTables()) {
			if (table.getName().equals(tableName)) {
				return table;
			}
		}
		return null;
	}
	
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setVariant(String variant){
        this.variant = variant;
    }

    public String getVeriant() {
        return variant;
    }
}
