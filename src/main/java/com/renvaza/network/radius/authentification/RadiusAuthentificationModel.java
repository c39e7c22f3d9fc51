/*
 * Authenticates a user against a RADIUS server with PAP and returns the Connect-Info attribute of
 * an Access-Accept as the user's role; any other reply is thrown as a RadiusException.
 */
package com.renvaza.network.radius.authentification;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusException;

import java.io.IOException;

public class RadiusAuthentificationModel
{
	RadiusClient radiusClient;
		
	public String authenticate(String hostname, String sharedSecret, String user, String password) throws IOException, RadiusException
	{
		
		// A new client replaces the field on every call, so the field always holds the client of
		// the last attempt.
		this.radiusClient = new RadiusClient(hostname, sharedSecret);
		AccessRequest accessRequest = new AccessRequest(user,password);
		accessRequest.setAuthProtocol("pap");
		RadiusPacket response = radiusClient.authenticate(accessRequest);
		// Only ACCESS_ACCEPT returns normally; every other packet type is turned into a
		// RadiusException.
		if(response.getPacketType()==RadiusPacket.ACCESS_ACCEPT)
		{
			RadiusAttribute attr = response.getAttribute("Connect-Info");
			// An accepted user without a Connect-Info attribute yields null rather than an error.
			String role = attr != null ? attr.getAttributeValue() : null;
			System.out.println(role);
			return role;
		} else throw new RadiusException("User is unauthentificated");
	}
	
	public static void main(String[] args) throws IOException, RadiusException 
	{
		RadiusAuthentificationModel m = new RadiusAuthentificationModel();
		m.authenticate("127.0.0.1", "test", "test", "test");
	}

}
