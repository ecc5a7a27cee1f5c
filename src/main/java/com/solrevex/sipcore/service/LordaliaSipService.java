/*
 * Bound service whose binder gives local clients this service instance for direct calls.
 */
package com.solrevex.sipcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LordaliaSipService extends Service {

	private binder binder = new binder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
