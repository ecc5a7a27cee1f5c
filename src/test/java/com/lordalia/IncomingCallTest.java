/*
 * Tests how MyApplication handles incoming SIP invites: which answer dialog appears, whether the
 * ringtone plays, what the engine is told, and which call slot holds the call. start() makes the
 * app registered and wraps the engine in a Mockito spy. It also resumes a MainActivity, sets a
 * non-zero ring volume and gives the shadow players media info for the ringtone and the beep. Each
 * test feeds invites through incoming() and checks the results with verify on the spy, with call
 * slot 0 and with playing().
 */
package com.lordalia;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordalia.device.RingtonePlayer;
import com.lordalia.dialog.AnswerDialog;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * Shadow of the most recently created MediaPlayer, stored by the create listener from start().
     * playing() dereferences it, so it is only usable after an invite has made a player.
     */
    static ShadowMediaPlayer played;

    /** Registered, engine spied, MainActivity resumed, ringer on, ringtone and beep playable. */
    static MyApplication start() throws Exception {
        MyApplication app = (MyApplication) Device.setUp();
        app.sipSdk = spy(app.sipSdk);
        app.onRegisterSuccess("OK", 200);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Volume 5 on the ring stream makes the phone audible. silentRingDoesNotSilenceTheNextCall
        // lowers it to 0 and restores it.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // A 200 ms duration with no preparation delay, so the shadow players can prepare and start
        // these sources at once.
        MediaInfo info = new MediaInfo(200, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), info);
        // The beep is registered under the android.resource URI built from the package name and
        // the raw resource id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep), info);
        // Cleared so a player left from an earlier test cannot satisfy playing().
        played = null;
        ShadowMediaPlayer.setCreateListener((p, s) -> played = s);
        // RingtonePlayer keeps its player in a static field. Setting it to null by reflection
        // stops a player from an earlier test from carrying over into this one.
        Field player = RingtonePlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(null, null);
        return app;
    }

    static AlertDialog shown() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int which) {
        shown().getButton(which).performClick();
        // Idling after the click runs work the button posted to the main looper before the test
        // verifies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Notification 1, latest toast and latest broadcast carry the text. */
    static Intent notified(MyApplication app, String text) {
        // Reads notification id 1 from the notification manager's shadow; its EXTRA_TEXT must
        // equal the text.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(text, last.getStringExtra("description"));
        // The toast is expected to be the last broadcast's action, two spaces, then the text.
        assertEquals(last.getAction() + "  " + text, ShadowToast.getTextOfLatestToast());
        return last;
    }

    static void incoming(MyApplication app, long id, String caller, boolean video) {
        // Only the call id, the caller URI and the video flag vary; the empty strings and true
        // fill the other parameters.
        app.onInviteIncoming(id, "", caller, "", "", "", "", true, video);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void playing(boolean on) {
        // A stopped ring must have reached State.END, which a shadow player enters once released,
        // so a paused or stopped but unreleased player fails here.
        assertEquals(on ? State.STARTED : State.END, played.getState());
    }

    @Test
    public void answerOpensDialerInCallAndSecondCallGetsBusy() throws Exception {
        MyApplication app = start();
        incoming(app, 7, "sip:09121234567@host", false);
        AnswerDialog d = (AnswerDialog) ShadowDialog.getLatestDialog();
        // Worked case: for sip:09121234567@host the dialog is expected to show 09121, the first
        // five characters of the user part. In the reject test, sip:77 shows 77.
        assertEquals("تماس ورودی: <09121>", text(d.findViewById(R.id.txt_answer_dialog)));
        playing(true);
        d.yesButton.performClick();
        // Answered with video false because the invite was audio only.
        verify(app.sipSdk).answerCall(7, false);
        playing(false);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("answer", i.getStringExtra("name"));
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, i).setup().get();
        assertEquals(View.VISIBLE, dial.findViewById(R.id.function_pad_layout).getVisibility());
        assertEquals("09121", text(dial.findViewById(R.id.caller_phone_number)));
        incoming(app, 8, "sip:555@h", false);
        // A second invite while call 7 is active is refused with SIP 486 Busy Here, and slot 0
        // keeps call 7.
        verify(app.sipSdk).rejectCall(8, 486);
        assertEquals(7, app.getCallSlot(0).getCallId());
    }

    @Test
    public void rejectSendsBusyAndFreesSlot() throws Exception {
        MyApplication app = start();
        incoming(app, 9, "sip:77", false);
        AnswerDialog d = (AnswerDialog) ShadowDialog.getLatestDialog();
        assertEquals("تماس ورودی: <77>", text(d.findViewById(R.id.txt_answer_dialog)));
        d.noButton.performClick();
        verify(app.sipSdk).rejectCall(9, 486);
        // A call id of -1 marks slot 0 as free again after the reject.
        assertEquals(-1, app.getCallSlot(0).getCallId());
        playing(false);
        assertFalse(d.isShowing());
    }

    @Test
    public void silentRingDoesNotSilenceTheNextCall() throws Exception {
        MyApplication app = start();
        // At volume 0 the first call rings silently. After it is rejected and volume 5 is
        // restored, call 6 must start a player again.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        incoming(app, 5, "sip:77", false);
        ((AnswerDialog) ShadowDialog.getLatestDialog()).noButton.performClick();
        playing(false);
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        incoming(app, 6, "sip:77", false);
        playing(true);
    }

    @Test
    public void audioCallWithNoScreenOpenIsRefusedBusy() throws Exception {
        MyApplication app = start();
        // A second MainActivity is built and then destroyed before the invite. An audio call is
        // then expected to be refused with 486, leaving the slot free.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        incoming(app, 13, "sip:12345@h", false);
        verify(app.sipSdk).rejectCall(13, 486);
        assertEquals(-1, app.getCallSlot(0).getCallId());
    }

    @Test
    public void videoCallDialogRejectsOrAnswersWithVideo() throws Exception {
        MyApplication app = start();
        incoming(app, 11, "sip:12345@h", true);
        AlertDialog d = shown();
        // Button ids: -1 is BUTTON_POSITIVE, -3 BUTTON_NEUTRAL and -2 BUTTON_NEGATIVE. So positive
        // reads Audio, neutral reads Video and negative reads Reject.
        assertEquals("Audio Video Reject", d.getButton(-1).getText() + " " + d.getButton(-3).getText() + " " + d.getButton(-2).getText());
        click(AlertDialog.BUTTON_NEGATIVE);
        verify(app.sipSdk).rejectCall(11, 486);
        assertEquals(-1, app.getCallSlot(0).getCallId());
        incoming(app, 12, "sip:12345@h", true);
        // Neutral is the Video button, so call 12 is answered with video true and slot 0 turns
        // busy.
        click(AlertDialog.BUTTON_NEUTRAL);
        verify(app.sipSdk).answerCall(12, true);
        assertTrue(app.getCallSlot(0).isBusy());
    }
}
