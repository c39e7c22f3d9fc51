package com.renvaza.deviceMgmt.utils;

import com.renvaza.network.snmp.SNMPSyncConnection;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * The agent of the device the management program works on.
 */
public class AgentModel extends SNMPAgent
{
    public AgentModel()
    {
        super();
    }

    public AgentModel(URL url) throws UnknownHostException
    {
        super(url);
    }

    public AgentModel(SNMPSyncConnection connection)
    {
        super(connection);
    }

    public AgentModel(SNMPSyncConnection connection, boolean useNativeSNMP)
    {
        super(connection, useNativeSNMP);
    }

    public AgentModel(InetAddress addr)
    {
        super(addr);
    }
}
