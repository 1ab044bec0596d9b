/*
 * Tests the private-table screen, opened by a CVIP message handed through TablesSupport. With flag
 * true the screen shows the mode picker and stake grid. With flag false it offers an unlock tied
 * to a store item. setUp clears the static handlers, billing client and lobby state an earlier
 * test may leave, and fixes the coin step at 2500 so the grid's locked cut-off is known. Tests
 * that need the socket connect only after the screen is open, then read back the events the server
 * received.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The private table: opened by the CVIP reply, unlocked or offering the unlock, and its stake grid. */
@RunWith(RobolectricTestRunner.class)
public class PrivateTableTest {

    /**
     * The unlocked CVIP. LOCKED adds the store item whose inapp id and _id the buy flow uses.
     */
    static final String UNLOCKED = "{\"en\":\"CVIP\",\"data\":{\"flag\":true}}";
    static final String LOCKED = "{\"en\":\"CVIP\",\"data\":{\"flag\":false,\"store\":{\"inapp\":\"unlockprivatetable\",\"_id\":\"store-7\"}}}";

    private StandInServer server;

    @Before
    public void setUp() {
        Playing.handler = null;
        Dashboard.billingClient = null;
        Dashboard.uiHandler = null;
        AppUtils.idList = null;
        // With a coin step of 2500, the fifth stake (2500) is the last one enabled.
        AppUtils.coinStep = 2500;
        AppUtils.isLoggedIn = false;
        AppUtils.isTableFull = false;
        AppUtils.themeLink = "";
    }

    @After
    public void tearDown() {
        TablesSupport.disconnect(server);
        // The static handler is cleared so the next test's screen starts without it.
        PrivateTable.handler = null;
    }

    /** The CVIP reply as the socket layer hands it on over this screen, and the screen it opens. */
    private static PrivateTable open(Activity from, String cvip) {
        // The command is expected to start PrivateTable. Robolectric only records started
        // activities, so the screen is built from that intent.
        Intent started = TablesSupport.command(from, "CVIP", cvip);
        assertEquals(PrivateTable.class.getName(), started.getComponent().getClassName());
        PrivateTable screen = Robolectric.buildActivity(PrivateTable.class, started).setup().get();
        TablesSupport.idle();
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(PrivateTable screen) {
        return TablesSupport.layout(screen.findViewById(R.id.table_slot));
    }

    @Test
    public void unlockedCvipOpensTheStakeGridUpToTheCoinStep() {
        PrivateTable screen = open(TablesSupport.host(), UNLOCKED);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.data_linear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.unlock_linear).getVisibility());
        assertEquals("KNOCK", text(screen.getWindow().getDecorView(), R.id.mode_name));
        RecyclerView grid = grid(screen);
        // The grid holds 15 stakes. Child 4 shows 2500 and is open. Child 5 is the first stake
        // above the coin step, so it is disabled and shows a lock.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(PrefrenceManager.formatCompactNumber(2500), text(grid.getChildAt(4), R.id.ammount));
        assertTrue(grid.getChildAt(4).findViewById(R.id.choose_btn).isEnabled());
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.lock).getVisibility());
        assertFalse(grid.getChildAt(5).findViewById(R.id.choose_btn).isEnabled());
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void jokerWithoutKnockSendsCptWithTheChosenStake() throws Exception {
        PrivateTable screen = open(TablesSupport.host(), UNLOCKED);
        // The socket is connected after the screen is built, to a server that sends no replies.
        server = TablesSupport.connect(TablesSupport.noReplies());
        // Two presses move the mode from KNOCK to JOKER, and that mode hides the trans_slot row.
        TablesSupport.click(screen.findViewById(R.id.m_right));
        TablesSupport.click(screen.findViewById(R.id.m_right));
        assertEquals("JOKER", text(screen.getWindow().getDecorView(), R.id.mode_name));
        assertEquals(View.GONE, screen.findViewById(R.id.trans_slot).getVisibility());
        TablesSupport.click(screen.findViewById(R.id.m_point_right));
        assertEquals("NO-KNOCK", text(screen.getWindow().getDecorView(), R.id.minus_point));
        // Child 1 is the 250 stake, so CPT carries knock 0, jokermode 1 and bv 250.
        TablesSupport.click(grid(screen).getChildAt(1).findViewById(R.id.choose_btn));
        JSONObject cpt = TablesSupport.sent(server, "CPT");
        assertEquals(0, cpt.getInt("knock"));
        assertEquals(1, cpt.getInt("jokermode"));
        assertEquals(250, cpt.getLong("bv"));
    }

    @Test
    public void lockedCvipOffersTheUnlockAtTheStorePriceAndAnUnpaidFlowIsReported() throws Exception {
        // The lobby owns the billing client and hears the purchase outcome.
        JSONObject sp = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath()))).getJSONArray("SP").getJSONObject(0);
        PrefrenceManager.setModeIntro(true);
        Intent lobby = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", sp.toString());
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, lobby).setup().get();
        TablesSupport.idleFor(2);

        PrivateTable screen = open(dashboard, LOCKED);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unlock_linear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.data_linear).getVisibility());
        // The buy button shows the price of the LOCKED store item.
        assertEquals("$0.99", text(screen.getWindow().getDecorView(), R.id.buy_btn));

        TablesSupport.click(screen.findViewById(R.id.buy_btn));
        // Pressing buy keeps the store item's _id in AppUtils.themeLink.
        assertEquals("store-7", AppUtils.themeLink);
        // The lobby hears USER_CANCELED and hands the failure (1163) to the screen in front.
        View msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertTrue("no billing-failure alert over the private table",
                msg instanceof TextView && ((TextView) msg).getText().toString().equals(screen.getString(R.string.bug_msg)));
    }

    @Test
    public void unlockReplyPlaysTheUnlockAndItsCloseShowsTheStakeGrid() {
        // ShowAd is set first so the test can see the UPT reply turn it off.
        PrefrenceManager.setShowAd(true);
        PrivateTable screen = open(TablesSupport.host(), LOCKED);
        // The UPT reply hides the offer, sets isGuest, turns ads off and opens the unlock dialog.
        TablesSupport.command(screen, "UPT", "{\"en\":\"UPT\",\"flag\":false,\"data\":{}}");
        assertEquals(View.GONE, screen.findViewById(R.id.unlock_linear).getVisibility());
        assertTrue(AppUtils.isGuest);
        assertFalse(PrefrenceManager.getShowAd());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        // Three seconds of idle clock reveal the dialog's unlock view, and closing the dialog
        // shows the stake grid underneath.
        TablesSupport.idleFor(3);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.unlock).getVisibility());
        unlock.findViewById(R.id.close).performClick();
        assertFalse(unlock.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.data_linear).getVisibility());
    }
}
