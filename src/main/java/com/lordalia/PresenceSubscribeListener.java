package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.CallRecord;

class PresenceSubscribeListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final long subscriptionId;
    private final CallRecord subscr;

    PresenceSubscribeListener(MyApplication paramMyApplication, long paramLong,
                              CallRecord paramCallRef) {
        this.application = paramMyApplication;
        this.subscriptionId = paramLong;
        this.subscr = paramCallRef;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -1 (positive) accepts and -2 (negative) rejects. The record marks the outcome: accept
        // sets missed and incoming and stores the id as duration; reject clears both and sets the
        // duration to 0.
        switch (paramInt) {
            case -2:
                this.subscr.setMissed(false);
                this.subscr.setDuration(0L);
                this.subscr.setIncoming(false);
                this.application.sipSdk.presenceRejectSubscribe(this.subscriptionId);
                break;
            case -1:
                // Accepted before the online status is published for the same subscription.
                this.application.sipSdk.presenceAcceptSubscribe(this.subscriptionId);
                this.subscr.setDuration(this.subscriptionId);
                this.subscr.setMissed(true);
                application.sipSdk.presenceOnline(this.subscriptionId, "Available");
                this.subscr.setIncoming(true);
                break;
            default:
                break;
        }
        // Dismissed whichever button was pressed.
        paramDialogInterface.dismiss();
    }
}
