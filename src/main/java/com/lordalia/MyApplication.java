/*
 * Serves as the one PortSip event listener for the process and turns SDK callbacks into slot
 * updates, notifications, toasts and dialogs. onCreate must run first. It creates the SDK, hooks
 * the listener, sets initial volumes, binds LordaliaSipService and fills the static slot array
 * that the lookup methods dereference. An incoming call claims a free slot and stores its session
 * id there; later callbacks reach that slot by id, and close or failure releases it. The
 * mainActivity and topActivity references set by activities decide where toasts, answer dialogs
 * and DialActivity updates go.
 */
package com.lordalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.solrevex.sipcore.service.LordaliaSipService;
import com.solrevex.sipcore.state.CallRecord;
import com.solrevex.sipcore.state.SessionRef;
import com.portsip.OnPortSIPEvent;
import com.portsip.PortSipSdk;
import com.portsip.Renderer;
import com.lordalia.device.RingtonePlayer;
import com.lordalia.dialog.AnswerDialog;
import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;

import java.util.ArrayList;

/**
 * Application-wide receiver of PortSip events. It owns the SDK instance, binds LordaliaSipService
 * and tracks one call slot plus the presence contacts. Most events look the call up by session id
 * and ignore ids that no slot holds.
 */
public class MyApplication extends Application implements OnPortSIPEvent {

    public PortSipSdk sipSdk;

    /**
     * Both are created in onCreate; onTerminate unbinds the connection and drops the reference.
     */
    Intent serviceIntent = null;
    LordaliaSipService sipService = null;
    CoreServiceConnection serviceConnection = null;

    /**
     * When true, answerCall and onInviteAnswered join the newly connected session to the SDK
     * conference.
     */
    boolean inConference = false;

    /**
     * Set by onRegisterSuccess and cleared by onRegisterFailure; MainActivity reads it to decide
     * whether to post server registration.
     */
    private boolean registered = false;

    private SurfaceView remoteRenderer = null;
    private SurfaceView localRenderer = null;

    /**
     * Stays 0 while the keep-alive is stopped. setKeepAlive(true) raises it to 1 only from 0, so a
     * larger value survives repeated enables.
     */
    public int keepAliveCount = 0;

    /**
     * Static and sized to one, so at most one call is tracked at a time. Entries are null until
     * onCreate fills them, and findFreeCall and findCallById dereference every entry.
     */
    private static final SessionRef[] callSlots = new SessionRef[1];
    /**
     * The call the UI acts on; setCurrentCall(null) resets it to slot 0.
     */
    SessionRef currentCall = callSlots[0];

    /**
     * Holds CallRecord objects whose number is "sip:" plus the peer. The presence callbacks reuse
     * record fields as presence state: the incoming flag marks online and the name holds the state
     * text.
     */
    private static final ArrayList presenceContacts = new ArrayList();
    /**
     * The class name and the suffix are joined with no separator, giving
     * "com.lordalia.MyApplicationContact change".
     */
    public static final String CONTACT_CHANGE_ACTION = MyApplication.class.getCanonicalName() + "Contact change";

    /**
     * Set by MainActivity while resumed and cleared when it is destroyed; while null, an incoming
     * audio call is refused at once.
     */
    private Activity topActivity = null;
    /**
     * Built with the application object, so the keep-alive task runs on that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable keepAliveTask = new BalanceCheckRunnable(this);
    MainActivity mainActivity;

    /**
     * The AnswerDialog for the latest audio invite. Close and failure events dismiss it if it is
     * still showing, whichever session it was built for.
     */
    AnswerDialog incomingDialog;

    /**
     * Takes characters 4 to 8 of the caller, clamped to its length. Example: "sip:12345@host"
     * gives end 9 and start 4, so "12345". "sip:12" gives end 6 and start 4, so "12". Any input of
     * four characters or fewer gives "".
     */
    private static String callerNumber(String caller) {
        if (caller == null) {
            return "";
        }
        int end = Math.min(9, caller.length());
        int start = Math.min(4, end);
        return caller.substring(start, end);
    }

    /**
     * A slot counts as free only when it is neither busy nor on hold. Null means every slot is
     * taken, and onInviteIncoming answers that case with 486.
     */
    static SessionRef findFreeCall() {
        for (int i = 0; i < callSlots.length; i++) {
            if (!callSlots[i].isBusy() && !callSlots[i].isOnHold()) {
                return callSlots[i];
            }
        }
        return null;
    }

