/*
 * Robolectric tests for DailySpinEvent opened with a GLS reply. They check the wheel's gold and
 * boost slots, the task check boxes, the PlaySPIN and CLSB requests, and how the screen handles
 * UG, LST and LSE replies delivered to its static handler by message code. One test instead sends
 * UG through PopupDialogs.handleCommand after MessageScreen has been built, covering the path
 * through the socket layer.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DailySpinEventTest {

    /**
     * Four gold slots and three boosts, which become that many children of the two wheel rows.
     * spinResult holds six task flags with the first two set; task N follows flag N-1, so task2 is
     * checked and task3 is not.
     */
    static final String GLS = "{\"en\":\"GLS\",\"data\":{\"gold\":[100,200,500,1000],\"boost\":[1,2,3],"
            + "\"spinResult\":[1,1,0,0,0,0],\"timediff\":3600}}";
    /**
     * Indexes into the GLS lists: gold_idx 2 is 500 and boost_idx 1 is 2, hence "You won 500 x2"
     * and the same two indexes in CLSB.
     */
    static final String PLAYSPIN = "{\"en\":\"PlaySPIN\",\"data\":{\"gold_idx\":2,\"boost_idx\":1}}";

    private DailySpinEvent open() {
        DailySpinEvent spin = Robolectric.buildActivity(DailySpinEvent.class, ScreensBSupport.withData(DailySpinEvent.class, GLS)).setup().get();
        ScreensBSupport.idle();
        return spin;
    }

    private static String text(DailySpinEvent spin, int id) {
        return ((TextView) spin.findViewById(id)).getText().toString();
    }

    @Test
    public void glsShowsTheWheelAndTasks() {
        DailySpinEvent spin = open();
        assertEquals(4, ((LinearLayout) spin.findViewById(R.id.gold_linear)).getChildCount());
        assertEquals(3, ((LinearLayout) spin.findViewById(R.id.boost_linear)).getChildCount());
        assertTrue(((CheckBox) spin.findViewById(R.id.task2)).isChecked());
        assertFalse(((CheckBox) spin.findViewById(R.id.task3)).isChecked());
    }

    @Test
    public void spinSendsPlaySpin() throws Exception {
        DailySpinEvent spin = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(spin.findViewById(R.id.spin_btn));
            ScreensBSupport.sent(server, "PlaySPIN");
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void spinReplyShowsTheWinAndCollectSendsItsSlots() throws Exception {
        DailySpinEvent spin = open();
        // 1162 is the handler code for the PlaySPIN reply.
        ScreensBSupport.deliver(DailySpinEvent.handler, 1162, PLAYSPIN);
        assertEquals("You won 500 x2", text(spin, R.id.result_txt));
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(spin.findViewById(R.id.collect_btn));
            JSONObject clsb = ScreensBSupport.sent(server, "CLSB");
            assertEquals(2, clsb.getInt("gold_idx"));
            assertEquals(1, clsb.getInt("boost_idx"));
            // For a screen opened this way, isfromnoty is expected as an empty string.
            assertEquals("", clsb.getString("isfromnoty"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void updatedGoldAndTasksAreShown() {
        DailySpinEvent spin = open();
        // gold_txt shows the new balance "gold" (900), not goldAdded.
        ScreensBSupport.deliver(DailySpinEvent.handler, 1017, "{\"en\":\"UG\",\"data\":{\"gold\":900,\"goldAdded\":500,\"tp\":\"Lucky Spin\"}}");
        assertEquals("900", text(spin, R.id.gold_txt));
        // LST sets the third flag, so task3 becomes checked.
        ScreensBSupport.deliver(DailySpinEvent.handler, 1158, "{\"en\":\"LST\",\"data\":{\"spinResult\":[1,1,1,0,0,0]}}");
        assertTrue(((CheckBox) spin.findViewById(R.id.task3)).isChecked());
    }

    @Test
    public void spinOpenedFromTheInboxGetsItsGoldThroughTheSocketLayer() {
        // MessageScreen is built first. The UG then arrives by event name through PopupDialogs
        // rather than by message code, and the spin screen's result text shows goldAdded (500).
        Robolectric.buildActivity(MessageScreen.class, ScreensBSupport.withData(MessageScreen.class, "{\"en\":\"ND\",\"data\":[]}")).setup();
        DailySpinEvent spin = open();
        PopupDialogs.handleCommand("UG", "{\"en\":\"UG\",\"data\":{\"gold\":900,\"goldAdded\":500,\"tp\":\"Lucky Spin\"}}");
        ScreensBSupport.idle();
        assertEquals("Collected 500 Gold!", text(spin, R.id.result_txt));
    }

    @Test
    public void spinEventEndStopsTheWheel() {
        DailySpinEvent spin = open();
        // LSE disables the spin button and replaces the result text.
        ScreensBSupport.deliver(DailySpinEvent.handler, 1160, "{\"en\":\"LSE\",\"data\":{}}");
        assertFalse(spin.findViewById(R.id.spin_btn).isEnabled());
        assertEquals("Lucky spin is over.", text(spin, R.id.result_txt));
    }
}
