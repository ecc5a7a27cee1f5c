package com.solrevex.sipcore.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalia.R;
import com.portsip.PortSipSdk;

/**
 * Keeps the SIP account on the device. The SIP server and its port are settings
 * (res/values/settings.xml); the username and password are stored as they are saved.
 */
public class ConfigStore {
	private static PortSipSdk sdk;

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("sip_account", Context.MODE_PRIVATE);
	}

	public static SipAccountConfig load(Context context) {
		SharedPreferences sp = preferences(context);
		SipAccountConfig config = new SipAccountConfig();
		config.username = sp.getString("username", "");
		config.password = sp.getString("password", "");
		config.server = context.getString(R.string.sip_server);
		config.serverPort = context.getResources().getInteger(R.integer.sip_server_port);
		return config;
	}

	public static void save(Context context, SipAccountConfig config) {
		preferences(context).edit().putString("username", config.username)
				.putString("password", config.password).apply();
	}

	/**
	 * Keeps the SDK that the stored account was set up on.
	 */
	public static void storeSdk(Context context, PortSipSdk portSipSdk) {
		sdk = portSipSdk;
	}
}
