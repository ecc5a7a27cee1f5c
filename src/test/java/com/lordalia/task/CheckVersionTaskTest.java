/*
 * Tests the version check MainActivity runs at start. When the service reports a newer version, a
 * toast and an UpdateDialog appear, and accepting queues one DownloadManager request for the APK.
 * With the same version nothing is shown. The newer-version test points the app at its own
 * ServiceStandIn through the lordalia.serviceUrl system property and restores the previous value
 * afterwards.
 */
package com.lordalia.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import backend.ServiceStandIn;
import com.lordalia.Device;
import com.lordalia.MainActivity;
import com.lordalia.dialog.UpdateDialog;
import com.lordalia.manager.AppState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTaskTest {
    /**
     * System property the tests set to point the app at another service base URL.
     */
    static final String KEY = "lordalia.serviceUrl";

    @Test
    public void newerVersionOffersDownloadAndMessage() throws Exception {
        Device.setUp();
        ServiceStandIn newer = new ServiceStandIn(0, "4");
        String old = System.getProperty(KEY);
        System.setProperty(KEY, newer.getBaseUrl());
        try {
            Activity a = start();
            assertTrue(ShadowToast.showedToast("A new version is available"));
            update().yesButton.performClick();
            ShadowDownloadManager dm = shadowOf(a.getSystemService(DownloadManager.class));
            assertEquals(1, dm.getRequestCount());
            // The download URL is the base URL with Service1.svc/ replaced by
            // download/lordalia.apk, so a base ending in /Service1.svc/ ends in
            // /download/lordalia.apk instead.
            assertEquals(newer.getBaseUrl().replace("Service1.svc/", "download/lordalia.apk"),
                    shadowOf(dm.getRequest(0)).getUri().toString());
        } finally {
            // In finally, so the property is reset and the server stopped even when an assertion
            // fails.
            System.setProperty(KEY, old);
            newer.stop();
        }
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        Device.setUp();
        start();
        assertNull(update());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // CheckVersionTask runs before GroupFetchTask, one task at a time
    static Activity start() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An account in AppState is the sign that the later task is done, so the version check is
        // done too. Idling then delivers its toast and dialog.
        Device.waitFor(() -> AppState.getInstance().getAccount() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static UpdateDialog update() {
        // Searches every shown dialog, so the offer is found even when another dialog opened after
        // it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog) return (UpdateDialog) d;
        }
        return null;
    }
}