    /**
     * Stops the ringtone before anything else. A slot whose call id is still -1 never reaches the
     * SDK, so ret stays -1 and the slot is released with a failure toast. On 0 the slot becomes
     * the connected current call with the requested video flag, and it joins the conference when
     * one is active. Returns the SDK result or -1.
     */
    public int answerCall(SessionRef call, boolean videoCall) {
        int ret = -1;

        RingtonePlayer.stopRingtone();

        if (call.getCallId() != -1L) {
            ret = sipSdk.answerCall(call.getCallId(), videoCall);
        }
        if (ret == 0) {
            call.setConnected(true);
            this.setCurrentCall(call);
            if (videoCall) {
                call.setVideo(true);
            } else {
                call.setVideo(false);
            }
            refreshCallUi();
            if (inConference) {
                sipSdk.joinToConference(call.getCallId());
            }
            showToast("تماس ایجاد شد");
        } else {
            call.release();
            showToast(" پاسخ ناموفق !");
        }
        return ret;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Returns null for any index outside the array instead of throwing.
     */
    public SessionRef getCallSlot(int index) {
        return (index >= 0 && index < callSlots.length) ? callSlots[index] : null;
    }

    /**
     * Linear scan comparing each slot's stored call id; the first match wins.
     */
    public SessionRef findCallById(long callId) {
        for (int i = 0; i < callSlots.length; i++) {
            if (callSlots[i].getCallId() == callId) {
                return callSlots[i];
            }
        }
        return null;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public void setCurrentCall(SessionRef sessionRef) {
        if (sessionRef == null) {
            currentCall = callSlots[0];
        } else {
            currentCall = sessionRef;
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Skips the toast while no MainActivity has registered, yet shows it on the application
     * context rather than on the activity.
     */
    public void showToast(String text) {
        if (mainActivity != null)
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    //Notify the event to user.
    public void showNotification(String changeStr, String action) {
        // Every call reuses notification id 1, so each new message replaces the previous one.
        // Besides the notification, it toasts on mainActivity and broadcasts an intent. That
        // intent's action is the action argument and it carries the text under "description". Most
        // callers pass an empty action, while presence changes pass CONTACT_CHANGE_ACTION.
        int icon = R.drawable.ic_launcher;        // icon from resources
        CharSequence tickerText = "LordaLia Notify!";              // ticker-text
        long when = System.currentTimeMillis();         // notification time
        CharSequence contentTitle = "LordaLia Notify";  // message title
        CharSequence contentText = changeStr;      // message text

        final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent updateEvent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

        Notification notification = new Notification(icon, tickerText, when);
        notification.flags = Notification.FLAG_AUTO_CANCEL;//auto clear when clicked the message
        notification.setLatestEventInfo(this, contentTitle, contentText, updateEvent);
        notificationManager.notify(1, notification);
        Toast.makeText(mainActivity, action + "  " + changeStr, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(action);
        intent.putExtra("description", changeStr);
        sendBroadcast(intent);
    }

    /**
     * Buttons are added only for non-null listeners, so showMessageDialog yields a dialog with
     * only a Cancel button. The dialog is built from the application context, which is why its
     * window type is set to a system alert before it is shown. Outside taps do not close it.
     */
    void showDialog(String msg, String ok, DialogInterface.OnClickListener okListener,
                    String cancel, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        if (okListener != null) {
            builder.setPositiveButton(ok, okListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancel, cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Matches the top activity by the text of its component name before casting. Only an activity
     * whose name contains "DialActivity" receives the call state.
     */
    public void updateDialActivity(boolean flag) {
        Activity activity = getTopActivity();
        // to call setCallState() in DialActivity.java.
        if (activity != null && activity.getComponentName().toString().contains("DialActivity")) {
            ((DialActivity) activity).setCallState(flag);
        }
    }

    public PortSipSdk getSipSdk() {
        return sipSdk;
    }

    /**
     * Shows the text with a single Cancel button handled by DismissListener.
     */
    void showMessageDialog(String msg) {
        showDialog(msg, null, null, "Cancel", new DismissListener(this));
    }

    /**
     * Each enable posts another run 60 seconds out without removing earlier ones, so two enables
     * leave two pending runs. Disable removes every pending run of the task and resets the count
     * to 0.
     */
    public void setKeepAlive(boolean enable) {
        if (enable) {
            handler.postDelayed(keepAliveTask, 60 * 1000);
            if (keepAliveCount == 0) {
                keepAliveCount = 1;
            }
        } else {
            handler.removeCallbacks(keepAliveTask);
            keepAliveCount = 0;
        }

    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isInConference() {
        return inConference;
    }

    public void refreshCallUi() {
    }

    // This event will be fired when the transfer of a received refer failed.
    @Override
    public void onACTVTransferFailure(long sessionId, String reason, int code) {

        SessionRef called = findCallById(sessionId);
        if (called != null) {
            called.addLog("Transfer failure");
        }

    }

    // This event will be fired when refer received transfer successfully.
    @Override
    public void onACTVTransferSuccess(long sessionId) {
        SessionRef called = findCallById(sessionId);
        if (called != null) {
            called.addLog("Transfer succeeded.");
        }
    }

    @Override
    public void onAudioRawCallback(long sessionId, int mediaType, byte[] data, int width, int height) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sipSdk = new PortSipSdk();
        this.serviceIntent = new Intent(this, LordaliaSipService.class);
        this.serviceConnection = new CoreServiceConnection(this);
        sipSdk.setOnPortSIPEvent(this);      // Set callback for stack event

        localRenderer = Renderer.CreateLocalRenderer(this);
        remoteRenderer = Renderer.CreateRenderer(this, true);

        sipSdk.setMicVolume(250);        // Set the initial microphone volume
        sipSdk.setSpeakerVolume(250);        // Set the initial speaker volume

        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while the
        // binding exists.
        this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Each slot is built with its own index. This must run before any call event is handled,
        // since the lookups dereference every entry.
        for (int i = 0; i < callSlots.length; i++) {
            callSlots[i] = new SessionRef(i);
        }
    }

    // This event will be fired when an outgoing call has been answered by the remote party
    @Override
    public void onInviteAnswered(
            long sessionId,
            String callerDisplayName,
            String caller,
            String calleeDisplayName,
            String callee,
            String audioCodecNames,
            String videoCodecNames,
            boolean existsAudio,
            boolean existsVideo)
    {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }

        // Video sending is enabled only when the answer carries video, and the slot's video flag
        // follows the same value.
        if (existsVideo) {
            sipSdk.sendVideo(called.getCallId(), true);
        }

        if (existsVideo) {
            called.setVideo(true);
        } else {
            called.setVideo(false);
        }

        called.setConnected(true);
        called.addLog("call established");
        showNotification("تماس برقرار شد", "");

        // Joining the conference also clears the slot's held flag.
        if (isInConference()) {
            sipSdk.joinToConference(called.getCallId());
            called.setHeld(false);
        }

        // Once a referred call is answered, its referrer link is cleared by resetting the refer
        // state with id 0.
        if (called.isReferred()) {
            called.setReferState(false, 0L);
        }

        // Stop playing the ringing
        RingtonePlayer.stopRingtone();
        // Starts the 60-second keep-alive task once the call is up.
        this.setKeepAlive(true);
    }

    @Override
    public void onInviteBeginingForward(
            String forwardTo) {
        showNotification("An incoming call was forwarded to: " + forwardTo, "");
    }

    // This event will be fired when a call has been closed
    @Override
    public void onInviteClosed(
            long sessionId)
    {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }

        // The ringtone stops and DialActivity is told before the slot is released. The closing log
        // line is added after release, to the same slot object.
        RingtonePlayer.stopRingtone();
        updateDialActivity(true);

        if (incomingDialog != null && incomingDialog.isShowing()) {
            incomingDialog.dismiss();
        }

        called.release();
        refreshCallUi();
        called.addLog(": Call closed.");

        showNotification("پایان تماس ", "");
    }

    // This event will be fired when an outgoing call is connected
    @Override
    public void onInviteConnected(
            long sessionId)
    {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }

        called.addLog("Call is connected");
        showNotification("تماس متصل شد", "");
        refreshCallUi();
        RingtonePlayer.stopRingtone();
    }

    // This event will be fired when a call could not be established
    @Override
    public void onInviteFailure(
            long sessionId,
            String reason,                // Failure reason (For example: the callee is not found )
            int code)                    // Failure code
    {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }
        called.addLog("call failure" + reason);
        showNotification("تماس ناموفق", "");

        // When the failed call came from a REFER, the referring call is found by its stored
        // referrer id. It is taken off hold and made current again, all before this slot is
        // released.
        if (called.isReferred()) {
            // Resume the previous call
            SessionRef referer = findCallById(called.getReferrerId());
            if (referer != null) {
                sipSdk.unHold(referer.getCallId());
                referer.setHeld(false);
                this.setCurrentCall(referer);
                called.addLog("refer failure:" + reason + "resume orignal call");
                showNotification("تماس ناموفق", "");

            }
        }

        called.release();

        RingtonePlayer.stopRingtone();
        if (incomingDialog != null && incomingDialog.isShowing()) {
            incomingDialog.dismiss();
        }
        updateDialActivity(true);
    }

    // This event will be fired when a call comes in
    @Override
    public void onInviteIncoming(
            long sessionId,
            String callerDisplayName,
            String caller,
            String calleeDisplayName,
            String callee,
            String audioCodecs,
            String videoCodecs,
            boolean existsAudio,
            boolean existsVideo)            //Whether the call has video
    {

        // An incoming call never waits for a slot: with none free it is rejected as busy and
        // nothing else happens.
        SessionRef called = findFreeCall();
        if (called == null) {
            sipSdk.rejectCall(sessionId, 486); //Busy
            return;
        }
        called.setRinging(true);

        String callerNumber = callerNumber(caller);
        // The trimmed caller number serves as both name and number of the selected contact, with
        // "-1" in the third field and no image.
        AppState.getInstance().setSelectedContact(new Contact(callerNumber, callerNumber, "-1", null));

        // Storing the session id in the slot is what lets findCallById route this call's later
        // events here.
        called.setCallId(sessionId);
        called.setVideo(existsVideo);
        String logText;

        logText = "تماس ورودی: <" + callerNumber + ">";
        called.addLog(logText);
        // Tell the user that the call has been notified.
        showNotification(logText, "");

        this.setCurrentCall(called);

        // A video invite gets a three-button AlertDialog on mainActivity offering audio, video or
        // reject. An audio invite gets an AnswerDialog on the top activity.
        if (existsVideo) {
            refreshCallUi();

            AlertDialog alertDialog = new AlertDialog.Builder(mainActivity).create();
            alertDialog.setTitle("Incoming Video Call");
            alertDialog.setMessage(logText);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Audio", new CallOptionOffListener(this, called));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Video", new CallOptionOnListener(this, called));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Reject", new RejectCallListener(this, called));
            alertDialog.show();

        } else {

            // Without a top activity nobody can answer, so the call is refused as busy and its
            // slot freed before the toast and the ringtone.
            if (getTopActivity() == null) {
                new RejectCallListener(this, called).onClick(null, AlertDialog.BUTTON_NEGATIVE);
                return;
            }
            incomingDialog = new AnswerDialog(getTopActivity(), logText, called, this);
            incomingDialog.show();
        }

        // Reached by video invites and by audio invites that got an AnswerDialog; the automatic
        // busy path returns before the toast and ringtone.
        Toast.makeText(this, logText, Toast.LENGTH_LONG).show();
        RingtonePlayer.playRingtone(this);
    }


    @Override
    public void onInviteRinging(long sessionId, String audioCodecs, int statusCode) {
        SessionRef session = findCallById(sessionId);
        if (session == null) {
            return;
        }
        // Only outgoing calls get a beep on ringing; an incoming call already plays the ringtone
        // from onInviteIncoming.
        if (!session.isIncoming()) {
            RingtonePlayer.playBeep(this);
        }
        session.addLog("Ringing...");
    }

    @Override
    public void onInviteSessionProgress(long sessionId,
                                        String audioCodecs,
                                        String videoCodecs,
                                        boolean existsEarlyMedia,
                                        boolean existsAudio,
                                        boolean existsVideo)
    {


        SessionRef session = findCallById(sessionId);
        if (session == null) {
            return;
        }
        // Session progress already marks the slot connected, and the early-media flag is stored
        // for it.
        session.setConnected(true);
        session.addLog("Call session progress.");
        // Whether include early media
        session.setEarlyMedia(existsEarlyMedia);
    }

    // This event will be fired when a client began call trying
    @Override
    public void onInviteTrying(
            long sessionId)
    {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }
        called.addLog("درحال تماس...");
        showNotification("درحال تماس...","");

    }

    @Override
    public void onInviteUpdated(long sessionId,
                                String audioCodecs,
                                String videoCodecs,
                                boolean existsAudio,
                                boolean existsVideo) {
        SessionRef called = findCallById(sessionId);
        if (called == null) {
            return;
        }
        called.addLog("Call is updated");
    }

    @Override
    public void onPlayAudioFileFinished(long sessionId, String fileName) {
    }

    @Override
    public void onPlayVideoFileFinished(long sessionId) {
    }

    // This event will be fired when the other party is off-line
    @Override
    public void onPresenceOffline(
            String fromDisplayName,
            String from)
    {
        // Every record whose number ends with "sip:" plus from is marked offline by clearing its
        // incoming flag and zeroing its duration. For example, from "1001@host" matches a record
        // stored as "sip:1001@host".
        String sipUrl = "sip:" + from;
        for (int i = 0; i < presenceContacts.size(); i++) {
            CallRecord c = (CallRecord) presenceContacts.get(i);
            if (c.getNumber().endsWith(sipUrl)) {
                c.setIncoming(false);
                c.setDuration(0);
            }
        }

        this.showNotification("contact status change.", CONTACT_CHANGE_ACTION);
    }

    // This event will be fired when the other party is online
    @Override
    public void onPresenceOnline(
            String fromDisplayName,
            String from,
            String stateText)
    {
        // Uses the same suffix match but sets incoming and stores the state text as the record's
        // name. Every matching record changes, not only the first.
        String sipUrl = "sip:" + from;
        for (int i = 0; i < presenceContacts.size(); i++) {
            CallRecord c = (CallRecord) presenceContacts.get(i);
            if (c.getNumber().endsWith(sipUrl)) {
                c.setName(stateText);
                c.setIncoming(true);
            }
        }
        showNotification("contact status change.", CONTACT_CHANGE_ACTION);
    }

    // This event will be fired when a subscription comes in
    @Override
    public void onPresenceRecvSubscribe(
            long subscribeId,
            String fromDisplayName,
            String from,
            String subject)
    {

        CallRecord c = null;
        boolean exists = false;
        String sipUrl = "sip:" + from;
        // Unlike the online and offline handlers, this lookup needs an exact match with "sip:"
        // plus from, and it stops at the first hit.
        for (int i = 0; i < presenceContacts.size(); i++) {
            c = (CallRecord) presenceContacts.get(i);
            if (c.getNumber().equals(sipUrl)) {
                exists = true;
                break;
            }
        }

        if (exists) {
            // A known record flagged missed is handled without asking. The subscription is
            // accepted, "Available" is published, and a subscription back is sent when the record
            // is also answered with a duration of zero or more.
            if (c.isMissed()) {
                long duration = c.getDuration();
                this.sipSdk.presenceAcceptSubscribe(subscribeId);
                this.sipSdk.presenceOnline(subscribeId, "Available");
                if (c.isAnswered() && duration >= 0) {
                    this.sipSdk.presenceSubscribeContact(sipUrl, subject);
                }
                return;
            }
        } else {
            // An unknown subscriber gets a new record, holding the "sip:" number, added to the
            // list before the dialog appears.
            c = new CallRecord();
            presenceContacts.add(c);
            c.setNumber(sipUrl);
        }

        // One listener handles both buttons. A known record that is not flagged missed also
        // reaches this dialog.
        PresenceSubscribeListener pcl = new PresenceSubscribeListener(this, subscribeId, c);
        showDialog(from, "Accept", pcl, "Reject", pcl);

    }

    @Override
    public void onReceivedRTPPacket(long sessionId, boolean isAudio, byte[] RTPPacket, int packetSize) {
    }

    @Override
    public void onReceivedRefer(
            long sessionId,
            long referId,
            String to,
            String from,
            String referSipMessage)    //The original REFER message sent
    {

        // An unknown session or a lack of free slots rejects the REFER straight away.
        SessionRef session = findCallById(sessionId);
        if (session == null) {
            sipSdk.rejectRefer(referId);
            return;
        }

        // With a single slot, newSession can be the same object as session.
        SessionRef newSession = findFreeCall();
        if (newSession == null) {
            sipSdk.rejectRefer(referId);
            return;
        }

        // The new slot is marked connected before the user answers the dialog.
        newSession.setConnected(true);

        {// Whether to allow forwarding
            CallReferListener arl = new CallReferListener(this, referId, newSession, session, referSipMessage);
            showDialog("Received REFER", "accept", arl, "reject", arl);
        }
    }

    @Override
    public void onReceivedSignaling(
            long sessionId,
            String message)
    {
    }

    @Override
    public void onRecvDtmfTone(
            long sessionId,
            int tone)
    {
    }

    @Override
    public void onRecvInfo(
            String info)    //Incoming INFO information
    {
    }

    @Override
    public void onRecvMessage(
            long sessionId,
            String mimeType,
            String subMimeType,
            byte[] messageData,
            int messageDataLenght)
    {
    }

    @Override
    public void onRecvOptions(
            String options)    //Incoming OPTIONS information
    {

    }

    @Override
    public void onRecvOutOfDialogMessage(
            String fromDisplayName,
            String from,
            String toDisplayName,
            String to,
            String mimeType,
            String subMimeType,
            byte[] messageData,
            int messageLength)
    {
        // mimeType is joined to "message" with no space, so a text body gives "Received a
        // textmessage(out of dialog) from ...". Only plain text and the two 3GPP SMS subtypes open
        // a dialog. The body itself is never shown, and other types are ignored.
        String message = "Received a " + mimeType + "message(out of dialog) from " + from;
        if (mimeType.equals("text") && subMimeType.equals("plain")) {
            showMessageDialog(message);
        } else if (mimeType.equals("application") && subMimeType.equals("vnd.3gpp.sms")) {
            // The data is SMS message data
            showMessageDialog(message);
        } else if (mimeType.equals("application") && subMimeType.equals("vnd.3gpp2.sms")) {
            // The data is SMS message data
            showMessageDialog(message);
        }
    }

    @Override
    public void onReferAccepted(
            long sessionId)
    {
        // Accepted and rejected REFERs only log and notify, and only for a known slot.
        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("the REFER was accepted.");
            showNotification("the REFER was accepted.", "");

        }
    }

    @Override
    public void onReferRejected(
            long sessionId,
            String reason,
            int code)
    {
        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("the REFER was rejected.");
            showNotification("the REFER was rejected.", "");
        }
    }

    @Override
    public void onRegisterFailure(
            String reason,
            int code) {
        registered = false;
    }

    @Override
    public void onRegisterSuccess(
            String statusText,
            int statusCode) {
        registered = true;
    }

    @Override
    public void onRemoteHold(
            long sessionId)
    {
        // Remote hold and unhold only log and notify; the slot's held flag is not changed.
        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("Placed on hold by remote.");
            showNotification("Placed on hold by remote.", "");
        }
    }

