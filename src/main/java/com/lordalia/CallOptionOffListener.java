/*
 * Answers the given call through the application with the flag false when a dialog button is
 * clicked; which button was pressed is not checked.
 */
package com.lordalia;

import android.content.DialogInterface;

import com.solrevex.sipcore.state.SessionRef;

class CallOptionOffListener implements DialogInterface.OnClickListener {
    final MyApplication application;
    private final SessionRef call;

    CallOptionOffListener(MyApplication myApplication, SessionRef call) {
        this.application = myApplication;
        this.call = call;
    }

    public void onClick(DialogInterface dialog, int which) {
        application.answerCall(this.call, false);
    }
}
