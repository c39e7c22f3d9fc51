/*
 * Tailors the shared MIB model to one connected device, so that enum choices, value ranges, access
 * modes and defaults match what that device's product and licenses allow. setupAgent is the single
 * public entry point: it first runs adaptMibAttributes, which calls changeMibAttrValue and applies
 * the product-only changes. It then stores agent properties and works through a long series of
 * license checks, each of which edits ObjectType or TextualConvention objects taken from
 * Mib.getMib(). Those objects are changed in place, and some MibEnum instances are shared by
 * several attributes. Two steps read live values from the device over SNMP.
 */
package com.renvaza.deviceMgmt.products.WebIf;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.HmProduct;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.AgentModel.LicenseManager;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute.Access;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.MibEnum.Entry;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Ranges;
import com.renvaza.network.mib.Ranges.Range;
import com.renvaza.network.mib.TextualConvention;
import com.renvaza.network.mib.constants.HM2_DEVMGMT_MIB;
import com.renvaza.network.mib.constants.HM2_DIAGNOSTIC_MIB;
import com.renvaza.network.mib.constants.HM2_DNS_MIB;
import com.renvaza.network.mib.constants.HM2_FW_MIB;
import com.renvaza.network.mib.constants.HM2_L2REDUNDANCY_DLR_MIB;
import com.renvaza.network.mib.constants.HM2_LOGGING_MIB;
import com.renvaza.network.mib.constants.HM2_LRE_MIB;
import com.renvaza.network.mib.constants.HM2_PLATFORM_DOT1X_ADVANCED_MIB;
import com.renvaza.network.mib.constants.HM2_PLATFORM_QOS_ACL_MIB;
import com.renvaza.network.mib.constants.HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB;
import com.renvaza.network.mib.constants.HM2_PLATFORM_SWITCHING_MIB;
import com.renvaza.network.mib.constants.HM2_TRAFFIC_MIB;
import com.renvaza.network.mib.constants.HM2_USERMGMT_MIB;
import com.renvaza.network.mib.constants.HM2_VPN_MIB;
import com.renvaza.network.mib.constants.RFC1850_MIB;
import com.renvaza.network.mib.constants.RIPv2_MIB;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBindException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class does the whole work described at the method setupAgent .
 * 
 */
public class ProductDefaults {
    /**
     * Product families that a caller can pass to setupAgent. Each constant carries a lookup string
     * that matches its own constant name, and get resolves that string back to the constant.
     */
    public static enum Type {
        rsp2s("rsp2s"),
        rsp("rsp"),
        eagle3("eagle3"),
        ees("ees"),
        eesx("eesx"),
        rsps("rsps"),
        rspl("rspl"),
        rspe("rspe"),
        msp("msp"),
        grs1020_1030("grs1020_1030"),
        os2("os2"),
        red("red"),
        grs1040("grs1040");
        /**
         * The lookup key compared by get. It is package-visible and set only by the constructor.
         */
        String name;

        /**
         * Stores the key string. Each constant in the list above passes its own identifier, so the
         * key and the constant name never differ.
         */
        Type(String name) {
            this.name = name;
        }

        /**
         * Does a linear, case-sensitive scan over values() and returns the first constant whose
         * key equals name. For example, get("rsp") returns rsp, but get("RSP") and get("unknown")
         * both return null rather than throwing. A null argument also gives null, because
         * t.name.equals(null) is false for every constant.
         */
        public static Type get(String name) {
            for (Type t : values()) {
                // The comparison is made on the stored key, not on the argument, so a null name
                // never causes a NullPointerException here.
                if (t.name.equals(name))
                    return t;
            }
            // Reached when no key matched. Callers must handle null, unlike Enum.valueOf, which
            // throws instead.
            return null;
        }
    }

    /**
     * 
     * This enum is used to determine which file transfer types are supported by
     * the specific agent.
     * 
     */
    public static enum FileTransferType {
        /**
         * The declaration order is FILE, TFTP, SFTP, SCP, FTP, and setupAgent adds supported types
         * to its list in that same order. Each constant holds a lowercase scheme string that
         * getName exposes.
         */
        FILE("file"), TFTP("tftp"), SFTP("sftp"), SCP("scp"), FTP("ftp");
        /**
         * The lowercase scheme text, such as "sftp" for SFTP. It is set once in the constructor.
         */
        String name;

        FileTransferType(String name) {
            this.name = name;
        }

        /**
         * Returns the lowercase scheme string, for example "tftp" for TFTP. Unlike toString(), it
         * does not return the upper-case constant name.
         */
        public String getName() {
            return this.name;
        }

    }

    /**
     * Changes the default implementation of MIB variables that need to be
     * adapted.
     */
    private void changeMibAttrValue() {
        // changes the range of the dot1dTpAgingTime variable
        ObjectType attr = getObjectType("dot1dTpAgingTime");
        // Replaces the size constraint on the syntax of the object that getObjectType returns,
        // with one range running from 10 to 500000. This runs for every product, because
        // adaptMibAttributes calls it before any product or license check.
        attr.getSyntax().setSize(new Ranges(new Range(10L, 500000L)));
    }

