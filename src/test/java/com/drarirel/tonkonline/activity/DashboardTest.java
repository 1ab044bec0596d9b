/*
 * Robolectric tests for the Dashboard lobby. Most open it with an SP sign-in reply in the SPDATA
 * extra, then either hand replies to Dashboard.uiHandler (or Playing.handler) by message code, or
 * connect the socket layer to a StandInServer and check what the lobby sends. Three tests instead
 * launch the whole app through AppRun against a server that serves a given config, and wait for
 * the lobby. setUp resets static flags that would otherwise carry over between tests. tearDown
 * closes the socket and stops the server only when a test stored it in the server field, so any
 * test that starts one must store it there.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.AppRun;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The lobby's jobs, driven as the socket layer drives them: replies through Dashboard.uiHandler. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Put into PopupDialogs.lastError before each connection.
     */
    private static final String TEST_KEY = "dashboard-test-key-0123456789abc";
    /**
     * Set by connect or startApp; when it is null, tearDown has no socket to close.
     */
    private StandInServer server;

    /** The stand-in's sign-in reply ("SP"), with the given fields of its data replaced. */
    private static String sp(String... keyValues) throws Exception {
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath())))
                .getJSONArray("SP").getJSONObject(0);
        JSONObject data = reply.getJSONObject("data");
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], new JSONObject("{\"v\":" + keyValues[i + 1] + "}").get("v"));
        }
        return reply.toString();
    }

    @Before
    public void setUp() {
        // The first-run tutorial would cover the lobby: mark it seen, as after a first game.
        PrefrenceManager.setModeIntro(true);
        // A reconnect left pending by an earlier test's disconnect holds back every event but SP,
        // and takes the next disconnect for one during a reconnect.
        AppUtils.isVideoReady = false;
        AppUtils.isTableJoined = false;
        // Robolectric restarts the clock for each test; a tap time kept from the last test would
        // look like a tap a moment ago.
        Dashboard.lastPlayClickTime = 0;
    }

    @After
    public void tearDown() {
        AppUtils.isFacebookReward = false;
        // The static socket is cleared after disconnecting, so no socket from this test stays in
        // that field for the next one.
        if (server != null) {
            PopupDialogs.disconnectSocket();
            PopupDialogs.socket = null;
            server.stop();
        }
    }

    /**
     * The SP reply reaches the lobby as the SPDATA extra.
     */
    private Dashboard open(String spData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", spData);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, intent).setup().get();
        // Past the one-second tap guard that onResume starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dashboard;
    }

    private static void deliver(int what, String obj) {
        deliverTo(Dashboard.uiHandler, what, obj);
    }

    /**
     * Builds a message from the code and JSON text, posts it, then idles the main looper so the
     * handler has run before the caller asserts.
     */
    private static void deliverTo(Handler handler, int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same polling as elsewhere: the condition is checked first, due main-looper tasks run between
     * checks with 20 ms sleeps, and the test fails after twenty seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void connect() throws Exception {
        server = StandInServer.start(StandInServer.REPLIES);
        // Set before connectSocket, and the test waits until the socket layer reports the
        // connection active.
        PopupDialogs.lastError = TEST_KEY;
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    private JSONObject sent(String en) throws Exception {
        waitFor(() -> server.last(en) != null);
        return new JSONObject(server.last(en)).getJSONObject("data");
    }

    /** Starts the app as a stored guest against the stand-in serving this config, up to the lobby. */
    private Dashboard startApp(File config) throws Exception {
        // The fallback URLs point the splash screen at this server, and the guest type has the
        // launch sign in as a stored guest. The app is given up to 20000 ms to reach the lobby.
        server = StandInServer.start(StandInServer.REPLIES, config);
        SplashScreen.fallbackUrl = server.configUrl();
        SplashScreen.fallbackSocketUrl = server.socketUrl();
        PrefrenceManager.setType("guest");
        return AppRun.launch().waitFor(Dashboard.class, 20_000);
    }

    /**
     * Reads a new copy of the config on each call, so a change made to one copy, such as NVCODE,
     * does not reach the others.
     */
    private static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(StandInServer.CONFIG.toPath())));
    }

    @Test
    public void spReplyFillsNameGoldGemsAndLevel() throws Exception {
        Dashboard dashboard = open(sp());
        // level arrives as an object: clvl fills the level text ("Level : 7") and per sets the
        // seek bar's progress (40).
        deliver(1001, sp("pn", "\"Alice\"", "gold", "123456", "gems", "55", "level", "{\"clvl\":7,\"per\":40}"));
        View root = dashboard.getWindow().getDecorView();
        assertEquals("Alice", text(root, R.id.user_name));
        assertEquals(PrefrenceManager.formatCompactNumber(123456), text(root, R.id.gold));
        assertEquals(PrefrenceManager.formatCompactNumber(55), text(root, R.id.gems));
        assertEquals("Level : 7", text(root, R.id.user_level));
        assertEquals(40, dashboard.levelSeekBar.getProgress());
    }

    @Test
    public void magicBoxVideoPaidByTheFacebookVideoSendsCmb() throws Exception {
        // The config's isFacebookReward has the lobby show Audience Network videos.
        AppUtils.isFacebookReward = true;
        Dashboard.adManager = null;
        Dashboard dashboard = open(sp());
        connect();
        dashboard.findViewById(R.id.video_icon).performClick();
        // The magic-box video paid by the Facebook video must send CMB with video true.
        assertTrue(sent("CMB").getBoolean("video"));
    }

    @Test
    public void ownExitFromTheTableShowsTheReplysResultInTheLobby() throws Exception {
        open(sp());
        // Playing starts from this GTI. The EG names this player with WinLoss -2500, and the
        // lobby's result dialog shows the loss as its absolute value under YOU LOSS.
        AppUtils.rejoinJson = PlayingTest.GTI;
        Robolectric.buildActivity(Playing.class).setup();
        deliverTo(Playing.handler, 1004, "{\"en\":\"EG\",\"data\":{\"UID\":\"" + PlayingTest.ME + "\",\"auto\":0,"
                + "\"WinLoss\":{\"Gold\":-2500},\"Promo\":{\"url\":\"\",\"type\":\"PLAY\"}}}");
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("YOU LOSS", text(result, R.id.invite_play_txt));
        assertEquals(PrefrenceManager.formatCompactNumber(2500), text(result, R.id.loss_chips));
    }

    @Test
    public void ownExitFromTheTableClosesTheLobbysLoader() throws Exception {
        Dashboard dashboard = open(sp());
        connect();
        // The knock tile's loader stays up beneath the table that the stand-in's GTI opens.
        dashboard.findViewById(R.id.main_frm1).performClick();
        // Waits until the tap has made the lobby start an activity, then builds Playing from that
        // intent so its handler exists.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Robolectric.buildActivity(Playing.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        assertTrue(dashboard.loadingDialog.isShowing);
        // This EG carries no WinLoss, yet the lobby's loader must still close.
        deliverTo(Playing.handler, 1004, "{\"en\":\"EG\",\"data\":{\"UID\":\"" + PlayingTest.ME + "\",\"auto\":0}}");
        assertFalse(dashboard.loadingDialog.isShowing);
    }

    @Test
    public void reconnectLoaderClosesWhenSignInComesBack() throws Exception {
        open(sp());
        connect();
        // The socket drops: its "disconnect" starts the reconnect, whose loader shows while the
        // lobby's own loader is dismissed (1067); the SP sent again on the fifth second answers.
        PopupDialogs.socket.emit("disconnect");
        waitFor(() -> PopupDialogs.loader != null && PopupDialogs.loader.isShowing());
        // Five seconds of virtual time pass, so the resent SP is due; the loop below then waits
        // for its real reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> !PopupDialogs.loader.isShowing());
    }

    @Test
    public void knockTileSendsPlayGameWithModeAndBoot() throws Exception {
        // NormalEntryGold 500 is expected back as the boot value "bv" in the knock tile's
        // PLAYGAME, with knock 1 and jokermode 0.
        Dashboard dashboard = open(sp("NormalEntryGold", "500"));
        connect();
        dashboard.findViewById(R.id.main_frm1).performClick();
        JSONObject play = sent("PLAYGAME");
        assertEquals(1, play.getInt("knock"));
        assertEquals(0, play.getInt("jokermode"));
        assertEquals(500, play.getLong("bv"));
    }

    @Test
    public void wildcardTileAsksKnockOrNoKnockAndSendsWildcardMode() throws Exception {
        Dashboard dashboard = open(sp());
        connect();
        dashboard.findViewById(R.id.main_frm4).performClick();
        // The mode dialog is kept before two seconds pass; main_frm2 in it is the choice expected
        // to send knock 0 with jokermode 2.
        Dialog modes = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        modes.findViewById(R.id.main_frm2).performClick();
        JSONObject play = sent("PLAYGAME");
        assertEquals(0, play.getInt("knock"));
        assertEquals(2, play.getInt("jokermode"));
    }

    @Test
    public void tooLittleGoldOffersFreeGoldInsteadOfATable() throws Exception {
        // 150 gold is expected to be too little for main_frm2's table, so a Get Free Gold dialog
        // opens instead of a PLAYGAME.
        Dashboard dashboard = open(sp("gold", "150"));
        dashboard.findViewById(R.id.main_frm2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Get Free Gold", text(dialog.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void levelUpReplyOpensTheLevelUpDialogAndKeepsItsVipBonus() throws Exception {
        Dashboard dashboard = open(sp());
        // Code 1049 opens the level-up dialog for new_level 5, updates the lobby's level text and
        // keeps vbonus 250 in the static levelUpReward.
        deliver(1049, "{\"data\":{\"new_level\":5,\"gold\":2000,\"img\":\"\",\"vbonus\":250}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("5", text(dialog.getWindow().getDecorView(), R.id.lvl_type_txt));
        assertEquals("Level : 5", text(dashboard.getWindow().getDecorView(), R.id.user_level));
        assertEquals(250, Dashboard.levelUpReward);
    }

    @Test
    public void collectedMagicBoxCountsDownThenCollectsAgain() throws Exception {
        Dashboard dashboard = open(sp());
        connect();
        // Code 1038 with ntime 1 restarts the box timer. After one second it reads "00:5…", so it
        // counts down from one minute; 61 seconds later it reads Collect. No CMB goes out in
        // between.
        deliver(1038, "{\"data\":{\"ntime\":1,\"bonus\":0}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(dashboard.getWindow().getDecorView(), R.id.timer_txt).startsWith("00:5"));
        assertNull(server.last("CMB"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Collect", text(dashboard.getWindow().getDecorView(), R.id.timer_txt));
        dashboard.findViewById(R.id.timer_txt).performClick();
        sent("CMB");
    }

    @Test
    public void lottoLandIconShownByTheConfigOpensLottoLand() throws Exception {
        // With this flag set before opening, the lobby is expected to show the lotto_land icon,
        // and tapping it starts LottoLandScreen.
        AppUtils.isNewLottoLand = true;
        Dashboard dashboard = open(sp());
        View icon = dashboard.findViewById(R.id.lotto_land);
        assertEquals(View.VISIBLE, icon.getVisibility());
        connect();
        icon.performClick();
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(LottoLandScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitOfferSellsTheChosenDealAndSendsItsPurchase() throws Exception {
        open(sp());
        connect();
        // Code 1106 carries the deals in a nested data.data array. The test purchase set below
        // matches deal2's inapp, and tapping offer_img2 must send HPGEMS with deal2's _id as
        // packid and the purchase's orderId.
        deliver(1106, "{\"data\":{\"data\":["
                + "{\"_id\":\"deal1\",\"inapp\":\"gold_pack_1\",\"price\":\"1.99\",\"offerimg\":\"\"},"
                + "{\"_id\":\"deal2\",\"inapp\":\"gems_pack_2\",\"price\":\"4.99\",\"offerimg\":\"\"}]}}");
        Dialog deals = ShadowDialog.getLatestDialog();
        assertTrue(deals.isShowing());
        BillingClient.setTestPurchase(new Purchase(
                "{\"productId\":\"gems_pack_2\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok\"}", "sig"));
        deals.findViewById(R.id.offer_img2).performClick();
        JSONObject purchase = sent("HPGEMS");
        assertEquals("deal2", purchase.getString("packid"));
        assertEquals("gems_pack_2", purchase.getString("inapp"));
        assertEquals("GPA.1", purchase.getString("orderId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watchedVideoMakesTheScratchCardScratchableAndCollectClaimsItsAmount() throws Exception {
        // The card's amounts, as the splash reads them from the config's SCR.
        AppUtils.timestampsA = new ArrayList<>(Arrays.asList(500L));
        Dashboard dashboard = open(sp());
        connect();
        // A code-1079 result opens a dialog whose btn3 leads to the scratch card. On the card,
        // btn3 is tapped once before rubbing and reads Collect after it.
        deliver(1079, "{\"WinLoss\":{\"Gold\":-2500},\"Promo\":{\"url\":\"\",\"type\":\"PLAY\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        Dialog card = dashboard.scratchDialog;
        card.findViewById(R.id.btn3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LottoLandScreenTest.rub(card);
        assertEquals("Collect", text(card.getWindow().getDecorView(), R.id.btn3));
        card.findViewById(R.id.btn3).performClick();
        // The only amount in timestampsA (500) is expected as "vr" in the VR request.
        assertEquals(500, sent("VR").getLong("vr"));
    }

    @Test
    public void shareDialogOffersTheConfigsReferralAndInviteBonus() throws Exception {
        startApp(StandInServer.CONFIG);
        // Code 1090 with empty text opens the referral dialog. Its text is built from the config's
        // RB and IB values, each passed through formatCompactNumber.
        deliver(1090, "");
        assertEquals("You Get " + PrefrenceManager.formatCompactNumber(config().getLong("RB"))
                + ",Gold For Each Player Referral & Your Friend Will Get " + PrefrenceManager.formatCompactNumber(config().getLong("IB"))
                + " Gold.", text(Dashboard.referralDialog.getWindow().getDecorView(), R.id.refrl_txt));
    }

    @Test
    public void moreGamesListsTheGamesOfTheConfigsAddress() throws Exception {
        Dashboard dashboard = startApp(StandInServer.CONFIG);
        // txt_right2 opens the more-games dialog, which is filled from the config and lists two
        // games with Spades second.
        dashboard.findViewById(R.id.txt_right2).performClick();
        waitFor(() -> dashboard.moreGamesDialog != null && dashboard.moreGamesDialog.isShowing());
        RecyclerView list = dashboard.moreGamesDialog.findViewById(R.id.more_game_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Spades", text(ScreensBSupport.layout(list).getChildAt(1), R.id.app_name));
    }

    @Test
    public void newerVersionInTheConfigOffersTheUpdateWithItsText() throws Exception {
        File config = File.createTempFile("config", ".json");
        config.deleteOnExit();
        // Writes a copy of the config with UPDATEAPP.NVCODE raised to 2. The lobby then shows its
        // update dialog with the config's DISC text.
        Files.writeString(config.toPath(), config().put("UPDATEAPP", config().getJSONObject("UPDATEAPP").put("NVCODE", 2)).toString());
        startApp(config);
        waitFor(() -> Dashboard.dialogC != null && Dashboard.dialogC.isShowing());
        assertEquals(config().getJSONObject("UPDATEAPP").getString("DISC"), text(Dashboard.dialogC.getWindow().getDecorView(), R.id.msg));
    }
}
