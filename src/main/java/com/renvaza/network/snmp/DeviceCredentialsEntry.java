/*
 * Holds a device's SNMP settings together with web and CLI user names and passwords, and adds
 * these four to the inherited equality, copying and colon-separated text form. toString appends
 * the credentials after the inherited text, and fromString reads sixteen colon-separated tokens,
 * of which the last four are the credentials. Password setters notify the listeners registered
 * through the inherited changes object; the user name setters do not.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.InetAddressUtility;

import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.util.Objects;
import java.util.logging.Level;

public class DeviceCredentialsEntry extends SnmpConfigurationEntry implements  Cloneable{

	/**
	 * Property names passed to firePropertyChange, so listeners can tell which password changed.
	 */
	public static final String WEB_PASSWORD = "webPassword";
	public static final String CLI_PASSWORD = "cliPassword";	
	
	private String webUserName = "";
	private String webPassword = "";
	private String cliUserName = "";
	private String cliPassword = "";

	public DeviceCredentialsEntry() {
		// The default target uses port 161, the standard SNMP agent port.
		transportAddress = new TAddress(InetAddressUtility.NULL_ADDRESS, 161);
	}	

	@Override
	public boolean equals(Object anotherObject) {
		if(anotherObject==null || !(anotherObject instanceof DeviceCredentialsEntry)){
			return false;
		}else{
			DeviceCredentialsEntry anotherSnmpConfig = (DeviceCredentialsEntry)anotherObject;
			// User names are not compared, so entries that differ only in their user names are
			// equal.
			return super.equals(anotherObject)             			
					&& this.webPassword.equals(anotherSnmpConfig.webPassword)
					&& this.cliPassword.equals(anotherSnmpConfig.cliPassword);
		}
	}

	@Override
	public int hashCode() {
		// Uses only the two passwords, both of which equals compares, so equal entries get equal
		// hashes.
		int hash = 3;
		hash = 29 * hash + Objects.hashCode(this.webPassword);
		hash = 29 * hash + Objects.hashCode(this.cliPassword);
		return hash;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	@Override
	public void set(SnmpConfigurationEntry a_source) {
		// A source of another type is ignored entirely, including its inherited fields.
		if (a_source instanceof DeviceCredentialsEntry) {
			super.set(a_source);			
			DeviceCredentialsEntry dce = (DeviceCredentialsEntry) a_source;
			setWebUserName(dce.getWebUserName());
			setWebPassword(dce.getWebPassword());
			setCliUserName(dce.getCliUserName());
			setCliPassword(dce.getCliPassword());
		}
	}

	@Override
	public String toString(){
		return super.toString()+
				":"+webUserName+
				":"+webPassword+
				":"+cliUserName+
				":"+cliPassword;
	}

	@Override
	public void fromString(String data){

		// Token order: address, port, version, get community, set community, timeout, retries,
		// user, authentication, its password, privacy, its password, then web user, web password,
		// CLI user, CLI password.
		StringBuffer sb = new StringBuffer(data);

		try {
			InetAddress t = InetAddress.getByName(getNextToken(sb,":"));
			int po = Integer.parseInt(getNextToken(sb,":"));

			String v = getNextToken(sb,":");
			String c = getNextToken(sb,":");
			String sc = getNextToken(sb,":");
			int to = Integer.parseInt(getNextToken(sb,":"));
			int r = Integer.parseInt(getNextToken(sb,":"));
			String u = getNextToken(sb,":");
			String a = getNextToken(sb, ":");
			String ap = getNextToken(sb,":");
			String p = getNextToken(sb,":");
			String pp = getNextToken(sb,":");

			String webUsrName =getNextToken(sb,":");
			String webPasswd= getNextToken(sb,":");
			String cliUsrName = getNextToken(sb,":");
			String cliPasswd = getNextToken(sb,":");

			// Every token is read and converted before the first setter runs, so a bad address or
			// number throws while the entry is still unchanged.
			setTarget(t);
			setVersion(v);
			setGetCommunity(c);
			setSetCommunity(sc);
			setTimeOut(to);
			setRetries(r);
			setPort(po);
			setUsername(u);
			setAuthentication(a);
			setAuthenticationPassword(ap);
			setPrivacy(p);
			setPrivacyPassword(pp);
			setWebUserName(webUsrName);
			setWebPassword(webPasswd);
			setCliUserName(cliUsrName);
			setCliPassword(cliPasswd);

		}catch(Exception e){
			// The error is only printed and not rethrown, so a caller cannot tell that the parse
			// failed.
			e.printStackTrace();
		}
	}	

	/**
	 * @return the webUserName
	 */
	public String getWebUserName() {
		return webUserName;
	}

	/**
	 * @param webUserName the webUserName to set
	 */
	public void setWebUserName(String webUserName) {
		this.webUserName = webUserName;
	}

	/**
	 * @return the webPassword
	 */
	public String getWebPassword() {
		return webPassword;
	}

	/**
	 * @param webPassword the webPassword to set
	 */
	public void setWebPassword(String webPassword) {
		String oldValue = this.webPassword;
		this.webPassword = webPassword;
		// Logs a fixed mask instead of the password.
		LOGGER.log( Level.FINEST, "<{0}>"  , "********" );			   
		this.changes.firePropertyChange(WEB_PASSWORD, oldValue, this.webPassword);
	}

	/**
	 * @return the cliUserName
	 */
	public String getCliUserName() {
		return cliUserName;
	}

	/**
	 * @param cliUserName the cliUserName to set
	 */
	public void setCliUserName(String cliUserName) {
		// Unlike the password setters, this fires no change event.
		this.cliUserName = cliUserName;
	}

	/**
	 * @return the cliPassword
	 */
	public String getCliPassword() {
		return cliPassword;
	}

	/**
	 * @param cliPassword the cli Password to set
	 */
	public void setCliPassword(String cliPassword) {
		String oldValue = this.cliPassword;
		this.cliPassword = cliPassword;
		LOGGER.log( Level.FINEST, "<{0}>"  , "********" );			   
		this.changes.firePropertyChange(CLI_PASSWORD, oldValue, this.cliPassword);
	}		
}
