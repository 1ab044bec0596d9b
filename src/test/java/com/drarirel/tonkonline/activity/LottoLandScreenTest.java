/*
 * Drives LottoLandScreen under native graphics. It opens the screen with the GLL message as intent
 * data, taps views after the double-tap guard, and posts server replies to the static lottoHandler
 * under their codes: 1126 LTD, 1127 OTN, 1128 LLTI, 1135 QD and 1136 QI. It then checks what the
 * screen shows, and for the tests that connect, the events sent to StandInServer. setUp fixes
 * gold, gems and the other preferences and clears the static coupon dialog. tearDown disconnects
 * only when a test connected.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Lotto Land's jobs, fed as PopupDialogs feeds them: GLL opens it, replies go to lottoHandler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class LottoLandScreenTest {

    /** The five lotteries (the third one already declared) and one coupon card. */
    static final String GLL = "{\"en\":\"GLL\",\"data\":{\"lottotable\":["
            + "{\"_id\":\"lt1\",\"name\":\"BUMPER DRAW\",\"amt\":100,\"wamt\":5000,\"pcount\":12,\"over\":false},"
            + "{\"_id\":\"lt2\",\"name\":\"LOTTO TEXAS\",\"amt\":200,\"wamt\":9000,\"pcount\":3,\"over\":false},"
            + "{\"_id\":\"lt3\",\"name\":\"JACKPOT POOL\",\"amt\":300,\"wamt\":15000,\"pcount\":7,\"over\":true},"
            + "{\"_id\":\"lt4\",\"name\":\"MEGA MILLION\",\"amt\":400,\"wamt\":20000,\"pcount\":1,\"over\":false},"
            + "{\"_id\":\"lt5\",\"name\":\"DAILY GRAND\",\"amt\":500,\"wamt\":25000,\"pcount\":0,\"over\":false}],"
            + "\"usercard\":[{\"name\":\"bronze\",\"count\":2}]}}";

    /** The LTD reply of a running lotto: its ticket grid, the tickets held and the gem costs. */
    static String ltd(int coupon, String mtno) {
        // coupon and mtno are spliced in as raw JSON, so mtno must be an array literal such as
        // "[]" or "[11,22]". The ten sufflearray numbers fill the ten grid cells: cell 3 holds 44.
        return "{\"en\":\"LTD\",\"data\":{\"coupon\":" + coupon + ",\"name\":\"BUMPER DRAW\",\"letime\":3600,"
                + "\"sufflearray\":[11,22,33,44,55,66,77,88,99,10],\"newsufflearr\":[12,23,34,45,56,67,78,89,90,21],"
                + "\"mtno\":" + mtno + ",\"myystdata\":[],\"winner\":[],\"pwamt\":5000,"
                + "\"potno\":[],\"ptno\":[10,25,40,55,70],\"gems\":[10,20,30,40,50],\"ptlen\":0}}";
    }

    /**
     * Stays null in tests that never connect, which is why tearDown checks it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The video icon's jump restarts itself when it ends: frames must wait for the clock, or
        // an idle looper would run that loop for ever (so the helpers below advance the clock).
        ShadowChoreographer.setPaused(true);
        // Gold 1000 and gems 100 are the starting purse. Single tests lower them to reach the
        // no-gold and no-gems branches.
        PrefrenceManager.setTrackUser(false);
        PrefrenceManager.setGold(1000);
        PrefrenceManager.setGems(100);
        PrefrenceManager.setLottoLandTutorial(10);
        // The coupon popup is a static of the screen: one left open by another test is not this one's.
        LottoLandScreen.scratchTicketDialog = null;
    }

    @After
    public void tearDown() {
        if (server != null) ScreensBSupport.disconnect(server);
    }

    private static void run() {
        // Advances the main looper's clock by half a second, so posted work and, with the
        // choreographer paused, frames due in that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap after the screen's double-tap guard (1 s; 1.6 s on the gems button) has passed. */
    private static void click(View view) {
        // Two seconds is past both guards, the 1 s one and the 1.6 s one on the gems button, so
        // the tap is never dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        run();
    }

    /** A server message as PopupDialogs hands it on: obj is the whole message. */
    private static void deliver(int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        // lottoHandler is a static set by the open screen, so open() must have run first.
        LottoLandScreen.lottoHandler.sendMessage(msg);
        run();
    }

    private LottoLandScreen open() {
        // withData puts GLL into the intent as the data the screen starts from.
        LottoLandScreen lotto = Robolectric.buildActivity(LottoLandScreen.class, ScreensBSupport.withData(LottoLandScreen.class, GLL)).setup().get();
        run();
        return lotto;
    }

    /** Opens the first lotto (BUMPER DRAW) and hands on its LTD reply. */
    private LottoLandScreen openLotto(int coupon, String mtno) {
        LottoLandScreen lotto = open();
        // t_type_1 is the first lotto card, BUMPER DRAW (lt1, 100 gold). Its LTD reply comes under
        // code 1126.
        click(lotto.findViewById(R.id.t_type_1));
        deliver(1126, ltd(coupon, mtno));
        return lotto;
    }

    private static TextView ticket(LottoLandScreen lotto, int position) {
        // layout lays the grid out so its cells exist as children, which getChildAt then picks by
        // position.
        RecyclerView grid = ScreensBSupport.layout(lotto.findViewById(R.id.ticket_recycler));
        return grid.getChildAt(position).findViewById(R.id.btn_ticket);
    }

    /** The player rubs the whole of the card's ScratchView (in scratch_frm), drawn before and after. */
    static void rub(Dialog card) {
        // The ScratchView is the first child of scratch_frm.
        View scratch = ((ViewGroup) card.findViewById(R.id.scratch_frm)).getChildAt(0);
        // A finger strokes the card only within the view's own bounds.
        int w = scratch.getWidth();
        int h = scratch.getHeight();
        Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        scratch.draw(canvas);
        // Every event carries the same down and event time t.
        long t = SystemClock.uptimeMillis();
        // Zigzag: for each 30 px band, one stroke goes across at y and one goes back at y + 15,
        // their direction flipping per band. With h = 90: (w,0), (0,15), then (0,30), (w,45), then
        // (w,60), (0,75), then (0,90), (w,105).
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= h; y += 30) {
            scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 30) % 2 == 0 ? w : 0, y, 0));
            scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 30) % 2 == 0 ? 0 : w, y + 15, 0));
        }
        scratch.draw(canvas);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gllShowsEachLottosPricePrizePlayersAndCoupons() {
        LottoLandScreen lotto = open();
        // Each value goes through formatCompactNumber, so the checks hold whatever that format is.
        // The second lotto has price 200, prize 9000 and pcount 3, and usercard bronze has count
        // 2.
        assertEquals(PrefrenceManager.formatCompactNumber(200), text(lotto.getWindow().getDecorView(), R.id.ticker_price2));
        assertEquals(PrefrenceManager.formatCompactNumber(9000), text(lotto.getWindow().getDecorView(), R.id.win_price2));
        assertEquals("3 Player", text(lotto.getWindow().getDecorView(), R.id.player_text2));
        assertEquals("2 Cards", text(lotto.getWindow().getDecorView(), R.id.tag1));
        assertTrue(lotto.findViewById(R.id.coupon_bg1).isShown());
    }

    @Test
    public void openingALottoSendsLtdAndItsReplyShowsTheTicketGrid() throws Exception {
        LottoLandScreen lotto = open();
        // Connects only after opening, so the LTD sent by the tap below is recorded.
        server = ScreensBSupport.connect();
        click(lotto.findViewById(R.id.t_type_2));
        // The second card sends LTD with that lotto's _id as ltid.
        assertEquals("lt2", ScreensBSupport.sent(server, "LTD").getString("ltid"));
        deliver(1126, ltd(0, "[]"));
        assertTrue(lotto.findViewById(R.id.scrach_frm).isShown());
        assertEquals("BUMPER DRAW", text(lotto.getWindow().getDecorView(), R.id.txt_bumper_title));
        // Ten items, one for each sufflearray number.
        assertEquals(10, ((RecyclerView) lotto.findViewById(R.id.ticket_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void scratchingATicketSendsOtnAndTheReplyShowsTheTicket() throws Exception {
        LottoLandScreen lotto = openLotto(0, "[]");
        server = ScreensBSupport.connect();
        // Cell 3 holds 44, the fourth sufflearray number, as the card checks below.
        click(ticket(lotto, 3));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(PrefrenceManager.formatCompactNumber(44), text(card.getWindow().getDecorView(), R.id.ticket_number));

        // The player rubs the whole card: ScratchView reports the reveal, which buys the ticket.
        rub(card);

        JSONObject otn = ScreensBSupport.sent(server, "OTN");
        assertEquals("lt1", otn.getString("ltid"));
        assertEquals(44, otn.getInt("tno"));
        // 100 is BUMPER DRAW's amt. isvideo is false because mtno is empty, so no ticket is held
        // yet.
        assertEquals(100, otn.getLong("amt"));
        assertFalse(otn.getBoolean("isvideo"));

        // Code 1127 carries the OTN reply, whose tno list is the tickets held. The first of them
        // shows in txt_ticket_packs1.
        deliver(1127, "{\"en\":\"OTN\",\"data\":{\"tno\":[44]}}");
        assertEquals(PrefrenceManager.formatCompactNumber(44), text(lotto.getWindow().getDecorView(), R.id.txt_ticket_packs1));
        assertTrue(lotto.findViewById(R.id.txt_ticket_packs1).isShown());
    }

    @Test
    public void aCardClosedUnscratchedLeavesTheNextVideoToTheMiniGame() throws Exception {
        // The lobby holds the rewarded-video client and its reward listener.
        String sp = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath()))).getJSONArray("SP").getJSONObject(0).toString();
        Robolectric.buildActivity(Dashboard.class, new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", sp)).setup();
        LottoLandScreen lotto = openLotto(0, "[]");
        click(ticket(lotto, 3));
        // The card is closed without rubbing and the lotto screen is finished before MiniGame
        // opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        lotto.finish();
        MiniGame game = Robolectric.buildActivity(MiniGame.class).setup().get();
        server = ScreensBSupport.connect();
        click(game.findViewById(R.id.free_btn));
        // IsFree true shows the mini game's free play was still there after the unscratched card.
        assertTrue(ScreensBSupport.sent(server, "SSAH").getBoolean("IsFree"));
    }

    @Test
    public void tooLittleGoldShowsTheNoGoldAlertAndNoScratchCard() {
        // 150 gold is enough below the 1000 of setUp for the first ticket to land in the no-gold
        // branch.
        PrefrenceManager.setGold(150);
        LottoLandScreen lotto = openLotto(0, "[]");
        click(ticket(lotto, 0));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("No Gold!!!", text(alert.getWindow().getDecorView(), R.id.title));
        // No scratch_frm in the latest dialog means no scratch card opened behind the alert.
        assertNull(alert.findViewById(R.id.scratch_frm));
    }

    @Test
    public void aThirdTicketNeedsAVideoAndAMissingVideoShowsItsAlert() {
        // With two tickets already held in mtno, the tap on cell 2 is for a third ticket.
        LottoLandScreen lotto = openLotto(0, "[11,22]");
        click(ticket(lotto, 2));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.findViewById(R.id.watchvideo_frm).isShown());
        // No rewarded video is loaded here, so asking for one shows video_load_err. The button
        // stays enabled so the player can try again.
        click(card.findViewById(R.id.btn));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(lotto.getString(R.string.video_load_err), text(alert.getWindow().getDecorView(), R.id.msg));
        assertTrue(card.findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void payingWithGemsTooFewOffersTheGemsStoreAndCancelSendsNothing() throws Exception {
        // 5 gems is fewer than any cost in ltd's gems list (10 to 50). Coupon 1 makes the ticket
        // tap open the pay popup.
        PrefrenceManager.setGems(5);
        LottoLandScreen lotto = openLotto(1, "[]");
        server = ScreensBSupport.connect();
        click(ticket(lotto, 0));
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.pay_btn));
        Dialog buyGems = ShadowDialog.getLatestDialog();
        assertEquals("No Gems!!", text(buyGems.getWindow().getDecorView(), R.id.title));

        // Cancel must close the no-gems dialog without sending. The second try then picks gallary
        // and sends GEMSS, and the count of 1 below proves cancel sent none.
        click(buyGems.findViewById(R.id.cancel));
        assertFalse(buyGems.isShowing());
        click(popup.findViewById(R.id.pay_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gallary));
        ScreensBSupport.sent(server, "GEMSS");
        assertEquals(1, server.received().stream().filter(r -> r.contains("\"GEMSS\"")).count());
    }

    @Test
    public void aDeclaredLottoSendsLltiAndItsReplyShowsTheWinnersAndNumber() throws Exception {
        LottoLandScreen lotto = open();
        server = ScreensBSupport.connect();
        // The third lotto has over set to true, so its card sends LLTI instead of LTD.
        click(lotto.findViewById(R.id.t_type_3));
        assertEquals("lt3", ScreensBSupport.sent(server, "LLTI").getString("ltid"));
        // Code 1128 carries LLTI. pwamt 15000 shows as each winner's gold, and pwno 42 shows as
        // the winning number.
        deliver(1128, "{\"en\":\"LLTI\",\"data\":{\"name\":\"JACKPOT POOL\","
                + "\"winner\":[{\"uid\":\"u1\",\"pn\":\"Alice\",\"pp\":\"\"},{\"uid\":\"u2\",\"pn\":\"Bob\",\"pp\":\"\"}],"
                + "\"myystdata\":[],\"pwamt\":15000,\"pwno\":42,\"rdtime\":60,\"stime\":600,\"rd\":true}}");
        RecyclerView winners = ScreensBSupport.layout(lotto.findViewById(R.id.ticket_recycler));
        assertEquals("Bob", text(winners.getChildAt(1), R.id.txt_name));
        assertEquals(PrefrenceManager.formatCompactNumber(15000), text(winners.getChildAt(1), R.id.txt_gold));
        assertEquals(PrefrenceManager.formatCompactNumber(42), text(lotto.getWindow().getDecorView(), R.id.txt_win_ticket_pack));
    }

    @Test
    public void questsFromQdCountUpAndTheFinishedOneClaimsWithGqbc() throws Exception {
        LottoLandScreen lotto = open();
        server = ScreensBSupport.connect();
        // Code 1135 carries QD. Quest tickets2 stands at 1 of 2 with index 3, which GQBC must
        // echo.
        deliver(1135, "{\"en\":\"QD\",\"data\":{\"Questdata\":["
                + "{\"quest\":\"tickets2\",\"title\":\"Buy 2 Tickets\",\"total\":2,\"complete\":1,\"claim\":-1,"
                + "\"gems\":5,\"img\":\"\",\"index\":3,\"lefttime\":3600}]}}");
        click(lotto.findViewById(R.id.quest_icon));
        // Code 1136 carries QI, which names tickets2 as finished, so its row offers collect_frm.
        deliver(1136, "{\"en\":\"QI\",\"data\":{\"questname\":\"tickets2\"}}");
        RecyclerView quests = ScreensBSupport.layout(lotto.findViewById(R.id.quest_recycle));
        assertTrue(quests.getChildAt(0).findViewById(R.id.collect_frm).getVisibility() == View.VISIBLE);
        click(quests.getChildAt(0).findViewById(R.id.collect_back));
        assertEquals(3, ScreensBSupport.sent(server, "GQBC").getInt("index"));
    }
}
