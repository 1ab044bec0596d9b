/*
 * Robolectric tests for DailyBonus. Opened with an MDB reply for day 3, it labels each day from
 * AppUtils.intListC, sends CDB when collect is tapped, and on a CDB reply shows the collected gold
 * and then finishes. Outgoing requests go to a StandInServer started by ScreensBSupport and
 * stopped in finally, while replies are handed straight to DailyBonus.handler.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    @Before
    public void setUp() {
        // The config's day_b list, as SplashScreen stores it.
        AppUtils.intListC = new ArrayList<>(Arrays.asList(100, 200, 300, 400, 500, 600, 700));
    }

    private DailyBonus open() {
        DailyBonus bonus = Robolectric.buildActivity(DailyBonus.class,
                ScreensBSupport.withData(DailyBonus.class, "{\"en\":\"MDB\",\"data\":{\"day\":3}}")).setup().get();
        ScreensBSupport.idle();
        return bonus;
    }

    private static String text(DailyBonus bonus, int id) {
        return ((TextView) bonus.findViewById(id)).getText().toString();
    }

    @Test
    public void mdbShowsTheDays() {
        Dashboard.billingReady = true;
        DailyBonus bonus = open();
        // Days before the MDB day read Collected. Opening the screen is also expected to clear
        // billingReady, which the test sets to true first.
        assertEquals("Day 1\nCollected", text(bonus, R.id.day1));
        assertEquals("Day 3\n300", text(bonus, R.id.day3));
        assertFalse(Dashboard.billingReady);
    }

    @Test
    public void collectSendsCdb() throws Exception {
        DailyBonus bonus = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(bonus.findViewById(R.id.collect_btn));
            // The CDB sent by the collect button is expected to carry isshare 0.
            assertEquals(0, ScreensBSupport.sent(server, "CDB").getInt("isshare"));
        } finally {
            // Runs even when an assertion fails, so the server does not carry over into the next
            // test.
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void cdbReplyShowsTheCollectedGoldAndCloses() {
        DailyBonus bonus = open();
        // 1041 is the code under which the handler takes the CDB reply. Its data is empty, yet the
        // text shows 300, the day-3 amount from intListC.
        ScreensBSupport.deliver(DailyBonus.handler, 1041, "{\"en\":\"CDB\",\"data\":{}}");
        assertEquals("You collected 300 Gold!", text(bonus, R.id.result_txt));
        assertEquals("Day 3\nCollected", text(bonus, R.id.day3));
        // One second of virtual time passes before the screen is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bonus.isFinishing());
    }
}
