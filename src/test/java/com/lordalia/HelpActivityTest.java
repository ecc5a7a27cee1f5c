package com.lordalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        View pager = activity.findViewById(R.id.pager);
        assertEquals(R.drawable.help_one, image(pager));
        swipe(pager);
        assertEquals(R.drawable.help_two, image(pager));
        swipe(pager);
        assertEquals(R.drawable.help_three, image(pager));
        View end = pager.findViewById(R.id.help_end_btn);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        for (Class<?> page : new Class<?>[] {HelpFirstFragment.class, HelpSecondFragment.class, HelpFinalFragment.class}) {
            for (Field f : page.getDeclaredFields()) {
                assertFalse(f.getName(), Modifier.isStatic(f.getModifiers()) && View.class.isAssignableFrom(f.getType()));
            }
        }
    }

    private static int image(View pager) {
        return shadowOf(pager.findViewById(R.id.help_image1).getBackground()).getCreatedFromResId();
    }

    private static void swipe(View pager) {
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 20}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 200, 0));
        }
    }
}
