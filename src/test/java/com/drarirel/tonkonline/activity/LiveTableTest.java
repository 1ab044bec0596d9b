/*
 * Checks the live room. TablesSupport delivers an LOPT reply to a host activity, the test checks
 * that this starts LiveTable, and the screen is built from that intent. Live updates and the LOTS
 * reply are handed to the static LiveTable.messageHandler under codes 1097 and 1121. Messages the
 * screen sends are read from a server made by TablesSupport.connect with noReplies. setUp clears
 * the shared AppUtils flags and the static handlers, and tearDown disconnects and clears
 * messageHandler again.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The live room: opened by the LOPT reply, its live updates, the tournaments tab and its actions. */
@RunWith(RobolectricTestRunner.class)
public class LiveTableTest {

    /** Two running tables: a knock table with Ann on seat 0, a wild-card no-knock one with Bob on seat 1. */
    static final String LOPT = "{\"en\":\"LOPT\",\"data\":{\"table\":["
            + "{\"_id\":\"lt1\",\"bv\":1000,\"knock\":1,\"jokermode\":0,\"ap\":1,\"pi\":[{\"si\":0,\"ui\":{\"uid\":\"u1\",\"pn\":\"Ann\",\"pp\":\"\",\"si\":0}},{},{}]},"
            + "{\"_id\":\"lt2\",\"bv\":5000,\"knock\":0,\"jokermode\":2,\"ap\":1,\"pi\":[{},{\"si\":1,\"ui\":{\"uid\":\"u2\",\"pn\":\"Bob\",\"pp\":\"\",\"si\":1}},{}]}]}}";
    /** One joker tournament with one round: Cid seated, the next seat open. */
    static final String LOTS = "{\"en\":\"LOTS\",\"data\":{\"table\":["
            + "{\"_id\":\"tr1\",\"bv\":1000,\"winbv\":8000,\"knock\":0,\"jokermode\":1,\"count\":1,"
            + "\"round1\":[{\"player\":[{\"uid\":\"u3\",\"pn\":\"Cid\",\"pp\":\"\",\"si\":0},{\"pn\":\"\"}]}]}]}}";

    private StandInServer server;

    @Before
    public void setUp() {
        AppUtils.isConnected = false;
        AppUtils.isVibrating = false;
        AppUtils.isPaused = false;
        AppUtils.idList = null;
        LiveTable.messageHandler = null;
        Dashboard.uiHandler = null;
    }

    @After
    public void tearDown() {
        TablesSupport.disconnect(server);
        LiveTable.messageHandler = null;
    }

    /** The LOPT reply as the socket layer hands it on, and the live room it opens. */
    private LiveTable open() {
        Activity host = TablesSupport.host();
        Intent started = TablesSupport.command(host, "LOPT", LOPT);
        // Checks that the reply routed through the host asks for LiveTable, before that intent is
        // used to build the screen.
        assertEquals(LiveTable.class.getName(), started.getComponent().getClassName());
        LiveTable screen = Robolectric.buildActivity(LiveTable.class, started).setup().get();
        TablesSupport.idle();
        return screen;
    }

