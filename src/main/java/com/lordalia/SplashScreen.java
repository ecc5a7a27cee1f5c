/*
 * Shows the splash layout, starts a ContactLoader with no arguments, and after SPLASH_TIME_OUT
 * milliseconds runs SplashNavigator to pick the next screen.
 */
package com.lordalia;

import android.os.Bundle;
import android.os.Handler;

import com.lordalia.device.ContactLoader;

public class SplashScreen extends android.app.Activity {


    // Set the duration of the splash screen
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash);
        ContactLoader contactLoader = new ContactLoader(getApplicationContext());
        contactLoader.execute(new String[0]);

        // The delay is fixed and does not wait for the loader to finish.
        new Handler().postDelayed(new SplashNavigator(this), SPLASH_TIME_OUT);

    }








}
