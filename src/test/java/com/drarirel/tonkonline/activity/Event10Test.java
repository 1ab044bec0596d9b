/*
 * Robolectric tests that drive the Event10 screen the way the socket layer does. Each test either
 * starts the screen with an ED reply in its "data" extra or posts numbered messages to the static
 * Event10.handler, then checks views, dialogs, started services, or the JSON frames that the
 * StandIn rule's server receives. Event10, PopupDialogs, AppUtils and PrefrenceManager keep static
 * state, so setUp resets it and tearDown closes the socket and finishes the screen. Tests that
 * expect a frame open the screen first, then connect, then click, and only then wait in sent().
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.SoundServices.EventBackgroundMusic;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The 10-10 event screen, fed as the socket layer feeds it: ED opens it, the rest through Event10.handler. */
@RunWith(RobolectricTestRunner.class)
public class Event10Test {

    /**
     * Written into PopupDialogs.lastError just before each connect; nothing else in this class
     * reads it.
     */
    private static final String TEST_KEY = "event10-test-key-0123456789abcde";

    /** What a lost step costs to continue, for each of the 9 steps (read at the step's index). */
    private static final String LOSS;

    static {
        // Builds nine comma-separated JSON objects. Step i costs i*1000 gold and i*5 gems, and
        // every step but the ninth has isvideo true. For example, i=2 gives
        // {"gold":2000,"gems":10,"isvideo":true}, the object at index 1.
        StringBuilder loss = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            loss.append(i > 1 ? "," : "").append("{\"gold\":").append(i * 1000).append(",\"gems\":").append(i * 5)
                    .append(",\"isvideo\":").append(i < 9).append("}");
        }
        LOSS = loss.toString();
    }

    /**
     * Supplies server(), whose socketUrl(), push() and last() the helpers below use to connect,
     * send replies and read what the app sent.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private ActivityController<Event10> screen;

    /** An ED reply (event data) with these user_info fields. */
    private static String ed(String userInfo) {
        // The fixed values here are what the tests assert: join fee 20000, winner reward 2000000,
        // sub reward 500000, first offer $1.99 for 50000 gold, and game knock 1, jokermode 0, bv
        // 1000. Only user_info varies.
        return "{\"en\":\"ED\",\"data\":{\"time\":90000,\"isFromResult\":false,\"sub_winner_reward_timediff\":0,"
                + "\"eventOffer\":[{\"_id\":\"o1\",\"inapp\":\"event_gold_1\",\"price\":\"1.99\",\"totalgold\":50000,\"isextra\":0},"
                + "{\"_id\":\"o2\",\"inapp\":\"event_gold_2\",\"price\":\"4.99\",\"totalgold\":150000,\"isextra\":1}],"
                + "\"user_info\":{" + userInfo + "},"
                + "\"Eventinfo\":{\"info\":[{\"title\":\"Join\",\"disc\":\"Pay the fee once\"},{\"title\":\"Win\",\"disc\":\"Win 9 games\"}],"
                + "\"WinnerReward\":2000000,\"sub_winner_reward\":500000,\"join_fee\":20000,"
                + "\"Lossreward\":[" + LOSS + "],"
                + "\"game\":{\"knock\":1,\"jokermode\":0,\"bv\":1000}}}}";
    }

    /**
     * Event_final_reward is always 0; the other four fields pick which branch the screen takes on
     * opening.
     */
    private static String user(boolean joined, int games, boolean rejoin, int subReward) {
        return "\"Event_join\":" + joined + ",\"Event_game_count\":" + games + ",\"Event_rejoin\":" + rejoin
                + ",\"Event_sub_reward\":" + subReward + ",\"Event_final_reward\":0";
    }

    @Before
    public void setUp() {
        // Clears any handler left by an earlier test's screen, so deliver() only reaches the
        // screen opened in this test.
        Event10.handler = null;
        // 50000 gold is above the 20000 fee, so play taps go to the server unless a test lowers
        // it.
        PrefrenceManager.setGold(50000);
        AppUtils.isVideoReady = false;
        // Puts back the reconnect behaviour that tearDown turned off.
        AppUtils.isTableJoined = false;
    }

    @After
    public void tearDown() {
        // As the app does before it closes the socket itself: no auto-reconnect afterwards.
        AppUtils.isTableJoined = true;
        PopupDialogs.disconnectSocket();
        // Finishing only a screen that is not already finishing, since some tests' clicks may
        // close it.
        if (screen != null && !screen.get().isFinishing()) {
            screen.get().finish();
        }
        Event10.handler = null;
        // ShadowChoreographer's pause is static, so one test's setPaused(true) would otherwise
        // carry into the next.
        ShadowChoreographer.setPaused(false);
    }

    private Event10 open(String ed) {
        // The ED reply travels as the "data" string extra, as in the intent checked in the first
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Event10.class).putExtra("data", ed);
        screen = Robolectric.buildActivity(Event10.class, intent).setup();
        // Past the one-second tap guard.
        idleFor(2000);
        return screen.get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Mirrors a socket delivery: `what` selects the screen's branch and `obj` carries the raw JSON
     * string.
     */
    private static void deliver(Handler handler, int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
        // A frame's worth of time, so that a drawing pass the message waits behind has run.
        idleFor(50);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void connect() throws Exception {
        // Set before connectSocket so the connection starts with this value in place.
        PopupDialogs.lastError = TEST_KEY;
        PopupDialogs.connectSocket(false, standIn.server().socketUrl());
        // Waits until PopupDialogs reports the socket active; a click before that could send into
        // a closed socket.
        waitFor(() -> PopupDialogs.isActive);
    }

    private JSONObject sent(String en) throws Exception {
        // Polls until the server has recorded a frame whose "en" matches, then returns only its
        // "data" object. last() gives the latest such frame.
        waitFor(() -> standIn.server().last(en) != null);
        return new JSONObject(standIn.server().last(en)).getJSONObject("data");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 20 seconds and fails the test on timeout. Each round idles
        // the main looper, so callbacks posted to it meanwhile run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void edReplyOpensTheEventWithItsFeePrizeAndTime() throws Exception {
        // A bare Activity serves as the lobby, giving PopupDialogs an activity and context to
        // start Event10 from when the ED reply arrives.
        Activity lobby = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialogs.activity = lobby;
        PopupDialogs.context = lobby;
        connect();
        standIn.server().push(ed(user(false, 0, false, 0)));
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The intent the socket layer built is reused below, so the screen is tested with the
        // extras the app itself set.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Event10.class.getName(), started.getComponent().getClassName());

        screen = Robolectric.buildActivity(Event10.class, started).setup();
        View root = screen.get().getWindow().getDecorView();
        // Each expected text goes through the app's own formatter, so the test does not depend on
        // the compact format.
        assertEquals(PrefrenceManager.formatCompactNumber(20000), text(root, R.id.entry_chip));
        assertEquals(PrefrenceManager.formatCompactNumber(2000000), text(root, R.id.won_prize));
        assertEquals("2 DAY", text(root, R.id.event_time));
        assertEquals("Pay the fee once", text(root, R.id.msg1));
    }

    @Test
    public void playNowBeforeJoiningSendsJe() throws Exception {
        // Not joined with no games played, so Play now is expected to ask to join with a JE frame.
        Event10 event = open(ed(user(false, 0, false, 0)));
        connect();
        event.findViewById(R.id.player_chips_lin).performClick();
        sent("JE");
    }

    @Test
    public void playNowWithTooLittleGoldForTheFeeOffersGoldInstead() {
        // 100 gold is below the 20000 fee, so the tap opens the first eventOffer (o1: $1.99, 50000
        // gold) instead of sending JE.
        PrefrenceManager.setGold(100);
        Event10 event = open(ed(user(false, 0, false, 0)));
        event.findViewById(R.id.player_chips_lin).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("$ 1.99", text(offer.getWindow().getDecorView(), R.id.yes));
        assertEquals(PrefrenceManager.formatCompactNumber(50000) + " Golds.", text(offer.getWindow().getDecorView(), R.id.ribbon));
    }

    @Test
    public void playNowWhenJoinedSendsTheEventGame() throws Exception {
        // Joined with 2 games played: Play now sends PLAYGAME with knock, jokermode and bv from
        // the ED "game" object, plus isleague 2 and league_free_game 1.
        Event10 event = open(ed(user(true, 2, false, 0)));
        connect();
        event.findViewById(R.id.player_chips_lin).performClick();
        JSONObject play = sent("PLAYGAME");
        assertEquals(1, play.getInt("knock"));
        assertEquals(0, play.getInt("jokermode"));
        assertEquals(1000, play.getLong("bv"));
        assertEquals(2, play.getInt("isleague"));
        assertEquals(1, play.getInt("league_free_game"));
    }

    @Test
    public void playersFoundAndJoinedAreShownWhileSearching() {
        Event10 event = open(ed(user(true, 2, false, 0)));
        // Frames only with the clock, as on a device: the free seat's face shuffle chains 50 ms
        // animations until a player comes, which Robolectric would otherwise run all at once.
        ShadowChoreographer.setPaused(true);
        // Message 1147 carries GTIFL with one filled seat and one empty one; 1148 then carries
        // JTFL, whose player sits under data.ui.ui, filling the second seat.
        deliver(Event10.handler, 1147, "{\"en\":\"GTIFL\",\"data\":[{\"ui\":{\"uid\":\"me\",\"pn\":\"Ann\",\"pp\":\"\"}},{}]}");
        View root = event.getWindow().getDecorView();
        assertEquals(View.VISIBLE, event.findViewById(R.id.searching_frm).getVisibility());
        assertEquals("Ann", text(root, R.id.txt_search_name1));
        deliver(Event10.handler, 1148, "{\"en\":\"JTFL\",\"data\":{\"ui\":{\"ui\":{\"uid\":\"zed-1\",\"pn\":\"Zed\",\"pp\":\"\"}}}}");
        assertEquals("Zed", text(root, R.id.txt_search_name2));
    }

    @Test
    public void subRewardShowsTheWinAndCollectSendsEcsr() throws Exception {
        // Sub reward flag 1 after 5 games: the win dialog appears once another 2500 ms pass after
        // open's two seconds.
        open(ed(user(true, 5, false, 1)));
        idleFor(2500);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals(PrefrenceManager.formatCompactNumber(500000), text(win.getWindow().getDecorView(), R.id.txt_gold));
        connect();
        // Collecting sends ECSR with the 500000 sub reward from ED and no Event_final_reward key.
        win.findViewById(R.id.collct_btn).performClick();
        JSONObject collect = sent("ECSR");
        assertEquals(500000, collect.getLong("gold"));
        assertFalse(collect.has("Event_final_reward"));
    }

    @Test
    public void afterALossContinueWithGoldSendsRjoinWithThatStepsPrice() throws Exception {
        // Rejoin pending with 1 game played: the popup prices the step at LOSS index 1, whose gold
        // is 2000, and RJOIN carries that gold with gems 0.
        Event10 event = open(ed(user(true, 1, true, 0)));
        // The popup opens after 800 ms; its buttons wake once the tooltip has typed its text.
        idleFor(10000);
        View root = event.getWindow().getDecorView();
        assertEquals(View.VISIBLE, event.findViewById(R.id.rejoin_popup).getVisibility());
        assertEquals(PrefrenceManager.formatCompactNumber(2000), text(root, R.id.text1));
        assertTrue(event.findViewById(R.id.collect1).isEnabled());
        connect();
        event.findViewById(R.id.collect1).performClick();
        JSONObject rejoin = sent("RJOIN");
        assertTrue(rejoin.getBoolean("isrjoin"));
        assertEquals(2000, rejoin.getLong("gold"));
        assertEquals(0, rejoin.getLong("gems"));
    }

    @Test
    public void eventMusicStartsWithTheScreenAndStopsWhenItIsLeft() {
        // The music service is expected among started services once the screen opens, and among
        // stopped ones after pause().
        open(ed(user(false, 0, false, 0)));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(EventBackgroundMusic.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        screen.pause();
        assertEquals(EventBackgroundMusic.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void watchVideoAfterALossRejoinsOnceTheRewardedAdHasPaid() throws Exception {
        // The lobby holds the rewarded-video client (Dashboard.adManager) that pays the video.
        String sp = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath()))).getJSONArray("SP").getJSONObject(0).toString();
        // Mode intro is set before the Dashboard below is built from the SP reply in SPDATA.
        PrefrenceManager.setModeIntro(true);
        Robolectric.buildActivity(Dashboard.class, new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", sp)).setup();
        // Clears the other reward flags, so none of those reward paths is marked when the video
        // pays.
        AppUtils.isMiniGameReward = AppUtils.isVideoPlaying = false;
        AppUtils.isMissionReward = AppUtils.isGoldCloseReward = AppUtils.isLeagueDoubleReward = false;
        // Rejoin pending with 0 games played: LOSS index 0 has isvideo true, so the third button
        // reads "Watch Video". After the ad pays, RJOIN goes out with gold 0 and gems 0.
        Event10 event = open(ed(user(true, 0, true, 0)));
        idleFor(10000);
        assertEquals("Watch Video", text(event.getWindow().getDecorView(), R.id.collect3));
        connect();
        event.findViewById(R.id.collect3).performClick();
        JSONObject rejoin = sent("RJOIN");
        assertTrue(rejoin.getBoolean("isrjoin"));
        assertEquals(0, rejoin.getLong("gold"));
        assertEquals(0, rejoin.getLong("gems"));
    }
}