    private static RecyclerView list(LiveTable screen) {
        // Laid out through TablesSupport before rows are read with getChildAt.
        return TablesSupport.layout(screen.findViewById(R.id.table_recy));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loptOpensTheRoomWithBootModeAndSeats() {
        LiveTable screen = open();
        RecyclerView list = list(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        // table_linear is hidden while the live list is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.table_linear).getVisibility());
        View first = list.getChildAt(0);
        assertEquals(PrefrenceManager.formatCompactNumber(1000), text(first, R.id.boot_value));
        // knock 1 with jokermode 0 picks the txt_knockv background; knock 0 with jokermode 2,
        // below, picks txt_wildcardnoknock.
        assertEquals(R.drawable.txt_knockv, shadowOf(first.findViewById(R.id.mode_name).getBackground()).getCreatedFromResId());
        assertEquals("Ann", text(first, R.id.player_name1));
        // Seat 0 of lt1 is taken, so its sit button is gone while the next empty seat still offers
        // one.
        assertEquals(View.GONE, first.findViewById(R.id.sit1).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.sit2).getVisibility());
        View second = list.getChildAt(1);
        assertEquals(R.drawable.txt_wildcardnoknock, shadowOf(second.findViewById(R.id.mode_name).getBackground()).getCreatedFromResId());
        // A player with si 1 fills the second name slot and shows its user2 view.
        assertEquals("Bob", text(second, R.id.player_name2));
        assertEquals(View.VISIBLE, second.findViewById(R.id.user2).getVisibility());
    }

    @Test
    public void sitOnAFreeSeatSendsJtogr() throws Exception {
        LiveTable screen = open();
        server = TablesSupport.connect(TablesSupport.noReplies());
        TablesSupport.click(list(screen).getChildAt(0).findViewById(R.id.sit2));
        JSONObject join = TablesSupport.sent(server, "JTOGR");
        assertEquals("lt1", join.getString("tbid"));
        assertEquals("LIVETABLE", join.getString("type"));
    }

    @Test
    public void liveUpdatesAddANewTableAndDropAFinishedOne() {
        LiveTable screen = open();
        TablesSupport.deliver(LiveTable.messageHandler, 1097,
                "{\"en\":\"LOPT\",\"data\":{\"_id\":\"lt3\",\"bv\":250,\"knock\":0,\"jokermode\":1,\"ap\":1,\"pi\":[{},{},{}]}}");
        assertEquals(3, list(screen).getAdapter().getItemCount());
        TablesSupport.deliver(LiveTable.messageHandler, 1097,
                "{\"en\":\"LOPT\",\"data\":{\"_id\":\"lt1\",\"bv\":1000,\"knock\":1,\"jokermode\":0,\"ap\":0,\"pi\":[]}}");
        RecyclerView list = list(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(PrefrenceManager.formatCompactNumber(5000), text(list.getChildAt(0), R.id.boot_value));
        // A full table (3 players) that the list does not hold is not added.
        TablesSupport.deliver(LiveTable.messageHandler, 1097,
                "{\"en\":\"LOPT\",\"data\":{\"_id\":\"lt4\",\"bv\":250,\"knock\":0,\"jokermode\":1,\"ap\":3,\"pi\":[{},{},{}]}}");
        assertEquals(2, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void roomOpenedWithoutATableListStillShowsTablesThatStartLater() {
        // A null table list at open must still leave a list that later updates can add to: one
        // update gives one row.
        Intent started = TablesSupport.command(TablesSupport.host(), "LOPT", "{\"en\":\"LOPT\",\"data\":{\"table\":null}}");
        LiveTable screen = Robolectric.buildActivity(LiveTable.class, started).setup().get();
        TablesSupport.idle();
        TablesSupport.deliver(LiveTable.messageHandler, 1097,
                "{\"en\":\"LOPT\",\"data\":{\"_id\":\"lt3\",\"bv\":250,\"knock\":0,\"jokermode\":1,\"ap\":1,\"pi\":[{},{},{}]}}");
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void tournamentsTabSendsLotsAndShowsTheTournaments() throws Exception {
        LiveTable screen = open();
        server = TablesSupport.connect(TablesSupport.noReplies());
        TablesSupport.click(screen.findViewById(R.id.tap2));
        // This only checks that LOTS was sent; the reply is delivered by hand because the server
        // was made with noReplies.
        TablesSupport.sent(server, "LOTS");
        TablesSupport.deliver(LiveTable.messageHandler, 1121, LOTS);
        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Boot Value : " + PrefrenceManager.formatCompactNumber(1000), text(row, R.id.titl1));
        assertEquals("Win Amount : " + PrefrenceManager.formatCompactNumber(8000), text(row, R.id.titl2));
        // A jokermode of 1 reads as Joker.
        assertEquals("Mode : Joker", text(row, R.id.titl3));
        assertEquals("Cid", text(row, R.id.player_name1));
        // A round seat whose pn is empty shows the placeholder Player Name.
        assertEquals("Player Name", text(row, R.id.player_name2));
        // The create-table button is hidden on the tournaments tab.
        assertEquals(View.GONE, screen.findViewById(R.id.create_table).getVisibility());
    }

    @Test
    public void joinATournamentSendsPtWhenTheGoldCoversFiveBoots() throws Exception {
        LiveTable screen = open();
        server = TablesSupport.connect(TablesSupport.noReplies());
        TablesSupport.click(screen.findViewById(R.id.tap2));
        TablesSupport.deliver(LiveTable.messageHandler, 1121, LOTS);
        // With bv 1000 the entry needs five boots, 5000; 4000 gold falls short, so a dialog names
        // the 5000 and no PT is sent.
        PrefrenceManager.setGold(4000);
        TablesSupport.click(list(screen).getChildAt(0).findViewById(R.id.join_btn));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(text(alert.getWindow().getDecorView(), R.id.msg).startsWith("You have required " + PrefrenceManager.formatCompactNumber(5000)));
        alert.dismiss();

        // 100000 covers the 5000, so the second click sends PT with the tournament's id, boot and
        // win amount, and with jokermode 1 as isjoker.
        PrefrenceManager.setGold(100000);
        TablesSupport.click(list(screen).getChildAt(0).findViewById(R.id.join_btn));
        JSONObject pt = TablesSupport.sent(server, "PT");
        assertEquals("tr1", pt.getString("touId"));
        assertEquals(1000, pt.getLong("bv"));
        assertEquals(8000, pt.getLong("winbv"));
        assertEquals(1, pt.getInt("isjoker"));
    }

    @Test
    public void createTableSendsPlayGameWithTheChosenModeAndBoot() throws Exception {
        LiveTable screen = open();
        server = TablesSupport.connect(TablesSupport.noReplies());
        TablesSupport.click(screen.findViewById(R.id.create_table));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The fourth tile (joker, no knock) and the sixth stake of the ladder.
        dialog.findViewById(R.id.back4).performClick();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(5);
        // The boot text follows the seek bar before anything is sent, and the PLAYGAME bv must
        // match it.
        assertEquals(PrefrenceManager.formatCompactNumber(5000), text(dialog.getWindow().getDecorView(), R.id.boot_amt_txt));
        TablesSupport.click(dialog.findViewById(R.id.create_table));
        JSONObject play = TablesSupport.sent(server, "PLAYGAME");
        // The chosen tile gives knock 0 and jokermode 1.
        assertEquals(0, play.getInt("knock"));
        assertEquals(1, play.getInt("jokermode"));
        assertEquals(5000, play.getLong("bv"));
    }

    @Test
    public void closeSendsRgrAndTheRgrReplyLeavesTheRoom() throws Exception {
        LiveTable screen = open();
        server = TablesSupport.connect(TablesSupport.noReplies());
        TablesSupport.click(screen.findViewById(R.id.close));
        TablesSupport.sent(server, "RGR");
        // The RGR reply goes to this screen through TablesSupport.command rather than through the
        // server, and it must finish the screen.
        TablesSupport.command(screen, "RGR", "{\"en\":\"RGR\",\"data\":{}}");
        assertTrue(screen.isFinishing());
    }
}
