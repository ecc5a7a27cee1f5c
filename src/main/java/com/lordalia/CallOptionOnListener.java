/*
 * Answers the given call through the application with the flag true on any dialog button; the
 * click's button index is not checked.
 */
package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.SessionRef;

class CallOptionOnListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final SessionRef call;

    CallOptionOnListener(MyApplication myApplication, SessionRef call) {
        this.application = myApplication;
        this.call = call;
    }

    public void onClick(DialogInterface dialog, int which) {
        application.answerCall(this.call, true);
    }
}
