package com.renvaza.apps.xmlconfig;

import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfig;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfigWriter;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.snmp.SnmpConfigurationEntry;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.SNMPAgent;
import com.renvaza.network.snmp.table.TimeoutPduException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class should be used to create an OCFConfig
 *
 */
public abstract class ConfigDownloader {

    /**
     * the logger
     */
    private static Logger LOGGER = Logger.getLogger("ConfigDownloader");

    /**
     * constructor
     */
    private ConfigDownloader() {
    }

    /**
     * Create an OCFConfig from Device (with full info)
     *
     * @param type
     *            the output mode
     * @param agent
     *            the snmp agent
     * @param rs
     *            the root structure
     * @param verbose
     *            verbose output or not
     * @return an OCF config
     * @throws Exception
     *             exception occurred
     */
    public static OCFConfig createOCFConfig(OCFConfigWriter.MODE type,
            SNMPAgent agent, Root rs, boolean verbose) throws Exception {
        // The config collects every table that is added below, including ones whose refresh timed
        // out.
        final OCFConfig ocfConfig = new OCFConfig();

        if (verbose) {
            LOGGER.log(Level.FINE, "ConfigDownloader -> START");
        }
        int count = 0;
        for (final Root.CONFIGDATA.MIB m : rs.getCONFIGDATA().getMIB()) {
            if (verbose) {
                System.out.print("Process MIB: " + m.getName());
            }
            for (final Root.CONFIGDATA.MIB.Node configNode : m.getNode()) {
                if (verbose) {
                    // count advances only inside this verbose print, so it numbers nodes for the
                    // output and nothing else.
                    System.out.print(" " + (count++) + configNode.getName());
                }
                final String nodeName = configNode.getName();
                // The table is built before the skip check, so the skipped node still gets a table
                // that is never added or refreshed.
                final DefaultMibTable table =
                        DefaultMibTable.createStandardMibTable(new ObjectName(
                                nodeName, m.getName()).toString());

                // This node is always skipped, and the warning is printed even when verbose is
                // off.
                if (configNode.getName().equals("ieee8021QBridgeFdbEntry")) {
                    System.err
                            .println("WARNING: skipping ieee8021QBridgeFdbEntry");
                    continue;
                }

                // Added before the refresh, so a table that times out stays in the result without
                // fresh data. The agent must be set before refreshTable.
                ocfConfig.add(table);
                table.setAgent(agent);
                try {
                    // Case-insensitive suffix match, so both "ifEntry" and "IFENTRY" use
                    // single-variable bulk requests.
                    if (configNode.getName().toLowerCase().endsWith("entry")) {
                        table.setSingleVarBulkRequest(true);
                    }
                    table.refreshTable();
                } catch (TimeoutPduException e) {
                    if (verbose) {
                        System.err.print("Timeout for table: "
                                + table.getName());
                    }
                }
            }

            if (verbose) {
                System.out.println();
            }
        }
        if (verbose) {
            // The writer runs only in verbose mode, so the mode matters only when verbose is set.
            OCFConfigWriter.write(type, rs, ocfConfig, System.out);
            System.out.println("ConfigDownloader -> FINISHED"
                    + ocfConfig.getTables().size());
        }
        return ocfConfig;
    }

    /**
     * Create an OCFConfig from Device (with full info)
     *
     * @param snmpConfig
     *            the snmp config
     * @param rs
     *            the root structure.
     * @param verbose
     *            status output
     * @return an OCF config
     * @throws Exception
     *             exception occurred
     */
    public static OCFConfig createOCFConfig(SnmpConfigurationEntry snmpConfig,
            Root rs, boolean verbose) throws Exception {
        // MODE.NONE is used because this overload has no output mode.
        return createOCFConfig(OCFConfigWriter.MODE.NONE, snmpConfig, rs,
                verbose);
    }

    /**
     * Create an OCFConfig from Device (with full info)
     *
     * @param type
     *            the output mode
     * @param snmpConfig
     *            the snmp config
     * @param rs
     *            the root structure.
     * @param verbose
     *            status output
     * @return an OCF config
     * @throws Exception
     *             exception occurred
     */
    public static OCFConfig createOCFConfig(OCFConfigWriter.MODE type,
            SnmpConfigurationEntry snmpConfig, Root rs, boolean verbose)
            throws Exception {
        // Each call builds a new agent for the configured target.
        final SNMPAgent agent = new SNMPAgent(snmpConfig.getTarget());
        agent.setSnmpConfig(snmpConfig);

        return createOCFConfig(type, agent, rs, verbose);
    }

}
