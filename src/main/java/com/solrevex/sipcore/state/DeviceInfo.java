/*
 * Reads two device facts: the IMEI from the telephony service, and the app's manifest versionCode.
 */
package com.solrevex.sipcore.state;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	public static String getImei(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * The app's versionCode from the manifest.
	 */
	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name gives 0 instead of throwing.
			return 0;
		}
	}
}
