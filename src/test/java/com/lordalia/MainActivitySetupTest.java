/*
 * Checks the SIP engine setup MainActivity runs for a device whose stored account has username
 * 10001. If the licence key is refused, setup stops after initialize and is retried 10 s later. If
 * it is accepted, the user is set and the server registration starts. start() saves the account,
 * spies on app.sipSdk, optionally stubs setLicenseKey to return 0, and builds the activity.
 */
package com.lordalia;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.portsip.PortSipSdk;
import com.solrevex.sipcore.state.ConfigStore;
import com.solrevex.sipcore.state.NetworkInfo;
import com.solrevex.sipcore.state.SipAccountConfig;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySetupTest {

    /**
     * Kept so the accepted-licence test can compute the expected local address from the same
     * application.
     */
    private static MyApplication app;

    /** Starts MainActivity for a device with a stored account; the engine is a spy. */
    private static PortSipSdk start(boolean licensed) throws Exception {
        app = (MyApplication) Device.setUp();
        SipAccountConfig a = new SipAccountConfig();
        a.setUsername("10001");
        ConfigStore.save(app, a);
        PortSipSdk sdk = app.sipSdk = spy(app.sipSdk);
        if (licensed) {
            // doReturn stubs the spy without invoking the real setLicenseKey. Return 0 is the
            // accepted case; unstubbed, the real call's result is used.
            doReturn(0).when(sdk).setLicenseKey(anyString());
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        return sdk;
    }

    private static void inits(PortSipSdk sdk, int n) {
        verify(sdk, times(n)).initialize(anyInt(), anyInt(), anyString(), anyInt(), anyString(), anyInt(), anyInt());
    }

    @Test
    public void refusedLicenceStopsSetupAndRetriesIn10s() throws Exception {
        PortSipSdk sdk = start(false);
        inits(sdk, 1);
        verify(sdk).setLicenseKey(anyString());
        verify(sdk, never()).setUser(any(), any(), any(), any(), any(), anyInt(), any(), any(), anyInt(), any(), anyInt(), any(), anyInt());
        // At 9900 ms initialize has still run only once. The next 100 ms complete 10 s, and the
        // retry calls it a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        inits(sdk, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        inits(sdk, 2);
    }

    @Test
    public void acceptedLicenceSetsUserAndRegisters() throws Exception {
        PortSipSdk sdk = start(true);
        verify(sdk).setUser(eq("10001"), any(), any(), eq(Device.IMEI), eq(new NetworkInfo(app).getLocalAddress(false)),
                intThat(p -> p >= 5060 && p <= 9999), any(), eq("127.0.0.1"), anyInt(), any(), anyInt(), any(), anyInt());
        verify(sdk).registerServer(90, 3);
    }
}
