package com.solrevex.sipcore.state;

import android.content.Context;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * This device's own IP address.
 */
public class NetworkInfo {
	private Context context;

	public NetworkInfo(Context context) {
		this.context = context;
	}

	/**
	 * The first address of an interface that is not loopback, IPv6 when ipv6 is true, else IPv4;
	 * null when there is none.
	 */
	public String getLocalAddress(boolean ipv6) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && (address instanceof Inet6Address) == ipv6) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}
}
