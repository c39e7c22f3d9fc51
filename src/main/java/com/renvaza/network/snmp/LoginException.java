/*
 * Exception for a failed login to an agent. Its Type says at which stage the login failed:
 * connecting, sending, receiving, parsing the reply, access refusal or a password-change exchange.
 * Constructors can attach a cause, the remote address or an AgentModel, and toString prints the
 * type followed by the address when one was given.
 */
package com.renvaza.network.snmp;

import com.renvaza.deviceMgmt.utils.AgentModel;

import java.net.InetSocketAddress;

public class LoginException extends Exception
{
    public enum Type
    {
        CONNECT,
        SEND,
        RECEIVE,
        RUN_OUT_OF_DATA,
        RESPONSE_PARSE_ERROR,
        ACCESS_FORBIDDEN,
        PASSWORD_CHANGE_REQUESTED,
        PASSWORD_CHANGE_REFUSED,
    }

    private Type type;
    private InetSocketAddress address;
    private AgentModel agentModel;

    public LoginException(Type type)
    {
        super();
        this.type = type;
    }

    public LoginException(Type type, Throwable cause)
    {
        super(cause);
        this.type = type;
    }

    public LoginException(Type type, AgentModel agentModel)
    {
        this(type);
        this.agentModel = agentModel;
    }

    public LoginException(Type type, Throwable cause, InetSocketAddress address)
    {
        super(cause);
        this.type = type;
        this.address = address;
    }

    public Type getType()
    {
        return this.type;
    }

    public AgentModel getAgentModel()
    {
        return this.agentModel;
    }

    public String toString()
    {
        // The address is appended directly with no separator; without an address only the type
        // name remains.
        return type.toString() + (address != null ? address : "");
    }
}
