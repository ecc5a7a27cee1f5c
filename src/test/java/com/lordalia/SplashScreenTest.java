/*
 * Checks where SplashScreen goes after its 3 s delay. A device with no stored account goes to
 * HelpActivity, and the phone's contacts are loaded into the favourites. A device whose
 * ConfigStore holds a username goes to MainActivity. next() advances the main looper's clock in
 * two steps to pin down when the next activity starts.
 */
package com.lordalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.solrevex.sipcore.state.ConfigStore;
import com.solrevex.sipcore.state.SipAccountConfig;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static String next(SplashScreen s) {
        // At 2900 ms nothing has started yet. The next 100 ms complete 3 s, when the splash must
        // have started the next screen and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(s.isFinishing());
        return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserLoadsContactsThenHelp() throws Exception {
        Device.setUp("Sara Ahmadi", "09121112233");
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At least one child under the content view shows the splash layout was set.
        assertTrue(((ViewGroup) s.findViewById(android.R.id.content)).getChildCount() > 0);
        assertEquals(HelpActivity.class.getName(), next(s));
        // The favourites fill apart from the screen switch, so the test waits for a non-empty list
        // rather than reading it at once.
        Device.waitFor(() -> AppState.getInstance().getFavorites().size() > 0);
        Contact c = (Contact) AppState.getInstance().getFavorites().get(0);
        assertEquals("Sara Ahmadi 09121112233", c.getName() + " " + c.getPhone());
    }

    @Test
    public void storedUserGoesToMain() throws Exception {
        Device.setUp();
        SipAccountConfig a = new SipAccountConfig();
        a.setUsername("10001");
        ConfigStore.save(RuntimeEnvironment.getApplication(), a);
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(s));
    }
}
