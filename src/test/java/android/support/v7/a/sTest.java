/*
 * Robolectric tests that build activity f with the Theme_SupportBar style, take its support action
 * bar as s, and check the views the bar's calls are expected to change: the bar container's
 * visibility and animation after the show and hide calls, and the up indicator and title in the
 * action bar row after the option, flag and title calls.
 */
package android.support.v7.a;

import static android.app.ActionBar.*;
import static android.view.View.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordalia.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The app's own Application binds the SIP service; the bar needs none of it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class sTest {
    f act;
    s bar;
    View box; // what show/hide acts on
    ViewGroup row; // up indicator, title

    @Before
    public void setUp() {
        ActivityController<f> c = Robolectric.buildActivity(f.class);
        // The theme is set on the activity before setup, so it is already in place when the
        // activity is created.
        c.get().setTheme(R.style.Theme_SupportBar);
        act = c.setup().get();
        bar = (s) act.getSupportActionBar();
        box = act.findViewById(R.id.action_bar_container);
        row = act.findViewById(R.id.action_bar);
    }

    @Test
    public void showsAndHides() {
        bar.e(false);
        assertEquals(GONE, box.getVisibility());
        assertNull(box.getAnimation());
        bar.d();
        bar.d();
        bar.e();
        bar.e(); // computed state stays "shown": nothing changes
        assertEquals(GONE, box.getVisibility());
        // Expected after d(false): visible again at once, with no animation left on the container.
        bar.d(false);
        assertEquals(VISIBLE, box.getVisibility());
        assertNull(box.getAnimation());
        // Once c(true) is called, the same hide and show calls are expected to leave an animation
        // on the container, unlike the calls above.
        bar.c(true);
        bar.e(false);
        assertEquals(GONE, box.getVisibility());
        assertNotNull(box.getAnimation());
        bar.c(false);
        bar.d(true);
        assertEquals(VISIBLE, box.getVisibility());
        assertNotNull(box.getAnimation());
    }

    @Test
    public void setsOptionsTitleAndTheme() {
        // The asserted SHOW_HOME plus HOME_AS_UP follows masked-update arithmetic: bits in the
        // mask (HOME_AS_UP, SHOW_TITLE) take their value from the first argument, so HOME_AS_UP is
        // set and SHOW_TITLE is cleared; USE_LOGO lies outside the mask, and SHOW_HOME is kept
        // from before.
        bar.a(DISPLAY_HOME_AS_UP | DISPLAY_USE_LOGO, DISPLAY_HOME_AS_UP | DISPLAY_SHOW_TITLE);
        assertEquals(DISPLAY_SHOW_HOME | DISPLAY_HOME_AS_UP, bar.a());
        assertEquals(VISIBLE, row.getChildAt(0).getVisibility());
        assertEquals(GONE, row.getChildAt(1).getVisibility());
        bar.a(false);
        assertEquals(GONE, row.getChildAt(0).getVisibility());
        bar.a(true);
        assertEquals(VISIBLE, row.getChildAt(0).getVisibility());
        bar.a("Calls");
        assertEquals("Calls", ((TextView) row.getChildAt(1)).getText().toString());
        // The themed context must be a wrapper object, distinct from the activity.
        assertTrue(bar.b() instanceof ContextThemeWrapper);
        assertNotSame(act, bar.b());
    }
}