    @Override
    public void onRemoteUnHold(
            long sessionId,
            String audioCodecs,
            String videoCodes,
            boolean existsAudio,
            boolean existsVideo)
    {

        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("Take off hold by remote.");
            showNotification("Take off hold by remote.", "");
        }
    }

    @Override
    public void onSendMessageFailure(
            long sessionId,
            long messageId,
            String reason,
            int code)
    {
    }

    @Override
    public void onSendMessageSuccess(
            long sessionId,
            long messageId)
    {
    }

    @Override
    public void onSendOutOfDialogMessageFailure(long messageId, String fromDisplayName, String from, String toDisplayName, String to, String reason, int code) {

    }

    @Override
    public void onSendOutOfDialogMessageSuccess(long messageId, String fromDisplayName, String from, String toDisplayName, String to) {

    }

    @Override
    public void onSendingRTPPacket(
            long sessionId,
            boolean isAudio,
            byte[] RTPPacket,
            int packetSize)
    {
    }

    @Override
    public void onSendingSignaling(
            long sessionId,
            String message)
    {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this unbind runs only in
        // emulated processes.
        this.unbindService(serviceConnection);
        serviceConnection = null;
    }

    @Override
    public void onTransferRinging(
            long sessionId)
    {
        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("Transfer Ringing.");
            showNotification("Transfer Ringing.", "");

        }
    }

    @Override
    public void onTransferTrying(
            long sessionId)
    {
        SessionRef session = findCallById(sessionId);
        if (session != null) {
            session.addLog("Transfer Trying.");
            showNotification("Transfer Trying.", "");

        }
    }

    @Override
    public void onVideoRawCallback(long sessionId, int mediaType, int size, int width, byte[] data, int height) {

    }

    @Override
    public void onWaitingFaxMessage(
            String messageAccount,
            int urgentNewMessageCount,
            int urgentOldMessageCount,
            int newMessageCount,
            int oldMessageCount)
    {
        // Only the account name is shown; the four message counts are not displayed.
        String msg = messageAccount + " has FAX message.";
        showMessageDialog(msg);
    }

    @Override
    public void onWaitingVoiceMessage(
            String messageAccount,
            int urgentNewMessageCount,
            int urgentOldMessageCount,
            int newMessageCount,
            int oldMessageCount)
    {
        String msg = messageAccount + " has voice message.";
        showMessageDialog(msg);
    }


}
