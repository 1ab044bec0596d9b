/*
 * Checks how Playing draws a table and reacts to each server message, with no socket. setUp sets
 * the player id and the GTI rejoin message, then builds the activity, which draws seats, hand and
 * open card from GTI. Each test posts a message with a what code and text (a JSONObject for
 * errors) to the static Playing.handler. It then idles the main looper so the handler runs, and
 * checks views, static state or the started intent. ME and GTI are package-visible, so
 * PlayingMovesTest starts from the same table.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CardView;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The table as GTI draws it, and each server reply fed through Playing.handler as PopupDialogs
 * forwards it (obj = the whole message text; 1112 = the error JSONObject).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    /**
     * Seat 0's uid. setUp stores it as the player's id, so messages that name it, such as an EG
     * with this UID, concern this player.
     */
    static final String ME = "standin-player-1";
    /** Three seats: me (0, a c-4..c-6 run in hand), a bot (1), a vacant seat (2); l-3 open. */
    static final String GTI = "{\"en\":\"GTI\",\"data\":{\"_id\":\"standin-table-1\",\"bv\":100,\"knock\":0,\"jokermode\":0,\"ip\":0,"
            + "\"oc\":\"l-3\",\"pi\":["
            + "{\"si\":0,\"gold\":24900,\"ui\":{\"uid\":\"" + ME + "\",\"pn\":\"Guest Player\",\"pp\":\"\",\"si\":0},"
            + "\"cards\":[\"f-9\",\"c-5\",\"k-2\",\"c-4\",\"c-6\"],\"spc\":[]},"
            + "{\"si\":1,\"gold\":5000,\"ui\":{\"uid\":\"standin-bot-1\",\"pn\":\"Bot One\",\"pp\":\"\",\"si\":1},\"spc\":[]},"
            + "{}]}}";

    ActivityController<Playing> controller;
    Playing playing;

    @Before
    public void setUp() {
        PrefrenceManager.setUid(ME);
        AppUtils.rejoinJson = GTI;
        controller = Robolectric.buildActivity(Playing.class).setup();
        playing = controller.get();
    }

    @After
    public void tearDown() {
        // Finishes only if the test has not already closed the table, as the exit and finish tests
        // do.
        if (!playing.isFinishing()) {
            playing.finish();
        }
    }

    /**
     * Builds the message the way the socket layer hands it on, posts it, and idles the main looper
     * so the handler has run before the test asserts.
     */
    private void reply(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        Playing.handler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) playing.findViewById(id)).getText().toString();
    }

    private LinearLayout hand() {
        return playing.findViewById(R.id.hand_linear);
    }

    /**
     * Expects every child of the row to be a CardView and returns its card code.
     */
    private String card(LinearLayout row, int i) {
        return ((CardView) row.getChildAt(i)).getCard();
    }

    @Test
    public void gtiDrawsSeatsHandAndOpenCard() {
        assertEquals("standin-table-1", AppUtils.tableName);
        assertEquals("Guest Player", text(R.id.seat_name_0));
        assertEquals("Bot One", text(R.id.seat_name_1));
        assertEquals(View.INVISIBLE, playing.findViewById(R.id.seat_frame_2).getVisibility());
        // The run SpreadChecker finds comes first, then the rest of the hand.
        assertEquals(5, hand().getChildCount());
        // So c-4, c-5 and c-6 fill positions 0 to 2, and the spread button is on because a run is
        // in hand.
        assertEquals("c-4", card(hand(), 0));
        assertEquals("c-6", card(hand(), 2));
        assertTrue(playing.findViewById(R.id.spread_btn).isEnabled());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.open_card).getVisibility());
        assertEquals("l-3", playing.findViewById(R.id.open_card).getContentDescription());
    }

    /** In the graphics mode of the start, where decoding the file needs java.io opened to Robolectric. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenThemeImageIsTheTableBackground() throws Exception {
        // With no theme chosen, the root starts with a plain colour background.
        assertTrue(playing.findViewById(R.id.playing_root).getBackground() instanceof ColorDrawable);
        PrefrenceManager.setThemeName("Ocean");
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // The PNG is named after the chosen theme and written into the app's theme folder. The
        // first activity was built before the file existed, so a second one is built to read it.
        try (FileOutputStream out = new FileOutputStream(new File(AppUtils.getInstance().getThemePath(playing), "Ocean.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Playing themed = Robolectric.buildActivity(Playing.class).setup().get();
        // The centre pixel of the 8x8 blue image shows that the decoded file, not a default,
        // became the background.
        assertEquals(Color.BLUE, ((BitmapDrawable) themed.findViewById(R.id.playing_root).getBackground()).getBitmap().getPixel(4, 4));
        themed.finish();
    }

    @Test
    public void joinDrawsTheNewSeat() {
        // Seat 2 was empty in GTI, so a join for si 2 should make its frame visible with the new
        // name.
        reply(1003, "{\"en\":\"JT\",\"data\":{\"si\":2,\"gold\":800,\"ui\":{\"uid\":\"standin-bot-2\",\"pn\":\"Bot Two\",\"pp\":\"\",\"si\":2}}}");
        assertEquals(View.VISIBLE, playing.findViewById(R.id.seat_frame_2).getVisibility());
        assertEquals("Bot Two", text(R.id.seat_name_2));
    }

    @Test
    public void dealReplacesHandAndOpenCard() {
        // For k-1, l-7, f-7, c-7, k-12 the set of sevens is expected first, so l-7 lands at index
        // 0 and k-1 at index 3. The set also turns the spread button on.
        reply(1005, "{\"en\":\"SMC\",\"data\":{\"cards\":[\"k-1\",\"l-7\",\"f-7\",\"c-7\",\"k-12\"],\"oc\":\"f-2\"}}");
        assertEquals(5, hand().getChildCount());
        assertEquals("l-7", card(hand(), 0));
        assertEquals("k-1", card(hand(), 3));
        assertEquals("f-2", playing.findViewById(R.id.open_card).getContentDescription());
        // The three sevens are a set.
        assertTrue(playing.findViewById(R.id.spread_btn).isEnabled());
    }

    @Test
    public void closedDeckPickAddsCardToHand() {
        reply(1008, "{\"en\":\"PFCD\",\"data\":{\"si\":0,\"card\":\"c-7\"}}");
        assertEquals(6, hand().getChildCount());
        // c-7 joins the run.
        assertEquals("c-7", card(hand(), 3));
    }

    @Test
    public void openDeckPickTakesOpenCardAndShowsNext() {
        // l-3 joins nothing, so the picked open card goes last, at index 5, and oc becomes the new
        // open card.
        reply(1009, "{\"en\":\"PFOD\",\"data\":{\"si\":0,\"card\":\"l-3\",\"oc\":\"k-11\"}}");
        assertEquals(6, hand().getChildCount());
        assertEquals("l-3", card(hand(), 5));
        assertEquals("k-11", playing.findViewById(R.id.open_card).getContentDescription());
    }

    @Test
    public void ownSpreadLeavesHandForTable() {
        // Spreading seat 0's own run leaves f-9 and k-2, with no run left, so the spread button
        // turns off. The three cards form one row, each tagged with spread index 0.
        reply(1010, "{\"en\":\"SPC\",\"data\":{\"si\":0,\"spi\":0,\"sCard\":[\"c-4\",\"c-5\",\"c-6\"]}}");
        assertEquals(2, hand().getChildCount());
        assertFalse(playing.findViewById(R.id.spread_btn).isEnabled());
        LinearLayout spreads = playing.findViewById(R.id.spread_linear);
        assertEquals(1, spreads.getChildCount());
        assertEquals(3, ((LinearLayout) spreads.getChildAt(0)).getChildCount());
        assertEquals(0, ((CardView) ((LinearLayout) spreads.getChildAt(0)).getChildAt(0)).getSpreadIndex());
    }

    @Test
    public void cardLaidOffAtTheLowEndKeepsTheRunInRankOrder() {
        // The first SPC starts k-5..k-7 for seat 1, and the second adds k-4 to spread 0. k-4 must
        // be placed before k-5, so the row reads k-4, k-5, k-6, k-7.
        reply(1010, "{\"en\":\"SPC\",\"data\":{\"si\":1,\"spi\":0,\"sCard\":[\"k-5\",\"k-6\",\"k-7\"]}}");
        reply(1010, "{\"en\":\"SPC\",\"data\":{\"si\":1,\"spi\":0,\"sCard\":[\"k-4\"]}}");
        LinearLayout run = (LinearLayout) ((LinearLayout) playing.findViewById(R.id.spread_linear)).getChildAt(0);
        assertEquals("k-4", card(run, 0));
        assertEquals("k-7", card(run, 3));
    }

    @Test
    public void tonkTonkoutAndDoubleAreShownOnTheSeat() {
        // Each status event writes to the seat it names, so seat 1 goes from TONK! to Double.
        reply(1011, "{\"en\":\"TONK\",\"data\":{\"si\":1}}");
        assertEquals("TONK!", text(R.id.seat_status_1));
        reply(1047, "{\"en\":\"Tonkout\",\"data\":{\"si\":0}}");
        assertEquals("Tonk out", text(R.id.seat_status_0));
        reply(1048, "{\"en\":\"Double\",\"data\":{\"si\":1}}");
        assertEquals("Double", text(R.id.seat_status_1));
    }

    @Test
    public void chatLineIsListedAndShownOnSeat() {
        reply(1007, "{\"en\":\"TC\",\"data\":{\"si\":1,\"c\":\"hello\"}}");
        // One TC adds one chat list entry and also shows the line in the sender's seat status.
        assertEquals(1, ((RecyclerView) playing.findViewById(R.id.chat_recycler)).getAdapter().getItemCount());
        assertEquals("hello", text(R.id.seat_status_1));
    }

    @Test
    public void turnStartMarksSeatAndRunsTimer() {
        // A turn start writes Turn on the named seat and clears the others, as seat 0 shows, and t
        // sets the timer text.
        reply(1006, "{\"en\":\"UTS\",\"data\":{\"si\":1,\"t\":15}}");
        assertEquals("Turn", text(R.id.seat_status_1));
        assertEquals("", text(R.id.seat_status_0));
        assertEquals("15", text(R.id.timer_txt));
    }

    @Test
    public void gameStartTimerCountsDownUntilTimerEnd() {
        // GST's Time fills the same timer text, and TE empties it.
        reply(1014, "{\"en\":\"GST\",\"data\":{\"Time\":5}}");
        assertEquals("5", text(R.id.timer_txt));
        reply(1013, "{\"en\":\"TE\",\"data\":{}}");
        assertEquals("", text(R.id.timer_txt));
    }

    @Test
    public void maintenanceAndLeagueEndAreNoticedOnTheTable() {
        // A StartAfterTimer of 300 seconds shows as 5:00, and after 60 seconds of idle clock it
        // reads 4:00. Zero for both timers hides the notice, and LE reuses the notice with its own
        // text.
        reply(1068, "{\"en\":\"MM\",\"data\":{\"StartAfterTimer\":300,\"RemoveAfterTimer\":600}}");
        assertEquals("Maintenance in 5:00", text(R.id.notice_txt));
        // It counts down, as the lobby's notice does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Maintenance in 4:00", text(R.id.notice_txt));
        reply(1068, "{\"en\":\"MM\",\"data\":{\"StartAfterTimer\":0,\"RemoveAfterTimer\":0}}");
        assertEquals(View.GONE, playing.findViewById(R.id.notice_txt).getVisibility());
        reply(1149, "{\"en\":\"LE\",\"data\":{}}");
        assertEquals("League is over.", text(R.id.notice_txt));
        assertEquals(View.VISIBLE, playing.findViewById(R.id.notice_txt).getVisibility());
    }

    @Test
    public void tournamentInviteOpensTheInvitePopup() {
        reply(1169, "{\"en\":\"IVT\",\"data\":{\"pp\":\"\",\"isjoker\":0,\"winbv\":5000,\"tuid\":\"T42\",\"bv\":500}}");
        // The popup is the latest dialog, and its view tree is searched for the NoKnock label this
        // invite should show.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        assertTrue(shows(invite.getWindow().getDecorView(), "NoKnock"));
    }

    @Test
    public void bootCollectUpdatesSeatGold() {
        reply(1016, "{\"en\":\"CBV\",\"data\":{\"s\":[{\"si\":0,\"gold\":24800},{\"si\":1,\"gold\":4900}]}}");
        // Seat gold is shown compactly, so the expected text comes from the same formatter, not a
        // literal.
        assertEquals(PrefrenceManager.formatCompactNumber(4900), text(R.id.seat_gold_1));
    }

    @Test
    public void updateGoldStoresAndShowsGold() {
        // UG stores the new gold in the preferences and redraws seat 0, this player's seat.
        reply(1017, "{\"en\":\"UG\",\"data\":{\"gold\":30000,\"tp\":\"Win\",\"goldAdded\":5000}}");
        assertEquals(30000, PrefrenceManager.getGold());
        assertEquals(PrefrenceManager.formatCompactNumber(30000), text(R.id.seat_gold_0));
    }

    @Test
    public void giftReceivedShowsOnSeat() {
        // rid picks the seat by uid, and the gift image name is kept as the seat's gift view tag.
        reply(1040, "{\"en\":\"SGTU\",\"data\":{\"rid\":\"standin-bot-1\",\"img\":\"gift1.png\"}}");
        assertEquals("gift1.png", playing.findViewById(R.id.seat_gift_1).getTag());
    }

    @Test
    public void otherPlayerExitEmptiesSeat() {
        // An exit naming another uid only empties that seat, and the table stays open.
        reply(1004, "{\"en\":\"EG\",\"data\":{\"UID\":\"standin-bot-1\",\"auto\":0}}");
        assertEquals(View.INVISIBLE, playing.findViewById(R.id.seat_frame_1).getVisibility());
        assertFalse(playing.isFinishing());
    }

    @Test
    public void ownExitLeavesTheTable() {
        // isSelected is set first to show that leaving clears it. Leaving also sets the static
        // handler to null, so no later message reaches a finished table.
        AppUtils.isSelected = true;
        reply(1004, "{\"en\":\"EG\",\"data\":{\"UID\":\"" + ME + "\",\"auto\":0}}");
        assertTrue(playing.isFinishing());
        assertFalse(AppUtils.isSelected);
        assertEquals(null, Playing.handler);
    }

    @Test
    public void missionProgressIsShown() {
        // Progress is shown as current_count/total_count.
        reply(1115, "{\"en\":\"MCI\",\"data\":{\"currentmission\":{\"current_count\":2,\"total_count\":5}}}");
        assertEquals("2/5", text(R.id.mission_txt));
    }

    @Test
    public void questListAndClaimCounter() {
        // The list holds one quest with 4 of 5 done, and the QC claim for it makes the claim
        // counter visible.
        reply(1135, "{\"en\":\"QD\",\"data\":{\"Questdata\":[{\"quest\":\"play5\",\"title\":\"Play 5\",\"total\":5,\"complete\":4,"
                + "\"gems\":2,\"img\":\"\",\"claim\":-1,\"index\":0}]}}");
        reply(1137, "{\"en\":\"QC\",\"data\":{\"questname\":\"play5\"}}");
        assertEquals(1, ((RecyclerView) playing.findViewById(R.id.quest_recycle)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.quest_claim_counter).getVisibility());
    }

    @Test
    public void requestErrorShowsServerMessage() throws Exception {
        // The popup sound that the socket layer's connectSocket sets before any table opens.
        java.lang.reflect.Field sound = app.socket.PopupDialogs.class.getDeclaredField("callback");
        // Reflection puts a SoundManager into the private static callback field, because no socket
        // was connected in this test to set it.
        sound.setAccessible(true);
        sound.set(null, com.drarirel.tonkonline.util.SoundManager.getInstance(playing));
        // 1107 shows the loader first, so the check below proves the error reply hides it.
        reply(1107, null);
        reply(1112, new JSONObject("{\"en\":\"PFCD\",\"flag\":true,\"errcode\":1001,\"msg\":\"Not your turn\"}"));
        assertFalse(playing.loadingDialog.isShowing);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(shows(alert.getWindow().getDecorView(), "Not your turn"));
    }

    /**
     * Walks the view tree depth first and returns true as soon as any TextView's text equals the
     * string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loaderShowsAndHidesOnCommonCodes() {
        // These codes carry no text and only show or hide the loader.
        reply(1107, null);
        assertTrue(playing.loadingDialog.isShowing);
        reply(1058, null);
        assertFalse(playing.loadingDialog.isShowing);
    }

    @Test
    public void finishCodeClosesTable() {
        // 1059 closes the activity with no message text.
        reply(1059, null);
        assertTrue(playing.isFinishing());
    }

    @Test
    public void newGameFromResultClearsTheRound() {
        // An own spread first puts a row on the table, so the new-game code can be seen to clear
        // both the hand and the spread rows.
        reply(1010, "{\"en\":\"SPC\",\"data\":{\"si\":0,\"spi\":0,\"sCard\":[\"c-4\",\"c-5\",\"c-6\"]}}");
        reply(1086, null);
        assertEquals(0, hand().getChildCount());
        assertEquals(0, ((LinearLayout) playing.findViewById(R.id.spread_linear)).getChildCount());
    }

    @Test
    public void winOpensWinnerScreenWithTheWinJson() {
        String win = "{\"en\":\"WIN\",\"tbid\":\"standin-table-1\",\"isTournament\":false,\"isleague\":0,\"winnercount\":1,"
                + "\"isBig50\":false,\"data\":[{\"uid\":\"" + ME + "\",\"pn\":\"Guest Player\",\"pp\":\"\",\"w\":1,\"tonking\":1,"
                + "\"knockerwinner\":false,\"rw\":200,\"cards\":[],\"points\":\"0\"}]}";
        // The whole WIN text, not just its data, is passed to WinnerScreen as the data extra.
        reply(1012, win);
        Intent started = shadowOf(playing).getNextStartedActivity();
        assertEquals(WinnerScreen.class.getName(), started.getComponent().getClassName());
        assertEquals(win, started.getStringExtra("data"));
    }
}
