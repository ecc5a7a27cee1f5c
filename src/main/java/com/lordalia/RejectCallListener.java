/*
 * Rejects a call from a dialog: sends a rejection when the session has a call id, then releases
 * the session, stops the ringtone and shows a toast.
 */
package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.SessionRef;
import com.lordalia.device.RingtonePlayer;

class RejectCallListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final SessionRef call;

    RejectCallListener(MyApplication myApplication, SessionRef call) {
        this.application = myApplication;
        this.call = call;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Skipped for an id of -1; 486 is the SIP Busy Here status.
        if (call.getCallId() != -1L)
            application.sipSdk.rejectCall(call.getCallId(), 486);
        this.call.release();
        RingtonePlayer.stopRingtone();
        application.showToast("Rejected call");
    }
}
