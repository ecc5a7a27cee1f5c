/*
 * Robolectric tests that feed MyApplication's SIP event callbacks one at a time, with the session
 * ids a SIP stack would report, and check what each event causes. The checks cover notification
 * texts, SessionRef log lines, dialogs, dialer pad visibility, and which calls reach app.sipSdk.
 * Helpers from IncomingCallTest start the app and read dialogs and notifications. The local
 * helpers compare and clear the log, and place an outgoing call from the dial screen.
 */
package com.lordalia;

import static com.lordalia.IncomingCallTest.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.lordalia.manager.AppState;
import com.lordalia.model.KeyValueLabel;
import com.solrevex.sipcore.state.SessionRef;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallEventsTest {

    /**
     * Compares the full list of messages logged under the SessionRef tag, in order, with the
     * expected lines, then clears the log so the next check sees only later lines.
     */
    static void logged(String... lines) {
        assertEquals(Arrays.asList(lines), ShadowLog.getLogsForTag("SessionRef").stream().map(l -> l.msg).collect(Collectors.toList()));
        ShadowLog.clear();
    }

    static String message() {
        return shadowOf(shown()).getMessage().toString();
    }

    /**
     * Places a call to a fixed number through the dial screen's field and button. The pad must
     * hide at once. The returned id is read from call slot 0, which the new call is expected to
     * occupy.
     */
    static long dial(MyApplication app, DialActivity dial) {
        ((EditText) dial.findViewById(R.id.etsipaddress)).setText("09125556677");
        dial.findViewById(R.id.dial).performClick();
        assertEquals(View.GONE, dial.findViewById(R.id.dialer_pad).getVisibility());
        return app.getCallSlot(0).getCallId();
    }

    @Test
    public void outgoingCallProgressLogsNotifiesAndIdlesDialer() throws Exception {
        MyApplication app = start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("350000000001414");
        AppState.getInstance().setAccount(new KeyValueLabel("g", "10", "5"));
        DialActivity dial = Robolectric.buildActivity(DialActivity.class).setup().get();
        SessionRef slot = app.getCallSlot(0);
        long id = dial(app, dial);
        // A 404 failure must free slot 0 and bring the pad back; the log line joins the fixed text
        // and the reason with no space between them.
        app.onInviteFailure(id, "Not Found", 404);
        notified(app, "تماس ناموفق");
        logged("call failureNot Found");
        assertFalse(slot.getCallId() == id || slot.isConnected());
        assertEquals(View.VISIBLE, dial.findViewById(R.id.dialer_pad).getVisibility());

        // The second call walks the normal sequence: trying, ringing (beep played), progress,
        // answered, connected, updated, closed. Each notification is checked as it arrives, and
        // all the log lines are checked at the end.
        id = dial(app, dial);
        app.onInviteTrying(id);
        notified(app, "درحال تماس...");
        app.onInviteRinging(id, "", 180);
        assertEquals(R.raw.beep, played.getSourceResId());
        playing(true);
        app.onInviteSessionProgress(id, "", "", true, true, false);
        app.onInviteAnswered(id, "", "", "", "", "", "", true, false);
        notified(app, "تماس برقرار شد");
        app.onInviteConnected(id);
        notified(app, "تماس متصل شد");
        app.onInviteUpdated(id, "", "", true, false);
        app.onInviteClosed(id);
        notified(app, "پایان تماس ");
        logged("درحال تماس...", "Ringing...", "Call session progress.", "call established", "Call is connected",
                "Call is updated", ": Call closed.");
        // Closing the call frees the slot, so its call id is back to -1.
        assertEquals(-1, slot.getCallId());
        assertEquals(View.VISIBLE, dial.findViewById(R.id.dialer_pad).getVisibility());
        // the close reports the call length for this fresh device (0 minutes): let it land
        Device.waitFor(() -> "0".equals(AppState.getInstance().getAccount().getCredit()));
    }

    @Test
    public void referIsAcceptedOrRejectedAndTransferEventsReported() throws Exception {
        MyApplication app = start();
        SessionRef slot = app.getCallSlot(0);
        incoming(app, 20, "sip:12345@h", false);
        // acceptRefer is stubbed to return 44, the id of the session that the accepted REFER
        // creates.
        doReturn(44L).when(app.sipSdk).acceptRefer(30, "REFER");
        app.onReceivedRefer(20, 30, "", "", "REFER");
        assertEquals("Received REFER", message());
        click(AlertDialog.BUTTON_POSITIVE);
        verify(app.sipSdk).hold(20);
        // Accepting holds the original session 20 and moves slot 0 to session 44, marked referred
        // and busy.
        assertTrue(slot.getCallId() == 44 && slot.isReferred() && slot.isBusy());
        // A REFER on the referred session 44 and a REFER on the unknown session 99 are both
        // expected to be rejected.
        app.onReceivedRefer(44, 31, "", "", "R");
        verify(app.sipSdk).rejectRefer(31);
        app.onReceivedRefer(99, 32, "", "", "R");
        verify(app.sipSdk).rejectRefer(32);
        // Clears the log so that only the lines from the transfer events below are compared.
        ShadowLog.clear();
        app.onReferAccepted(44);
        notified(app, "the REFER was accepted.");
        app.onReferRejected(44, "x", 603);
        notified(app, "the REFER was rejected.");
        app.onTransferTrying(44);
        notified(app, "Transfer Trying.");
        app.onTransferRinging(44);
        notified(app, "Transfer Ringing.");
        app.onACTVTransferSuccess(44);
        app.onACTVTransferFailure(44, "x", 500);
        logged("the REFER was accepted.", "the REFER was rejected.", "Transfer Trying.", "Transfer Ringing.",
                "Transfer succeeded.", "Transfer failure");

        // Frees the slot by hand so a second incoming call can take it for the reject path.
        slot.release();
        incoming(app, 21, "sip:12345@h", false);
        app.onReceivedRefer(21, 33, "", "", "R");
        click(AlertDialog.BUTTON_NEGATIVE);
        verify(app.sipSdk).rejectRefer(33);
        // After the rejection, slot 0 is expected to hold no session.
        assertEquals(-1, slot.getCallId());
    }

    @Test
    public void presenceSubscribeDialogKnownSubscriberShortcutAndStatus() throws Exception {
        MyApplication app = start();
        app.onPresenceRecvSubscribe(5, "Bob", "bob@p16", "s");
        assertEquals("bob@p16", message());
        // Accepting Bob's subscription answers it with presenceOnline for that subscription id.
        click(AlertDialog.BUTTON_POSITIVE);
        verify(app.sipSdk).presenceOnline(5, "Available");
        Object before = shown();
        // A second subscription from Bob's already accepted address is accepted and answered with
        // no new dialog.
        app.onPresenceRecvSubscribe(6, "Bob", "bob@p16", "s");
        verify(app.sipSdk).presenceAcceptSubscribe(6);
        verify(app.sipSdk).presenceOnline(6, "Available");
        assertSame(before, shown());
        app.onPresenceRecvSubscribe(7, "Cy", "cy@p16", "s");
        click(AlertDialog.BUTTON_NEGATIVE);
        verify(app.sipSdk).presenceRejectSubscribe(7);
        before = shown();
        // A rejected subscriber is asked again on its next subscription, and nothing is accepted
        // for it.
        app.onPresenceRecvSubscribe(8, "Cy", "cy@p16", "s");
        assertNotSame(before, shown());
        verify(app.sipSdk, never()).presenceAcceptSubscribe(8);
        app.onPresenceOnline("Bob", "bob@p16", "Busy");
        assertEquals(MyApplication.CONTACT_CHANGE_ACTION, notified(app, "contact status change.").getAction());
        // Clears the recorded broadcasts so the offline notice below is checked on its own.
        shadowOf(app).clearBroadcastIntents();
        app.onPresenceOffline("Bob", "bob@p16");
        assertEquals(MyApplication.CONTACT_CHANGE_ACTION, notified(app, "contact status change.").getAction());
    }

    @Test
    public void messageDialogsAndRemoteHoldNotifications() throws Exception {
        MyApplication app = start();
        app.onRecvOutOfDialogMessage("A", "sip:a@h", "B", "", "text", "plain", new byte[1], 1);
        assertEquals("Received a textmessage(out of dialog) from sip:a@h", message());
        Object before = shown();
        // An out-of-dialog message that is not text opens no new dialog.
        app.onRecvOutOfDialogMessage("A", "sip:a@h", "B", "", "image", "png", new byte[1], 1);
        assertSame(before, shown());
        app.onWaitingVoiceMessage("acc", 0, 0, 1, 0);
        assertEquals("acc has voice message.", message());
        app.onWaitingFaxMessage("acc", 0, 0, 1, 0);
        assertEquals("acc has FAX message.", message());
        incoming(app, 40, "sip:12345@h", false);
        // Remote hold and unhold on incoming session 40 each post a notification.
        app.onRemoteHold(40);
        notified(app, "Placed on hold by remote.");
        app.onRemoteUnHold(40, "", "", true, false);
        notified(app, "Take off hold by remote.");
    }
}
