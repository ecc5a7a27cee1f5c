/*
 * Ends the call once the run count kept in the application's keepAliveCount reaches the account's
 * call duration or remaining time.
 */
package com.lordalia;

import android.app.Activity;

import com.lordalia.manager.AppState;

class BalanceCheckRunnable implements Runnable {
    final MyApplication application;

    BalanceCheckRunnable(MyApplication myApplication) {
        this.application = myApplication;
    }

    public void run() {
        // Matched as text: with a duration of "3" and the count at 0, three runs raise the count
        // and the fourth run matches.
        if (AppState.getInstance().getAccount().getCallDuration().equals(String.valueOf(application.keepAliveCount))
                || AppState.getInstance().getAccount().getRemainingTime().equals(String.valueOf(application.keepAliveCount))) {
            Activity localActivity = application.getTopActivity();
            if (localActivity.getComponentName().toString().contains("DialActivity"))
                ((DialActivity) localActivity).hangUp();
            // The count is reset on a match even when no DialActivity is on top to hang up.
            application.keepAliveCount = 0;
            return;
        } else {
            application.keepAliveCount++;
            application.setKeepAlive(true);
        }
    }
}
