/*
 * Drives the Playing table over a real socket: each test clicks a control, or feeds a message into
 * Playing.handler, and then reads back from the local StandInServer the last event of a given name
 * and its data. setUp writes a replies file for the server to answer from, sets the static player
 * state and PlayingTest's GTI table, builds the activity, and only then connects the socket and
 * waits until PopupDialogs reports it active. Before every click, click idles the main looper past
 * the tap guard. sent polls the server until the named event has arrived.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Each move on the table sends its event: the view is clicked and the stand-in server on
 * 127.0.0.1 receives the "req" (decoded to {"en":…,"data":…}).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayingMovesTest {

    /** A key for the test only, 32 bytes, set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "playing-test-key-0123456789abcd!";

    /**
     * A new folder for each test holds the replies file, so no test sees another test's canned
     * answers.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<Playing> controller;
    private Playing playing;

    @Before
    public void setUp() throws Exception {
        // The replies map an event name to the messages sent back. SDC answers that seat 0
        // discarded f-9, which becomes the open card. GGL answers with one popular gift priced
        // 100, which the gift test then taps.
        File replies = tmp.newFile("replies.json");
        Files.write(replies.toPath(), ("{\"SDC\":[{\"en\":\"SDC\",\"data\":{\"si\":0,\"card\":\"f-9\",\"oc\":\"f-9\"}}],\"GGL\":[{\"en\":\"GGL\",\"data\":{\"Popular\":[{\"_id\":\"g1\",\"price\":100,"
                + "\"type\":\"gift\",\"isenabled\":1,\"ispopuler\":1,\"img\":\"gift1.png\"}]}}]}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(replies);
        PopupDialogs.lastError = TEST_KEY;
        // Player id, gold, preset chat lines and the GTI rejoin message are static, so they must
        // be set before buildActivity for the table to be drawn from GTI.
        PrefrenceManager.setUid(PlayingTest.ME);
        PrefrenceManager.setGold(25000);
        // The second preset, "Hurry up", is the one presetMessageSendsCotAndClosesChat taps.
        AppUtils.playerNames = new ArrayList<>(Arrays.asList("Good game", "Hurry up"));
        AppUtils.rejoinJson = PlayingTest.GTI;
        // setup() takes the activity through create, start and resume before any socket exists, so
        // the connection is opened afterwards, with the table already on screen.
        controller = Robolectric.buildActivity(Playing.class).setup();
        playing = controller.get();
        // Static state outlives the previous test's socket: its disconnect marks a reconnect
        // (isVideoReady), which holds every event back until a new SP.
        PopupDialogs.isActive = false;
        AppUtils.isVideoReady = false;
        // waitFor blocks until the connection flag is true, so no click is sent before the socket
        // can carry it.
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    @After
    public void tearDown() {
        // The socket is dropped and its static field cleared before the server stops; otherwise
        // the socket would carry over into the next test. Then the activity is torn down.
        PopupDialogs.disconnectSocket();
        PopupDialogs.socket = null;
        server.stop();
        controller.pause().stop().destroy();
    }

    /**
     * Polls every 20 ms for up to 20 seconds and idles the main looper between checks, so work
     * posted to it, such as handler messages, runs. On timeout the test fails instead of hanging.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Clicks a view once the table's tap guard (500 ms) has passed. */
    private void click(View view) {
        // Advancing the clock one second clears the 500 ms guard even for back-to-back clicks. The
        // idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(playing.findViewById(id));
    }

    /** The "data" of the event the server received under this name. */
    private JSONObject sent(String en) throws Exception {
        // Waits until the server has recorded an event under this name, then parses the latest one
        // and returns only its data object.
        waitFor(() -> server.last(en) != null);
        return new JSONObject(server.last(en)).getJSONObject("data");
    }

    @Test
    public void closedDeckSendsPfcd() throws Exception {
        click(R.id.closed_deck);
        // The hand holds a run, so isspc is set.
        assertEquals(true, sent("PFCD").getBoolean("isspc"));
    }

    @Test
    public void openCardTonkAndInviteSendTheirEvents() throws Exception {
        // Each click waits for its own event before the next click, so a missing event fails as a
        // timeout at that step.
        click(R.id.open_card);
        sent("PFOD");
        click(R.id.tonk_btn);
        sent("TONK");
        click(R.id.invite_btn);
        sent("ITPL");
    }

    @Test
    public void tappedHandCardIsDiscarded() throws Exception {
        LinearLayout hand = playing.findViewById(R.id.hand_linear);
        // Child 3 is expected to hold f-9, because the hand is drawn with the run c-4, c-5, c-6
        // first and f-9 after it.
        click(hand.getChildAt(3));
        assertEquals("f-9", sent("SDC").getString("card"));
        // The reply (seat 0, f-9) takes it from the hand and makes it the open card.
        waitFor(() -> hand.getChildCount() == 4);
        assertEquals("f-9", playing.findViewById(R.id.open_card).getContentDescription());
    }

    @Test
    public void tappedTableSpreadTakesTheHandCardsThatExtendIt() throws Exception {
        // Bot One's run c-7..c-9 lies on the table; the hand's c-4..c-6 join it below.
        Playing.handler.sendMessage(android.os.Message.obtain(null, 1010, "{\"en\":\"SPC\",\"data\":{\"si\":1,\"spi\":0,\"sCard\":[\"c-7\",\"c-8\",\"c-9\"]}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Bot One's run is the first row of spread_linear, and its middle card is the one tapped.
        LinearLayout spread = (LinearLayout) ((LinearLayout) playing.findViewById(R.id.spread_linear)).getChildAt(0);
        click(spread.getChildAt(1));
        JSONObject spc = sent("SPC");
        // The cards are expected highest first, with c-6 next to the spread's c-7, and spi 0 names
        // the tapped row.
        assertEquals("[\"c-6\",\"c-5\",\"c-4\"]", spc.getJSONArray("sCard").toString());
        assertEquals(0, spc.getInt("spi"));
    }

    @Test
    public void spreadSendsTheRunSpreadCheckerFound() throws Exception {
        click(R.id.spread_btn);
        JSONObject spc = sent("SPC");
        // Without a tapped spread the run goes out in rising order, as it lies in the hand.
        assertEquals("[\"c-4\",\"c-5\",\"c-6\"]", spc.getJSONArray("sCard").toString());
        assertEquals(0, spc.getInt("spi"));
    }

    @Test
    public void chatSendsTypedLine() throws Exception {
        click(R.id.chat_btn);
        ((EditText) playing.findViewById(R.id.chat_edit)).setText("hello all");
        click(R.id.chat_send);
        // The text typed into chat_edit is sent as c in TC.
        assertEquals("hello all", sent("TC").getString("c"));
    }

    @Test
    public void presetMessageSendsCotAndClosesChat() throws Exception {
        click(R.id.chat_btn);
        RecyclerView presets = playing.findViewById(R.id.default_msg_recycler);
        // Child 1 of the preset list is "Hurry up", the second entry of AppUtils.playerNames.
        // Sending it is also expected to hide the chat panel.
        click(presets.getChildAt(1).findViewById(R.id.single_msg));
        assertEquals("Hurry up", sent("COT").getString("body"));
        assertEquals(View.GONE, playing.findViewById(R.id.chat_panel).getVisibility());
    }

    @Test
    public void seatTapAsksGiftsAndGiftGoesToThatPlayer() throws Exception {
        // Tapping seat 1 asks for the gift list, and the GGL reply from the replies file fills and
        // shows the gift panel before the first gift is tapped.
        click(R.id.seat_frame_1);
        sent("GGL");
        waitFor(() -> playing.findViewById(R.id.gift_panel).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView gifts = playing.findViewById(R.id.gift_recycler);
        click(gifts.getChildAt(0).findViewById(R.id.gift_icon));
        JSONObject sgtu = sent("SGTUNEW");
        // The gift goes to the tapped seat's uid and the GTI table id, at the gift's price of 100.
        assertEquals("standin-bot-1", sgtu.getString("rid"));
        assertEquals("standin-table-1", sgtu.getString("tbid"));
        assertEquals(100, sgtu.getLong("price"));
    }

    @Test
    public void switchTableSendsSt() throws Exception {
        click(R.id.switch_btn);
        assertEquals("standin-table-1", sent("ST").getString("ltbid"));
        // The switch flag is static, so it can still be read here after the activity has reacted.
        assertEquals(true, AppUtils.isSwitchTable);
    }

    @Test
    public void exitSendsEg() throws Exception {
        click(R.id.exit_btn);
        assertEquals(1, sent("EG").getInt("isEg"));
    }

    @Test
    public void luckySpinSendsLs() throws Exception {
        // The spin button shows once the lucky-spin task state (LST) arrives.
        android.os.Message msg = new android.os.Message();
        msg.what = 1158;
        msg.obj = "{\"en\":\"LST\",\"data\":{\"spinResult\":[1,1,1]}}";
        // The message is posted without idling. The one-second idle inside click runs it before
        // the spin button is pressed.
        Playing.handler.sendMessage(msg);
        click(R.id.spin_btn);
        sent("LS");
    }
}
