/*
 * Drives HelpActivity under Robolectric through its three help pages with synthetic swipes and
 * checks which picture each page shows. It then taps the end button and expects MainActivity to
 * start and the help screen to finish. shownPage finds the current page as the fragment whose
 * user-visible hint is set. image reads the drawable resource that page's image background was
 * created from. Last, the test scans the three page fragment classes by reflection so that none
 * keeps a View in a static field.
 */
package com.lordalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void swipesThroughPagesAndEndOpensMain() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(R.drawable.help_one, image(activity));
        swipe(activity, pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.help_two, image(activity));
        swipe(activity, pager);
        assertEquals(R.drawable.help_three, image(activity));
        View end = shownPage(activity).findViewById(R.id.help_end_btn);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        for (Class<?> page : new Class<?>[] {HelpFirstFragment.class, HelpSecondFragment.class, HelpFinalFragment.class}) {
            for (Field f : page.getDeclaredFields()) {
                // A static View field outlives its page and keeps the view's context reachable.
                // The field name is the failure message, so a failing run names the field.
                assertFalse(f.getName(), Modifier.isStatic(f.getModifiers()) && View.class.isAssignableFrom(f.getType()));
            }
        }
    }

    /** The page the pager shows: its adapter marks that fragment visible to the user. */
    private static View shownPage(HelpActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page.getView();
            }
        }
        // Reached when no fragment in the manager has its hint set, for example before the pager
        // has shown any page.
        throw new AssertionError("no page shown");
    }

    private static int image(HelpActivity activity) {
        return shadowOf(shownPage(activity).findViewById(R.id.help_image1).getBackground()).getCreatedFromResId();
    }

    /** A finger moving from right to left across the pager, then the frames of the page's scroll. */
    private static void swipe(HelpActivity activity, View pager) {
        // Each row is an action and an x position: down at 300, moves to 150 and 20, up at 20.
        // That is a 280-pixel drag to the left at a fixed y of 200, and the asserts after each
        // call expect it to advance the pager by one page.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}};
        for (int i = 0; i < moves.length; i++) {
            // Event times step by 10 ms (0, 10, 20, 30), so the drag has a velocity the pager can
            // measure. Every event shares down time 0 and meta state 0.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, moves[i][0], moves[i][1], 200, 0));
        }
        Device.frames(activity);
    }
}
