/*
 * Tests the hand result screen that the table opens from a WIN reply. It opens the screen with a
 * WIN payload in the data extra, from the replies file or from the tournament and league
 * constants. Clicks and server events are then checked against what they send to the server, what
 * they tell the table and whether the screen closes. A Handler put in Playing.handler records the
 * message codes meant for the table. setUp and tearDown reset the static flags and handlers that
 * the screen reads or leaves behind between tests.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdMobInterstitial;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The hand result: opened by the table from the WIN reply, its buttons and the replies they bring. */
@RunWith(RobolectricTestRunner.class)
public class WinnerScreenTest {

    /**
     * Used as the player's own uid, so rows with this uid are the player's own.
     */
    static final String ME = "standin-player-1";
    /** A tournament hand: the next button instead of exit/new game. */
    static final String TOUR_WIN = "{\"en\":\"WIN\",\"tbid\":\"t1\",\"isTournament\":true,\"isleague\":0,\"winnercount\":1,\"isBig50\":false,"
            + "\"data\":[{\"uid\":\"" + ME + "\",\"pn\":\"Guest Player\",\"pp\":\"\",\"w\":1,\"tonking\":0,\"knockerwinner\":false,\"rw\":0,\"cards\":[],\"points\":\"0\"}]}";
    /** A league hand (type 1): league points 40 at multiplier 2, 80 now, 300 in all. */
    static final String LEAGUE_WIN = "{\"en\":\"WIN\",\"tbid\":\"l1\",\"isTournament\":false,\"isleague\":1,\"winnercount\":1,\"isBig50\":false,\"data\":["
            + "{\"uid\":\"" + ME + "\",\"pn\":\"Guest Player\",\"pp\":\"\",\"w\":1,\"tonking\":0,\"knockerwinner\":false,\"rw\":150,"
            + "\"cards\":[\"c-3\"],\"points\":\"3\",\"lp\":40,\"lm\":2,\"crp\":80,\"ltp\":300},"
            + "{\"uid\":\"standin-bot-1\",\"pn\":\"Bot One\",\"pp\":\"\",\"w\":0,\"tonking\":0,\"knockerwinner\":false,\"rw\":-150,\"cards\":[\"k-13\"],\"points\":\"13\"}]}";

    /**
     * Connected only by tests that expect messages to the server.
     */
    private StandInServer server;
    /**
     * Codes (msg.what) of every message the result screen sends to the table's handler, in order.
     */
    private final List<Integer> toTable = new ArrayList<>();

