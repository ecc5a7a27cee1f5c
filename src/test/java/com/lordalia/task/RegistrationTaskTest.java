/*
 * Tests RegistrationTask: how an unknown device is registered and its username and password saved,
 * and how handleResult treats error, oversized, missing and quoted replies. task() saves an
 * account with username 10001 and builds the task on a plain Activity. answering() starts a local
 * HttpServer that returns a fixed JSON reply and points the task's serverUrl at it by reflection.
 * user() reads the saved username back from ConfigStore.
 */
package com.lordalia.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.lordalia.Device;
import com.lordalia.MainActivity;
import com.lordalia.R;
import com.lordalia.dialog.ErrorDialog;
import com.lordalia.dialog.InsertNameDialog;
import com.solrevex.sipcore.state.ConfigStore;
import com.solrevex.sipcore.state.SipAccountConfig;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTaskTest {

    /**
     * Reassigned by each test through Device.setUp, so user() reads that test's store.
     */
    private static Application app;

    private static String user() {
        return ConfigStore.load(app).getUsername();
    }

    /** A device with a stored account, and a task on a plain screen. */
    private static RegistrationTask task() throws Exception {
        app = Device.setUp();
        SipAccountConfig a = new SipAccountConfig();
        a.setUsername("10001");
        ConfigStore.save(app, a);
        return new RegistrationTask(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void unknownDeviceRegistersAsNewAndIsAskedItsName() throws Exception {
        app = Device.setUp();
        // A fresh IMEI per run, so this device has not been registered before.
        String imei = "35" + System.nanoTime();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The new account gets a five-character username, and the IMEI is expected as the saved
        // password.
        Device.waitFor(() -> user().length() == 5);
        assertEquals(5, user().length());
        assertEquals(imei, ConfigStore.load(app).getPassword());
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsertNameDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsertNameDialog);
    }

    @Test
    public void errorReplyClearsUserAndShowsMessage() throws Exception {
        RegistrationTask t = task();
        // A reply of the form x~message counts as an error: the username is cleared and the text
        // after ~, here Blocked device, is shown.
        t.handleResult("x~Blocked device");
        assertEquals("", user());
        ErrorDialog d = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertEquals("Blocked device", ((TextView) d.findViewById(R.id.txt_error_dialog)).getText().toString());
        d.noButton.performClick();
        assertFalse(d.isShowing());
    }

    /** Points the task at a server that answers every call with this registration reply. */
    private static HttpServer answering(RegistrationTask t, String reply) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            // The reply is JSON-quoted into registration_ApiResult, for example 12345678901
            // becomes {"registration_ApiResult":"12345678901"}.
            byte[] b = ("{\"registration_ApiResult\":" + org.json.JSONObject.quote(reply) + "}").getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        Field f = RegistrationTask.class.getDeclaredField("serverUrl");
        f.setAccessible(true);
        f.set(t, "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        return s;
    }

    @Test
    public void longReplyOrNoAnswerGivesNullAndSavesNothing() throws Exception {
        RegistrationTask t = task();
        // An 11-digit reply must be rejected, so register returns null.
        HttpServer s = answering(t, "12345678901");
        String r = t.register(false);
        s.stop(0);
        assertNull(r);
        // handleResult(null) must leave the stored username 10001 unchanged.
        t.handleResult(r);
        assertEquals("10001", user());
        // The server is stopped by now, so this call gets no answer and must also return null.
        r = t.register(false);
        assertNull(r);
        t.handleResult(r);
        assertEquals("10001", user());
    }

    @Test
    public void quotedNewAccountReplyRegistersAgain() throws Exception {
        RegistrationTask t = task();
        // An empty config clears 10001, so the username waited for below can only come from a new
        // registration.
        ConfigStore.save(app, new SipAccountConfig());
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("35" + System.nanoTime());
        // The reply keeps its quotes, here "-4000000". register must return it unchanged, and
        // handleResult must register again, ending with a five-character username.
        HttpServer s = answering(t, "\"-4000000\"");
        String r = t.register(false);
        s.stop(0);
        assertEquals("\"-4000000\"", r);
        t.handleResult(r);
        Device.waitFor(() -> user().length() == 5);
        assertEquals(5, user().length());
    }
}
