/*
 * Checks LeaderBoard on the global, friends and daily-winner boards. A board handed in on open
 * arrives as the data extra of the starting intent. Tab clicks need a live socket: connect() joins
 * the StandIn rule's server, the test reads the LBNEW request it got, pushes a reply and polls
 * with waitFor until the adapter shows the reply. setUp makes "me" the own uid, so the entry with
 * that id is the own row.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LeaderBoard's jobs: LBNEW replies come through the socket layer, which hands them to messageHandler. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    /** A key for the tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "leader-test-key-0123456789abcdef";

    /** The server answers nothing by itself: each test pushes the board it asked for. */
    @Rule
    public StandIn standIn = new StandIn(empty());

    private static File empty() {
        // The IOException becomes an AssertionError because empty() runs from the rule's field
        // initializer, where a checked exception cannot pass through the no-argument constructor
        // JUnit calls.
        try {
            File file = File.createTempFile("friends-replies", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), "{}".getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Values are pasted into the JSON unescaped, so names must not contain quotes; dg is kept
     * apart from gold and the level sits under clvl, because the tests read each separately.
     */
    private static String entry(String id, String name, long gold, long dg, int level) {
        return "{\"_id\":\"" + id + "\",\"isleaderboard\":true,\"pn\":\"" + name + "\",\"gold\":" + gold + ",\"dg\":" + dg
                + ",\"pp\":\"\",\"ccf\":\"\",\"level\":{\"clvl\":" + level + "}}";
    }

    /**
     * The second entry's id matches the uid set in setUp, which makes it the own row at position
     * 1.
     */
    private static final String GLOBAL = "{\"en\":\"LBNEW\",\"data\":{\"global_lb\":["
            + entry("p1", "Ann", 90000, 0, 9) + "," + entry("me", "Me", 50000, 0, 4) + "]}}";

    @Before
    public void setUp() {
        PrefrenceManager.setUid("me");
        // The boards are cached in AppUtils across screens (and tests).
        AppUtils.tablePlayersA = null;
        AppUtils.tablePlayersB = null;
        AppUtils.tablePlayersC = null;
    }

    /** Opens the screen as PopupDialogs does for an LBNEW reply when it is not open yet. */
    private LeaderBoard open(String lbnew) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoard.class).putExtra("data", lbnew);
        return Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
    }

    private void connect() throws Exception {
        PopupDialogs.lastError = TEST_KEY;
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        // isActive is cleared first, so that waitFor sees the flag set by this connection and not
        // one left over from an earlier test.
        PopupDialogs.isActive = false;
        PopupDialogs.connectSocket(false, standIn.server().socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    private JSONObject sent(String en) throws Exception {
        // Waits for the server's latest message with event en, then returns only its data object;
        // a test that never sent one times out after 20 seconds.
        waitFor(() -> standIn.server().last(en) != null);
        return new JSONObject(standIn.server().last(en)).getJSONObject("data");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Each pass idles the main looper so that replies posted to handlers get run, then sleeps
        // 20 ms; once the 20000 ms deadline has passed, Assert.fail throws and ends the loop.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    private static View row(LeaderBoard screen, int i) {
        RecyclerView list = screen.findViewById(R.id.player_data);
        // The fixed 1280 by 600 size gives the list room to create its rows; findViewByPosition
        // returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 600);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void globalBoardShowsTheReplyEntriesAndMarksOwnRow() {
        LeaderBoard screen = open(GLOBAL);
        assertEquals(2, screen.adapter.getItemCount());
        View own = row(screen, 1);
        assertEquals("Me", text(own, R.id.user_name));
        assertEquals("Level : 4", text(own, R.id.user_level));
        assertEquals(PrefrenceManager.formatCompactNumber(50000), text(own, R.id.user_gold));
        // The own row's avatar border is green, #76FF03, while the other rows keep white.
        assertEquals(Color.parseColor("#76FF03"), ((CircleImageView) own.findViewById(R.id.user_img)).getBorderColor());
        assertEquals(Color.parseColor("#ffffff"), ((CircleImageView) row(screen, 0).findViewById(R.id.user_img)).getBorderColor());
    }

    @Test
    public void friendsTabAsksForItsBoardAndShowsTheReply() throws Exception {
        LeaderBoard screen = open(GLOBAL);
        connect();
        screen.findViewById(R.id.txt2).performClick();
        // The friends tab, txt2, asks with type 1; the reply is pushed only after the request has
        // arrived.
        assertEquals(1, sent("LBNEW").getInt("type"));
        standIn.server().push("{\"en\":\"LBNEW\",\"data\":{\"friend_lb\":[" + entry("f1", "Bob", 700, 0, 2) + "]}}");
        // The count drops from the global board's 2 to 1 once the pushed friends board is shown.
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Bob", text(row(screen, 0), R.id.user_name));
    }

    @Test
    public void dailyWinnersHandedInOnOpenFillTheOwnRow() {
        LeaderBoard screen = open("{\"en\":\"LBNEW\",\"data\":{\"dailywinner\":[" + entry("p1", "Ann", 90000, 2500, 9) + "],"
                + "\"userDate\":" + entry("me", "Me", 50000, 700, 4).replace("\"isleaderboard\":true", "\"isleaderboard\":false") + "}}");
        assertEquals(View.VISIBLE, screen.mainLayout.getVisibility());
        assertEquals("Me", text(screen.mainLayout, R.id.user_name));
        // The daily board shows dg, not gold, so the own row reads 700 and not 50000.
        assertEquals(PrefrenceManager.formatCompactNumber(700), text(screen.mainLayout, R.id.user_gold));
    }

    @Test
    public void dailyWinnersShowDiamondGoldAndOwnRowWhenNotRanked() throws Exception {
        LeaderBoard screen = open(GLOBAL);
        connect();
        screen.findViewById(R.id.txt4).performClick();
        // The daily tab, txt4, asks with type 3.
        assertEquals(3, sent("LBNEW").getInt("type"));
        standIn.server().push("{\"en\":\"LBNEW\",\"data\":{\"dailywinner\":[" + entry("p1", "Ann", 90000, 2500, 9) + "],"
                + "\"userDate\":" + entry("me", "Me", 50000, -1500, 4).replace("\"isleaderboard\":true", "\"isleaderboard\":false") + "}}");
        waitFor(() -> screen.adapter.getItemCount() == 1);
        // The winner's row shows its dg of 2500, not its gold of 90000.
        assertEquals(PrefrenceManager.formatCompactNumber(2500), text(row(screen, 0), R.id.user_gold));
        View ownRow = screen.mainLayout;
        assertEquals(View.VISIBLE, ownRow.getVisibility());
        assertEquals("Me", text(ownRow, R.id.user_name));
        // A negative dg of -1500 is shown as a minus sign in front of the compact form of 1500.
        assertEquals("-" + PrefrenceManager.formatCompactNumber(1500), text(ownRow, R.id.user_gold));
    }
}
