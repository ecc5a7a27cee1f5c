package com.lordalia;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside the test run:  mvn -q test-compile exec:exec@launch
 * Robolectric's main thread is not a daemon thread, so main() ends with System.exit.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("launch " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
