/*
 * Adds one to DialActivity's elapsed seconds, shows the second and third parts from splitDuration
 * joined by " : ", then calls updateTimer(true).
 */
package com.lordalia;

class DialTimerTick implements Runnable {
    final DialActivity activity;

    DialTimerTick(DialActivity dialActivity) {
        this.activity = dialActivity;
    }

    public void run() {
        activity.elapsedSeconds++;
        int[] parts = activity.splitDuration(activity.elapsedSeconds);
        activity.callDuration.setText(parts[1] + " : " + parts[2]);
        activity.updateTimer(true);
    }
}
