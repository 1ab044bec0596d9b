/*
 * Robolectric tests for BuddieScreen. Each test opens it with a BH reply in its intent, then taps
 * its tabs, rows and buttons and checks the rows it shows and the events it sends to the server
 * held by the StandIn rule. Every test builds the activity through open. Tests that send something
 * call connect first and then read what the server got through sent or count, both of which poll
 * with waitFor. Replies coming back to the screen are read from the JSON file the rule is built
 * from. setUp fixes the user id and clears three static handlers, so replies reach this screen
 * whatever ran before.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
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

/** BuddieScreen's jobs: replies come through the socket layer, which hands them to uiHandler. */
@RunWith(RobolectricTestRunner.class)
public class BuddieScreenTest {

    /** A key for the tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "friends-test-key-0123456789abcde";

    /**
     * BH reply given to the screen as its "data" extra. It has two online friends (Ann, seated at
     * table7 with 1500 gold, and Bob, whose tbid is empty), one offline friend (Cid) and one
     * blocked player (Dan). The tests rely on this order: row 0 of the online tab is Ann, row 1 is
     * Bob, and the offline tab starts with Cid, so a later reply naming Eve shows up as a change.
     */
    private static final String BH = "{\"en\":\"BH\",\"data\":{"
            + "\"online_list\":[{\"_id\":\"f1\",\"pn\":\"Ann\",\"pp\":\"\",\"gold\":1500,\"tbid\":\"table7\"},"
            + "{\"_id\":\"f2\",\"pn\":\"Bob\",\"pp\":\"\",\"gold\":20,\"tbid\":\"\"}],"
            + "\"offline_list\":[{\"_id\":\"f3\",\"pn\":\"Cid\",\"pp\":\"\",\"gold\":5,\"tbid\":\"\"}],"
            + "\"block_list\":[{\"_id\":\"f4\",\"pn\":\"Dan\",\"pp\":\"\",\"gold\":7}]}}";

    /** The server's answers: BH with another offline friend, UBU done, FFBU finds Finn. */
    @Rule
    public StandIn standIn = new StandIn(replies("{\"BH\":[" + BH.replace("Cid", "Eve") + "],"
            + "\"UBU\":[{\"en\":\"UBU\",\"data\":{\"flag\":true}}],"
            + "\"FFBU\":[{\"en\":\"FFBU\",\"data\":{\"_id\":\"f9\",\"pn\":\"Finn\",\"pp\":\"\",\"gold\":3,"
            + "\"OppUserBlock\":false,\"IBlockOppUser\":false,\"SendFreindRequest\":false,\"MyFreind\":false}}]}"));

