/*
 * Sends the user to the help pages when the stored configuration has an empty username and to
 * MainActivity otherwise. It then finishes the splash screen so Back does not return to it.
 */
package com.lordalia;

import android.content.Intent;

import com.solrevex.sipcore.state.ConfigStore;

class SplashNavigator implements Runnable {
    final SplashScreen splash;

    SplashNavigator(SplashScreen splashScreen) {
        this.splash = splashScreen;

    }

    @Override
    public void run() {
        if (ConfigStore.load(splash.getApplicationContext()).getUsername().equals("")) {
            Intent helpIntent = new Intent(splash,HelpActivity.class);
            splash.startActivity(helpIntent);
        } else {
            Intent mainIntent = new Intent(splash,MainActivity.class);
            splash.startActivity(mainIntent);
        }
        splash.finish();

    }
}
