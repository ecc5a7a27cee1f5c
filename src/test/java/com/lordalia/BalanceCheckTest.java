/*
 * Robolectric tests of per-call minute counting that use the dialer helpers of DialActivityTest.
 * In each answered call, keepAliveCount is expected to climb by one each minute. The call is
 * expected to be hung up, with the dialer pad back, when it reaches the per-call cap or the
 * account's remaining minutes, whichever comes first.
 */
package com.lordalia;

import static com.lordalia.DialActivityTest.answered;
import static com.lordalia.DialActivityTest.app;
import static com.lordalia.DialActivityTest.dial;
import static com.lordalia.DialActivityTest.idle;
import static com.lordalia.DialActivityTest.open;
import static com.lordalia.DialActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceCheckTest {

    @Test
    public void countsMinutesAndHangsUpAtThePerCallLimit() throws Exception {
        open("351111000000021", 20);
        long id = answered("0912345");
        // After one idle minute the count reads 2, and each further minute adds one; at 5 the call
        // still runs, and the next minute ends it.
        for (int minute = 2; minute <= 5; minute++) {
            idle(60);
            assertEquals(minute, app.keepAliveCount);
        }
        assertFalse(shown(R.id.dialer_pad));
        idle(60);
        verify(app.sipSdk).hangUp(id);
        assertTrue(shown(R.id.dialer_pad));
        assertEquals(0, app.keepAliveCount);
    }

    @Test
    public void aCallEndedByTheOtherSideOrWithBackStopsItsCount() throws Exception {
        open("351111000000023", 20);
        app.onInviteClosed(answered("0912345"));
        long next = answered("0912345");
        idle(4 * 60 + 30);
        verify(app.sipSdk, never()).hangUp(next);
        // Four full minutes give a count of 5, as in the test above, with no hang-up yet.
        assertEquals(5, app.keepAliveCount);
        dial.onBackPressed();
        idle(60);
        assertEquals(0, app.keepAliveCount);
    }

    @Test
    public void hangsUpWhenTheRemainingMinutesRunOutFirst() throws Exception {
        // With only 2 minutes on the account, the hang-up comes at 120 seconds, before the
        // per-call cap is reached.
        open("351111000000022", 2);
        long id = answered("0912345");
        idle(60);
        assertFalse(shown(R.id.dialer_pad));
        idle(60);
        verify(app.sipSdk).hangUp(id);
        assertTrue(shown(R.id.dialer_pad));
    }
}
