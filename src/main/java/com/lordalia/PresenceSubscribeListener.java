package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.CallRecord;

class PresenceSubscribeListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final long subscriptionId;
    private final CallRecord contact;

    PresenceSubscribeListener(MyApplication application, long subscriptionId,
                              CallRecord contact) {
        this.application = application;
        this.subscriptionId = subscriptionId;
        this.contact = contact;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The positive button accepts and the negative button rejects. The record marks the
        // outcome: accept sets missed and incoming and stores the id as duration; reject clears
        // both and sets the duration to 0.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                this.contact.setMissed(false);
                this.contact.setDuration(0L);
                this.contact.setIncoming(false);
                this.application.sipSdk.presenceRejectSubscribe(this.subscriptionId);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Accepted before the online status is published for the same subscription.
                this.application.sipSdk.presenceAcceptSubscribe(this.subscriptionId);
                this.contact.setDuration(this.subscriptionId);
                this.contact.setMissed(true);
                application.sipSdk.presenceOnline(this.subscriptionId, "Available");
                this.contact.setIncoming(true);
                break;
            default:
                break;
        }
        // Dismissed whichever button was pressed.
        dialog.dismiss();
    }
}
