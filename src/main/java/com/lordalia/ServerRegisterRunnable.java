/*
 * Initializes the SIP stack and, when that returns 0, registers with the server using 90 and 3. A
 * failed registration records an error message, and every outcome ends with scheduleRetry.
 */
package com.lordalia;

class ServerRegisterRunnable implements Runnable {
    final MainActivity activity;

    ServerRegisterRunnable(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if(activity.initSipStack() ==0)
        {
            if(activity.sipSdk.registerServer(90,3)!=0)
            {
                activity.lastError ="register server failed";
                activity.scheduleRetry();
            }
            else
            {
                activity.scheduleRetry();
            }
        }
        else
        {
            activity.scheduleRetry();
        }


    }
}
