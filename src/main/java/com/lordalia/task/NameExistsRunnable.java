/*
 * Runnable posted by NameCheckTask that opens an InsertNameDialog on the task's activity with the
 * server's reply text.
 */
package com.lordalia.task;

import com.lordalia.dialog.InsertNameDialog;

class NameExistsRunnable implements Runnable {
    private final String name;
    final NameCheckTask task;

    NameExistsRunnable(NameCheckTask task, String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        new InsertNameDialog(task.activity, name).show();
    }
}
