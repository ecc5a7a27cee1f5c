package com.solrevex.sipcore.state;

import android.content.Context;

/**
 * The SIP password of this device, which registration stores: the device's IMEI.
 */
public class CredentialStore {
	public static String getPassword(Context context) {
		return DeviceInfo.getImei(context);
	}
}
