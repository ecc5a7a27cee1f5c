/*
 * Runnable posted by CheckVersionTask that opens an UpdateDialog on the task's activity with the
 * text before the first "~" of the version reply.
 */
package com.lordalia.task;

import com.lordalia.dialog.UpdateDialog;

class UpdateDialogRunnable implements Runnable {
    private final String version;
    final CheckVersionTask task;

    UpdateDialogRunnable(CheckVersionTask task, String version) {
        this.task = task;
        this.version = version;
    }

    @Override
    public void run() {
        // For "2.1~Please update" the dialog gets "2.1"; a reply with no "~" is passed whole.
        new UpdateDialog(task.activity, version.split("~")[0]).show();
    }
}
