/*
 * Holds the account settings needed to register with a SIP server. Every string starts empty and
 * both ports start at 5060. isConfigured decides whether the minimum settings are present;
 * displayName can be read but has no setter here.
 */
package com.solrevex.sipcore.state;

public class SipAccountConfig {
	String username = "";
	String password = "";
	String server = "";
	String authId = "";
	String displayName = "";
	String proxy = "";
	String realm = "";
	int serverPort = 5060;
	int localPort = 5060;
	int transport = 0;

	public String getUsername() {
		return username;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getServer() {
		return server;
	}

	public void setTransport(int transport) {
		this.transport = transport;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public int getLocalPort() {
		return localPort;
	}

	public String getRealm() {
		return realm;
	}

	public int getServerPort() {
		return serverPort;
	}

	public int getTransport() {
		return transport;
	}

	public boolean isConfigured() {

		// Requires non-empty username, password and server, and a localPort from 1 to 65534: 5060
		// passes, while 0 or 65535 fail. serverPort, transport, proxy, realm and authId are not
		// checked.
		return (username != null && username.length() > 0 && password != null
				&& password.length() > 0 && localPort > 0
				&& localPort < 65535 && server != null && server.length() > 0);
	}
}
