package com.renvaza.network.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.logging.Logger;

/**
 *
 * The SNMP command responder channel is the class that encapsulates the network connenction to
 * a client. It receives the data from the client, forwards it the SNMPCommandResponderModel
 * and returns the data from the SNMPCommandResponderModel to the client.
 *
 */
public abstract class CommandResponderChannel implements Runnable {
	
	protected final static Logger LOGGER = Logger.getLogger("SNMP-CONNECTION");
	private SNMPCommandResponderModel responderModel;

	/**
	 * Send the MIBMessage to the client
	 * @param messageToSend the message to be send
	 * @throws IOException
	 */
	public abstract void send(MIBMessage messageToSend) throws IOException;
	
	/**
	 * An implementation of the Channel should just take the data from the packet.
	 * @param packet
	 */
	public void sendData(int localPortNo, DatagramPacket packet) throws IOException{
	}	
	
	/**
	 * An implementation of the Channel should put all the data to enable the SNMPModel 
	 * to add the data to the log.
	 * @param sentPacket
	 */
	protected void prepareSendPacket(MIBMessage receivedPacket, MIBMessage sentPacket){		
	}	
	
	/**
	 * Receive bytes from the channel and create a MIBMessage 
	 * of this data.
	 * @return the MIBMessage of the received bytes or null when no more bytes will be retrieved.
	 * @throws IOException
	 */
	protected abstract MIBMessage receiveDatagramPacket() throws IOException;
	
	/**
	 * When the CommandResponderChannel is destroyed, than this method should perform all the methods
	 * to get the Channel down.
	 * @throws IOException
	 */
	public abstract void destroy() throws IOException;
	
	public CommandResponderChannel(SNMPCommandResponderModel responderModel){
		this.responderModel = responderModel;
	}
	
	/**
	 * Serves requests until receiveDatagramPacket returns null or an IOException ends the loop. An
	 * IOException is logged at FINE only and not rethrown.
	 */
	@Override
	public void run() {
		try{
			for(;;){
				MIBMessage receivedPacket = receiveDatagramPacket();
				if(receivedPacket == null){
					return;
				}
				MIBMessage sendPacket = responderModel.performRequest(receivedPacket);
				// A null result from the model means no reply is sent for that request.
				if(sendPacket != null){
					// Runs before send so a subclass can fill in data from the request.
					prepareSendPacket(receivedPacket, sendPacket);
					send(sendPacket);
				}				
			}
		} catch(IOException se){
			LOGGER.fine("Catched IOException, close connection");
		}
	}
	
}
