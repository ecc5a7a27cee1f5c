/*
 * Publishes a bound service to the application: on connect the IBinder is cast to binder and its
 * service is stored in application.sipService, and on disconnect that field is cleared to null, so
 * readers of sipService must handle null.
 */
package com.lordalia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrevex.sipcore.service.binder;

class CoreServiceConnection implements ServiceConnection
{
  final MyApplication application;

  CoreServiceConnection(MyApplication application)
  {
    this.application = application;
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder svc)
  {
    // The cast succeeds only when the bound service hands back this binder class in the same
    // process; any other IBinder throws ClassCastException here.
    binder serviceBinder = (binder) svc;
    application.sipService = serviceBinder.getService();
  }

  @Override
  public void onServiceDisconnected(ComponentName className)
  {
    application.sipService = null;
  }
}