    /**
     * At this method certain settings at the agent properties can be changed.
     * 
     * @param agent
     *            used for reading SNMP variable values from the device
     * @param type
     *            the product type of this device
     * @param hm2DevMgmtProductId
     *            the hm2DevMgmtProductId of this device
     */
    public void setupAgent(AgentModel agent, Type type, Oid hm2DevMgmtProductId) throws SnmpException,
            VarBindException, InterruptedException {
        // Runs first so that the product-dependent changes and the dot1dTpAgingTime range are in
        // place before any license-dependent change. Later blocks then overwrite the same
        // attributes where needed, for example the access mode of attributes set elsewhere.
        adaptMibAttributes(hm2DevMgmtProductId);
        // Stores the product OID on the agent, so that other code holding the agent can get it
        // without reading the device again.
        agent.addProperty("PRODUCT_ID", hm2DevMgmtProductId);
        // Installs a new IfXConverter for this agent, so each setupAgent call replaces any earlier
        // converter.
        agent.setIfIndexConverter(new IfXConverter());

        // Stores a Boolean that is true only for Type.eagle3 and false for every other type. A
        // null type makes type.equals throw NullPointerException before any license check runs.
        agent.addProperty("deviceBasedHtmlFiles", type.equals(Type.eagle3));
        LicenseManager licenseManager = agent.getLicenseManager();
        // Builds the ordered list of transfer types. FILE is always present, and each licensed
        // type is appended after it in enum order. For example, if only HMFID_SW_FT_002 and
        // HMFID_SW_FT_007 are supported, the list is [FILE, SFTP, FTP].
        List<FileTransferType> supportedTransferTypes = new ArrayList<FileTransferType>();
        supportedTransferTypes.add(FileTransferType.FILE);
        if (licenseManager.isSupported("HMFID_SW_FT_001")) {
            supportedTransferTypes.add(FileTransferType.TFTP);
        }
        if (licenseManager.isSupported("HMFID_SW_FT_002")) {
            supportedTransferTypes.add(FileTransferType.SFTP);
        }
        if (licenseManager.isSupported("HMFID_SW_FT_003")) {
            supportedTransferTypes.add(FileTransferType.SCP);
        }
        if (licenseManager.isSupported("HMFID_SW_FT_007")) {
            supportedTransferTypes.add(FileTransferType.FTP);
        }
        // The list is published under this key only after all four license checks, so readers
        // never see a partly filled list.
        agent.addProperty("supportedFileTransferTypes", supportedTransferTypes);
        if (licenseManager.isSupported("HMFID_SW_DOT1X")) {
            ObjectType attr = getObjectType("hm2AgentDot1xPortControlMode");
            // Starts the port-control enum with three fixed entries, using the int values of the
            // MIB constants.
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_PLATFORM_DOT1X_ADVANCED_MIB.HM2_AGENT_DOT1X_PORT_CONTROL_MODE.FORCE_UNAUTHORIZED
                            .getValue().intValue(), "forceUnauthorized"),
                    new Entry(HM2_PLATFORM_DOT1X_ADVANCED_MIB.HM2_AGENT_DOT1X_PORT_CONTROL_MODE.AUTO.getValue()
                            .intValue(), "auto"),
                    new Entry(HM2_PLATFORM_DOT1X_ADVANCED_MIB.HM2_AGENT_DOT1X_PORT_CONTROL_MODE.FORCE_AUTHORIZED
                            .getValue().intValue(), "forceAuthorized") });
            // The fourth choice is appended only when the additional license is present. Without
            // it the attribute offers exactly the three entries built above.
            if (licenseManager.isSupported("HMFID_SW_DOT1X_006")) {
                e.addEntry(new Entry(HM2_PLATFORM_DOT1X_ADVANCED_MIB.HM2_AGENT_DOT1X_PORT_CONTROL_MODE.MULTI_CLIENT
                        .getValue(), "multiClient"));
            }
            // Replaces the attribute's enum on the shared ObjectType. The textual convention of
            // the same name is set separately further down, under the same license.
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_LOG_008")) {
            ObjectType attr = getObjectType("hm2LogEmailToAddrMessageType");
            // Only two message types are offered. Their labels come from localized resource
            // strings, not from the MIB names.
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_LOGGING_MIB.HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE.URGENT.getValue().intValue(),
                                    Dialog2Utilities
                                            .getString("mibVar.hm2LogEmailToAddrMessageType.enum.urgent")),
                            new Entry(HM2_LOGGING_MIB.HM2_LOG_EMAIL_TO_ADDR_MESSAGE_TYPE.NON_URGENT.getValue()
                                    .intValue(), Dialog2Utilities
                                    .getString("mibVar.hm2LogEmailToAddrMessageType.enum.nonUrgent")) }));
        }
        if (licenseManager.isSupported("HMFID_SW_ACL")) {
            ObjectType attr = getObjectType("hm2AgentAclIfDirection");
            // hm2AgentAclIfDirection needs to have the options
            // inbound and/or outbound
            MibEnum e = new MibEnum();
            // Inbound is offered when either of the two licenses is present. If neither this nor
            // the outbound license is present, the enum handed to setEnum below is empty.
            if (licenseManager.isSupported("HMFID_SW_ACL_002_01")
                    || licenseManager.isSupported("HMFID_SW_ACL_006")) {
                e.addEntry(new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_IF_DIRECTION.INBOUND.getValue(),
                        "inbound"));
            }
            // Outbound is appended after inbound, so with both licenses the order is inbound,
            // outbound.
            if (licenseManager.isSupported("HMFID_SW_ACL_002_02")) {
                e.addEntry(new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_IF_DIRECTION.OUTBOUND.getValue(),
                        "outbound"));
            }
            // Applied before the optional blocks below, which reuse the attr and e variables for
            // other attributes. Reassigning those variables later does not change what was set
            // here.
            attr.getSyntax().setEnum(e);
            // Replaces the EtherType key enum with a fixed list of thirteen entries, in the order
            // shown. Its value for every entry is the int value of the matching MIB constant.
            if (licenseManager.isSupported("HMFID_SW_ACL_001")) {
                attr = getObjectType("hm2AgentAclMacRuleEtypeKey");
                attr.getSyntax().setEnum(
                        new MibEnum(new Entry[] {
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.CUSTOM.getValue()
                                        .intValue(), "custom"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.APPLE_TALK
                                        .getValue().intValue(), "appletalk"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.ARP.getValue()
                                        .intValue(), "arp"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.IBM_SNA.getValue()
                                        .intValue(), "ibmsna"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.IPv4.getValue()
                                        .intValue(), "ipv4"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.IPv6.getValue()
                                        .intValue(), "ipv6"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.IPX_OLD.getValue()
                                        .intValue(), "ipxold"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.MPLSM_CAST
                                        .getValue().intValue(), "mplsmcast"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.MPLSU_CAST
                                        .getValue().intValue(), "mplsucast"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.NETBIOS.getValue()
                                        .intValue(), "netbios"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.NOVELL.getValue()
                                        .intValue(), "novell"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.RARP.getValue()
                                        .intValue(), "rarp"),
                                new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY.PPPOE.getValue()
                                        .intValue(), "pppoe") }));
            }
            // From this license the rate limit crate unit for
            // IP and MAC rules needs to be removed partly
            if (licenseManager.isSupported("HMFID_SW_ACL_007")) {
                // Builds one rate-limit unit enum from the two sub-licenses. For example, with
                // only HMFID_SW_ACL_007_02 the enum holds just kbps, and with neither it is empty.
                attr = getObjectType("hm2AgentAclRuleRateLimitCrateUnit");
                // A new MibEnum is needed here because the earlier e is already attached to
                // hm2AgentAclIfDirection. Adding to that object would change the direction choices
                // as well.
                e = new MibEnum();
                if (licenseManager.isSupported("HMFID_SW_ACL_007_01")) {
                    e.addEntry(new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT.PPS
                            .getValue(), "pps"));
                }
                if (licenseManager.isSupported("HMFID_SW_ACL_007_02")) {
                    e.addEntry(new Entry(HM2_PLATFORM_QOS_ACL_MIB.HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT.KBPS
                            .getValue(), "kbps"));
                }
                // The IP-rule attribute receives the enum built above.
                attr.getSyntax().setEnum(e);
                attr = getObjectType("hm2AgentAclMacRuleRateLimitCrateUnit");
                // The MAC-rule attribute is given the same MibEnum instance, so any later change
                // to e would show up in both attributes.
                attr.getSyntax().setEnum(e);
            }
        }
        if (licenseManager.isSupported("HMFID_SW_LAG_001")) {
            // Both hash-option attributes receive separately built but identical six-entry enums,
            // and only when the second LAG license is also present. The minimum-active-links range
            // below depends only on the outer license.
            if (licenseManager.isSupported("HMFID_SW_LAG_002")) {
                ObjectType attr = getObjectType("hm2AgentLagSummaryHashOption");
                attr.getSyntax().setEnum(
                        new MibEnum(new Entry[] {
                                new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.SOURCE_MAC_VLAN
                                        .getValue().intValue(), "sourceMacVlan"),
                                new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.DEST_MAC_VLAN
                                        .getValue().intValue(), "destMacVlan"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.SOURCE_DEST_MAC_VLAN
                                                .getValue().intValue(), "sourceDestMacVlan"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.SOURCE_IP_SOURCE_PORT
                                                .getValue().intValue(), "sourceIPsourcePort"),
                                new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.DEST_IP_DEST_PORT
                                        .getValue().intValue(), "destIPdestPort"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_SUMMARY_HASH_OPTION.SOURCE_DEST_IP_PORT
                                                .getValue().intValue(), "sourceDestIPPort") }));
                // A separate MibEnum instance is built for the config-group attribute, so the
                // summary and config-group enums can be changed independently.
                attr = getObjectType("hm2AgentLagConfigGroupHashOption");
                attr.getSyntax().setEnum(
                        new MibEnum(new Entry[] {
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.SOURCE_MAC_VLAN
                                                .getValue().intValue(), "sourceMacVlan"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.DEST_MAC_VLAN
                                                .getValue().intValue(), "destMacVlan"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.SOURCE_DEST_MAC_VLAN
                                                .getValue().intValue(), "sourceDestMacVlan"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.SOURCE_IP_SOURCE_PORT
                                                .getValue().intValue(), "sourceIPsourcePort"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.DEST_IP_DEST_PORT
                                                .getValue().intValue(), "destIPdestPort"),
                                new Entry(
                                        HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.SOURCE_DEST_IP_PORT
                                                .getValue().intValue(), "sourceDestIPPort") }));
            }
            // From this license the upper limit must be read from the device

            ObjectType attr = getObjectType("hm2AgentLagSummaryMinimumActiveLinks");
            // Reads the maximum number of ports per LAG from the device and uses it as the upper
            // bound, with 1 as the lower bound. If the device reports 8, the range becomes 1 to 8.
            // The cast throws ClassCastException when the value read is not a Gauge, and SNMP
            // failures propagate out of setupAgent.
            attr.getSyntax().setSize(
                    new Ranges(new Range(1L, ((Gauge) MibTableUtilities.readScalarVariable(
                            agent, "hm2AgentLagConfigGroupMaxNumPortsPerLag")).longValue())));
        }
        if (licenseManager.isSupported("HMFID_SW_L2REGP")) {
            ObjectType attr = getObjectType("ieee8021BridgePortMrpJoinTime");
            // Sets fixed ranges for the three MRP timers: join 10 to 100, leave 20 to 600, and
            // leave-all 200 to 6000.
            attr.getSyntax().setSize(new Ranges(new Range(10L, 100L)));
            attr = getObjectType("ieee8021BridgePortMrpLeaveTime");
            attr.getSyntax().setSize(new Ranges(new Range(20L, 600L)));
            attr = getObjectType("ieee8021BridgePortMrpLeaveAllTime");
            attr.getSyntax().setSize(new Ranges(new Range(200L, 6000L)));
        }
        if (licenseManager.isSupported("HMFID_SW_UROUTE_013")) {
            ObjectType attr = getObjectType("hm2AgentSwitchArpCacheSize");
            // Makes the attribute read-only in the model, so it can be displayed but is not
            // offered for editing.
            attr.setAccess(Access.READ_ONLY);
        }
        if (licenseManager.isSupported("HMFID_SW_RIP_001")) {
            ObjectType attr = getObjectType("rip2IfConfSend");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(RIPv2_MIB.RIP_IF_CONF_SEND.DO_NOT_SEND.getValue().intValue(),
                                    "doNotSend"),
                            new Entry(RIPv2_MIB.RIP_IF_CONF_SEND.RIP_VERSION1.getValue().intValue(),
                                    "ripVersion1"),
                            new Entry(RIPv2_MIB.RIP_IF_CONF_SEND.RIP1_COMPATIBLE.getValue().intValue(),
                                    "rip1Compatible"),
                            new Entry(RIPv2_MIB.RIP_IF_CONF_SEND.RIP_VERSION2.getValue().intValue(),
                                    "ripVersion2") }));
        }
        if (licenseManager.isSupported("HMFID_SW_USRMGMT_004")) {
            // Builds one policy enum that starts with local, radius and reject, then appends ias,
            // cam and ldap according to three further licenses. For example, with only
            // HMFID_SW_RAUTH_005 the enum is local, radius, reject, ldap.
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.LOCAL.intValue(), "local"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.RADIUS.intValue(), "radius"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.REJECT.intValue(), "reject") });

            if (licenseManager.isSupported("HMFID_SW_DOT1X_003")) {
                e.addEntry(new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.IAS, "ias"));
            }
            if (licenseManager.isSupported("HMFID_SW_RAUTH_003")) {
                e.addEntry(new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.CAM, "cam"));
            }
            if (licenseManager.isSupported("HMFID_SW_RAUTH_005")) {
                e.addEntry(new Entry(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.LDAP, "ldap"));
            }
            // Only the first policy attribute also gets a default value. The other four receive
            // only the enum.
            ObjectType attr = getObjectType("hm2UserAuthListPolicy1");
            attr.getSyntax().setEnum(e);
            // The default is built by parsing the constant's string form into a Long. new
            // Long(String) throws NumberFormatException if that text is not a decimal number.
            attr.setDefValue(new Long(HM2_USERMGMT_MIB.HM2_USER_AUTH_LIST_POLICY_X.LOCAL.toString()));
            attr = getObjectType("hm2UserAuthListPolicy2");
            // Policies 2 to 5 share the very same MibEnum instance as policy 1, so adding an entry
            // to e after this point would change all five.
            attr.getSyntax().setEnum(e);
            attr = getObjectType("hm2UserAuthListPolicy3");
            attr.getSyntax().setEnum(e);
            attr = getObjectType("hm2UserAuthListPolicy4");
            attr.getSyntax().setEnum(e);
            attr = getObjectType("hm2UserAuthListPolicy5");
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_EXTNVM")) {
            ObjectType attr = getObjectType("hm2ExtNvmLogDevice");
            MibEnum e;
            // The storage-device enum always starts with none. sd and usb are appended according
            // to two licenses, for example none, usb when only HMFID_SW_EXTNVM_003 is present.
            e = new MibEnum();
            e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_DEVICE_EXT_NVM_TYPE.NONE, "none"));
            // The two flags are read once and reused in the checks below.
            boolean aca31_Supported = licenseManager.isSupported("HMFID_SW_EXTNVM_001");
            boolean aca21_Supported = licenseManager.isSupported("HMFID_SW_EXTNVM_003");
            if (aca31_Supported) {
                e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_DEVICE_EXT_NVM_TYPE.SD, "sd"));
            }
            if (aca21_Supported) {
                e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_DEVICE_EXT_NVM_TYPE.USB, "usb"));
            }
            // The log-device and active-device attributes share this enum instance.
            attr.getSyntax().setEnum(e);
            attr = getObjectType("hm2ExtNvmChooseActive");
            attr.getSyntax().setEnum(e);
            attr = getObjectType("hm2ExtNvmConfigLoadPriority");
            // A fresh enum is needed because the load priority uses different constants from the
            // device-type list above.
            e = new MibEnum();
            e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_EXT_NVM_CONFIG_LOAD_PRIORITY.DISABLE.getValue(), "disable"));
            // With HMFID_SW_EXTNVM_004 the result is disable, first, second. Without it, the else
            // branch gives disable, first. Both branches add first, so first is always present
            // after disable.
            if (licenseManager.isSupported("HMFID_SW_EXTNVM_004")) {
                e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_EXT_NVM_CONFIG_LOAD_PRIORITY.FIRST.getValue(), "first"));
                e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_EXT_NVM_CONFIG_LOAD_PRIORITY.SECOND.getValue(), "second"));
            } else {
                e.addEntry(new Entry(HM2_DEVMGMT_MIB.HM2_EXT_NVM_CONFIG_LOAD_PRIORITY.FIRST.getValue(), "first"));
            }
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_VRRP_001")) {
            // Makes the operational priority read-only whenever this license is reported.
            ObjectType attr = getObjectType("vrrpOperPriority");
            attr.setAccess(Access.READ_ONLY);
        }
        if (licenseManager.isSupported("HMFID_SW_OSPF")) {
            ObjectType attr = getObjectType("ospfASBdrRtrStatus");
            attr.setAccess(Access.READ_ONLY);
            attr = getObjectType("ospfImportAsExtern");
            // Replaces the area import enum with three entries whose labels are display text
            // ("Area", "Stub Area", "NSSA") rather than MIB identifiers.
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(RFC1850_MIB.OSPFImportAsExtern.IMPORT_EXTERNAL.intValue(), "Area"),
                            new Entry(RFC1850_MIB.OSPFImportAsExtern.IMPORT_NO_EXTERNAL.intValue(), "Stub Area"),
                            new Entry(RFC1850_MIB.OSPFImportAsExtern.IMPORT_NSSA.intValue(), "NSSA") }));
            attr = getObjectType("ospfStubMetricType");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {

                            new Entry(RFC1850_MIB.OSPFStubMetricType.OSPF_METRIC.intValue(), "OSPF Metric"),
                            new Entry(RFC1850_MIB.OSPFStubMetricType.COMPARABLE_COST.intValue(),
                                    "external type 1"),
                            new Entry(RFC1850_MIB.OSPFStubMetricType.NON_COMPARABLE.intValue(),
                                    "external type 2") }));
            // setting values for hm2AgentOspfAreaNSSADefaultMetricType
            attr = getObjectType("hm2AgentOspfAreaNSSADefaultMetricType");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {

                            new Entry(RFC1850_MIB.HM2AgentOspfAreaNSSADefaultMetricType.OSPF_METRIC.intValue(),
                                    "OSPF Metric"),
                            new Entry(
                                    RFC1850_MIB.HM2AgentOspfAreaNSSADefaultMetricType.COMPARABLE_COST.intValue(),
                                    "external type 1"),
                            new Entry(
                                    RFC1850_MIB.HM2AgentOspfAreaNSSADefaultMetricType.NON_COMPARABLE.intValue(),
                                    "external type 2") }));
        }
        if (licenseManager.isSupported("HMFID_SW_UROUTE_006")) {
            ObjectType attr = getObjectType("inetCidrRouteMetric1");
            // Limits the first route metric to 1 to 255. The second metric and the route status
            // become read-only.
            attr.getSyntax().setSize(new Ranges(new Range(1L, 255L)));
            attr = getObjectType("inetCidrRouteMetric2");
            attr.setAccess(Access.READ_ONLY);
            attr = getObjectType("inetCidrRouteStatus");
            attr.setAccess(Access.READ_ONLY);
        }
        if (licenseManager.isSupported("HMFID_SW_DNS_001")) {
            // Limits the DNS configuration source to two choices, user and mgmt-dhcp.
            ObjectType attr = getObjectType("hm2DnsClientConfigSource");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_DNS_MIB.HM2_DNS_CLIENT_CONFIG_SOURCE.USER.getValue().intValue(), "user"),
                            new Entry(HM2_DNS_MIB.HM2_DNS_CLIENT_CONFIG_SOURCE.MGMT_DHCP.getValue().intValue(),
                                    "mgmt-dhcp") }));
        }
        // The check passes two license names to one call. The two DiffServ attributes are then
        // given fixed lists of seventeen and ten entries, in the order written.
        if (licenseManager.isSupported("HMFID_SW_QOS_007", "HMFID_SW_QOS_008")) {
            ObjectType attr = getObjectType("hm2AgentDiffServClassRuleMatchEntryType");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.COS
                                    .getValue().intValue(), "cos"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.DST_IP
                                    .getValue().intValue(), "dstip"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.DST_L4_PORT
                                    .getValue().intValue(), "dstl4port"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.DST_MAC
                                    .getValue().intValue(), "dstmac"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.EVERY
                                    .getValue().intValue(), "any"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.IP_DSCP
                                    .getValue().intValue(), "ipdscp"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.IP_PRECEDENCE
                                    .getValue().intValue(), "ipprecedence"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.IP_TOS
                                    .getValue().intValue(), "iptos"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.PROTOCOL
                                    .getValue().intValue(), "protocol"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.REF_CLASS
                                    .getValue().intValue(), "refclass"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.SRC_IP
                                    .getValue().intValue(), "srcip"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.SRC_L4_PORT
                                    .getValue().intValue(), "srcl4port"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.SRC_MAC
                                    .getValue().intValue(), "srcmac"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.COS_2
                                    .getValue().intValue(), "cos2"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.ETYPE
                                    .getValue().intValue(), "etype"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.VLAN_ID
                                    .getValue().intValue(), "vlanid"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.VLAN_ID_2
                                    .getValue().intValue(), "vlanid2") }));
            attr = getObjectType("hm2AgentDiffServPolicyAttrStmtEntryType");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.MARK_COS_VAL
                                    .getValue().intValue(), "markCosVal"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.MARK_IP_DSCP_VAL
                                            .getValue().intValue(), "markIpDscpVal"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.MARK_IP_PRECEDENCE_VAL
                                            .getValue().intValue(), "markIpPrecedenceVal"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.POLICE_SIMPLE
                                            .getValue().intValue(), "policeSimple"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.POLICE_TWORATE
                                            .getValue().intValue(), "policeTwoRate"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.ASSIGN_QUEUE
                                            .getValue().intValue(), "assignQueue"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.DROP
                                    .getValue().intValue(), "drop"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.REDIRECT
                                    .getValue().intValue(), "redirect"),
                            new Entry(HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.MIRROR
                                    .getValue().intValue(), "mirror"),
                            new Entry(
                                    HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB.HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.MARK_COS_AS_SEC_COS
                                            .getValue().intValue(), "markCosAsSecCos") }));
        }
        // For this license the mibattribute direction behaves read only
        if (licenseManager.isSupported("HMFID_SW_NAT_004")) {
            ObjectType attr = getObjectType("hm2DnatIfmDirection");
            attr.setAccess(Access.READ_ONLY);
            // The enum is the single literal value 1 labelled ingress. Combined with read-only
            // access, this field only shows its value and offers no other choice.
            MibEnum e = new MibEnum(new Entry[] { new Entry(1, "ingress") });
            attr.getSyntax().setEnum(e);
        }

        if (licenseManager.isSupported("HMFID_SW_NAT_003")) {
            ObjectType attr = getObjectType("hm2MasqIfmDirection");
            attr.setAccess(Access.READ_ONLY);
            // Same pattern as above, but with the single literal value 2, labelled egress.
            MibEnum e = new MibEnum(new Entry[] { new Entry(2, "egress") });
            attr.getSyntax().setEnum(e);
        }

        if (licenseManager.isSupported("HMFID_SW_DOT1X")) {
            // Looks up the textual convention by MIB module name and convention name, directly
            // through Mib rather than through getObjectType. A missing convention therefore does
            // not produce the descriptive RuntimeException that getObjectType throws.
            TextualConvention tc = Mib.getMib().getTextualConvention("HM2-PLATFORM-DOT1X-ADVANCED-MIB",
                    "Dot1xPortControlMode");
            // Gives the convention four fixed entries, 1 to 4. These do not depend on
            // HMFID_SW_DOT1X_006, unlike the object-type enum set earlier in this method.
            tc.getSyntax().setEnum(
                    new MibEnum(new Entry[] { new Entry(1, "forceUnauthorized"), new Entry(2, "auto"),
                          new Entry(3, "forceAuthorized"), new Entry(4, "multi-client") }));
        }
        if (licenseManager.isSupported("HMFID_SW_BROUTE")) {
            // Both attributes become read-only under this license, and neither one's enum or range
            // is changed here.
            ObjectType attr = getObjectType("inetCidrRouteType");
            attr.setAccess(Access.READ_ONLY);
            attr = getObjectType("ipDefaultTTL");
            attr.setAccess(Access.READ_ONLY);
        }
        if (licenseManager.isSupported("HMFID_SW_TRAFFIC_004")) {
            ObjectType attr = getObjectType("hm2TrafficMgmtIfIngressStormCtlThresholdUnit");
            // The two storm-control threshold units get localized labels taken from resource keys.
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_TRAFFIC_MIB.HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT.PERCENT.getValue()
                            .intValue(), Dialog2Utilities
                            .getString("mibVar.hm2TrafficMgmtIfIngressStormCtlThresholdUnit.enum.percent.text")),
                    new Entry(HM2_TRAFFIC_MIB.HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT.PPS.getValue()
                            .intValue(), Dialog2Utilities
                            .getString("mibVar.hm2TrafficMgmtIfIngressStormCtlThresholdUnit.enum.pps.text")) });
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_DEVMON_001")) {
            ObjectType attr = getObjectType("hm2SigConMode");
            // Each mode label is a localized string. The combined mode joins two labels with "/ ",
            // so labels "A" and "B" would produce "A/ B".
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.MANUAL.intValue(), Dialog2Utilities
                                    .getString("dialog.relayState.frame.mode.button.manual")),
                            new Entry(HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.MONITOR.intValue(), Dialog2Utilities
                                    .getString("dialog.relayState.frame.mode.button.func")),
                            new Entry(HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.DEVICE_STATE.intValue(), Dialog2Utilities
                                    .getString("dialog.relayState.frame.mode.button.deviceState")),
                            new Entry(HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.DEVICE_SECURITY.intValue(), Dialog2Utilities
                                    .getString("dialog.relayState.frame.mode.button.securityState")),
                            new Entry(HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.DEVICE_STATE_AND_SECURITY.intValue(),
                                    Dialog2Utilities
                                            .getString("dialog.relayState.frame.mode.button.deviceState")
                                            + "/ "
                                            + Dialog2Utilities
                                                    .getString("dialog.relayState.frame.mode.button.securityState")) }));
        }
        if (licenseManager.isSupported("HMFID_SW_PHY_008")) {
            ObjectType attr = getObjectType("hm2SfpConnector");
            // Replaces the SFP connector enum with eight fixed entries, from nonSfp to
            // vendorSpecific.
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.NON_SFP.getValue().intValue(), "nonSfp"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.FIBER_JACK.getValue().intValue(), "fiberjack"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.LC.getValue().intValue(), "lc"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.MTRJ.getValue().intValue(), "mtrj"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.OPTICAL_PIGTAIL.getValue().intValue(),
                            "opticalPigtail"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.COPPER_PIGTAIL.getValue().intValue(),
                            "copperPigtail"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.RJ_45.getValue().intValue(), "rj45"),
                    new Entry(HM2_DEVMGMT_MIB.HM2_SFP_CONNECTOR.VENDOR_SPECIFIC.getValue().intValue(),
                            "vendorSpecific") });
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_BROUTE_004")) {
            ObjectType attr = getObjectType("hm2AgentSdmPreferNextTemplate");
            MibEnum e = new MibEnum();
            // Insertion order sets the displayed order: default, ipv4RoutingDefault, then
            // ipv4DataCenter if HMFID_SW_UROUTE_011 is present, then ipv4RoutingUnicast, then
            // ipv4RoutingMulticast if HMFID_SW_DVMRP_001 is present.
            e.addEntry(new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.DEFAULT.getValue(),
                    "default"));
            e.addEntry(new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.IPV4_ROUTING_DEFAULT
                    .getValue(), "ipv4RoutingDefault"));
            if (licenseManager.isSupported("HMFID_SW_UROUTE_011")) {
                e.addEntry(new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.IPV4_DATA_CENTER
                        .getValue(), "ipv4DataCenter"));
            }
            e.addEntry(new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.IPV4_ROUTING_UNICAST
                    .getValue(), "ipv4RoutingUnicast"));
            if (licenseManager.isSupported("HMFID_SW_DVMRP_001")) {
                e.addEntry(new Entry(HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.IPV4_ROUTING_MULTICAST
                        .getValue(), "ipv4RoutingMulticast"));
            }
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_VPN")) {
            ObjectType attr = getObjectType("hm2VpnConnIkeVersion");
            // Sets the default by parsing the AUTO constant's string form as a Long, before the
            // enum is replaced. If that string is not a decimal number, new Long(String) throws
            // NumberFormatException.
            attr.setDefValue(new Long(HM2_VPN_MIB.IKEVersion.AUTO.toString()));
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] { new Entry(HM2_VPN_MIB.IKEVersion.AUTO.intValue(), "auto"),
                            new Entry(HM2_VPN_MIB.IKEVersion.V1.intValue(), "IKEv1"),
                            new Entry(HM2_VPN_MIB.IKEVersion.V2.intValue(), "IKEv2") }));
        }
        // A second check of the same license. It sets the used-version attribute, which offers
        // only IKEv1 and IKEv2 and no auto entry.
        if (licenseManager.isSupported("HMFID_SW_VPN")) {
            ObjectType attr = getObjectType("hm2VpnConnInfoIkeVersionUsed");
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_VPN_MIB.UsedIKEVersion.V1.intValue(), "IKEv1"),
                            new Entry(HM2_VPN_MIB.UsedIKEVersion.V2.intValue(), "IKEv2") }));
        }
        if (licenseManager.isSupported("HMFID_SW_AUTODIS_001")) {
            ObjectType attr = getObjectType("hm2AutoDisableReasons");
            // Lists nine auto-disable reasons, each labelled through Dialog2Utilities.getString
            // with its own dialog resource key.
            attr.getSyntax().setEnum(
                    new MibEnum(new Entry[] {
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.LINK_FLAP.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.linkFlap.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.CRC_ERROR.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.crcError.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.DUPLEX_MISSMATCH.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.duplexMissmatch.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.OVERLOAD_DETECTION.getValue()
                                    .intValue(), Dialog2Utilities
                                    .getString("dialog.autoDisable.overloadDetection.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.SPEED_DUPLEX.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.speedDuplex.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.DHCP_SNOOPING.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.dhcpSnooping.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.ARP_RATE.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.arpRate.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.BPDU_RATE.getValue().intValue(),
                                    Dialog2Utilities.getString("dialog.autoDisable.bpduRate.text")),
                            new Entry(HM2_DEVMGMT_MIB.HM2_AUTO_DISABLE_REASONS.MAC_BASED_PORT_SECURITY.getValue()
                                    .intValue(), Dialog2Utilities
                                    .getString("dialog.autoDisable.macBasedPortSecurity.text")) }));
        }
        if (licenseManager.isSupported("HMFID_SW_HIPER_001")) {
            ObjectType attr = getObjectType("hm2RingRedMode");
            // Makes the ring redundancy mode read-only under this license.
            attr.setAccess(Access.READ_ONLY);
        }
        if (licenseManager.isSupported("HMFID_SW_DLR")) {
            ObjectType attr = getObjectType("hm2DlrService");
            // The DLR service enum always holds three entries. A fourth is appended only under the
            // license checked below.
            MibEnum e = new MibEnum();
            e.addEntry(new Entry(HM2_L2REDUNDANCY_DLR_MIB.HM2_DLR_SERVICE.VERIFY_FAULT_LOCATION.getValue(),
                    "verifyFaultLocation"));
            e.addEntry(new Entry(HM2_L2REDUNDANCY_DLR_MIB.HM2_DLR_SERVICE.CLEAR_RAPID_FAULTS.getValue(),
                    "clearRapidFaults"));
            e.addEntry(new Entry(HM2_L2REDUNDANCY_DLR_MIB.HM2_DLR_SERVICE.RESTART_SIGN_ON.getValue(),
                    "restartSignOn"));
            if (licenseManager.isSupported("HMFID_SW_DVMRP_001")) {
                e.addEntry(new Entry(HM2_L2REDUNDANCY_DLR_MIB.HM2_DLR_SERVICE.CLEAR_GATEWAY_PARTIAL_FAULT.getValue(),
                        "clearGatewayPartialFault"));
            }
            attr.getSyntax().setEnum(e);
        }
        {
            // This block has no license condition, so the role enum is rebuilt on every setupAgent
            // call. It starts with five fixed roles, from unauthorized to administrator.
            ObjectType attr = getObjectType("hm2UserAccessRole");
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_ACCESS_ROLES.UNAUTHORIZED.getValue().intValue(),
                            "unauthorized"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_ACCESS_ROLES.GUEST.getValue().intValue(), "guest"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_ACCESS_ROLES.AUDITOR.getValue().intValue(), "auditor"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_ACCESS_ROLES.OPERATOR.getValue().intValue(), "operator"),
                    new Entry(HM2_USERMGMT_MIB.HM2_USER_ACCESS_ROLES.ADMINISTRATOR.getValue().intValue(),
                            "administrator") });
            // Custom roles are read live from the device, so setupAgent throws SnmpException,
            // VarBindException or InterruptedException if that table read fails.
            if (licenseManager.isSupported("HMFID_SW_USRMGMT_001_01")) {
                DefaultMibTable hm2UserCustomAccessRole2NameTable =
                        new DefaultMibTable(agent,
                                new String[] { "hm2UserCustomAccessRoleName" });
                // The table is refreshed before it is iterated. A new DefaultMibTable is created
                // on each call, so rows from an earlier device are not reused.
                hm2UserCustomAccessRole2NameTable.refreshTable();
                Iterator<MibTableEntry> it = hm2UserCustomAccessRole2NameTable.getIterator();
                while (it.hasNext()) {
                    MibTableEntry entry = it.next();
                    // Each row adds an entry whose value is the row's role number and whose label
                    // is the role name as display text. For example, a row with role 20 named
                    // "ops" adds the entry 20 labelled "ops" after administrator.
                    e.addEntry(new Entry(entry.getIntegerValue("hm2UserCustomAccessRole"),
                            entry.getOctetStringValue("hm2UserCustomAccessRoleName")
                                    .toDisplayString()));
                }
            }
            // The role attribute and the LDAP mapping attribute end up with one shared MibEnum
            // instance, including any custom roles read above.
            attr.getSyntax().setEnum(e);
            // Two oids are reusing the enum definitions
            attr = getObjectType("hm2LdapRoleMappingAccessRole");
            attr.getSyntax().setEnum(e);
        }
        if (licenseManager.isSupported("HMFID_SW_FIREWALL_007")) {
            // The application state enum gets five entries with localized labels, from OFF to
            // PENDING.
            ObjectType attr = getObjectType("hm2FLMAppState");
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_FW_MIB.HM2_FLM_APPSTATE.OFF.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppState.OFF")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APPSTATE.STOPPEDDATANOTPRESENT.getValue().intValue(),
                            Dialog2Utilities
                                    .getString("dialog.packetFilterFLM.AppState.STOPPEDDATANOTPRESENT")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APPSTATE.STOPPEDDATAPRESENT.getValue().intValue(),
                            Dialog2Utilities
                                    .getString("dialog.packetFilterFLM.AppState.STOPPEDDATAPRESENT")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APPSTATE.LEARNING.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppState.LEARNING")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APPSTATE.PENDING.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppState.PENDING")) });
            attr.getSyntax().setEnum(e);
            // e is reassigned to a new enum. hm2FLMAppState keeps the enum already given to it
            // above.
            attr = getObjectType("hm2FLMAppInfoEnum");
            e = new MibEnum(new Entry[] {
                    new Entry(HM2_FW_MIB.HM2_FLM_APP_INFO_ENUM.NONE.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppInfoEnum.NONE")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APP_INFO_ENUM.NORMAL.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppInfoEnum.NORMAL")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APP_INFO_ENUM.RAMLOW.getValue().intValue(), Dialog2Utilities
                            .getString("dialog.packetFilterFLM.AppInfoEnum.RAMLOW")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APP_INFO_ENUM.RAMEMPTY.getValue().intValue(),
                            Dialog2Utilities
                                    .getString("dialog.packetFilterFLM.AppInfoEnum.RAMEMPTY")),
                    new Entry(HM2_FW_MIB.HM2_FLM_APP_INFO_ENUM.CONNDROP.getValue().intValue(),
                            Dialog2Utilities
                                    .getString("dialog.packetFilterFLM.AppInfoEnum.CONNDROP")) });
            attr.getSyntax().setEnum(e);
        }

        // This block depends on the product OID, not on a license. Only the two DPI flags inside
        // it are license checks.
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            ObjectType attr = getObjectType("hm2L3Action");
            boolean HMFID_SW_DPI_002 = licenseManager.isSupported("HMFID_SW_DPI_002");
            boolean HMFID_SW_DPI_003 = licenseManager.isSupported("HMFID_SW_DPI_003");

            // Accept, drop and reject are always present. For example, with only HMFID_SW_DPI_003
            // the list is accept, drop, reject, enforce-opc.
            MibEnum e = new MibEnum();
            e.addEntry(new Entry(HM2_FW_MIB.HM2_L3_ACTION.ACCEPT.getValue(), "accept"));
            e.addEntry(new Entry(HM2_FW_MIB.HM2_L3_ACTION.DROP.getValue(), "drop"));
            e.addEntry(new Entry(HM2_FW_MIB.HM2_L3_ACTION.REJECT.getValue(), "reject"));

            if (HMFID_SW_DPI_002) {
                e.addEntry(new Entry(HM2_FW_MIB.HM2_L3_ACTION.ENFORCE_MODBUS.getValue(), "enforce-modbus"));
            }
            if (HMFID_SW_DPI_003) {
                e.addEntry(new Entry(HM2_FW_MIB.HM2_L3_ACTION.ENFORCE_OPC.getValue(), "enforce-opc"));
            }
            attr.getSyntax().setEnum(e);
        }

        if (licenseManager.isSupported("HMFID_SW_LOG_002")) {
            ObjectType attr = getObjectType("hm2LogSyslogServerTransportType");
            // The transport type becomes read-only when HMFID_SW_LOG_002 is present and
            // HMFID_SW_LOG_009 is absent. It keeps its access mode when both are present.
            if (!licenseManager.isSupported("HMFID_SW_LOG_009")) {
                attr.setAccess(Access.READ_ONLY);
            }
        }

        if (licenseManager.isSupported("HMFID_FPGA_PRP_002")) {
            ObjectType attr = getObjectType("hm2LreSpeed");
            MibEnum e = new MibEnum();
            // Two speed choices with display labels in MBit/s, in the order 100 then 1000.
            e.addEntry(new Entry(HM2_LRE_MIB.HM2_LRE_SPEED.LRE_SPEED_100_MBPS, "100 MBit/s"));
            e.addEntry(new Entry(HM2_LRE_MIB.HM2_LRE_SPEED.LRE_SPEED_1_GBPS, "1000 MBit/s"));
            attr.getSyntax().setEnum(e);
        }
    }

    /**
     * The mibattributes from this application will be manipulated at this
     * method
     */
    private void adaptMibAttributes(Oid hm2DevMgmtProductId) {
        // Manipulating Mib Attributes, intended for all product families
        changeMibAttrValue();
        // Manipulating Mib Attributes where certain products need to be treated
        // differently
        ObjectType attr = getObjectType("hm2AgentCosQueueSchedulerType");
        // getObjectType runs before the product check. Each of these four attributes must
        // therefore exist in the MIB for every product, or a RuntimeException is thrown, even
        // though only EagleR products change them.
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            attr.setAccess(Access.READ_ONLY);
        }
        // The ICMP unreachables setting and the two LLDP delays below follow the same pattern:
        // look up the attribute, then make it read-only only for EagleR.
        attr = getObjectType("hm2AgentSwitchIpInterfaceIcmpUnreachables");
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            attr.setAccess(Access.READ_ONLY);
        }
        attr = getObjectType("lldpReinitDelay");
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            attr.setAccess(Access.READ_ONLY);
        }
        attr = getObjectType("lldpTxDelay");
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            attr.setAccess(Access.READ_ONLY);
        }
        // Unlike the four attributes above, this one is looked up only inside the EagleR check. It
        // is set to two entries, ingress and egress.
        if (HmProduct.isEagleR(hm2DevMgmtProductId)) {
            attr = getObjectType("hm2L3IfmDirection");
            MibEnum e = new MibEnum(new Entry[] {
                    new Entry(HM2_FW_MIB.HM2_L3_IFM_DIRECTION.INGRESS.getValue().intValue(), "ingress"),
                    new Entry(HM2_FW_MIB.HM2_L3_IFM_DIRECTION.EGRESS.getValue().intValue(), "egress") });
            attr.getSyntax().setEnum(e);
        }
    }

    /**
     * Method to get an objectType from the Mib. In addition to the basic
     * Mib.getMib().getObjectType(mibVarName) it throws a useful RuntimeException
     * if the MibAttribute could not found.
     * 
     * @param mibVarName
     *            The MibVarName of the ObjectType.
     * @return The ObjectType.
     * @throws RuntimeException
     *             No ObjectType found.
     */
    private ObjectType getObjectType(String mibVarName) throws ClassCastException {
        // Returns the ObjectType from Mib.getMib(). Callers change this object in place, so those
        // changes apply wherever the same object is read later.
        ObjectType attr = Mib.getMib().getObjectType(mibVarName);
        // A null result is turned into a RuntimeException that names the attribute. setupAgent and
        // adaptMibAttributes stop at the first attribute they cannot find, and earlier changes
        // stay applied.
        if (attr == null) {
            throw new RuntimeException(
                    mibVarName
                            + " is probably missing at the mib definitions which are included at the web-based management interface");
        }
        return attr;
    }
}
