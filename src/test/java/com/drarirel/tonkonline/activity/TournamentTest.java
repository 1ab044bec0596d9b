/*
 * Drives the Tournament screen under Robolectric with JSON server events. Each test opens the
 * screen with one event as its starting data: an LTNEW list of two tables, a TD table detail or
 * WINTOUR. It then idles the main looper, and delivers later events to the static
 * Tournament.uiHandler or clicks views. Tests that expect a message to the server connect a
 * StandInServer through ScreensBSupport, read back the named event, and disconnect in a finally
 * block. The gold and user id set in PrefrenceManager decide whether a join is sent and whose win
 * is announced.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    /**
     * Two tables: t1 with boot 1000 and jokermode 1, and t2 with boot 5000 and jokermode 2, so
     * each row of the list can be told apart.
     */
    static final String LTNEW = "{\"en\":\"LTNEW\",\"data\":{\"table\":["
            + "{\"_id\":\"t1\",\"bv\":1000,\"winbv\":8000,\"knock\":0,\"jokermode\":1,\"count\":0,\"round1\":[]},"
            + "{\"_id\":\"t2\",\"bv\":5000,\"winbv\":40000,\"knock\":1,\"jokermode\":2,\"count\":0,\"round1\":[]}]}}";
    /**
     * Detail of table t1 whose round1 holds two groups: Ann and Bob in the first, Cid alone in the
     * second.
     */
    static final String TD = "{\"en\":\"TD\",\"data\":{\"_id\":\"t1\",\"bv\":1000,\"winbv\":8000,\"knock\":0,\"jokermode\":1,"
            + "\"round1\":[{\"player\":[{\"uid\":\"u1\",\"pn\":\"Ann\"},{\"uid\":\"u2\",\"pn\":\"Bob\"}]},{\"player\":[{\"uid\":\"u3\",\"pn\":\"Cid\"}]}]}}";

    /**
     * setup() runs the activity through create, start and resume; the idle that follows lets work
     * posted during those steps finish before any assertion.
     */
    private Tournament open(String message) {
        Tournament screen = Robolectric.buildActivity(Tournament.class, ScreensBSupport.withData(Tournament.class, message)).setup().get();
        ScreensBSupport.idle();
        return screen;
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(Tournament screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ltnewOpensTheList() {
        Tournament screen = open(LTNEW);
        // A RecyclerView creates row views only when it is laid out, so the list is laid out
        // before getChildAt is used.
        RecyclerView list = ScreensBSupport.layout(screen.findViewById(R.id.tournament_recycler));
        assertEquals(2, list.getAdapter().getItemCount());
        // The second row is t2, whose jokermode 2 is expected to read as Wild Card.
        assertEquals("Mode : Wild Card", ((TextView) list.getChildAt(1).findViewById(R.id.mode_txt)).getText().toString());
    }

    @Test
    public void joinSendsPt() throws Exception {
        Tournament screen = open(LTNEW);
        StandInServer server = ScreensBSupport.connect();
        try {
            // 100000 gold is well above five times t1's boot of 1000, so the join goes through.
            PrefrenceManager.setGold(100000);
            RecyclerView list = ScreensBSupport.layout(screen.findViewById(R.id.tournament_recycler));
            ScreensBSupport.click(list.getChildAt(0).findViewById(R.id.join_btn));
            JSONObject pt = ScreensBSupport.sent(server, "PT");
            // The PT event carries the first row's id and boot.
            assertEquals("t1", pt.getString("touId"));
            assertEquals(1000, pt.getLong("bv"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void joinWithoutFiveTimesTheBootSendsNothing() {
        Tournament screen = open(LTNEW);
        // 4000 is below 5 × 1000 = 5000, so clicking join shows a message and sends nothing.
        PrefrenceManager.setGold(4000);
        RecyclerView list = ScreensBSupport.layout(screen.findViewById(R.id.tournament_recycler));
        ScreensBSupport.click(list.getChildAt(0).findViewById(R.id.join_btn));
        assertTrue(text(screen, R.id.msg).startsWith("You have required 5"));
    }

    @Test
    public void tdShowsTheSeatsAndTimerCountsDown() {
        Tournament screen = open(LTNEW);
        // The seat texts change only after the TD payload reaches the handler of the open screen.
        ScreensBSupport.deliver(Tournament.uiHandler, 1080, TD);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lobby_linear).getVisibility());
        assertEquals("Bob", text(screen, R.id.seat2));
        assertEquals("Cid", text(screen, R.id.seat4));
        // Seat 3 has no name in TD, so it shows the waiting text.
        assertEquals("Waiting...", text(screen, R.id.seat3));
        ScreensBSupport.deliver(Tournament.uiHandler, 1082, "{\"en\":\"TIMER\",\"data\":{\"Time\":65}}");
        // 65 seconds is 1 minute and 5 seconds, shown as 01:05.
        assertEquals("Tournament starts in 01:05", text(screen, R.id.timer));
    }

    @Test
    public void exitSendsEgtAndItsReplyCloses() throws Exception {
        Tournament screen = open(TD);
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(screen.findViewById(R.id.exit_btn));
            assertEquals("t1", ScreensBSupport.sent(server, "EGT").getString("touId"));
        } finally {
            // The server is released before the EGT reply is delivered, so the close must come
            // from the reply alone.
            ScreensBSupport.disconnect(server);
        }
        ScreensBSupport.deliver(Tournament.uiHandler, 1084, "{\"en\":\"EGT\",\"data\":{}}");
        assertTrue(screen.isFinishing());
        // Closing also clears the static handler, so later events have no screen to reach.
        assertNull(Tournament.uiHandler);
    }

    @Test
    public void wintourShowsTheResult() {
        // The uid must be set before opening, as the result text depends on whether WINTOUR's uid
        // matches it.
        PrefrenceManager.setUid("u1");
        Tournament screen = open("{\"en\":\"WINTOUR\",\"data\":{\"uid\":\"u1\"}}");
        assertEquals("Congratulations! You won the tournament.", text(screen, R.id.result_txt));
    }

    @Test
    public void gtiWhileOpenStartsPlaying() {
        // Dashboard deactivates the session when it is left for this screen.
        PrefrenceManager.deactivateSession();
        Tournament screen = open(TD);
        PopupDialogs.handleCommand("GTI", PlayingTest.GTI);
        // Idling lets the command's posted work start the next activity before the shadow is asked
        // for it.
        ScreensBSupport.idle();
        assertEquals(Playing.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
