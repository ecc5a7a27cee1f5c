/*
 * Checks that MyApplication binds its SIP service at startup, so app.sipService is set once the
 * main looper delivers the connection. It also checks that onServiceDisconnected clears that field
 * and that onTerminate unbinds the same CoreServiceConnection.
 */
package com.lordalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipServiceBindingTest {

    @Test
    public void bindsServiceClearsOnDisconnectUnbindsOnTerminate() throws Exception {
        MyApplication app = (MyApplication) Device.setUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.sipService);
        CoreServiceConnection connection = app.serviceConnection;
        connection.onServiceDisconnected(null);
        assertNull(app.sipService);
        app.onTerminate();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }
}
