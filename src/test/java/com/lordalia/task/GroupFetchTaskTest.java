/*
 * Checks that the account fetched for the device's IMEI reaches AppState and the labels in the
 * drawer. A unique IMEI gets 47 minutes on Device.backend and MainActivity is started. Once the
 * account arrives, the test expects remaining time 47, call duration 5 and version 2.3 in the
 * opened drawer.
 */
package com.lordalia.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.lordalia.Device;
import com.lordalia.MainActivity;
import com.lordalia.R;
import com.lordalia.manager.AppState;
import com.lordalia.model.KeyValueLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFetchTaskTest {

    @Test
    public void accountReachesDrawerLabels() throws Exception {
        Application app = Device.setUp();
        // System.nanoTime gives a fresh IMEI each run, so minutes granted to an earlier device
        // cannot mix in.
        String imei = "35" + System.nanoTime();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        Device.backend.giveMinutes(imei, 47);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.waitFor(() -> AppState.getInstance().getAccount() != null);
        KeyValueLabel account = AppState.getInstance().getAccount();
        assertEquals("47", account.getRemainingTime());
        assertEquals("5", account.getCallDuration());
        // The home item opens the drawer, and its labels are read after its frames are drawn.
        shadowOf(a).clickMenuItem(android.R.id.home);
        Device.frames(a);
        // The spaces around 5 and 47 match the numbers as whole words, so 15 or 470 would fail.
        assertTrue(text(a, R.id.CallTime).contains(" 5 "));
        assertTrue(text(a, R.id.TimeSpent).contains(" 47 "));
        assertTrue(text(a, R.id.txtVersion).contains("2.3"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
