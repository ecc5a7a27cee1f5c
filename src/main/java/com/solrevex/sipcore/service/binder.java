/*
 * Binder that holds the service which created it, so bound local clients can reach it.
 */
package com.solrevex.sipcore.service;

import android.os.Binder;

public class binder extends Binder {

	final LordaliaSipService service;

	public binder(LordaliaSipService service) {
		super();
		this.service = service;
	}

	public LordaliaSipService getService() {
		return service;
	}
}
