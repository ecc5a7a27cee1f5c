/*
 * Checks when SipAccountConfig counts as configured. It needs a non-empty username, password and
 * server and a local port inside a range, and a config saved through ConfigStore must load back
 * configured.
 */
package com.solrevex.sipcore.state;

import static org.junit.Assert.*;

import android.content.Context;
import com.lordalia.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipAccountConfigTest {

    static SipAccountConfig account() {
        SipAccountConfig c = new SipAccountConfig();
        c.setUsername("g7");
        c.setPassword("p");
        c.setServer("s");
        return c;
    }

    @Test
    public void configuredNeedsUserPasswordServerAndLocalPortInRange() {
        // These are the edge values: 1 and 65534 must pass while 0 and 65535 must fail, so the
        // accepted local port range is 1 to 65534 inclusive.
        for (int port : new int[] {0, 1, 65534, 65535}) {
            SipAccountConfig c = account();
            c.setLocalPort(port);
            assertEquals(port == 1 || port == 65534, c.isConfigured());
        }
        SipAccountConfig c = account();
        c.setUsername("");
        assertFalse(c.isConfigured());
        (c = account()).setPassword("");
        assertFalse(c.isConfigured());
        (c = account()).setServer("");
        assertFalse(c.isConfigured());
    }

    @Test
    public void savedAccountIsConfiguredOnlyWithServerSetting() throws Exception {
        Context app = Device.setUp();
        assertFalse(ConfigStore.load(app).isConfigured());
        SipAccountConfig c = account();
        // The assertion below expects this password to equal Device.IMEI.
        c.setPassword(CredentialStore.getPassword(app));
        c.setServer("sip.invalid");
        c.setServerPort(9);
        ConfigStore.save(app, c);
        SipAccountConfig l = ConfigStore.load(app);
        assertTrue(l.isConfigured());
        assertEquals("g7 " + Device.IMEI + " 127.0.0.1 5060",
                l.getUsername() + " " + l.getPassword() + " " + l.getServer() + " " + l.getServerPort());
    }
}
