/*
 * Collects integer codes for device-management SNMP objects in two styles. The older groups are
 * abstract holder classes of boxed Integer constants, most with a trailing comment giving the
 * label and code. The newer groups are enums implementing MIBEnumeration. In each enum, every
 * constant keeps its code and getValue returns it boxed. getName returns one object name shared by
 * the whole enum. fromValue maps a received code back by scanning values() and throws
 * IllegalArgumentException when nothing matches. Codes are distinct within each group, so a lookup
 * never finds more than one match.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_DEVMGMT_MIB
{
	/**
	 * The private constructor stops code outside this class from creating an instance, so the
	 * outer class only namespaces the nested groups.
	 */
	private HM2_DEVMGMT_MIB() {}
	
	public static abstract class HM2_IFACE_CABLE_CROSSING
	{
		/**
		 * Each constant is built with new Integer, so it is a distinct object. Compare received
		 * values with equals or intValue. Using == against a boxed value from elsewhere compares
		 * identity and fails even when the numbers match.
		 */
		public static final Integer MDI          = new Integer(1);     // mdi (1),
		public static final Integer MDIX         = new Integer(2);     // mdiX (2),
		public static final Integer AUTO_MDIX    = new Integer(3);     // autoMdiX (3),
		/**
		 * UNSUPPORTED shares code 4 with UNSUPPORTED in HM2_IFACE_AUTO_POWER_DOWN, but the two are
		 * separate constants of different groups.
		 */
		public static final Integer UNSUPPORTED  = new Integer(4);     // unsupported (4)
	}
	
	public static abstract class HM2_IFACE_AUTO_POWER_DOWN {
		
		/**
		 * Codes run from 1 to 4, with 4 as the unsupported marker, the same layout as the
		 * cable-crossing group above.
		 */
		public static final Integer AUTO_POWER_DONE            = new Integer(1);     // auto-power-done (1),
		public static final Integer NO_POWER_SAVE              = new Integer(2);     // no-power-save (2),
		public static final Integer ENERGY_EFFICIENT_ETHERNET  = new Integer(3);     // energy-efficient-ethernet (3),
		public static final Integer UNSUPPORTED                = new Integer(4);     // unsupported (4)
	}
	
	//
	//  Reset System Actions
	//
	
	public static abstract class HM2_DEV_MGMT_ACTION_RESET
	{
		/**
		 * OTHER is 1 and RESET is 2. The flush groups that follow reuse this layout of 1 for other
		 * and 2 for the action, so code 2 means a different action in each group.
		 */
		public static final Integer OTHER          = new Integer(1);     // other (1),
		public static final Integer RESET          = new Integer(2);     // reset (2)
	}

    // flush fdb actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_FDB
    {
        /**
         * These holder groups are plain Integer constants, not enums, so they have no fromValue.
         * Map a received code by comparing it with equals.
         */
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_FDB                  = new Integer(2);     // flush-fdb (2)
    }

    // flush arp actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_ARP
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_ARP                  = new Integer(2);     // flush-arp (2)
    }

    // flush igmp actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_IGS
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_IGS                  = new Integer(2);     // flush-igs (2)
    }

    // flush port statistics actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_PORT_STATS
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_PORT_STATS           = new Integer(2);     // flush-port-stats (2)
    }

    // flush mmrp actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_MMRP
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_MMRP                 = new Integer(2);     // flush-mmrp (2)
    }

    // flush mvrp actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_MVRP
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_MVRP                 = new Integer(2);     // flush-mvrp (2)
    }

    // flush msrp actions
    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_MSRP
    {
        public static final Integer OTHER                      = new Integer(1);     // other (1),
        public static final Integer FLUSH_MSRP                 = new Integer(2);     // flush-msrp (2)
    }

    public static abstract class HM2_DEV_MGMT_ACTION_FLUSH_DNS_CACHING_SERVER_CACHE
    {
        /**
         * These two constants carry no label comment but follow the same layout: 1 for other, 2
         * for the action.
         */
        public static final Integer OTHER                      = new Integer(1);
        public static final Integer FLUSH_DNS_CACHING_SERVER_CACHE = new Integer(2);
    }

    
    //
    //  File location in Software Management
    //
    
    public static abstract class HM2_DEV_MGMT_SW_FILE_LOCATION
    {
        /**
         * Locations are numbered 1 to 4. HM2_DEVICE_EXT_NVM_TYPE below uses different codes for
         * the same media (SD 1, USB 2), so a location code must not be passed where an NVM type is
         * expected.
         */
        public static final Integer RAM            = new Integer(1);     // ram (1),
        public static final Integer FLASH          = new Integer(2);     // flash (2),
        public static final Integer SD_CARD        = new Integer(3);     // sd_card (3)
        public static final Integer USB            = new Integer(4);     // USB (4)
    }

        //
        //  File type in Software Management
        //
        
    public static abstract class HM2_DEV_MGMT_SW_FILE_TYPE
    {
        public static final Integer FIRMWARE     = new Integer(1);     // firmware (1),
        public static final Integer APPLET       = new Integer(2);     // applet (2),
        public static final Integer LOGIC        = new Integer(3);     // logic (3)              
    }
 
   public static abstract class HM2_DEVICE_EXT_NVM_TYPE {
        
        /**
         * This group starts at 0 for none, so 0 is a valid code here. SERIAL (3) has no label
         * comment like the others.
         */
        public static final Integer   NONE              = new Integer(0);   //none(0),
        public static final Integer   SD                = new Integer(1);   //sd(1),
        public static final Integer   USB               = new Integer(2);   //usb(2)
        public static final Integer   SERIAL            = new Integer(3);
    }
   
   /**
    * Nine reasons with codes 1 to 9 and no gaps. fromValue(7) returns MAC_BASED_PORT_SECURITY, and
    * fromValue(10) throws IllegalArgumentException.
    */
   public enum HM2_AUTO_DISABLE_REASONS implements MIBEnumeration
   {
          
            LINK_FLAP ( 1 ),
            CRC_ERROR ( 2 ),
            DUPLEX_MISSMATCH ( 3 ),
            DHCP_SNOOPING (4),
            ARP_RATE (5),
            BPDU_RATE (6),
            MAC_BASED_PORT_SECURITY (7),
            OVERLOAD_DETECTION (8),
            SPEED_DUPLEX (9);
          
            /**
             * getName returns this string for every reason constant. Use it as the object name,
             * rather than a string built from the enum's name.
             */
            public static final String NAME = "hm2AutoDisableReasonOperation";
          
            private int value;
          
            public Integer getValue()
            {
                return value;
            }
            
            /**
             * Linear scan over nine constants. It returns the first constant whose code equals the
             * argument and throws when none does.
             */
            public static HM2_AUTO_DISABLE_REASONS fromValue(int value)
            {
                for (HM2_AUTO_DISABLE_REASONS a : HM2_AUTO_DISABLE_REASONS.values())
                {
                    if (a.getValue().intValue() == value)
                    {
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_AUTO_DISABLE_REASONS(int value)
            {
                this.value = value;
            }
          
            /**
             * Returns the enum-wide NAME, which is identical for all nine constants.
             */
            public
            String getName()
            {
                return NAME;
            }
   }
   
   /**
    * Categories 1 to 4, with OTHER at 1. This is a separate object from the reasons above, so a
    * reason code is not a category code: code 2 is CRC_ERROR there but PORT_MONITOR here.
    */
   public enum HM2_AUTO_DISABLE_REASON_CATEGORY implements MIBEnumeration
   {
          
            OTHER(1),
            PORT_MONITOR(2),
            NETWORK_SECURITY(3),
            L2_REDUNDANCY(4);
          
            public static final String NAME = "hm2AutoDisableReasonCategory";
          
            private final int value;
          
            /**
             * Returns the stored code boxed. fromValue compares through intValue, so the identity
             * of the boxed object never matters there.
             */
            public Integer getValue()
            {
                return value;
            }
            
            public static HM2_AUTO_DISABLE_REASON_CATEGORY fromValue(int value)
            {
                for (HM2_AUTO_DISABLE_REASON_CATEGORY a : HM2_AUTO_DISABLE_REASON_CATEGORY.values())
                {
                    if (a.getValue().intValue() == value)
                    {
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_AUTO_DISABLE_REASON_CATEGORY(int value)
            {
                this.value = value;
            }
          
            public
            String getName()
            {
                return NAME;
            }
   }
   
   /**
    * Codes start at 0: DISABLE is 0, and FIRST to THIRD are 1 to 3. fromValue(0) therefore returns
    * DISABLE rather than throwing, and only values outside 0 to 3 are rejected.
    */
   public enum HM2_EXT_NVM_CONFIG_LOAD_PRIORITY implements MIBEnumeration
   {
          
            DISABLE ( 0 ),
            FIRST   ( 1 ),
            SECOND  ( 2 ),
            THIRD  ( 3 );
            
            
          
          
            public static final String NAME = "hm2ExtNvmConfigLoadPriority";
          
            private int value;
          
            public Integer getValue()
            {
                return value;
            }
            
            public static HM2_EXT_NVM_CONFIG_LOAD_PRIORITY fromValue(int value)
            {
                for (HM2_EXT_NVM_CONFIG_LOAD_PRIORITY a : HM2_EXT_NVM_CONFIG_LOAD_PRIORITY.values())
                {
                    if (a.getValue().intValue() == value)
                    {
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_EXT_NVM_CONFIG_LOAD_PRIORITY(int value)
            {
                this.value = value;
            }
          
            public
            String getName()
            {
                return NAME;
            }
   }
   
   public enum HM2_DEV_MGMT_ACTION_FLUSH_EMAIL_LOG_STATS implements MIBEnumeration
   {
    
        /**
         * OTHER is 1 and FLUSH_EMAIL_LOG_COUNTERS is 2, matching the layout of the Integer flush
         * groups: 1 for other, 2 for the action.
         */
        OTHER (1),
        FLUSH_EMAIL_LOG_COUNTERS(2);
     
        private int value;
        
        @Override
        public Integer getValue() {
            return value;
        }
        
        /**
         * fromValue(1) returns OTHER and fromValue(2) returns FLUSH_EMAIL_LOG_COUNTERS. Any other
         * code throws.
         */
        public static HM2_DEV_MGMT_ACTION_FLUSH_EMAIL_LOG_STATS fromValue(int value)
        {
            for (HM2_DEV_MGMT_ACTION_FLUSH_EMAIL_LOG_STATS a : HM2_DEV_MGMT_ACTION_FLUSH_EMAIL_LOG_STATS.values())
            {
                if (a.getValue().intValue() == value)
                {
                    return a;
                }
            }
            throw new IllegalArgumentException();
        }
        
        HM2_DEV_MGMT_ACTION_FLUSH_EMAIL_LOG_STATS(int value)
        {
            this.value = value;
        }
        
        /**
         * The static NAME is declared after the constructor, which Java allows. The constructor
         * does not read NAME, so the order of declaration has no effect.
         */
        public static final String NAME = "hm2DevMgmtActionFlushEmailLogStats";
        
        @Override
        public
        String getName()
        {
            return NAME;
        }
        
        
   }
   
   public enum HM2_DEV_MGMT_ACTION_FLUSH_IP_UDP_HELPER_STATS implements MIBEnumeration
   {
        OTHER (1),
        FLUSH_IP_UDP_HELPER_STATS(2);
     
        private int value;
        
        @Override
        public Integer getValue() {
            return value;
        }
        
        /**
         * fromValue(2) returns FLUSH_IP_UDP_HELPER_STATS, and fromValue(3) throws
         * IllegalArgumentException.
         */
        public static HM2_DEV_MGMT_ACTION_FLUSH_IP_UDP_HELPER_STATS fromValue(int value)
        {
            for (HM2_DEV_MGMT_ACTION_FLUSH_IP_UDP_HELPER_STATS a : HM2_DEV_MGMT_ACTION_FLUSH_IP_UDP_HELPER_STATS.values())
            {
                if (a.getValue().intValue() == value)
                {
                    return a;
                }
            }
            throw new IllegalArgumentException();
        }
        
        HM2_DEV_MGMT_ACTION_FLUSH_IP_UDP_HELPER_STATS(int value)
        {
            this.value = value;
        }
        
        public static final String NAME = "hm2DevMgmtActionFlushIpUdpHelperStats";
        
        @Override
        public
        String getName()
        {
            return NAME;
        }
   }
   
   public enum HM2_MODULE_STATUS implements MIBEnumeration
   {
       /**
        * Module states run from 1 to 4. getName reports hm2ModuleStatus for each of them.
        */
       PHYSICAL (1),
       CONFIGURABLE (2),
       REMOVE(3),
       FIX(4);
          
            
            private int value;
          
            public Integer getValue()
            {
                return value;
            }
            
            /**
             * fromValue(3) returns REMOVE. Codes outside 1 to 4 throw IllegalArgumentException
             * without a message.
             */
            public static HM2_MODULE_STATUS fromValue(int value)
            {
                for (HM2_MODULE_STATUS a : HM2_MODULE_STATUS.values())
                {
                    if (a.getValue().intValue() == value)
                    {
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_MODULE_STATUS(int value)
            {
                this.value = value;
            }
          
            public static final String NAME = "hm2ModuleStatus";
            
            public
            String getName()
            {
                return NAME;
            }
   }
   
   
   /**
    * Storage status codes run from 1 to 5, and OK is 3, not 1. A caller testing for success must
    * compare against OK rather than assume the first code.
    */
   public enum HM2_EXNT_NVM_STATUS implements MIBEnumeration
   {
            NOT_PRESENT(1),
            REMOVED(2),
            OK(3),
            OUT_OF_MEMORY(4),
            GENERIC_ERR(5);
          
            private int value;
          
            public Integer getValue()
            {
                return value;
            }
            
            /**
             * Scans in declaration order and returns the match. fromValue(3) returns OK, and
             * fromValue(0) throws IllegalArgumentException.
             */
            public static HM2_EXNT_NVM_STATUS fromValue(int value)
            {
                for (HM2_EXNT_NVM_STATUS a : HM2_EXNT_NVM_STATUS.values())
                {
                    
                    if (a.getValue().intValue() == value)
                    {
                     
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_EXNT_NVM_STATUS(int value)
            {
                this.value = value;
            }
          
            public static final String NAME = "hm2ExtNvmStatus";
            
            public
            String getName()
            {
                return NAME;
            }
   }
   
   /**
    * Connector codes are sparse (1, 6, 7, 8, 11, 33, 34, 128), so fromValue throws for every code
    * in between. For example, fromValue(9) finds no constant and throws IllegalArgumentException.
    */
   public enum HM2_SFP_CONNECTOR implements MIBEnumeration
   {
            NON_SFP ( 1 ), 
            FIBER_JACK(6 ),
            LC( 7),
            MTRJ(8 ),
            OPTICAL_PIGTAIL( 11),
            COPPER_PIGTAIL( 33),
            RJ_45( 34),
            VENDOR_SPECIFIC( 128);
            
            
          
          
            public static final String NAME = "hm2SfpConnector";
          
            private int value;
          
            /**
             * Autoboxes the stored int. For VENDOR_SPECIFIC (128), just past the default Integer
             * cache range, each call can yield a new Integer object. Compare with equals or
             * intValue rather than ==.
             */
            public Integer getValue()
            {
                return value;
            }
            
            public static HM2_SFP_CONNECTOR fromValue(int value)
            {
                for (HM2_SFP_CONNECTOR a : HM2_SFP_CONNECTOR.values())
                {
                    if (a.getValue().intValue() == value)
                    {
                        return a;
                    }
                }
                throw new IllegalArgumentException();
            }
          
            HM2_SFP_CONNECTOR(int value)
            {
                this.value = value;
            }
          
            public
            String getName()
            {
                return NAME;
            }
   }
   
   public enum HM2_DEV_MGMT_ACTION_FLUSH_ACL_STATS implements MIBEnumeration 
   {
    OTHER(1),
    FLUSH_ACL_STATS(2),
    /**
     * Two flush actions share this object: 2 for ACL statistics and 3 for MAC ACL statistics, with
     * 1 as other.
     */
    FLUSH_ACL_MAC_STATS( 3);
    
    public static final String NAME = "hm2DevMgmtActionFlushAclStats";
    
    private final int value;
    
    @Override
    public Integer getValue()
    {
        return value;
    }
    
    /**
     * fromValue(3) returns FLUSH_ACL_MAC_STATS. Code 0 or 4 throws IllegalArgumentException.
     */
    public static HM2_DEV_MGMT_ACTION_FLUSH_ACL_STATS fromValue(int value)
    {
        for (HM2_DEV_MGMT_ACTION_FLUSH_ACL_STATS a : HM2_DEV_MGMT_ACTION_FLUSH_ACL_STATS.values())
        {
            if (a.getValue().intValue() == value)
            {
                return a;
            }
        }
        throw new IllegalArgumentException();
    }
    
    HM2_DEV_MGMT_ACTION_FLUSH_ACL_STATS(int value)
    {
        this.value = value;
    }
    
    @Override
    public
    String getName()
    {
        return NAME;
    }
    
   
   }
   
   public enum HM2_DEV_MGMT_ACTION_FLUSH_LDAP_USER_CACHE implements MIBEnumeration
   {
        OTHER(1),
        FLUSH_LDAP_USER_CACHE(2);
        
        public static final String NAME = "hm2DevMgmtActionFlushLdapUserCache";
        
        private final int value;
        
        @Override
        public Integer getValue()
        {
            return value;
        }
        
        /**
         * fromValue(2) returns FLUSH_LDAP_USER_CACHE. Any code other than 1 or 2 throws, so wrap
         * calls made on values supplied by a device.
         */
        public static HM2_DEV_MGMT_ACTION_FLUSH_LDAP_USER_CACHE fromValue(int value)
        {
            for (HM2_DEV_MGMT_ACTION_FLUSH_LDAP_USER_CACHE a : HM2_DEV_MGMT_ACTION_FLUSH_LDAP_USER_CACHE.values())
            {
                if (a.getValue().intValue() == value)
                {
                    return a;
                }
            }
            throw new IllegalArgumentException();
        }
        
        HM2_DEV_MGMT_ACTION_FLUSH_LDAP_USER_CACHE(int value)
        {
            this.value = value;
        }
        
        @Override
        public
        String getName()
        {
            // Returns the enum-wide NAME, which is the same for both constants.
            return NAME;
        }
   }
   
}
