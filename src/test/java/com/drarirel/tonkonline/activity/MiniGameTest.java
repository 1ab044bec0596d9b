/*
 * Tests MiniGame. The screen is opened either bare, as from the dashboard, or with an SSAH
 * message. Taps send SSAH, UserTurn or CWA to a server that ScreensBSupport connects. Replies go
 * to the static messageHandler under their codes: 1050 SSAH, 1045 UserTurn, 1054 CWA, and 1076
 * closes the screen. Each connecting test disconnects in finally, so a failed assertion leaves no
 * socket open.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {

    /**
     * gid g7 is the game id that UserTurn and CWA must carry. cards 5 is the number of card views
     * dealt.
     */
    static final String SSAH = "{\"en\":\"SSAH\",\"data\":{\"gid\":\"g7\",\"cards\":5}}";

    private MiniGame open(String message) {
        // A null message opens the screen with a bare intent, as a play from the dashboard does.
        // Otherwise withData puts the message in as its data.
        MiniGame game = Robolectric.buildActivity(MiniGame.class, message == null
                ? new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MiniGame.class)
                : ScreensBSupport.withData(MiniGame.class, message)).setup().get();
        ScreensBSupport.idle();
        return game;
    }

    private static TextView card(MiniGame game, int index) {
        // A card's index is its child position in card_linear.
        return (TextView) ((LinearLayout) game.findViewById(R.id.card_linear)).getChildAt(index);
    }

    private static String text(MiniGame game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void playFromTheDashboardSendsSsah() throws Exception {
        MiniGame game = open(null);
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(game.findViewById(R.id.play_btn));
            JSONObject ssah = ScreensBSupport.sent(server, "SSAH");
            // A paid play from the dashboard goes out with IsFree false and ispromo 0.
            assertFalse(ssah.getBoolean("IsFree"));
            assertEquals(0, ssah.getInt("ispromo"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void ssahDealsTheCards() {
        MiniGame game = open(null);
        ScreensBSupport.deliver(MiniGame.messageHandler, 1050, SSAH);
        assertEquals(5, ((LinearLayout) game.findViewById(R.id.card_linear)).getChildCount());
    }

    @Test
    public void pickSendsUserTurn() throws Exception {
        // Opened with SSAH as data, so the cards exist without a 1050 reply.
        MiniGame game = open(SSAH);
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(card(game, 3));
            JSONObject turn = ScreensBSupport.sent(server, "UserTurn");
            assertEquals("g7", turn.getString("id"));
            // type is the picked card's index as a string, here "3".
            assertEquals("3", turn.getString("type"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void heartKeepsTheGameSpadeEndsIt() {
        MiniGame game = open(SSAH);
        // A heart on card 1 turns its text to HEART and leaves collect enabled. The spade that
        // follows, with isover set, ends the game and disables collect.
        ScreensBSupport.deliver(MiniGame.messageHandler, 1045,
                "{\"en\":\"UserTurn\",\"data\":{\"id\":1,\"card\":\"heart\",\"win\":200,\"isover\":false}}");
        assertEquals("HEART", card(game, 1).getText().toString());
        assertTrue(game.findViewById(R.id.collect_btn).isEnabled());
        ScreensBSupport.deliver(MiniGame.messageHandler, 1045,
                "{\"en\":\"UserTurn\",\"data\":{\"id\":2,\"card\":\"spade\",\"win\":0,\"isover\":true}}");
        assertEquals("Spade! The game is over.", text(game, R.id.result_txt));
        assertFalse(game.findViewById(R.id.collect_btn).isEnabled());
    }

    @Test
    public void collectSendsCwaAndItsReplyShowsTheWin() throws Exception {
        MiniGame game = open(SSAH);
        ScreensBSupport.deliver(MiniGame.messageHandler, 1045,
                "{\"en\":\"UserTurn\",\"data\":{\"id\":0,\"card\":\"heart\",\"win\":300,\"isover\":false}}");
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(game.findViewById(R.id.collect_btn));
            JSONObject cwa = ScreensBSupport.sent(server, "CWA");
            assertEquals("g7", cwa.getString("gid"));
            assertFalse(cwa.getBoolean("IsQuest"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
        // The CWA reply's goldAdded is shown as the win, and gold becomes the stored total.
        ScreensBSupport.deliver(MiniGame.messageHandler, 1054, "{\"en\":\"CWA\",\"data\":{\"gold\":5300,\"goldAdded\":300}}");
        assertEquals("You won 300 Gold!", text(game, R.id.result_txt));
        assertEquals(5300, PrefrenceManager.getGold());
    }

    @Test
    public void maintenanceCloses() {
        MiniGame game = open(SSAH);
        // Code 1076 is maintenance. The screen finishes and clears its static handler to null.
        MiniGame.messageHandler.sendEmptyMessage(1076);
        ScreensBSupport.idle();
        assertTrue(game.isFinishing());
        assertNull(MiniGame.messageHandler);
    }
}