    /**
     * Writes the JSON to a temporary file, marked for deletion when the JVM exits, and returns it
     * for the StandIn rule to load. An IOException is rethrown as an AssertionError, so the field
     * initializer that calls this has no checked exception to handle.
     */
    private static File replies(String json) {
        try {
            File file = File.createTempFile("friends-replies", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        // Outgoing requests are checked against this id; for example, the SFR test expects "me" as
        // its sender "s".
        PrefrenceManager.setUid("me");
        // Screens an earlier test left open would take the replies first (FFBU, SFR) or hide tabs.
        InviteToPlay.handler = null;
        ProfileScreen.messageHandler = null;
        Playing.handler = null;
    }

    /** Opens the screen as PopupDialogs does for a BH reply, past the rows' one-second tap guard. */
    private BuddieScreen open(String bh) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuddieScreen.class).putExtra("data", bh);
        BuddieScreen screen = Robolectric.buildActivity(BuddieScreen.class, intent).setup().get();
        // idleFor moves Robolectric's virtual clock forward and runs the tasks that fall due in
        // that span; two seconds leaves a margin over the one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /**
     * Points the socket layer at the StandIn server and blocks until PopupDialogs reports the
     * socket active, or fails after twenty seconds.
     */
    private void connect() throws Exception {
        PopupDialogs.lastError = TEST_KEY;
        // No reconnect pending (set by an earlier disconnect), so events go out at once.
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        // Cleared first, so the wait below can only pass once this connection, and not one left
        // from an earlier test, reports itself active.
        PopupDialogs.isActive = false;
        PopupDialogs.connectSocket(false, standIn.server().socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    /**
     * The prefix ends with the closing quote of the event name, so count("BH") matches only frames
     * whose name is exactly BH, not longer names that start with BH. For example, it reaches 2
     * once the screen has asked for buddies twice.
     */
    private int count(String en) {
        return (int) standIn.server().received().stream().filter(t -> t.startsWith("{\"en\":\"" + en + "\"")).count();
    }

    /**
     * Waits for the last frame received under this event name and returns its data object. A
     * request that is never sent fails the test after twenty seconds.
     */
    private JSONObject sent(String en) throws Exception {
        waitFor(() -> standIn.server().last(en) != null);
        return new JSONObject(standIn.server().last(en)).getJSONObject("data");
    }

    /**
     * Checks the condition before each idle, so a condition that is already true returns at once.
     * Between checks it runs the main looper's due tasks, so replies posted to the UI thread get
     * handled, then sleeps 20 ms of real time. It fails with "timed out" after 20000 ms.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lays the grid out so that its rows exist, and returns row i. */
    private static View row(BuddieScreen screen, int i) {
        RecyclerView list = screen.findViewById(R.id.player_profile);
        // Measures and lays out the list at a fixed 1280x600 so that its visible rows are bound.
        // findViewByPosition returns null for a position that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 600);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineFriendsOfTheReplyAreShownWithJoinTableWhereSeated() {
        BuddieScreen screen = open(BH);
        // Only the two online friends are counted, because the screen opens on the online tab.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("Ann", text(row(screen, 0), R.id.user_name));
        // The gold text is compared with formatCompactNumber's output rather than with a literal,
        // so the test follows that formatter.
        assertEquals(PrefrenceManager.formatCompactNumber(1500), text(row(screen, 0), R.id.gold_txt));
        assertEquals("JOIN TABLE", text(row(screen, 0), R.id.btn_invite));
        assertTrue(row(screen, 0).findViewById(R.id.btn_invite).isEnabled());
        // Bob's tbid is empty, so his button is expected to be disabled, while Ann's JOIN TABLE is
        // enabled.
        assertFalse(row(screen, 1).findViewById(R.id.btn_invite).isEnabled());
    }

    @Test
    public void emptyOnlineListShowsItsEmptyText() {
        // A reply whose three lists are all empty.
        BuddieScreen screen = open("{\"en\":\"BH\",\"data\":{\"online_list\":[],\"offline_list\":[],\"block_list\":[]}}");
        TextView empty = screen.findViewById(R.id.not_found);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("You have no any online friends.", empty.getText().toString());
    }

    @Test
    public void offlineTabAsksForBuddiesAndTheReplyUpdatesTheList() throws Exception {
        BuddieScreen screen = open(BH);
        connect();
        // txt2 opens the offline tab, which at once shows Cid from the intent's reply. The screen
        // also sends BH, and the server's answer, where Cid is replaced by Eve, must then replace
        // that row.
        screen.findViewById(R.id.txt2).performClick();
        assertEquals("Cid", text(row(screen, 0), R.id.user_name));
        sent("BH");
        waitFor(() -> "Eve".equals(text(row(screen, 0), R.id.user_name)));
    }

    @Test
    public void joinTableSendsJtofForTheFriendsTable() throws Exception {
        BuddieScreen screen = open(BH);
        connect();
        // Ann's button; its JTOF carries her table id as "tbid", her _id as "s" and "bh" as
        // "type".
        row(screen, 0).findViewById(R.id.btn_invite).performClick();
        JSONObject jtof = sent("JTOF");
        assertEquals("table7", jtof.getString("tbid"));
        assertEquals("f1", jtof.getString("s"));
        assertEquals("bh", jtof.getString("type"));
    }

    @Test
    public void unblockSendsUbuAndItsReplyAsksForTheBuddiesAgain() throws Exception {
        BuddieScreen screen = open(BH);
        connect();
        // txt3 opens the blocked tab. Dan (f4) is its only row, so row 0's button reads UN-BLOCK.
        screen.findViewById(R.id.txt3).performClick();
        View unblock = row(screen, 0).findViewById(R.id.btn_invite);
        assertEquals("UN-BLOCK", ((TextView) unblock).getText().toString());
        unblock.performClick();
        assertEquals("f4", sent("UBU").getString("oppid"));
        // The server answers UBU with flag true; the test then waits until two BH frames have
        // reached it in all.
        waitFor(() -> count("BH") == 2);
    }

    @Test
    public void searchByUniqueIdShowsThePlayerAndAddSendsTheRequest() throws Exception {
        BuddieScreen screen = open(BH);
        connect();
        // txt4 shows the search frame, where a unique id is typed and done sends it.
        screen.findViewById(R.id.txt4).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_frm).getVisibility());
        ((EditText) screen.findViewById(R.id.editname)).setText("TK123");
        screen.findViewById(R.id.done).performClick();
        // The typed id goes out as "unid". The server's FFBU reply describes Finn (f9) with every
        // relation flag false, and the list must then hold him alone.
        assertEquals("TK123", sent("FFBU").getString("unid"));
        waitFor(() -> screen.adapter.getItemCount() == 1 && "Finn".equals(text(row(screen, 0), R.id.user_name)));
        View add = row(screen, 0).findViewById(R.id.btn_invite);
        // Finn is neither blocked nor asked yet, so his row offers Add Buddie. Tapping it sends
        // SFR from "me" to f9 with iscom 0.
        assertEquals("Add Buddie", ((TextView) add).getText().toString());
        assertTrue(add.isEnabled());
        add.performClick();
        JSONObject sfr = sent("SFR");
        assertEquals("me", sfr.getString("s"));
        assertEquals("f9", sfr.getString("r"));
        assertEquals(0, sfr.getInt("iscom"));
    }

    @Test
    public void tappingAFriendsPictureAsksForTheirProfile() throws Exception {
        BuddieScreen screen = open(BH);
        connect();
        // Row 1 is Bob (f2); tapping his picture sends OUP with his id as "oppid".
        row(screen, 1).findViewById(R.id.user_img).performClick();
        assertEquals("f2", sent("OUP").getString("oppid"));
    }
}