    /** The stand-in server's reply to an event, by its position in the data file. */
    static String reply(String en, int index) throws Exception {
        // The replies file is a JSON object holding one array per event name; a missing name or
        // index throws.
        return new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath())))
                .getJSONArray(en).getJSONObject(index).toString();
    }

    /**
     * These are static fields, so each test starts from the same ad, reward, sync and display
     * state.
     */
    @Before
    public void setUp() {
        PrefrenceManager.setUid(ME);
        PrefrenceManager.setShowAd(true);
        AppUtils.isRewardClaimed = false;
        AppUtils.isWinFacebookAds = false;
        AppUtils.isSyncing = false;
        AppUtils.displayMode = 1;
        Playing.handler = null;
    }

    @After
    public void tearDown() {
        TablesSupport.disconnect(server);
        AppUtils.isRewardClaimed = false;
        Playing.handler = null;
        // Pending delayed tasks, such as the badge animation or the count-down, are removed before
        // the handler is dropped, so they cannot run during a later test.
        if (WinnerScreen.resultHandler != null) {
            WinnerScreen.resultHandler.removeCallbacksAndMessages(null);
            WinnerScreen.resultHandler = null;
        }
    }

    private WinnerScreen open(String win) {
        // Uses the data extra, the same key the table puts the WIN payload under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinnerScreen.class).putExtra("data", win);
        WinnerScreen screen = Robolectric.buildActivity(WinnerScreen.class, intent).setup().get();
        TablesSupport.idle();
        return screen;
    }

    /** Stands in for the table's handler and keeps what the result screen tells it. */
    private void recordTable() {
        // Returning true marks each message as handled after its code is recorded.
        Playing.handler = new Handler(Looper.getMainLooper(), msg -> {
            toTable.add(msg.what);
            return true;
        });
    }

    private static String text(WinnerScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void winAtTheTableOpensTheResultWithPlayersGoldCardsAndPoints() throws Exception {
        // Playing reads the rejoin JSON on start, so it is set from the first PLAYGAME reply
        // before the activity is built.
        AppUtils.rejoinJson = new JSONObject(reply("PLAYGAME", 0)).toString();
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();
        Intent started = TablesSupport.command(playing, "WIN", reply("TONK", 1));
        playing.finish();
        assertEquals(WinnerScreen.class.getName(), started.getComponent().getClassName());

        int played = PrefrenceManager.getSessionGamePlayCount();
        // The count is read before opening so that only the result screen's own increment is
        // measured.
        WinnerScreen screen = open(started.getStringExtra("data"));
        // One game counts once towards the games-played milestones.
        assertEquals(played + 1, PrefrenceManager.getSessionGamePlayCount());
        assertTrue(screen.findViewById(R.id.new_game).isShown());
        assertFalse(screen.findViewById(R.id.tournament_new).isShown());
        assertEquals("Guest Player", text(screen, R.id.username1));
        assertEquals("Bot One", text(screen, R.id.username2));
        assertEquals(PrefrenceManager.formatCompactNumber(200), text(screen, R.id.gold1));
        assertEquals("-" + PrefrenceManager.formatCompactNumber(100), text(screen, R.id.gold2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.you_tag1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.you_tag2).getVisibility());
        assertEquals("9+2=11", text(screen, R.id.point_txt1));
        assertEquals("8+12+2=22", text(screen, R.id.point_txt2));
        assertNotNull(((ImageView) screen.findViewById(R.id.card_left1)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.card_middle3)).getDrawable());
        // With two players in this result, the third frame stays invisible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.player_frm3).getVisibility());
        // The tonk badge of the winner flies in after two seconds.
        TablesSupport.idleFor(3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tonk_img1).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tonk_img2).getVisibility());
    }

    @Test
    public void newGameTellsTheTableAndCloses() throws Exception {
        WinnerScreen screen = open(reply("TONK", 1));
        recordTable();
        TablesSupport.click(screen.findViewById(R.id.new_game));
        // Exactly one message, code 1086, reaches the table before the screen closes.
        assertEquals(List.of(1086), toTable);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitSendsEgAndTheServersEgCloses() throws Exception {
        WinnerScreen screen = open(reply("TONK", 1));
        server = TablesSupport.connect();
        TablesSupport.click(screen.findViewById(R.id.exit));
        assertEquals(1, TablesSupport.sent(server, "EG").getInt("isEg"));
        // The close comes from the server's EG reply on another thread, so the test waits instead
        // of asserting at once.
        TablesSupport.waitFor(screen::isFinishing);
    }

    @Test
    public void gameStartTimerTellsTheTableCountsDownAndCloses() throws Exception {
        WinnerScreen screen = open(reply("TONK", 1));
        recordTable();
        // A GST of 9 seconds tells the table (code 1018) and starts the count-down on this screen.
        TablesSupport.command(screen, "GST", "{\"en\":\"GST\",\"data\":{\"Time\":9}}");
        assertTrue(toTable.contains(1018));
        assertEquals("Your Game Start Within 9 sec...", text(screen, R.id.wait_txt));
        // After 8 of the 9 seconds, 1 second is left and the screen is still open; the last second
        // closes it.
        TablesSupport.idleFor(8);
        assertEquals("Your Game Start Within 1 sec...", text(screen, R.id.wait_txt));
        assertFalse(screen.isFinishing());
        TablesSupport.idleFor(1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tournamentNextSendsLtnewAndTheListReplacesTheResult() throws Exception {
        WinnerScreen screen = open(TOUR_WIN);
        // A tournament result hides the normal buttons and shows the next button.
        assertEquals(View.GONE, screen.findViewById(R.id.button_linear).getVisibility());
        assertTrue(screen.findViewById(R.id.tournament_new).isShown());
        server = TablesSupport.connect();
        TablesSupport.click(screen.findViewById(R.id.tournament_new));
        TablesSupport.sent(server, "LTNEW");
        // The screen closes only once the LTNEW reply arrives, and the tournament list is the next
        // activity started.
        TablesSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Tournament.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingATournamentResultSendsUlgs() throws Exception {
        WinnerScreen screen = open(TOUR_WIN);
        server = TablesSupport.connect();
        TablesSupport.click(screen.findViewById(R.id.close));
        TablesSupport.sent(server, "ULGS");
        // Unlike exit, close ends the screen at once, without waiting for a reply.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leagueResultCountsUpItsPointsAndContinueSendsLi() throws Exception {
        // Ads off: the ad stand-in closes at once, which starts the count-up.
        AppUtils.isRewardClaimed = true;
        // isleague 1 switches to the league layout and hides the normal one.
        WinnerScreen screen = open(LEAGUE_WIN);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.league_winner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.normal_winner_frm).getVisibility());
        assertEquals("Bot One", text(screen, R.id.league_username2));
        // The player's only card, c-3, gives 3 points, shown as 3=3.
        assertEquals("3=3", text(screen, R.id.league_point_txt1));
        assertEquals(PrefrenceManager.formatCompactNumber(40), text(screen, R.id.score1));
        // After four seconds the count-up has reached crp 80 and ltp 300; the total carries a
        // trailing space.
        TablesSupport.idleFor(4);
        assertEquals("80", text(screen, R.id.score2));
        assertEquals("300 ", text(screen, R.id.score3));

        server = TablesSupport.connect();
        TablesSupport.click(screen.findViewById(R.id.league_continue));
        // LI is sent with isFromResult true, and the continue button is expected to be disabled
        // after the first click.
        assertTrue(TablesSupport.sent(server, "LI").getBoolean("isFromResult"));
        assertFalse(screen.findViewById(R.id.league_continue).isEnabled());
    }

    @Test
    public void leagueResultCountsUpAlsoWhenNoAdIsShown() {
        // isRewardClaimed is left false from setUp here, and the count-up is still expected to
        // reach 80.
        WinnerScreen screen = open(LEAGUE_WIN);
        TablesSupport.idleFor(4);
        assertEquals("80", text(screen, R.id.score2));
    }

    @Test
    public void onlyThePlayersOwnResultShowsTheInterstitial() throws Exception {
        List<String> shown = new ArrayList<>();
        // Loads an interstitial through the ads SDK and stores it in AdMobInterstitial.oldAd; its
        // callback records each time it is shown.
        InterstitialAd.load(RuntimeEnvironment.getApplication(), "unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        shown.add("ad");
                    }
                });
                AdMobInterstitial.oldAd = ad;
            }
        });
        // Idling lets the load callback run, so the ad is stored before any result opens.
        TablesSupport.idle();

        // A uid that matches no row of the result shows no ad.
        PrefrenceManager.setUid("a-spectator");
        open(reply("TONK", 1));
        assertTrue(shown.isEmpty());

        PrefrenceManager.setUid(ME);
        open(reply("TONK", 1));
        // With the player's own uid the stored ad is shown once; it is cleared afterwards so that
        // no later test finds it.
        assertEquals(List.of("ad"), shown);
        AdMobInterstitial.oldAd = null;
    }
}
