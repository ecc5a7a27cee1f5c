package com.lordalia;

class MainInitRunnable implements Runnable {
    final MainActivity activity;

    MainInitRunnable(MainActivity mainActivity)
    {
        this.activity = mainActivity;

    }

    /**
     * Schedules server registration only while the application is not yet registered; otherwise
     * does nothing.
     */
    @Override
    public void run() {
        if (!activity.app.isRegistered())
            activity.scheduleServerRegister();

    }
}
