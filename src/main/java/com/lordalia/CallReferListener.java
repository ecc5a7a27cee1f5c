/*
 * Handles the user's answer, given in a dialog, to a SIP REFER request. Declining rejects the
 * refer and releases the session that would have carried it. Accepting holds the current call and
 * accepts the refer. On success the new session becomes the application's current call; on failure
 * that session is released and the held call is taken off hold.
 */
package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.SessionRef;

class CallReferListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final SessionRef callSession;
    private final SessionRef heldCall;
    private final String referSipMessage;
    private final long referId;

    CallReferListener(MyApplication application, long referId, SessionRef callSession, SessionRef heldCall, String referSipMessage) {
        this.application = application;
        this.referId = referId;
        this.callSession = callSession;
        this.heldCall = heldCall;
        this.referSipMessage = referSipMessage;
    }

    /**
     * The dialog's positive button accepts the transfer; the negative button declines it; other
     * buttons do nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                application.sipSdk.rejectRefer(referId);
                callSession.release();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Hold comes first, so the existing call is paused while the referred call starts.
                application.sipSdk.hold(heldCall.getCallId());
                heldCall.setHeld(true);
                heldCall.log("Place currently call on hold on line: ");
                long newCallId = application.sipSdk.acceptRefer(referId, referSipMessage);
                // acceptRefer returns the new call id; zero or a negative value means failure, so
                // the hold is undone and the existing call resumes.
                if (newCallId <= 0L) {
                    callSession.log("Failed to accept REFER on line");
                    callSession.release();
                    application.sipSdk.unHold(heldCall.getCallId());
                    heldCall.setHeld(false);
                    break;
                }
                this.callSession.setCallId(newCallId);
                this.callSession.setActive(true);
                // Links the new session to the held call's id.
                this.callSession.attachTo(true, heldCall.getCallId());
                this.callSession.log("Accepted the refer, new call is trying on line ");
                application.currentCall = callSession;
                heldCall.log("Now current line is set to: " + application.currentCall.getLine());
                application.refreshCallUi();
                break;
            default:
                break;

        }
    }
}
