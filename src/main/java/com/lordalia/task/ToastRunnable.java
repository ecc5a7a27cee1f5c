/*
 * Runnable posted by CheckVersionTask that shows a long toast with the text after the first "~" of
 * the version reply.
 */
package com.lordalia.task;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final CheckVersionTask task;
    private final String message;

    ToastRunnable(CheckVersionTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Needs at least one "~", or index 1 throws ArrayIndexOutOfBoundsException;
        // CheckVersionTask posts this only when the split has more than one part.
        Toast.makeText(task.activity, message.split("~")[1], Toast.LENGTH_LONG)
                .show();
    }
}
