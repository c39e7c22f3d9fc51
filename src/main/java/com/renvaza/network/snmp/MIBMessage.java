/*
 * Holds one MIB request or response payload in a DatagramPacket, together with its encoding Type,
 * an error flag and an optional HTTP envelope. The constructors differ only in which of these they
 * set. The datagram always spans the whole payload array, and only the InetSocketAddress
 * constructor gives it a destination. isJsonPreferred reads the envelope's Accept header to choose
 * between the plain and JSON encodings.
 */
package com.renvaza.network.snmp;

import com.renvaza.network.http.HTTPMessage;
import com.renvaza.network.http.MediaRange;
import com.renvaza.network.http.MediaType;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class MIBMessage
{
	public static enum Type
	{
		MOPS, JSON_MOPS, SNMP
	};

	private final DatagramPacket datagramPacket;
	private final boolean error;
	private final Type type;

	/* if null, not an http response */
	public HTTPMessage envelopeMsg;

	public MIBMessage(byte[] payload, Type type, boolean error)
	{
		datagramPacket = new DatagramPacket(payload, payload.length);
		this.type = type;
		this.error = error;

		envelopeMsg = null;
	}

    public MIBMessage(byte[] payload, Type type, boolean error, HTTPMessage httpEnvelope)
    {
        datagramPacket = new DatagramPacket(payload, payload.length);
        this.type = type;
        this.error = error;

        envelopeMsg = httpEnvelope;
    }

    public MIBMessage(byte[] payload, Type type, HTTPMessage httpEnvelope)
    {
        datagramPacket = new DatagramPacket(payload, payload.length);
        this.type = type;
        error = false;
        envelopeMsg = httpEnvelope;
    }

	public MIBMessage(DatagramPacket d, Type type)
	{
		datagramPacket = d;
		this.type = type;
		error = false;

		envelopeMsg = null;
	}

	public MIBMessage(byte[] payload, InetSocketAddress destination, Type type) throws SocketException
	{
		datagramPacket = new DatagramPacket(payload, payload.length, destination);
		this.type = type;
		this.error = false;

		envelopeMsg = null;
	}

	public boolean hasError()
	{
		return error;
	}

	public DatagramPacket getDatagramPacket()
	{
		return datagramPacket;
	}

	public Type getType()
	{
		return type;
	}

	public byte[] getData()
	{
		return datagramPacket.getData();
	}

	/**
	 * Returns false when there is no envelope. Otherwise it parses the Accept header, takes the
	 * first preferred media type and compares its subtype case-insensitively: an Accept of
	 * application/x-mops+json yields true, and text/plain yields false.
	 */
	public boolean isJsonPreferred()
	{
		return getEnvelopeMsg() == null ? false
				: ((MediaType) MediaRange
						.parse(getEnvelopeMsg().getStringParameterValue(
								"Accept")).getPreferredMediaTypes()
						.get(0)).getSubtype().equalsIgnoreCase("x-mops+json");
	}

	public HTTPMessage getEnvelopeMsg()
	{
		return envelopeMsg;
	}

	public void setEnvelopeMsg(HTTPMessage envelopeMsg)
	{
		this.envelopeMsg = envelopeMsg;
	}
}
