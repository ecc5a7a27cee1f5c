/*
 * Robolectric tests of the dial screen, run against the backend on this machine. Each test opens a
 * device with its own IMEI and minutes and dials by tapping keys. It checks the keypad, toasts,
 * in-call controls and SDK calls, then what a finished call leaves behind: the contact row with
 * its length, the call log, and the account credit. BalanceCheckTest shares the static helpers.
 */
package com.lordalia;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.lordalia.model.Item;
import com.lordalia.task.GroupFetchTask;
import com.solrevex.sipcore.contacts.ContactStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    static MyApplication app;
    static DialActivity dial;
    static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /** A device of its own with these minutes; the main screen fetches its account; the dialer opened as its dial button does. */
    static void open(String imei, int minutes) throws Exception {
        app = (MyApplication) Device.setUp();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        Device.backend.giveMinutes(imei, minutes);
        // The SDK is spied before MainActivity starts, so every later call on it is recorded.
        app.sipSdk = spy(app.sipSdk);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until MainActivity's fetch has stored the account.
        Device.waitFor(() -> AppState.getInstance().getAccount() != null);
        dial = Robolectric.buildActivity(DialActivity.class, new Intent(app, DialActivity.class)).setup().get();
    }

    /** Registers, types and dials the number, and has the callee answer; gives the call's id. */
    static long answered(String number) {
        app.onRegisterSuccess("OK", 200);
        for (char c : number.toCharArray()) {
            // Each digit character indexes KEYS by its value, so '0' taps R.id.zero; the number
            // must hold digits only.
            tap(KEYS[c - '0']);
        }
        tap(R.id.dial);
        // The call is expected in slot 0, and its id is the one the answer event carries.
        long id = app.getCallSlot(0).getCallId();
        app.onInviteAnswered(id, "", "", "", "", "", "", true, false);
        return id;
    }

    static void tap(int id) {
        dial.findViewById(id).performClick();
    }

    static String text(int id) {
        return ((TextView) dial.findViewById(id)).getText().toString();
    }

    static boolean shown(int id) {
        return dial.findViewById(id).isShown();
    }

    /** Lets the clock run second by second, as the timers re-arm themselves. */
    static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void dialsTalksHangsUpLogsAndReportsTheCall() throws Exception {
        open("351111000000011", 0);
        // Before registration, a key press enters nothing and shows the no-internet toast.
        tap(R.id.one);
        assertEquals("", text(R.id.etsipaddress));
        assertEquals("ارتباط با اینترنت برقرار نمی باشد", ShadowToast.getTextOfLatestToast());
        app.onRegisterSuccess("OK", 200);
        tap(R.id.nine);
        tap(R.id.delete);
        assertEquals("", text(R.id.etsipaddress));
        // With 0 minutes, dialling is refused with the credit-ended toast.
        tap(R.id.dial);
        assertEquals("اعتبار شما به پایان رسیده", ShadowToast.getTextOfLatestToast());
        Device.backend.giveMinutes("351111000000011", 10);
        // After 10 minutes are granted, the account is fetched again, waiting up to five seconds,
        // before dialling.
        new GroupFetchTask(app).execute(new String[0]).get(5, SECONDS);
        long id = answered("0912345");
        verify(app.sipSdk).call("0912345", true, true);
        assertTrue(shown(R.id.function_pad_layout));
        idle(3);
        assertEquals("0 : 3", text(R.id.caller_call_duration));
        tap(R.id.mute);
        verify(app.sipSdk).muteSession(id, true, true, true, true);
        tap(R.id.mic);
        verify(app.sipSdk).setLoudspeakerStatus(true);
        // The in-call pad has its own star, sharp and five keys, which are sent as DTMF events 10,
        // 11 and 5.
        for (int key : new int[] {R.id.star, R.id.sharp, R.id.five}) {
            View inCall = dial.findViewById(R.id.function_pad).findViewById(key);
            assertTrue(inCall.isShown());
            inCall.performClick();
        }
        verify(app.sipSdk).sendDtmf(id, 0, 10, 160, true);
        verify(app.sipSdk).sendDtmf(id, 0, 11, 160, true);
        verify(app.sipSdk).sendDtmf(id, 0, 5, 160, true);
        tap(R.id.hangup);
        assertTrue(shown(R.id.dialer_pad));
        verify(app.sipSdk).hangUp(id);
        // opened again from the dial button, the dialer logs nothing
        Robolectric.buildActivity(DialActivity.class, new Intent(app, DialActivity.class)).setup();
        // There is still just one contact row: the call was logged once, with its 3 seconds.
        assertEquals(1, AppState.getInstance().getContacts().size());
        assertEquals("3 ثانیه ", ((Item) AppState.getInstance().getContacts().get(0)).getSubtitle());
        assertEquals("0912345", ((Contact) AppState.getInstance().getCallLog().get(0)).getPhone());
        AppState.getInstance().getContacts().clear();
        // Clearing the list and reading it back through ContactStore checks that the row was
        // stored, not only held in memory.
        new ContactStore(app).getContacts();
        Item row = (Item) AppState.getInstance().getContacts().get(0);
        assertEquals("0912345 3 ثانیه ", row.getTitle() + " " + row.getSubtitle());
        // The credit is expected to drop from 10 to 9 for the 3-second call; waitFor gives the
        // report time to land.
        Device.waitFor(() -> "9".equals(AppState.getInstance().getAccount().getCredit()));
        assertEquals("9", AppState.getInstance().getAccount().getCredit());
    }

    @Test
    public void shortCallLogsZeroOnceAndReplacesItsLogEntry() throws Exception {
        open("351111000000012", 10);
        // Fills the call log with four old entries, one of them for the number about to be
        // dialled.
        for (String phone : new String[] {"0911", "0912345", "0913", "0914"}) {
            AppState.getInstance().getCallLog().add(new Contact("Old", phone, "3", null));
        }
        answered("0912345");
        idle(2);
        tap(R.id.hangup);
        dial.onBackPressed();
        assertEquals(1, AppState.getInstance().getContacts().size());
        assertEquals("0 ثانیه ", ((Item) AppState.getInstance().getContacts().get(0)).getSubtitle());
        // The log still has four entries: the old 0912345 entry, which was second, is replaced by
        // the new one at the front, named by its number, while 0914 stays last.
        assertEquals(4, AppState.getInstance().getCallLog().size());
        assertEquals("0912345", ((Contact) AppState.getInstance().getCallLog().get(0)).getName());
        assertEquals("0914", ((Contact) AppState.getInstance().getCallLog().get(3)).getPhone());
    }
}
