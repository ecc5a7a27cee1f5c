/*
 * Checks that NameCheckTask asks a device with no stored name for one through InsertNameDialog,
 * and keeps asking until a valid name and phone are sent. check() runs the task, waits for it,
 * idles the main looper and returns the latest dialog. enter() fills both fields and presses OK.
 */
package com.lordalia.task;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.lordalia.Device;
import com.lordalia.dialog.InsertNameDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameCheckTaskTest {

    @Test
    public void namelessDeviceEntersNameOnce() throws Exception {
        shadowOf(Device.setUp().getSystemService(TelephonyManager.class)).setDeviceId("35" + System.nanoTime());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        InsertNameDialog d = check(a);
        // Both of these entries must be refused: each shows a toast and the dialog stays open, as
        // the next two asserts check.
        enter(d, "Sa", "09121");
        enter(d, "Sara", "0912");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(d.isShowing());
        // tasks run one at a time: a name sent by mistake would be stored by now
        InsertNameDialog d2 = check(a);
        // A second check opening a new dialog shows that nothing was stored from the refused
        // entries.
        assertNotSame(d, d2);
        enter(d2, "Sara", "09121112233");
        assertFalse(d2.isShowing());
        // After a valid entry, a further check opens no dialog, so the latest is still d2.
        assertSame(d2, check(a));
    }

    static InsertNameDialog check(Activity a) throws Exception {
        // get blocks until the background work ends and throws TimeoutException after 5 s; idling
        // then runs what the task posted to the main looper.
        new NameCheckTask(a).execute(new String[0]).get(5, SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return (InsertNameDialog) ShadowDialog.getLatestDialog();
    }

    static void enter(InsertNameDialog d, String name, String phone) {
        d.nameField.setText(name);
        d.phoneField.setText(phone);
        d.okButton.performClick();
    }
}
